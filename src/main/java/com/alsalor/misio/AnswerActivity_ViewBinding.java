/*
 * Connects AnswerActivity's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * source, so it must run after the layout has been set.
 */
package com.alsalor.misio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.view.AnswerViewPager;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    target.answerStartView = Utils.findRequiredView(source, R.id.answerStartView, "field 'answerStartView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.answerViewPager, "field 'mViewPager'", AnswerViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ImageView.class);
    target.errorView = Utils.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.selectError = Utils.findRequiredViewAsType(source, R.id.selectError, "field 'selectError'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.answerStartButton = Utils.findRequiredView(source, R.id.answerStartButton, "field 'answerStartButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails with
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerStartView = null;
    target.mViewPager = null;
    target.loadingView = null;
    target.errorView = null;
    target.selectError = null;
    target.image = null;
    target.answerStartButton = null;
  }
}
