/*
 * Recognises discussion reply push actions shaped like dis/site/reply/thread/post and turns them
 * into intents. Each method matches the action string against one pattern and reads its numeric
 * groups. The plain push intent opens the thread. The upvote and reply intents also carry the post
 * id and need a discussion domain for the site; when that domain is missing they fall back to the
 * error intent from PostDetailAction.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.push.PushPayload;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.singlewikia.util.PatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ReplyAction extends PostDetailAction {
    /**
     * The whole string must match, since isPushAction uses matches(), and an optional trailing
     * path is allowed. Example: "dis/12/reply/345/6789/x" gives site 12, thread 345 and post 6789,
     * while "dis/12/reply/345" does not match.
     */
    private static final Pattern REPLY_PATTERN = Pattern.compile("dis/([0-9]+)/reply/([0-9]+)/([0-9]+)(/.*)?");
    private static final int GROUP_SITE_ID = 1;
    private static final int GROUP_THREAD_ID = 2;
    private static final int GROUP_POST_ID = 3;

    public ReplyAction(ModulesHelper modulesHelper, InviteFriendsBridge inviteFriendsBridge) {
        super(modulesHelper, inviteFriendsBridge);
    }

    @Override
    public boolean isPushAction(@NotNull String action) {
        return REPLY_PATTERN.matcher(action).matches();
    }

    @Override
    public Intent getPushActivityIntent(@NotNull Context context, @NotNull String action) {
        // group() is only valid after a successful match, so the matcher goes through checkMatcher
        // before any group is read. The post id is not used here, so the intent leads to the whole
        // thread.
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(action));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);

        return getPostDetailIntent(context, siteId, threadId);
    }

    public Intent getUpvoteIntent(@NotNull Context context, @NotNull String action, PushPayload pushPayload) {
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(action));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);
        String replyId = matcher.group(GROUP_POST_ID);
        String domain = getDiscussionDomain(siteId);

        // A null or empty domain for the site yields the error intent instead of an upvote intent;
        // getReplyScreenIntent follows the same rule.
        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }

        // setPackage limits the intent to this application id.
        return PushHelperActivity.getUpvoteReply(context, pushPayload, domain, siteId, threadId, replyId)
                .setPackage(BuildConfig.APPLICATION_ID);
    }

    public Intent getReplyScreenIntent(@NotNull Context context, @NotNull String action, PushPayload pushPayload) {
        Matcher matcher = PatternUtil.checkMatcher(REPLY_PATTERN.matcher(action));
        String siteId = matcher.group(GROUP_SITE_ID);
        String threadId = matcher.group(GROUP_THREAD_ID);
        String replyId = matcher.group(GROUP_POST_ID);
        String domain = getDiscussionDomain(siteId);

        if (Strings.isNullOrEmpty(domain)) {
            return getErrorIntent(context);
        }

        return PushHelperActivity.getOpenReplyIntent(context, pushPayload, domain, siteId, threadId, replyId)
                .setPackage(BuildConfig.APPLICATION_ID);
    }
}
