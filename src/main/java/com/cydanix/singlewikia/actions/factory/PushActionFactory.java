/*
 * Picks the handler for a push action string: the reply action if it claims the string, otherwise
 * a DefaultAction. According to the tests, reply strings look like dis/site/reply/thread/post with
 * numeric parts.
 */
package com.cydanix.singlewikia.actions.factory;

import android.content.Context;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.actions.DefaultAction;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.module.ModulesHelper;

public class PushActionFactory {
    private final ReplyAction replyAction;

    public PushActionFactory(Context context, InviteFriendsBridge inviteFriendsBridge) {
        // One ReplyAction is built up front and reused on every call, while a new DefaultAction is
        // created each time.
        replyAction = new ReplyAction(new ModulesHelper(context), inviteFriendsBridge);
    }

    public PushAction createAction(String action) {
        return replyAction.isPushAction(action) ? replyAction : new DefaultAction();
    }
}
