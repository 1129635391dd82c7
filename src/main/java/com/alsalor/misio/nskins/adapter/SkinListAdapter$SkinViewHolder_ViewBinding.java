/*
 * Binds the seven child views of one skin row to the public fields of
 * SkinListAdapter.SkinViewHolder, and unbind() later clears those fields and releases the holder
 * reference. The constructor must run before the holder's fields are read, and unbind can succeed
 * only once.
 */
package com.alsalor.misio.nskins.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.view.MaskProgressView;

public class SkinListAdapter$SkinViewHolder_ViewBinding implements Unbinder {
  private SkinListAdapter.SkinViewHolder target;

  @UiThread
  public SkinListAdapter$SkinViewHolder_ViewBinding(SkinListAdapter.SkinViewHolder target,
      View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, which fails when source lacks the id or the
    // view is not of the given class; the quoted field name appears in that error.
    target.tvMiMiLe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMiMiLe, "field 'tvMiMiLe'", TextView.class);
    target.ivMiMILe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMiMILe, "field 'ivMiMILe'", ImageView.class);
    target.ivMiMiLeSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMiMiLeSelect, "field 'ivMiMiLeSelect'", ImageView.class);
    target.vMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vMask, "field 'vMask'", MaskProgressView.class);
    target.mBtnGet = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'mBtnGet'", Button.class);
    target.mBtnBuy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'mBtnBuy'", Button.class);
    target.mTvAdoptInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvAdoptInfo, "field 'mTvAdoptInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinListAdapter.SkinViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiMiLe = null;
    target.ivMiMILe = null;
    target.ivMiMiLeSelect = null;
    target.vMask = null;
    target.mBtnGet = null;
    target.mBtnBuy = null;
    target.mTvAdoptInfo = null;
  }
}
