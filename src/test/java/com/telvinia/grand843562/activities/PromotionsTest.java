/*
 * Exercises the promotion screens against a ShopServer from TestServer.start. Covered are the
 * category grid and search in MainActivity, the store list, a store's detail list with paged
 * loading, the booklet pager in WeekEndDealsActivity, and the expiry text of both promotion
 * adapters. @Before seeds the region, language and current position each screen reads. @After
 * clears the server-address system property and stops the server. Screens are chained: a test
 * reads the intent an activity started and builds the next activity from that same intent, so the
 * extras carry the flow from screen to screen. A tap drains the main looper before the next step.
 */
package com.telvinia.grand843562.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.adapter.SearchStorePromotionDetailsRecyclerAdapter;
import com.telvinia.grand843562.adapter.StorePromotionDetailsRecyclerAdapter;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telvinia.grand843562.TestServer.await;
import static org.robolectric.Shadows.shadowOf;

/** Promotions against the replacement server: categories and their images, search, the store list, a store's promotions and a booklet. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // current_lat and current_lon give the position that the store distances asserted in the
        // store list test are measured from.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference_name", 0).edit()
                .putString("selected_region_id", "1").putString("selected_language", "english")
                .putString("current_lat", "25.15").putString("current_lon", "55.24").commit();
    }

    @After
    public void stopServer() {
        // One test points SERVER_PROPERTY at another address. Clearing it keeps that setting from
        // reaching the next test.
        System.clearProperty(ServiceRequests.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void categoriesComeFromTheServerAndOpenTheirImages() throws Exception {
        // The "to" extra "promotion" opens MainActivity on its promotions section.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("to", "promotion")).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Waits until the adapter is set and four category rows are laid out.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertEquals("STORE PROMOTIONS", text(grid.getChildAt(0), R.id.category_name));
        assertEquals("GROCERIES", text(grid.getChildAt(1), R.id.category_name));
        // The first category opens the store list. The second opens its images and passes its
        // categoryId.
        tap(grid.getChildAt(0).findViewById(R.id.card));
        assertEquals(StorePromotionListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(grid.getChildAt(1).findViewById(R.id.card));
        Intent images = shadowOf(main).getNextStartedActivity();
        assertEquals("1", images.getStringExtra("categoryId"));

        // Building the activity from the captured intent lets the categoryId extra decide what is
        // loaded.
        WeekEndDealsActivity deals = Robolectric.buildActivity(WeekEndDealsActivity.class, images).setup().get();
        ViewPager pager = deals.findViewById(R.id.home_viewpager1);
        await(() -> pager.getAdapter() != null);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("GROCERIES", text(deals.getWindow().getDecorView(), R.id.title1));
        tap(deals.findViewById(R.id.share_button));
        // Sharing starts a chooser. The intent to share is the EXTRA_INTENT inside it, and its
        // text is the first image's address.
        Intent shared = shadowOf(deals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PublicValues.PROMOTION_IMAGES_BASE_URL + "promo_1001.jpg", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Going back from the images returns to MainActivity on promotions.
        deals.onBackPressed();
        assertEquals("promotion", shadowOf(deals).getNextStartedActivity().getStringExtra("to"));
    }

    @Test
    public void searchListsTheMatchingPromotionsAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("to", "promotion")).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        SearchView search = main.findViewById(R.id.searchview);
        // A submitted query with no matches ends in a toast. String.valueOf keeps the wait from
        // failing on a null toast text.
        search.setQuery("no such offer", true);
        await(() -> "No promotions found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        search.setQuery("fruit", true);
        // A match swaps in the search adapter with a single row and hides the category bar.
        await(() -> list.getAdapter() instanceof SearchStorePromotionDetailsRecyclerAdapter && list.getChildCount() == 1);
        assertEquals("Fresh fruit week", text(list.getChildAt(0), R.id.deal_name));
        assertEquals(View.GONE, main.findViewById(R.id.categories).getVisibility());
        tap(list.getChildAt(0));
        Intent booklet = shadowOf(main).getNextStartedActivity();
        assertEquals("1001", booklet.getStringExtra("promotionId"));
        assertTrue(main.isFinishing());

        // The booklet of a promotion opened without a store is asked for once.
        List<Object> queued = new ArrayList<>();
        // requestQueue is private, so reflection reaches the queue of the ServiceRequests instance
        // to watch what gets queued.
        Field queueField = ServiceRequests.class.getDeclaredField("requestQueue");
        queueField.setAccessible(true);
        RequestQueue queue = (RequestQueue) queueField.get(ServiceRequests.getInstance(main));
        RequestQueue.RequestEventListener listener = (request, event) -> {
            // Records the tag of each queued request.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getTag());
        };
        // The listener is attached only while the activity is built, so it counts just the
        // requests made to open the booklet.
        queue.addRequestEventListener(listener);
        WeekEndDealsActivity deals = Robolectric.buildActivity(WeekEndDealsActivity.class, booklet).setup().get();
        queue.removeRequestEventListener(listener);
        ViewPager pager = deals.findViewById(R.id.home_viewpager1);
        await(() -> pager.getAdapter() != null);
        // Exactly one request, tagged "booklet", shows that the booklet was asked for only once.
        assertEquals(Arrays.asList("booklet"), queued);
        assertEquals(2, pager.getAdapter().getCount());
        // The menu button leaves the booklet for MainActivity on promotions.
        tap(deals.findViewById(R.id.menu_button));
        assertEquals("promotion", shadowOf(deals).getNextStartedActivity().getStringExtra("to"));
    }

    @Test
    public void storeListShowsTheRegionsStoresNearestFirstAndFiltersByName() throws Exception {
        TestServer.storeLocations();
        StorePromotionListActivity stores = Robolectric.buildActivity(StorePromotionListActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerview);
        // All three stores of the region are laid out before the order is checked.
        await(() -> list.getChildCount() == 3);
        // 5.32 km, 12.38 km and 116.51 km: compared as text the order would be reversed.
        assertEquals(Arrays.asList("MARINA MALL STORE", "DEIRA CITY STORE", "CORNICHE STORE"), storeNames(list));
        // Distances show two decimals followed by " km".
        assertEquals("5.32 km", text(list.getChildAt(0), R.id.txt_distance));

        SearchView search = stores.findViewById(R.id.searchview);
        // Without submitting, the text alone filters the list. The lower-case "deira" still
        // matches "DEIRA CITY STORE".
        search.setQuery("deira", false);
        await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("DEIRA CITY STORE"), storeNames(list));
        search.setQuery("nowhere", false);
        // With no match the list is empty and relative_layout1 becomes visible.
        await(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.relative_layout1).getVisibility());
        // An empty query brings back all three stores.
        search.setQuery("", false);
        await(() -> list.getChildCount() == 3);

        // The nearest store's row passes its storeId and storeName to the detail screen and closes
        // the list.
        tap(list.getChildAt(0));
        Intent detail = shadowOf(stores).getNextStartedActivity();
        assertEquals("101", detail.getStringExtra("storeId"));
        assertEquals("MARINA MALL STORE", detail.getStringExtra("storeName"));
        assertTrue(stores.isFinishing());
        StorePromotionListActivity again = Robolectric.buildActivity(StorePromotionListActivity.class).setup().get();
        // Back from the store list goes to MainActivity on promotions.
        again.onBackPressed();
        assertEquals("promotion", shadowOf(again).getNextStartedActivity().getStringExtra("to"));
    }

    @Test
    public void storeShowsItsContactCardAndPromotionsAndAPromotionItsBooklet() throws Exception {
        TestServer.storeLocations();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class)
                .putExtra("storeId", "101").putExtra("storeName", "MARINA MALL STORE");
        PromotionDetailActivity detail = Robolectric.buildActivity(PromotionDetailActivity.class, open).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Eleven items are expected, the store's contact card and ten promotions. The wait also
        // needs a laid-out child before reading row 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);
        // The store name is split after its first word: "MARINA " with a trailing space goes in
        // title1, " MALL STORE" with a leading space in title2.
        assertEquals("MARINA ", text(detail.getWindow().getDecorView(), R.id.title1));
        assertEquals(" MALL STORE", text(detail.getWindow().getDecorView(), R.id.title2));
        assertEquals("+97143990001", text(list.getChildAt(0), R.id.txt_phone));
        assertEquals("marina@store.example", text(list.getChildAt(0), R.id.txt_email));
        // The go-to-store button starts a navigation intent built from the store's latitude and
        // longitude.
        tap(list.getChildAt(0).findViewById(R.id.gotostore));
        assertEquals("google.navigation:q=25.1181,55.2006", shadowOf(detail).getNextStartedActivity().getDataString());

        // Ten promotions and the card: the next page waits until the list is scrolled near its end.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(11, list.getAdapter().getItemCount());
        // The next page fails once (nothing answers at the address): a later scroll asks for it again.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Nothing answers at this address, so the next page request made by the scroll fails.
        System.setProperty(ServiceRequests.SERVER_PROPERTY, "http://127.0.0.1:1/");
        list.scrollToPosition(10);
        // The failed load leaves a different adapter instance on the list, which is what this wait
        // detects.
        await(() -> list.getAdapter() != before);
        // With the server address restored, a second scroll to the last item requests the page
        // again, and two promotions raise the count from 11 to 13.
        System.setProperty(ServiceRequests.SERVER_PROPERTY, server.address());
        list.scrollToPosition(10);
        await(() -> list.getAdapter().getItemCount() == 13);

        // Position 0 is the contact card, so position 1 is the first promotion.
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Fresh fruit week", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.deal_name));
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent booklet = shadowOf(detail).getNextStartedActivity();
        assertEquals("1001", booklet.getStringExtra("promotionId"));
        // The store name travels with the booklet so that back can return to this store.
        assertEquals("MARINA MALL STORE", booklet.getStringExtra("storeName"));
        WeekEndDealsActivity deals = Robolectric.buildActivity(WeekEndDealsActivity.class, booklet).setup().get();
        ViewPager pager = deals.findViewById(R.id.home_viewpager1);
        await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // "Fresh fruit week" is upper-cased and split after its first word, leaving " FRUIT WEEK"
        // in title2.
        assertEquals(" FRUIT WEEK", text(deals.getWindow().getDecorView(), R.id.title2));

        // Back from a store's booklet reopens that store's detail, which keeps the store name.
        // Back from there goes to the store list.
        deals.onBackPressed();
        Intent back = shadowOf(deals).getNextStartedActivity();
        assertEquals(PromotionDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("MARINA MALL STORE", back.getStringExtra("storeName"));
        PromotionDetailActivity backAgain = Robolectric.buildActivity(PromotionDetailActivity.class, back).setup().get();
        assertEquals(" MALL STORE", text(backAgain.getWindow().getDecorView(), R.id.title2));
        backAgain.onBackPressed();
        assertEquals(StorePromotionListActivity.class.getName(), shadowOf(backAgain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothPromotionListsCountTheDaysToAnExpiryLateNextMonthAndBelowZeroOnceOver() {
        // The adapters are built directly with empty lists, only to call expiryText.
        StorePromotionDetailsRecyclerAdapter store = new StorePromotionDetailsRecyclerAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(), null, new RecyclerView(RuntimeEnvironment.getApplication()), "101", "MARINA MALL STORE");
        SearchStorePromotionDetailsRecyclerAdapter search = new SearchStorePromotionDetailsRecyclerAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        LocalDate today = LocalDate.now();
        // The last day of next month. For example, from the 10th of a 30-day month followed by a
        // 31-day month, that is 20 + 31 = 51 days ahead.
        LocalDate lateNextMonth = today.plusMonths(1).withDayOfMonth(today.plusMonths(1).lengthOfMonth());
        Promotion late = new Promotion();
        // LocalDate prints as yyyy-MM-dd, so this gives a date followed by a time. The expected
        // count below compares whole dates only.
        late.setValidUpTo(lateNextMonth + " 23:59:00");
        Promotion over = new Promotion();
        // A month in the past, at midnight, must give a negative count.
        over.setValidUpTo(today.minusMonths(1) + " 00:00:00");
        String daysLeft = ChronoUnit.DAYS.between(today, lateNextMonth) + " days";
        assertEquals(daysLeft, store.expiryText(late));
        assertEquals(daysLeft, search.expiryText(late));
        // The actual text is the failure message, so a failure shows what was produced.
        assertTrue(store.expiryText(over), store.expiryText(over).startsWith("-"));
        assertTrue(search.expiryText(over), search.expiryText(over).startsWith("-"));
    }

    private static List<String> storeNames(RecyclerView list) {
        // Reads the store names of the laid-out rows in their on-screen order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txt_store_name));
        }
        return names;
    }

    /** A tap, then the main looper runs, as it would between a user's taps (ButterKnife ignores a tap until then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        // Works only where the view with this id is a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
