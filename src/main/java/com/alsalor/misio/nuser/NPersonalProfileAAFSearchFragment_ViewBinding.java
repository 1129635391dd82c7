/*
 * Binds the search fragment's result list and blank-text view for ButterKnife, failing if either
 * id is missing or has the wrong type; unbind nulls both fields and throws if called twice.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NPersonalProfileAAFSearchFragment_ViewBinding implements Unbinder {
  private NPersonalProfileAAFSearchFragment target;

  @UiThread
  public NPersonalProfileAAFSearchFragment_ViewBinding(NPersonalProfileAAFSearchFragment target,
      View source) {
    this.target = target;

    target.mXlvSearchResult = Utils.findRequiredViewAsType(source, R.id.xlvSearchResult, "field 'mXlvSearchResult'", XRecyclerView.class);
    target.mTvBlank = Utils.findRequiredViewAsType(source, R.id.tvBlank, "field 'mTvBlank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPersonalProfileAAFSearchFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXlvSearchResult = null;
    target.mTvBlank = null;
  }
}
