/*
 * Creates the services that the push host and Play services start, using Robolectric's
 * buildService, and calls their entry points directly the way the host would. Notifications are
 * read through ShadowNotificationManager, and the token is checked in preferences and on a
 * ShopServer started for each test. The geofence test first lets the splash screen store the
 * geofences in the local database, then hands the intent service transition Intents built with the
 * same extras Play services uses. stopServer also resets the static values in PublicValues, so
 * that one test's notification block or geofence list does not reach the next.
 */
package com.telvinia.grand843562.services;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.activities.SplashScreenActivity;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;

/** The services the push host and Play services start, each created under Robolectric and called as its host calls it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file name the app reads. MODE_PRIVATE is the same as the 0 used in the
     * other tests.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The shadow records each notification posted to this manager, so the tests can count them and
     * read their extras.
     */
    private final ShadowNotificationManager notifications = shadowOf(notificationManager);
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // These are static fields that outlive a single test. Resetting them gives the next test
        // the default state.
        PublicValues.BLOCK_NOTIFICATION = false;
        PublicValues.geofenceArraylist.clear();
    }

    @Test
    public void dataMessageShowsItsTextUnlessNotificationsAreSwitchedOffInSettings() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A data-only message whose text is under the "message" key. The notification must show
        // that text as its body.
        RemoteMessage message = new RemoteMessage(Collections.singletonMap("message", "Double points this weekend"));
        service.onMessageReceived(message);
        assertEquals(1, notifications.size());
        assertEquals("Double points this weekend",
                notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Cancels the first notification, so the count below shows only what the second call
        // posts.
        notificationManager.cancelAll();
        MainActivity settings = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("to", "settings")).setup().get();
        // Toggling the switch on the settings screen stops the same message from posting a
        // notification.
        settings.findViewById(R.id.switch_notification).performClick();
        service.onMessageReceived(message);
        assertEquals(0, notifications.size());
    }

    @Test
    public void refreshedTokenIsStoredAndRecordedForTheCustomer() throws Exception {
        // The customer code decides which customer the server records the refreshed token for.
        preferences.edit().putString("cust_code", "C1002").commit();
        FirebaseInstanceId.getInstance().setToken("device-3");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // device_token_updated is set once the upload finishes. Both checks after it depend on
        // that.
        await(() -> preferences.getBoolean("device_token_updated", false));
        assertEquals("device-3", preferences.getString("new_token", ""));
        assertTrue(server.deviceTokensOf("C1002").contains("device-3"));
    }

    @Test
    public void transitionShowsTheNearestGeofencesMessageAlsoInAFreshProcess() throws Exception {
        // Creating the splash activity is enough to start the download of the geofences. The test
        // waits until the database holds all 3.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        await(() -> new DataBaseHandler(context).getAllGeofences().size() == 3);
        GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class).create().get();
        assertEquals("You are near our Dubai stores. Open the app for today's deals.",
                transition(service, Geofence.GEOFENCE_TRANSITION_ENTER, "1", 25.17, 55.26));
        // From Android 8 a notification shows only on a channel the app has created.
        assertNotNull(notificationManager.getNotificationChannel(notifications.getAllNotifications().get(0).getChannelId()));

        // Clearing the static list keeps the entries from the first transition from affecting the
        // transitions of geofence 2.
        PublicValues.geofenceArraylist.clear();
        assertEquals("Welcome to the Corniche store area.",
                transition(service, Geofence.GEOFENCE_TRANSITION_ENTER, "2", 24.45, 54.38));
        assertEquals("See you again at the Corniche store.",
                transition(service, Geofence.GEOFENCE_TRANSITION_EXIT, "2", 24.46, 54.39));
    }

    /** Hands the service an Intent with the extras Play services puts in a geofence transition; returns the notification's message. */
    private String transition(GeofenceTransitionsIntentService service, int transition, String geofenceId, double latitude, double longitude) {
        // A Location with provider "fused" and only latitude and longitude set, passed as the
        // triggering location.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A 500 m circle centred on the given point that never expires. Only its request id and
        // transition type tell the service which geofence triggered.
        Geofence geofence = new Geofence.Builder().setRequestId(geofenceId).setCircularRegion(latitude, longitude, 500)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        // Play services puts the geofence list under these keys as an ArrayList of serialized byte
        // arrays, so each Geofence is written with SafeParcelableSerializer.
        service.onHandleIntent(new Intent(context, GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list",
                        new ArrayList<>(Collections.singletonList(SafeParcelableSerializer.serializeToBytes((SafeParcelable) geofence))))
                .putExtra("com.google.android.location.intent.extra.triggering_location", location));
        // The message is read from the big-text extra rather than the plain text extra.
        return notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }
}
