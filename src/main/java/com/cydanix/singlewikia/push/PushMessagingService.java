/*
 * Firebase entry point. Each data message becomes a PushPayload and then a broadcast intent built
 * by FirebasePushBroadcastReceiver; when the data holds a non-empty avatar URL, the image is
 * downloaded first and passed along as the large icon. A new token makes TokenUpdater refresh the
 * registration.
 */
package com.cydanix.singlewikia.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.base.Strings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Throws when the id is missing or not a number, before anything is broadcast.
        PushPayload payload = new PushPayload(message.getData());
        String avatarUrl = message.getData().get("avatar");
        if (Strings.isNullOrEmpty(avatarUrl)) {
            sendBroadcast(FirebasePushBroadcastReceiver.getDisplayNotificationAction(payload));
        } else {
            // The download runs on the calling thread before the broadcast; a failed read or an
            // undecodable image yields a null bitmap.
            sendBroadcast(FirebasePushBroadcastReceiver.getDisplayNotificationActionWithLargeIcon(payload, loadBitmap(avatarUrl)));
        }
    }

    @Override
    public void onNewToken(String token) {
        new TokenUpdater(this).refreshToken();
    }

    private Bitmap loadBitmap(String url) {
        try (InputStream stream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }
}
