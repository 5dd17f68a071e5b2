/*
 * Connects a HomeFragmentNew instance to the views of its inflated layout and later disconnects
 * it, following ButterKnife's Unbinder contract. The constructor finds each required view by id in
 * the source view, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward taps to the target's handler methods. The clickable views
 * are kept in this object's own fields so that unbind can remove their listeners after clearing
 * the target's fields, and unbind can succeed only once per binding.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private HomeFragmentNew target;

  /**
   * Views that carry click listeners are held here, apart from the target, so unbind can still
   * reach them and remove the listeners after the target's fields are nulled.
   */
  private View view2131230944;

  private View view2131230947;

  private View view2131230943;

  private View view2131230941;

  private View view2131230949;

  private View view2131230964;

  /**
   * Must run on the UI thread, with source already holding the fragment's layout. Each lookup
   * throws if the id is absent or the view has another type, and the quoted description names the
   * field or method in that error, so one missing view stops the whole binding.
   */
  @UiThread
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'points'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.expires = Utils.findRequiredViewAsType(source, R.id.txt_exp, "field 'expires'", TextView.class);
    target.announcements = Utils.findRequiredViewAsType(source, R.id.announcements, "field 'announcements'", TextView.class);
    target.noPromo = Utils.findRequiredViewAsType(source, R.id.no_promotions, "field 'noPromo'", TextView.class);
    target.loyaltyFrame = Utils.findRequiredViewAsType(source, R.id.layalty_details, "field 'loyaltyFrame'", LinearLayout.class);
    // ll_login is both stored as a field and made clickable. It is found once untyped, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'login' and method 'onLogin'");
    target.login = Utils.castView(view, R.id.ll_login, "field 'login'", LinearLayout.class);
    view2131230944 = view;
    // The debouncing listener drops further clicks until a re-enable step posted to the main
    // thread has run, so a rapid double tap calls onLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.nearestLayout = Utils.findRequiredViewAsType(source, R.id.rl_nearest, "field 'nearestLayout'", RelativeLayout.class);
    // divider is kept as a plain View, so no cast is applied.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.home_viewpager2, "field 'viewPager2'", ViewPager.class);
    target.mallname = Utils.findRequiredViewAsType(source, R.id.txt_mall_name, "field 'mallname'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.grandMe = Utils.findRequiredViewAsType(source, R.id.text_grand_me, "field 'grandMe'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distance'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    // These clickable views have no target field. Only the listener and the local reference needed
    // by unbind are kept.
    view = Utils.findRequiredView(source, R.id.ll_promo, "method 'onPromos'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromos();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_locations, "method 'onLocations'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocations();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grand_me, "method 'onMyRewards'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRewards();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'onSettings'");
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenu'");
    view2131230964 = view;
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
    // Copies the target before clearing this.target so the fields can still be nulled. A second
    // call finds null and throws instead of clearing again.
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.points = null;
    target.currency = null;
    target.expires = null;
    target.announcements = null;
    target.noPromo = null;
    target.loyaltyFrame = null;
    target.login = null;
    target.nearestLayout = null;
    target.divider = null;
    target.viewPager2 = null;
    target.mallname = null;
    target.title1 = null;
    target.title2 = null;
    target.grandMe = null;
    target.distance = null;
    target.circleIndicator = null;

    // Listeners are removed from the views themselves, since the views may outlive this binding
    // and would otherwise keep calling into the fragment.
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
