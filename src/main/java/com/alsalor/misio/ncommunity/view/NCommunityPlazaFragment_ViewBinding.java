/*
 * Looks up the plaza fragment's recycler view and its two favour animation images by id when
 * constructed, and nulls all three in unbind. Each lookup is required, so a layout missing any of
 * these ids fails at bind time. Calling unbind twice throws IllegalStateException.
 */
package com.alsalor.misio.ncommunity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NCommunityPlazaFragment_ViewBinding implements Unbinder {
  private NCommunityPlazaFragment target;

  @UiThread
  public NCommunityPlazaFragment_ViewBinding(NCommunityPlazaFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler_body, "field 'mRecyclerView'", XRecyclerView.class);
    target.topic_self_favour = Utils.findRequiredViewAsType(source, R.id.topic_self_favour, "field 'topic_self_favour'", ImageView.class);
    target.topic_self_favour1 = Utils.findRequiredViewAsType(source, R.id.topic_self_favour1, "field 'topic_self_favour1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NCommunityPlazaFragment target = this.target;
    // After unbind the images are null, which is the case setLikeAnimation's null checks handle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.topic_self_favour = null;
    target.topic_self_favour1 = null;
  }
}
