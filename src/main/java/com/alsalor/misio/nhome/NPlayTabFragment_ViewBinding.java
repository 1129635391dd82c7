/*
 * Connects the play tab fragment's view fields to the views of its inflated layout by resource id.
 * Three buttons, ivBtnNormal, ivBtnPlay and ivBtnControl, each get their own debouncing listener,
 * and all three call the single handler onViewClicked, which receives the tapped view and must
 * tell them apart by id. A missing id or a wrong type throws IllegalStateException during
 * construction. unbind nulls every field, then detaches and forgets the three listener views, and
 * throws if the bindings were already cleared.
 */
package com.alsalor.misio.nhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.view.DisallowView;

/**
 * Function: Play页面UI及事件
 */
public class NPlayTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private NPlayTabFragment target;

  /**
   * One raw view is kept per clickable button, so unbind can remove each listener without relying
   * on the fragment's fields.
   */
  private View ivBtnNormalView;
  private View ivBtnPlayView;
  private View ivBtnControlView;

  @UiThread
  public NPlayTabFragment_ViewBinding(final NPlayTabFragment target, View source) {
    this.target = target;

    View view;
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.llNetUnavaliableContainer = Utils.findRequiredViewAsType(source, R.id.llNetUnavaliableContainer, "field 'llNetUnavaliableContainer'", LinearLayout.class);
    target.viewNodata = Utils.findRequiredViewAsType(source, R.id.view_nodata, "field 'viewNodata'", FrameLayout.class);
    target.ivKgeBtn = Utils.findRequiredViewAsType(source, R.id.ivKgeBtn, "field 'ivKgeBtn'", ImageView.class);
    target.ivKgeBtnInter = Utils.findRequiredViewAsType(source, R.id.ivKgeBtnInter, "field 'ivKgeBtnInter'", ImageView.class);
    target.flKgeBtns = Utils.findRequiredViewAsType(source, R.id.flKgeBtns, "field 'flKgeBtns'", FrameLayout.class);
    target.vBtnBg = Utils.findRequiredView(source, R.id.vBtnBgGrad, "field 'vBtnBg'");
    // The lookup description names both the field and onViewClicked, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.ivBtnNormal, "field 'ivBtnNormal' and method 'onViewClicked'");
    target.ivBtnNormal = Utils.castView(view, R.id.ivBtnNormal, "field 'ivBtnNormal'", ImageView.class);
    ivBtnNormalView = view;
    // Each button gets a separate debouncing listener, so a rapid tap is suppressed per button,
    // and all three pass the tapped view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlayBtnInter = Utils.findRequiredViewAsType(source, R.id.ivPlayBtnInter, "field 'ivPlayBtnInter'", ImageView.class);
    target.flPlayBtnHand = Utils.findRequiredViewAsType(source, R.id.flPlayBtnHand, "field 'flPlayBtnHand'", FrameLayout.class);
    target.tvPlaySelf = Utils.findRequiredViewAsType(source, R.id.tvPlaySelf, "field 'tvPlaySelf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBtnPlay, "field 'ivBtnPlay' and method 'onViewClicked'");
    target.ivBtnPlay = Utils.castView(view, R.id.ivBtnPlay, "field 'ivBtnPlay'", ImageView.class);
    ivBtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    target.tvPlayControl = Utils.findRequiredViewAsType(source, R.id.tvPlayControl, "field 'tvPlayControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBtnControl, "field 'ivBtnControl' and method 'onViewClicked'");
    target.ivBtnControl = Utils.castView(view, R.id.ivBtnControl, "field 'ivBtnControl'", ImageView.class);
    ivBtnControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.llControl, "field 'llControl'", LinearLayout.class);
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    // rlPlayBtns is found with the untyped lookup, so no type check is made on it here, unlike the
    // RelativeLayout check in the health tab binding.
    target.rlPlayBtns = Utils.findRequiredView(source, R.id.rlPlayBtns, "field 'rlPlayBtns'");
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.ivBtnBgBottom = Utils.findRequiredViewAsType(source, R.id.ivBtnBgBottom, "field 'ivBtnBgBottom'", ImageView.class);
    target.vMaskEvent = Utils.findRequiredViewAsType(source, R.id.vMaskEvent, "field 'vMaskEvent'", DisallowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPlayTabFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding spent even if a later step throws.
    this.target = null;

    target.btnRefresh = null;
    target.llNetUnavaliableContainer = null;
    target.viewNodata = null;
    target.ivKgeBtn = null;
    target.ivKgeBtnInter = null;
    target.flKgeBtns = null;
    target.vBtnBg = null;
    target.ivBtnNormal = null;
    target.ivPlayBtnInter = null;
    target.flPlayBtnHand = null;
    target.tvPlaySelf = null;
    target.ivBtnPlay = null;
    target.llPlay = null;
    target.tvPlayControl = null;
    target.ivBtnControl = null;
    target.llControl = null;
    target.xrv = null;
    target.rlPlayBtns = null;
    target.rlContainer = null;
    target.ivBtnBgBottom = null;
    target.vMaskEvent = null;

    // Removing all three listeners releases the anonymous classes that hold the fragment, so the
    // fragment can be collected even if its views outlive it.
    ivBtnNormalView.setOnClickListener(null);
    ivBtnNormalView = null;
    ivBtnPlayView.setOnClickListener(null);
    ivBtnPlayView = null;
    ivBtnControlView.setOnClickListener(null);
    ivBtnControlView = null;
  }
}
