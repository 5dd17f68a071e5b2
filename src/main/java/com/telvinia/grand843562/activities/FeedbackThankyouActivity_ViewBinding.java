/*
 * Finds the menu, back and close buttons of the feedback thank-you screen in a given view tree and
 * sends their clicks to the activity's onMenu, onBack and onClose; unbind detaches all three
 * listeners. No fields of the activity are assigned, so unbind has only listeners to clear.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

/**
 * Hand-written binding (no annotation processor runs): wires menu, back and close, which all lead
 * home.
 */
public class FeedbackThankyouActivity_ViewBinding implements Unbinder {
  private FeedbackThankyouActivity target;

  private View viewMenu;

  private View viewBack;

  private View viewBtnClose;

  @UiThread
  public FeedbackThankyouActivity_ViewBinding(FeedbackThankyouActivity target) {
    // Starts from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackThankyouActivity_ViewBinding(final FeedbackThankyouActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, and the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.menu, "method 'onMenu'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the listeners go, so a repeat call throws rather than touching the
    // already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
