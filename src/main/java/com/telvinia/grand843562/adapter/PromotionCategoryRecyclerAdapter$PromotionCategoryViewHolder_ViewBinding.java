/*
 * Binds a PromotionCategoryViewHolder's views for Butterknife. The constructor finds the
 * category_name text view and the card view in the source view and stores them in the holder's
 * fields. Clicks on either view go to the holder's onItemClick through a debouncing listener. Both
 * views are also kept here so unbind can detach their listeners after clearing the holder's
 * fields. unbind may run only once.
 */
package com.telvinia.grand843562.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class PromotionCategoryRecyclerAdapter$PromotionCategoryViewHolder_ViewBinding implements Unbinder {
  private PromotionCategoryRecyclerAdapter.PromotionCategoryViewHolder target;

  private View categoryNameView;

  private View cardView;

  @UiThread
  public PromotionCategoryRecyclerAdapter$PromotionCategoryViewHolder_ViewBinding(
      final PromotionCategoryRecyclerAdapter.PromotionCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source layout, and the message names the
    // field and method given in the description.
    view = Utils.findRequiredView(source, R.id.category_name, "field 'categoryName' and method 'onItemClick'");
    target.categoryName = Utils.castView(view, R.id.category_name, "field 'categoryName'", TextView.class);
    categoryNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card, "field 'card' and method 'onItemClick'");
    target.card = Utils.castView(view, R.id.card, "field 'card'", CardView.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionCategoryRecyclerAdapter.PromotionCategoryViewHolder target = this.target;
    // A second call ends here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.card = null;

    categoryNameView.setOnClickListener(null);
    categoryNameView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
