/*
 * Connects a WeekEndDealsActivity to the views under a root view, and undoes the link in unbind.
 * The constructor fills six view fields of the activity, including the pager, the indicator and
 * both title views. It then attaches debounced click listeners to five buttons (back, home,
 * notifications, contact and share), each calling a no-argument handler on the activity. Clicked
 * views are kept in fields so unbind can null the activity fields, detach every listener and drop
 * the references; a second unbind throws because target is already null.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

import me.relex.circleindicator.CircleIndicator;

public class WeekEndDealsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards means the bindings are gone.
   */
  private WeekEndDealsActivity target;

  private View view2131230964;

  private View view2131230898;

  private View view2131230903;

  private View view2131230894;

  private View view2131231091;

  @UiThread
  public WeekEndDealsActivity_ViewBinding(WeekEndDealsActivity target) {
    // Uses the decor view as the search root, so setContentView must come first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekEndDealsActivity_ViewBinding(final WeekEndDealsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class throws, naming the field
    // in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager1, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.count_badge, "field 'notificationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBackButtonClick'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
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
    // The share handler checks for loaded images itself, so taps before any images arrive have no
    // effect.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'onShareLink'");
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekEndDealsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
    target.title1 = null;
    target.title2 = null;
    target.linear = null;
    target.notificationCount = null;

    // Detaching listeners before dropping the fields stops the views from keeping the activity
    // reachable through the listeners.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
  }
}
