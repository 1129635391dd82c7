/*
 * Drives phone-number sign-up: the user enters a number, asks for an SMS verification code, then
 * submits the number, password and code. Each network call goes through RetrofitHelper, is
 * composed with AsyncSchedulers, and reports back through static success and error handlers that
 * are handed the activity explicitly. A successful registration chains into a password login and
 * then a token login, which fans out into requests for settings, user data, monster config images,
 * adopted monsters and the server version. The user-data reply opens the info-completion screen
 * and finishes this one. Some views and flags are public static, so onDestroy clears the views
 * only if they still belong to this instance.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.alsalor.misio.util.StringUtils;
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

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Preference key that loginSuccess sets to 0 after a successful phone login.
	 */
	public static final String SP_KEY_LAST_THIRD_LOGIN_TYPE = "SP_KEY_LAST_THIRD_LOGIN_TYPE";
	/** 获取验证码时间 **/
	private static final int CODE_TIME = 59;

	private Button btnBack;
	private Button registerBtn;
	/**
	 * Static so the static validateSuccess handler can swap its background; onDestroy nulls it
	 * only while it is still this instance's view, so a newer instance's reference is kept.
	 */
	public static Button getSecurityCodeBtn;
	/**
	 * Static for the same reason as the code button; its text is read by onClick, both click
	 * handlers and the keyboard-hiding calls.
	 */
	public static EditText telText;
	private EditText passwordText;
	private EditText securityCodeText;
	private RotateLoading rotateloading;
	/**
	 * Refilled from TelephonyManager on every register click; null when reading the device id
	 * throws a SecurityException.
	 */
	private String deviceID;
	private InputMethodManager imm;
	private RegisterReceiver mRegisterReceiver;
	private ImageView iv_register_checkbox;
	private TextView tv_xieyi;
	/**
	 * Written by the first flatMap in monsterConfigTask, which stores the raw monster config JSON
	 * under "MonsterConfigModel".
	 */
	private VdiskPreferences sp;
	/**
	 * The "menu" intent extra; registerSuccess sends an extra statistics report only when it
	 * equals "menu".
	 */
	private String memu;

	/**
	 * Set to false by validateSuccess once a code has been sent; while false,
	 * getSecurityCodeBtnClicked does nothing at all.
	 */
	public static boolean m_bGetVerifyCodeClickAble = true;	//验证码是否忙碌

	/**
	 * Trimmed phone text captured on each code request and validated before any network call.
	 */
	public String m_strTelephone = "";
	/**
	 * Starts at CODE_TIME, which is 59.
	 */
	public int m_nTimeCnt = CODE_TIME;	// 按钮倒计时间
	/**
	 * Set true when a code request succeeds and reset to false in onDestroy.
	 */
	public static boolean m_isCurrentPresssGetCode = false;	// 标记当前这次获取验证码是否由用户按下

	/**
	 * State of the agreement checkbox; starts checked, is flipped by onClick, and registration is
	 * refused while it is false.
	 */
	private boolean isSelection = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// 实例化输入法控制类
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		sp = new VdiskPreferences();
		rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
		btnBack = (Button) findViewById(R.id.btn_back);
		registerBtn = (Button) findViewById(R.id.register_btn);
		getSecurityCodeBtn = (Button) findViewById(R.id.btn_get_security_code);
		telText = (EditText) findViewById(R.id.tel);
		passwordText= (EditText) findViewById(R.id.password);
		// Copies the phone field's typeface so the password field renders in the same font.
		passwordText.setTypeface(telText.getTypeface());
		securityCodeText = (EditText) findViewById(R.id.security_code);
		iv_register_checkbox = (ImageView) findViewById(R.id.iv_register_checkbox);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_xieyi.getPaint().setAntiAlias(true);//抗锯齿
		btnBack.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		getSecurityCodeBtn.setOnClickListener(this);
		iv_register_checkbox.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		// The receiver is registered once per instance with the registration-success filter;
		// onDestroy unregisters it.
		if (mRegisterReceiver == null) {
			mRegisterReceiver = new RegisterReceiver(this);
			IntentFilter filter = BroadcastActions.createRegOkFilter();
			registerReceiver(mRegisterReceiver, filter);
		}
		
		Intent intent = getIntent();
		// May be null when the activity is started without the extra; the null check below and the
		// "menu".equals call in registerSuccess both tolerate that.
		memu = intent.getStringExtra("menu");
		if(memu != null && !memu.equals("")){
			Log.i("tag", "memu = " + memu);
		}
		

		// Watches the phone field to adjust layout and move focus as the user types.
		telText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text stays start-aligned so the hint reads normally; any content is
				// centered.
				telText.setGravity(TextUtils.isEmpty(telText.getText().toString()) ? Gravity.START : Gravity.CENTER);
				// Typing the eleventh character moves focus straight to the verification-code
				// field, so a full number needs no extra tap.
				if(telText.getText().length() == 11){
					securityCodeText.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		m_isCurrentPresssGetCode = false;
		// Identity comparison: another instance may have replaced the static fields already, and
		// its views must not be cleared.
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
		// Every click resets this flag; loginWithTokenSuccess later persists its value under
		// "islanguage".
		App.islanguage = false;
		/* 如果是后退按钮，则结束注册界面 **/
		if (view == btnBack) {
			finish();
		}/* 否则，进行注册操作 **/
		else if (view == registerBtn) {
			registerBtnClicked();
		} else if (view == getSecurityCodeBtn) {
			/* 该号码仍在倒计时中则提示稍后再获取 **/
			if (App.cdTimerCountMap.containsKey(telText.getText().toString())) {
				// App.cdTimerCountMap holds numbers whose countdown is still running; a number
				// found there gets a wait message instead of a new request.
				ToastUtil.showToast(getString(R.string.strid_account_register_getCode_later), mContext);
			} else {
				getSecurityCodeBtnClicked();
			}
		} else if (view == iv_register_checkbox) {
			// Toggles the checkbox image and the isSelection flag together so they never disagree.
			if (isSelection) {
				iv_register_checkbox.setBackgroundResource(R.drawable.sis_common_checkbox);
				isSelection = false;
			} else {
				iv_register_checkbox.setBackgroundResource(R.drawable.sis_common_checkbox_selection);
				isSelection = true;

			}
		} else if (view == tv_xieyi) {
			// Tapping the underlined agreement text opens the user-protocol screen.
			Intent intent = new Intent(mContext, RegisterUserProtocolActivity.class);
			startActivity(intent);
		}
	}

	/** 注册按钮响应事件 **/
	private void registerBtnClicked() {
		if(m_bGetVerifyCodeClickAble){
		}
		String telephone = telText.getText().toString().trim();
		String password = passwordText.getText().toString().trim();
		String securityCode = securityCodeText.getText().toString().trim();
		// getDeviceId throws SecurityException when phone-state permission is missing; the catch
		// falls back to null.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceID = tm.getDeviceId();
		} catch (SecurityException e) {
			deviceID = null;
		}
		 // Checks run in order and only the first failure is shown; for example a 10-digit entry
		 // stops at the length check, and the password and code are not examined.
		 if (telephone.isEmpty()) {
			showToast(getString(R.string.strid_account_forgetPwd_tel_examine_2));
		} else if (telephone.length() < 11) {
			showToast(getString(R.string.strid_account_forgetPwd_tel_examine_3));
		} else if(!StringUtils.isMobileNumber(telephone)){
        	showToast(getString(R.string.strid_common_input_valid_phone_number));
		} 
		 else if (password.isEmpty()) {
			// Empty and too-short passwords share the same message; at least 6 characters are
			// required after trimming.
			showToast(getString(R.string.strid_account_forgetPwd_check_pwd_count));
		} else if (password.length() < 6) {
			showToast(getString(R.string.strid_account_forgetPwd_check_pwd_count));
		} else if (securityCode.isEmpty()) {
			showToast(getString(R.string.strid_account_common_verification_code_not_null));
		} else if (securityCode.length() < 4) {
			showToast(getString(R.string.strid_account_common_verification_code_chart_limit));
		} else if (!isSelection) {
			showToast(getString(R.string.strid_account_register_select_protocal_continue));
		} else {
			/* 提交注册事务 **/
			registerTask(telephone, password, securityCode, deviceID);
		}
	}

	/**获取验证码按钮点击事件响应*/
	private void getSecurityCodeBtnClicked(){
		// The whole method is skipped while a previous code request is still holding the flag
		// false.
		if(m_bGetVerifyCodeClickAble){
			m_strTelephone = telText.getText().toString().trim();
			if(m_strTelephone == null || m_strTelephone.equals("")){
				showToast(getString(R.string.strid_account_register_inputCorrectCode));
				return;
			}
			// Digits-only check runs first, so an entry like "138-001" is rejected by the regex
			// before any length rule.
			if (!m_strTelephone.matches("[0-9]+")) {
				showToast(getString(R.string.strid_account_forgetPwd_tel_examine_1));
			} else if (m_strTelephone.isEmpty()) {
				showToast(getString(R.string.strid_account_forgetPwd_tel_examine_2));
			} else if (m_strTelephone.length() < 11) {
				showToast(getString(R.string.strid_account_forgetPwd_tel_examine_3));
			} else if(!StringUtils.isMobileNumber(m_strTelephone)){
	        	showToast(getString(R.string.strid_common_input_valid_phone_number));
			} else {
				String telephone = telText.getText().toString().trim();
				// Stored so validateSuccess can start the countdown for exactly this number.
				mTelNum = telephone;
				validateTask(telephone);
			}
		}
	}
	
	private String mTelNum;
	
	/** 获取验证码任务 **/
	public void validateTask(String telephone) {
		// Hides the keyboard and shows the loading dialog; both validate handlers dismiss it. The
		// first argument tells the server the code is for registration.
		imm.hideSoftInputFromWindow(telText.getWindowToken(), 0);
		LoadingDialogManager.show(this);
		RetrofitHelper.getLoginApi().validate("register", telephone)
		.compose(AsyncSchedulers.<CodeMessageModel>asyncTransformer())
		.subscribe(RegisterActivityValidateSuccessAction.create(this), RegisterActivityValidateErrorAction.create(this));
	}
	
	/**
	 * Only a status equal to RetrofitHelper.SUCCESS_CODE_INT disables the button and starts a
	 * 59-second timer keyed by mTelNum; any other status goes to AccountStore.navigateWithId, and
	 * a null model just closes the dialog.
	 */
	static void validateSuccess(RegisterActivity activity, CodeMessageModel codeMessageModel){
		LoadingDialogManager.dismiss(activity);
		if(codeMessageModel != null) {
			if(codeMessageModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT){
				m_bGetVerifyCodeClickAble = false;
				m_isCurrentPresssGetCode = true;
				getSecurityCodeBtn.setBackgroundResource(R.drawable.btn_get_security_code_disable);
				String msg = App.getInstance().startRegTimer(activity.mTelNum,CODE_TIME);
				// startRegTimer returns a message; when it is empty the default success toast is
				// shown, otherwise that message is shown instead.
				if(TextUtils.isEmpty(msg)){
					activity.showToast(activity.getString(R.string.strid_account_register_code_succeed));
				}else{
					activity.showToast(msg);
				}
			} else {
				AccountStore.navigateWithId(codeMessageModel.getStatus(), activity, codeMessageModel.getMessage());
			}
		}
	}
	
	/**
	 * Any failure, whatever its cause, is shown as a network-disconnect toast after closing the
	 * dialog.
	 */
	static void validateError(RegisterActivity activity, Throwable t){
		LoadingDialogManager.dismiss(activity);
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}
	
	/** 注册任务 **/
	public void registerTask(String telephone, String password, String securityCode, String deviceId) {
		LoadingDialogManager.show(this);
		imm.hideSoftInputFromWindow(telText.getWindowToken(), 0);
		// Kept so registerSuccess can log in with the same credentials without re-reading the
		// fields.
		this.telephone = telephone;
		this.password = password;
		RetrofitHelper.getLoginApi().register(telephone, password, securityCode, MiscUtils.getDeviceCode())
		.compose(AsyncSchedulers.<CodeMessageModel>asyncTransformer()).subscribe(RegisterActivityRegisterSuccessAction.create(this), RegisterActivityRegisterErrorAction.create(this));
	}
	
	private String telephone;
	private String password;
	
	/**
	 * Closes the loading dialog last in every case, including a null reply; on success it reports
	 * statistics and starts loginTask with the stored number, password and type "phone".
	 */
	static void registerSuccess(RegisterActivity activity, CodeMessageModel codeMessageModel){
		if(codeMessageModel != null){
			if (codeMessageModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
				// 来自menu,注册打点
				if ("menu".equals(activity.memu)) {
					UmengStats.reportFromSideToRegUI(activity.mContext);
				}
				// 进入注册成功
				UmengStats.reportRegByPhone(activity);
				// 第一次进入注册界面
				if (App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFIRST_OPEN_REGUI", true)) {
					UmengStats.reportFirstRegUIReg(activity);
					App.getInstance().sp.putBoolean("KEY_SP_UMENG_ISFIRST_OPEN_REGUI", false);
				}
				activity.loginTask(activity.telephone, activity.password, "phone");
			} else {
				AccountStore.navigateWithId(codeMessageModel.getStatus(), activity, codeMessageModel.getMessage());
			}
		}
		LoadingDialogManager.dismiss(activity);
	}
	
	static void registerError(RegisterActivity activity, Throwable t){
		LoadingDialogManager.dismiss(activity);
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}

	/** 吐出提示信息 */
	@Override
	protected void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public String getuMengPageName() {
		return "RegisterActivity";
	}

	// ----------------------------------- RxJava
	/**
	 * 登录
	 */
	public void loginTask(final String login, String third, String type) {
		
		// The password arrives in the third parameter and is sent in the fourth position of login,
		// with null in the second.
		RetrofitHelper.getLoginApi().login(login, null, third, type, MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<BaseMsg<LoginModel>> asyncTransformer()).subscribe(RegisterActivityLoginSuccessAction.create(this), RegisterActivityLoginErrorAction.create(this));
	}

	/**
	 * Success is the string "200"; it records the login type, clears guest mode and stores token
	 * and uid before loginWithTokenTask, which reads that token. Any other status is parsed as an
	 * integer for navigateWithId.
	 */
	static void loginSuccess(RegisterActivity activity, BaseMsg<LoginModel> data){
		if ("200".equals(data.status)) {
			App.getInstance().sp.putInt(SP_KEY_LAST_THIRD_LOGIN_TYPE, 0);
			AccountStore.setGuest(false);
			AccountStore.setToken(data.data.token);
			AccountStore.setUid(data.data.id);
			//登录成功,令牌登录,获取相关数据
			activity.loginWithTokenTask();
		} else {
			AccountStore.navigateWithId(Integer.valueOf(data.status), activity, data.message);
		}
	}
	
	static void loginError(RegisterActivity activity, Throwable t){
		// Failures are logged and shown as a network-disconnect toast.
		android.util.Log.i("Observable", "throwable -- login");
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}

	/**
	 * Must run after loginSuccess has stored the token it sends.
	 */
	public void loginWithTokenTask() {
		RetrofitHelper.getLoginApi().tokenLogin(AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.<BaseMsg> asyncTransformer())
				.subscribe(RegisterActivityLoginWithTokenSuccessAction.create(this), RegisterActivityLoginWithTokenErrorAction.instance());

	}
	
	/**
	 * On "200" it binds the push alias to the stored uid and starts five independent requests;
	 * they complete in any order, and userSuccess is the one that leaves this screen.
	 */
	static void loginWithTokenSuccess(RegisterActivity activity, BaseMsg<LoginModel> resp){
		if (resp != null) {
			if ("200".equals(resp.status)) {
				PushPresenter.bindUserAlias(AccountStore.getUid());

				// 语言状态存入文件中
				App.getInstance().sp.putBoolean("islanguage", App.islanguage);
				activity.settingnInfoTask();
				activity.userTask();
				activity.monsterConfigTask();
				activity.userAdoptMonstersTask();
				activity.checkVersion2Task();
				// 完成注册,关闭登录Activity
				App.getInstance().finishActivity(LoginActivity.class);

			} else {
				AccountStore.navigateWithId(Integer.valueOf(resp.status), activity.mContext, resp.message);
			}
		}
	}
	
	/**
	 * Has no activity reference because its action is created with instance(), so it uses the
	 * application context for the toast.
	 */
	static void loginWithTokenError(Throwable t){
		android.util.Log.i("Observable", "throwable -- loginWithTokenTask");
		ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
	}

	/** 获取用户养的宠物列表 **/
	public void userAdoptMonstersTask() {
		// The current uid is passed for both arguments.
		RetrofitHelper.getUserApi().getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid()).compose(AsyncSchedulers.<BaseMsg> asyncTransformer())
		.subscribe(RegisterActivityAdoptMonstersSuccessAction.instance(), RegisterActivityAdoptMonstersErrorAction.instance());
	}

	/**
	 * Serializes the whole reply envelope, status and message included, not just its data, into
	 * the "monsterList" preference.
	 */
	static void adoptMonstersSuccess(BaseMsg data){
		if ("200".equals(data.status)) {
			VdiskPreferences sp = new VdiskPreferences();
			Gson gson = new Gson();
			String json = gson.toJson(data);
			sp.putString("monsterList", json);
		}
	}
	
	static void adoptMonstersError(Throwable t){
		android.util.Log.i("Observable", "throwable -- userAdoptMonstersTask");
	}

	public void checkVersion2Task() {
		RetrofitHelper.getServiceApi().getServiceVersion().compose(AsyncSchedulers.<BaseMsg<VersionModel>> asyncTransformer())
				.subscribe(RegisterActivityCheckVersionSuccessAction.create(this), RegisterActivityCheckVersionErrorAction.instance());
	}
	
	/**
	 * The server's build string is parsed as an integer and compared with the installed version
	 * code; for example build "12" against versionCode 10 posts a sticky event, so subscribers
	 * that register later still receive it.
	 */
	static void checkVersionSuccess(RegisterActivity activity, BaseMsg<VersionModel> data){
		if ("200".equals(data.status)) {
			App.versionMode = data.data;
			
			if(Integer.valueOf(data.data.app.build) > activity.getVersion()){
				EventBus.getDefault().postSticky(new UserVersionEvent(data.data));
			}
			// The JS package update check runs on every "200" reply, whether or not the app itself
			// is newer.
			HealthJsPresenter healthJsPresenter = new HealthJsPresenter();
			//检测是否有js包更新
			healthJsPresenter.checkForJsUpdate();
		}
	}
	
	static void checkVersionError(Throwable t){
		
	}

	/**
	 * 获取当前版本号
	 *
	 * @return 版本号
	 */
	public int getVersion() {
		// Stays 0 if the package lookup fails, so any positive server build would then count as
		// newer.
		int versionCode = 0;
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public void userTask() {
		RetrofitHelper.getUserApi().getUserData(
				AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.<BaseMsg<UserNameModel>> asyncTransformer())
		.subscribe(RegisterActivityUserSuccessAction.create(this), RegisterActivityUserErrorAction.instance());
	}
	
	/**
	 * 保存用户数据后跳转到完善信息界面
	 */
	static void userSuccess(RegisterActivity activity, BaseMsg<UserNameModel> resp){
		// On "200" the user row is saved before the next screen opens, so that screen can read it
		// from the database.
		if (resp != null) {
			if ("200".equals(resp.status)) {
				UserNameDao nameDao = new UserNameDao(activity.mContext);
				nameDao.open();
				UserNameModel m = resp.data;
				nameDao.insert(m);
				nameDao.close();
				
				Bundle data = new Bundle();
				// type 0 and from "reg" are passed to NCompleteInfoActivity; finish() follows
				// immediately, so this screen leaves the back stack.
				data.putInt("type", 0);
				data.putString("from", "reg");
				Intent intent = new Intent();
				intent.setClass(activity, NCompleteInfoActivity.class);
				intent.putExtras(data);
				activity.startActivityForResult(intent, 1);
				activity.finish();
			} else {
				AccountStore.navigateWithId(Integer.valueOf(resp.status), activity.mContext, resp.message);
			}
		}
	}
	
	static void userError(Throwable t){
		android.util.Log.i("Observable", "throwable -- userTask");
		ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
	}
	
	public void settingnInfoTask() {
		RetrofitHelper.getSettingInfoApi().settingInfo(
				AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.<BaseMsg<SettingModel>> asyncTransformer())
		.subscribe(RegisterActivitySettingInfoSuccessAction.create(this), RegisterActivitySettingInfoErrorAction.instance());
	}
	
	static void settingInfoSuccess(RegisterActivity activity, BaseMsg<SettingModel> resp){
		// Inserts the settings when no row exists for the current uid, otherwise updates it, so
		// repeated registrations do not add duplicate rows.
		if ("200".equals(resp.status)) {
			SettingDao settingDao = new SettingDao(activity.mContext);
			settingDao.open();
			if(settingDao.queryByUserId(AccountStore.getUid()) == null){
				settingDao.insert(resp.data);
			}else{
				settingDao.update(resp.data);
			}
			settingDao.close();
		}
	}
	
	static void settingInfoError(Throwable t){
		android.util.Log.i("Observable", "throwable -- settingnInfoTask");
	}

	/**
	 * Fetches the monster config, stores it, expands it into one item per image, downloads each
	 * image as Base64 and saves each item to the database.
	 */
	private void monsterConfigTask() {
		// 这个接口返回图片的url
		RetrofitHelper.getServiceApi().getMonsterCofig()
				.flatMap(new Func1<BaseMsg<List<MonsterConfigModel>>, Observable<MonsterConfigImageModel>>() {
					@Override
					public Observable<MonsterConfigImageModel> call(BaseMsg<List<MonsterConfigModel>> monsterCofig) {
						List<MonsterConfigModel> data = monsterCofig.data;

						// 将结果保存到sharedpreference中
						String json = new Gson().toJson(monsterCofig);
						sp.putString("MonsterConfigModel", json);

						// 取出monster_imgs这个字段，一个MonsterConfigImageModel一张图片
						List<MonsterConfigImageModel> images = new ArrayList<>();
						for (MonsterConfigModel i : data) {
							if (i.monster_imgs != null) {
								for (int _index = 0; _index < i.monster_imgs.size(); _index++) {
									MonsterConfigImageModel model = new MonsterConfigImageModel();
									model.monster_name = i.monster;
									model.monster_id = (_index + 1);
									model.monster_img_url = i.monster_imgs.get(_index);
									images.add(model);
								}
							}
						}
						return Observable.from(images);
					}
				})
				.flatMap(new Func1<MonsterConfigImageModel, Observable<MonsterConfigImageModel>>() {
					@Override
					public Observable<MonsterConfigImageModel> call(MonsterConfigImageModel image) {
						// 根据图片的url得到图片的byte，然后转换成Base64字符串，保存到monster_img_byte
						byte[] imgBytes = BaseImagePresenter.loadBytes(image.monster_img_url);
						String imgByteString = Base64.encodeBase64String(imgBytes);
						image.monster_img_byte = imgByteString;

						return Observable.just(image);
					}
				}).compose(AsyncSchedulers.<MonsterConfigImageModel> asyncTransformer())
				.subscribe(new Observer<MonsterConfigImageModel>() {
					@Override
					public void onCompleted() {
						android.util.Log.i("subscribeOn", "onCompletedonCompletedonCompleted");
						// Only reached when every image has been handled; after a failure onError
						// calls onBack instead.
						MonsterDialog.onBack();
					}

					@Override
					public void onError(Throwable e) {
						// An exception in either flatMap, such as a failed download, ends the
						// stream here, so images not yet emitted are not saved.
						android.util.Log.i("subscribeOn", "throwable -- monsterConfigTask", e);
						MonsterDialog.onBack();
					}

					@Override
					public void onNext(MonsterConfigImageModel monsterConfigImageModel) {
						// 保存到数据库
						saveMonsterImage(monsterConfigImageModel);
					}

					/**
					 * 更新数据库，图片名字、图片序号唯一确定一条记录
					 */
					public void saveMonsterImage(MonsterConfigImageModel model) {
						// A DAO is opened and closed for every image instead of being kept open
						// for the whole stream.
						MonsterConfigImageDao dao = new MonsterConfigImageDao(App.getAppContext());
						dao.open();
						MonsterConfigImageModel local = dao.findByNameAndId(model.monster_name, model.monster_id);
						if (local != null) {
							android.util.Log.i("subscribeOn", "update");
							dao.update(model);
						} else {
							android.util.Log.i("subscribeOn", "insert");
							dao.insert(model);
						}
						dao.close();
					}
				});
	}
}
