/*
 * Base for push actions that open a discussion thread. ModulesHelper supplies a domain only for
 * this app's own site, so a push for any other site falls back to the error screen. Subclasses
 * decide which action strings they accept and build the final intent; the type reported is
 * post_detail.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.DiscussionErrorActivity;

public abstract class PostDetailAction implements PushAction {
    private final ModulesHelper modulesHelper;

    public PostDetailAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        this.modulesHelper = modulesHelper;
    }

    protected Intent getPostDetailIntent(Context context, String siteId, String threadId) {
        String domain = getDiscussionDomain(siteId);
        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(domain + "/" + siteId + "/threads/" + threadId));
    }

    protected String getDiscussionDomain(String siteId) {
        return modulesHelper.getDiscussionDomain(siteId);
    }

    protected Intent getErrorIntent(Context context) {
        return new Intent(context, DiscussionErrorActivity.class);
    }

    @Override
    public String getType() {
        return "post_detail";
    }
}
