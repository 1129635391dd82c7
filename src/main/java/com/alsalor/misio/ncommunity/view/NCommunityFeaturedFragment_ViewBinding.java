/*
 * Looks up the featured fragment's recycler view in the given source view when constructed, and
 * clears it in unbind. unbind may run only once, because a second call finds the target already
 * null and throws IllegalStateException.
 */
package com.alsalor.misio.ncommunity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NCommunityFeaturedFragment_ViewBinding implements Unbinder {
  private NCommunityFeaturedFragment target;

  @UiThread
  public NCommunityFeaturedFragment_ViewBinding(NCommunityFeaturedFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout without featured_mRecyclerView fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.featured_mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NCommunityFeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
