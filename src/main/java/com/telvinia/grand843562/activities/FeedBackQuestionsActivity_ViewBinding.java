/*
 * Assigns FeedBackQuestionsActivity's pager and indicator fields from its layout and sets them to
 * null again on unbind.
 */
package com.telvinia.grand843562.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.grand843562.R;

import me.relex.circleindicator.CircleIndicator;

public class FeedBackQuestionsActivity_ViewBinding implements Unbinder {
  private FeedBackQuestionsActivity target;

  @UiThread
  public FeedBackQuestionsActivity_ViewBinding(FeedBackQuestionsActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackQuestionsActivity_ViewBinding(FeedBackQuestionsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.questions_viewpager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackQuestionsActivity target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
  }
}
