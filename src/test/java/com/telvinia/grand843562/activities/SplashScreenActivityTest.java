package com.telvinia.grand843562.activities;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.VideoView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.LocationDomain;
import com.telvinia.grand843562.fragments.HomeFragmentNew;
import com.telvinia.grand843562.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * First start: the three lists are downloaded into the database while the video plays; then
     * the permission and location dialogs, and region and language selection. Later starts: ETag
     * checks (a matching ETag keeps what is stored, a changed one downloads again), then home.
     */
    @Test
    public void firstStartDownloadsTheListsAndLaterStartsCheckTheirETags() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        DataBaseHandler database = new DataBaseHandler(application);
        SharedPreferences preferences = application.getSharedPreferences("shared_preference_name", 0);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> database.getAllGeofences().size() + database.getAllRegions().size() + database.getAllLocations().size() == 10);
        assertEquals(2, database.getAllRegions().size());
        assertEquals(5, database.getAllLocations().size());
        assertEquals(3, database.getAllGeofences().size());
        assertEquals("MARINA MALL STORE", database.getAllLocations().get(0).getStoreName());

        endVideo(splash);
        // The user allows location, then turns it on in the settings the dialog opens.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountrySelectionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The downloads stored the server's ETags.
        String locationsETag = preferences.getString("locaions_e_tag", "0");
        assertNotEquals("0", locationsETag);

        // Onboarding done (as Explore stores it): the next start only checks the ETags. A matching
        // ETag keeps what is stored (the stores cut to four); a changed one (regions) downloads
        // the list again.
        preferences.edit().putBoolean("is_First_time", false).commit();
        ArrayList<LocationDomain> stores = database.getAllLocations();
        stores.remove(0);
        database.addAllLocations(stores);
        database.addAllRegions(new ArrayList<>(database.getAllRegions().subList(0, 1)));
        preferences.edit().putString("regions_e_tag", "stale").commit();
        Intent home = startsHome();
        assertEquals(4, database.getAllLocations().size());
        assertEquals(locationsETag, preferences.getString("locaions_e_tag", ""));
        assertEquals(2, database.getAllRegions().size());
        assertNotEquals("stale", preferences.getString("regions_e_tag", "stale"));

        // Home registers the stored geofences; without Play services that fails and is logged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(HomeFragmentNew.class, main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        await(() -> !ShadowLog.getLogsForTag("Geofence").isEmpty());
        assertEquals("Geofences not registered", ShadowLog.getLogsForTag("Geofence").get(0).msg);
    }

    /** Location refused for good, so no rationale can be shown: the splash goes on without it. */
    @Test
    public void locationRefusedForGoodStillLeavesTheSplash() throws Exception {
        DataBaseHandler database = new DataBaseHandler(RuntimeEnvironment.getApplication());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> database.getAllGeofences().size() + database.getAllRegions().size() + database.getAllLocations().size() == 10);
        endVideo(splash);
        splash.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(CountrySelectionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A later start: it opens home once; the pause that follows its finish() starts nothing more. */
    private static Intent startsHome() throws InterruptedException {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // what earlier screens started
        }
        endVideo(controller.get());
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("to"));
        controller.pause();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        return next;
    }

    private static void endVideo(SplashScreenActivity splash) {
        VideoView video = splash.findViewById(R.id.videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }
}
