/*
 * Turns incoming Firebase data messages into notifications. When the message carries data and the
 * static PublicValues.BLOCK_NOTIFICATION flag is false, the data map is wrapped as JSON. Its
 * "message" value becomes the text of a notification titled with the app name, with default sound
 * and lights. Tapping the notification opens MainActivity.
 */
package com.telvinia.grand843562.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.utilities.PublicValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase messaging service class
 *
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Method called when any message is received from firebase server
     * @param remoteMessage Message data
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Check if the message has some data in it
        if (remoteMessage.getData().size() > 0) {
            //Set remote message data in JSONObject
            JSONObject json = new JSONObject(remoteMessage.getData());
            //Check if notifications are blocked
            if (!PublicValues.BLOCK_NOTIFICATION) {
                sendNotification(json);
            }
        }
    }

    /**
     * Display the notification on device status bar
     * @param remoteMessageData Remote message data
     */
    private void sendNotification(JSONObject remoteMessageData) {
        int NOTIFY_ID = 0;
        // If "message" is missing, getString throws and msg stays empty, so a notification with
        // empty text is still posted.
        String msg = "";
        try {
            msg = remoteMessageData.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once, and request code 0 is shared by
        // every notification from this method.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFY_ID /* Request code */, intent,PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"channelid")
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The accent color is applied only from Lollipop on.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.grand_red));
        }
        Notification notification = notificationBuilder.build();


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The service uses the same "channelid" channel as the geofence service, so both kinds of
        // notification share one channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel("channelid","Example Store Notifications", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }


        // Id 0 is also used by the geofence service, so a new message replaces any earlier
        // notification from either source.
        notificationManager.notify(NOTIFY_ID, notification);
    }

}
