/*
 * Connects the feedback question page to its layout. The constructor finds each required view in
 * the inflated source, stores the two text views and the next row in the page's fields, and wires
 * four click listeners to the page's handlers. References to the clickable views are kept so that
 * unbind can detach their listeners and clear the page's fields, which may happen only once per
 * binding.
 */
package com.telvinia.grand843562.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

public class FeedbackQuestionPagerItem_ViewBinding implements Unbinder {
  private FeedbackQuestionPagerItem target;

  private View view2131230986;

  private View view2131231213;

  private View view2131230987;

  private View view2131231188;

  @UiThread
  public FeedbackQuestionPagerItem_ViewBinding(FeedbackQuestionPagerItem target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing from the layout or the view has a
    // different type.
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.nextQuest = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'nextQuest'", TextView.class);
    // The next row is both stored in the field next and routed to onNextClick, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.next_q, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.next_q, "field 'next'", LinearLayout.class);
    view2131230986 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // processed, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "method 'onYes'");
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNo'");
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip_answer, "method 'onSkip'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackQuestionPagerItem target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.nextQuest = null;
    target.next = null;

    // Clearing each listener keeps the views from holding the anonymous listeners, which reference
    // the page.
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
  }
}
