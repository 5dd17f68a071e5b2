/*
 * Drives the loyalty card's history screens in Robolectric against a ShopServer that each test
 * starts before it runs and stops afterwards. Each screen is reached through open, which stores a
 * customer in shared preferences, builds MainActivity, taps a card-screen button and returns the
 * fragment then in the content frame. waitFor waits on a server-driven condition and then idles
 * the main looper so that the list lays out. row scrolls a list to a position before reading a
 * view, because a RecyclerView only binds rows near its viewport. Paging is triggered by scrolling
 * far past the end and waiting for the adapter count to grow.
 */
package com.telvinia.grand843562.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.activities.BillActivity;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The card's history screens against the replacement server, for seed card C1001 and the empty C1002. */
@RunWith(RobolectricTestRunner.class)
public class CardHistoryTest {

    /**
     * Set by startServer before every test and stopped by stopServer after it.
     */
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        PublicValues.earningsHashMap.clear(); // as in a new process: other tests leave rows in it
    }

    @After
    public void stopServer() {
        // The server property is cleared as well as the server stopped, so the system property
        // does not carry over into the next test.
        System.clearProperty(ServiceRequests.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void earningsShowDaysRowsAndTotalsAndLoadTheSecondPageOnScroll() throws Exception {
        // The adapter field being set is taken as the sign that the first reply has been shown, so
        // nothing is read before it.
        EarningsFragment earnings = (EarningsFragment) open("C1001", R.id.earnings);
        waitFor(() -> earnings.earningsRecyclerAdapter != null);
        assertEquals("AED 120", earnings.total.getText().toString());
        assertEquals("HISTORY", earnings.history.getText().toString());
        // The first page for C1001 gives 24 adapter items, and after the scroll the count is 30,
        // so the second page adds 6.
        assertEquals(24, earnings.recyclerView.getAdapter().getItemCount());
        assertEquals("02-May-2025", row(earnings.recyclerView, 0, R.id.txt_date));
        assertEquals("INV-70012", row(earnings.recyclerView, 1, R.id.txt_bill_number));
        assertEquals("18", row(earnings.recyclerView, 2, R.id.txt_total));
        assertEquals("2", row(earnings.recyclerView, 5, R.id.txt_serial_number));

        // A 100000-pixel scroll reaches the end of the list whatever the row height, and reaching
        // the end is what makes the fragment ask for the next page.
        earnings.recyclerView.scrollBy(0, 100000);
        waitFor(() -> earnings.recyclerView.getAdapter().getItemCount() == 30);
        // Checked only after the count reaches 30, so it covers the dialog of the second-page load
        // being closed.
        assertFalse(earnings.progressDialog.isShowing());
        assertEquals("09-Mar-2025", row(earnings.recyclerView, 27, R.id.txt_date));
        assertEquals("INV-70001", row(earnings.recyclerView, 28, R.id.txt_bill_number));
        // Taken before the tap, because the tap replaces the earnings fragment in the content
        // frame.
        MainActivity main = (MainActivity) earnings.getActivity();
        earnings.getView().findViewById(R.id.menu_button).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyLoyaltyFragment);

        // Exactly one whole page of ten: the empty next page leaves the listed history as it is.
        EarningsFragment tenEarnings = (EarningsFragment) open("C1003", R.id.earnings);
        waitFor(() -> tenEarnings.earningsRecyclerAdapter != null);
        tenEarnings.recyclerView.scrollBy(0, 100000);
        // pageNumber back at 0 with the dialog closed is what this test treats as paging having
        // ended; the count must still be 30.
        waitFor(() -> tenEarnings.pageNumber == 0 && !tenEarnings.progressDialog.isShowing());
        assertEquals("HISTORY", tenEarnings.history.getText().toString());
        assertEquals(30, tenEarnings.recyclerView.getAdapter().getItemCount());

        // No adapter field is waited on for the empty customer, only the progress dialog closing.
        EarningsFragment empty = (EarningsFragment) open("C1002", R.id.earnings);
        waitFor(() -> !empty.progressDialog.isShowing());
        assertEquals("No records found", empty.history.getText().toString());
        assertEquals("AED 0", empty.total.getText().toString());
    }

    @Test
    public void purchasesPageOnScrollAndOpenTheirBillWhichPagesAndGoesBack() throws Exception {
        PurchaseFragment purchases = (PurchaseFragment) open("C1001", R.id.purchase);
        waitFor(() -> purchases.purchaseRecyclerAdapter != null);
        assertEquals("AED 1256.85", purchases.total.getText().toString());
        // Purchases page in tens: 10 items first, then 12 after the scroll, so the second page
        // holds 2.
        assertEquals(10, purchases.recyclerView.getAdapter().getItemCount());
        assertEquals("02-May-2025", row(purchases.recyclerView, 0, R.id.txt_bill_date));
        assertEquals("AED 182.75", row(purchases.recyclerView, 0, R.id.txt_bill_amount));
        purchases.recyclerView.scrollBy(0, 100000);
        waitFor(() -> purchases.recyclerView.getAdapter().getItemCount() == 12);
        assertFalse(purchases.progressDialog.isShowing());

        // Scrolls back to the top so that row 0 has a view holder to click;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        purchases.recyclerView.scrollToPosition(0);
        settle();
        purchases.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shadow hands back the intent the row click started without launching it, so the test
        // builds BillActivity from that intent itself.
        Intent bill = shadowOf(purchases.getActivity()).getNextStartedActivity();
        assertEquals("INV-70012", bill.getStringExtra("bill_no"));
        BillActivity billActivity = Robolectric.buildActivity(BillActivity.class, bill).setup().get();
        RecyclerView lines = billActivity.findViewById(R.id.recyclerview);
        waitFor(() -> lines.getAdapter() != null);
        assertEquals("MARINA MALL STORE", text(billActivity.findViewById(R.id.description)));
        assertEquals("2nd May Friday", text(billActivity.findViewById(R.id.bill_date)));
        assertEquals("AED 182.75", text(billActivity.findViewById(R.id.total)));
        assertEquals(10, lines.getAdapter().getItemCount());
        lines.scrollBy(0, 100000);
        // The bill's lines page the same way as the purchase list, from 10 to 12 lines.
        waitFor(() -> lines.getAdapter().getItemCount() == 12);
        assertEquals("12", row(lines, 11, R.id.txt_serial_number));
        assertEquals("Paper towels", row(lines, 11, R.id.txt_product));

        billActivity.findViewById(R.id.back).performClick();
        // The back button both finishes BillActivity and starts MainActivity, and MainActivity
        // built from that intent must open on the purchase screen.
        Intent back = shadowOf(billActivity).getNextStartedActivity();
        assertTrue(billActivity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PurchaseFragment);

        PurchaseFragment empty = (PurchaseFragment) open("C1002", R.id.purchase);
        waitFor(() -> !empty.progressDialog.isShowing());
        assertEquals("No records found", empty.history.getText().toString());
    }

    @Test
    public void redemptionsShowTheirRowsTotalAndVouchersWithBarcodes() throws Exception {
        RedemptionFragment redemptions = (RedemptionFragment) open("C1001", R.id.redemption);
        waitFor(() -> redemptions.redemptionRecyclerAdapter != null);
        assertEquals("Total Redeemed Points AED 30", redemptions.history.getText().toString());
        assertEquals("28 Apr", row(redemptions.recyclerView, 0, R.id.txt_bill_date));
        assertEquals("DEIRA CITY STORE", row(redemptions.recyclerView, 1, R.id.txt_store_name));
        assertEquals("AED 5.00", row(redemptions.recyclerView, 1, R.id.txt_amount));
        assertEquals(View.GONE, redemptions.noData.getVisibility());
        assertEquals(2, redemptions.viewPager.getAdapter().getCount());
        assertEquals(2, redemptions.circleIndicator.getChildCount());
        View voucher = redemptions.viewPager.getChildAt(0);
        assertEquals("Voucher 1", text(voucher.findViewById(R.id.txt_name)));
        assertEquals("Balance AED 50.00", text(voucher.findViewById(R.id.balance)));
        assertEquals("VCH-400117", text(voucher.findViewById(R.id.txt_card_number)));
        assertTrue(((ImageView) voucher.findViewById(R.id.barcode)).getDrawable() != null);

        RedemptionFragment empty = (RedemptionFragment) open("C1002", R.id.redemption);
        waitFor(() -> !empty.progressDialog.isShowing());
        // Unlike the earnings and purchase screens, an empty redemption history leaves the history
        // text blank and shows the noData view instead.
        assertEquals("", empty.history.getText().toString());
        assertEquals(View.VISIBLE, empty.noData.getVisibility());
    }

    @Test
    public void valuedOffersShowTheCustomersOffersInTwoColumns() throws Exception {
        ValuedOffersFragment offers = (ValuedOffersFragment) open("C1001", R.id.valuedoffers);
        waitFor(() -> offers.userPromotionRecyclerAdapter != null);
        assertEquals(2, ((GridLayoutManager) offers.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, offers.recyclerView.getAdapter().getItemCount());
        assertEquals("Your coffee offer", row(offers.recyclerView, 0, R.id.txt_title));
        assertEquals("AED 19.00", row(offers.recyclerView, 0, R.id.txt_price));
        assertEquals("Valid until 28-Feb-2030", row(offers.recyclerView, 1, R.id.txt_valid_up_to));

        ValuedOffersFragment empty = (ValuedOffersFragment) open("C1002", R.id.valuedoffers);
        waitFor(() -> !empty.progressDialog.isShowing());
        // Even with no offers an adapter is set, holding 0 items.
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void listScreensLeftForTheBackStackWhileLoadingOrLoadedShowTheirFirstPageAgainOnReturn() throws Exception {
        MainActivity main = (MainActivity) open("C1001", R.id.purchase).getActivity();
        Fragment[] screens = {new NotificationsFragment(), new EarningsFragment(), new RedemptionFragment(),
                new ValuedOffersFragment(), new PromotionCategoriesFragment(), new PurchaseFragment()};
        // firstPage[i] is the item count screens[i] shows after its first reply, in the same order
        // as screens.
        int[] firstPage = {10, 24, 2, 3, 4, 10};
        for (int i = 0; i < screens.length; i++) {
            Fragment screen = push(main, screens[i]);
            // Copied into a local because the lambdas below may only capture effectively final
            // variables, and i changes on each pass.
            int count = firstPage[i];
            // Left first before its reply comes, then with its first page shown.
            for (int left = 0; left < 2; left++) {
                // Waiting for the covering screen's adapter means its request was answered before
                // the pop; after the pop the screen must show exactly count items again, for
                // example 10 for notifications.
                Fragment over = push(main, new ValuedOffersFragment());
                waitFor(() -> list(over).getAdapter() != null);
                main.getSupportFragmentManager().popBackStackImmediate();
                waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() == count);
            }
        }
        // The last screen pushed is the purchase list, so after the loop it is current, and its
        // total and second page must still work after being left twice.
        PurchaseFragment purchases = (PurchaseFragment) screens[5];
        assertEquals("AED 1256.85", purchases.total.getText().toString());
        purchases.recyclerView.scrollBy(0, 100000);
        waitFor(() -> purchases.recyclerView.getAdapter().getItemCount() == 12);
    }

    /** Shows the screen in place of the current one, which stays on the back stack. */
    private static Fragment push(MainActivity main, Fragment screen) {
        // replace with addToBackStack keeps the replaced fragment on the back stack, and
        // executePendingTransactions runs the commit at once so the returned fragment already has
        // its view.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return screen;
    }

    private static RecyclerView list(Fragment screen) {
        // Only the purchase screen uses a different list id; every other screen pushed here uses
        // recyclerview.
        return screen.getView().findViewById(screen instanceof PurchaseFragment ? R.id.recyclerview12 : R.id.recyclerview);
    }

    /** Stores the customer's card, opens the card screen and taps one of its buttons. */
    private static Fragment open(String custCode, int button) {
        Context context = RuntimeEnvironment.getApplication();
        // Only C1001 gets its own card number; every other code, C1002 and C1003 included, shares
        // the second one, so those customers differ only in cust_code.
        String cardNumber = custCode.equals("C1001") ? "6001000000017" : "6001000000025";
        // commit() writes synchronously, so the values are in place before MainActivity is built
        // below.
        context.getSharedPreferences("shared_preference_name", 0).edit()
                .putString("card_number", cardNumber)
                .putString("barcode", cardNumber)
                .putString("cust_code", custCode)
                .putString("selected_currency", "AED")
                .putString("selected_region_id", "1")
                .commit();
        // The "to" extra set to "loyalty" opens the card screen whose buttons the caller names.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("to", "loyalty")).setup().get();
        main.findViewById(button).performClick();
        settle();
        // Returns whatever fragment the tap placed in the content frame; callers cast it to the
        // screen they expect.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The text of a view in the list's row at the position, scrolled into sight. */
    private static String row(RecyclerView list, int position, int id) {
        // Without the scroll and the looper idle, a row outside the viewport has no view holder
        // and the lookup below would be null.
        list.scrollToPosition(position);
        settle();
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void settle() {
        // Advances the paused main looper's clock by 50 ms and runs every task that falls due in
        // that time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the server's reply, then lets the screen lay out. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // TestServer.await covers the wait for the reply; settle then lets the resulting layout
        // run.
        TestServer.await(condition);
        settle();
    }
}
