/*
 * Wires SetPinActivity to its layout through ButterKnife. The two PIN fields and the badge are
 * plain field lookups. remove_pin and set_pin are both assigned to fields and given click
 * listeners. The menu, home, notification and contact views only get listeners. Each clickable
 * view is kept in its own field so unbind can remove its listener, and a second unbind call
 * throws.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class SetPinActivity_ViewBinding implements Unbinder {
  private SetPinActivity target;

  private View view2131231055;

  private View view2131231090;

  private View view2131230964;

  private View view2131230898;

  private View view2131230903;

  private View view2131230894;

  @UiThread
  public SetPinActivity_ViewBinding(SetPinActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPinActivity_ViewBinding(final SetPinActivity target, View source) {
    this.target = target;

    View view;
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", EditText.class);
    target.confirmPin = Utils.findRequiredViewAsType(source, R.id.confirm_pin, "field 'confirmPin'", EditText.class);
    // A view that is both a field and a click target is looked up once. It is cast to TextView for
    // the field, and the same reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.remove_pin, "field 'removePin' and method 'OnRemovePin'");
    target.removePin = Utils.castView(view, R.id.remove_pin, "field 'removePin'", TextView.class);
    view2131231055 = view;
    // The debouncing listener drops a repeat click that arrives while one is still pending, then
    // forwards to OnRemovePin, which opens the removal dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRemovePin();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pin, "field 'setPin' and method 'OnSetPin'");
    target.setPin = Utils.castView(view, R.id.set_pin, "field 'setPin'", TextView.class);
    view2131231090 = view;
    // Clicks here run OnSetPin, which reads the pin and confirmPin fields assigned at the top of
    // this constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSetPin();
      }
    });
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.count_badge, "field 'notificationCount'", TextView.class);
    // menu_button is only a click target; the activity keeps no field for it, and the click leads
    // back to the settings section.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBack'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHome'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notification, "method 'onNotifications'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_contact_us, "method 'onContactUs'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call hits the check above and throws.
    this.target = null;

    target.pin = null;
    target.confirmPin = null;
    target.removePin = null;
    target.setPin = null;
    target.notificationCount = null;

    // Each stored view has its listener removed and its field nulled, so no view keeps a reference
    // to the activity through the listener.
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
  }
}
