/*
 * Runs the international login screen, from credentials or a Facebook or WeChat authorization to a
 * verified session. A password login or a ShareSDK callback returns a token, and
 * loginWithTokenTask checks that token before starting parallel fetches of user data, settings,
 * adopted monsters, version info and monster configuration. Every request goes through
 * RetrofitHelper with AsyncSchedulers.asyncTransformer, and results are written into AccountStore,
 * a DAO or VdiskPreferences. The loading dialog is shown when a login path starts and dismissed on
 * failure branches, while on success userTask's navigation ends the screen. The fields click and
 * login_mode carry state from the click handler and the third-party callback into the later
 * requests.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.NCompleteInfoActivity;
import com.alsalor.misio.presenter.BaseImagePresenter;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.presenter.PushPresenter;
import com.alsalor.misio.receiver.RegisterReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.EditTextWatcher;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.TextSpanUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.MonsterDialog;
import com.alsalor.misio.view.Rotate3dAnimation;
import com.alsalor.misio.view.RotateLoading;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * A single onClick serves every button here, picking the branch by comparing the clicked view
 * against the stored view fields.
 */
public class InternationalLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    private EditText tel;
    private EditText password;
    private TextView forgetpwd;
    private TextView register;
    private Button loginBtn;
    private View guest;
    private View switchover_btn;

    private InputMethodManager imm;
    private String deviceID;
    private RegisterReceiver mRegisterReceiver;
    /**
     * Read from the launching intent; when true, the system transition is suppressed and the first
     * onResume plays the 3D flip.
     */
    boolean isAnimation;
    /**
     * Boxed and true by default; only thirdPartyLogin overwrites it from the server reply, and
     * userTask uses it to choose home (true) or profile completion (false).
     */
    private Boolean login_mode = true;
    private View llPhone;
    private View llPwd;
    private View faceBookView;
    private View whatsAppView;
    private View v_fb_border;
    private View v_wx_border;
    /**
     * Filled from extras in onCreate; when true, onBackPressed also exits the whole app after this
     * screen closes.
     */
    private Boolean closeFlag = false;

    /**
     * True when the launching extras carry SFROM equal to "lock"; a successful token login then
     * clears the uid-keyed value in AccountStore.
     */
    private boolean mIsFromLockUI;
    private RotateLoading rotateloading;
    View view;
    private View agreementView;
    private TextView agreementTextView;
    /**
     * Holds the platform tag ("facebook" or "weixin") set when authorization starts; paListener
     * sends it as the platform of thirdPartyLogin.
     */
    String click="";
    private long exitTime;
    /**
     * Restored from the bundle in onCreate and written back in onSaveInstanceState, so the value
     * survives recreation.
     */
    private int mType;
    /**
     * Starts true and is cleared by rotate3dAnimation, so the flip plays at most once per instance
     * even though onResume repeats.
     */
    private boolean isRotate = true;
    /**
     * Preference key shared by onStart and the login tasks: loginTask writes 0 and thirdPartyLogin
     * writes 1, 2 or 3 depending on the platform.
     */
    public static final String SP_KEY_LAST_THIRD_LOGIN_TYPE = "SP_KEY_LAST_THIRD_LOGIN_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAnimation = getIntent().getBooleanExtra("isAnimation",false);
        // A zero-length transition leaves the visual change to the flip animation that onResume
        // starts.
        if (isAnimation)
        overridePendingTransition(0, 0);
        setContentView(R.layout.international_login);
        // When the caller reports an expired token, App.finshBelowTop is called and a relogin
        // toast is shown before the screen builds.
        if (getIntent().getBooleanExtra("TokenExpire", false)) {
            App.getInstance().finshBelowTop();
            ToastUtil.showToast(getString(R.string.strid_common_token_expire_please_relogin),mContext);
        }
        view=findViewById(R.id.view);
        agreementView=findViewById(R.id.agreementView);
        agreementTextView=(TextView)findViewById(R.id.agreementTextView);
        // The container is made visible up front; the flip later animates this same view.
        view.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        rotateloading=(RotateLoading)findViewById(R.id.rotateloading);
        loginBtn =(Button)findViewById(R.id.login_btn);
        guest = findViewById(R.id.ll_login_guest);
        register=(TextView)findViewById(R.id.register);

        tel = (EditText) findViewById(R.id.telEditText);
        tel.addTextChangedListener(new EditTextWatcher(tel));

        switchover_btn=findViewById(R.id.ll_bottom_btn);
        switchover_btn.setVisibility(View.VISIBLE);
        faceBookView=findViewById(R.id.international_facebook_btn);
        whatsAppView=findViewById(R.id.international_whatsapp_btn);
        v_fb_border=findViewById(R.id.v_fb_border);
        v_wx_border=findViewById(R.id.v_wx_border);
        faceBookView.setOnClickListener(this);
        whatsAppView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        switchover_btn.setOnClickListener(this);
        password = (EditText) findViewById(R.id.passwordEditText);
        // Copying the phone field's typeface keeps both inputs in one font even if the password
        // field's input type would pick another.
        password.setTypeface(tel.getTypeface());
        password.addTextChangedListener(new EditTextWatcher(password));

        forgetpwd = (TextView) findViewById(R.id.forgetpwd);
        llPhone = findViewById(R.id.llphone);
        // Tapping anywhere in the row focuses the phone field and raises the keyboard, giving a
        // larger touch target than the EditText itself; the password row below works the same way.
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel.requestFocus();
                imm.showSoftInput(tel, 0);
            }
        });
        llPwd = findViewById(R.id.llPwd);
        llPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password.requestFocus();
                imm.showSoftInput(password, 0);
            }
        });

        loginBtn.setOnClickListener(this);
        register.setOnClickListener(this);
        guest.setOnClickListener(this);
        forgetpwd.setOnClickListener(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException without phone-state permission, in which case
        // deviceID is stored as null instead of failing onCreate.
        try {
            deviceID = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceID = null;
        }

        // Registered once per instance and paired with unregisterReceiver in onDestroy.
        if (mRegisterReceiver == null) {
            mRegisterReceiver = new RegisterReceiver(this);
            IntentFilter filter = BroadcastActions.createRegOkFilter();
             registerReceiver(mRegisterReceiver, filter);
        }
        Bundle extras = getIntent().getExtras();
        // Intent extras win over saved state: with extras present they are used; with no extras
        // but saved state, the saved bundle stays; with neither, the bundle is null, so callers
        // are expected to pass extras.
        if (extras != null || savedInstanceState == null) {
            savedInstanceState = extras;
        }
        // Absent keys read as defaults: no "type" gives 0, no "closeFlag" gives false, and no
        // "SFROM" leaves mIsFromLockUI false.
        mType = savedInstanceState.getInt("type");
        closeFlag = savedInstanceState.getBoolean("closeFlag");
        mIsFromLockUI = "lock".equals(savedInstanceState.getString("SFROM"));

        try {
            // Highlights the protocol phrase inside the agreement text; any exception is only
            // printed, leaving the text unstyled rather than stopping onCreate.
            TextSpanUtils.setHighlightText(agreementTextView, getResources().getString(R.string.strid_account_login_protocol_v4), getResources().getString(R.string.strid_account_register_protocal_content_2), getResources().getColor(R.color.login_service_txt), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first; with closeFlag set the app then exits
        // rather than returning to an earlier screen.
        if(closeFlag) {
            App.getInstance().exit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only mType is saved here; closeFlag and the lock origin are read again from the intent
        // extras, which Android keeps across recreation.
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: the flip plays only when the caller asked for it and it has
        // not already run.
        if(isRotate && isAnimation){
            rotate3dAnimation();
        }
    }
   @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 3D旋转动画效果
     */
    private void rotate3dAnimation() {
        // The pivot is the screen centre, computed from the default display's width and height.
        final float centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        final float centerY = getWindowManager().getDefaultDisplay().getHeight() / 2.0f;
        final float depthZ = 310.0f;
        // The angles -270 to -360 sweep 90 degrees and end at a whole turn, with a depth of 310
        // and the final constructor flag false.
        Rotate3dAnimation rotation = new Rotate3dAnimation(-270, -360, centerX, centerY, depthZ, false);
        rotation.setDuration(500);
        // Fill-after keeps the end transform once the 500 ms decelerating run stops.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        view.startAnimation(rotation);
        // Cleared as soon as the animation is started so later onResume calls skip it.
        isRotate = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every onStart so the border mark reflects the stored login type each time the
        // screen becomes visible.
        int lastLoginType = App.getInstance().sp
                .getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE);
        showThirdBorder(lastLoginType);
    }

    /**
     * 显示三方登录边框标识
     */
    public void showThirdBorder(int loginType) {
        // Only 4 and 5 light a border; any other stored value, such as 0 from a password login,
        // leaves both borders untouched, and nothing here hides them.
        switch (loginType) {
            case 4:// facebook登录
                v_fb_border.setVisibility(View.VISIBLE);
                break;
            case 5:// 微信登录
                v_wx_border.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterReceiver);
    }

    @Override
    public void onClick(View v) {
        // Set on every click; only the switch-over branch resets it to false before leaving, and
        // loginWithTokenTask persists the value after a successful login.
        App.islanguage=true;
        if (v == loginBtn) {
            // Both fields are trimmed, and the login type sent with them is fixed to "email".
            String[] datas={tel.getText().toString().trim(),password.getText().toString().trim(),"email"};
            // The network check comes first so an offline tap shows a toast instead of starting a
            // request.
            if(NetWorkUtil.isNetworkAvailable(mContext)){
                loginTask(datas[0],datas[1],datas[2]);
            }else{
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),mContext);
            }
        } else if (v == register) {
            startNextActivity(1);
        } else if (v == guest) {
            // Guest entry shows the dialog, resets the message count and reports the visit; the
            // preference flag makes only the first guest visit use the first-entry report, and
            // startNextActivity(3) then just finishes this screen.
            LoadingDialogManager.show(this);
            AccountStore.setMessageCount(0);

            if (App.getInstance().sp.getBoolean(
                    "KEY_SP_UMENG_ISFIRST_OPEN_REGUI_BYVISITOR", true)) {
                UmengStats.reportFirstRegUIEnterByVisitor(mContext);
                App.getInstance().sp.putBoolean(
                        "KEY_SP_UMENG_ISFIRST_OPEN_REGUI_BYVISITOR", false);
            } else {
                UmengStats.reportRegUIEnterByVisitor(mContext);
            }
            startNextActivity(3);
        } else if (v == forgetpwd) {
            startActivity(new Intent(getApplicationContext(),
                    InternationalChangePasswordActivity.class));
        }else if(v==faceBookView){
            LoadingDialogManager.show(this);
            if(NetWorkUtil.isNetworkAvailable(mContext)){
                try {
                    // The listener is attached before showUser(null) requests the authorized
                    // profile, so results reach paListener; click records the platform that
                    // thirdPartyLogin will send.
                    Platform sau = ShareSDK.getPlatform(Facebook.NAME);
                    sau.setPlatformActionListener(paListener);
                    sau.showUser(null);
                    sau.removeAccount(true);
                    click = "facebook";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),mContext);
                // No request was started, so the dialog shown above is dismissed here.
                LoadingDialogManager.dismiss(this);
            }

        }else if(v==whatsAppView){
            LoadingDialogManager.show(this);
            // When the SDK reports no valid WeChat client, a toast asks the user to install it and
            // the dialog is dismissed.
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                if(NetWorkUtil.isNetworkAvailable(mContext)){
                    try {
                        Platform sau = ShareSDK.getPlatform(Wechat.NAME);
                        sau.setPlatformActionListener(paListener);
                        sau.showUser(null);
                        sau.removeAccount(true);
                        click = "weixin";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),mContext);
                    LoadingDialogManager.dismiss(this);
                }
            }else {
                ToastUtil.showToast(getString(R.string.strid_play_game_remote_install_weixin),mContext);
                LoadingDialogManager.dismiss(this);
            }
        }else if(v==switchover_btn){
            // Switches to LoginActivity with type 0 and isAnimation set so that screen plays its
            // own flip; islanguage is turned off and this screen finishes.
            App.islanguage = false;
            Intent intent = new Intent();
            intent.setClass(InternationalLoginActivity.this,LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            intent.putExtras(bundle);
            intent.putExtra("isAnimation",true);
            startActivity(intent);
            finish();
        }else if(v==agreementView){
            startActivity(new Intent(mContext, RegisterUserProtocolActivity.class));
        }
    }
    /**
     * token and userId live in the listener instance and persist between callbacks; they are
     * filled only for ACTION_USER_INFOR, and for any other completed action the previously stored
     * values, null at first, are what thirdPartyLogin receives.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        String token;
        String userId;
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            if (action == Platform.ACTION_USER_INFOR) {
                PlatformDb platDB = plat.getDb();
                token = platDB.getToken();
                String userGender = platDB.getUserGender();
                String userIcon = platDB.getUserIcon();
                userId = platDB.getUserId();
                String userName = platDB.getUserName();
            }
            String[] arr = {userId,token,click};
            Log.i("tag",userId+":  "+click);
             thirdPartyLogin(arr[0], arr[1], arr[2]);

        }
        public void onError(Platform platform, int action, Throwable t) {
            // Authorization errors and cancellations end the flow here: the dialog is dismissed
            // and a short toast is shown, and no login request is made.
            LoadingDialogManager.dismiss(InternationalLoginActivity.this);
            Toast.makeText(getApplicationContext(), "Authorize fail",Toast.LENGTH_SHORT).show();
        }
        public void onCancel(Platform platform, int action) {
            LoadingDialogManager.dismiss(InternationalLoginActivity.this);
            Toast.makeText(getApplicationContext(), "Authorize cancel",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 登录任务
     */
    public void loginTask(final String username, final String password, final String login_type) {
        // 显示progress
        LoadingDialogManager.show(this);
        // The string status "200" marks success; any other status is parsed with Integer.valueOf
        // and passed with the message to AccountStore.navigateWithId.
        RetrofitHelper.getLoginApi().login(null, username, password, login_type, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .doOnTerminate(() -> {
                })
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        // A password login records type 0, which showThirdBorder does not match,
                        // so no border is lit on the next onStart.
                        App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 0);
                        AccountStore.setGuest(false);
                        AccountStore.setToken(msg.data.token);
                        AccountStore.setUid(msg.data.id);
                        // Token and uid are stored first because loginWithTokenTask and the tasks
                        // it starts read them back from AccountStore.
                        loginWithTokenTask();
                    } else {
                        AccountStore.navigateWithId(Integer.valueOf(msg.status), this, msg.message);
                        LoadingDialogManager.dismiss(this);
                    }
                }, e -> {
                    LoadingDialogManager.dismiss(this);
                    // Every error from this request is shown as a network disconnection.
                    showToast(getString(R.string.strid_common_network_disconnect));
                });

    }

    /**
     * 获取userinfoTask
     */
    public void loginWithTokenTask() {

        // Verifies the stored token. On success the islanguage flag is persisted, the push alias
        // is bound to the uid, and five requests start together; only userTask navigates, while
        // the others write storage without reporting back.
        RetrofitHelper.getLoginApi().tokenLogin(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        App.getInstance().sp.putBoolean("islanguage", App.islanguage);
                        PushPresenter.bindUserAlias(AccountStore.getUid());
                        if (mIsFromLockUI) {
                            // When the screen was opened from the lock UI, the value keyed by the
                            // uid is reset to an empty string.
                            AccountStore.putValue(String.valueOf(AccountStore.getUid()), "");
                        }
                        userTask();
                        settingnInfoTask();
                        userAdoptMonstersTask();
                        checkVersion2Task();
                        monsterConfigTask();
                    } else {
                        AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                        LoadingDialogManager.dismiss(this);
                    }
                }, e -> LoadingDialogManager.dismiss(this));
    }

    /**
     * 获取user信息
     */
    public void userTask() {
        // Upserts the profile by uid, then navigates with login_mode: true goes to home (2) and
        // false to profile completion (5). A password login never changes login_mode, so it always
        // reaches home.
        RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    // With a null reply nothing happens here, and the loading dialog stays up.
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            UserNameDao dao = new UserNameDao(mContext);
                            dao.open();
                            // Inserts when no row exists for the uid and updates otherwise, with
                            // the DAO opened before and closed after.
                            if (dao.getById(AccountStore.getUid()) == null && dao.getById(AccountStore.getUid()) == null) {
                                dao.insert(msg.data);
                            } else {
                                dao.update(msg.data);
                            }
                            dao.close();
                            if (login_mode) {
                                startNextActivity(2);
                            } else {
                                startNextActivity(5);
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                            LoadingDialogManager.dismiss(this);
                        }
                    }
                }, e -> LoadingDialogManager.dismiss(this));
    }

    /**
     * 获取user设置信息
     */
    public void settingnInfoTask() {

        // Stores the settings by uid with the same insert-or-update rule; non-200 replies and
        // errors are ignored.
        RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        SettingDao dao = new SettingDao(mContext);
                        dao.open();
                        if (dao.queryByUserId(AccountStore.getUid()) == null) {
                            dao.insert(msg.data);
                        } else {
                            dao.update(msg.data);
                        }
                        dao.close();
                    }
                }, e -> {
                });
    }

    /**
     * 获取用户领养宠物
     */
    public void userAdoptMonstersTask() {

        // The uid is passed for both arguments, and the whole reply, not just its data, is saved
        // as JSON under "monsterList".
        RetrofitHelper.getUserApi().getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        new VdiskPreferences().putString("monsterList", new Gson().toJson(msg));
                    }
                }, e -> {
                });
    }

    /**
     * 登录接口
     *
     * @param userId
     *         用户ID
     * @param vtoken
     *         第三方登录参数
     * @param thirdplatform
     *         登录平台（新浪：weibo QQ:qq  微信:weixin）
     */
    public void thirdPartyLogin(final String userId, final String vtoken, final String thirdplatform) {
        // On success the platform name maps to the stored type: "weixin" to 1, "qq" to 2, "weibo"
        // to 3; "facebook" matches none, so its stored type stays as it was. The session then
        // continues exactly as after a password login.
        RetrofitHelper.getLoginApi().thirdpartylogin(userId, vtoken, thirdplatform, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        if ("weixin".equals(thirdplatform)) {
                            App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 1);
                        } else if ("qq".equals(thirdplatform)) {
                            App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 2);
                        } else if ("weibo".equals(thirdplatform)) {
                            App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 3);
                        }
                        // This is the only place login_mode changes; userTask reads it to choose
                        // the next screen.
                        login_mode = msg.data.login_mode;
                        AccountStore.setGuest(false);
                        AccountStore.setToken(msg.data.token);
                        AccountStore.setUid(msg.data.id);
                        loginWithTokenTask();
                    } else {
                        AccountStore.navigateWithId(Integer.valueOf(msg.status), this, msg.message);
                        LoadingDialogManager.dismiss(this);
                    }
                }, e -> {
                    showToast(getString(R.string.strid_common_network_disconnect));
                    LoadingDialogManager.dismiss(this);
                });

    }

    /**
     * 检查版本更新
     */
    public void checkVersion2Task() {

        // Stores the version reply in App.versionMode and compares the server build, parsed as an
        // int, with the installed versionCode. For example, build "42" against installed 40 posts
        // a sticky UserVersionEvent, which a subscriber registered later still receives. The JS
        // update check runs on every 200 reply, newer build or not.
        RetrofitHelper.getServiceApi().getServiceVersion()
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if ("200".equals(msg.status)) {
                        App.versionMode = msg.data;
                        if (Integer.valueOf(msg.data.app.build) > getVersion()) {
                            EventBus.getDefault().postSticky(new UserVersionEvent(msg.data));
                        }
                        new HealthJsPresenter().checkForJsUpdate();
                    }
                }, e -> {
                });
    }

    /**
     * Returns 0 when the package lookup fails, so any positive server build then counts as newer.
     */
    public int getVersion() {
        int versionCode = 0;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Routing codes: 1 opens registration and keeps this screen; 2 and 4 open home and finish; 3
     * only finishes; 5 opens profile completion with type 0 and finishes; any other code finishes.
     */
    private void startNextActivity(int toUI) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (toUI == 1) {
            // 跳转到注册
            intent.setClass(this, InternationalRegisterActivity.class);
            startActivity(intent);
        } else if (toUI == 2) {
            StartIntentUtils.startHomeActivity(mContext);
            finish();

        } else if (toUI == 3) {
            finish();
        } else if (toUI == 4) {
            StartIntentUtils.startHomeActivity(mContext);
            finish();

        } else if (toUI == 5){
            intent.setClass(this, NCompleteInfoActivity.class);
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            // finish follows immediately, so this screen leaves the stack as the completion screen
            // opens.
            startActivityForResult(intent, 1);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public String getuMengPageName() {
        return "InternationalLoginActivity";
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also dismisses any loading dialog and finishes before the default key
        // handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            LoadingDialogManager.dismiss(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 获取怪物配置信息
     */
    private void monsterConfigTask() {

        // The first flatMap saves the whole config reply as JSON under "MonsterConfigModel", then
        // expands each monster's image URL list into one model per URL. A monster with three URLs
        // yields ids 1, 2 and 3 under the same name, and monsters with a null list contribute
        // nothing.
        RetrofitHelper.getServiceApi().getMonsterCofig()
                .flatMap(new Func1<BaseMsg<List<MonsterConfigModel>>, Observable<MonsterConfigImageModel>>() {
                    @Override
                    public Observable<MonsterConfigImageModel> call(BaseMsg<List<MonsterConfigModel>> listBaseMsg) {
                        List<MonsterConfigModel> list = listBaseMsg.data;
                        //保存怪物配置信息
                        String userListJson = new Gson().toJson(listBaseMsg);
                        new VdiskPreferences().putString("MonsterConfigModel", userListJson);
                        //保存图片
                        List<MonsterConfigImageModel> models = new ArrayList<>();
                        for (MonsterConfigModel model : list) {
                            if (model.monster_imgs != null) {
                                for (int i = 0; i < model.monster_imgs.size(); i++) {
                                    MonsterConfigImageModel m = new MonsterConfigImageModel();
                                    m.monster_name = model.monster;
                                    // The 1-based list position, together with the monster name,
                                    // is the key saveImage uses to find an existing row.
                                    m.monster_id = i + 1;
                                    m.monster_img_url = model.monster_imgs.get(i);
                                    models.add(m);
                                }
                            }
                        }

                        // An empty model list completes at once, so onCompleted still calls
                        // MonsterDialog.onBack with nothing saved.
                        return Observable.from(models);
                    }
                })
                .flatMap(new Func1<MonsterConfigImageModel, Observable<MonsterConfigImageModel>>() {
                    @Override
                    public Observable<MonsterConfigImageModel> call(MonsterConfigImageModel m) {
                        // Each image is loaded through BaseImagePresenter.loadBytes and stored on
                        // the model as a Base64 string before it is emitted.
                        m.monster_img_byte = Base64.encodeBase64String(BaseImagePresenter.loadBytes(m.monster_img_url));
                        return Observable.just(m);
                    }
                })
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(new Observer<MonsterConfigImageModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i("subscribeOn", "onCompletedonCompletedonCompleted");
                        // Called once every image in the stream has been saved.
                        MonsterDialog.onBack();
                    }

                    // A failed request or download ends the stream: later images are not saved,
                    // and the dialog is told here instead of in onCompleted.
                    @Override
                    public void onError(Throwable e) {
                        MonsterDialog.onBack();
                    }

                    @Override
                    public void onNext(MonsterConfigImageModel monsterConfigImageModel) {
                        saveImage(monsterConfigImageModel);

                    }
                    // Upserts by name and 1-based id, so running the task again replaces stored
                    // images rather than adding duplicates; the DAO is opened and closed for each
                    // image.
                    private void saveImage(MonsterConfigImageModel monsterConfigImageModel) {
                        MonsterConfigImageDao dao = new MonsterConfigImageDao(App.getAppContext());
                        dao.open();
                        MonsterConfigImageModel m = dao.findByNameAndId(monsterConfigImageModel.monster_name, monsterConfigImageModel.monster_id);
                        if (m != null) {
                            Log.i("subscribeOn", "update");
                            dao.update(monsterConfigImageModel);

                        } else {
                            Log.i("subscribeOn", "insert");
                            dao.insert(monsterConfigImageModel);

                        }
                        dao.close();
                    }
                });
    }
}
