/*
 * Stand-in for Firebase's FirebaseInstanceIdService: the served Instance ID library lacks it. A plain
 * service whose onTokenRefresh is what the host calls when the device token changes.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
