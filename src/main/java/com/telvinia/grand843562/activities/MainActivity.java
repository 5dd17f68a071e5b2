/*
 * Runs the app's single main screen: it applies the saved language, then swaps fragments into one
 * content frame as the side menu, the home screen's callbacks or an incoming "to" extra ask. A
 * card number entered or scanned is sent as a loyalty request; the reply fills shared preferences
 * with the customer's details and opens OTPActivityNew. On start it also registers the stored
 * geofences with Play services, and removeGeofences undoes that through the same pending intent.
 * The drawer is closed and any running barcode preview stopped before each fragment switch.
 */
package com.telvinia.grand843562.activities;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.GeofenceDomain;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.domain.User;
import com.telvinia.grand843562.fragments.BarcodeReaderFragment;
import com.telvinia.grand843562.fragments.ContactUsFragment;
import com.telvinia.grand843562.fragments.EarningsFragment;
import com.telvinia.grand843562.fragments.FeedbackFragment;
import com.telvinia.grand843562.fragments.HomeFragmentNew;
import com.telvinia.grand843562.fragments.LocationsFragment;
import com.telvinia.grand843562.fragments.MyLoyaltyFragment;
import com.telvinia.grand843562.fragments.NotificationsFragment;
import com.telvinia.grand843562.fragments.PromotionCategoriesFragment;
import com.telvinia.grand843562.fragments.PurchaseFragment;
import com.telvinia.grand843562.fragments.RedemptionFragment;
import com.telvinia.grand843562.fragments.SettingsFragmentNew;
import com.telvinia.grand843562.fragments.ValuedOffersFragment;
import com.telvinia.grand843562.interfaces.CountryDialogCallback;
import com.telvinia.grand843562.interfaces.GetLoyaltyCallback;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.services.GeofenceTransitionsIntentService;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The hub: hosts every screen of the side menu in one content frame, opens the screen named by
 * the "to" extra, and looks up a scanned or typed loyalty card.
 */
public class MainActivity extends AppCompatActivity implements OnHomeMenuItemSelected, CountryDialogCallback, GetLoyaltyCallback {

    /**
     * Request code that ties the camera permission prompt to its answer in
     * onRequestPermissionsResult.
     */
    private static final int RC_CAMERA_PERMISSION = 300;

    /**
     * Store opened in onCreate; holds the language, region, notification count, geofence switch
     * and the customer data saved after a card lookup.
     */
    SharedPreferences sharedPreferences;
    DrawerLayout drawerLayout;
    TextView notificationCount;
    /**
     * Shown when a loyalty lookup starts and dismissed by whichever callback answers it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the fromHome flag across the permission prompt so the reader opened afterwards gets
     * the same value.
     */
    boolean scanFromHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        // The locale is the first two letters of the saved language name, so the default "english"
        // gives "en"; a stored name shorter than two characters would throw here.
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // The configuration is updated before setContentView so the layout inflates with strings
        // of the chosen language.
        res.updateConfiguration(conf, dm);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        notificationCount = (TextView) findViewById(R.id.count_badge);
        // Built once and reused for every lookup.
        progressDialog = new ProgressDialog(this);
        setNotificationCount();
        // The screen is chosen only after the views above exist, since show closes the drawer.
        openScreen(getIntent().getStringExtra("to"));
        // Runs on each creation, so the geofences are registered again after recreateActivity
        // restarts the screen.
        registerGeofences();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras rather than the launch
        // intent's.
        setIntent(intent);
        openScreen(intent.getStringExtra("to"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated here get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /** Opens the screen that a "to" extra names; home when there is none. */
    void openScreen(String to) {
        // Calling equals on the constant means a null extra just falls through to home; any
        // unknown value does too.
        if ("loyalty".equals(to)) {
            // Targets reached this way pass false for the fromHome flag.
            onLoyalty(false);
        } else if ("settings".equals(to)) {
            onSettings(false);
        } else if ("notification".equals(to)) {
            onNotifications();
        } else if ("contact".equals(to)) {
            onContactUs();
        } else if ("promotion".equals(to)) {
            onPromos(false);
        } else if ("purchase".equals(to)) {
            onPurchase(false);
        } else {
            onHome();
        }
    }

    /**
     * Every screen switch ends here: close the drawer, stop the reader's camera preview if the
     * reader is the fragment being replaced, then replace the content frame.
     * commitAllowingStateLoss lets the switch happen even after the activity state is saved, as
     * from onNewIntent or a network reply, at the cost that such a change can be lost when the
     * activity is restored.
     */
    private void show(Fragment fragment, String tag) {
        drawerLayout.closeDrawer(GravityCompat.START);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current instanceof BarcodeReaderFragment) {
            ((BarcodeReaderFragment) current).stopPreview();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Untagged, so fragments shown this way cannot be found with findFragmentByTag.
     */
    private void show(Fragment fragment, boolean fromHome) {
        show(fragment, fromHome, null);
    }

    /**
     * Gives the fragment a fresh argument bundle holding only fromHome, replacing any it had;
     * arguments must be set before the fragment is attached, so this precedes the transaction.
     */
    private void show(Fragment fragment, boolean fromHome, String tag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromHome", fromHome);
        fragment.setArguments(bundle);
        show(fragment, tag);
    }

    /** Back from any screen but home goes home. */
    @Override
    public void onBackPressed() {
        // An open drawer takes the first press; only from the home screen does back reach the
        // default handling and leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragmentNew)) {
            onHome();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the stored notification count on the badge, hidden when there is none. */
    public void setNotificationCount() {
        // The count is stored as a string, defaulting to "0"; "0" and empty both hide the badge,
        // and anything else, even non-numeric text, is shown as is.
        String count = sharedPreferences.getString("notification_count", "0");
        notificationCount.setText(count);
        notificationCount.setVisibility(count.equals("0") || count.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Applies a language change by starting over, back on the settings screen. */
    public void recreateActivity() {
        // The new instance runs onCreate again, which rereads the saved language before inflating;
        // the "to" extra routes it through openScreen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to", "settings");
        finish();
        startActivity(intent);
    }

    /** Shows the card reader once the camera permission has been asked for. */
    public void onScanCard(Boolean fromHome) {
        // Saved first so both paths, now or after the prompt, pass the same flag.
        scanFromHome = fromHome;
        // When the permission is missing, the reader is shown later from
        // onRequestPermissionsResult instead of here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
        } else {
            show(new BarcodeReaderFragment(), scanFromHome);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super.
        if (requestCode == RC_CAMERA_PERMISSION) {
            // Without the camera the card number can still be typed in.
            show(new BarcodeReaderFragment(), scanFromHome);
        }
    }

    @Override
    public void onSelection(Region region) {
        // Each value is written with its own synchronous commit, six writes in all, before the
        // settings screen is told.
        sharedPreferences.edit().putString("selected_country_name", region.getRegionName()).commit();
        sharedPreferences.edit().putString("selected_region_id", region.getRegionId()).commit();
        sharedPreferences.edit().putString("selected_currency", region.getCurrency()).commit();
        sharedPreferences.edit().putString("phone_code", region.getPhoneCode()).commit();
        sharedPreferences.edit().putString("region_code", region.getRegionCode()).commit();
        sharedPreferences.edit().putString("flag_image", region.getFlagImage()).commit();
        // Only onSettings adds a fragment under the "settings" tag, so the cast matches; when
        // another screen is showing, nothing is refreshed.
        Fragment settings = getSupportFragmentManager().findFragmentByTag("settings");
        if (settings != null) {
            ((SettingsFragmentNew) settings).onSelection();
        }
    }

    @Override
    public void onMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** The side menu's entries. */
    public void onMenuItem(View view) {
        // Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.menu_home: onHome(); break;
            case R.id.menu_loyalty: onLoyalty(false); break;
            case R.id.menu_promotions: onPromos(false); break;
            case R.id.menu_locations: onLocations(false); break;
            case R.id.menu_notifications: onNotifications(); break;
            case R.id.menu_feedback: onfeedback(); break;
            case R.id.menu_contact: onContactUs(); break;
            case R.id.menu_settings: onSettings(false); break;
            case R.id.menu_rate: onRateus(); break;
        }
    }

    @Override
    public void onHome() {
        // Home is shown without a fromHome argument, unlike the screens reached through the
        // three-argument show.
        show(new HomeFragmentNew(), "home");
    }

    @Override
    public void onNotifications() {
        show(new NotificationsFragment(), "notification");
    }

    @Override
    public void onContactUs() {
        show(new ContactUsFragment(), "contact");
    }

    @Override
    public void onRateus() {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Opens the app's own store page by its package name; the drawer is closed by hand because
        // this path does not go through show.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void onfeedback() {
        show(new FeedbackFragment(), "feedback");
    }

    @Override
    public void onCardNumberEntered(String cardnumber) {
        // The dialog stays up until onGetLoyaltyCallbackSuccess or onGetLoyaltyCallbackFailed
        // dismisses it.
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardNumber", cardnumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is queued under the tag "loyalty", and this activity is passed as the
        // callback that receives the parsed user or the failure.
        ServiceRequests.getInstance(this).addToRequestQueue(CustomRequests.getLoyalty(PublicValues.GET_MY_LOYALTY_URL, jsonObject, this), "loyalty");
    }

    @Override
    public void onGetLoyaltyCallbackSuccess(User user) {
        // Checked so a reply arriving after the dialog is gone does nothing to it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String currency = "";
        // Looks up the card's currency from the locally stored regions; the loop does not stop at
        // a match, so the last region with that id wins, and no match leaves an empty string.
        for (Region region : new DataBaseHandler(this).getAllRegions()) {
            if (region.getRegionId().equals(user.getRegionId())) {
                currency = region.getCurrency();
            }
        }
        // The card number is stored under both "card_number" and "barcode"; all fields go in one
        // synchronous commit, so they are written before the OTP screen opens.
        sharedPreferences.edit()
                .putString("card_number", user.getCardNumber())
                .putString("barcode", user.getCardNumber())
                .putString("cust_code", user.getCustomerCode())
                .putString("name", user.getName())
                .putString("phone_number_from_card", user.getPhone())
                .putString("region_id_from_card", user.getRegionId())
                .putString("region_name_from_card", user.getRegion())
                .putString("points", user.getLoyalityPoints())
                .putString("cash_credit", user.getCashCredit())
                .putString("profile_image", user.getProfileImage())
                .putString("age", user.getAge())
                .putString("gender", user.getGender())
                .putString("nationality", user.getNationality())
                .putString("dob", user.getDob())
                .putString("email", user.getEmail())
                .putString("card_currency", currency)
                .commit();
        startActivity(new Intent(this, OTPActivityNew.class));
    }

    @Override
    public void onGetLoyaltyCallbackFailed(String msg, int code) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Code 0 shows a generic error, code 1 a network error, any other code the server's own
        // message.
        if (code == 0) {
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGrandMe(boolean open) {
        // Same screen as the menu's loyalty entry.
        onLoyalty(open);
    }

    @Override
    public void onSettings(boolean open) {
        // The only screen given the tag that onSelection looks for.
        show(new SettingsFragmentNew(), open, "settings");
    }

    @Override
    public void onLoyalty(boolean open) {
        show(new MyLoyaltyFragment(), open);
    }

    @Override
    public void onPurchase(boolean open) {
        show(new PurchaseFragment(), open);
    }

    @Override
    public void onValuedOffers(boolean open) {
        show(new ValuedOffersFragment(), open);
    }

    @Override
    public void onEarnings(boolean open) {
        show(new EarningsFragment(), open);
    }

    @Override
    public void onRedemption(boolean open) {
        show(new RedemptionFragment(), open);
    }

    @Override
    public void onLocations(boolean open) {
        show(new LocationsFragment(), open);
    }

    @Override
    public void onPromos(boolean open) {
        show(new PromotionCategoriesFragment(), open);
    }

    /**
     * Registers the stored geofences with Play services when the geofence setting is on and
     * location is permitted; their transitions go to GeofenceTransitionsIntentService.
     */
    public void registerGeofences() {
        ArrayList<GeofenceDomain> geofences = new DataBaseHandler(this).getAllGeofences();
        // The switch counts as on when unset; an empty list also returns early, since a geofencing
        // request with no geofences cannot be built.
        if (!sharedPreferences.getBoolean("geofence", true) || geofences.isEmpty()
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        GeofencingRequest.Builder request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        for (GeofenceDomain geofence : geofences) {
            // Each stored geofence becomes a circle keyed by its id; the radius, in metres, is
            // stored as text and parsed here, so a non-numeric value throws NumberFormatException.
            request.addGeofence(new Geofence.Builder()
                    .setRequestId(geofence.getGeofenceId())
                    .setCircularRegion(geofence.getLatitude(), geofence.getLongitude(), Float.parseFloat(geofence.getRadius()))
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        // Registration is asynchronous; a failure is only logged, and success is not reported
        // back.
        LocationServices.getGeofencingClient(getApplicationContext()).addGeofences(request.build(), geofencePendingIntent())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("Geofence", "Geofences not registered", e);
                    }
                });
    }

    /** Removes the geofences that registerGeofences registered (the geofence setting was turned off). */
    public void removeGeofences() {
        // Removal matches by the pending intent, so geofencePendingIntent must build the same one
        // each time.
        LocationServices.getGeofencingClient(getApplicationContext()).removeGeofences(geofencePendingIntent())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("Geofence", "Geofences not removed", e);
                    }
                });
    }

    private PendingIntent geofencePendingIntent() {
        // Request code 0 with the same explicit service intent yields the same PendingIntent on
        // every call, which removeGeofences depends on. FLAG_UPDATE_CURRENT keeps that single
        // instance, and FLAG_MUTABLE lets Play services add the transition details to the intent
        // it delivers.
        return PendingIntent.getService(this, 0,
                new Intent(this, GeofenceTransitionsIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
