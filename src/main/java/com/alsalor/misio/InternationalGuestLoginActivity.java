/*
 * Runs a login screen with email and password, Facebook or WeChat sign-in through ShareSDK, and a
 * switch to GuestLoginActivity. A successful email login (LoginTask) or third-party login
 * (ThirdPartyLoginTask) stores the token in AccountStore and starts PostLoginTask. PostLoginTask
 * loads the current user, sets the uid, saves the user row and starts UserInfoTask,
 * SettingSyncTask and MonsterListTask. Only the UserInfoTask chain goes on to navigate: it runs
 * HealthListTask, which opens HomeActivity or CompleteInfoActivity according to login_mode. The
 * steps share state through fields (login_mode, click, the listener's uid and token) and through
 * the preference key SP_KEY_LAST_THIRD_LOGIN_TYPE.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.GuestModel;
import com.alsalor.misio.model.HealthListModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.UserPresenter;
import com.alsalor.misio.receiver.RegisterReceiver;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.EditTextWatcher;
import com.alsalor.misio.util.MainNavigator;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.Rotate3dAnimation;
import com.alsalor.misio.view.RotateLoading;

import java.util.HashMap;

/**
 * One onClick handles every button by comparing the clicked view with the stored widget fields, so
 * each clickable widget must be kept in a field and registered with this listener in onCreate.
 */
public class InternationalGuestLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    /**
     * This class writes 0 after an email login, 4 after Facebook and 5 after WeChat. onStart reads
     * the key to highlight a border, and HealthListTask reads it to choose which registration
     * event to report.
     */
    public static final String SP_KEY_LAST_THIRD_LOGIN_TYPE = "SP_KEY_LAST_THIRD_LOGIN_TYPE";//上一次用户登录是第三方登录,值为当前第三方id
    private Button loginBtn;
    private TextView forgetpwd;
    private EditText tel;
    private EditText password;
    private Button back;
    private TextView register;
    /**
     * Set when the "SFROM" extra equals "lock". After the current user loads, it makes
     * PostLoginTask store an empty value under the uid's key.
     */
    private boolean mIsFromLockUI;       //标记是否从锁屏界面进入的登录页面
    /**
     * Defaults to true, so an email login goes straight to HomeActivity. Only ThirdPartyLoginTask
     * overwrites it, and only when the server sends a non-null value.
     */
    private Boolean login_mode = true;
    private RotateLoading rotateloading;
    private View switchover_btn;
    private InputMethodManager imm;
    /**
     * Read from the "type" extra and written back in onSaveInstanceState, so it survives a restore
     * even when the other extras are lost.
     */
    private int mType;
    private RegisterReceiver mRegisterReceiver;
    /**
     * When true, a back press shuts down the whole app through App.exit() instead of only leaving
     * this screen.
     */
    private Boolean closeFlag = false;
    private long exitTime;
    View view;
    private View whatsAppView;
    /**
     * Sent with the email login request. It stays null when reading the device id throws
     * SecurityException.
     */
    private String deviceID;
    private View faceBookView;
    MonsterListTask monsterListTask;
    private View v_fb_border;
    private View v_wx_border;
    SettingSyncTask settingnInfoTask;
    UserInfoTask userTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the "isAnimation" extra the default window transition is turned off, so the 3D flip
        // started in onResume is the only visible transition. Without it, the slide animation
        // plays.
        isAnimation = getIntent().getBooleanExtra("isAnimation",false);
        if (isAnimation){
            overridePendingTransition(0, 0);
        }else{
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        setContentView(R.layout.international_login_guest);
        // An expired token clears the activities below this one and tells the user to log in
        // again.
        if (getIntent().getBooleanExtra("TokenExpire", false)) {
            App.getInstance().finshBelowTop();
            ToastUtil.showToast(getString(R.string.strid_common_token_expire_please_relogin), mContext);
        }
        view = findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        loginBtn = (Button) findViewById(R.id.login_btn);
        register = (TextView) findViewById(R.id.register);
        tel = (EditText) findViewById(R.id.telEditText);
        tel.addTextChangedListener(new EditTextWatcher(tel));
        switchover_btn = findViewById(R.id.ll_bottom_btn);
        v_fb_border = findViewById(R.id.v_fb_border);
        v_wx_border = findViewById(R.id.v_wx_border);
        switchover_btn.setVisibility(View.VISIBLE);
        faceBookView = findViewById(R.id.international_facebook_btn);
        whatsAppView = findViewById(R.id.international_whatsapp_btn);
        faceBookView.setOnClickListener(this);
        whatsAppView.setOnClickListener(this);
        switchover_btn.setOnClickListener(this);
        password = (EditText) findViewById(R.id.passwordEditText);
        // Copies the phone field's typeface so both inputs look the same. Otherwise a
        // password-type field can render in a different font.
        password.setTypeface(tel.getTypeface());
        password.addTextChangedListener(new EditTextWatcher(password));
        forgetpwd = (TextView) findViewById(R.id.forgetpwd);
        loginBtn.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetpwd.setOnClickListener(this);
        back = (Button) findViewById(R.id.login_tourist_btn_back);
        back.setOnClickListener(this);

        // getDeviceId throws SecurityException when the phone-state permission is missing. The
        // exception is caught so the login can still run with a null id.
        try {
            deviceID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (SecurityException e) {
            deviceID = null;
        }

        // Registered once here and unregistered in onDestroy. These two calls must stay paired.
        if (mRegisterReceiver == null) {
            mRegisterReceiver = new RegisterReceiver(this);
            IntentFilter filter = MainNavigator.createRegisterFilter();
            registerReceiver(mRegisterReceiver, filter);
        }

        // When the activity starts without extras it falls back to the saved state. Only "type" is
        // saved, so after such a restore closeFlag is false and mIsFromLockUI is false.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null && savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        mType = bundle.getInt("type");
        closeFlag = bundle.getBoolean("closeFlag");
        mIsFromLockUI = "lock".equals(bundle.getString("SFROM"));
    }


    @Override
    public void onBackPressed() {
        // The base call finishes this activity first. App.exit() then also closes the rest of the
        // app when closeFlag was passed in.
        super.onBackPressed();
        if (closeFlag) {
            App.getInstance().exit();
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }
    /***
     * 展示邮件（第三方）登录界面的边框
     ***/
    @Override
    protected void onStart() {
        super.onStart();

        // Stored values 4 and 5 light up the Facebook or WeChat border. An email login stores 0,
        // so neither border shows.
        int last = App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE);
        showThirdBorder(last);

    }
    boolean isAnimation;
    private boolean isRotate = true;
    @Override
    protected void onResume() {
        super.onResume();
        // isRotate is cleared after the first run, so the flip plays once per instance and not
        // again each time the screen resumes.
        if (isRotate && isAnimation){
            rotate3dAnimation();
        }
    }

    private void rotate3dAnimation() {
        // Pivots around the display centre. A 1080×1920 display gives centerX 540 and centerY 960.
        float centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        float centerY = getWindowManager().getDefaultDisplay().getHeight() / 2.0f;
        // The first two arguments differ by 90 degrees (from -270 to -360), so a quarter turn
        // plays over 500 ms.
        final Rotate3dAnimation rotation = new Rotate3dAnimation(-270, -360, centerX,centerY, 310.0f, false);
        rotation.setDuration(500);
        // fillAfter keeps the view in its final rotated pose once the animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible again when the animation starts, so the flip shows even
                // if something hid it before.
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(rotation);
        isRotate = false;
    }

    /**
     * 显示上次登录时使用哪种登录方式的边框
     * @param t
     */
    public void showThirdBorder(int t) {
        // 4 and 5 match the values ThirdPartyLoginTask stores for Facebook and WeChat. Borders are
        // only ever set visible here, never hidden.
        switch (t) {
            case 4:
                v_fb_border.setVisibility(View.VISIBLE);
                break;
            case 5:
                v_wx_border.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mRegisterReceiver);
    }

    @Override
    public void onClick(View v) {
        // Set on every click. Only the switch branch sets it back to false. PostLoginTask saves it
        // under the "islanguage" preference.
        App.islanguage = true;
        if (v == back) {
            finish();
        } else if (v == loginBtn) {
            // The order name, password, "email" must match the indices LoginTask.doInBackground
            // reads: 0, 1 and 2.
            String[] parms = { tel.getText().toString().trim(),
                    password.getText().toString().trim(), "email"};
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                LoginTask task = new LoginTask();
                task.execute(parms);
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
            }
        } else if (v == register) {
            startNextActivity(1);
        } else if (v == forgetpwd) {
            Intent resetPwdIntent = new Intent(getApplicationContext(), InternationalChangePasswordActivity.class);
            startActivity(resetPwdIntent);
        } else if (v == faceBookView){
            // The dialog opens before the network check, so each failure branch below has to
            // dismiss it. After the request it is closed by paListener's error or cancel
            // callbacks, or by the later tasks.
            LoadingDialogManager.show(this);
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                // The listener is set before showUser so the user-info result reaches
                // paListener.onComplete.
                facebook.setPlatformActionListener(paListener);
                facebook.showUser(null);
                facebook.removeAccount(true);
                // paListener reads click when building the ThirdPartyLoginTask parameters, so this
                // value becomes the third-party type sent to the server.
                click = "facebook";
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                LoadingDialogManager.dismiss(this);
            }
        }else if (v == whatsAppView){
            LoadingDialogManager.show(this);
            // isClientValid reports whether the WeChat client is usable on the device. If not, the
            // user is asked to install it and no login starts.
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(paListener);
                    wechat.showUser(null);
                    wechat.removeAccount(true);
                    // "weixin" is the type string ThirdPartyLoginTask checks before storing 5 in
                    // the preference key.
                    click = "weixin";
                } else {
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                    LoadingDialogManager.dismiss(this);
                }
            } else {
                ToastUtil.showToast(getString(R.string.strid_play_game_remote_install_weixin), mContext);
                LoadingDialogManager.dismiss(this);
            }
        }else if(v == switchover_btn){
           App.islanguage = false;
            // Switches to GuestLoginActivity with type 0 and the "isAnimation" flag so that screen
            // plays its flip. This one finishes so it does not stay on the back stack.
            Intent intent = new Intent();
            intent.setClass(this, GuestLoginActivity.class);
            Bundle b = new Bundle();
            b.putInt("type", 0);
            intent.putExtras(b);
            intent.putExtra("isAnimation", true);
            startActivity(intent);
            finish();
        }
    }
    String click ="";
    /**
     * The code picks the destination: 1 opens registration, 2 and 4 open HomeActivity and finish,
     * 3 fetches guest info, and 5 opens CompleteInfoActivity. For example, HealthListTask passes 2
     * or 5 and GuestInfoTask passes 4.
     */
    private void startNextActivity(int i) {
        Intent intent = new Intent();
        Bundle b = new Bundle();

        if (i == 1) {
            intent.setClass(this, InternationalRegisterActivity.class);
            startActivity(intent);
        } else if (i == 2) {
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (i == 3) {
            GuestInfoTask task = new GuestInfoTask();
            task.execute();
        }
        else if (i == 4) {
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (i == 5) {
            intent.setClass(this, CompleteInfoActivity.class);
            b.putInt("type", 0);
            intent.putExtras(b);
            // The activity finishes right after launching CompleteInfoActivity, so the user cannot
            // go back to this login screen.
            startActivityForResult(intent, 1);
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public String getuMengPageName() {
        // The page name reported for statistics is "LoginActivity", the same string as TAG.
        return "LoginActivity";
    }

    /**
     * Performs the email login off the main thread. Its params come from onClick as name, password
     * and account type.
     */
    class LoginTask extends AsyncTask<String, Void, BaseMsg<UserNameModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the keyboard opened from the phone field before the loading dialog covers the
            // screen.
            imm.hideSoftInputFromWindow(tel.getWindowToken(), 0);
            LoadingDialogManager.show(InternationalGuestLoginActivity.this);
        }



        @Override
        protected BaseMsg<UserNameModel> doInBackground(String... params) {
            String password = params[1];
            String name = params[0];
            String account_type = params[2];
            BaseMsg<UserNameModel> baseMsg = null;

            try {
                // Any exception is swallowed and leaves the result null. onPostExecute treats null
                // as a network failure.
                baseMsg = ApiClient.getInstance().login(name, password, account_type,
                        deviceID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return baseMsg;
        }

        @Override
        protected void onPostExecute(final BaseMsg<UserNameModel> baseMsg) {
            if (baseMsg != null ) {
                if ("200".equals(baseMsg.status)) {
                    // Records 0 as the last login type, so the next onStart highlights no
                    // third-party border.
                    App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 0);
                    AccountStore.setGuest(false);
                    AccountStore.setToken(baseMsg.data.getToken());
                    PostLoginTask postLoginTask = new PostLoginTask();
                    postLoginTask.execute();
                } else {
                    // A non-200 status is parsed to an int and passed to
                    // AccountStore.navigateWithId along with the server message. The dialog is
                    // then closed.
                    AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), InternationalGuestLoginActivity.this, baseMsg.message);
                    LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
                LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            }

        }
    }
    //获取游客信息

    class GuestInfoTask extends AsyncTask<String, Void, GuestModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed in onPostExecute before navigation.
            LoadingDialogManager.show(InternationalGuestLoginActivity.this);
        }

        @Override
        protected GuestModel doInBackground(String... params) {
            GuestModel model = null;
            try {
                model = ApiClient.getInstance().getGuestInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(GuestModel model) {
            // The account switches to guest (empty token, uid 0) whatever the server returned.
            AccountStore.setGuest(true);
            AccountStore.setToken("");
            AccountStore.setUid(0);
            LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            if (model != null) {
                // The guest statistics are saved only when the request succeeded. Navigation to
                // HomeActivity below happens even when the model is null.
                App.getInstance().sp.putString("active_users",model.getActive_users());
                App.getInstance().sp.putString("total_favours",model.getTotal_favours ());
                App.getInstance().sp.putString("common_users",model.getCommon_users ());
                // The menu updates its name from this event; a guest gets the visitor name.
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.alsalor.misio.event.UserVersionEvent(new UserNameModel()));
            }
            startNextActivity(4);//游客
        }
    }

    /**
     * Refreshes the stored user row and, on success, continues the login chain with
     * HealthListTask.
     */
    class UserInfoTask extends AsyncTask<Void, Void, BaseMsg<UserNameModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseMsg<UserNameModel> doInBackground(Void... params) {
            BaseMsg<UserNameModel> baseMsg = null;
            try {
                //根据uid访问
                baseMsg = ApiClient.getInstance().getUserInfo(AccountStore.getUid(), AccountStore.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> model) {
            if (model != null) {
                if ("200".equals(model.status)) {


                    // The row's id is forced to the uid PostLoginTask set, so the update targets
                    // the same row it inserted or updated.
                    model.data.setId(AccountStore.getUid());
                    UserNameDao dao = new UserNameDao(mContext);
                    dao.open();
                    dao.update(model.data);
                    dao.close();
                    // This is the only path from PostLoginTask that reaches navigation, through
                    // HealthListTask.
                    HealthListTask task = new HealthListTask();
                    task.execute();
                } else {
                    // On failure the server status is handed to navigateWithId and the dialog is
                    // closed. HealthListTask does not run.
                    AccountStore.navigateWithId(Integer.valueOf(model.status),
                            mContext, model.message);
                    LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
                }
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),
                        mContext);
                LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);

            }
        }
    }

    PlatformActionListener paListener = new PlatformActionListener() {
        // Kept across callbacks: reused when a callback does not carry user info
        String token;
        String uid;

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            // Only the user-info action refreshes uid and token. Any other completed action
            // resends the values kept from an earlier callback.
            if (action ==Platform.ACTION_USER_INFOR) {
                PlatformDb platDB = platform.getDb();
                token = platDB.getToken();
                platDB.getUserGender();

                platDB.getUserIcon();
                uid = platDB.getUserId();
                platDB.getUserName();


            }

            // After a Facebook user-info callback the array is {platform user id, token,
            // "facebook"}, in the order ThirdPartyLoginTask reads it.
            final String[] parms = {uid,token,click};
            Log.i("tag",uid+":  "+click);

            // Each completion starts a new task and replaces the reference in the task field.
            task =new ThirdPartyLoginTask();
            task.execute(parms);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Errors and cancellations only close the dialog. The user stays on this screen and
            // can try again.
            LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
        }
    };
    ThirdPartyLoginTask task;
    class ThirdPartyLoginTask extends AsyncTask<String,Void, BaseMsg<UserNameModel>> {
        /**
         * Set in doInBackground and read in onPostExecute to decide which login type to record.
         */
        String thirdPartyType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected BaseMsg<UserNameModel> doInBackground(String... params) {// params[0]第三方用户id
            String guid = params[0];
            String token = params[1];
            thirdPartyType = params[2];
            BaseMsg<UserNameModel> baseMsg = null;
            try {
                // Exceptions leave baseMsg null, and onPostExecute shows the network-failure toast
                // for that case.
                baseMsg = ApiClient.getInstance().thirdPartyLogin(guid, token, thirdPartyType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseMsg;
        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> baseMsg) {
            if (baseMsg != null ) {
                if ("200".equals(baseMsg.status)) {
                    if ("weixin".equals(thirdPartyType)) {
                        // weixin stores 5 and facebook stores 4. Any other type leaves the
                        // previous value in place.
                        App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 5);
                    } else if ("facebook".equals(thirdPartyType)) {
                        App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 4);
                    }

                    // A null login_mode from the server keeps the current value, which starts as
                    // true.
                    if (baseMsg.data.getLogin_mode() != null) {
                        login_mode = baseMsg.data.getLogin_mode ();
                    }
                    AccountStore.setGuest(false);
                    // The token must be saved before PostLoginTask runs, because getCurrentUser is
                    // called right after it.
                    AccountStore.setToken(baseMsg.data.getToken());

                    PostLoginTask postLoginTask = new PostLoginTask();
                    postLoginTask.execute();
                } else {
                    AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), InternationalGuestLoginActivity.this, baseMsg.message);
                    LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
                LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            }

        }
    }
    /**
     * Runs after either login path and loads the account that the freshly saved token belongs to.
     */
    class PostLoginTask extends AsyncTask<Void, Void, BaseMsg<UserNameModel>> {

        @Override
        protected BaseMsg<UserNameModel> doInBackground(Void... params) {
            BaseMsg<UserNameModel> model = null;
            try {
                model = ApiClient.getInstance().getCurrentUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(BaseMsg<UserNameModel> model) {
            if (model != null) {
                if ("200".equals(model.status)) {
                    UserPresenter.onUserLoaded(model);
                    // The uid must be set before the DAO lookup and before UserInfoTask and
                    // MonsterListTask start, because all of them read AccountStore.getUid().
                    AccountStore.setUid(model.data.getId());
                    // The "" + concatenation turns each value into a string. A null value is
                    // stored as the text "null".
                    App.getInstance().sp.putString("active_users","" + model.data.getActive_users());
                    App.getInstance().sp.putString("total_favours","" + model.data.getTotal_favours ());
                    App.getInstance().sp.putString("common_users","" + model.data.getCommon_users ());
                    // Saves whether this login started from this screen (true) or after a switch
                    // click (false).
                    App.getInstance().sp.putBoolean("islanguage",App.islanguage);

                    if (mIsFromLockUI) {
                        // Only logins from the lock screen clear the value stored under this
                        // user's uid.
                        AccountStore.putValue(String.valueOf(AccountStore.getUid()), "");
                    }
                    UserNameDao dao = new UserNameDao(mContext);
                    dao.open();
                    // Updates the row when one exists for this uid and inserts it otherwise.
                    if (dao.getById(AccountStore.getUid()) != null || dao.getById(AccountStore.getUid()) != null) {
                        dao.update(model.data);
                    }else{
                        dao.insert(model.data);
                    }

                    // The three tasks are started in this order and run on their own. Only
                    // UserInfoTask leads to navigation, so a failing SettingSyncTask or
                    // MonsterListTask does not block the user.
                    userTask = new UserInfoTask();
                    userTask.execute();
                    dao.close();
                    settingnInfoTask = new SettingSyncTask();
                    settingnInfoTask.execute();
                    monsterListTask = new MonsterListTask();
                    monsterListTask.execute();
                } else {
                    // On a non-200 status the user row is not saved, and none of the follow-up
                    // tasks start.
                    AccountStore.navigateWithId(Integer.valueOf(model.status), InternationalGuestLoginActivity.this, model.message);
                    LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
                LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            }
        }

    }
    class HealthListTask extends AsyncTask<String, Void, HealthListModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HealthListModel doInBackground(String... params) {
            HealthListModel model = null;
            try {
                model = ApiClient.getInstance().getHealthList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(HealthListModel model) {
            // The dialog closes as soon as the result arrives, whether it succeeded or not,
            // because this is the last step of the chain.
            LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            if (model != null) {
                // Status here is an int compared against RetrofitHelper.SUCCESS_CODE_INT, unlike
                // the string "200" the other tasks check.
                if (model.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                    HealthDao dao = new HealthDao(mContext);
                    dao.open();
                    dao.saveAll(model.getData());
                    dao.close();


                    // true leads to HomeActivity. false reports a registration event chosen by the
                    // stored login type, then opens CompleteInfoActivity.
                    if (login_mode) {

                        startNextActivity(2);
                    } else {
                        // For example, a Facebook login stores 4, so a false login_mode reports
                        // the overseas Facebook registration. An email login stores 0 and falls
                        // through to the email report at the end of the chain.
                        if (App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE) == 1) {
                            UmengStats.reportRegByWeixin(mContext);
                            UmengStats.reportFirstRegByWeixin(mContext);
                        } else if (App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE) == 2) {
                            UmengStats.reportRegByQQ(mContext);
                            UmengStats.reportFirstRegByQQ(mContext);
                        } else if (App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE) == 3) {
                            UmengStats.reportRegBySina(mContext);
                            UmengStats.reportFirstRegBySina(mContext);
                        } else if(App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE) == 4){
                            UmengStats.reportOverseasFacebookRegister(mContext);
                        } else if(App.getInstance().sp.getInt(SP_KEY_LAST_THIRD_LOGIN_TYPE) == 5) {
                            UmengStats.reportOverseasWechatRegister(mContext);
                        }else{
                            UmengStats.reportOverseasEmailRegister(mContext);
                        }
                        startNextActivity(5);
                    }

                } else {
                    // On a non-success status the server status and message go to navigateWithId,
                    // and the health data is not saved.
                    AccountStore.navigateWithId(model.getStatus(), InternationalGuestLoginActivity.this, model.getMessage());
                    LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);

                }
            }
        }
    }
    /**
     * Stores the account's settings for the uid set in PostLoginTask. It inserts when no row
     * exists for that uid and updates otherwise.
     */
    class SettingSyncTask extends AsyncTask<String, Void, BaseMsg<SettingModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseMsg<SettingModel> doInBackground(String... params) {
            BaseMsg<SettingModel> model = null;
            try {
                model = ApiClient.getInstance().getSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(BaseMsg<SettingModel> model) {
            // Null results and non-200 statuses are ignored without a toast or dialog change,
            // because navigation does not wait on this task.
            if (model != null) {
                if ("200".equals(model.status)) {
                    {

                        SettingDao dao = new SettingDao(mContext);
                        dao.open();
                        if (dao.queryByUserId(AccountStore.getUid()) == null) {
                            dao.insert(model.data);
                        } else {
                            dao.update(model.data);
                        }
                        dao.close();

                    }
                }
            }

        }
    }
    class MonsterListTask extends AsyncTask<Void, Void, BaseMsg<MonsterListModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseMsg<MonsterListModel> doInBackground(Void... params) {
            BaseMsg<MonsterListModel> model = null;
            try {
                // The request uses the uid set in PostLoginTask before this task was started.
                model = ApiClient.getInstance().getMonsterList(AccountStore.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(BaseMsg<MonsterListModel> model) {
            if (model != null) {
                if ("200".equals(model.status)) {
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes any open loading dialog and finishes the screen before the default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialogManager.dismiss(InternationalGuestLoginActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
