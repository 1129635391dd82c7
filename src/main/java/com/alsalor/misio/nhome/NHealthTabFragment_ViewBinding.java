/*
 * Connects the health tab fragment's view fields to the views of its inflated layout by resource
 * id, and routes taps on ivKgeBtn through a debouncing listener to the fragment's onClick. Each
 * findRequired lookup throws IllegalStateException with the quoted field description when the id
 * is absent or the type does not match, so a layout change surfaces at bind time. unbind undoes
 * all of this once: it nulls every field, detaches the listener and refuses a second call.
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

public class NHealthTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private NHealthTabFragment target;

  /**
   * The clicked view is kept separately so its listener can still be removed after the fragment's
   * fields have been nulled.
   */
  private View ivKgeBtnView;

  @UiThread
  public NHealthTabFragment_ViewBinding(final NHealthTabFragment target, View source) {
    this.target = target;

    View view;
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.llNetUnavaliableContainer = Utils.findRequiredViewAsType(source, R.id.llNetUnavaliableContainer,
        "field 'llNetUnavaliableContainer'", LinearLayout.class);
    target.viewNodata = Utils.findRequiredViewAsType(source, R.id.view_nodata, "field 'viewNodata'", FrameLayout.class);
    // The untyped lookup comes first because the raw View is needed both for the cast into the
    // field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.ivKgeBtn, "field 'ivKgeBtn' and method 'onClick'");
    target.ivKgeBtn = Utils.castView(view, R.id.ivKgeBtn, "field 'ivKgeBtn'", ImageView.class);
    ivKgeBtnView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on the next main-thread post, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivKgeBtnInter = Utils.findRequiredViewAsType(source, R.id.ivKgeBtnInter, "field 'ivKgeBtnInter'", ImageView.class);
    target.flKgeBtns = Utils.findRequiredViewAsType(source, R.id.flKgeBtns, "field 'flKgeBtns'", FrameLayout.class);
    // The field vBtnBg is bound to the id vBtnBgGrad and typed only as View, so no cast check
    // applies to it.
    target.vBtnBg = Utils.findRequiredView(source, R.id.vBtnBgGrad, "field 'vBtnBg'");
    target.ivBtnNormal = Utils.findRequiredViewAsType(source, R.id.ivBtnNormal, "field 'ivBtnNormal'", ImageView.class);
    target.ivPlayBtnInter = Utils.findRequiredViewAsType(source, R.id.ivPlayBtnInter, "field 'ivPlayBtnInter'", ImageView.class);
    target.flPlayBtnHand = Utils.findRequiredViewAsType(source, R.id.flPlayBtnHand, "field 'flPlayBtnHand'", FrameLayout.class);
    target.tvPlaySelf = Utils.findRequiredViewAsType(source, R.id.tvPlaySelf, "field 'tvPlaySelf'", TextView.class);
    target.ivBtnPlay = Utils.findRequiredViewAsType(source, R.id.ivBtnPlay, "field 'ivBtnPlay'", ImageView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    target.tvPlayControl = Utils.findRequiredViewAsType(source, R.id.tvPlayControl, "field 'tvPlayControl'", TextView.class);
    target.ivBtnControl = Utils.findRequiredViewAsType(source, R.id.ivBtnControl, "field 'ivBtnControl'", ImageView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.llControl, "field 'llControl'", LinearLayout.class);
    target.rlPlayBtns = Utils.findRequiredViewAsType(source, R.id.rlPlayBtns, "field 'rlPlayBtns'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.vMaskEvent = Utils.findRequiredViewAsType(source, R.id.vMaskEvent, "field 'vMaskEvent'", DisallowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHealthTabFragment target = this.target;
    // A second call fails immediately rather than dereferencing the already-null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding is marked unbound even if a later
    // line throws.
    this.target = null;

    target.xrv = null;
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
    target.rlPlayBtns = null;
    target.rlContainer = null;
    target.vMaskEvent = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, letting the
    // fragment be collected while the view lives on.
    ivKgeBtnView.setOnClickListener(null);
    ivKgeBtnView = null;
  }
}
