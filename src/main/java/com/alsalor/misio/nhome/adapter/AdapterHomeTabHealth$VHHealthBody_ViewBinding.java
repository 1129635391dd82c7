/*
 * Connects a VHHealthBody holder to the views of its row layout and later disconnects it. The
 * constructor looks up each view by id inside source, checks it against the field's declared type
 * and stores it in the matching holder field. unbind sets every one of those fields back to null.
 * The target field is the only shared state: the constructor sets it and the first unbind clears
 * it, so unbind can run only once per instance.
 */
package com.alsalor.misio.nhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class AdapterHomeTabHealth$VHHealthBody_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AdapterHomeTabHealth.VHHealthBody target;

  /**
   * Must run on the main thread. Each lookup throws if the id is missing from source or the view
   * has a different type, so the row layout must contain all nineteen ids.
   */
  @UiThread
  public AdapterHomeTabHealth$VHHealthBody_ViewBinding(AdapterHomeTabHealth.VHHealthBody target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ExtendImageView.class);
    target.tvUName = Utils.findRequiredViewAsType(source, R.id.tvUName, "field 'tvUName'", TextView.class);
    target.tvTrainTime = Utils.findRequiredViewAsType(source, R.id.tvTrainTime, "field 'tvTrainTime'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvUnlockTip = Utils.findRequiredViewAsType(source, R.id.tvUnlockTip, "field 'tvUnlockTip'", TextView.class);
    target.tvItemTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvItemTitleLeft, "field 'tvItemTitleLeft'", TextView.class);
    target.tvItemScoreLeft = Utils.findRequiredViewAsType(source, R.id.tvItemScoreLeft, "field 'tvItemScoreLeft'", TextView.class);
    target.tvItemTitleCenter = Utils.findRequiredViewAsType(source, R.id.tvItemTitleCenter, "field 'tvItemTitleCenter'", TextView.class);
    target.tvItemScoreCenter = Utils.findRequiredViewAsType(source, R.id.tvItemScoreCenter, "field 'tvItemScoreCenter'", TextView.class);
    target.tvItemTitleRight = Utils.findRequiredViewAsType(source, R.id.tvItemTitleRight, "field 'tvItemTitleRight'", TextView.class);
    target.tvItemScoreRight = Utils.findRequiredViewAsType(source, R.id.tvItemScoreRight, "field 'tvItemScoreRight'", TextView.class);
    target.llScoreFull = Utils.findRequiredViewAsType(source, R.id.llScoreFull, "field 'llScoreFull'", LinearLayout.class);
    target.tvItemTitleSingle = Utils.findRequiredViewAsType(source, R.id.tvItemTitleSingle, "field 'tvItemTitleSingle'", TextView.class);
    target.tvItemScoreSingle = Utils.findRequiredViewAsType(source, R.id.tvItemScoreSingle, "field 'tvItemScoreSingle'", TextView.class);
    target.llItemSingle = Utils.findRequiredViewAsType(source, R.id.llItemSingle, "field 'llItemSingle'", LinearLayout.class);
    target.clItemRight = Utils.findRequiredViewAsType(source, R.id.clItemRight, "field 'clItemRight'", RelativeLayout.class);
    // The three icon fields use ids named ivIconItemScore..., which differ from their field names.
    // The quoted text in the error message names the field, not the id.
    target.ivIconItemLeft = Utils.findRequiredViewAsType(source, R.id.ivIconItemScoreLeft, "field 'ivIconItemLeft'", ImageView.class);
    target.ivIconItemRight = Utils.findRequiredViewAsType(source, R.id.ivIconItemScoreRight, "field 'ivIconItemRight'", ImageView.class);
    target.ivIconItemCenter = Utils.findRequiredViewAsType(source, R.id.ivIconItemScoreCenter, "field 'ivIconItemCenter'", ImageView.class);
  }

  /**
   * Copies target into a local and clears the field before touching the views. A second call then
   * finds null and throws instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeTabHealth.VHHealthBody target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer keeps the row's views reachable through these fields.
    target.ivAvatar = null;
    target.tvUName = null;
    target.tvTrainTime = null;
    target.llTop = null;
    target.tvUnlockTip = null;
    target.tvItemTitleLeft = null;
    target.tvItemScoreLeft = null;
    target.tvItemTitleCenter = null;
    target.tvItemScoreCenter = null;
    target.tvItemTitleRight = null;
    target.tvItemScoreRight = null;
    target.llScoreFull = null;
    target.tvItemTitleSingle = null;
    target.tvItemScoreSingle = null;
    target.llItemSingle = null;
    target.clItemRight = null;
    target.ivIconItemLeft = null;
    target.ivIconItemRight = null;
    target.ivIconItemCenter = null;
  }
}
