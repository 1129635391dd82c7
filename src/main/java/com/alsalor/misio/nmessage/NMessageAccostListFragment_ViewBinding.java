/*
 * Fills the accost fragment's six view fields from its inflated layout and nulls them again on
 * unbind. ButterKnife.bind in the fragment returns this object as the Unbinder that the fragment
 * keeps for onDestroyView.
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

public class NMessageAccostListFragment_ViewBinding implements Unbinder {
  private NMessageAccostListFragment target;

  @UiThread
  public NMessageAccostListFragment_ViewBinding(NMessageAccostListFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing, and the typed
    // lookups also throw on a view of the wrong class, so the layout must contain all six views.
    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", XRecyclerView.class);
    target.mBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tvRightTitle, "field 'mTvRightTitle'", TextView.class);
    target.mTvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.tvMessageEmpty, "field 'mTvMessageEmpty'", TextView.class);
    target.mINoNet = Utils.findRequiredView(source, R.id.iNoNet, "field 'mINoNet'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NMessageAccostListFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used for the check above.
    this.target = null;

    target.mXrv = null;
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvRightTitle = null;
    target.mTvMessageEmpty = null;
    target.mINoNet = null;
  }
}
