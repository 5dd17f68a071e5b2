/*
 * Drives OTPActivityNew under Robolectric from number entry through code entry, and checks what
 * the screen leaves in the shared preferences, the toasts it shows and the activity it starts. The
 * @Before step seeds the keys the card look-up leaves, and each test adds any dial-code keys it
 * needs before building the activity. sendCode types a number, presses send and drains the main
 * looper, so codeScreen can tell straight away whether the "verify" fragment is up. Steps that
 * depend on an asynchronous answer wait with TestServer.await on a condition.
 */
package com.telvinia.grand843562.activities;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.fragments.EnterPhoneVerificationCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The phone check after the card look-up, with the sign-in stand-in (it accepts only 123456). */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the activity reads the card keys from and writes
     * phone_number_verified to, so the tests can seed it and inspect it.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", 0);

    /** The keys the card look-up leaves for card 6001000000017. */
    @Before
    public void cardLookedUp() {
        // commit writes synchronously, so every key is stored before a test builds the activity.
        preferences.edit().putString("card_number", "6001000000017").putString("cust_code", "C1001")
                .putString("name", "Sara Ahmed").putString("phone_number_from_card", "0501234567").commit();
    }

    private static void sendCode(OTPActivityNew activity, String phoneNumber) {
        ((EditText) activity.findViewById(R.id.mobile_number_given)).setText(phoneNumber);
        activity.findViewById(R.id.send).performClick();
        // Runs the work posted by the click, such as the fragment transaction, so the caller sees
        // its outcome without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean codeScreen(OTPActivityNew activity) {
        // instanceof is false for null, so this also returns false when no fragment is tagged
        // "verify".
        return activity.getSupportFragmentManager().findFragmentByTag("verify") instanceof EnterPhoneVerificationCode;
    }

    @Test
    public void theCardsPhoneNumberAndTheRightCodeVerifyThePhoneAndOpenTheCard() throws Exception {
        preferences.edit().putString("phone_code", "+971").putString("region_code", "AE").commit();
        // setup takes the activity through create, start and resume, so its views can be found and
        // clicked.
        ActivityController<OTPActivityNew> controller = Robolectric.buildActivity(OTPActivityNew.class).setup();
        sendCode(controller.get(), "0501234567");
        // Turned while the code is awaited: the code screen and the sent code stay.
        OTPActivityNew activity = controller.recreate().get();
        assertTrue(codeScreen(activity));
        assertEquals("Enter the code sent to 0501234567", ((TextView) activity.findViewById(R.id.textView7)).getText().toString());
        TextView countDown = activity.findViewById(R.id.count_down);
        // Passes once the count-down shows whole seconds followed by "s", for example "45s".
        await(() -> countDown.getText().toString().matches("[0-9]+s"));

        // Typed on a keyboard after a tap on the first field, a wrong digit taken back with the delete key.
        View first = activity.findViewById(R.id.digit1);
        // A down and an up touch at (1, 1) focus the first digit field, so the key events below go
        // to it.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The DEL removes the 9, so the digits that reach the screen are 1, 2, 3, 4, 5, 6, making
        // the accepted code 123456.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        await(() -> "Verified successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preferences.getBoolean("phone_number_verified", false));
        // getNextStartedActivity also removes the intent it returns, so each started activity can
        // be checked once.
        Intent loyalty = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), loyalty.getComponent().getClassName());
        assertEquals("loyalty", loyalty.getStringExtra("to"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherNumberIsRefusedAndAWrongCodeFailsAndForgetsTheCard() throws Exception {
        // No phone code stored: the number goes out as typed, with a "+".
        OTPActivityNew activity = Robolectric.buildActivity(OTPActivityNew.class).setup().get();
        // This number differs from phone_number_from_card, so the screen stays on number entry and
        // explains the mismatch in a snackbar.
        sendCode(activity, "0509999999");
        assertFalse(codeScreen(activity));
        assertEquals("This phone number does not match the number registered with your card",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        sendCode(activity, "0501234567");
        assertTrue(codeScreen(activity));
        // Typed on the screen's keypad.
        for (int key : new int[]{R.id.no9, R.id.no8, R.id.no7, R.id.no0, R.id.no1, R.id.no2}) {
            activity.findViewById(key).performClick();
        }
        await(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A failed code sets the card keys to empty strings rather than removing them. A removed
        // key would read back as the null default here.
        assertEquals("", preferences.getString("card_number", null));
        assertEquals("", preferences.getString("phone_number_from_card", null));
        assertFalse(preferences.getBoolean("phone_number_verified", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDialCodeGoesBeforeANumberHoldingItsDigitsAndAPostedTickEndsWithTheCodeScreen() throws Exception {
        // The card's number contains the digits 971, which are the dial code without its "+".
        preferences.edit().putString("phone_code", "+971").putString("phone_number_from_card", "0509712345").commit();
        OTPActivityNew activity = Robolectric.buildActivity(OTPActivityNew.class).setup().get();
        sendCode(activity, "0509712345");
        // Expected: "0509712345" loses its leading 0 and "+971" goes in front, giving
        // "+971509712345". The 971 inside the number is kept.
        assertEquals("+971509712345", ReflectionHelpers.getField(activity, "phoneNumber"));

        // A tick of the count-down is posted, then the code screen goes before it runs.
        Fragment verify = activity.getSupportFragmentManager().findFragmentByTag("verify");
        // Real time passes so the count-down posts a tick. isIdle being false shows that tick is
        // still waiting on the main looper.
        Thread.sleep(1500);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // commitNow removes the code screen at once, before the waiting tick runs.
        activity.getSupportFragmentManager().beginTransaction().remove(verify).commitNow();
        // Running the waiting tick after its fragment is gone must complete without an exception
        // for the test to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
