/*
 * Wires a BarcodeReaderFragment to its layout. The constructor finds the preview, the
 * enter-card-number text and the menu icon, stores them in the fragment's fields, and routes taps
 * on the last two to onEnterCardNumberClick and onMenu. Clicks go through
 * DebouncingOnClickListener, which ignores a repeat tap that arrives before the first has been
 * handled. unbind reverses all of this once by nulling the fields, removing the listeners and
 * forgetting the views.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.ui.camera.CameraSourcePreview;

public class BarcodeReaderFragment_ViewBinding implements Unbinder {
  private BarcodeReaderFragment target;

  private View skipView;
  private View menuView;

  @UiThread
  public BarcodeReaderFragment_ViewBinding(final BarcodeReaderFragment target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);

    View view = Utils.findRequiredView(source, R.id.txt_enter_card_number, "field 'skip' and method 'onEnterCardNumberClick'");
    target.skip = Utils.castView(view, R.id.txt_enter_card_number, "field 'skip'", TextView.class);
    // The view is kept here as well so that unbind can still reach it and remove its listener
    // after the fragment's field has been nulled.
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEnterCardNumberClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu' and method 'onMenu'");
    target.menu = Utils.castView(view, R.id.menu_button, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenu(clickedView);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeReaderFragment target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.skip = null;
    target.menu = null;

    // The listeners capture target, so removing them stops the views from holding on to the
    // fragment after unbind.
    skipView.setOnClickListener(null);
    skipView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
