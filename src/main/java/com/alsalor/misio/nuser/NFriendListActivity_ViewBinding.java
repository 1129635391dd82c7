/*
 * ButterKnife binder for NFriendListActivity: binds the back ImageView and the friend
 * XRecyclerView, using the window decor view when no source is given, and unbind nulls both.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NFriendListActivity_ViewBinding implements Unbinder {
  private NFriendListActivity target;

  @UiThread
  public NFriendListActivity_ViewBinding(NFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NFriendListActivity_ViewBinding(NFriendListActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friendRecyclerView, "field 'friendRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NFriendListActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.friendRecyclerView = null;
  }
}
