package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Stand-in for Firebase Cloud Messaging's service (not served): the host hands it messages and tokens.
public abstract class FirebaseMessagingService extends Service {
    /**
     * Abstract here; Firebase's are empty defaults.
     */
    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onNewToken(String token);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
