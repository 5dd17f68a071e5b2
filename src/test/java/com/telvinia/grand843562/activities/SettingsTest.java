/*
 * Tests the settings section of MainActivity, the PIN screen and the profile screen for a card
 * holder whose phone is already verified, with a ShopServer from TestServer.start. @Before stores
 * the card number, customer code and verified flag. @After stops the server and resets the static
 * PublicValues.BLOCK_NOTIFICATION, which one test sets and which would otherwise carry into later
 * tests. A screen is opened by clicking a settings row and building the next activity from the
 * intent that click started. Results are read back from toasts, preferences, log entries, server
 * state, or a freshly built screen showing what was kept.
 */
package com.telvinia.grand843562.activities;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hendraanggrian.countrydialog.Country;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.services.MyFirebaseInstanceIDService;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The settings screen, the PIN screen and the profile screen of a verified card holder, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The file the app's screens read the card keys from and write settings to.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
    private ShopServer server;

    @Before
    public void verifiedCard() throws Exception {
        server = TestServer.start();
        preferences.edit().putString("card_number", "6001000000017").putString("cust_code", "C1001")
                .putBoolean("phone_number_verified", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        PublicValues.BLOCK_NOTIFICATION = false;
    }

    private MainActivity settings() {
        // Each call builds a new MainActivity opened on settings, so a second call shows only what
        // was stored.
        return Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("to", "settings")).setup().get();
    }

    /** Clicks as a user does: ButterKnife takes the next click only once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Enters text into a field of a dialog. The overload below does the same for an activity.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void languageStartsTheAppOverInItOnSettings() {
        MainActivity activity = settings();
        // Choosing Arabic stores the language and finishes the activity after starting it again on
        // settings.
        click(activity.findViewById(R.id.txt_arabic));
        assertEquals("arabic", preferences.getString("selected_language", ""));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("settings", restart.getStringExtra("to"));
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted activity runs with the "ar" locale and marks the chosen language in
        // grand_red.
        assertEquals("ar", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals(restarted.getResources().getColor(R.color.grand_red),
                ((TextView) restarted.findViewById(R.id.txt_arabic)).getCurrentTextColor());
    }

    @Test
    public void regionIsPickedFromTheStoredRegionsAndKept() throws Exception {
        // The splash screen is only created. The wait for two stored regions shows that creating
        // it is enough to fill them.
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        await(() -> new DataBaseHandler(context).getAllRegions().size() == 2);
        MainActivity activity = settings();
        click(activity.findViewById(R.id.ll_location));
        // The region picker is a framework fragment tagged "ghf", so it is found through
        // getFragmentManager, not the support manager.
        RecyclerView regions = activity.getFragmentManager().findFragmentByTag("ghf").getView().findViewById(R.id.recyclee);
        // The second region sets the currency to INR and shows India. A fresh settings screen
        // still shows India.
        click(regions.getChildAt(1));
        assertEquals("INR", preferences.getString("selected_currency", ""));
        assertEquals("India", text(activity, R.id.txt_region));
        assertEquals("India", text(settings(), R.id.txt_region));
    }

    @Test
    public void switchesBlockNotificationsAndGeofencesAndAreKept() throws Exception {
        MainActivity activity = settings();
        // Clicking the checked switches turns notifications and geofences off. That sets the
        // static flag and stores false for both.
        click(activity.findViewById(R.id.switch_notification));
        click(activity.findViewById(R.id.switch_geofence2));
        assertTrue(PublicValues.BLOCK_NOTIFICATION);
        assertFalse(preferences.getBoolean("notification", true));
        assertFalse(preferences.getBoolean("geofence", true));
        // Off removes the app's geofences, on registers the stored ones: without Play services both fail and are logged.
        await(() -> geofenceLogs().contains("Geofences not removed"));
        MainActivity again = settings();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_notification)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_geofence2)).isChecked());

        // One stored geofence and the fine location permission let the switch get as far as
        // registering, which then fails and is logged.
        GeofenceDomain geofence = new GeofenceDomain();
        geofence.setGeofenceId("1");
        geofence.setRadius("500");
        geofence.setStoreIds(new String[] {"101"});
        new DataBaseHandler(context).addAllGeofences(new ArrayList<>(Collections.singletonList(geofence)));
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(again.findViewById(R.id.switch_geofence2));
        await(() -> geofenceLogs().contains("Geofences not registered"));
    }

    private static List<String> geofenceLogs() {
        // Collects the messages of every log entry with the "Geofence" tag.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Geofence")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void pinIsSetChangedAndRemovedAndEachWrongEntryIsToldApart() {
        MainActivity settings = settings();
        click(settings.findViewById(R.id.ll_set_pin));
        SetPinActivity screen = Robolectric.buildActivity(SetPinActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Each row holds the PIN, its confirmation and the toast expected: empty, too short, not
        // matching, then saved.
        String[][] setting = {{"", "", "Please enter the PIN"}, {"123", "123", "PIN must be 4 digits"},
                {"1234", "1235", "PINs do not match"}, {"1234", "1234", "PIN saved successfully"}};
        enterPins(screen, setting);
        assertEquals("1234", preferences.getString("pin", ""));
        // Saving returns to MainActivity on settings.
        assertEquals("settings", shadowOf(screen).getNextStartedActivity().getStringExtra("to"));

        screen = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        // With a PIN stored, the first field takes the current PIN and the second the new one. A
        // wrong current PIN, then a 3-digit new one, are refused before "5678" replaces "1234".
        String[][] changing = {{"9999", "5678", "Current PIN is incorrect"}, {"1234", "567", "PIN must be 4 digits"},
                {"1234", "5678", "PIN saved successfully"}};
        enterPins(screen, changing);
        assertEquals("5678", preferences.getString("pin", ""));

        screen = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        click(screen.findViewById(R.id.remove_pin));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row is the PIN typed into the removal dialog and the toast expected.
        String[][] removing = {{"", "Please enter your PIN"}, {"1234", "Incorrect PIN"}, {"5678", "PIN removed"}};
        for (String[] entry : removing) {
            type(dialog, R.id.et_pin, entry[0]);
            click(dialog.findViewById(R.id.submit));
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
        }
        // Removal leaves an empty string, not a missing key, and a new screen then hides the
        // remove button.
        assertEquals("", preferences.getString("pin", null));
        assertEquals(View.GONE, Robolectric.buildActivity(SetPinActivity.class).setup().get().findViewById(R.id.remove_pin).getVisibility());
    }

    /** Types each pair of PINs and presses set, expecting each toast in turn. */
    private static void enterPins(SetPinActivity screen, String[][] entries) {
        for (String[] entry : entries) {
            type(screen, R.id.pin, entry[0]);
            type(screen, R.id.confirm_pin, entry[1]);
            click(screen.findViewById(R.id.set_pin));
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void profileShowsTheCardsDataAndAnUpdateIsReadBackButAnInvalidEmailIsRefused() throws Exception {
        MainActivity settings = settings();
        click(settings.findViewById(R.id.ll_update_profile));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The name, and with it the rest of the profile, arrives from the server for the stored
        // card.
        await(() -> text(profile, R.id.name).equals("Sara Ahmed"));
        assertEquals("0501234567", text(profile, R.id.phone));
        assertEquals("sara@mail.example", text(profile, R.id.email));
        assertEquals("35", text(profile, R.id.age));
        assertEquals("United Arab Emirates", text(profile, R.id.nationality));

        // An address with nothing after "@" is refused before anything is sent.
        type(profile, R.id.email, "sara@");
        // On the profile screen the set_pin id is the button that saves the profile.
        click(profile.findViewById(R.id.set_pin));
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());

        type(profile, R.id.name, "Sara Saleh");
        type(profile, R.id.email, "sara.saleh@mail.example");
        click(profile.findViewById(R.id.rl_nationality));
        ListView countries = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Finds Oman in the country list by its displayed name and clicks that row.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((Country) countries.getItemAtPosition(i)).getName(profile).equals("Oman")) {
                shadowOf(countries).performItemClick(i);
            }
        }
        click(profile.findViewById(R.id.set_pin));
        await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Built without an intent, the screen loads the profile again, so the saved name, email
        // and nationality are read back.
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> text(reopened, R.id.name).equals("Sara Saleh"));
        assertEquals("sara.saleh@mail.example", text(reopened, R.id.email));
        assertEquals("Oman", text(reopened, R.id.nationality));
    }

    @Test
    public void photoIsTakenWithTheCameraAllowedOrOnADeviceThatGrantsAtInstall() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Storage allowed but the camera refused: the camera is not opened.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first choice is the camera. Robolectric records the permission request as a started
        // activity for result with PERMISSION_CODE.
        shadowOf(photoChoices(profile)).performItemClick(0);
        assertEquals(profile.PERMISSION_CODE, shadowOf(profile).getNextStartedActivityForResult().requestCode);
        // The grant array marks the third permission as denied, so the camera must not open.
        profile.onRequestPermissionsResult(123, profile.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        // Android 5.1 grants at install and has no runtime request: the camera opens.
        ListView choices = photoChoices(profile);
        // SDK_INT is set to 22 only for this click and restored in finally, so later code sees the
        // real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            shadowOf(choices).performItemClick(0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below the runtime-permission level the first choice opens the camera capture directly.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
    }

    private static ListView photoChoices(ProfileActivity profile) {
        click(profile.findViewById(R.id.profile_image));
        // Tapping the profile image shows a support AlertDialog whose list holds the photo
        // choices.
        return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void logoutRowLogsTheCardOutOnTheServerAndClearsIt() throws Exception {
        // A token refresh sends the new token to the server for the stored customer code. The wait
        // confirms the server received it.
        FirebaseInstanceId.getInstance().setToken("device-7");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        await(() -> server.deviceTokensOf("C1001").contains("device-7"));

        MainActivity activity = settings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_logout).getVisibility());
        // Logging out removes the token on the server, removes the card keys (null, not empty),
        // clears the verified flag and hides the logout row.
        click(activity.findViewById(R.id.linear_logout));
        await(() -> "Card removed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.deviceTokensOf("C1001").contains("device-7"));
        assertNull(preferences.getString("card_number", null));
        assertNull(preferences.getString("cust_code", null));
        assertFalse(preferences.getBoolean("phone_number_verified", true));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_logout).getVisibility());
    }
}
