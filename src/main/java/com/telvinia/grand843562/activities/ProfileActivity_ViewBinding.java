/*
 * Connects ProfileActivity to its layout. The constructor finds each required view by id under the
 * source view and casts it into the activity's field. It then attaches debouncing click listeners
 * that call the matching handler. Views that get listeners are kept in fields so unbind can detach
 * them later. unbind also nulls every bound activity field and may run only once. Three ids,
 * nationality, drop_dowm and rl_nationality, all route to onNationality.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target means the binding has already been released.
   */
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View maleView;
  private View femaleView;
  private View nationalityView;
  private View profileImageView;
  private View menuButtonView;
  private View setPinView;
  private View dropDownView;
  private View rlNationalityView;
  private View imgHomeView;
  private View imgNotificationView;
  private View imgContactUsView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has another type, so layout and fields must match.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The view is found once and used for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.male, "field 'male' and method 'onMaleClick'");
    target.male = Utils.castView(view, R.id.male, "field 'male'", TextView.class);
    maleView = view;
    // Debouncing drops a click that follows the previous one too closely, so a double tap calls
    // the handler once, e.g. sends one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.female, "field 'female' and method 'onFemaleClick'");
    target.female = Utils.castView(view, R.id.female, "field 'female'", TextView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClick();
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nationality, "field 'nationality' and method 'onNationality'");
    target.nationality = Utils.castView(view, R.id.nationality, "field 'nationality'", AppCompatTextView.class);
    nationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNationality();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'changeProfileImage'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", ImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfileImage();
      }
    });
    // The badge has no click handler, so no view reference is kept for it.
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.count_badge, "field 'notificationCount'", TextView.class);
    // Views with a handler but no field are looked up only to attach their listener.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onBack'");
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pin, "method 'onUpdateClick'");
    setPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_dowm, "method 'onNationality'");
    dropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNationality();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nationality, "method 'onNationality'");
    rlNationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNationality();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home, "method 'onHome'");
    imgHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notification, "method 'onNotifications'");
    imgNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_contact_us, "method 'onContactUs'");
    imgContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views the activity held.
    target.name = null;
    target.phone = null;
    target.male = null;
    target.female = null;
    target.age = null;
    target.email = null;
    target.nationality = null;
    target.profileImage = null;
    target.notificationCount = null;

    // Removing the listeners stops later clicks from reaching an activity that is no longer bound.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    nationalityView.setOnClickListener(null);
    nationalityView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    setPinView.setOnClickListener(null);
    setPinView = null;
    dropDownView.setOnClickListener(null);
    dropDownView = null;
    rlNationalityView.setOnClickListener(null);
    rlNationalityView = null;
    imgHomeView.setOnClickListener(null);
    imgHomeView = null;
    imgNotificationView.setOnClickListener(null);
    imgNotificationView = null;
    imgContactUsView.setOnClickListener(null);
    imgContactUsView = null;
  }
}
