/*
 * Binds a PromotionCategoriesFragment's search view, category text, menu button and list from its
 * inflated layout, and routes clicks on the menu button and an outer layout to the fragment. The
 * constructor looks up each required view by id and casts it into the fragment's fields. It also
 * keeps the two clicked views so that unbind can detach their listeners. unbind clears the fields
 * and the listeners and may run only once, because a second call finds the target already cleared
 * and throws.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class PromotionCategoriesFragment_ViewBinding implements Unbinder {

    private PromotionCategoriesFragment target;

    /**
     * Menu button view, kept only so unbind can remove its click listener.
     */
    private View view2131230964;

    /**
     * Outer layout view; the fragment has no field for it, so this reference is the only way
     * unbind reaches its listener.
     */
    private View view2131230916;

    @UiThread
    public PromotionCategoriesFragment_ViewBinding(final PromotionCategoriesFragment target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
        target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", TextView.class);
        // One lookup serves both the menu field and its click handler, and the description names
        // both for the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu' and method 'onMenu'");
        target.menu = Utils.castView(view, R.id.menu_button, "field 'menu'", ImageView.class);
        view2131230964 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the
        // clicked view to onMenu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenu(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.l_layout, "method 'onOuterClick'");
        view2131230916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOuterClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionCategoriesFragment target = this.target;
        // Throwing instead of returning makes a second unbind on the same binding fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.categories = null;
        target.menu = null;
        target.recyclerView = null;

        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        view2131230916.setOnClickListener(null);
        view2131230916 = null;
    }
}
