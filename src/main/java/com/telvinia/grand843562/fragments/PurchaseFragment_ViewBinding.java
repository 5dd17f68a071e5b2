/*
 * Binds PurchaseFragment's list, total text, history text and menu button from its layout, and
 * routes menu clicks to onMenu. Each lookup is required, so a layout that lacks one of these ids
 * fails in the constructor. unbind nulls the four fields, removes the menu listener and may run
 * only once.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class PurchaseFragment_ViewBinding implements Unbinder {

    private PurchaseFragment target;

    /**
     * Kept so unbind can remove the menu button's click listener.
     */
    private View view2131230964;

    @UiThread
    public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview12, "field 'recyclerView'", RecyclerView.class);
        // A single lookup fills the menubutton field and also receives the click listener.
        View view = Utils.findRequiredView(source, R.id.menu_button, "field 'menubutton' and method 'onMenu'");
        target.menubutton = Utils.castView(view, R.id.menu_button, "field 'menubutton'", ImageView.class);
        view2131230964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onMenu takes no argument, so the clicked view is dropped here.
                target.onMenu();
            }
        });
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw.
        this.target = null;

        target.recyclerView = null;
        target.menubutton = null;
        target.total = null;
        target.history = null;

        view2131230964.setOnClickListener(null);
        view2131230964 = null;
    }
}
