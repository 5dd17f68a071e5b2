/*
 * Connects a LocationsFragment to the views of its layout and disconnects it later, following
 * ButterKnife's Unbinder contract. The constructor finds each required view by id and casts it to
 * the field's type. It then wires three debounced click listeners that call the fragment's onMenu,
 * onCloseClick and onOuterClick handlers, and two of these receive the tapped view. The clicked
 * views are kept in this object's fields so unbind can remove their listeners after nulling the
 * fragment's fields.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class LocationsFragment_ViewBinding implements Unbinder {
  private LocationsFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners independently of the
   * target's fields.
   */
  private View view2131230964;

  private View view2131230887;

  private View view2131230798;

  /**
   * Runs on the UI thread. Any missing or wrongly typed view throws, and the quoted text names the
   * affected field or method.
   */
  @UiThread
  public LocationsFragment_ViewBinding(final LocationsFragment target, View source) {
    this.target = target;

    View view;
    target.navigate = Utils.findRequiredViewAsType(source, R.id.compass, "field 'navigate'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.txt_store_title, "field 'storeName'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distance'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.bottomtile = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomtile'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'searchLayout'", Toolbar.class);
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'navigationLayout'", ConstraintLayout.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.dest, "field 'destination'", TextView.class);
    // menu_button is both a field and a click source. It is found once untyped, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu' and method 'onMenu'");
    target.menu = Utils.castView(view, R.id.menu_button, "field 'menu'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, unlike onCloseClick, which takes no argument.
        target.onMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "method 'onCloseClick'");
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint, "method 'onOuterClick'");
    view2131230798 = view;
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
    // Clearing this.target first makes a second unbind throw rather than run twice.
    LocationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate = null;
    target.storeName = null;
    target.distance = null;
    target.searchView = null;
    target.bottomtile = null;
    target.searchLayout = null;
    target.navigationLayout = null;
    target.destination = null;
    target.menu = null;

    // Removing the listeners stops views that outlive the binding from calling into the fragment.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
