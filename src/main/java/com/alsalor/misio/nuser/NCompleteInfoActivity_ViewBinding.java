/*
 * ButterKnife view binder for NCompleteInfoActivity: its constructor finds each bound id in the
 * source view and assigns the matching activity field, and unbind clears them all again. The
 * activity gets an instance through ButterKnife.bind(this, this) and keeps it as its Unbinder,
 * calling unbind in onDestroy. The fields listed here must match the activity's @BindView fields
 * one for one.
 */
package com.alsalor.misio.nuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.misio.R;
import com.alsalor.misio.view.ExtendImageView;

public class NCompleteInfoActivity_ViewBinding implements Unbinder {
  private NCompleteInfoActivity target;

  @UiThread
  public NCompleteInfoActivity_ViewBinding(NCompleteInfoActivity target) {
    // With no source given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NCompleteInfoActivity_ViewBinding(NCompleteInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field text names the field in the message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.complete_title_text, "field 'mTitleText'", TextView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'mPhotoView'", ExtendImageView.class);
    // These four fields are plain View, so findRequiredView is used and no type is checked.
    target.girlView = Utils.findRequiredView(source, R.id.girlView, "field 'girlView'");
    target.boyView = Utils.findRequiredView(source, R.id.boyView, "field 'boyView'");
    target.girlImageView = Utils.findRequiredViewAsType(source, R.id.girlImageView, "field 'girlImageView'", ImageView.class);
    target.boyImageView = Utils.findRequiredViewAsType(source, R.id.boyImageView, "field 'boyImageView'", ImageView.class);
    target.boyTextView = Utils.findRequiredViewAsType(source, R.id.boyTextView, "field 'boyTextView'", TextView.class);
    target.girlTextView = Utils.findRequiredViewAsType(source, R.id.girlTextView, "field 'girlTextView'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNameEdit'", EditText.class);
    target.mAddressView = Utils.findRequiredView(source, R.id.addressArea, "field 'mAddressView'");
    target.mBirthDayView = Utils.findRequiredView(source, R.id.birthDayArea, "field 'mBirthDayView'");
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressEdit'", EditText.class);
    target.mBirthdayEdit = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayEdit'", EditText.class);
    target.selectHeadImgLayout = Utils.findRequiredViewAsType(source, R.id.selectHeadImgLayout, "field 'selectHeadImgLayout'", RelativeLayout.class);
    target.camerHeadImg = Utils.findRequiredViewAsType(source, R.id.camerHeadImg, "field 'camerHeadImg'", TextView.class);
    target.photoHeadImg = Utils.findRequiredViewAsType(source, R.id.photoHeadImg, "field 'photoHeadImg'", TextView.class);
    target.cancelHeadImg = Utils.findRequiredViewAsType(source, R.id.cancelHeadImg, "field 'cancelHeadImg'", TextView.class);
    target.submitView = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NCompleteInfoActivity target = this.target;
    // A second unbind throws here; target is cleared first so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still uses these fields gets null.
    target.mTitleText = null;
    target.mPhotoView = null;
    target.girlView = null;
    target.boyView = null;
    target.girlImageView = null;
    target.boyImageView = null;
    target.boyTextView = null;
    target.girlTextView = null;
    target.mNameEdit = null;
    target.mAddressView = null;
    target.mBirthDayView = null;
    target.mAddressEdit = null;
    target.mBirthdayEdit = null;
    target.selectHeadImgLayout = null;
    target.camerHeadImg = null;
    target.photoHeadImg = null;
    target.cancelHeadImg = null;
    target.submitView = null;
  }
}
