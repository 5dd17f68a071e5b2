/*
 * Attaches debounced click handlers for the menu, submit and cancel buttons to FeedbackFragment
 * and removes them on unbind; no view fields are bound. The constructor throws if any of the three
 * views is missing, and each view is kept so unbind can clear its listener.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View view2131230964;

  private View view2131231116;

  private View view2131230775;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenu'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onStartQuestions'");
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartQuestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClose'");
    view2131230775 = view;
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
    // A second unbind throws because target was already cleared; after that the three listeners
    // are removed so the views stop reaching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
