/*
 * Connects a ContactViewHolder to the views of its row layout. The constructor looks up each
 * required view by id and stores it in a field of the holder. It also routes taps on the
 * go-to-store text to onGoToStore. unbind later clears those fields. The clicked view is kept in a
 * field so that unbind can detach its listener.
 */
package com.telvinia.grand843562.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class StorePromotionDetailsRecyclerAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private StorePromotionDetailsRecyclerAdapter.ContactViewHolder target;

  private View view2131230859;

  @UiThread
  public StorePromotionDetailsRecyclerAdapter$ContactViewHolder_ViewBinding(
      final StorePromotionDetailsRecyclerAdapter.ContactViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.gotostore, "field 'goToStore' and method 'onGoToStore'");
    target.goToStore = Utils.castView(view, R.id.gotostore, "field 'goToStore'", TextView.class);
    view2131230859 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap starts navigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToStore();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'email'", TextView.class);
    target.fax = Utils.findRequiredViewAsType(source, R.id.txt_fax, "field 'fax'", TextView.class);
    target.storeImage = Utils.findRequiredViewAsType(source, R.id.store_image, "field 'storeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePromotionDetailsRecyclerAdapter.ContactViewHolder target = this.target;
    // Unbinding works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToStore = null;
    target.phone = null;
    target.email = null;
    target.fax = null;
    target.storeImage = null;

    // Removing the listener drops the anonymous class's reference to the holder along with the
    // view.
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
  }
}
