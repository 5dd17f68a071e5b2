/*
 * Butter Knife view binding for the fragment: the constructor finds R.id.imageView3 inside the
 * source view and assigns it to the fragment's promoImage as a PhotoView. unbind clears that field
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.telvinia.grand843562.R;

public class WeekedDealsPagerItemFragment_ViewBinding implements Unbinder {
  private WeekedDealsPagerItemFragment target;

  @UiThread
  public WeekedDealsPagerItemFragment_ViewBinding(WeekedDealsPagerItemFragment target,
      View source) {
    this.target = target;

    target.promoImage = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'promoImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekedDealsPagerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoImage = null;
  }
}
