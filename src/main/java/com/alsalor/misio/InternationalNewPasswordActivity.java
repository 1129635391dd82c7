/*
 * Lets a user set a new password with a reset code sent to an email address. onCreate reads the
 * email from the intent and starts the resend countdown at once. Taps go through onClick either to
 * resend (getEmailYanzheng, validateChongTask, onValidateSuccess) or to confirm (getConfirm,
 * chongSuccessTask, onChongSuccess or onChongError). The email, the click flag and the code button
 * are static, so they hold the most recently created screen's values. Each request shows the
 * loading dialog, and its result handler dismisses it.
 */
package com.alsalor.misio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.CodeMessageModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.view.LoadingDialogManager;

/**
 * 忘记密码页面
 * 
 */
public class InternationalNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Seconds handed to App's timer each time a code is sent.
	 */
	private static final int CODE_TIME = 59;
	/**
	 * Set in onCreate and used as the timer key and the resend address; a newer instance of this
	 * screen overwrites it.
	 */
	public static String email;
	private Button btn_duanxin_back;
	public static boolean m_bGetVerifyCodeClickAble = true;
	/**
	 * Static, so it refers to the button of the most recently created screen; onDestroy clears it
	 * only while it is still this instance's view.
	 */
	public static Button btn_duanxin_security_code;
	public int m_nTimeCnt = CODE_TIME;
	private InputMethodManager imm;
	private EditText duanxin_password, duanxin_security_code;
	private Button register_queren_btn;
	private TextView tv_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_newpassword);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		// Must be read before getYanZheng below, because the countdown is keyed by this email.
		email = getIntent().getStringExtra("email");

		btn_duanxin_security_code = (Button) findViewById(R.id.btn_duanxin_security_code);
		// Starts the countdown as soon as the screen opens, so a resend is refused for CODE_TIME
		// seconds from that point.
		getYanZheng();

		btn_duanxin_back = (Button) findViewById(R.id.btn_duanxin_back);
		duanxin_password = (EditText) findViewById(R.id.duanxin_password);
		duanxin_security_code = (EditText) findViewById(R.id.duanxin_security_code);
		register_queren_btn = (Button) findViewById(R.id.register_queren_btn);

		btn_duanxin_back.setOnClickListener(this);
		btn_duanxin_security_code.setOnClickListener(this);
		register_queren_btn.setOnClickListener(this);

	}

	/**
	 * Runs from onCreate, so the code button starts disabled, and again after each new code is
	 * sent. It shows the disabled background and starts the app-wide timer for this email,
	 * CODE_TIME (59) seconds. The click flag is static, so it is shared with every instance of
	 * this screen.
	 */
	private void getYanZheng() {
		m_bGetVerifyCodeClickAble = false;
		btn_duanxin_security_code
				.setBackgroundResource(R.drawable.btn_get_security_code_disable);
		App.getInstance().startRegTimer(email, CODE_TIME);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_duanxin_back:
			finish();
			break;

		case R.id.btn_duanxin_security_code:
			getEmailYanzheng();
			break;

		case R.id.register_queren_btn:
			getConfirm();
			break;
			
		default:
			break;
		}
	}

	
	/**
	 * Only the new password is checked locally: empty shows one toast, and under 6 characters
	 * after trimming shows another, so "abc12" (5) is refused and "abc123" goes on. The code is
	 * sent as typed, even when empty.
	 */
	private void getConfirm() {
		String tel = email;
		String newpassword = duanxin_password.getText().toString().trim();
		String yanzhengma = duanxin_security_code.getText().toString().trim();

		if (newpassword.isEmpty()) {
			showToast(getString(R.string.strid_account_common_new_password_not_null));
		} else if (newpassword.length() < 6) {
			showToast(getString(R.string.strid_account_common_new_password_chart_limit));
		} else {
			chongSuccessTask(yanzhengma, newpassword);
		}
	}

	/**
	 * 更改成功
	 * 
	 * @param code
	 * @param loginPwd
	 */
	public void chongSuccessTask(final String code, final String loginPwd) {
		LoadingDialogManager.show(this);
		// The request carries the code, the new password and the device code; the email is not
		// part of it.
		RetrofitHelper.getLoginApi()
				.emailResetPwd(code, loginPwd, MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<SuccessModel> asyncTransformer())
				.subscribe(successModel -> onChongSuccess(this, successModel),
						throwable -> onChongError(this, throwable));
	}

	/**
	 * Static and given the activity, so it runs its UI calls through the activity passed in. A
	 * status equal to SUCCESS_CODE_INT counts as success; any other status goes to
	 * AccountStore.navigateWithId.
	 */
	static void onChongSuccess(InternationalNewPasswordActivity activity, SuccessModel successModel) {
		LoadingDialogManager.dismiss(activity);
		if (successModel != null) {
			if (successModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
				activity.showToast(activity.getString(
						R.string.strid_account_forgetPwd_change_pwd_success));

				activity.finish();
				// Also closes the change-password screen through App's activity registry, so the
				// user does not land back on it.
				App.getInstance().finishActivity(InternationalChangePasswordActivity.class);
			} else {
				AccountStore.navigateWithId(successModel.getStatus(), activity
						, successModel.getMessage());
			}
		} else {
			activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
		}
	
	}
	
	/**
	 * Shared by both requests: hides the dialog and shows the network toast.
	 */
	static void onChongError(InternationalNewPasswordActivity activity, Throwable throwable) {
		LoadingDialogManager.dismiss(activity);
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}
	
	/**
	 * App drops the countdown for this email when it ends, which frees the button again. While
	 * the countdown runs, taps do nothing.
	 */
	private void getEmailYanzheng() {
		// Checks App's countdown map again on every tap instead of trusting the static flag, which
		// another instance may have changed.
		m_bGetVerifyCodeClickAble = !App.cdTimerCountMap.containsKey(email);
		if (m_bGetVerifyCodeClickAble) {
			validateChongTask(email);
		}
	}

	/**
	 * Asks the server to email a new reset code; failures reuse onChongError.
	 */
	public void validateChongTask(final String email) {
		LoadingDialogManager.show(this);
		RetrofitHelper.getLoginApi()
				.resetEmailToken(email, MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<CodeMessageModel> asyncTransformer())
				.subscribe(codeMessageModel -> onValidateSuccess(this, codeMessageModel),
						throwable -> onChongError(this, throwable));
	}

	/**
	 * Status 200 disables the button and starts the countdown again. Other statuses go to
	 * AccountStore.navigateWithId, and a null model is reported as a network failure.
	 */
	static void onValidateSuccess(InternationalNewPasswordActivity activity, CodeMessageModel result) {
		LoadingDialogManager.dismiss(activity);
		if (result != null) {
			if (result.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
				activity.getYanZheng();
				activity.showToast(activity.getString(R.string.strid_account_register_code_succeed));
			} else {
				AccountStore.navigateWithId(result.getStatus(), activity, result.getMessage());
			}
		} else {
			activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
		}
	}

	@Override
	public String getuMengPageName() {
		return "NewPasswordActivity";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference; this comparison leaves
		// that newer button alone.
		if (btn_duanxin_security_code == findViewById(R.id.btn_duanxin_security_code)) {
			btn_duanxin_security_code = null;
		}
	}
}
