/*
 * Fills the barcode, balance, voucher and card number fields of a
 * RedemdemptionViewPagerItemFragment from its layout by id, and clears them again on unbind. There
 * are no listeners to detach. A missing id or a wrong view type fails in the constructor, and
 * unbind throws if it is called twice.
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

public class RedemdemptionViewPagerItemFragment_ViewBinding implements Unbinder {

    private RedemdemptionViewPagerItemFragment target;

    @UiThread
    public RedemdemptionViewPagerItemFragment_ViewBinding(RedemdemptionViewPagerItemFragment target, View source) {
        this.target = target;

        target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.voucher = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'voucher'", TextView.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'cardNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, which marks the
        // binding as used.
        RedemdemptionViewPagerItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barcode = null;
        target.balance = null;
        target.voucher = null;
        target.cardNumber = null;
    }
}
