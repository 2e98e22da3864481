/*
 * Registers a channel whose id and name are both Default, at default importance. Android 8.0 and
 * later requires a channel before a notification can show; older versions skip this step because
 * they have no channels.
 */
package com.cydanix.library.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelManager {
    public void createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
