/*
 * Connects a StorePromotionListActivity to the views under a root view, and undoes that link in
 * unbind. The constructor stores five looked-up views in the activity's fields. It also puts a
 * debounced click listener on five more views, each forwarding to one handler on the activity, and
 * keeps each of those views in its own field. unbind reverses both steps and may run only once per
 * binding, because it clears target and then refuses to run again.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class StorePromotionListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private StorePromotionListActivity target;

  /**
   * Each of these view fields holds a clicked view only so that unbind can remove its listener
   * later.
   */
  private View view2131230964;

  private View view2131230898;

  private View view2131230903;

  private View view2131230894;

  private View view2131231043;

  @UiThread
  public StorePromotionListActivity_ViewBinding(StorePromotionListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // each required lookup throws if its id is absent there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorePromotionListActivity_ViewBinding(final StorePromotionListActivity target,
      View source) {
    this.target = target;

    View view;
    // A found view of the wrong class also throws, with the quoted field description in the
    // message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout1, "field 'relativeLayout'", RelativeLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.count_badge, "field 'notificationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBackButtonClick'");
    view2131230964 = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the next
    // main-thread message, so a burst of taps gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBackButtonClick and onOuterClick get the clicked view; the other three handlers take
        // no argument.
        target.onBackButtonClick(p0);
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
    view = Utils.findRequiredView(source, R.id.r_layout, "method 'onOuterClick'");
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOuterClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePromotionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.relativeLayout = null;
    target.linear = null;
    target.notificationCount = null;

    // Removing the listeners stops these views from keeping the anonymous classes, and through
    // them the activity, reachable.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
  }
}
