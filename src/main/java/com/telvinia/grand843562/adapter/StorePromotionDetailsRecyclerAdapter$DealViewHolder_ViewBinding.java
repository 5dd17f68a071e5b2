/*
 * Connects a DealViewHolder to the views of its promotion row. The constructor looks up the whole
 * row and the title, expiry, label and image views by id and casts each into the holder's fields.
 * A tap on the row goes to onItemClicked. unbind clears the fields and removes the listener, which
 * it finds in the field kept for it.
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

public class StorePromotionDetailsRecyclerAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private StorePromotionDetailsRecyclerAdapter.DealViewHolder target;

  private View view2131230914;

  @UiThread
  public StorePromotionDetailsRecyclerAdapter$DealViewHolder_ViewBinding(
      final StorePromotionDetailsRecyclerAdapter.DealViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the error names the field and method.
    view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onItemClicked'");
    target.item = Utils.castView(view, R.id.item, "field 'item'", LinearLayout.class);
    view2131230914 = view;
    // Taps arriving before the previous one is handled are ignored, so a fast double tap opens the
    // deal screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'title'", TextView.class);
    target.expiry = Utils.findRequiredViewAsType(source, R.id.expiry, "field 'expiry'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.txt_exp, "field 'exp'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.promotin_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePromotionDetailsRecyclerAdapter.DealViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.title = null;
    target.expiry = null;
    target.exp = null;
    target.image = null;

    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}
