/*
 * Connects PromotionDetailActivity's fields and click handlers to the views in its layout through
 * ButterKnife. The constructor looks up each view in source. It either assigns the view to the
 * activity's field or gives it a click listener that calls the matching method. The clickable
 * views are kept in fields so unbind can detach them. unbind clears everything and may only run
 * once.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  private PromotionDetailActivity target;

  private View view2131230964;

  private View view2131230898;

  private View view2131230903;

  private View view2131230894;

  @UiThread
  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is missing or the view
    // is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.count_badge, "field 'notificationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBackButtonClick'");
    view2131230964 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending. doClick then runs the activity's handler.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionDetailActivity target = this.target;
    // Clearing target first makes a second call throw instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linear = null;
    target.title1 = null;
    target.title2 = null;
    target.notificationCount = null;

    // Removing each listener stops the views from keeping a reference to the activity through the
    // anonymous listener.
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
