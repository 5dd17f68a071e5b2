/*
 * Looks up the bill screen's list, four text views and back button in a given view tree, stores
 * them in the activity's fields and routes back clicks to the activity's onBack; unbind clears the
 * fields and the listener.
 */
package com.telvinia.grand843562.activities;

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
 * Hand-written binding (no annotation processor runs): binds the bill's header texts and list, and
 * wires back to onBack.
 */
public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewBack;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.billDateText = Utils.findRequiredViewAsType(source, R.id.bill_date, "field 'billDateText'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.description, "field 'storeName'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.billNumberText = Utils.findRequiredViewAsType(source, R.id.bill_number, "field 'billNumberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener ignores clicks that come in immediately after one it has just
    // handled, so a rapid double tap reaches onBack once.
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
    BillActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.billDateText = null;
    target.storeName = null;
    target.total = null;
    target.billNumberText = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
