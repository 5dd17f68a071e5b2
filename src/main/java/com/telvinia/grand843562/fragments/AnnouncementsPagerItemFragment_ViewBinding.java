/*
 * Connects an AnnouncementsPagerItemFragment to its inflated layout. The constructor looks up the
 * store image and the title text in source and stores them in the fragment's fields, and unbind
 * clears them again. Both lookups are required, so a missing id fails with an exception at bind
 * time, and unbind may run only once.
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

public class AnnouncementsPagerItemFragment_ViewBinding implements Unbinder {
  private AnnouncementsPagerItemFragment target;

  @UiThread
  public AnnouncementsPagerItemFragment_ViewBinding(AnnouncementsPagerItemFragment target,
      View source) {
    this.target = target;

    target.storeImage = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'storeImage'", ImageView.class);
    target.textstore = Utils.findRequiredViewAsType(source, R.id.txt_store_title, "field 'textstore'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementsPagerItemFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeImage = null;
    target.textstore = null;

  }
}
