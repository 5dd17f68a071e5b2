/*
 * Binds a RedemptionFragment's views by id into its fields: the list, the vouchers pager and its
 * indicator, the no-data panel and the history text. It wires the menu_button view to onBack
 * rather than to onMenu. unbind nulls all five fields and removes that listener, and a second
 * unbind throws IllegalStateException.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Hand-written binding (no annotation processor runs): the redemption list, the vouchers pager
 * with its indicator, the no-data panel, the history text and the back button.
 */
public class RedemptionFragment_ViewBinding implements Unbinder {
  private RedemptionFragment target;

  /**
   * The button is kept only so that unbind can detach its click listener.
   */
  private View view2131230964;

  @UiThread
  public RedemptionFragment_ViewBinding(final RedemptionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Each findRequiredViewAsType call throws if the id is missing or the view has another type,
    // so the layout must hold all five views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.redemption_viewpager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    // The description says "method 'onBack'" because this button goes back instead of opening the
    // menu; the string only appears in the error thrown for a missing id.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBack'");
    view2131230964 = view;
    // Taps that arrive before the previous one has been handled are dropped, so onBack runs once
    // per press.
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
    RedemptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the IllegalStateException above.
    this.target = null;

    target.recyclerView = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.noData = null;
    target.history = null;

    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
