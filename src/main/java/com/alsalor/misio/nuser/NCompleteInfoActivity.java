/*
 * Runs the screen where a user fills in avatar, sex, nickname, address and birthday, acting as the
 * View of NCompleteInfoContract while CompleteInfoPresenter holds the chosen sex, address code,
 * image handling and submit logic. onCreate binds the views, sets the presenter, runs initData
 * (formatters, date picker, cached values via shouView) and only then onClickEven, which needs the
 * picker initData creates. Clicks go through one onClick switch into the presenter. Picker dates
 * come back through setBirthdayFromPicker, image results through onActivityResult, and the address
 * choice through the shared App fields read in onResume.
 */
package com.alsalor.misio.nuser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.presenter.CompleteInfoPresenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TextLengthFilter;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善信息 界面
 */
@SuppressLint("SimpleDateFormat")
public class NCompleteInfoActivity extends BaseActivity implements View.OnClickListener, NCompleteInfoContract.View {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set to null by unbind in
     * onDestroy, so no code may touch them after onDestroy.
     */
    @BindView(R.id.complete_title_text)
    TextView mTitleText;
    @BindView(R.id.btn_take_photo)
    ExtendImageView mPhotoView;//头像ImageView
    @BindView(R.id.girlView)
    View girlView;// 女生
    @BindView(R.id.boyView)
    View boyView;// 男生
    @BindView(R.id.girlImageView)
    ImageView girlImageView;
    @BindView(R.id.boyImageView)
    ImageView boyImageView;
    @BindView(R.id.boyTextView)
    TextView boyTextView;
    @BindView(R.id.girlTextView)
    TextView girlTextView;
    @BindView(R.id.nickname)
    EditText mNameEdit;//昵称
    @BindView(R.id.addressArea)
    View mAddressView;//地址
    @BindView(R.id.birthDayArea)
    View mBirthDayView;//生日
    @BindView(R.id.address)
    EditText mAddressEdit;//地址
    @BindView(R.id.birthday)
    EditText mBirthdayEdit;//出生年月
    @BindView(R.id.selectHeadImgLayout)
    RelativeLayout selectHeadImgLayout;// 选着头像 布局
    @BindView(R.id.camerHeadImg)
    TextView camerHeadImg;
    @BindView(R.id.photoHeadImg)
    TextView photoHeadImg;
    @BindView(R.id.cancelHeadImg)
    TextView cancelHeadImg;
    @BindView(R.id.submit_btn)
    Button submitView;//保存按键

    /**
     * Maximum passed to TextLengthFilter for the nickname field; how characters are counted is up
     * to that filter.
     */
    private final int nicknameNum = 16;    // 昵称的字数长度
    /**
     * Passed to mPresenter.setSexuality and compared with the cached model's sexuality in
     * shouView; equals is case-sensitive, so the stored value must match exactly.
     */
    final String sexualityBoy = "male";// 传进去的 数据 是 男
    final String sexualityGirl = "female";// 传进去的 数据 是 女
    /**
     * Used with "yyyy-MM-dd" only to parse the 1990-01-01 default; mViewFormatter uses the
     * localized pattern from resources for the text shown in the birthday field.
     */
    private SimpleDateFormat mFormatter;//出生年月时间格式
    private SimpleDateFormat mViewFormatter;//出生年月时间格式
    private Unbinder unbinder;
    /**
     * Date the picker opens on: 1990-01-01 from initData, then replaced by each picker choice so
     * the picker reopens on the last date picked.
     */
    private Date birthdayDate;
    private TimePopupWindow pwTime;

    private NCompleteInfoContract.Presenter mPresenter;
    /**
     * Read from the "type" intent extra: 1 shows the complete-info title and lets shouView fill
     * the cached nickname; any other value, 0 by default, shows the new-user title and leaves the
     * nickname empty.
     */
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_info);
        // Binding comes before setPresenter and initData because both go on to use the bound
        // views.
        unbinder = ButterKnife.bind(this, this);
        setPresenter(new CompleteInfoPresenter(this, this));
        initData();
        // Must run after initData, since it registers the time-select listener on pwTime, which
        // initData creates.
        onClickEven();
    }

    /**
     * Turns a compact "yyyyMMdd" string such as "19900101" into the localized resource pattern.
     * Returns "" for null or empty input, and also when parsing fails, since the ParseException is
     * only printed.
     */
    public String dateformat(String dateTime) {
        String Dateformat = "";
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat(StringUtils.getFormattedString(R.string.strid_common_yyyyMMdd));
                Date date;
                date = new SimpleDateFormat("yyyyMMdd").parse(dateTime);
                Dateformat = sdf.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Dateformat;
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mTitleText.setText(getResources().getString(R.string.strid_account_common_complete_info_title));
        } else {
            mTitleText.setText(getResources().getString(R.string.strid_account_register_creat_newUser));
        }
        // Replaces any filters already set on the field with just this length filter.
        mNameEdit.setFilters(new InputFilter[]{new TextLengthFilter(nicknameNum)});
        // The cursor stays hidden until the nickname field itself is tapped (see the listener in
        // onClickEven).
        mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见

        AccountStore.loadUserName(AccountStore.getUid(), mContext);

        mFormatter = new SimpleDateFormat("yyyy-MM-dd");
        mViewFormatter = new SimpleDateFormat(getString(R.string.strid_common_yyyyMMdd));
        // A parse failure here would only print the exception and leave birthdayDate null for the
        // picker.
        try {
            birthdayDate = mFormatter.parse("1990-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Limits the picker's years with setRange(1940, 2000); the 1990 default lies within that
        // span.
        pwTime.setRange(1940, 2000);
        // Runs last so that mPresenter, both formatters and pwTime already exist when cached
        // values are shown.
        shouView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls every bound view field; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Handles every view registered in onClickEven; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.selectHeadImgLayout:
                // Tapping the panel's own background toggles it, sliding it out when visible and
                // in when hidden.
                if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
                    selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                    selectHeadImgLayout.setVisibility(View.GONE);
                } else {
                    selectHeadImgLayout.setVisibility(View.VISIBLE);
                    selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
                }
                break;
            case R.id.photoHeadImg:
                // pictureInIt is called before both openGallery and takePicture; the panel is then
                // slid out whichever source was chosen.
                mPresenter.pictureInIt();
                mPresenter.openGallery();
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                selectHeadImgLayout.setVisibility(View.GONE);
                break;
            case R.id.camerHeadImg:
                mPresenter.pictureInIt();
                mPresenter.takePicture();
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                selectHeadImgLayout.setVisibility(View.GONE);
                break;
            case R.id.cancelHeadImg:
                if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
                    selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                    selectHeadImgLayout.setVisibility(View.GONE);
                }
                break;

            // The avatar opens the photo-source panel only while it is hidden; the soft keyboard
            // is hidden either way, using the tapped view's window token.
            case R.id.btn_take_photo:
                mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见
                if (selectHeadImgLayout.getVisibility() == View.GONE) {
                    DeviceCodeLock.release(this);
                    selectHeadImgLayout.setVisibility(View.VISIBLE);
                    selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
                }
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.girlView:
                mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见
                changeStatusGrilView();
                // The same toast is shown on every sex tap, after the selection has already been
                // switched.
                ToastUtil.showToast(getResources().getString(R.string.strid_account_common_sex_not_modified), this);
                break;

            case R.id.boyView:
                mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见
                changeStatusBoyView();
                ToastUtil.showToast(getResources().getString(R.string.strid_account_common_sex_not_modified), this);
                break;
            case R.id.addressArea:
            case R.id.address:
                mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见
                // Disabled to block repeated taps while the address screen opens; onResume makes
                // it clickable again on return.
                mAddressView.setClickable(false);//  选择 地址时 禁止连续点击
                mPresenter.onCLickAddressEven();
                break;
            case R.id.birthDayArea:
            case R.id.birthday:
                mNameEdit.setCursorVisible(false);//设置输入框中的光标不可见
                // Focus is cleared before the picker opens at birthdayDate.
                mBirthdayEdit.clearFocus();
                pwTime.showAtLocation(mBirthdayEdit, Gravity.BOTTOM, 0, 0, birthdayDate);
                break;
            case R.id.submit_btn:
                // submitDispose is the gate: true submits through submitEven, false shows the
                // empty sex-or-name toast. The same check picks the button background in
                // setSubmitBg.
                if (mPresenter.submitDispose()) {
                    mPresenter.submitEven();
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.strid_account_common_sex_name_empty_toast), this);
                }
                break;
        }
    }

    @Override
    public void setPresenter(NCompleteInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void shouView() {
        // A null model leaves every field untouched. Sex goes through changeStatusBoyView or
        // changeStatusGrilView, so the presenter also receives the cached value; an unknown value
        // leaves neither option selected.
        UserNameModel model = mPresenter.getCacheData();
        if (model != null) {
            if (sexualityBoy.equals(model.getSexuality())) {
                changeStatusBoyView();
            } else if (sexualityGirl.equals(model.getSexuality())) {
                changeStatusGrilView();
            }

            if (model.getAvatar() != null && !"".equals(model.getAvatar())) {
                mPhotoView.loadUrl(model.getAvatar());
            }
            // The cached nickname is filled only when type is 1; the other fields are filled for
            // any type.
            if (model.getNickname() != null && !"".equals(model.getNickname()) && type == 1) {
                mNameEdit.setText(model.getNickname());
            }
            if (model.getBirthday() != null && !"".equals(model.getBirthday())) {
                // The cached birthday is expected as "yyyyMMdd"; if it cannot be parsed,
                // dateformat returns "" and the field shows empty.
                mBirthdayEdit.setText(dateformat(model.getBirthday()));
            }
            if (model.getAddress_code() != null && !"".equals(model.getAddress_code())) {
                mAddressEdit.setText(mPresenter.getAddress(model.getAddress_code()));
            }
        }
    }

    @Override
    public void changeStatusBoyView() {
        // The chosen option gets full alpha and the pressed drawable, the other 0.3 alpha and the
        // plain drawable; the presenter is told last so the screen and the presenter agree.
        boyImageView.setAlpha(1f);
        boyImageView.setBackground(getResources().getDrawable(R.drawable.sis_common_large_male_pressed));
        boyTextView.setAlpha(1f);
        girlImageView.setAlpha(0.3f);
        girlImageView.setBackground(getResources().getDrawable(R.drawable.sis_common_large_female));
        girlTextView.setAlpha(0.3f);
        mPresenter.setSexuality(sexualityBoy);
    }

    @Override
    public void setSubmitBg() {
        // Uses ccomplete_submit_bg1 when submitDispose is true and ccomplete_submit_bg otherwise;
        // it is called on every nickname change.
        if (mPresenter.submitDispose()) {
            submitView.setBackground(getResources().getDrawable(R.drawable.ccomplete_submit_bg1));
        } else {
            submitView.setBackground(getResources().getDrawable(R.drawable.ccomplete_submit_bg));
        }
    }

    @Override
    public void changeStatusGrilView() {
        girlImageView.setAlpha(1f);
        girlImageView.setBackground(getResources().getDrawable(R.drawable.sis_common_large_female_pressed));
        girlTextView.setAlpha(1f);
        boyImageView.setAlpha(0.3f);
        boyImageView.setBackground(getResources().getDrawable(R.drawable.sis_common_large_male));
        boyTextView.setAlpha(0.3f);
        mPresenter.setSexuality(sexualityGirl);
    }

    @Override
    public void onClickEven() {
        mPhotoView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        boyView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mBirthDayView.setOnClickListener(this);
        mAddressEdit.setOnClickListener(this);
        mBirthdayEdit.setOnClickListener(this);
        selectHeadImgLayout.setOnClickListener(this);
        camerHeadImg.setOnClickListener(this);
        photoHeadImg.setOnClickListener(this);
        cancelHeadImg.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // A chosen date goes through the static helper, which stores it and shows it in the field.
        pwTime.setOnTimeSelectListener(date -> setBirthdayFromPicker(this, date));
        mNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameEdit.setCursorVisible(true);//设置输入框中的光标可见
            }
        });
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit recomputes the submit background, so the button follows the
                // presenter's current check.
                setSubmitBg();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Stores the date so the picker reopens on it and writes it to the field in the localized
     * mViewFormatter pattern.
     */
    static void setBirthdayFromPicker(NCompleteInfoActivity activity, Date date) {
        activity.birthdayDate = date;
        activity.mBirthdayEdit.setText(activity.mViewFormatter.format(date));
    }

    @Override
    public String getNickname() {
        return mNameEdit.getText().toString();
    }

    @Override
    public String getCity() {
        return mAddressEdit.getText().toString();
    }

    @Override
    public String getBirthday() {
        String trim = mBirthdayEdit.getText().toString();
        // When the field is empty, the layout's hint text is returned instead, so callers receive
        // that hint as the birthday value.
        if (trim == null || "".equals(trim)) {
            return mBirthdayEdit.getHint().toString();
        } else {
            return mBirthdayEdit.getText().toString();
        }
    }

    @Override
    public void showPhotoView(String path) {
        mPhotoView.getHierarchy().setPlaceholderImage(R.drawable.loadfaild);
        mPhotoView.loadUrl("file://" + path);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, before super.onActivityResult is reached.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CompleteInfoPresenter.REQUEST_PICK_IMAGE: // 相册
                mPresenter.requestCodeGallery(data);
                break;

            // For the camera only the crop step is started; the returned Intent is not passed on.
            case CompleteInfoPresenter.REQUEST_TAKE_PHOTO: // 拍照
                mPresenter.startCropImage();
                break;

            case CompleteInfoPresenter.REQUEST_CROP_IMAGE: // 裁剪
                mPresenter.requestCodeCropImage(data);
                break;

            default:
                break;
        }

        // Reached only for RESULT_OK, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the clickability that the address tap in onClick turned off.
        mAddressView.setClickable(true);//  选择 地址后 允许 点击
        // Text comes from the shared App fields: empty country leaves the field as it is; an empty
        // province shows only country; an empty city shows "country province"; otherwise "province
        // city", e.g. country "A", province "B", city "C" gives "B C".
        if (!"".equals(App.country)) {
            if (!"".equals(App.province)) {
                if (!"".equals(App.city)) {
                    mAddressEdit.setText(App.province + " " + App.city);
                } else {
                    mAddressEdit.setText(App.country + " " + App.province);
                }
            } else {
                mAddressEdit.setText(App.country);
            }
        }
        // The address code is handed over on every resume, whether or not a new choice was made,
        // since App.address_code is not cleared here; the three name fields are cleared so one
        // choice is applied once.
        mPresenter.setAddressCode(App.address_code);
        App.country = "";
        App.province = "";
        App.city = "";
    }

    @Override
    public String getuMengPageName() {
        return "CompleteInfoActivity";
    }
}
