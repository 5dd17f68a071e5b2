/*
 * Binds an EarningsFragment's views from the given root view. The constructor looks up the list
 * and two text views by id, stores them in the fragment's fields, and wires the menu button to
 * onMenu. unbind undoes all of this and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

/**
 * Hand-written binding (no annotation processor runs): the list, the history and total texts and
 * the menu button.
 */
public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the menu button.
   */
  private View view2131230964;

  @UiThread
  public EarningsFragment_ViewBinding(final EarningsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.totalearning, "field 'total'", TextView.class);
    // findRequiredView throws if the layout lacks the id; the description string names the method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenu'");
    view2131230964 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a double tap runs onMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above instead
    // of running the clean-up again.
    this.target = null;

    target.recyclerView = null;
    target.history = null;
    target.total = null;

    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
