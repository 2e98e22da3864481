/*
 * Holds app-wide objects created once per application; here, a single InviteFriendsBridge returned
 * on every call.
 */
package com.cydanix.singlewikia.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;

public class AppComponent {
    private final InviteFriendsBridge inviteFriendsBridge = new InviteFriendsBridge();

    public InviteFriendsBridge inviteFriendsBridge() {
        return inviteFriendsBridge;
    }
}
