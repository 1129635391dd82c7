/*
 * Runs the login screen for a guest. The user either enters a phone number and password or
 * authorises WeChat, QQ or Sina Weibo through ShareSDK, and chained AsyncTasks then load and cache
 * the signed-in user. On status "200", PhoneLoginTask and ThirdPartyLoginTask both mark the
 * account non-guest, store the token and start LoadUserTask. handleCurrentUser then sets the uid
 * and starts UserInfoTask, SettingInfoTask and MonsterListTask; UserInfoTask's handler starts
 * HealthListTask, whose handler either finishes the screen or opens CompleteInfoActivity. The
 * preference "SP_KEY_LAST_THIRD_LOGIN_TYPE" (0 phone, 1 WeChat, 2 QQ, 3 Weibo) ties the login
 * outcome to the border highlight shown in onStart and to the registration statistics.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.GuestModel;
import com.alsalor.misio.model.HealthListModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.UserPresenter;
import com.alsalor.misio.receiver.RegisterReceiver;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.MainNavigator;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.EditTextWatcher;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.Rotate3dAnimation;
import com.alsalor.misio.view.RotateLoading;

import java.util.HashMap;

/**
 * 游客登录
 */
public class GuestLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "GuestLoginActivity";

    private Button login_tourist_btn_back, loginBtn;
    private TextView forgetpwd, register;
    private EditText tel, password;
    private ImageView im_weixin, im_qq, im_xinlang;
    View view;
    private View llTel, llPwd;
    /**
     * Border highlights for the WeChat, QQ and Weibo buttons, in that order; index i belongs to
     * stored login type i + 1.
     */
    private View[] v_borders;
    VdiskPreferences sharedPrefs;
    private RotateLoading rotateloading;

    /**
     * Device id from TelephonyManager, sent along with the phone login; it is null when
     * getDeviceId() throws SecurityException.
     */
    private String deviceID;

    private InputMethodManager imm;


    LinearLayout ll_bottom_btn;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only "type" is saved. "from" is not, so a recreation that uses this bundle instead of
        // intent extras leaves mSFrom null.
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Value of the "from" input; when non-empty it is forwarded to RegisterActivity as the "menu"
     * extra.
     */
    private  String mSFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With "isAnimation" true the window transition is suppressed and onResume plays the 3D
        // rotation instead; otherwise the slide pair is used.
        isAnimation = getIntent().getBooleanExtra("isAnimation", false);
        if (isAnimation) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        setContentView(R.layout.login_guest);
        view = findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) this.getSystemService(GuestLoginActivity.INPUT_METHOD_SERVICE);
        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        login_tourist_btn_back = (Button) findViewById(R.id.login_tourist_btn_back);
        login_tourist_btn_back.setOnClickListener(this);
        loginBtn = (Button) findViewById(R.id.login_btn);
        register = (TextView) findViewById(R.id.register);
        tel = (EditText) findViewById(R.id.telEditText);
        sharedPrefs = new VdiskPreferences();
        ll_bottom_btn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        ll_bottom_btn.setOnClickListener(this);
        ll_bottom_btn.setVisibility(View.VISIBLE);
        password = (EditText) findViewById(R.id.passwordEditText);
        password.setTypeface(tel.getTypeface());
        password.addTextChangedListener(new EditTextWatcher(password));
        forgetpwd = (TextView) findViewById(R.id.forgetpwd);
        tel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field keeps its hint at the start edge; once any character is typed the
                // text is centred.
                tel.setGravity(TextUtils.isEmpty(tel.getText().toString()) ? Gravity.START : Gravity.CENTER);
                // Runs on each edit that leaves exactly 11 characters, the minimum length onClick
                // accepts, and moves the user on to the password field.
                if (tel.getText().length() == 11) {
                    password.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llTel = findViewById(R.id.llTel);
        // Tapping anywhere in the row focuses the inner field and opens the keyboard, so the whole
        // row acts as the touch target.
        llTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tel.requestFocus();
                imm.showSoftInput(tel, 0);
            }
        });
        llPwd = findViewById(R.id.llPassword);
        llPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password.requestFocus();
                imm.showSoftInput(password, 0);
            }
        });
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
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId() throws SecurityException when the phone-state permission is missing;
        // deviceID then stays null and PhoneLoginTask passes null.
        try {
            deviceID = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceID = null;
        }


        // 注册注册类通知
        if (mRegisterReceiver == null) {
            mRegisterReceiver = new RegisterReceiver(this);
            IntentFilter intentFilter = MainNavigator.createRegisterFilter();
            registerReceiver(mRegisterReceiver, intentFilter);
        }
        // intent extras take precedence; saved state is only used when there are none
        Bundle extras = getIntent().getExtras();
        // Example: opened with extras, the extras are used even after recreation; opened without
        // extras and later recreated, the saved bundle supplies "type".
        if (extras != null || savedInstanceState == null) {
            savedInstanceState = extras;
        }
        mType = savedInstanceState.getInt("type");
        mSFrom = savedInstanceState.getString("from");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start rather than once in onCreate, so the highlight reflects the latest
        // stored value.
        showThirdBorder(sharedPrefs.getInt("SP_KEY_LAST_THIRD_LOGIN_TYPE"));
    }

    /**
     * Hides all three borders, then shows the one whose index + 1 equals type. Type 0 (phone
     * login), or any value outside 1 to 3, leaves all hidden. Example: type 2 shows v_borders[1],
     * the QQ border.
     */
    public void showThirdBorder(int type) {
        for (int i = 0; i < v_borders.length; i++) {
            View view = v_borders[i];
            view.setVisibility(View.INVISIBLE);
            if (type == 0) {
                continue;
            } else {
                if ((i + 1) == type) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    boolean isAnimation;

    @Override
    protected void onResume() {
        super.onResume();
        // isRotate starts true and rotate3dAnimation clears it, so the flip plays only on the
        // first resume, not on later returns to this screen.
        if (isRotate && isAnimation) {
            this.rotate3dAnimation();
        }
    }

    private void rotate3dAnimation() {
        // The pivot is the screen centre; a 1080 by 1920 display gives (540.0, 960.0).
        float centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        float centerY = getWindowManager().getDefaultDisplay().getHeight() / 2.0f;
        // Turns the container from -90 degrees (edge-on) to 0 (flat) with a depth of 310 over 500
        // ms, so the screen appears to swing into view.
        Rotate3dAnimation RotateAnimation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
        RotateAnimation.setDuration(500);
        RotateAnimation.setFillAfter(true);// 如果不想停在原处，则必须有此代码
        RotateAnimation.setInterpolator(new DecelerateInterpolator());
        RotateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        view.startAnimation(RotateAnimation);
        isRotate = false;
    }

    private boolean isRotate = true;

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mRegisterReceiver);
        // Leaving this screen while still a guest is reported as a statistics event.
        if (AccountStore.isGuest()) {
            UmengStats.reportVisitorMeetRegUIStillVisitor(mContext);
        }
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // Reset on every click; only the ll_bottom_btn branch sets it to true. handleCurrentUser
        // and handleGuestLogin persist the current value under "islanguage".
        App.islanguage = false;

        if (v == loginBtn) {
            // 登陆方式
            String[] values = new String[]{tel.getText().toString().trim(),
                    password.getText().toString().trim(), "phone"};
            // Checks run in order and stop at the first failure: empty number, fewer than 11
            // characters, non-digits, not a mobile number per StringUtils, empty password,
            // password under 6 characters. Example: "1380013" fails the length check, and
            // "1380013800a" (11 characters) fails the digit check.
            if (values[0].isEmpty()) {
                Toast.makeText(mContext, getString(R.string.strid_account_forgetPwd_tel_examine_2), Toast.LENGTH_LONG)
                        .show();
            } else if (values[0].length() < 11) {

                Toast.makeText(mContext, getString(R.string.strid_account_forgetPwd_tel_examine_3), Toast.LENGTH_LONG)
                        .show();
            } else if (!values[0].matches("[0-9]+")) {
                showToast(getString(R.string.strid_account_forgetPwd_tel_examine_1));
                return;
            } else if (!StringUtils.isMobileNumber(values[0])) {
                showToast(getString(R.string.strid_common_input_valid_phone_number));
                return;
            } else if (values[1].isEmpty()) {
                Toast.makeText(
                        mContext,
                        getString(R.string.strid_account_forgetPwd_check_pwd_count),
                        Toast.LENGTH_LONG)
                        .show();
            } else if (values[1].length() < 6) {
                Toast.makeText(
                        mContext,
                        getString(R.string.strid_account_forgetPwd_check_pwd_count),
                        Toast.LENGTH_LONG)
                        .show();
            } else {
                // A task starts only when every check passes and the network is up; PhoneLoginTask
                // shows its own loading dialog.
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    new PhoneLoginTask().execute(values);

                } else {
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                }
            }

        } else if (v == register) {
            startNextActivity(1);
        } else if (v == forgetpwd) {
            Intent intent = new Intent(getApplicationContext(),
                    ChangePasswordActivity.class);
            startActivity(intent);
        } else if (v == im_weixin) {
            // The dialog is shown before the network check, so the offline branch must dismiss it
            // again. Otherwise paListener's error and cancel callbacks or ThirdPartyLoginTask
            // dismiss it.
            LoadingDialogManager.show(this);
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(paListener);
                platform.showUser(null);//授权并获取用户信息
                platform.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
                // paListener.onComplete passes click on as openType, and after success it decides
                // which login type is stored.
                click = "weixin";
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                LoadingDialogManager.dismiss(this);
            }
        } else if (v == im_qq) {
            LoadingDialogManager.show(this);
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(paListener);
                platform.showUser(null);//授权并获取用户信息
                platform.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
                click = "qq";
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                LoadingDialogManager.dismiss(this);
            }
        } else if (v == im_xinlang) {
            LoadingDialogManager.show(this);
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(paListener);
                platform.showUser(null);//授权并获取用户信息
                platform.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
                click = "weibo";
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                LoadingDialogManager.dismiss(this);
            }
        } else if (v == login_tourist_btn_back) {
            finish();
        } else if (v == ll_bottom_btn) {
            // Switches to InternationalGuestLoginActivity with "type" 0 and "isAnimation" true, so
            // that screen plays the rotation instead of a slide; this screen then finishes.
            App.islanguage = true;
            Intent intent = new Intent();
            intent.setClass(GuestLoginActivity.this, InternationalGuestLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            intent.putExtra("isAnimation", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * type 1 opens registration. Types 2 and 4 both replace any running HomeActivity with a new
     * one and close this screen. Type 5 opens CompleteInfoActivity. Any other value does nothing.
     */
    private void startNextActivity(int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (type == 1) {
            intent.setClass(this, RegisterActivity.class);
            if (mSFrom != null && !mSFrom.equals("")) {
                intent.putExtra("menu",mSFrom);
                com.umeng.socialize.utils.Log.i("tag","mSFrom = "+mSFrom);
            }
            startActivity(intent);
        } else if (type == 2) {
            // 登录成功
            if (App.getInstance().hasActivity(HomeActivity.class)) {
                App.isMenu = false;
                App.getInstance().finishActivity(HomeActivity.class);
            }
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (type == 4) {
            // 登录成功
            if (App.getInstance().hasActivity(HomeActivity.class)) {
                App.isMenu = false;
                App.getInstance().finishActivity(HomeActivity.class);
            }
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (type == 5) {
            // 注册成功，完善信息
            intent.setClass(this, CompleteInfoActivity.class);
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

    }

    @Override
    public String getuMengPageName() {
        return "GuestLoginActivity";
    }

    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses any loading dialog before finishing, so a pending login dialog does not
        // outlive the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialogManager.dismiss(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 第三方登录
     * */
    PlatformActionListener paListener = new PlatformActionListener() {
        // Fields of the listener object, shared by its callbacks; their values carry over from one
        // authorisation to the next.
        String userId, token;

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // userId and token are refreshed only for ACTION_USER_INFOR. For any other action they
            // keep whatever an earlier callback left, possibly null.
            if (action == Platform.ACTION_USER_INFOR) {
                // The platform database supplies the user id and token that ThirdPartyLoginTask
                // sends as openId and accessToken.
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                //通过DB获取各种数据
                token = platDB.getToken();
                platDB.getUserGender();
                platDB.getUserIcon();
                userId = platDB.getUserId();
                platDB.getUserName();
            }
            // The order must match ThirdPartyLoginTask.doInBackground: openId, accessToken,
            // openType.
            String[] strings = new String[]{userId,token,click};
            Log.i("tag",userId+":  "+click);
            task = new ThirdPartyLoginTask();
            task.execute(strings);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // On error or cancel only the dialog is dismissed; no message is shown and no task
            // runs.
            LoadingDialogManager.dismiss(GuestLoginActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LoadingDialogManager.dismiss(GuestLoginActivity.this);
        }
    };

    private RegisterReceiver mRegisterReceiver;


    /**
     * Read from the intent or the restored bundle in onCreate and written back in
     * onSaveInstanceState.
     */
    private int mType;
    ThirdPartyLoginTask task;
    SettingInfoTask settingnInfoTask;

    /**
     * Defaults to true, and only a third-party response with a non-null login mode changes it.
     * handleHealthList finishes when it is true and opens CompleteInfoActivity when it is false.
     */
    private Boolean login_mode = true;



    class UserInfoTask extends AsyncTask<Void, Void, BaseMsg<UserNameModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseMsg<UserNameModel> doInBackground(Void... params) {
            BaseMsg<UserNameModel> baseMsg = null;
            try {
                // The same uid is passed as both arguments.
                baseMsg = ApiClient.getInstance().getUserInfo(AccountStore.getUid(), AccountStore.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> result) {
            handleUserInfo(result);
        }

    }

    private void handleUserInfo(BaseMsg<UserNameModel> baseMsg) {
        if (baseMsg != null) {

            // A non-200 status is parsed as an int for AccountStore.handleStatus, and the dialog is
            // dismissed there.
            if (!"200".equals(baseMsg.status)) {
                // The status is parsed with Integer.valueOf and handed to
                // AccountStore.navigateWithId along with the server message; the loading dialog is
                // then dismissed here.
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), mContext, baseMsg.message);
                LoadingDialogManager.dismiss(this);
            } else {
                if ("200".equals(baseMsg.status)) {
                    // The server data gets the locally stored uid before the update, so the row
                    // key matches the id set in handleCurrentUser.
                    baseMsg.data.setId(AccountStore.getUid());
                    UserNameDao uferDao = new UserNameDao(mContext);
                    uferDao.open();
                    uferDao.update(baseMsg.data);
                    uferDao.close();
                    // Next step of the chain: the health list is fetched only after the user info
                    // is cached.
                    new HealthListTask().execute();
                }
            }

        } else {
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
            LoadingDialogManager.dismiss(this);
        }
    }

    /**
     * Platform chosen by the last icon tap, "weixin", "qq" or "weibo"; empty until one is tapped.
     */
    String click = "";
    class ThirdPartyLoginTask extends AsyncTask<String, Void, BaseMsg<UserNameModel>> {

        /**
         * Kept so that onPostExecute, on the UI thread, can read the platform; doInBackground
         * copies its same-named local into it.
         */
        String openType = "";
        @Override
        protected BaseMsg<UserNameModel> doInBackground(String... params) {

            BaseMsg<UserNameModel> result = null;

            String openId = params[0];
            String accessToken = params[1];
            String openType = params[2];
            this.openType = openType;

            try {
                result = ApiClient.getInstance().thirdPartyLogin(openId, accessToken,
                        openType);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> result) {
            // Dismissed first so that every outcome, failure included, closes the dialog shown in
            // onClick.
            LoadingDialogManager.dismiss(GuestLoginActivity.this);
            if (result != null) {
                if ("200".equals(result.status)) {

                    // Records the platform as 1, 2 or 3 for showThirdBorder and handleHealthList;
                    // an unknown openType leaves the previous value.
                    if ("weixin".equals(openType)) {
                        sharedPrefs.putInt("SP_KEY_LAST_THIRD_LOGIN_TYPE", 1);
                    } else if ("qq".equals(openType)) {
                        sharedPrefs.putInt("SP_KEY_LAST_THIRD_LOGIN_TYPE", 2);
                    } else if ("weibo".equals(openType)) {
                        sharedPrefs.putInt("SP_KEY_LAST_THIRD_LOGIN_TYPE", 3);
                    }
                    if (result.data.getLogin_mode() != null) {
                        login_mode = result.data.getLogin_mode();
                    }
                    // Guest flag and token are set before LoadUserTask starts the rest of the
                    // chain.
                    AccountStore.setGuest(false);
                    AccountStore.setToken(result.data.getToken());
                    new LoadUserTask().execute();
                } else {
                    AccountStore.navigateWithId(Integer.valueOf(result.status),
                            GuestLoginActivity.this, result.message);

                }
            } else {
                // A null result means the request threw or returned nothing, and it is shown as a
                // disconnect toast.
                showToast(getString(R.string.strid_common_network_disconnect));
            }

        }
    }

    /*
    手机号码登录
    */
    class PhoneLoginTask extends AsyncTask<String, Void, BaseMsg<UserNameModel>> {

        @Override
        protected BaseMsg<UserNameModel> doInBackground(String... params) {

            BaseMsg<UserNameModel> result = null;
            // Parameters in the order onClick builds them: number, password, "phone".
            String tel = params[0];
            String password = params[1];
            String status = params[2];
            try {
                result = ApiClient.getInstance().login(tel, password, status,
                        deviceID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the keyboard before the blocking dialog appears.
            imm.hideSoftInputFromWindow(tel.getWindowToken(), 0);
            LoadingDialogManager.show(GuestLoginActivity.this);
        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> result) {
            LoadingDialogManager.dismiss(GuestLoginActivity.this);
            if (result != null) {
                if ("200".equals(result.status)) {
                    // A phone login resets the stored type to 0, so no third-party border is
                    // highlighted on the next start.
                    sharedPrefs.putInt("SP_KEY_LAST_THIRD_LOGIN_TYPE", 0);
                    AccountStore.setGuest(false);
                    AccountStore.setToken(result.data.getToken());
                    new LoadUserTask().execute();

                } else {
                    AccountStore.navigateWithId(Integer.valueOf(result.status), GuestLoginActivity.this, result.message);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
            }
        }
    }
    /**
     * Fetches the monster list for the current uid; only a loaded flag is kept from the result.
     */
    class MonsterListTask extends AsyncTask<Void, Void, BaseMsg<MonsterListModel>> {

        @Override
        protected BaseMsg<MonsterListModel> doInBackground(Void... params) {

            BaseMsg<MonsterListModel> baseMsg = null;
            try {
                baseMsg = ApiClient.getInstance().getMonsterList(AccountStore.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(BaseMsg<MonsterListModel> result) {
            handleMonsterList(result);
        }

    }

    private void handleMonsterList(BaseMsg<MonsterListModel> baseMsg) {
        // Only a 200 response sets the flag; failures leave it unchanged and are not reported.
        if (baseMsg != null && "200".equals(baseMsg.status)) {
            MainNavigator.setMonsterListLoaded(true);
        }
    }

    /**
     * Its String parameters are not read; the request takes no arguments.
     */
    class SettingInfoTask extends AsyncTask<String, Void, BaseMsg<SettingModel>> {

        @Override
        protected BaseMsg<SettingModel> doInBackground(String... params) {

            BaseMsg<SettingModel> baseMsg = null;
            try {
                baseMsg = ApiClient.getInstance().getSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(BaseMsg<SettingModel> result) {
            handleSettings(result);
        }

    }

    private void handleSettings(BaseMsg<SettingModel> baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                SettingDao settingDao = new SettingDao(mContext);
                settingDao.open();
                // Inserts the first settings row for this uid and overwrites it afterwards; null
                // or non-200 responses are ignored.
                if (settingDao.queryByUserId(AccountStore.getUid()) == null) {
                    settingDao.insert(baseMsg.data);
                } else {
                    settingDao.update(baseMsg.data);
                }
                settingDao.close();
            }
        }
    }

    MonsterListTask monsterListTask;

    /**
     * Fetches the signed-in user once either login path has stored the token.
     */
    class LoadUserTask extends AsyncTask<Void, Void, BaseMsg<UserNameModel>> {

        @Override
        protected BaseMsg<UserNameModel> doInBackground(Void... params) {
            BaseMsg<UserNameModel> bm = null;
            try {
                bm = ApiClient.getInstance().getCurrentUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> result) {
            handleCurrentUser(result);

        }

    }
    /**
     * Shared continuation of both login paths; a non-200 status is sent to navigateWithId and ends
     * the chain here.
     */
    private void handleCurrentUser(BaseMsg<UserNameModel> bm) {
        if (bm != null) {
            if (!"200".equals(bm.status)) {
                AccountStore.navigateWithId(Integer.valueOf(bm.status),mContext, bm.message);
                return;
            }
            UserPresenter.onUserLoaded(bm);
            // UserInfoTask, the SettingDao lookup and MonsterListTask all read
            // AccountStore.getUid(), so it must be set from the server response before any of them
            // runs.
            AccountStore.setUid(bm.data.getId());
            UserNameDao uferDao = new UserNameDao(mContext);
            uferDao.open();
            // Inserts when no row exists for this uid, otherwise updates.
            if (uferDao.getById(AccountStore.getUid()) == null) {
                if (uferDao.getById(AccountStore.getUid()) == null) {
                    uferDao.insert(bm.data);
                } else {
                    uferDao.update(bm.data);
                }
            } else {
                uferDao.update(bm.data);
            }
            // UserInfoTask continues the chain towards HealthListTask; the settings and monster
            // tasks below are side branches that do not decide navigation.
            userTask = new UserInfoTask();
            userTask.execute();
            uferDao.close();
            // The counters are stored as strings by concatenating with ""; handleGuestLogin writes
            // the same keys through App.getInstance().sp.
            sharedPrefs.putString("active_users",bm.data.getActive_users()+"");
            sharedPrefs.putString("total_favours",bm.data.getTotal_favours()+"");
            sharedPrefs.putString("common_users",bm.data.getCommon_users()+"");
            App.getInstance().sp.putBoolean("islanguage", App.islanguage);

            settingnInfoTask = new SettingInfoTask();
            settingnInfoTask.execute();
            monsterListTask = new MonsterListTask();
            monsterListTask.execute();
        }
    }

    UserInfoTask userTask;
    /*
       * 游客模式
       * */
    class GuestLoginTask extends AsyncTask<String, Void, GuestModel> {

        @Override
        protected GuestModel doInBackground(String... params) {


            GuestModel baseMsg = null;
            try {
                baseMsg = ApiClient.getInstance().getGuestInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GuestModel result) {
            handleGuestLogin(result);
        }

    }

    /**
     * Guest path: on success it marks the account as guest with an empty token, stores the
     * counters and the language flag, and opens HomeActivity through type 4. A null result is
     * ignored without a message.
     */
    private void handleGuestLogin(GuestModel baseMsg) {

        if (baseMsg != null) {
            // The status here is an int compared with RetrofitHelper.SUCCESS_CODE_INT, unlike the
            // string "200" checked on BaseMsg responses.
            if (baseMsg.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                AccountStore.setGuest(true);
                AccountStore.setToken("");
                App.getInstance().sp.putString("active_users", baseMsg.getActive_users());
                App.getInstance().sp.putString("total_favours", baseMsg.getTotal_favours());
                App.getInstance().sp.putString("common_users", baseMsg.getCommon_users());
                App.getInstance().sp.putBoolean("islanguage", App.islanguage);
                startNextActivity(4);
            } else {
                AccountStore.navigateWithId(baseMsg.getStatus(), GuestLoginActivity.this,"");
            }
        }
    }

    /*
  健康档案
  */
    class HealthListTask extends AsyncTask<String, Void, HealthListModel> {

        @Override
        protected HealthListModel doInBackground(String... params) {

            HealthListModel baseMsg = null;
            try {
                baseMsg = ApiClient.getInstance().getHealthList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(HealthListModel result) {
            handleHealthList(result);
        }

    }
    /**
     * Last step of the login chain.
     */
    private void handleHealthList(HealthListModel baseMsg) {

        if (baseMsg != null) {
            if (baseMsg.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                HealthDao healthDao = new HealthDao(mContext);
                healthDao.open();
                // The whole list is saved in one call before deciding where to go.
                healthDao.saveAll(baseMsg.getData());
                healthDao.close();
                // An existing account (login_mode true) just closes this screen. A new third-party
                // account reports its registration by stored platform and is guided to complete
                // its profile.
                if (login_mode) {
                    finish();
                } else {
                    // Stored type 1, 2 or 3 selects which pair of registration events is reported;
                    // any other value reports nothing.
                    if (sharedPrefs.getInt("SP_KEY_LAST_THIRD_LOGIN_TYPE")==1) {
                        UmengStats.reportRegByWeixin(mContext);
                        UmengStats.reportFirstRegByWeixin(mContext);
                    }else if (sharedPrefs.getInt("SP_KEY_LAST_THIRD_LOGIN_TYPE")==2) {
                        UmengStats.reportRegByQQ(mContext);
                        UmengStats.reportFirstRegByQQ(mContext);
                    }else if (sharedPrefs.getInt("SP_KEY_LAST_THIRD_LOGIN_TYPE")==3) {
                        UmengStats.reportRegBySina(mContext);
                        UmengStats.reportFirstRegBySina(mContext);
                    }
                    // 引导完善资料
                    startNextActivity(5);
                }
            } else {
                // A non-success status goes to navigateWithId with the server message; a null
                // response ends the chain with no message, and the loading dialog was already
                // dismissed by the login task.
                AccountStore.navigateWithId(baseMsg.getStatus(), mContext, baseMsg.getMessage());
            }
        }


    }
    
}
