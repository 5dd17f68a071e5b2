/*
 * Connects the settings layout to SettingsFragmentNew. ButterKnife.bind in the fragment's
 * onCreateView returns an instance of this class, and the fragment's onDestroyView calls unbind.
 * The constructor looks up each required view, assigns it to the matching fragment field, and
 * wires click listeners that forward to the fragment's handler methods. It keeps every view that
 * has a listener so unbind can detach them, then clears all fragment fields, and it can run only
 * once.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class SettingsFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a second
   * call.
   */
  private SettingsFragmentNew target;

  /**
   * The view fields kept here are only the clickable views, so unbind can remove their listeners
   * later.
   */
  private View view2131231176;

  private View view2131231172;

  private View view2131231161;

  private View view2131230948;

  private View view2131230964;

  private View view2131230950;

  private View view2131230942;

  private View view2131230936;

  @UiThread
  public SettingsFragmentNew_ViewBinding(final SettingsFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.txt_hindi, "field 'hindi' and method 'onHindi'");
    target.hindi = Utils.castView(view, R.id.txt_hindi, "field 'hindi'", TextView.class);
    view2131231176 = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call. Each listener only
    // forwards to the fragment method with the same name in the description string.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHindi();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_english, "field 'english' and method 'onEnglish'");
    target.english = Utils.castView(view, R.id.txt_english, "field 'english'", TextView.class);
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglish();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_arabic, "field 'arabic' and method 'onArabic'");
    target.arabic = Utils.castView(view, R.id.txt_arabic, "field 'arabic'", TextView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArabic();
      }
    });
    // These views have no click handler, so they are found and cast in a single step and are not
    // kept for unbinding.
    target.region = Utils.findRequiredViewAsType(source, R.id.txt_region, "field 'region'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image1, "field 'profileImage'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'view'", LinearLayout.class);
    target.geofenceSwitch = Utils.findRequiredViewAsType(source, R.id.switch_geofence2, "field 'geofenceSwitch'", SwitchCompat.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'notificationSwitch'", SwitchCompat.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'logoutLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_set_pin, "field 'setPinLayout' and method 'onPin'");
    target.setPinLayout = Utils.castView(view, R.id.ll_set_pin, "field 'setPinLayout'", LinearLayout.class);
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu' and method 'onMenu'");
    target.menu = Utils.castView(view, R.id.menu_button, "field 'menu'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu();
      }
    });
    // This view and the next two are bound only for clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_update_profile, "method 'onEditprofile'");
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditprofile();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onLocations'");
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocations();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_logout, "method 'logout'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragmentNew target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment does not keep references to a destroyed view
    // hierarchy.
    target.hindi = null;
    target.english = null;
    target.arabic = null;
    target.region = null;
    target.profileImage = null;
    target.view = null;
    target.geofenceSwitch = null;
    target.notificationSwitch = null;
    target.logoutLayout = null;
    target.setPinLayout = null;
    target.menu = null;

    // Each listener is removed before its view reference is dropped, so the view no longer points
    // back to the fragment.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
  }
}
