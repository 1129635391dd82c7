/*
 * Starts an email password reset. A tap on the send button checks that the field is non-empty and
 * passes the email regex, then checks the cooldown map in App. Only then is resetEmailToken called
 * on the login API with the device code. If the status matches the success code, the next screen
 * opens with the email. The static button reference and the isSend flag are shared outside the
 * instance: isSend is cleared on create and destroy and set true after a successful send.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.CodeMessageModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 海外修改密码
 * 
 */
public class InternationalChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_chong_back;
	private EditText tel_chong;

	/**
	 * Static, so other classes can reach the send button and the sent flag without this instance.
	 */
	public static Button register_huoqu_btn;
	public static boolean isSend = false;
	private InputMethodManager imm;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_changepassword);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		btn_chong_back = (Button) findViewById(R.id.btn_chong_back);
		tel_chong = (EditText) findViewById(R.id.tel_chong);
		register_huoqu_btn = (Button) findViewById(R.id.register_huoqu_btn);

		btn_chong_back.setOnClickListener(this);
		register_huoqu_btn.setOnClickListener(this);
		isSend = false;

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_chong_back:
			finish();
			break;

		case R.id.register_huoqu_btn:
			String tel = tel_chong.getText().toString().trim();
			if ("".equals(tel)) {
				showToast(getString(R.string.strid_account_login_abroad_inputCorrectEmail));
				return;
			} else if (checkEmail(tel)) {
				SecurityCode();
				return;
			} else {
				showToast(getString(R.string.strid_account_login_inputCorrectEmail_alert));
				return;
			}
		}

	}

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * The request goes out only if App.cdTimerCountMap has no entry for the trimmed email;
	 * otherwise a toast asks the user to try later.
	 */
	private void SecurityCode() {
		String tel = tel_chong.getText().toString().trim();
		if (!App.cdTimerCountMap.containsKey(tel_chong.getText().toString()
				.trim()))
			validateChongTask(tel);
		else
			showToast(getString(R.string.strid_account_register_getCode_later));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSend = false;
		// Clears the static button only if it is still this activity's view, so a newer instance's
		// button is left in place.
		if (register_huoqu_btn == findViewById(R.id.register_huoqu_btn)) {
			register_huoqu_btn = null;
		}
	}

	/**
	 * Hides the keyboard and shows the loading dialog before the call; both result handlers below
	 * dismiss that dialog.
	 */
	public void validateChongTask(String email) {
		imm.hideSoftInputFromWindow(tel_chong.getWindowToken(), 0);
		LoadingDialogManager.show(this);
		RetrofitHelper.getLoginApi()
				.resetEmailToken(email, MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<CodeMessageModel>asyncTransformer())
				.subscribe(ChangePasswordValidateAction.create(this), ChangePasswordValidateErrorAction.create(this));
	}

	/**
	 * A null result shows the network toast. The success status opens
	 * InternationalNewPasswordActivity with the email re-read from the field. Any other status and
	 * its message go to AccountStore.navigateWithId.
	 */
	static void onValidateSuccess(InternationalChangePasswordActivity activity, CodeMessageModel result) {
		LoadingDialogManager.dismiss(activity);
		if (result != null) {
			if (result.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
				activity.showToast(activity.getString(R.string.strid_account_register_code_succeed));
				Intent intent = new Intent(activity.getApplicationContext(),
						InternationalNewPasswordActivity.class);
				intent.putExtra("email", activity.tel_chong.getText().toString()
						.trim());
				activity.startActivity(intent);
				isSend = true;

			} else {
				AccountStore.navigateWithId(result.getStatus(), activity,
						result.getMessage());
			}
		} else {
			activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
		}
	}

	/**
	 * Every error is reported as a network disconnect, whatever its cause.
	 */
	static void onValidateFailure(InternationalChangePasswordActivity activity, Throwable e) {
		LoadingDialogManager.dismiss(activity);
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}

	@Override
	public String getuMengPageName() {
		return "ChangePasswordActivity";
	}
}
