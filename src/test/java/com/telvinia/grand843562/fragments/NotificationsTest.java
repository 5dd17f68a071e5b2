/*
 * Opens the notifications screen of MainActivity under Robolectric, with a ShopServer and a
 * customer and region stored in preferences beforehand. The list is loaded from the server page by
 * page. The tests read rows by scrolling each position into view, and they use swipe and tap,
 * which feed the RecyclerView synthetic MotionEvents, to show, undo and confirm a row's deletion.
 * A final reload checks that the deletions reached the server.
 */
package com.telvinia.grand843562.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

/** The customer's notifications from the replacement server, swiped by touch events on the list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Both fields are set again for each test in openNotifications.
     */
    private ShopServer server;
    private MainActivity activity;

    @Before
    public void openNotifications() throws Exception {
        server = TestServer.start();
        // The customer and region must be stored before the activity is built, because the first
        // page is requested while it is being set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference_name", 0).edit()
                .putString("cust_code", "C1001").putString("selected_region_id", "1").commit();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("to", "notification")).setup().get();
    }

    @After
    public void stopServer() {
        // Clears the server address property, so an address set during this test does not reach
        // the tests that run after it in the same JVM.
        System.clearProperty(ServiceRequests.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void tenToAPageAndASwipedRowOffersDeleteAndUndoWhenDeletable() throws Exception {
        RecyclerView list = loadedList();
        // The first page holds 10 rows. Scrolling far past the end loads the next page, after
        // which the adapter holds 13.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Store hours", title(list, 0));
        assertEquals("Points added on your card, message 1.", text(list, 1, R.id.txt_description));
        list.scrollBy(0, 5000);
        TestServer.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Points added on your card, message 12.", text(list, 12, R.id.txt_description));

        // The regional notice is marked not deletable: a swipe leaves it as it was.
        ViewGroup notDeletable = swipe(list, 0);
        assertEquals(View.VISIBLE, notDeletable.getChildAt(0).getVisibility());
        assertEquals(View.GONE, notDeletable.getChildAt(1).getVisibility());

        // A deletable row hides its first child and shows its second after a swipe. Undo reverses
        // this and keeps the row, so the count stays 13.
        ViewGroup row = swipe(list, 1);
        assertEquals(View.INVISIBLE, row.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        tap(list, row.findViewById(R.id.txt_undo));
        assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Points added on your card, message 1.", text(list, 1, R.id.txt_description));
    }

    @Test
    public void twoRowsSwipedInARowAreTheTwoDeletedOnTheServerAndFromTheList() throws Exception {
        RecyclerView list = loadedList();
        // The first swipe only marks row 3 and deletes nothing yet.
        swipe(list, 3);
        // A second swipe completes the first row's deletion; the rows below it move up one.
        ViewGroup row = swipe(list, 4);
        // Swiping row 4 completes the deletion of row 3, which takes the count from 10 to 9. The
        // row swiped second then moves to position 3.
        assertEquals(9, list.getAdapter().getItemCount());
        tap(list, row.findViewById(R.id.txt_delete));
        // Tapping delete removes the second row too, leaving 8. Position 3 now shows the row that
        // was sixth in the list.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Points added on your card, message 5.", text(list, 3, R.id.txt_description));
        NotificationsFragment fragment = (NotificationsFragment) activity.getSupportFragmentManager().findFragmentByTag("notification");
        // The fragment's progress dialog closing shows that the server's deletions have finished
        // before the list is reloaded.
        TestServer.await(() -> !fragment.progressDialog.isShowing());

        activity.findViewById(R.id.menu_notifications).performClick();
        RecyclerView reloaded = loadedList();
        // A fresh load again fills a page of 10. Positions 2 and 3 are now next to each other, so
        // the two deleted rows are also gone on the server.
        assertEquals(10, reloaded.getAdapter().getItemCount());
        assertEquals("Voucher ready on your card, message 2.", text(reloaded, 2, R.id.txt_description));
        assertEquals("Points added on your card, message 5.", text(reloaded, 3, R.id.txt_description));
    }

    private RecyclerView loadedList() throws InterruptedException {
        // Runs the transaction that shows the fragment before its list is looked up, then waits
        // for the first rows to arrive.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return text(list, position, R.id.txt_title);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and the looper is run first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A finger drawn from left to right across most of the row. */
    private static ViewGroup swipe(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getTop is relative to the list, which is the coordinate space of events sent to the
        // list.
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger starts at 10% of the row's width. Eight moves of 10% each, 10 ms apart, bring
        // it to 90%. The up event at x + 0.8 * width is at the same 90%, 100 ms after the down.
        float x = row.getWidth() * 0.1f;
        // All events in one gesture share this down time. Only the event time advances from one
        // event to the next.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + step * row.getWidth() * 0.1f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + row.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) row;
    }

    /** A finger put down on the middle of the view and lifted. */
    private static void tap(RecyclerView list, View target) {
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        // Converts the target's window position into coordinates relative to the list. For
        // example, a list at (0, 200) and a 100x40 target at (300, 450) give x = 350 and y = 270.
        float x = targetAt[0] - listAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - listAt[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, with no move events in between.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
