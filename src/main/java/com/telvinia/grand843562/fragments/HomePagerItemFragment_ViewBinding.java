/*
 * Fills the four image and text fields of a HomePagerItemFragment from its inflated layout, and
 * clears them again through ButterKnife's Unbinder contract. None of these views are clickable, so
 * no listener references are kept.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class HomePagerItemFragment_ViewBinding implements Unbinder {
  private HomePagerItemFragment target;

  @UiThread
  public HomePagerItemFragment_ViewBinding(HomePagerItemFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is of another type.
    target.promoImage = Utils.findRequiredViewAsType(source, R.id.img_promo, "field 'promoImage'", ImageView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.img_brand_logo, "field 'brandLogo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoImage = null;
    target.brandLogo = null;
    target.title = null;
    target.subTitle = null;
  }
}
