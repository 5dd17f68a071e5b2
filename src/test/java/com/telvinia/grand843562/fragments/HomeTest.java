/*
 * Runs the home screen of MainActivity under Robolectric against a ShopServer that is started
 * before each test and stopped after it. The app's state is set by writing the same shared
 * preferences file the screen reads, and the asynchronous network results are waited for with
 * TestServer.await. The first test checks the points, both pagers, the nearest store and the
 * pop-up that shows once, and then shows the login row once the card keys are removed. The second
 * test points ServiceRequests at a socket that accepts connections but never answers, to check how
 * home behaves when its request fails while it sits on the back stack.
 */
package com.telvinia.grand843562.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The home screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The app context that Robolectric creates for each test. The preferences below come from it,
     * so each test starts with an empty file.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE. Seeded values reach the app only if it opens a file of
     * exactly this name.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", 0);
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test. Stopping it in stopServer releases it before the next test
        // starts.
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeShowsPointsPagersAPopUpOnceAndTheNearestStoreAndWithoutACardTheLoginRow() throws Exception {
        // Called before the activity is built, so its effect on the server is in place when the
        // home screen sends its first requests.
        TestServer.storeLocations();
        // A card as the card look-up and the phone check leave it, and a position in Dubai.
        preferences.edit().putString("selected_region_id", "1").putString("card_number", "6001000000017")
                .putString("cust_code", "C1001").putString("card_currency", "AED").putBoolean("phone_number_verified", true)
                .putString("current_lat", "25.2048").putString("current_lon", "55.2708").commit();

        // The "to" extra picks the screen that MainActivity opens. setup() takes the activity
        // through create, start and resume, so the home fragment's requests are already on their
        // way when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("to", "home")).setup().get();
        TextView points = activity.findViewById(R.id.txt_points);
        // A non-empty points field shows that the card's data has arrived. All the checks below
        // read the views after this single wait.
        TestServer.await(() -> points.length() > 0);

        assertEquals("90", points.getText().toString());
        assertEquals("AED ", ((TextView) activity.findViewById(R.id.currency)).getText().toString());
        assertEquals("Points expire on 31-Dec-2027", ((TextView) activity.findViewById(R.id.txt_exp)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());
        // Sets are compared, so the order of the pages and any repeated title do not matter.
        // texts() reads only the pages that are current child views of the pager.
        assertEquals(new HashSet<>(Arrays.asList("Fresh fruit week", "Rice and flour savings", "Dairy deals", "Summer fashion")),
                texts(activity.findViewById(R.id.home_viewpager), R.id.txt_title));
        assertEquals(new HashSet<>(Arrays.asList("New store opening", "Longer opening hours")),
                texts(activity.findViewById(R.id.home_viewpager2), R.id.txt_store_title));
        // Which store is shown, and the distance to it, depend on the seeded current_lat and
        // current_lon.
        assertEquals("DEIRA CITY STORE", ((TextView) activity.findViewById(R.id.txt_mall_name)).getText().toString());
        assertEquals("Only 6.27 km", ((TextView) activity.findViewById(R.id.txt_distance)).getText().toString());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // After the pop-up is shown, the app stores this value under "popup". The second visit
        // checks that it does not show the pop-up again.
        assertEquals("11", preferences.getString("popup", ""));
        // The pop-up shows the server's image at a visible size; a tap on it closes it.
        DialogFragment popUp = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("popup");
        ImageView popUpImage = popUp.getDialog().findViewById(R.id.popup_image);
        // Waiting for a drawable on the view comes first, because the image loads asynchronously.
        // The size check then shows that the dialog laid the image out at a non-zero size.
        TestServer.await(() -> popUpImage.getDrawable() != null);
        assertTrue(popUpImage.getWidth() > 0 && popUpImage.getHeight() > 0);
        popUpImage.performClick();
        // Dismissing the dialog is posted to the main looper, so it must run before the fragment
        // manager is asked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getChildFragmentManager().findFragmentByTag("popup"));

        // Without a card the login row shows; the same pop-up does not come back.
        preferences.edit().remove("card_number").remove("cust_code").putBoolean("phone_number_verified", false).commit();
        activity.findViewById(R.id.menu_home).performClick();
        // Tapping the home menu builds a new home fragment. The adapter being set shows that this
        // fragment's data has loaded.
        TestServer.await(() -> ((ViewPager) activity.findViewById(R.id.home_viewpager)).getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        Fragment homeAgain = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The new fragment finds the stored "popup" value and does not add the dialog again.
        assertNull(homeAgain.getChildFragmentManager().findFragmentByTag("popup"));
        assertEquals(View.GONE, activity.findViewById(R.id.layalty_details).getVisibility());

        // The camera permission is granted first, so that tapping the login row can open the
        // barcode scanner screen.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ll_login).performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BarcodeReaderFragment);
    }

    @Test
    public void homeLeftForTheBackStackBeforeItsRequestFailsShowsTheLoginRowOnReturn() throws Exception {
        MainActivity activity;
        PurchaseFragment purchases = new PurchaseFragment();
        // A server that takes the requests and answers none; its closing fails them.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The app is pointed at the silent socket before the activity is built, so every
            // request from both fragments goes there.
            System.setProperty(ServiceRequests.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(context, MainActivity.class).putExtra("to", "home")).setup().get();
            // PurchaseFragment replaces home while home's request is still pending.
            // executePendingTransactions makes this happen inside the try block, before the socket
            // closes.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, purchases).addToBackStack(null).commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // The purchases dialog closing shows that its failed request has been handled.
        TestServer.await(() -> !purchases.progressDialog.isShowing());
        // popBackStackImmediate brings home back at once, with a new view, so the lines below read
        // the view that is shown on return.
        activity.getSupportFragmentManager().popBackStackImmediate();
        HomeFragmentNew home = (HomeFragmentNew) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Once home's dialog closes, the failed load has been handled. The announcements are
        // hidden and the login row is shown.
        TestServer.await(() -> !home.progressDialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.announcements).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
    }

    /** The texts of the given view on the pager's pages. */
    private static Set<String> texts(ViewPager pager, int id) {
        // getChildCount covers only the pages the pager has created, not every page in its
        // adapter. The set keeps one copy of each repeated title.
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
