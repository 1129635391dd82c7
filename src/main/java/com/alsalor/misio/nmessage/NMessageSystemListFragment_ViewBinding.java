/*
 * Binds NMessageSystemListFragment's view fields from an inflated layout: the constructor looks up
 * each id in the source view and stores it in the matching field, and unbind clears them again. It
 * keeps the target until unbind runs, so unbind works exactly once per binding.
 */
package com.alsalor.misio.nmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NMessageSystemListFragment_ViewBinding implements Unbinder {
  private NMessageSystemListFragment target;

  @UiThread
  public NMessageSystemListFragment_ViewBinding(NMessageSystemListFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw if the id is missing from the layout, naming the
    // field in the message, so a missing view fails at bind time and not at first use.
    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", XRecyclerView.class);
    target.mBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mIvService = Utils.findRequiredView(source, R.id.ivService, "field 'mIvService'");
    target.mTvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.tvMessageEmpty, "field 'mTvMessageEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NMessageSystemListFragment target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared on
    // the line below before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv = null;
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mIvService = null;
    target.mTvMessageEmpty = null;
  }
}
