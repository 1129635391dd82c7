/*
 * Binds the fragment's view fields for ButterKnife: the constructor finds each required view in
 * source by id and assigns it, with a cast where a concrete type is declared. unbind nulls all
 * those fields and may run only once per binding.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.SelectorImageButton;

public class NPersonalProfileAAFFragment_ViewBinding implements Unbinder {
  private NPersonalProfileAAFFragment target;

  @UiThread
  public NPersonalProfileAAFFragment_ViewBinding(NPersonalProfileAAFFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the string names the field in that error.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tvRightTitle, "field 'mTvRightTitle'", TextView.class);
    target.mIbSearch = Utils.findRequiredViewAsType(source, R.id.ibSearch, "field 'mIbSearch'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mGlVCenter = Utils.findRequiredViewAsType(source, R.id.glVCenter, "field 'mGlVCenter'", Guideline.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    target.mTvAttentions = Utils.findRequiredViewAsType(source, R.id.tvAttentions, "field 'mTvAttentions'", TextView.class);
    // Declared as plain View, so no type check is needed.
    target.mVLine = Utils.findRequiredView(source, R.id.vLine, "field 'mVLine'");
    target.mVLineTop = Utils.findRequiredView(source, R.id.vLineTop, "field 'mVLineTop'");
    target.mVpAaf = Utils.findRequiredViewAsType(source, R.id.vpAaf, "field 'mVpAaf'", ViewPager.class);
    target.mFlSearchContent = Utils.findRequiredViewAsType(source, R.id.flSearchContent, "field 'mFlSearchContent'", FrameLayout.class);
    target.mSib = Utils.findRequiredViewAsType(source, R.id.sibSearch, "field 'mSib'", SelectorImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPersonalProfileAAFFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind call hits
    // the check above.
    this.target = null;

    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvRightTitle = null;
    target.mIbSearch = null;
    target.mTvCancel = null;
    target.mEtSearch = null;
    target.mGlVCenter = null;
    target.mTvFans = null;
    target.mTvAttentions = null;
    target.mVLine = null;
    target.mVLineTop = null;
    target.mVpAaf = null;
    target.mFlSearchContent = null;
    target.mSib = null;
  }
}
