/*
 * Binds NMessageInteractListFragment's four view fields from a source view by resource id and
 * clears them on unbind. The list is looked up as an XRecyclerView and the back button as a plain
 * View. unbind nulls target first, so a second call throws IllegalStateException.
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

public class NMessageInteractListFragment_ViewBinding implements Unbinder {
  private NMessageInteractListFragment target;

  @UiThread
  public NMessageInteractListFragment_ViewBinding(NMessageInteractListFragment target,
      View source) {
    this.target = target;

    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", XRecyclerView.class);
    target.mBtnBack = Utils.findRequiredView(source, R.id.btnBack, "field 'mBtnBack'");
    target.mTvBackTitle = Utils.findRequiredViewAsType(source, R.id.tvBackTitle, "field 'mTvBackTitle'", TextView.class);
    target.mTvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.tvMessageEmpty, "field 'mTvMessageEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NMessageInteractListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views after onDestroyView; the posted
    // completeLoading relies on mXrv being null by then.
    target.mXrv = null;
    target.mBtnBack = null;
    target.mTvBackTitle = null;
    target.mTvMessageEmpty = null;
  }
}
