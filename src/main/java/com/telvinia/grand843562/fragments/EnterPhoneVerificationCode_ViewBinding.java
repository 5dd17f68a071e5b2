/*
 * Connects the fragment's views and click handlers to an inflated layout and undoes that on
 * unbind. The constructor looks up every annotated view, throwing if one is missing or of the
 * wrong type. It attaches debounced click listeners to the countdown label and the back image and
 * keeps both views so unbind can detach them. unbind nulls each bound field, clears both listeners
 * and may succeed only once.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class EnterPhoneVerificationCode_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EnterPhoneVerificationCode target;

  /**
   * The countdown view, kept only so unbind can remove its click listener.
   */
  private View view2131230805;

  /**
   * The back image view, kept for the same reason.
   */
  private View view2131230909;

  @UiThread
  public EnterPhoneVerificationCode_ViewBinding(final EnterPhoneVerificationCode target,
      View source) {
    this.target = target;

    View view;
    target.digit1 = Utils.findRequiredViewAsType(source, R.id.digit1, "field 'digit1'", EditText.class);
    target.digit2 = Utils.findRequiredViewAsType(source, R.id.digit2, "field 'digit2'", EditText.class);
    target.digit3 = Utils.findRequiredViewAsType(source, R.id.digit3, "field 'digit3'", EditText.class);
    target.digit4 = Utils.findRequiredViewAsType(source, R.id.digit4, "field 'digit4'", EditText.class);
    target.digit5 = Utils.findRequiredViewAsType(source, R.id.digit5, "field 'digit5'", EditText.class);
    target.digit6 = Utils.findRequiredViewAsType(source, R.id.digit6, "field 'digit6'", EditText.class);
    // count_down is looked up once and serves both as a field and as the resend click target.
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onResend'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
    view2131230805 = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, which keeps a
    // quick double tap from calling onResend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the TextView that onResend expects and names the
        // method in its error if the cast fails.
        target.onResend(Utils.castParam(p0, "doClick", 0, "onResend", 0, TextView.class));
      }
    });
    target.enterText = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'enterText'", TextView.class);
    target.didntRecieve = Utils.findRequiredViewAsType(source, R.id.otp_not_get, "field 'didntRecieve'", TextView.class);
    target.backSpace = Utils.findRequiredViewAsType(source, R.id.backspace, "field 'backSpace'", ImageView.class);
    target.n0 = Utils.findRequiredViewAsType(source, R.id.no0, "field 'n0'", TextView.class);
    target.n1 = Utils.findRequiredViewAsType(source, R.id.no1, "field 'n1'", TextView.class);
    target.n2 = Utils.findRequiredViewAsType(source, R.id.no2, "field 'n2'", TextView.class);
    target.n3 = Utils.findRequiredViewAsType(source, R.id.no3, "field 'n3'", TextView.class);
    target.n4 = Utils.findRequiredViewAsType(source, R.id.no4, "field 'n4'", TextView.class);
    target.n5 = Utils.findRequiredViewAsType(source, R.id.no5, "field 'n5'", TextView.class);
    target.n6 = Utils.findRequiredViewAsType(source, R.id.no6, "field 'n6'", TextView.class);
    target.n7 = Utils.findRequiredViewAsType(source, R.id.no7, "field 'n7'", TextView.class);
    target.n8 = Utils.findRequiredViewAsType(source, R.id.no8, "field 'n8'", TextView.class);
    target.n9 = Utils.findRequiredViewAsType(source, R.id.no9, "field 'n9'", TextView.class);
    // imgback gets no field, only the onBack click handler.
    view = Utils.findRequiredView(source, R.id.imgback, "method 'onBack'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Throws on a second call because target is already null; otherwise clears every bound field so
   * the fragment holds no views after its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    EnterPhoneVerificationCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digit1 = null;
    target.digit2 = null;
    target.digit3 = null;
    target.digit4 = null;
    target.digit5 = null;
    target.digit6 = null;
    target.countDown = null;
    target.enterText = null;
    target.didntRecieve = null;
    target.backSpace = null;
    target.n0 = null;
    target.n1 = null;
    target.n2 = null;
    target.n3 = null;
    target.n4 = null;
    target.n5 = null;
    target.n6 = null;
    target.n7 = null;
    target.n8 = null;
    target.n9 = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listener classes.
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}
