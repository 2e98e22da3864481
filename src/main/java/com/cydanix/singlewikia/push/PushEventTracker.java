/*
 * Turns push events into tracking maps with the keys event, pushId and type, then hands them to
 * LaunchRequester. Received events carry a null type. Opened events carry the type of the action
 * that handled the tap, such as post_detail.
 */
package com.cydanix.singlewikia.push;

import java.util.HashMap;
import java.util.Map;

public class PushEventTracker {
    private final LaunchRequester launchRequester;

    public PushEventTracker(LaunchRequester launchRequester) {
        this.launchRequester = launchRequester;
    }

    public void trackPushReceived(PushPayload payload) {
        track("received", payload, null);
    }

    public void trackPushOpen(PushPayload payload, String type) {
        track("opened", payload, type);
    }

    private void track(String name, PushPayload payload, String type) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", name);
        event.put("pushId", payload.getId());
        event.put("type", type);
        launchRequester.track(event);
    }
}
