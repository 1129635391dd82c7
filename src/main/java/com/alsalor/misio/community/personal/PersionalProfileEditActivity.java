/*
 * Edits one part of the signed-in account's profile (nickname, birthday, signature or contact) and
 * saves it to the server. The integer "state" extra chooses which of the four sections initData
 * makes visible and prefills. Save runs getViewData, which validates the visible section and
 * records its number in loadint_state. It then calls updateUserInfoTask, which sends the request
 * through RetrofitHelper and keeps the subscription in compositeSubscription. On a success status,
 * onUpdateUserInfoSuccess writes the change to the stored UserNameModel through UserNameDao, posts
 * a UserVersionEvent and closes the screen. The edited values wait in instance fields between
 * validation and that callback.
 */
package com.alsalor.misio.community.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DialogUtils;
import com.alsalor.misio.util.LengthLimitWatcher;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人资料编辑
 */

public class PersionalProfileEditActivity extends BaseActivity implements View.OnClickListener {
    //日期
    private final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Paired with dayArr. For month m, dayArr[m-1] is the first day of m that belongs to the next
     * sign. Index 0 here is the sign spanning December and January, so index m-1 is the sign a
     * month starts in and index m is the sign it ends in.
     */
    private final String[] constellationArr = new String[]{"摩羯", "水瓶", "双鱼", "白羊", "金牛",
            "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手"};
    private TimePopupWindow pwTime;
    /**
     * Date the picker opens on. It is null until birthday_et's text parses or a date is picked.
     */
    private Date birthdayDate;
    //编辑数据
    private UserNameModel userNameModel;
    /**
     * Values sent by updateUserInfoTask. Only the edited section's values are set; the rest stay
     * null and go to the request as null.
     */
    private String nickname, signature, birthday, contact_id, contact_type, sexuality, address, city, address_code;
    /**
     * Section selector from the intent. 0, the default when the extra is absent, matches no
     * section, so nothing is shown.
     */
    private int state = 0;
    private int uid = 0;
    private View back;
    private TextView birthday_et, contact_tv, qq, weixin, tel, email;
    private EditText signature_et, nickname_et, contact_et;
    private View nickname_view, birthday_view, signature_view, contact_view, buttom_view;
    /**
     * Pattern of birthday_et's text. getViewData parses the same pattern back.
     */
    private SimpleDateFormat mViewFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private View contact_click, save_Edit;
    private View confirm, cancel;
    /**
     * Holds the update request's subscription so onDestroy can drop it.
     */
    CompositeSubscription compositeSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_persional);
        state = getIntent().getIntExtra("state", 0);
        uid = getIntent().getIntExtra("uid", 0);
        // Runs before initView. initData later replaces this model with AccountStore's copy.
        upDataLoadingUserNameModel(uid);
        compositeSubscription = new CompositeSubscription();
        initView();
        initData();
    }


    private void initView() {
        back = findViewById(R.id.back);
        save_Edit = findViewById(R.id.save_Edit);
        save_Edit.setOnClickListener(this);
        back.setOnClickListener(this);

        nickname_view = findViewById(R.id.nickname_view);
        nickname_et = (EditText) findViewById(R.id.nickname_et);
        nickname_et.addTextChangedListener(new LengthLimitWatcher(nickname_et, 16));

        birthday_view = findViewById(R.id.birthday_view);
        birthday_et = (TextView) findViewById(R.id.birthday_et);
        birthday_et.setOnClickListener(this);

        signature_view = findViewById(R.id.signature_view);
        signature_et = (EditText) findViewById(R.id.signature_et);

        contact_view = findViewById(R.id.contact_view);
        contact_click = findViewById(R.id.contact_click);
        contact_tv = (TextView) findViewById(R.id.contact_tv);
        contact_click.setOnClickListener(this);

        contact_et = (EditText) findViewById(R.id.contact_et);
        contact_et.addTextChangedListener(new LengthLimitWatcher(contact_et, 20));

        buttom_view = findViewById(R.id.buttom_view);

        confirm = findViewById(R.id.confirm);
        cancel = findViewById(R.id.cancel);
        qq = (TextView) findViewById(R.id.qq);
        weixin = (TextView) findViewById(R.id.weixin);
        tel = (TextView) findViewById(R.id.tel);
        email = (TextView) findViewById(R.id.email);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        tel.setOnClickListener(this);
        email.setOnClickListener(this);

        // Keeps the signature's weighted length at 50 or less.
        signature_et.addTextChangedListener(new TextWatcher() {
            String currentChar;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from scratch on every change, so deletions lower it as well.
                edit_size = 0;
                if (s == null || "".equals(s.toString())) {

                } else {
                    // Chinese characters count as two, everything else as one
                    for (int i = 0; i < s.toString().length(); i++) {
                        // Walks from the last character to the first; substring(len-i-1, len-i) is
                        // the character at index len-1-i. Only U+4E00 to U+9FA5 count as two, so
                        // other CJK characters and full-width punctuation count as one. Example:
                        // "ab中" gives 1+1+2 = 4.
                        currentChar = s.toString().substring(s.length() - i - 1, s.length() - i);
                        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
                        if (p.matcher(currentChar).matches()) {
                            edit_size = edit_size + 2;
                        } else {
                            edit_size = edit_size + 1;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // isEdit starts true, so the first change after setup passes unchecked and flips
                // the flag. In state 3 with a stored signature, that first change is initData's
                // setText, so a stored value over the limit is shown whole.
                if (!isEdit) {
                    if (edit_size > 50) {
                        // Removes the last character, not necessarily the one just typed. Editing
                        // the Editable here fires the watcher again, so trimming repeats one
                        // character at a time. Example: 26 Chinese characters weigh 52; one
                        // deletion brings it to 50 and stops.
                        s.delete(len - 1, len);
                    }
                } else {
                    isEdit = !isEdit;
                }
            }
        });
    }

    /**
     * Written by onTextChanged and read by afterTextChanged for the same change.
     */
    private int edit_size = 0;
    private boolean isEdit = true;

    private void initData() {
        state = getIntent().getIntExtra("state", 0);
        // Every case below reads from this copy for the uid AccountStore reports as current.
        userNameModel = AccountStore.loadUserName(AccountStore.getUid(), mContext);
        switch (state) {
            case 1://昵称
                if (userNameModel.getNickname() != null && !"".equals(userNameModel.getNickname())) {
                    nickname_et.setText(userNameModel.getNickname() + "");
                }
                nickname_view.setVisibility(View.VISIBLE);
                // Runs 500 ms later on the view's handler, after onCreate has returned. It focuses
                // the field with the cursor at the end of the existing text.
                nickname_et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nickname_et.setFocusableInTouchMode(true);
                        nickname_et.setSelection(nickname_et.getText().length());
                        nickname_et.requestFocus();
                        inputManager = (InputMethodManager) nickname_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                }, 500);

                break;
            case 2://星座
                // The birthday is stored as yyyyMMdd and shown as yyyy-MM-dd. A null value passes
                // this check, and dateformat turns it into "".
                if (!"".equals(userNameModel.getBirthday())) {
                    birthday_et.setText(dateformat(userNameModel.getBirthday()));
                }
                birthday_view.setVisibility(View.VISIBLE);
                break;
            case 3://签名
                if (userNameModel.getSignature() != null && !"".equals(userNameModel.getSignature())) {
                    signature_et.setText(userNameModel.getSignature() + "");
                }
                signature_view.setVisibility(View.VISIBLE);
                // Same delayed focus as the nickname section, but this one also asks the input
                // method to show the keyboard.
                signature_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signature_et.setFocusableInTouchMode(true);
                        signature_et.setSelection(signature_et.getText().length());
                        signature_et.requestFocus();
                        inputManager = (InputMethodManager) signature_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(signature_et, 0);
                    }
                }, 500);
                break;
            case 4:
                // A stored type is labelled in contact_tv and highlighted. Otherwise the type
                // defaults to "wechat" without updating either.
                if (userNameModel.getContact_type() != null && !"".equals(userNameModel.getContact_type())) {
                    contact_type = userNameModel.getContact_type();
                    contact_tv.setText(contact_type_text(contact_type));
                    contact_type_type(contact_type);
                } else {
                    contact_type = "wechat";
                }
                if (userNameModel.getContact_id() != null && !"".equals(userNameModel.getContact_id())) {
                    contact_id = userNameModel.getContact_id();
                    contact_et.setText(contact_id + "");
                }
                contact_view.setVisibility(View.VISIBLE);
                contact_et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contact_et.setFocusableInTouchMode(true);
                        contact_et.setSelection(contact_et.getText().length());
                        contact_et.requestFocus();
                        inputManager = (InputMethodManager) contact_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(contact_et, 0);
                    }
                }, 500);
                break;
            default:
                break;
        }
        //生日选择
        try {
            // Parsing fails on empty text, which is the case for every state except 2 with a
            // stored birthday. The exception is caught and birthdayDate stays null.
            birthdayDate = mViewFormatter.parse(birthday_et.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setRange(1940, 2000);

        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The picked date is kept so the picker reopens on it. It is written in the
                // display pattern so getViewData can parse it.
                birthdayDate = date;
                birthday_et.setText(mViewFormatter.format(date));
            }
        });

    }

    /**
     * Opens the DAO, reads the row for the given id and closes it before returning.
     */
    private void upDataLoadingUserNameModel(int uid) {
        UserNameDao dao = new UserNameDao(this);
        dao.open();
        userNameModel = dao.getById(uid);
        dao.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq:
                contact_type = "qq";
                contact_type_type(contact_type);
                break;
            case R.id.weixin:
                contact_type = "wechat";
                contact_type_type(contact_type);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save_Edit:
                getViewData();
                break;
            case R.id.birthday_et:
                // Opens the picker at the bottom of the birthday section, preset to birthdayDate.
                pwTime.showAtLocation(birthday_view, Gravity.BOTTOM, 0, 0, birthdayDate);
                break;
            case R.id.contact_click:
                buttom_view.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                // Only hides the sheet. contact_type keeps the last option tapped, and a later
                // save sends that value.
                buttom_view.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                // Labels the chosen type, hides the sheet, then adjusts the ID field for the new
                // type.
                contact_tv.setText(contact_type_text(contact_type));
                buttom_view.setVisibility(View.GONE);
                upDataContact(contact_type);
                break;
            case R.id.tel:
                contact_type = "phone";
                contact_type_type(contact_type);
                break;
            case R.id.email:
                contact_type = "email";
                contact_type_type(contact_type);
                break;
        }
    }

    InputMethodManager inputManager;

    /**
     * Swaps the ID field when the type changes. Example: stored wechat with ID "abc". Choosing qq
     * while the field shows "abc" clears it; choosing wechat again with the field empty restores
     * "abc". Any other typed text is kept.
     */
    private void upDataContact(String contact) {
        if (contact.equals(userNameModel.getContact_type())) {
            if (userNameModel.getContact_id() != null && !"".equals(userNameModel.getContact_id()) && "".equals(contact_et.getText().toString().trim())) {
                contact_et.setText(userNameModel.getContact_id() + "");
            }
        } else {
            if (userNameModel.getContact_id() != null && !"".equals(userNameModel.getContact_id()) && userNameModel.getContact_id().equals(contact_et.getText().toString().trim())) {
                contact_et.setText("");
            }
        }
    }

    /**
     * Label for a contact type code. An unknown or null code gives "".
     */
    public String contact_type_text(String contact_str) {
        if ("qq".equals(contact_str)) {
            return getString(R.string.strid_profile_tab_profile_QQ);
        } else if ("wechat".equals(contact_str)) {
            return getString(R.string.strid_profile_tab_profile_weChat);
        } else if ("phone".equals(contact_str)) {
            return getString(R.string.strid_profile_tab_profile_phone);
        } else if ("email".equals(contact_str)) {
            return "Email";
        }
        return "";
    }

    /**
     * Highlights the chosen option with btn_text1 and greys the other three. An unknown code
     * leaves every colour unchanged.
     */
    public void contact_type_type(String contact) {
        if ("qq".equals(contact)) {
            qq.setTextColor(getResources().getColor(R.color.btn_text1));
            weixin.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            tel.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            email.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
        } else if ("wechat".equals(contact)) {
            qq.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            weixin.setTextColor(getResources().getColor(R.color.btn_text1));
            tel.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            email.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
        } else if ("phone".equals(contact)) {
            qq.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            weixin.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            email.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            tel.setTextColor(getResources().getColor(R.color.btn_text1));
        } else if ("email".equals(contact)) {
            qq.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            weixin.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            tel.setTextColor(getResources().getColor(R.color.text_color_6e6e6e));
            email.setTextColor(getResources().getColor(R.color.btn_text1));
        }
    }

    //格式化时间
    public String dateformat(String time) {
        // Converts yyyyMMdd to yyyy-MM-dd, for example 19900315 to 1990-03-15. Null, empty or
        // unparsable input returns "". Parsing is lenient by default, so an out-of-range month or
        // day rolls over instead of failing.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            if(!TextUtils.isEmpty(time)){
                Date date = format.parse(time);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                return format1.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks each section in turn. Since initData shows only the state's section, loadint_state
     * ends up as that state's number. Any failed check shows a toast and returns without sending.
     */
    private void getViewData() {
        if (nickname_view.getVisibility() == View.VISIBLE) {
            nickname = nickname_et.getText().toString().trim();
            Log.i("tag", "nickname = " + nickname);
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.showToast(getString(R.string.strid_profile_tab_profile_null_nickname_alert), this);
                return;
            }
            loadint_state = 1;
        }
        if (birthday_view.getVisibility() == View.VISIBLE) {
            //生日转时间戳
            try {
                // Round-trips the shown date into the stored pattern, for example "1990-03-15" to
                // "19900315". Empty text throws here, so birthday becomes "" and the check below
                // stops the save.
                long birth = new SimpleDateFormat("yyyy-MM-dd").parse(birthday_et.getText().toString().trim()).getTime();
                birthday = new SimpleDateFormat("yyyyMMdd").format(new Date(birth));
            } catch (ParseException e) {
                birthday = "";
                e.printStackTrace();
            }
            Log.i("tag", "birthday = " + birthday);
            if (birthday == null || "".equals(birthday)) {
                ToastUtil.showToast(getString(R.string.strid_common_cannot_be_null), this);
                return;
            }
            loadint_state = 2;
        }
        if (signature_view.getVisibility() == View.VISIBLE) {
            // Not trimmed, unlike the nickname and contact ID, so a whitespace-only signature
            // passes the check.
            signature = signature_et.getText().toString();
            Log.i("tag", "signature = " + signature);
            if (TextUtils.isEmpty(signature)) {
                ToastUtil.showToast(getString(R.string.strid_common_cannot_be_null), this);
                return;
            }
            loadint_state = 3;
        }
        if (contact_view.getVisibility() == View.VISIBLE) {
            contact_id = contact_et.getText().toString().trim();
            if (TextUtils.isEmpty(contact_id)) {
                ToastUtil.showToast(getString(R.string.strid_common_cannot_be_null), this);
                return;
            }
            loadint_state = 4;
        }
        upDataUser();
    }

    private void upDataUser() {
        // Passes the nickname and signature through StringUtils.removeLineBreaks, and passes null
        // for whichever was not edited.
        updateUserInfoTask((nickname != null ? StringUtils.removeLineBreaks(nickname) : null),(signature != null ? StringUtils.removeLineBreaks(signature)  : null));
    }

    //星座解析
    public String getConstellation(int month, int day) {
        // Month must be 1 to 12, or dayArr throws. Example: March 25 has 25 ≥ dayArr[2] = 21,
        // giving index 3; March 10 gives index 2. December 22 or later needs its own branch,
        // because index 12 does not exist and it wraps to index 0. January from the 20th on gives
        // index 1, the same result the general rule would give.
        return month == 12 && day >= dayArr[month - 1] ? constellationArr[0]
                : month == 1 && day >= dayArr[month - 1] ? constellationArr[month]
                : day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }
    /*
       接口相关:开始
    */
    int loadint_state = 0;
    /**
     * loadint_state, set by getViewData, tells the success handler which field was saved. With no
     * network, only a toast is shown and no loading dialog is opened.
     */
    public void updateUserInfoTask(String newNickname, String newSignOut) {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showToast(StringUtils.getFormattedString(R.string.strid_common_network_disconnect));
        } else {
            LoadingDialogManager.show(this);
            // Sends every edit field from instance state plus App.address_code, the account token
            // and the device code. AsyncSchedulers.asyncTransformer is applied before subscribing.
            Subscription sub = RetrofitHelper.getUserApi().updateUser(newNickname, birthday, contact_type,
                    contact_id, newSignOut, null, App.address_code, AccountStore.getToken(), MiscUtils.getDeviceCode())
                    .compose(AsyncSchedulers.asyncTransformer())
                    .subscribe(UpdateUserInfoAction.create(this,newNickname,newSignOut), PersonalProfileEditUpdateErrorAction.create(this));
            // Held here so that clearing it in onDestroy unsubscribes a pending request.
            compositeSubscription.add(sub);
        }
    }

    /**
     * Static, and reaches the activity's fields through the parameter. The loading dialog is
     * dismissed first, whatever the status.
     */
    static void onUpdateUserInfoSuccess(PersionalProfileEditActivity activity,String newNickname, String newSignOut, SuccessModel successModel) {
        LoadingDialogManager.dismiss(activity);
        if (successModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
            // The change is applied both to this fresh account copy, which is persisted, and to
            // the activity's own model.
            UserNameModel userNameModel =  AccountStore.loadUserName(AccountStore.getUid(),activity.mContext);
            switch (activity.loadint_state){
                case 1:
                    if (newNickname != null){
                        userNameModel.setNickname(newNickname);
                        activity.userNameModel.setNickname(newNickname);
                    }
                    break;
                case 2:
                    userNameModel.setBirthday(activity.birthday);
                    activity.userNameModel.setBirthday(activity.birthday);
                    // Takes the last four characters of the yyyyMMdd birthday. Example: "19900315"
                    // gives day 15 and month 3, and since 15 < dayArr[2] = 21, the zodiac is
                    // constellationArr[2].
                    int day = Integer.valueOf(activity.birthday.substring(activity.birthday.length() - 2, activity.birthday.length()));
                    int month = Integer.valueOf(activity.birthday.substring(activity.birthday.length() - 4, activity.birthday.length() - 2));
                    userNameModel.setZodiac(activity.getConstellation(month,day));
                    activity.userNameModel.setZodiac(activity.getConstellation(month,day));
                    break;
                case 3:
                    if(newSignOut != null) {
                        userNameModel.setSignature(newSignOut);
                        activity.userNameModel.setSignature(newSignOut);
                    }
                    break;
                case 4:
                    userNameModel.setContact_type(activity.contact_type);
                    userNameModel.setContact_id(activity.contact_id);
                    activity.userNameModel.setContact_type(activity.contact_type);
                    activity.userNameModel.setContact_id(activity.contact_id);
                    break;
            }
            UserNameDao dao = new UserNameDao(activity.mContext);
            dao.open();
            // The stored profile is written before the event is posted, so listeners reading the
            // store see the new value.
            dao.update(userNameModel);
            dao.close();
            // PersionalProfileActivity receives this event and re-renders from the model it
            // carries.
            EventBus.getDefault().post(new UserVersionEvent(userNameModel));
            activity.finish();
            ToastUtil.showToast(activity.getString(R.string.strid_forum_topicedit_save_succeed), activity.mContext);
        }else {
            // For a non-success status, the server's message and status are shown in an error
            // dialog and the screen stays open for another try.
            DialogUtils.showErrorDialog(successModel.getMessage(),successModel.getStatus(), activity.mContext);
        }
    }

    static void onUpdateUserInfoError(PersionalProfileEditActivity activity, Throwable e) {
        // Only closes the loading dialog. No message is shown for a failed request.
        LoadingDialogManager.dismiss(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes the update request, so its callbacks are not delivered after the
        // screen is gone.
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    public String getuMengPageName() {
        return null;
    }

}
