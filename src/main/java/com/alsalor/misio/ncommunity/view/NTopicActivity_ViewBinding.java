/*
 * ButterKnife binding that looks up the activity's four views by id, stores them into its fields
 * and clears them again on unbind.
 */
package com.alsalor.misio.ncommunity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;

public class NTopicActivity_ViewBinding implements Unbinder {
  private NTopicActivity target;

  @UiThread
  public NTopicActivity_ViewBinding(NTopicActivity target) {
    // Without an explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NTopicActivity_ViewBinding(NTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.BtnBack = Utils.findRequiredViewAsType(source, R.id.BtnBack, "field 'BtnBack'", Button.class);
    target.TextClassification = Utils.findRequiredViewAsType(source, R.id.TextClassification, "field 'TextClassification'", TextView.class);
    target.BtnClassification = Utils.findRequiredViewAsType(source, R.id.BtnClassification, "field 'BtnClassification'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NTopicActivity target = this.target;
    // A second unbind throws; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BtnBack = null;
    target.TextClassification = null;
    target.BtnClassification = null;
    target.mRecyclerView = null;
  }
}
