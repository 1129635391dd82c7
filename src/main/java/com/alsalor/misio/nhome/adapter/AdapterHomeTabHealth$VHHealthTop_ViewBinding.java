/*
 * Connects a VHHealthTop header holder to the views of the header layout and later disconnects it.
 * The constructor looks up each id inside source and stores the view in the holder field of the
 * same name, and unbind nulls those same fields. Lookups through findRequiredViewAsType also check
 * the view against the field's declared widget type. Lookups through findRequiredView store a
 * plain View with no type check. The target field links the two phases: it is set at construction
 * and cleared by the first unbind, and any later unbind throws.
 */
package com.alsalor.misio.nhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;

public class AdapterHomeTabHealth$VHHealthTop_ViewBinding implements Unbinder {
  /**
   * Header holder being filled. It is set to null once unbind has run.
   */
  private AdapterHomeTabHealth.VHHealthTop target;

  /**
   * Main-thread only. Any of the twenty-four ids missing from source raises an exception, so the
   * header layout must contain all of them.
   */
  @UiThread
  public AdapterHomeTabHealth$VHHealthTop_ViewBinding(AdapterHomeTabHealth.VHHealthTop target,
      View source) {
    this.target = target;

    // Stored as a plain View. This is the container that the adapter later animates and scales as
    // the heart.
    target.rlHeartContainer = Utils.findRequiredView(source, R.id.rlHeartContainer, "field 'rlHeartContainer'");
    target.llNetworkUnavailable = Utils.findRequiredViewAsType(source, R.id.llNetworkUnavailable, "field 'llNetworkUnavailable'", LinearLayout.class);
    target.tvTKgeTotalCountUsers = Utils.findRequiredViewAsType(source, R.id.tvTKgeTotalCountUsers, "field 'tvTKgeTotalCountUsers'", TextView.class);
    target.tvTKgeTotalCountTrains = Utils.findRequiredViewAsType(source, R.id.tvTKgeTotalCountTrains, "field 'tvTKgeTotalCountTrains'", TextView.class);
    target.tvKgeBeyond = Utils.findRequiredViewAsType(source, R.id.tvKgeBeyond, "field 'tvKgeBeyond'", TextView.class);
    target.tvKgeSelfScore = Utils.findRequiredViewAsType(source, R.id.tvKgeSelfScore, "field 'tvKgeSelfScore'", TextView.class);
    target.tvTrainTimesAndTime = Utils.findRequiredViewAsType(source, R.id.tvTrainTimesAndTime, "field 'tvTrainTimesAndTime'", TextView.class);
    target.tvKgeJinScore = Utils.findRequiredViewAsType(source, R.id.tvKgeJinScore, "field 'tvKgeJinScore'", TextView.class);
    target.ivKgeJinScore = Utils.findRequiredViewAsType(source, R.id.ivKgeJinScore, "field 'ivKgeJinScore'", ImageView.class);
    target.ivKgeJinDiff = Utils.findRequiredViewAsType(source, R.id.ivKgeJinDiff, "field 'ivKgeJinDiff'", ImageView.class);
    target.tvKgeJiuScore = Utils.findRequiredViewAsType(source, R.id.tvKgeJiuScore, "field 'tvKgeJiuScore'", TextView.class);
    target.ivKgeJiuScore = Utils.findRequiredViewAsType(source, R.id.ivKgeJiuScore, "field 'ivKgeJiuScore'", ImageView.class);
    target.ivKgeJiuDiff = Utils.findRequiredViewAsType(source, R.id.ivKgeJiuDiff, "field 'ivKgeJiuDiff'", ImageView.class);
    target.tvKgeWenScore = Utils.findRequiredViewAsType(source, R.id.tvKgeWenScore, "field 'tvKgeWenScore'", TextView.class);
    target.ivKgeWenScore = Utils.findRequiredViewAsType(source, R.id.ivKgeWenScore, "field 'ivKgeWenScore'", ImageView.class);
    target.ivKgeWenDiff = Utils.findRequiredViewAsType(source, R.id.ivKgeWenDiff, "field 'ivKgeWenDiff'", ImageView.class);
    // The body row binding also looks up the id llTop. Each binding searches only inside its own
    // source view, so the shared id does not clash.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvNoSelfData = Utils.findRequiredViewAsType(source, R.id.tvNoSelfData, "field 'tvNoSelfData'", TextView.class);
    target.llSelfKgeScore = Utils.findRequiredViewAsType(source, R.id.llSelfKgeScore, "field 'llSelfKgeScore'", LinearLayout.class);
    // These four regions are the tap targets that the header holder gives its score click
    // listeners, so only a plain View is needed.
    target.llScoreSum = Utils.findRequiredView(source, R.id.llScoreSum, "field 'llScoreSum'");
    target.rlKgeJinScore = Utils.findRequiredView(source, R.id.rlKgeJinScore, "field 'rlKgeJinScore'");
    target.rlKgeJiuScore = Utils.findRequiredView(source, R.id.rlKgeJiuScore, "field 'rlKgeJiuScore'");
    target.rlKgeWenScore = Utils.findRequiredView(source, R.id.rlKgeWenScore, "field 'rlKgeWenScore'");
    target.ivHeartTop = Utils.findRequiredView(source, R.id.ivHeartTop, "field 'ivHeartTop'");
  }

  /**
   * Copies target into a local and clears the field first. A second call sees null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeTabHealth.VHHealthTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so each new binding needs a matching
    // null line.
    target.rlHeartContainer = null;
    target.llNetworkUnavailable = null;
    target.tvTKgeTotalCountUsers = null;
    target.tvTKgeTotalCountTrains = null;
    target.tvKgeBeyond = null;
    target.tvKgeSelfScore = null;
    target.tvTrainTimesAndTime = null;
    target.tvKgeJinScore = null;
    target.ivKgeJinScore = null;
    target.ivKgeJinDiff = null;
    target.tvKgeJiuScore = null;
    target.ivKgeJiuScore = null;
    target.ivKgeJiuDiff = null;
    target.tvKgeWenScore = null;
    target.ivKgeWenScore = null;
    target.ivKgeWenDiff = null;
    target.llTop = null;
    target.tvNoSelfData = null;
    target.llSelfKgeScore = null;
    target.llScoreSum = null;
    target.rlKgeJinScore = null;
    target.rlKgeJiuScore = null;
    target.rlKgeWenScore = null;
    target.ivHeartTop = null;
  }
}
