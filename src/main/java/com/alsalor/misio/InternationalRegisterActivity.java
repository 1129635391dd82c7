/*
 * Registers an account with an email and a password, then logs in and loads the new user's data. A
 * register tap checks the protocol checkbox and calls registerTask. A success status leads to
 * loginTask, which stores guest state, token and uid in AccountStore and then calls
 * loginWithTokenTask. A 200 there starts five separate requests: user info, which opens
 * NCompleteInfoActivity, settings, monster images, adopted monsters and server version. Handlers
 * are static and take the activity as a parameter where they need it; the others use the App
 * context.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.CodeMessageModel;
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
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.MonsterDialog;
import com.alsalor.misio.view.RotateLoading;
import com.umeng.socialize.net.utils.Base64;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 注册
 *
 */
public class InternationalRegisterActivity extends BaseActivity implements View.OnClickListener {

    private InputMethodManager imm;

    /**
     * Static, so it holds the newest instance's field; onDestroy clears it only while it is still
     * this screen's view.
     */
    public static EditText telText;

    private EditText passwordText, securityCodeText;

    public static Button getSecurityCodeBtn;

    private Button btnBack;

    private Button registerBtn;

    private RotateLoading rotateloading;

    /**
     * Set in registerTask so that onRegisterSuccess can log in with the same password.
     */
    private String password;

    private RegisterReceiver mRegisterReceiver;

    private String deviceID;

    public static final String SP_KEY_LAST_THIRD_LOGIN_TYPE = "SP_KEY_LAST_THIRD_LOGIN_TYPE";

    public String m_strTelephone = "";
    private static final int CODE_TIME = 59;

    public static boolean m_bGetVerifyCodeClickAble = true;
    public static boolean m_isCurrentPresssGetCode = false;

    public int m_nTimeCnt = CODE_TIME;

    private String telephone;

    /**
     * Holds the "menu" intent extra; when it equals "menu", a successful registration also reports
     * the side-menu statistic.
     */
    private String memu;
    private ImageView iv_register_checkbox;
    /**
     * Starts true, so the protocol counts as accepted until the checkbox is tapped; registration
     * is refused while it is false.
     */
    private boolean isSelection = true;
    private TextView tv_xieyi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_register);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must be assigned before monsterConfigTask runs, because that chain writes the config
        // JSON through this field.
        prefs = new VdiskPreferences();

        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        btnBack = (Button) findViewById(R.id.btn_back);
        registerBtn = (Button) findViewById(R.id.register_btn);
        getSecurityCodeBtn = (Button) findViewById(R.id.btn_get_security_code);
        telText = (EditText) findViewById(R.id.tel);
        passwordText = (EditText) findViewById(R.id.password);
        // Gives the password field the same typeface as the email field.
        passwordText.setTypeface(telText.getTypeface());
        securityCodeText = (EditText) findViewById(R.id.security_code);
        iv_register_checkbox = (ImageView) findViewById(R.id.iv_register_checkbox);
        tv_xieyi = ((TextView) findViewById(R.id.tv_xieyi));
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_xieyi.getPaint().setAntiAlias(true);

        btnBack.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        getSecurityCodeBtn.setOnClickListener(this);
        iv_register_checkbox.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);

        // Registers the receiver once per instance; onDestroy unregisters the same object.
        if (mRegisterReceiver == null) {
            mRegisterReceiver = new RegisterReceiver(this);
            IntentFilter filter = BroadcastActions.createRegOkFilter();
            registerReceiver(mRegisterReceiver, filter);
        }
        memu = getIntent().getStringExtra("menu");
        if (memu != null && !memu.equals("")) {
            Log.i("tag", "memu = " + memu);
        }
    }

    @Override
    protected void onDestroy() {
        m_isCurrentPresssGetCode = false;
        // Compares the static fields with this instance's views, so references set by a newer
        // instance survive this one's destruction.
        if (telText == findViewById(R.id.tel)) {
            telText = null;
        }
        if (getSecurityCodeBtn == findViewById(R.id.btn_get_security_code)) {
            getSecurityCodeBtn = null;
        }
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mRegisterReceiver);
    }

    @Override
    public void onClick(View view) {
        // Set on every tap; after a successful token login it is saved under "islanguage".
        App.islanguage = true;
        if (view == btnBack) {
            finish();
        } else if (view == registerBtn) {
            registerBtnClicked();
        } else if (view == iv_register_checkbox) {
            // Each tap flips both the checkbox image and isSelection.
            if (isSelection) {
                iv_register_checkbox.setBackgroundResource(R.drawable.sis_common_checkbox);
                isSelection = false;
            } else {
                iv_register_checkbox.setBackgroundResource(R.drawable.sis_common_checkbox_selection);
                isSelection = true;
            }
        } else if (view == tv_xieyi) {
            Intent intent = new Intent(mContext, RegisterUserProtocolActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 单击注册按钮
     */
    private void registerBtnClicked() {

        if (m_bGetVerifyCodeClickAble == false) {
        }
        String tel = telText.getText().toString().trim();
        String password = passwordText.getText().toString().trim();

        // Only the checkbox gates the request; the trimmed email and password go to the server
        // without local checks.
        if (!isSelection) {
            showToast(getString(R.string.strid_account_register_select_protocal_continue));
        } else {
            registerTask(tel, password);
        }
    }

    /**
     * 验证邮箱格式
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        flag = matcher.find();
        return flag;
    }

    /**
     * 注册
     *
     * @param tel      注册的邮箱
     * @param password 密码
     */
    public void registerTask(String tel, String password) {
        this.telephone = tel;
        this.password = password;
        // Hides the keyboard before the loading dialog covers the screen.
        imm.hideSoftInputFromWindow(telText.getWindowToken(), 0);
        LoadingDialogManager.show(this);

        RetrofitHelper.getLoginApi()
                .registerEmail(tel, password, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<CodeMessageModel>asyncTransformer())
                .subscribe(registerModel -> onRegisterSuccess(this, tel, registerModel),
                        throwable -> onRegisterError(this, throwable));

    }

    static void onRegisterSuccess(InternationalRegisterActivity activity, String tel, CodeMessageModel registerModel) {
        // A null model skips all branches; only the dialog is dismissed, with no toast.
        if (registerModel != null) {
            if (registerModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                if ("menu".equals(activity.memu)) {// 从菜单注册，调用注册事件
                    UmengStats.reportFromSideToRegUI(activity.mContext);
                }

                UmengStats.reportOverseasEmailRegister(activity);

                // The key defaults to true, so the first-registration statistic is reported once
                // and then turned off.
                if (App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFIRST_OPEN_REGUI", true)) {
                    UmengStats.reportFirstRegUIReg(activity);
                    App.getInstance().sp.putBoolean("KEY_SP_UMENG_ISFIRST_OPEN_REGUI", false);
                }

                // The login request starts here, but the dialog is dismissed just below, so login
                // runs with no dialog shown.
                activity.loginTask(tel, activity.password, "email");
            } else {
                AccountStore.navigateWithId(registerModel.getStatus(), activity, registerModel.getMessage());
            }
        }
        LoadingDialogManager.dismiss(activity);
    }

    static void onRegisterError(InternationalRegisterActivity activity, Throwable throwable) {
        activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
        LoadingDialogManager.dismiss(activity);
    }


    @Override
    protected void showToast(String content) {
        // Uses Toast.LENGTH_LONG for every toast on this screen.
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 注册登录请求
     *
     * @param username 用户名
     * @param password 密码
     * @param type     登录类型
     */
    public void loginTask(String username, String password, String type) {
        // Logs in as type "email"; the first argument is passed as null.
        RetrofitHelper.getLoginApi()
                .login(null, username, password, type, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<LoginModel>>asyncTransformer())
                .subscribe(loginMsg -> onLoginSuccess(this, loginMsg), throwable -> onLoginError(this, throwable));
    }

    static void onLoginSuccess(InternationalRegisterActivity activity, BaseMsg<LoginModel> loginMsg) {
        // A null reply is ignored without any message.
        if (loginMsg == null) {

        } else {
            // Status is compared as the string "200", unlike the integer check in
            // onRegisterSuccess.
            if ("200".equals(loginMsg.status)) {
                AccountStore.setGuest(false);
                // The token has to be stored before loginWithTokenTask, which reads it back from
                // AccountStore.
                AccountStore.setToken(loginMsg.data.token);
                AccountStore.setUid(loginMsg.data.id);
                activity.loginWithTokenTask();
            } else {
                AccountStore.navigateWithId(Integer.valueOf(loginMsg.status), activity,
                        loginMsg.message);
            }
        }
    }

    static void onLoginError(InternationalRegisterActivity activity, Throwable throwable) {
        android.util.Log.i("Observable", "throwable -- login");
        activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
    }

    /**
     * 通过保存的token进行登录
     */
    public void loginWithTokenTask() {
        // The response is typed as a raw BaseMsg; onTokenLoginSuccess treats it as
        // BaseMsg<LoginModel>.
        RetrofitHelper.getLoginApi()
                .tokenLogin(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .subscribe(loginMsg -> onTokenLoginSuccess(this, loginMsg), throwable -> onTokenLoginError(throwable));
    }

    static void onTokenLoginSuccess(InternationalRegisterActivity activity, BaseMsg<LoginModel> loginMsg) {
        if (loginMsg == null) {

        } else {
            if ("200".equals(loginMsg.status)) {

                //绑定推送用户别名
                PushPresenter.bindUserAlias(AccountStore.getUid());
                App.getInstance().sp.putBoolean("islanguage", App.islanguage);
                // The five requests are started one after another without waiting, so their
                // replies can arrive in any order.
                activity.userTask();
                activity.settingnInfoTask();
                activity.monsterConfigTask();
                activity.userAdoptMonstersTask();
                activity.checkVersion2Task();

                // Closes LoginActivity through App's activity registry once the new session is
                // active.
                App.getInstance().finishActivity(LoginActivity.class);
            } else {
                AccountStore.navigateWithId(Integer.valueOf(loginMsg.status), activity.mContext, loginMsg.message);
            }
        }
    }

    static void onTokenLoginError(Throwable throwable) {
        Log.i("Observable", "throwable -- tokenLogin");
        // With no activity parameter, the toast uses the application context.
        ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
    }

    /**
     * 获取个人信息
     */
    public void userTask() {
        RetrofitHelper.getUserApi()
                .getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<UserNameModel>>asyncTransformer())
                .subscribe(userMsg -> onUserInfoSuccess(this, userMsg), throwable -> onUserInfoError(throwable));
    }

    /**
     * A 200 reply saves the user row and opens NCompleteInfoActivity with type 0, from "reg" and
     * request code 1. An error in this step shows the network toast.
     */
    static void onUserInfoSuccess(InternationalRegisterActivity activity, BaseMsg<UserNameModel> userNameModelBaseMsg) {
        if (userNameModelBaseMsg == null) {

        } else {
            if ("200".equals(userNameModelBaseMsg.status)) {
                // A new DAO is opened for each reply and closed after the insert.
                UserNameDao userDao = new UserNameDao(activity.mContext);
                userDao.open();
                userDao.insert(userNameModelBaseMsg.data);
                userDao.close();


                // 注册成功后跳到基本信息填写页面
                Bundle baundle = new Bundle();
                baundle.putInt("type", 0);
                baundle.putString("from", "reg");
                Intent intent = new Intent();
                intent.setClass(activity, NCompleteInfoActivity.class);
                intent.putExtras(baundle);
                // 跳转获取信息页面
                activity.startActivityForResult(intent, 1);

            } else {
                AccountStore.navigateWithId(Integer.valueOf(userNameModelBaseMsg.status), activity.mContext,
                        userNameModelBaseMsg.message);
            }
        }
    }

    static void onUserInfoError(Throwable throwable) {
        ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
    }

    /**
     * 网络获取设置信息
     */
    public void settingnInfoTask() {
        RetrofitHelper.getSettingInfoApi()
                .settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<SettingModel>>asyncTransformer())
                .subscribe(settingMsg -> onSettingInfoSuccess(this, settingMsg), throwable -> onSettingInfoError(throwable));
    }

    static void onSettingInfoSuccess(InternationalRegisterActivity activity, BaseMsg<SettingModel> settingModelBaseMsg) {
        // Stores the settings for the current uid: insert when no row exists, otherwise update.
        if ("200".equals(settingModelBaseMsg.status)) {
            SettingDao settingDao = new SettingDao(activity.mContext);
            settingDao.open();

            // Uses the uid stored in onLoginSuccess.
            SettingModel settingModel1 = settingDao.queryByUserId(AccountStore
                    .getUid());
            if (settingModel1 == null) {
                settingDao.insert(settingModelBaseMsg.data);
            } else {
                settingDao.update(settingModelBaseMsg.data);
            }
            settingDao.close();
        }
    }

    static void onSettingInfoError(Throwable throwable) {
        android.util.Log.i("Observable", "throwable -- settingnInfoTask");
    }

    private VdiskPreferences prefs;

    /**
     * 怪物列表
     */
    private void monsterConfigTask() {
        // Fetches the monster config, expands it into one image model per URL, and downloads each
        // image as Base64. Each result is saved in onNext, and the dialog is told once the stream
        // completes or fails.
        RetrofitHelper.getServiceApi()
                .getMonsterCofig()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return buildImageModels((BaseMsg<List<MonsterConfigModel>>) o);
                    }

                    public Observable<MonsterConfigImageModel> buildImageModels(BaseMsg<List<MonsterConfigModel>> monsterConfig) {
                        List<MonsterConfigModel> configModelList = monsterConfig.data;
                        Gson gson = new Gson();
                        String monster = gson.toJson(monsterConfig);
                        // The whole response is cached as JSON under "MonsterConfigModel" before
                        // any image is fetched.
                        prefs.putString("MonsterConfigModel", monster);

                        List<MonsterConfigImageModel> imgList = new ArrayList<MonsterConfigImageModel>();
                        for (MonsterConfigModel monsterConfigModel : configModelList) {
                            // Monsters with no image list add no models.
                            if (monsterConfigModel.monster_imgs == null) {
                                continue;
                            }
                            for (int i = 0; i < monsterConfigModel.monster_imgs.size(); i++) {
                                MonsterConfigImageModel imageModel = new MonsterConfigImageModel();
                                imageModel.monster_name = monsterConfigModel.monster;
                                // The id is the 1-based position in that monster's list, so a
                                // monster with 3 URLs yields ids 1, 2 and 3; together with the
                                // name, this id selects the row in saveMonsterImage.
                                imageModel.monster_id = i + 1;
                                imageModel.monster_img_url = monsterConfigModel.monster_imgs.get(i);
                                imgList.add(imageModel);
                            }
                        }
                        return Observable.from(imgList);
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return downloadImage((MonsterConfigImageModel) o);
                    }

                    public Observable<MonsterConfigImageModel> downloadImage(MonsterConfigImageModel monsterConfigImageModel) {
                        // Downloads the bytes through BaseImagePresenter.loadBytes and keeps them
                        // as a Base64 string on the same model.
                        monsterConfigImageModel.monster_img_byte = Base64.encodeBase64String(BaseImagePresenter.loadBytes(monsterConfigImageModel.monster_img_url));
                        return Observable.just(monsterConfigImageModel);
                    }
                })
                .compose(AsyncSchedulers.<MonsterConfigImageModel>asyncTransformer())
                .subscribe(new Observer<MonsterConfigImageModel>() {
                    @Override
                    public void onCompleted() {
                        android.util.Log.i("subscribeOn", "onCompletedonCompletedonCompleted");
                        // Called on completion; onError tells the dialog when a download fails.
                        MonsterDialog.onBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In Rx, an error ends the stream, so images after the failing one are not
                        // saved; the dialog is still notified.
                        MonsterDialog.onBack();
                    }

                    @Override
                    public void onNext(MonsterConfigImageModel monsterConfigImageModel) {
                        saveMonsterImage(monsterConfigImageModel);
                    }

                    public void saveMonsterImage(MonsterConfigImageModel monsterConfigImageModel) {
                        MonsterConfigImageDao monsterConfigImageDao = new MonsterConfigImageDao(App.getAppContext());
                        monsterConfigImageDao.open();
                        // The name and id lookup decides between update and insert, so a later
                        // fetch overwrites rows instead of adding duplicates.
                        boolean isExist = monsterConfigImageDao.findByNameAndId(monsterConfigImageModel.monster_name, monsterConfigImageModel.monster_id) != null;
                        if (isExist) {
                            android.util.Log.i("subscribeOn", "update");
                            monsterConfigImageDao.update(monsterConfigImageModel);
                        } else {
                            android.util.Log.i("subscribeOn", "insert");
                            monsterConfigImageDao.insert(monsterConfigImageModel);
                        }
                        monsterConfigImageDao.close();
                    }

                });

    }


    /**
     * 网络获取用户领取的怪兽
     */
    public void userAdoptMonstersTask() {
        RetrofitHelper.getUserApi()
                .getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .subscribe(monsterMsg -> onAdoptMonstersSuccess(monsterMsg), throwable -> onAdoptMonstersError(throwable));
    }

    static void onAdoptMonstersSuccess(BaseMsg monsterModelMsg) {
        if ("200".equals(monsterModelMsg.status)) {
            // The handler is static, so it builds its own preferences object; the whole reply is
            // stored as JSON under "monsterList".
            VdiskPreferences prefs = new VdiskPreferences();
            Gson gson = new Gson();
            String monster = gson
                    .toJson(monsterModelMsg);
            prefs.putString("monsterList", monster);

        }

    }

    static void onAdoptMonstersError(Throwable throwable) {
        android.util.Log.i("Observable", "throwable -- userAdoptMonstersTask");
    }

    /**
     * 网络获取服务器的版本
     */
    public void checkVersion2Task() {

        RetrofitHelper.getServiceApi()
                .getServiceVersion()
                .compose(AsyncSchedulers.<BaseMsg<VersionModel>>asyncTransformer())
                .subscribe(versionMsg -> onCheckVersionSuccess(this, versionMsg), throwable -> onCheckVersionError(throwable));
    }

    static void onCheckVersionSuccess(InternationalRegisterActivity activity, BaseMsg<VersionModel> versionModelBaseMsg) {
        if ("200".equals(versionModelBaseMsg.status)) {
            // Saved in App before the comparison, whatever the outcome.
            App.versionMode = versionModelBaseMsg.data;
            // The server build string is parsed to an int and compared with versionCode. A build
            // of "120" against an installed 118 posts the event; equal or lower posts nothing. The
            // JS update check runs on every 200 reply.
            int serviceVersion = Integer.valueOf(versionModelBaseMsg.data.app.build);
            if (serviceVersion > activity.getVersion()) {
                // Posted as sticky, so subscribers that register later still receive it.
                EventBus.getDefault()
                        .postSticky(new UserVersionEvent(versionModelBaseMsg.data));
            }
            // 检测JS版本更新
            HealthJsPresenter healthJsPresenter = new HealthJsPresenter();
            healthJsPresenter.checkForJsUpdate();
        }
    }

    static void onCheckVersionError(Throwable throwable) {
    }

    public int getVersion() {
        // Stays 0 when the package lookup fails, so any server build above 0 counts as newer.
        int version = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public String getuMengPageName() {
        return "RegisterActivity";
    }

}
