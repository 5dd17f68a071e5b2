/*
 * Tests the first-run choice of region and language on CountrySelectionActivity. Regions are put
 * in the database before the activity is set up. Each choice is made by tapping a screen row,
 * which opens a dialog, and then tapping the dialog's list row with the matching text. Explore is
 * refused with a toast until both choices have been made. After that it opens MainActivity at home
 * and clears the first-run flag.
 */
package com.telvinia.grand843562.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CountrySelectionActivityTest {

    @Test
    public void choosingRegionAndLanguageThenExploreOpensHome() {
        Application application = RuntimeEnvironment.getApplication();
        // The regions are seeded before setup, so the region dialog has rows to list.
        new DataBaseHandler(application).addAllRegions(new ArrayList<>(Arrays.asList(region("1", "United Arab Emirates", "AED"), region("2", "India", "INR"))));
        SharedPreferences preferences = application.getSharedPreferences("shared_preference_name", 0);
        ActivityController<CountrySelectionActivity> controller = Robolectric.buildActivity(CountrySelectionActivity.class).setup();
        CountrySelectionActivity activity = controller.get();
        assertEquals("SELECT REGION", ((TextView) activity.findViewById(R.id.country_name)).getText().toString());

        // Explore before any choice shows the toast and starts no activity.
        click(activity.findViewById(R.id.textView10));
        assertEquals("Please select your region and language", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        chooseRow(activity, "reg", "India");
        assertEquals("India", ((TextView) activity.findViewById(R.id.country_name)).getText().toString());
        // The region choice is saved right away, storing both the region id and the currency: "2"
        // and "INR" for India.
        assertEquals("2", preferences.getString("selected_region_id", ""));
        assertEquals("INR", preferences.getString("selected_currency", ""));
        // The toast is reset so that the assertion below checks a new toast, proving that a region
        // alone is still refused.
        ShadowToast.reset();
        click(activity.findViewById(R.id.textView10));
        assertEquals("Please select your region and language", ShadowToast.getTextOfLatestToast());

        chooseRow(activity, "lang", "HINDI");
        // The activity is taken from the controller again instead of reusing the earlier
        // reference. The next assertions check that the language was applied and that the region
        // is still shown.
        activity = controller.get();
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("HINDI", ((TextView) activity.findViewById(R.id.txt_language)).getText().toString());
        assertEquals("India", ((TextView) activity.findViewById(R.id.country_name)).getText().toString());

        click(activity.findViewById(R.id.textView10));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("to"));
        // The first-run flag defaults to true here, so only a stored false passes.
        assertFalse(preferences.getBoolean("is_First_time", true));
    }

    /** Opens the dialog by its row on the screen and taps the dialog's row with the text. */
    private static void chooseRow(CountrySelectionActivity activity, String tag, String text) {
        // The dialog's fragment tag is the same string as the tag argument, "reg" or "lang".
        click(activity.findViewById(tag.equals("reg") ? R.id.textView12 : R.id.textView11));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclee);
        // Without a measure and layout the RecyclerView creates no child rows, and the loop below
        // would find nothing to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Every row whose text matches gets a tap.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.textView9)).getText().toString().equals(text)) {
                click(list.getChildAt(i));
            }
        }
    }

    /** A tap, then the main looper runs what it posted (the click debouncing, dialogs). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Region region(String id, String name, String currency) {
        Region region = new Region();
        region.setRegionId(id);
        region.setRegionName(name);
        // The code is the name's first two letters in capitals ("India" gives "IN"), and the phone
        // code is "+9" plus the id ("+92" for id 2).
        region.setRegionCode(name.substring(0, 2).toUpperCase());
        region.setCurrency(currency);
        region.setFlagImage(id + ".png");
        region.setPhoneCode("+9" + id);
        region.setLatitude(25.0);
        region.setLongitude(55.0);
        return region;
    }
}
