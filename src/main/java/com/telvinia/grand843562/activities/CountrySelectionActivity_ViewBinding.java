/*
 * Connects CountrySelectionActivity's view fields and click handlers to views in its layout, and
 * clears them again on unbind. The constructor looks up each required view by id and assigns the
 * four view fields. It then wires three clickable views to onSelectCountry, onSelectLanguage and
 * explore, and unbind undoes all of this.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CountrySelectionActivity_ViewBinding implements Unbinder {
  private CountrySelectionActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0903d3;

  private View view7f0903d2;

  private View view7f0903d1;

  @UiThread
  public CountrySelectionActivity_ViewBinding(CountrySelectionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySelectionActivity_ViewBinding(final CountrySelectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the given field or method when the id is missing or
    // the view has the wrong type.
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'flagImage'", RoundedImageView.class);
    target.languageImage = Utils.findRequiredViewAsType(source, R.id.img_language_flag, "field 'languageImage'", RoundedImageView.class);
    target.languageName = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'languageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView12, "method 'onSelectCountry'");
    view7f0903d3 = view;
    // The debouncing listener forwards the click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView11, "method 'onSelectLanguage'");
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView10, "method 'explore'");
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.explore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectionActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
    target.flagImage = null;
    target.languageImage = null;
    target.languageName = null;

    // Listeners are removed so the views no longer reference the activity.
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
