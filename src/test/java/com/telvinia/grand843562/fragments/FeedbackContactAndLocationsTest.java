/*
 * Exercises the side-menu feedback flow, the contact screen and the store locator in Robolectric,
 * with a ShopServer started before and stopped after each test and customer C1001 in region 1
 * stored in shared preferences. Every click goes through click, which idles the main looper so
 * that work posted by the click runs. Started activities are read from Robolectric's shadow rather
 * than launched, and the test builds the next activity from that intent. Conditions that depend on
 * a server reply are awaited with TestServer.await. The feedback test reads the recorded answers
 * back with its own getFeedback request through ServiceRequests.
 */
package com.telvinia.grand843562.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.activities.FeedBackQuestionsActivity;
import com.telvinia.grand843562.activities.FeedbackThankyouActivity;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.interfaces.GetFeedbackCallBack;
import com.telvinia.grand843562.stubserver.ShopServer;
import com.telvinia.grand843562.utilities.PublicValues;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Feedback, contact us and store locations, opened from the side menu, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackContactAndLocationsTest {

    private ShopServer server;
    /**
     * The preferences file that startServer writes the customer and region to; the locations test
     * adds a current position to it.
     */
    private SharedPreferences preferences;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference_name", 0);
        preferences.edit().putString("cust_code", "C1001").putString("selected_region_id", "1").commit();
    }

    @After
    public void stopServer() {
        System.clearProperty(ServiceRequests.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void eachAnswerIsRecordedAndTheLastLeadsToTheThankYouScreenAndHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.menu_feedback));
        click(main.findViewById(R.id.submit));
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent in place, so
        // the line below can still take it.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent questionsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackQuestionsActivity.class.getName(), questionsIntent.getComponent().getClassName());

        FeedBackQuestionsActivity questions = Robolectric.buildActivity(FeedBackQuestionsActivity.class, questionsIntent).setup().get();
        ViewPager pager = questions.findViewById(R.id.questions_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        click(page(pager, "Did you find everything you were looking for?").findViewById(R.id.yes));
        // The pager moves on only after the answer's reply, which is why its position is awaited
        // rather than read at once.
        TestServer.await(() -> pager.getCurrentItem() == 1);
        // Back to the first question and answered again: the second follows, not the third.
        pager.setCurrentItem(0);
        click(page(pager, "Did you find everything you were looking for?").findViewById(R.id.yes));
        // Waits for any move away from 0 and then asserts it was to 1, so a jump to the last
        // question would fail here.
        TestServer.await(() -> pager.getCurrentItem() != 0);
        assertEquals(1, pager.getCurrentItem());
        click(page(pager, "Were the staff helpful?").findViewById(R.id.no));
        TestServer.await(() -> pager.getCurrentItem() == 2);
        View last = page(pager, "Would you recommend our stores to a friend?");
        assertEquals("FINISH", ((TextView) last.findViewById(R.id.txt_next)).getText().toString());
        // Skipping on the last question finishes the questions activity and starts the thank-you
        // screen.
        click(last.findViewById(R.id.txt_skip_answer));
        TestServer.await(questions::isFinishing);
        assertEquals(FeedbackThankyouActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());

        // Success adds the answer ids and failure adds the message, so the wait below ends either
        // way and a failure shows up in the assertion.
        List<String> answers = new ArrayList<>();
        ServiceRequests.getInstance(main).addToRequestQueue(CustomRequests.getFeedback(PublicValues.GET_FEEDBACK_URL,
                new JSONObject().put("regionId", "1").put("custCode", "C1001"), new GetFeedbackCallBack() {
                    @Override
                    public void onGetFeedbackCallbackSuccess(ArrayList<Feedback> feedbacks) {
                        for (Feedback feedback : feedbacks) {
                            answers.add(feedback.getAnswerId());
                        }
                    }

                    @Override
                    public void onGetFeedbackCallbackFailed(String message, int code) {
                        answers.add(message);
                    }
                }), "answers");
        TestServer.await(() -> !answers.isEmpty());
        // Three ids come back although the first question was answered twice, so answering it
        // again does not add a fourth record.
        assertEquals(Arrays.asList("1", "2", "3"), answers);

        // Built without an intent; closing it starts MainActivity with "to" set to "home".
        FeedbackThankyouActivity thanks = Robolectric.buildActivity(FeedbackThankyouActivity.class).setup().get();
        click(thanks.findViewById(R.id.btn_close));
        Intent home = shadowOf(thanks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("to"));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void questionsArrivingAfterTheFeedbackScreenIsLeftAreDropped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.menu_feedback));
        FeedbackFragment feedback = (FeedbackFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        click(main.findViewById(R.id.menu_locations));
        // After the locations menu has replaced the feedback screen, both callbacks are called as
        // a late reply would call them, and neither may start an activity.
        feedback.onGetFeedbackCallbackSuccess(new ArrayList<>());
        feedback.onGetFeedbackCallbackFailed("Something bad happened", 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void contactUsShowsTheRegionsContactDataAndEachButtonStartsItsIntent() throws Exception {
        // The "to" extra set to "contact" opens the contact screen directly, without going through
        // the menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("to", "contact")).setup().get();
        TextView phone = main.findViewById(R.id.txt_phone);
        TestServer.await(() -> phone.getText().length() > 0);
        assertEquals("+971800123456", phone.getText().toString());
        assertEquals("care.ae@store.example", ((TextView) main.findViewById(R.id.txt_mail)).getText().toString());

        // Each row holds a view id name, the action its button must start and the data that intent
        // must carry.
        String[][] buttons = {
                {"call", Intent.ACTION_DIAL, "tel:+971800123456"},
                {"mail", Intent.ACTION_SENDTO, "mailto:care.ae@store.example"},
                {"fb", Intent.ACTION_VIEW, "https://facebook.example/store.ae"},
                {"link", Intent.ACTION_VIEW, "https://linkedin.example/store"},
                {"twit", Intent.ACTION_VIEW, "https://twitter.example/store_ae"},
                {"insta", Intent.ACTION_VIEW, "https://instagram.example/store.ae"},
                {"you", Intent.ACTION_VIEW, "https://youtube.example/store"}};
        for (String[] button : buttons) {
            click(main.findViewById(main.getResources().getIdentifier(button[0], "id", main.getPackageName())));
            Intent started = shadowOf(main).getNextStartedActivity();
            // The button name is the assertion message, so a failure says which button started the
            // wrong intent.
            assertEquals(button[0], button[1], started.getAction());
            assertEquals(button[0], button[2], started.getDataString());
        }
    }

    @Test
    public void storeLocationsFindsARegionsStoreByNameWithItsDistanceAndNavigatesThere() throws Exception {
        // Both the server's store data and the stored current position are set before the screen
        // is built; the distance shown below is measured from that position.
        TestServer.storeLocations();
        preferences.edit().putString("current_lat", "25.2048").putString("current_lon", "55.2708").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.menu_locations));
        SearchView search = main.findViewById(R.id.searchview);
        View tile = main.findViewById(R.id.bottom_layout);
        assertEquals(View.GONE, tile.getVisibility());

        // A store of another region is not found.
        search.setQuery("andheri", true);
        assertEquals("No store found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tile.getVisibility());

        search.setQuery("deira", true);
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals("DEIRA CITY STORE", ((TextView) main.findViewById(R.id.txt_store_title)).getText().toString());
        assertEquals("6.27 km", ((TextView) main.findViewById(R.id.txt_distance)).getText().toString());

        // The compass starts a navigation intent to the coordinates of the store that was found.
        click(main.findViewById(R.id.compass));
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=25.2285,55.3273", navigation.getDataString());
        // This view closes the store tile again.
        click(main.findViewById(R.id.imageView4));
        assertEquals(View.GONE, tile.getVisibility());
    }

    /** The pager's page showing the question. */
    private static View page(ViewPager pager, String question) {
        // Pages are matched by their question text, because the pager's children need not be in
        // position order, and only pages the pager has built are searched.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (question.equals(((TextView) page.findViewById(R.id.question)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("No page shows " + question);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the tasks due on the main looper now without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
