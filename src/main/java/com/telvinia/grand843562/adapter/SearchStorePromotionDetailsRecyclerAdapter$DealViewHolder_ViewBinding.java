/*
 * Binds a DealViewHolder's views for Butterknife. The constructor finds the item row, title,
 * expiry and image views in the source view, stores them in the holder, and sends debounced clicks
 * on the item row to onItemClicked. Only the item row gets a listener, so only that view is kept
 * here for unbind to detach. unbind clears all four holder fields and throws if it runs twice.
 */
package com.telvinia.grand843562.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class SearchStorePromotionDetailsRecyclerAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private SearchStorePromotionDetailsRecyclerAdapter.DealViewHolder target;

  private View itemView;

  @UiThread
  public SearchStorePromotionDetailsRecyclerAdapter$DealViewHolder_ViewBinding(
      final SearchStorePromotionDetailsRecyclerAdapter.DealViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onItemClicked'");
    target.item = Utils.castView(view, R.id.item, "field 'item'", LinearLayout.class);
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    // These three views take no listener, so each is found and cast in one step and no reference
    // to it is kept here.
    target.title = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'title'", TextView.class);
    target.expiry = Utils.findRequiredViewAsType(source, R.id.expiry, "field 'expiry'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.promotin_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStorePromotionDetailsRecyclerAdapter.DealViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.title = null;
    target.expiry = null;
    target.image = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
