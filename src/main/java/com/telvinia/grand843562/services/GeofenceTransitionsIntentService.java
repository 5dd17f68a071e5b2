/*
 * Handles geofence transition intents. The event is parsed and any error is logged. Otherwise the
 * stored geofence closest to the triggering location is found, and a high-priority notification is
 * posted with its entry message for enter or dwell, or its exit message for exit. The
 * nearest-geofence search uses the shared static list PublicValues.geofenceArraylist and fills it
 * from the local database when it is empty.
 */
package com.telvinia.grand843562.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.utilities.PublicValues;
import com.telvinia.grand843562.utilities.Utilities;

public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitions";

    public GeofenceTransitionsIntentService() {
        // The name passed here becomes the name of the IntentService worker thread, so
        // onHandleIntent runs off the main thread.
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // When the event has an error, only the error code is logged and no notification is
        // posted.
        if (geofencingEvent.hasError()) {
            Log.e(TAG, "Goefencing Error " + geofencingEvent.getErrorCode());
        } else {
            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            Location triggering = geofencingEvent.getTriggeringLocation ();
            // The nearest geofence is found before the transition type is checked.
            GeofenceDomain nearestGeofence = findNearestGeofence(triggering);
            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                //Geofence enter
                showNotification("Example Store", nearestGeofence.getEntryMessage());
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                //Geofence Exit
                showNotification("Example Store", nearestGeofence.getExitMessage());
            }
        }
    }

    /**
     * Returns the known geofence closest to the triggering location
     */
    private GeofenceDomain findNearestGeofence(Location triggering) {
        // Only a full download fills the list; after an ETag check or in a fresh process the stored geofences are read.
        if (PublicValues.geofenceArraylist.isEmpty()) PublicValues.geofenceArraylist.addAll(new DataBaseHandler(this).getAllGeofences());
        // The first geofence is the starting candidate, so the loop begins at index 1.
        GeofenceDomain nearestGeofence = PublicValues.geofenceArraylist.get(0);
        Float nearestDistance = Utilities.getDistanceFromLatLonInKm(nearestGeofence.getLatitude(),nearestGeofence.getLongitude(),triggering.getLatitude(),triggering.getLongitude());
        for (int i=1;i<PublicValues.geofenceArraylist.size();i++){
            GeofenceDomain domain = PublicValues.geofenceArraylist.get(i);
            Float distance = Utilities.getDistanceFromLatLonInKm(triggering.getLatitude(),triggering.getLongitude(),domain.getLatitude(),domain.getLongitude());
            // The strict comparison keeps the earlier geofence on a tie. For example, distances of
            // 3.2, 1.5 and 2.0 km select the second geofence.
            if(distance<nearestDistance){
                nearestDistance = distance;
                nearestGeofence = domain;
            }
        }
        return (nearestGeofence);
    }

    /**
     * The text argument is the collapsed content text and bigText is the expanded body. The title
     * is fixed.
     */
    public void showNotification(String text,String bigText) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes a tap reuse a MainActivity already at the top instead of
        // stacking a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification =
                new NotificationCompat.Builder(this,"channelid")
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle("Example Store")
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(bigText))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .build();
        // From Android O, notifications need a channel, and its id must match the "channelid"
        // given to the builder.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel("channelid","Example Store Notifications", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id 0 makes each notification replace the previous one. Ids are per app, so
        // this includes notifications posted with id 0 by the messaging service.
        int NOTIFY_ID = 0;
        mNotificationManager.notify(NOTIFY_ID, notification);
    }
}
