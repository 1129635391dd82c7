/*
 * Login screen that signs a user in either with phone number and password or through a WeChat, QQ
 * or Sina Weibo authorization obtained with ShareSDK. Both paths end the same way: the server's
 * token and uid go into AccountStore, then loginWithTokenTask confirms the token and starts five
 * follow-up requests (user info, settings, adopted monsters, version check, monster config
 * images). Only the user-info response navigates onward, choosing the home screen or the profile
 * completion screen from login_mode. A loading dialog is shown when a login starts and is
 * dismissed by the failure handlers or when the activity is destroyed. The last login type is kept
 * in shared preferences so onStart can highlight the matching platform button.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.NCompleteInfoActivity;
import com.alsalor.misio.presenter.BaseImagePresenter;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.presenter.PushPresenter;
import com.alsalor.misio.receiver.RegisterReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.EditTextWatcher;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TextSpanUtils;
import com.alsalor.misio.util.ToastUtil;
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
 * Acts as the click listener for the login button, register and forgot-password links, the three
 * platform icons, the bottom button and the agreement view; the phone and password rows get their
 * own listeners.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    private Button loginBtn;
    private TextView register;
    private EditText tel, password;
    private TextView forgetpwd;
    private RotateLoading rotateloading;
    private RegisterReceiver mRegisterReceiver;
    /**
     * Read in onCreate from the extras or the saved state and written back in onSaveInstanceState.
     */
    private int mType;
    /**
     * Taken from the isAnimation extra; when true, the default window transition is suppressed and
     * onResume plays the 3D rotation once.
     */
    boolean isAnimation;
    private InputMethodManager imm;
    private View view, ll_bottom_btn;
    private View agreementView;
    private TextView agreementTextView;
    /**
     * True when the SFROM extra equals "lock"; after a successful token login, the AccountStore
     * value keyed by the uid is then cleared.
     */
    private boolean mIsFromLockUI;
    private View llPhone, llPwd;
    /**
     * Holds 0 after a phone login and 1, 2 or 3 after a WeChat, QQ or Weibo login; showThirdBorder
     * turns the stored value into an index into v_borders.
     */
    public static final String SP_KEY_LAST_THIRD_LOGIN_TYPE = "SP_KEY_LAST_THIRD_LOGIN_TYPE";
    private ImageView im_weixin, im_qq, im_xinlang;
    /**
     * Order matters: index 0 is WeChat, 1 is QQ, 2 is Weibo, so stored type n maps to index n-1.
     */
    private View[] v_borders;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取值动画
        isAnimation = getIntent().getBooleanExtra("isAnimation", false);
        // Passing 0 and 0 removes the default entry transition, so the rotation in onResume is the
        // only visible entry effect.
        if (isAnimation)
            overridePendingTransition(0, 0);

        setContentView(R.layout.login);
        if (getIntent().getBooleanExtra("TokenExpire", false)) {
            App.getInstance().finshBelowTop();
            ToastUtil.showToast(getString(R.string.strid_common_token_expire_please_relogin), mContext);
        }

        view = findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);

        agreementView = findViewById(R.id.agreementView);
        agreementTextView = (TextView) findViewById(R.id.agreementTextView);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        loginBtn = (Button) findViewById(R.id.login_btn);
        register = (TextView) findViewById(R.id.register);
        tel = (EditText) findViewById(R.id.telEditText);
        password = (EditText) findViewById(R.id.passwordEditText);
        // Gives the password field the same font as the phone field, since a password input type
        // can otherwise switch the field to a monospace face.
        password.setTypeface(tel.getTypeface());
        password.addTextChangedListener(new EditTextWatcher(password));
        forgetpwd = (TextView) findViewById(R.id.forgetpwd);

        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field keeps its hint at the start; once any character is typed the text
                // is centered.
                tel.setGravity(TextUtils.isEmpty(tel.getText().toString()) ? Gravity.START : Gravity.CENTER);
                // Focus moves to the password field when the length becomes exactly 11, for
                // example after typing the eleventh digit or pasting an 11-digit number; longer
                // input does not move focus again.
                if (tel.getText().length() == 11) {
                    password.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llPhone = findViewById(R.id.llphone);
        // Tapping anywhere in the row focuses the field and opens the keyboard, so the touch
        // target is larger than the EditText itself.
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tel.requestFocus();
                imm.showSoftInput(tel, 0);
            }
        });
        llPwd = findViewById(R.id.llPwd);
        llPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password.requestFocus();
                imm.showSoftInput(password, 0);
            }
        });
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);
        ll_bottom_btn.setOnClickListener(this);
        ll_bottom_btn.setVisibility(View.VISIBLE);
        im_weixin = (ImageView) findViewById(R.id.im_weixin);
        im_qq = (ImageView) findViewById(R.id.im_qq);
        im_xinlang = (ImageView) findViewById(R.id.im_xinlang);
        v_borders = new View[3];
        v_borders[0] = findViewById(R.id.v_wx_border);
        v_borders[1] = findViewById(R.id.v_qq_border);
        v_borders[2] = findViewById(R.id.v_xl_border);
        im_weixin.setOnClickListener(this);
        im_qq.setOnClickListener(this);
        im_xinlang.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetpwd.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        // Reading the device id needs the phone-state permission; without it the SecurityException
        // is caught and deviceID stays null.
        try {
            deviceID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            deviceID = null;
        }
        // Registers the receiver once for the filter from BroadcastActions.createRegOkFilter;
        // onDestroy unregisters it.
        if (null == mRegisterReceiver) {
            mRegisterReceiver = new RegisterReceiver(LoginActivity.this);
            IntentFilter registerOkFilter = BroadcastActions.createRegOkFilter();
            registerReceiver(mRegisterReceiver, registerOkFilter);
        }

        Bundle bundle = getIntent().getExtras();
        // Extras take priority; the saved state is used only when there are no extras and a saved
        // bundle exists. The launch must provide one of the two, because bundle is read without a
        // check below.
        if (null != bundle || null == savedInstanceState) {
            //do nothing
        } else
            bundle = savedInstanceState;

        mType = bundle.getInt("type");

        // When true, pressing back also exits the whole app through App.exit.
        closeFlag = bundle.getBoolean("closeFlag");
        mIsFromLockUI = "lock".equals(bundle.getString("SFROM"));

        // Highlights the protocol phrase inside the agreement text in bold, in the login service
        // colour.
        TextSpanUtils.setHighlightText(agreementTextView, getResources().getString(R.string.strid_account_login_protocol_v4),
                getResources().getString(R.string.strid_account_register_protocal_content_2),
                getResources().getColor(R.color.login_service_txt), Typeface.BOLD);
    }

    private long exitTime;

    @SuppressWarnings("unused")
    @Override
    public void onBackPressed() {
        // The super call finishes the activity first; the app-wide exit follows only when
        // closeFlag was set at launch.
        super.onBackPressed();
        if (closeFlag)
            App.getInstance().exit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only type is saved; onCreate reads it back only when the intent carries no extras.
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts true, so a phone login leads to the home screen; a third-party login overwrites it
     * from the server data, and false leads to NCompleteInfoActivity instead.
     */
    private Boolean login_mode = true;
    private Boolean closeFlag = false;


    @Override
    protected void onStart() {
        super.onStart();
        // Read every time the screen becomes visible, so the highlighted border reflects the
        // latest successful login after returning from another screen.
        int mode = App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE);
        showThirdBorder(mode);
    }

    /**
     * Hides all three borders, then shows the one at index i-1. For i = 2, only j = 1 (QQ) becomes
     * visible; i = 0, or any value outside 1..3, leaves all borders hidden.
     */
    public void showThirdBorder(int i) {
        View v;
        for (int j = 0; j < v_borders.length; j++) {
            v = v_borders[j];
            v.setVisibility(View.INVISIBLE);
            if (i == 0)
                continue;
            if (j + 1 == i) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cleared after the first rotation so the animation plays only on the first onResume.
     */
    private boolean isRotate = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isRotate && isAnimation)
            rotate3dAnimation();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void rotate3dAnimation() {
        // The pivot is the centre of the screen; the animation runs 500 ms with deceleration, and
        // fillAfter keeps the view in its final frame.
        final float centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        final float centerY = getWindowManager().getDefaultDisplay().getHeight() / 2.0f;
        Rotate3dAnimation mRotateAnimation = new Rotate3dAnimation(-90, 0, centerX,
                centerY, 310.0f, false);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new DecelerateInterpolator());
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible when the animation starts so the rotation is seen from
                // its first frame.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(mRotateAnimation);
        // Later resumes, such as coming back from the register screen, therefore do not replay the
        // rotation.
        isRotate=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; dismissing here also removes a loading dialog
        // that is still showing when the screen finishes after a successful login.
        unregisterReceiver(mRegisterReceiver);
        LoadingDialogManager.dismiss(this);
    }

    /**
     * Platform tag ("weixin", "qq" or "weibo") set when a platform login starts; paListener sends
     * it to the server as the login type, and handleThirdPartyResult maps it to the stored type 1
     * to 3.
     */
    String click = "";
    private String deviceID;

    @Override
    public void onClick(View v) {
        // Every click resets the flag; only the bottom button sets it to true, and
        // handleTokenLoginResult persists the current value after a login.
        App.islanguage = false;
        if (v == loginBtn) {
            // The third element "phone" is the login type sent to the server.
            String[] params = {tel.getText().toString().trim(), password.getText().toString().trim(), "phone"};
            // Checks run in order and the first failure shows its toast without sending anything.
            // For example, "1381234567" (10 digits) fails the length check, while "1381234567a"
            // passes it and fails the digits check. Input longer than 11 characters reaches
            // isMobileNumber.
            if (params[0].isEmpty()) {
                ToastUtil.showToast(getString(R.string.strid_account_forgetPwd_tel_examine_2), mContext);
            } else if (params[0].length() < 11) {
                ToastUtil.showToast(getString(R.string.strid_account_forgetPwd_tel_examine_3), mContext);
            } else if (!params[0].matches("[0-9]+")) {
                showToast(getString(R.string.strid_account_forgetPwd_tel_examine_1));
            } else if (!StringUtils.isMobileNumber(params[0])) {
                showToast(getString(R.string.strid_common_input_valid_phone_number));
            } else if (params[1].isEmpty()) {
                // An empty password and one shorter than 6 characters show the same toast.
                showToast(getString(R.string.strid_account_forgetPwd_check_pwd_count));
            } else if (params[1].length() < 6) {
                showToast(getString(R.string.strid_account_forgetPwd_check_pwd_count));
            } else if (NetWorkUtil.isNetworkAvailable(mContext))//判断是否有网络
                loginTask(params[0], params[1], params[2]);
            else
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);

        } else if (v == register) {
            startNextActivity(1);
        } else if (v == forgetpwd) {
            startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
        } else if (v == im_weixin) {
                // The dialog is shown before the checks, so each branch that does not start
                // authorization dismisses it itself; once authorization starts, paListener or the
                // login handlers dismiss it.
                LoadingDialogManager.show(LoginActivity.this);
                // Only the WeChat path checks that the client app is valid; the QQ and Weibo paths
                // go straight to authorization.
                if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                        weixin.setPlatformActionListener(paListener); // 设置回调监听
                        weixin.showUser(null);//授权并获取用户信息。此方法会判断如果没有授权，会自动先进行授权，然后获取用户信息。
                        weixin.removeAccount(true);
                        // Records which platform paListener is reporting for, so the server
                        // receives the matching login type.
                        click = "weixin";

                    } else {
                        ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                        LoadingDialogManager.dismiss(this);
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.strid_play_game_remote_install_weixin), mContext);
                    LoadingDialogManager.dismiss(this);
                }


        } else if (v == im_qq) {
            LoadingDialogManager.show(LoginActivity.this);
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(paListener); // 设置回调监听
                    qq.showUser(null);//授权并获取用户信息。此方法会判断如果没有授权，会自动先进行授权，然后获取用户信息。
                    qq.removeAccount(true);
                    click = "qq";

                } else {
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                    LoadingDialogManager.dismiss(this);
                }

        } else if (v == im_xinlang) {
            LoadingDialogManager.show(LoginActivity.this);
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sina.setPlatformActionListener(paListener); // 设置回调监听
                    sina.showUser(null);//授权并获取用户信息。此方法会判断如果没有授权，会自动先进行授权，然后获取用户信息。
                    sina.removeAccount(true);
                    click = "weibo";
                } else {
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                    LoadingDialogManager.dismiss(this);
                }
        } else if (v == ll_bottom_btn) {
            // Set to true before switching screens; the international login screen opens with
            // isAnimation so it plays the rotation, and finish removes this screen from the back
            // stack.
            App.islanguage = true;
            Intent mIntent = new Intent();
            mIntent.setClass(LoginActivity.this, InternationalLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            mIntent.putExtras(bundle);
            mIntent.putExtra("isAnimation", true);
            startActivity(mIntent);
            finish();
        } else if (v == agreementView) {
            startActivity(new Intent(mContext, RegisterUserProtocolActivity.class));
        }
    }

    /**
     * Shared by all three platforms; token and userId are fields of the listener, so a completion
     * with an action other than ACTION_USER_INFOR sends the values from an earlier completion, or
     * null the first time.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        String token, userId;

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (i == Platform.ACTION_USER_INFOR) {
                PlatformDb platDB = platform.getDb();//获取数平台数据DB

                token = platDB.getToken();                  //授权凭证
                String gender = platDB.getUserGender();      //"m" or "f"
                String icon = platDB.getUserIcon();            //获取用户头像地址
                userId = platDB.getUserId();                  //获取用户账户的Id
                String userName = platDB.getUserName();        //获取用户名称

            }
            // The order uid, token, platform tag matches the parameters of thirdPartyLogin.
            String strings[] = {userId, token, click};
            Log.i("thirdPartyLogin", userId + ":  " + click);
            thirdPartyLogin(strings[0], strings[1], strings[2]);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors and cancellations only dismiss the dialog; the user sees no message.
            LoadingDialogManager.dismiss(LoginActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LoadingDialogManager.dismiss(LoginActivity.this);
        }
    };

    /**
     * The phone number arrives as token and the password as captcha; they are passed to login with
     * null in between. The dialog shown here stays up through the token login that follows.
     */
    public void loginTask(String token, String captcha, String loginType) {
        LoadingDialogManager.show(LoginActivity.this);
        RetrofitHelper.getLoginApi()
                .login(token, null, captcha, loginType, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(tBaseMsg -> handleLoginResult(this, tBaseMsg), throwable -> handleLoginError(this, throwable));
    }

    /**
     * On status "200", stored type 0 clears the platform highlight for next time, and token and
     * uid are written before loginWithTokenTask because that call reads the token back from
     * AccountStore. A phone login leaves login_mode untouched. Any other status is parsed with
     * Integer.valueOf, so a non-numeric status throws; with RxJava 1's subscribe(onNext, onError)
     * that exception reaches handleLoginError.
     */
    static void handleLoginResult(LoginActivity activity, BaseMsg<LoginModel> tBaseMsg) {
        if ("200".equals(tBaseMsg.status)) {
            App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 0);
            AccountStore.setGuest(false);
            AccountStore.setToken(tBaseMsg.data.token);
            AccountStore.setUid(tBaseMsg.data.id);
            activity.loginWithTokenTask();////////登录请求////////
        } else {
            AccountStore.navigateWithId(Integer.valueOf(tBaseMsg.status), activity, tBaseMsg.message);
            LoadingDialogManager.dismiss(activity);
        }
    }

    /**
     * Any failure in the request or in the result handler is shown as the network-disconnected
     * toast.
     */
    static void handleLoginError(LoginActivity activity, Throwable throwable) {
        Log.i("Observable", "throwable -- login");
        activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
        LoadingDialogManager.dismiss(activity);
    }

    /**
     * Second login step for both paths: it confirms the token that the first step just stored.
     */
    public void loginWithTokenTask() {
        RetrofitHelper.getLoginApi()
                .tokenLogin(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(tokenModelBaseMsg -> handleTokenLoginResult(this, tokenModelBaseMsg),
                        throwable -> handleTokenLoginError(this, throwable));
    }

    static void handleTokenLoginResult(LoginActivity activity, BaseMsg<Object> tokenModelBaseMsg) {
        // Success binds the push alias and then starts five independent requests that run
        // concurrently. Only userTask navigates and finishes this screen; the other handlers only
        // write storage, so their responses may arrive after the activity has finished. The dialog
        // is not dismissed on this path but goes away in onDestroy.
        if ("200".equals(tokenModelBaseMsg.status)) {
            //登录成功后节点绑定
            PushPresenter.bindUserAlias(AccountStore.getUid());
            App.getInstance().sp.putBoolean("islanguage", App.islanguage);
            if (activity.mIsFromLockUI) {
                // 清空该用户对应的存储值
                AccountStore.putValue(String.valueOf(AccountStore.getUid()), "");
            }
            //用户信息获取
            activity.userTask();
            //获取该用户的设置信息并入库
            activity.settingnInfoTask();
            // 养的小怪兽的json结构
            activity.userAdoptMonstersTask();

            activity.checkVersion2Task();//检测最新版

            activity.monsterConfigTask();//淘怪兽配置
        } else {
            AccountStore.navigateWithId(Integer.valueOf(tokenModelBaseMsg.status), activity.mContext, tokenModelBaseMsg.message);
            LoadingDialogManager.dismiss(activity);
        }
    }

    /**
     * Dismisses the dialog without a toast, unlike the failure of the first login step.
     */
    static void handleTokenLoginError(LoginActivity activity, Throwable throwable) {
        Log.i("Observable", "throwable -- tokenLogin");
        LoadingDialogManager.dismiss(activity);
    }

    //登录后用户信息
    public void userTask() {
        RetrofitHelper.getUserApi()
                .getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(sqppModelBaseMsg -> handleUserInfoResult(this, sqppModelBaseMsg),
                        e -> handleUserInfoError(this, e));
    }

    /**
     * Saves the user record for the current uid: it inserts when no row exists and updates
     * otherwise. The DAO is closed before navigation, and then login_mode picks the destination:
     * true gives code 2 (home), false gives code 5 (complete info).
     */
    static void handleUserInfoResult(LoginActivity activity, BaseMsg<UserNameModel> sqppModelBaseMsg) {
        if (sqppModelBaseMsg != null) {
            if ("200".equals(sqppModelBaseMsg.status)) {
                UserNameDao userNameDao = new UserNameDao(activity.mContext);
                userNameDao.open();
                if (userNameDao.getById(AccountStore.getUid()) == null) {
                    if (!(userNameDao.getById(AccountStore.getUid()) == null)) {
                        userNameDao.update(sqppModelBaseMsg.data);
                    } else
                        userNameDao.insert(sqppModelBaseMsg.data);
                } else {
                    userNameDao.update(sqppModelBaseMsg.data);
                }
                userNameDao.close();
                if (activity.login_mode == true) {
                    activity.startNextActivity(2);
                } else {
                    activity.startNextActivity(5);
                }
            } else {
                // A non-200 status is handed to AccountStore.navigateWithId with the server
                // message, and the dialog is dismissed.
                AccountStore.navigateWithId(Integer.valueOf(sqppModelBaseMsg.status), activity.mContext, sqppModelBaseMsg.message);
                LoadingDialogManager.dismiss(activity);
            }
        }
    }

    static void handleUserInfoError(LoginActivity activity, Throwable e) {
        e.printStackTrace();
        Log.i("Observable", "throwable -- userTask");
        LoadingDialogManager.dismiss(activity);
    }


    //获取该用户的设置信息
    public void settingnInfoTask() {

        RetrofitHelper.getSettingInfoApi()
                .settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(settingModelBaseMsg -> handleSettingInfoResult(this, settingModelBaseMsg),
                        e -> handleSettingInfoError(e));
    }

    /**
     * Same insert-or-update rule keyed by the current uid; a non-200 status is ignored without any
     * message.
     */
    static void handleSettingInfoResult(LoginActivity activity, BaseMsg<SettingModel> settingModelBaseMsg) {
        if ("200".equals(settingModelBaseMsg.status)) {
            SettingDao settingDao = new SettingDao(activity.mContext);
            settingDao.open();
            if (settingDao.queryByUserId(AccountStore.getUid()) == null)
                settingDao.insert(settingModelBaseMsg.data);
            else
                settingDao.update(settingModelBaseMsg.data);
            settingDao.close();
        }
    }

    /**
     * A failure is only logged, and the login continues through the other requests.
     */
    static void handleSettingInfoError(Throwable e) {
        Log.i("Observable", "throwable -- settingnInfoTask");
    }

    //获取养的小怪兽的Json结构
    public void userAdoptMonstersTask() {
        // The current uid is passed as both arguments.
        RetrofitHelper.getUserApi()
                .getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(listBaseMsg -> handleAdoptMonstersResult(listBaseMsg), e -> handleAdoptMonstersError(e));
    }

    /**
     * Serializes the whole message envelope, not only its data, and stores it under "monsterList",
     * replacing any earlier value.
     */
    static void handleAdoptMonstersResult(BaseMsg listBaseMsg) {
        if ("200".equals(listBaseMsg.status)) {
            Gson gson = new Gson();
            String json = gson.toJson(listBaseMsg);
            new VdiskPreferences().putString("monsterList", json);
        }
    }

    static void handleAdoptMonstersError(Throwable e) {
        Log.i("Observable", "throwable -- userAdoptMonstersTask");
    }

    //登录
    public void thirdPartyLogin(String uid, String token, String click2) {
        // click2 is captured by the lambda, so the result handler uses the tag from the time of
        // this call even if click changes meanwhile.
        RetrofitHelper.getLoginApi()
                .thirdpartylogin(uid, token, click2, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(tBaseMsg -> handleThirdPartyResult(this, click2, tBaseMsg), e -> handleThirdPartyError(this, e));
    }

    static void handleThirdPartyResult(LoginActivity activity, String click2, BaseMsg<LoginModel> tBaseMsg) {
        // Maps the tag to 1, 2 or 3 for the border highlight; an unknown tag leaves the stored
        // value as it was. login_mode comes from the server here, and the rest matches the phone
        // path: save the credentials, then log in with the token.
        if ("200".equals(tBaseMsg.status)) {
            if ("weixin".equals(click2))
                App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 1);
            else if ("qq".equals(click2))
                App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 2);
            else if ("weibo".equals(click2))
                App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 3);
            activity.login_mode = tBaseMsg.data.login_mode;
            AccountStore.setGuest(false);
            AccountStore.setToken(tBaseMsg.data.token);
            AccountStore.setUid(tBaseMsg.data.id);
            activity.loginWithTokenTask();

        } else {
            AccountStore.navigateWithId(Integer.valueOf(tBaseMsg.status), activity, tBaseMsg.message);
            LoadingDialogManager.dismiss(activity);
        }
    }

    static void handleThirdPartyError(LoginActivity activity, Throwable e) {
        // As on the phone path, any failure is shown as a network-disconnected toast.
        activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
        LoadingDialogManager.dismiss(activity);
    }

    /***********************************获取更新************************************/

    public void checkVersion2Task() {
        RetrofitHelper.getServiceApi()
                .getServiceVersion()
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(baseMsg -> handleVersionResult(this, baseMsg), throwable -> handleVersionError(throwable));
    }

    /**
     * Keeps the version model in App.versionMode, then compares the server build, parsed from a
     * string, with the installed versionCode; for example, build "42" against versionCode 40 posts
     * the event. The event is sticky so subscribers registered later still receive it. The JS
     * update check runs on every "200" response, whether or not a newer build exists.
     */
    static void handleVersionResult(LoginActivity activity, BaseMsg<VersionModel> baseMsg) {
        if ("200".equals(baseMsg.status)) {
            App.versionMode = baseMsg.data;
            if (Integer.valueOf(baseMsg.data.app.build) > activity.getVersion())
                EventBus.getDefault().postSticky(new UserVersionEvent(baseMsg.data));
            new HealthJsPresenter().checkForJsUpdate();
        }
    }

    static void handleVersionError(Throwable throwable) {
        // 版本检查失败时不做处理
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails.
     */
    public int getVersion() {
        // 获取packagemanager的实例
        int versionCode = 0;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    /**
     * Code 1 opens registration and keeps this screen; 2 and 4 open home; 5 opens
     * NCompleteInfoActivity with type 0 under request code 1. Every code except 1 finishes this
     * screen, so an unlisted code such as 3 only finishes it.
     */
    private void startNextActivity(int i) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();

        if (i == 1) {
            mIntent.setClass(LoginActivity.this, RegisterActivity.class);
            startActivity(mIntent);
        } else if (i == 2) {
            //登录成功跳转到主界面
            StartIntentUtils.startHomeActivity(mContext);
        } else if (i == 4) {
            StartIntentUtils.startHomeActivity(mContext);
        } else if (i == 5) {
            //基本信息完成界面跳转
            mIntent.setClass(LoginActivity.this, NCompleteInfoActivity.class);
            bundle.putInt("type", 0);
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent, 1);
        }
        if (i != 1)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public String getuMengPageName() {
        return TAG;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key dismisses the dialog and finishes the screen before the key is passed on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //当物理键返回键按下时
            LoadingDialogManager.dismiss(LoginActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The config response is saved whole under "MonsterConfigModel", then each monster's image
     * list is flattened into one model per image with a 1-based id that restarts for each monster.
     * For example, a monster with 3 URLs gets ids 1, 2 and 3, and the next monster starts at 1
     * again, so the monster name together with the id identifies an image. Monsters with a null
     * image list are skipped.
     */
    private void monsterConfigTask() {
        RetrofitHelper.getServiceApi()
                .getMonsterCofig()
                .flatMap(new Func1<BaseMsg<List<MonsterConfigModel>>, Observable<MonsterConfigImageModel>>() {
                    @Override
                    public Observable<MonsterConfigImageModel> call(BaseMsg<List<MonsterConfigModel>> listBaseMsg) {
                        List<MonsterConfigModel> results = listBaseMsg.data;
                        //存储配置数据
                        Gson g = new Gson();
                        String json = g.toJson(listBaseMsg);
                        new VdiskPreferences().putString("MonsterConfigModel", json);
                        //存储配置图片
                        List<MonsterConfigImageModel> imageModels = new ArrayList<>();
                        for (MonsterConfigModel result : results) {
                            if (result.monster_imgs != null)
                                for (int i = 0; i < result.monster_imgs.size(); i++) {
                                    MonsterConfigImageModel model = new MonsterConfigImageModel();
                                    model.monster_name = result.monster;
                                    model.monster_id = i + 1;
                                    model.monster_img_url = result.monster_imgs.get(i);
                                    imageModels.add(model);
                                }
                        }
                        return Observable.from(imageModels);
                    }
                })
                .flatMap(new Func1<MonsterConfigImageModel, Observable<MonsterConfigImageModel>>() {
                    @Override
                    public Observable<MonsterConfigImageModel> call(MonsterConfigImageModel monsterConfigImageModel) {
                        // Downloads the image bytes from the URL and stores them on the model as a
                        // Base64 string.
                        monsterConfigImageModel.monster_img_byte = Base64.encodeBase64String(BaseImagePresenter.loadBytes(monsterConfigImageModel.monster_img_url));
                        return Observable.just(monsterConfigImageModel);
                    }
                })
                .compose(AsyncSchedulers.<MonsterConfigImageModel>asyncTransformer())
                .subscribe(new Observer<MonsterConfigImageModel>() {
                    @Override
                    public void onCompleted() {
                        MonsterDialog.onBack();
                    }

                    // On an error the remaining images are dropped and the dialog is still told.
                    @Override
                    public void onError(Throwable e) {
                        MonsterDialog.onBack();
                    }

                    @Override
                    public void onNext(MonsterConfigImageModel monsterConfigImageModel) {
                        saveMonsterImage(monsterConfigImageModel);
                    }

                    // Opens a new DAO for each image with the application context, which does not
                    // depend on this activity staying alive; the activity finishes as soon as the
                    // user info arrives. The row is updated when the name and id pair already
                    // exists and inserted otherwise.
                    public void saveMonsterImage(MonsterConfigImageModel monsterConfigModel) {
                        MonsterConfigImageDao monsterConfigImageDao = new MonsterConfigImageDao(App.getAppContext());
                        monsterConfigImageDao.open();
                        MonsterConfigImageModel model = monsterConfigImageDao.findByNameAndId(monsterConfigModel.monster_name, monsterConfigModel.monster_id);
                        if (model != null) {
                            monsterConfigImageDao.update(monsterConfigModel);
                        } else {
                            monsterConfigImageDao.insert(monsterConfigModel);
                        }
                        monsterConfigImageDao.close();
                    }
                });
    }

}
