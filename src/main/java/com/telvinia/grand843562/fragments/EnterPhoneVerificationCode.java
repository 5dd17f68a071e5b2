/*
 * Runs a six-box one-time-code entry screen with a 30-second resend countdown. Digits arrive three
 * ways: typing into the boxes, hardware keys caught in onKey, and an on-screen keypad whose taps
 * go to onClick and land in the box that nextDigit picks from count. Every text change goes
 * through onTextChanged, which moves focus to the first empty box and, once all six boxes hold
 * text, passes the joined code to the host OTPActivityNew. The countdown reads the stored
 * otp_send_time, ticks once a second on a Timer and switches to the resend label after 30 seconds;
 * onDestroyView stops it before the views are unbound.
 */
package com.telvinia.grand843562.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.OTPActivityNew;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class EnterPhoneVerificationCode extends Fragment implements TextWatcher, View.OnKeyListener, View.OnTouchListener, View.OnClickListener {
    /**
     * Created in onCreateView on the main thread, so runnables posted to it from the Timer's
     * background thread update views on the main thread.
     */
    Handler timerHandler;
    /**
     * Number of digits entered through the keypad, kept between 0 and 6 by resetCount and the
     * backspace check; nextDigit maps it to a box. Only onClick changes it, so typing and hardware
     * deletes leave it alone.
     */
    int count = 0;
    /**
     * Preferences read for the phone number shown in enterText.
     */
    SharedPreferences sharedPreferences;
    @BindView(R.id.count_down)
    TextView countDown;
    /**
     * Set by setTimer and set back to null by cancelTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    @BindView(R.id.digit1)
    EditText digit1;
    @BindView(R.id.digit2)
    EditText digit2;
    @BindView(R.id.digit3)
    EditText digit3;
    @BindView(R.id.digit4)
    EditText digit4;
    @BindView(R.id.digit5)
    EditText digit5;
    @BindView(R.id.digit6)
    EditText digit6;


    @BindView(R.id.textView7)
    TextView enterText;

    @BindView(R.id.otp_not_get)
    TextView didntRecieve;


    @BindView(R.id.backspace)
    ImageView backSpace;

    @BindView(R.id.no0)
    TextView n0;
    @BindView(R.id.no1)
    TextView n1;
    @BindView(R.id.no2)
    TextView n2;
    @BindView(R.id.no3)
    TextView n3;
    @BindView(R.id.no4)
    TextView n4;
    @BindView(R.id.no5)
    TextView n5;
    @BindView(R.id.no6)
    TextView n6;
    @BindView(R.id.no7)
    TextView n7;
    @BindView(R.id.no8)
    TextView n8;
    @BindView(R.id.no9)
    TextView n9;
    private Unbinder unbinder;

    /**
     * Does nothing when timer is already null, so it can be called from both the expiry branch of
     * a tick and onDestroyView.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timer = null;
        }
    }

    /**
     * Starts the per-second countdown only if the stored otp_send_time is less than 30 seconds
     * old; otherwise no timer is created and the countdown label keeps whatever text it already
     * had.
     */
    private void setTimer() {
        // With no stored send time the default 0 makes the elapsed value the full epoch
        // milliseconds, far above 30000, so nothing starts.
        long time = Calendar.getInstance().getTimeInMillis() - getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE).getLong("otp_send_time", 0L);
        if (time < 30000L) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on a background thread, so the view work is posted to
                    // timerHandler instead of touching views here.
                    timerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Elapsed time is recomputed from the clock on every tick instead of
                            // being counted, so a delayed tick still shows the right value.
                            if (Calendar.getInstance().getTimeInMillis() - getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE).getLong("otp_send_time", 0L) < 30000L) {
                                didntRecieve.setVisibility(View.GONE);
                                // Integer division gives whole seconds left: 12,400 ms elapsed
                                // gives 30 - 12 = 18, shown as "18s".
                                countDown.setText(String.valueOf(30L - (Calendar.getInstance().getTimeInMillis() - getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE).getLong("otp_send_time", 0L)) / 1000L) + "s");
                            } else {
                                // After 30 seconds the label shows the resend text, which is
                                // exactly what onResend checks before resending.
                                countDown.setText(getActivity().getString(R.string.resend));
                                didntRecieve.setVisibility(View.VISIBLE);
                                cancelTimer();
                            }
                        }
                    });
                }
            };
            // First tick after one second, then one every second.
            timer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_phone_verification_code, container, false);
        // All @BindView fields stay null until this bind, so it must come before any use of them
        // below.
        unbinder = ButterKnife.bind(this, view);
        timerHandler = new Handler();
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        didntRecieve.setVisibility(View.GONE);
        // Runs only after timerHandler exists and the views are bound, since the ticks use both.
        setTimer();
        // One watcher serves all six boxes; onTextChanged checks every box, not only the one that
        // changed.
        digit1.addTextChangedListener(this);
        digit2.addTextChangedListener(this);
        digit3.addTextChangedListener(this);
        digit4.addTextChangedListener(this);
        digit5.addTextChangedListener(this);
        digit6.addTextChangedListener(this);
        // Key and touch events on any box both call changeFocus, so focus is pulled to the first
        // empty box.
        for (EditText digit : new EditText[]{digit1, digit2, digit3, digit4, digit5, digit6}) {
            digit.setOnKeyListener(this);
            digit.setOnTouchListener(this);
        }

        n1.setOnClickListener(this);
        n0.setOnClickListener(this);
        n2.setOnClickListener(this);
        n3.setOnClickListener(this);
        n4.setOnClickListener(this);
        n5.setOnClickListener(this);
        n6.setOnClickListener(this);
        n7.setOnClickListener(this);
        n8.setOnClickListener(this);
        n9.setOnClickListener(this);
        backSpace.setOnClickListener(this);
        // Shows the prompt followed by the stored phone number, or nothing after the space if none
        // is stored.
        enterText.setText(getActivity().getString(R.string.enter_otp) + " " + sharedPreferences.getString("phone_number_from_card", ""));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and pending posts removed before unbind, so no queued tick runs
        // against the nulled view fields.
        cancelTimer();
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {

    }

    /**
     * Any edit that leaves all six boxes non-blank calls verifyWithCode again, so replacing one
     * digit resubmits the whole code. The cast requires the host activity to be OTPActivityNew.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        changeFocus();
        if (!digit1.getText().toString().trim().isEmpty() &&
                !digit2.getText().toString().trim().isEmpty() &&
                !digit3.getText().toString().trim().isEmpty() &&
                !digit4.getText().toString().trim().isEmpty() &&
                !digit5.getText().toString().trim().isEmpty() &&
                !digit6.getText().toString().trim().isEmpty()
                ) {
            ((OTPActivityNew) getActivity()).verifyWithCode(digit1.getText().toString() + digit2.getText().toString() +
                    digit3.getText().toString() + digit4.getText().toString() + digit5.getText().toString() +
                    digit6.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Focuses the first empty box in order digit1 to digit6; when all are filled, focus stays
     * where it is.
     */
    private void changeFocus() {
        if (digit1.getText().toString().isEmpty()) {
            digit1.requestFocus();
        }
        else if (digit2.getText().toString().isEmpty()) {
            digit2.requestFocus();
        }
        else if (digit3.getText().toString().isEmpty()) {
            digit3.requestFocus();
        }
        else if (digit4.getText().toString().isEmpty()) {
            digit4.requestFocus();
        }
        else if (digit5.getText().toString().isEmpty()) {
            digit5.requestFocus();
        }
        else if (digit6.getText().toString().isEmpty()) {
            digit6.requestFocus();
        }
    }

    /**
     * Returns true for every key and action, so the boxes never insert text on their own: digit
     * keys replace the whole text of the receiving box with that digit, and keys other than delete
     * and digits change nothing. changeFocus runs first, so focus already sits on the first empty
     * box before delete is handled.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        changeFocus();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Delete clears the focused box, or, when it is already empty, clears the box before
            // it and moves focus there. The checks run from digit1 to digit6, so moving focus back
            // to an earlier box cannot trigger a second deletion in the same event.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // digit1 has no earlier box, so an empty digit1 is left as it is.
                if (digit1.hasFocus() && !digit1.getText().toString().isEmpty()) {
                    digit1.setText("");
                }
                if (digit2.hasFocus()) {
                    if (digit2.getText().toString().isEmpty()) {
                        digit1.setText("");
                        digit1.requestFocus();
                    } else {
                        digit2.setText("");
                    }
                }
                if (digit3.hasFocus()) {
                    if (digit3.getText().toString().isEmpty()) {
                        digit2.setText("");
                        digit2.requestFocus();
                    } else {
                        digit3.setText("");
                    }
                }
                if (digit4.hasFocus()) {
                    if (digit4.getText().toString().isEmpty()) {
                        digit3.setText("");
                        digit3.requestFocus();
                    } else {
                        digit4.setText("");
                    }
                }
                if (digit5.hasFocus()) {
                    if (digit5.getText().toString().isEmpty()) {
                        digit4.setText("");
                        digit4.requestFocus();
                    } else {
                        digit5.setText("");
                    }
                }
                if (digit6.hasFocus()) {
                    if (digit6.getText().toString().isEmpty()) {
                        digit5.setText("");
                        digit5.requestFocus();
                    } else {
                        digit6.setText("");
                    }
                }
            } else {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_0:
                        ((EditText) view).setText("0");
                        break;
                    case KeyEvent.KEYCODE_1:
                        ((EditText) view).setText("1");
                        break;
                    case KeyEvent.KEYCODE_2:
                        ((EditText) view).setText("2");
                        break;
                    case KeyEvent.KEYCODE_3:
                        ((EditText) view).setText("3");
                        break;
                    case KeyEvent.KEYCODE_4:
                        ((EditText) view).setText("4");
                        break;
                    case KeyEvent.KEYCODE_5:
                        ((EditText) view).setText("5");
                        break;
                    case KeyEvent.KEYCODE_6:
                        ((EditText) view).setText("6");
                        break;
                    case KeyEvent.KEYCODE_7:
                        ((EditText) view).setText("7");
                        break;
                    case KeyEvent.KEYCODE_8:
                        ((EditText) view).setText("8");
                        break;
                    case KeyEvent.KEYCODE_9:
                        ((EditText) view).setText("9");
                        break;
                }
                // setText has already run onTextChanged for the new digit; this moves focus on
                // again after it.
                changeFocus();
            }
        }
        return true;
    }

    /**
     * Pulls focus to the first empty box, then returns false so the touch is still handled
     * normally.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        changeFocus();
        return false;
    }

    /**
     * A keypad digit raises count, caps it at 6 and writes the key's label into box number count:
     * with count 2, pressing 7 makes count 3 and puts "7" in digit3. At 6, further digits
     * overwrite digit6.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Backspace clears the box for the current count, then steps count back, never below
            // 0.
            case R.id.backspace:
                nextDigit().setText("");
                if (count >= 1) {
                    count--;
                }
                break;
            case R.id.no0:
                count++;
                resetCount();
                nextDigit().setText(n0.getText());
                break;
            case R.id.no1:
                count++;
                resetCount();
                nextDigit().setText(n1.getText());
                break;
            case R.id.no2:
                count++;
                resetCount();
                nextDigit().setText(n2.getText());
                break;
            case R.id.no3:
                count++;
                resetCount();
                nextDigit().setText(n3.getText());
                break;
            case R.id.no4:
                count++;
                resetCount();
                nextDigit().setText(n4.getText());
                break;
            case R.id.no5:
                count++;
                resetCount();
                nextDigit().setText(n5.getText());
                break;
            case R.id.no6:
                count++;
                resetCount();
                nextDigit().setText(n6.getText());
                break;
            case R.id.no7:
                count++;
                resetCount();
                nextDigit().setText(n7.getText());
                break;
            case R.id.no8:
                count++;
                resetCount();
                nextDigit().setText(n8.getText());
                break;
            case R.id.no9:
                count++;
                resetCount();
                nextDigit().setText(n9.getText());
                break;
        }
    }

    /**
     * Boxes 1 to 6 match count 1 to 6; any other count, such as 0 before any keypad press, falls
     * through to digit6.
     */
    public EditText nextDigit() {
        switch (count) {
            case 1:
                return digit1;

            case 2:
                return digit2;

            case 3:
                return digit3;

            case 4:
                return digit4;

            case 5:
                return digit5;

            case 6:
                return digit6;

        }
        return digit6;
    }

    /**
     * Caps count at 6 so the keypad keeps writing to digit6 instead of running past the last box.
     */
    void resetCount() {
        if (count >= 6) {
            count = 6;
        }
    }

    /**
     * Acts only when the label shows the resend text, ignoring case, so taps during the countdown
     * do nothing.
     */
    @OnClick(R.id.count_down)
    public void onResend(TextView textView) {
        if (textView.getText().toString().equalsIgnoreCase(getString(R.string.resend))) {
            ((OTPActivityNew) getActivity()).reSendOTPCode();
        }
    }

    @OnClick(R.id.imgback)
    void onBack() {
        getActivity().onBackPressed();
    }

    /**
     * Restarts the countdown, which runs only if otp_send_time was updated to within the last 30
     * seconds before this call.
     */
    public void onOTPResend() {
        setTimer();
    }
}
