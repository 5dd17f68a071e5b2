/*
 * Connects EnterPhoneNumberFragment's annotated fields to the views in its layout and wires three
 * click handlers, which call onNext, onCountryCodeClick and onBack. Each clicked view is kept in a
 * field so that unbind can remove its listener. unbind then clears every bound field and the
 * target. Calling unbind a second time throws.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class EnterPhoneNumberFragment_ViewBinding implements Unbinder {
  private EnterPhoneNumberFragment target;

  private View view2131231088;

  private View view2131230833;

  private View view2131230909;

  @UiThread
  public EnterPhoneNumberFragment_ViewBinding(final EnterPhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the error message names
    // the field.
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number_given, "field 'mobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onNext'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131231088 = view;
    // The listener is debounced, so a quick repeated tap runs onNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.view = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.drop_down, "field 'countryCode' and method 'onCountryCodeClick'");
    target.countryCode = Utils.castView(view, R.id.drop_down, "field 'countryCode'", AppCompatTextView.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgback, "method 'onBack'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPhoneNumberFragment target = this.target;
    // Clearing target first is what makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumber = null;
    target.send = null;
    target.view = null;
    target.countryCode = null;

    // Removing the listeners drops their references to the fragment once its view is destroyed.
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}
