/*
 * Broadcast receiver that shows push notifications and handles taps on them. Display broadcasts
 * come from the two static factories and carry a serialized PushPayload, optionally with an avatar
 * bitmap. Each notification's content intent is a broadcast back to this receiver with the open
 * action. That broadcast resolves the payload's action string through PushActionFactory into an
 * activity intent and starts it. onReceive fills the context, factory and tracker fields before
 * dispatching, and the private helpers depend on them. Received and opened pushes are both
 * reported to PushEventTracker.
 */
package com.cydanix.singlewikia.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.library.push.NotificationChannelManager;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.actions.DefaultAction;
import com.cydanix.singlewikia.actions.PushAction;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.actions.factory.PushActionFactory;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class FirebasePushBroadcastReceiver extends BroadcastReceiver {

    /**
     * These action strings are used to build intents here and as case labels in onReceive, so they
     * must stay compile-time constants.
     */
    public static final String ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON =
            "FirebasePushBroadcastReceiver.ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON";
    public static final String ACTION_DISPLAY_NOTIFICATION =
            "FirebasePushBroadcastReceiver.ACTION_DISPLAY_NOTIFICATION";
    public static final String ACTION_OPEN_NOTIFICATION =
            "FirebasePushBroadcastReceiver.ACTION_OPEN_NOTIFICATION";

    private static final String KEY_AVATAR_BITMAP = "user_avatar";
    private static final String KEY_PAYLOAD = "payload";

    private final NotificationChannelManager notificationChannelManager = new NotificationChannelManager();
    private PushActionFactory actionFactory;
    private PushEventTracker pushEventTracker;
    private Context context;

    public static Intent getDisplayNotificationAction(PushPayload payload) {
        return new Intent(ACTION_DISPLAY_NOTIFICATION).setPackage(BuildConfig.APPLICATION_ID).putExtra(KEY_PAYLOAD, payload);
    }

    public static Intent getDisplayNotificationActionWithLargeIcon(PushPayload payload, Bitmap largeIcon) {
        return new Intent(ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON)
                .setPackage(BuildConfig.APPLICATION_ID)
                .putExtra(KEY_PAYLOAD, payload)
                .putExtra(KEY_AVATAR_BITMAP, largeIcon);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These fields are reassigned on every broadcast and read by the helpers below, so they
        // must be set before the switch.
        this.context = context;
        InviteFriendsBridge inviteFriendsBridge = SingleWikiaApplication.get(context).appComponent().inviteFriendsBridge();

        actionFactory = new PushActionFactory(context, inviteFriendsBridge);
        pushEventTracker = new PushEventTracker(LaunchRequester.get(context));
        // A broadcast without a payload extra fails here with NullPointerException before any
        // action is handled.
        PushPayload payload = (PushPayload) Preconditions.checkNotNull(intent.getSerializableExtra(KEY_PAYLOAD));
        // Makes sure the default channel exists before any notification is posted.
        notificationChannelManager.createDefaultNotificationChannel(context);

        // Any action other than the three constants is rejected with IllegalArgumentException.
        switch (intent.getAction()) {
            case ACTION_DISPLAY_NOTIFICATION:
                displayNotification(payload);
                break;
            case ACTION_DISPLAY_NOTIFICATION_WITH_LARGE_ICON:
                Bitmap bitmapIcon = intent.getParcelableExtra(KEY_AVATAR_BITMAP);
                displayNotificationWithLargeIcon(payload, bitmapIcon);
                break;
            case ACTION_OPEN_NOTIFICATION:
                openPushNotification(payload);
                break;
            default:
                throw new IllegalArgumentException("Invalid broadcast action.");
        }

    }

    private void displayNotification(PushPayload payload) {
        NotificationCompat.Builder builder = createNotificationBuilder(payload, getPushPendingIntent(payload));
        Notification notification = builder.build();

        display(notification, payload);
    }

    private void displayNotificationWithLargeIcon(PushPayload payload, Bitmap bitmap) {
        NotificationCompat.Builder builder = createNotificationBuilder(payload, getPushPendingIntent(payload));

        // A missing avatar leaves the notification without a large icon instead of failing.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // Only reply pushes get the upvote and reply buttons; the plain display path never adds
        // them.
        if (actionFactory.createAction(payload.getAction()) instanceof ReplyAction) {
            setDiscussionUserActions(payload, builder);
        }

        display(builder.build(), payload);
    }

    private void display(Notification notification, PushPayload payload) {
        // The payload id is the notification id, so a later push with the same id replaces the
        // earlier one on screen.
        NotificationManagerCompat.from(context).notify(payload.getId(), notification);
        pushEventTracker.trackPushReceived(payload);
    }

    private PendingIntent getPushPendingIntent(PushPayload payload) {
        Intent intent = new Intent(ACTION_OPEN_NOTIFICATION)
                .setPackage(BuildConfig.APPLICATION_ID)
                .putExtra(KEY_PAYLOAD, payload);
        // The payload id is also the request code. PendingIntent matching ignores extras, so with
        // one shared code a later notification would get back an earlier PendingIntent still
        // holding the old payload.
        return PendingIntent.getBroadcast(context, payload.getId(), intent, 0);
    }

    private void openPushNotification(PushPayload payload) {
        PushAction pushAction = actionFactory.createAction(payload.getAction());
        Intent intent = pushAction.getPushActivityIntent(context, payload.getAction());
        startActivity(intent, pushAction);
        pushEventTracker.trackPushOpen(payload, pushAction.getType());
    }

    private void startActivity(Intent intent, PushAction pushAction) {
        // DefaultAction intents start alone in a new task. Other actions are stacked on
        // HomeWikiActivity, so going back from the target screen lands on the wiki home.
        if (pushAction instanceof DefaultAction) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent wikiIntent = new Intent(context, HomeWikiActivity.class);
            // Only the first intent passed to startActivities needs NEW_TASK when launching from a
            // receiver context; the second joins that task.
            wikiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{wikiIntent, intent});
        }
    }

    private NotificationCompat.Builder createNotificationBuilder(PushPayload payload, PendingIntent pendingIntent) {
        // BigTextStyle shows the full text when expanded, while setContentText gives the collapsed
        // line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(payload.getText());
        return new NotificationCompat.Builder(context, "Default")
                .setSmallIcon(R.drawable.ic_fandom_notification)
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getText())
                .setStyle(style)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.active_element))
                .setAutoCancel(true);
    }

    private void setDiscussionUserActions(PushPayload payload, NotificationCompat.Builder builder) {
        // The cast holds because the caller already checked that the factory returns a ReplyAction
        // for the same action string.
        ReplyAction replyAction = (ReplyAction) actionFactory.createAction(payload.getAction());
        String upvote = context.getResources().getString(R.string.post_layout_like_button);
        String reply = context.getResources().getString(R.string.post_layout_comment_button);

        Intent upvoteIntent = replyAction.getUpvoteIntent(context, payload.getAction(), payload);
        Intent replyPostIntent = replyAction.getReplyScreenIntent(context, payload.getAction(), payload);

        // NEW_TASK together with CLEAR_TASK replaces any existing task of the app with the helper
        // screen.
        upvoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        replyPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Separate request codes from the payload keep the upvote and reply PendingIntents from
        // matching each other or those of other notifications. When the site has no discussion
        // domain, both buttons carry the error intent.
        PendingIntent upvotePendingIntent = PendingIntent.getActivity(context, payload.getUpvoteActionId(), upvoteIntent, 0);
        PendingIntent replyPendingIntent = PendingIntent.getActivity(context, payload.getReplyActionId(), replyPostIntent, 0);

        builder.addAction(R.drawable.ic_like_thumb_18_x, upvote, upvotePendingIntent);
        builder.addAction(R.drawable.ic_comment_18_x, reply, replyPendingIntent);
    }
}
