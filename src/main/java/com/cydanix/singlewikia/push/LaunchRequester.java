/*
 * Single shared tracker that posts each event as JSON to the tracking path on a background task
 * and ignores the result.
 */
package com.cydanix.singlewikia.push;

import android.content.Context;

import com.cydanix.api.Api;

public class LaunchRequester {
    private static final LaunchRequester INSTANCE = new LaunchRequester();

    public static LaunchRequester get(Context context) {
        return INSTANCE;
    }

    public void track(Object event) {
        Api.enqueue(Api.post("/tracking", event));
    }
}
