/*
 * Stand-in for Firebase Messaging's FirebaseMessagingService: the served Firebase Messaging is built
 * on AndroidX, which clashes with the support library. A plain service whose onMessageReceived is
 * what the push host calls with each message.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
