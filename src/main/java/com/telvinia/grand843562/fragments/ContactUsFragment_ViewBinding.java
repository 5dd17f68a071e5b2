/*
 * Connects a ContactUsFragment to its layout. The phone and email text views are stored in the
 * fragment, and eight views get debounced click listeners: the menu button, call and mail, plus
 * six others. Each listener calls the matching no-argument handler on the fragment. Each clickable
 * view is kept in a field only here, because unbind needs it to remove the listener. unbind works
 * once: it nulls the two fragment fields and every listener and view reference, and a repeat call
 * throws.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View menuButtonView;
  private View callView;
  private View mailView;
  private View fbView;
  private View linkView;
  private View twitView;
  private View instaView;
  private View youView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    // Both lookups are required: if R.id.txt_phone or R.id.txt_mail is absent from source, binding
    // fails with an exception that names the field.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'phoneNumber'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'email'", TextView.class);

    // The description names only the method because no fragment field holds this view; it appears
    // in the exception if the id is missing.
    View view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenu'");
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is dropped because the fragment's handlers take no arguments.
        target.onMenu();
      }
    });

    // Each remaining block repeats the same steps: find the required view, keep it for unbind,
    // then forward a debounced click to its handler.
    view = Utils.findRequiredView(source, R.id.call, "method 'onCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCall();
      }
    });

    view = Utils.findRequiredView(source, R.id.mail, "method 'onEmail'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmail();
      }
    });

    view = Utils.findRequiredView(source, R.id.fb, "method 'onFb'");
    fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFb();
      }
    });

    view = Utils.findRequiredView(source, R.id.link, "method 'onLinkedIn'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLinkedIn();
      }
    });

    view = Utils.findRequiredView(source, R.id.twit, "method 'onTwit'");
    twitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwit();
      }
    });

    view = Utils.findRequiredView(source, R.id.insta, "method 'onInsta'");
    instaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInsta();
      }
    });

    view = Utils.findRequiredView(source, R.id.you, "method 'onYoutube'");
    youView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYoutube();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // The first call nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.email = null;

    // Each listener captures target. Removing them through the saved views releases the fragment,
    // which this object can no longer reach through target.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    callView.setOnClickListener(null);
    callView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    fbView.setOnClickListener(null);
    fbView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    twitView.setOnClickListener(null);
    twitView = null;
    instaView.setOnClickListener(null);
    instaView = null;
    youView.setOnClickListener(null);
    youView = null;
  }
}
