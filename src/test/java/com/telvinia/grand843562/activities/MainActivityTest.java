/*
 * Tests MainActivity against the stub ShopServer. Each test starts the server and stores a
 * selected region, and stops the server afterwards. The screen shown is the fragment in
 * content_frame. assertShows waits for it through TestServer.await, and click advances the main
 * looper while drawing frames, so that animations and posted work finish. One test covers the "to"
 * extras and the side-menu entries. The other covers entering a card number, for a card the server
 * does not know and for one it does.
 */
package com.telvinia.grand843562.activities;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.fragments.BarcodeReaderFragment;
import com.telvinia.grand843562.fragments.ContactUsFragment;
import com.telvinia.grand843562.fragments.FeedbackFragment;
import com.telvinia.grand843562.fragments.HomeFragmentNew;
import com.telvinia.grand843562.fragments.LocationsFragment;
import com.telvinia.grand843562.fragments.MyLoyaltyFragment;
import com.telvinia.grand843562.fragments.NotificationsFragment;
import com.telvinia.grand843562.fragments.PromotionCategoriesFragment;
import com.telvinia.grand843562.fragments.PurchaseFragment;
import com.telvinia.grand843562.fragments.SettingsFragmentNew;
import com.telvinia.grand843562.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ShopServer server;
    private final Application application = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = application.getSharedPreferences("shared_preference_name", 0);

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // The region is stored before each test, so MainActivity starts as if the country
        // selection had been made.
        preferences.edit().putString("selected_country_name", "United Arab Emirates").putString("selected_region_id", "1").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachToValueAndMenuEntryShowsItsScreen() throws Exception {
        // These values make the customer look registered with a verified phone, so each screen
        // opens without first asking for a card.
        preferences.edit().putString("card_number", "6001000000017").putString("barcode", "6001000000017").putString("cust_code", "C1001")
                .putBoolean("phone_number_verified", true).commit();
        Object[][] toScreens = {{"home", HomeFragmentNew.class}, {"loyalty", MyLoyaltyFragment.class}, {"settings", SettingsFragmentNew.class},
                {"notification", NotificationsFragment.class}, {"contact", ContactUsFragment.class}, {"promotion", PromotionCategoriesFragment.class},
                {"purchase", PurchaseFragment.class}, {null, HomeFragmentNew.class}};
        MainActivity activity = null;
        for (Object[] toScreen : toScreens) {
            Intent intent = new Intent(application, MainActivity.class);
            if (toScreen[0] != null) {
                intent.putExtra("to", (String) toScreen[0]);
            }
            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            assertShows(activity, (Class<?>) toScreen[1]);
        }
        // Home stored the customer's notification count; the side menu's badge shows it.
        TextView badge = activity.findViewById(R.id.count_badge);
        await(() -> badge.getText().toString().equals("13"));
        assertEquals(View.VISIBLE, badge.getVisibility());

        Object[][] menuScreens = {{R.id.menu_home, HomeFragmentNew.class}, {R.id.menu_loyalty, MyLoyaltyFragment.class},
                {R.id.menu_promotions, PromotionCategoriesFragment.class}, {R.id.menu_locations, LocationsFragment.class},
                {R.id.menu_notifications, NotificationsFragment.class}, {R.id.menu_feedback, FeedbackFragment.class},
                {R.id.menu_contact, ContactUsFragment.class}, {R.id.menu_settings, SettingsFragmentNew.class}};
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (Object[] menuScreen : menuScreens) {
            // The drawer is opened from the current fragment's own menu button, so each round uses
            // the button of the screen the last entry opened.
            click(current(activity).getView().findViewById(R.id.menu_button));
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            click(activity.findViewById((Integer) menuScreen[0]));
            assertShows(activity, (Class<?>) menuScreen[1]);
            // isDrawerVisible is false only once the drawer has fully slid closed, which relies on
            // the frames drawn in click.
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        }
        click(activity.findViewById(R.id.menu_rate));
        assertEquals("market://details?id=com.telvinia.grand843562", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aKnownCardIsStoredAndOpensThePhoneCheckAnUnknownOneShowsTheServersMessage() throws Exception {
        Region region = new Region();
        region.setRegionId("1");
        region.setRegionName("United Arab Emirates");
        region.setCurrency("AED");
        ArrayList<Region> regions = new ArrayList<>();
        regions.add(region);
        // The card's region has to be in the database so the known card's region name and currency
        // can be stored.
        new DataBaseHandler(application).addAllRegions(regions);
        Intent intent = new Intent(application, MainActivity.class).putExtra("to", "loyalty");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // No card yet: the card reader asks for the camera, and the user allows it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is handed to the activity directly, just as the system would after
        // the user allows it.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertShows(activity, BarcodeReaderFragment.class);
        shadowOf(activity).getNextStartedActivity(); // the permission request

        enterCardNumber(activity, "6001000000099");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No loyalty card with number 6001000000099", ShadowToast.getTextOfLatestToast());
        // An unknown card leaves card_number unset, so it reads as the default "".
        assertEquals("", preferences.getString("card_number", ""));

        // A known card (its typing is in LoyaltyCardTest) stores its region's currency too.
        enterCardNumber(activity, "6001000000017");
        // The phone check starts only after the server's reply, so the test waits for a started
        // activity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OTPActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("United Arab Emirates", preferences.getString("region_name_from_card", ""));
        assertEquals("AED", preferences.getString("card_currency", ""));
    }

    private static void enterCardNumber(MainActivity activity, String number) {
        click(current(activity).getView().findViewById(R.id.txt_enter_card_number));
        // The card-number dialog is the one most recently shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_card_number)).setText(number);
        click(dialog.findViewById(R.id.submit));
    }

    private static Fragment current(MainActivity activity) {
        // Every screen swaps its fragment into content_frame, so the fragment there is the screen
        // being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void assertShows(MainActivity activity, Class<?> screen) throws InterruptedException {
        await(() -> screen.isInstance(current(activity)));
        // The fragment's view must also be shown, not just added, for the screen to count as
        // visible.
        assertTrue(current(activity).getView().isShown());
    }

    /** A tap, then half a second of frames drawn as the host draws them (the side menu slides). */
    private static void click(View view) {
        view.performClick();
        // The 480×800 bitmap only serves as a drawing target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // There are 25 steps of 20 ms each, which is half a second; each step moves the looper's
        // clock forward and then draws the whole window.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.getRootView().draw(canvas);
        }
    }
}
