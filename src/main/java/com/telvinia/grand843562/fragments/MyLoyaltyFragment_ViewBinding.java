/*
 * Wires a MyLoyaltyFragment to the views of its layout. The constructor looks up each required
 * view in source, stores five of them in the fragment's fields, and attaches debounced click
 * listeners that forward taps to six fragment methods. Each clicked view is also held here so that
 * unbind() can detach its listener. unbind() works once per binding; a second call throws
 * IllegalStateException because target is already null.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class MyLoyaltyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is what marks the bindings as
   * cleared.
   */
  private MyLoyaltyFragment target;

  /**
   * This field and the five like it keep each clicked view only so that unbind() can remove its
   * listener.
   */
  private View view2131231200;

  private View view2131230964;

  private View view2131231039;

  private View view2131231050;

  private View view2131230834;

  private View view2131231054;

  @UiThread
  public MyLoyaltyFragment_ViewBinding(final MyLoyaltyFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the layout lacks the view or it has
    // another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'name'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'cardNumber'", TextView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
    // The view is looked up once and then cast, so the same view serves as the fragment's field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.valuedoffers, "field 'valuedoffers' and method 'onValuedOffersClicked'");
    target.valuedoffers = Utils.castView(view, R.id.valuedoffers, "field 'valuedoffers'", ImageView.class);
    view2131231200 = view;
    // The debouncing listener drops repeat taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValuedOffersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu' and method 'onMenu'");
    target.menu = Utils.castView(view, R.id.menu_button, "field 'menu'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    // The purchase, redemption, earnings and remove-card views get listeners only; the fragment
    // holds no field for them.
    view = Utils.findRequiredView(source, R.id.purchase, "method 'onPurchase'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.redemption, "method 'onRedemption'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedemption();
      }
    });
    view = Utils.findRequiredView(source, R.id.earnings, "method 'onEarnings'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEarnings();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_card, "method 'onRemoveCard'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoyaltyFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cardNumber = null;
    target.barcode = null;
    target.valuedoffers = null;
    target.menu = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // fragment reachable.
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
