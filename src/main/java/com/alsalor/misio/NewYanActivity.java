/*
 * Completes a password reset from a phone verification code, using the message_identification
 * layout. onCreate locks the code button, starts App's countdown and shows the phone number in
 * full; the confirm button then checks the inputs before calling resetpwd. Each request shows the
 * loading dialog, and the static callbacks dismiss it before handling the result. The click flag,
 * code button and phone are static fields written by onCreate and read by those callbacks. A
 * successful reset finishes this screen and ChongZhiMimaActivity.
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
 * The static state is class-wide, so the callbacks act on whatever the latest onCreate stored,
 * even if an older instance made the request.
 */
public class NewYanActivity extends BaseActivity implements View.OnClickListener {
	//验证码获取或下一步容许点击状态
	public static boolean m_bGetVerifyCodeClickAble = true;
	//获取验证码按钮
	public static Button btn_duanxin_security_code;
	//联系手机号
	public static String phone;
	private EditText  duanxin_password,duanxin_security_code;
	private InputMethodManager imm;
	private TextView tv_phone;
	//返回登陆按钮
	private Button btn_duanxin_back, register_queren_btn;
	//验证码倒计时初始值
	private static final int CODE_TIME = 59;

	@Override
    public String getuMengPageName() {
        return "NewYanActivity";
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_identification);
		//软输入法管理器
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		//获得界面重置初始化接收的号码
		phone = this.getIntent().getStringExtra("phone");
		// The phone has just been read from the "phone" extra; getYanZheng and every request use
		// it, so it has to be set before that call.
		btn_duanxin_security_code = (Button) this.findViewById(R.id.btn_duanxin_security_code);
		//界面上相应内容的改变
		getYanZheng();
		btn_duanxin_back = (Button) this.findViewById(R.id.btn_duanxin_back);
		duanxin_password = (EditText) this.findViewById(R.id.duanxin_password);
		duanxin_security_code = (EditText) this.findViewById(R.id.duanxin_security_code);
		register_queren_btn = (Button) this.findViewById(R.id.register_queren_btn);
		btn_duanxin_back.setOnClickListener(this);
		btn_duanxin_security_code.setOnClickListener(this);
		register_queren_btn.setOnClickListener(this);
	}

	//验证码等的改变　代码片段
	private void getYanZheng() {
		//发送验证码后，改变状态，不可点击.
		m_bGetVerifyCodeClickAble = false;
		// Opening the screen is treated as a freshly sent code: the button is shown disabled and
		// App's timer restarts at CODE_TIME (59) for this phone.
		btn_duanxin_security_code.setBackgroundResource(R.drawable.btn_get_security_code_disable);
		//倒计时资源重置,开始!
		App.getInstance().startRegTimer(phone,CODE_TIME);
		//显示描述信息的改变
		String str = tv_phone.getText().toString();
		// Appends the full number to the label's existing text; a null phone would append the text
		// "null".
		tv_phone.setText(str+ phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回登陆按钮
			case R.id.btn_duanxin_back:
				finish();
				break;
			//获取验证码按钮
			case R.id.btn_duanxin_security_code:
				getPhoneYanzheng();
				break;
			case R.id.register_queren_btn:
				getConfirm();
				break;
		}
	}

	/*
	* 下一步　成功并失败 提示
	*/
	private void getConfirm() {
		// Index 0 holds the phone, 1 the trimmed new password and 2 the trimmed code; only the
		// first failing check below shows a toast.
		String [] arrStr = new String[3];
		// 用户手机号
		arrStr[0] = phone;
		//新密码的获取
		arrStr[1] = duanxin_password.getText().toString().trim();
		//验证码的获取
		arrStr[2] = duanxin_security_code.getText().toString().trim();

		if (arrStr[1].isEmpty())
		{
			showToast(this.getString(R.string.strid_account_common_new_password_not_null));
		}
		else if(arrStr[1].length()<6)
		{
			// A five-character password such as abc12 stops here, because six or more characters
			// are required.
			showToast(this.getString(R.string.strid_account_common_new_password_chart_limit));
		}
		else if(arrStr[2].isEmpty())
		{
			showToast(this.getString(R.string.strid_account_common_verification_code_not_null));
		}
		else if(arrStr[2].length()<4)
		{
			// Codes need at least four characters: 123 stops here, while 1234 is sent.
			showToast(this.getString(R.string.strid_account_common_verification_code_chart_limit));
		}
		else
		{
			//重置密碼任务的执行
			chongSuccessTask(arrStr[2],arrStr[1],arrStr[0]);
		}
	}

	/**
	 * The code is sent as typed, so leading zeros are kept.
	 */
	public void chongSuccessTask(final String yanzhengma,final String password,final String phone)
	{
		// The dialog stays up until onResetPwdSuccess or onResetPwdError dismisses it.
		LoadingDialogManager.show(this);
		// resetpwd expects phone, code, password and device code, so the code-first parameters are
		// reordered here; the results reach the static callbacks, which are given this activity.
		RetrofitHelper.getLoginApi()
				.resetpwd(phone,yanzhengma,password,MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<SuccessModel>asyncTransformer())
				.subscribe(NewYanActivityChangeSuccessAction.create(this),
						NewYanActivityChangeErrorAction.create(this));
	}

	/**
	 * A null body shows the network toast; any status other than SUCCESS_CODE_INT is passed with
	 * its message to AccountStore.navigateWithId.
	 */
	static void onResetPwdSuccess(NewYanActivity activity, SuccessModel value) {
		LoadingDialogManager.dismiss(activity);
		if (value!=null)
		{
			if(value.getStatus()==RetrofitHelper.SUCCESS_CODE_INT)
			{
				activity.showToast(activity.getString(R.string.strid_account_forgetPwd_change_pwd_success));
				//结束当前页面及ChongZhiMimaActivity
				activity.finish();
				// Also closes ChongZhiMimaActivity through App, so both screens of the flow end
				// together.
				App.getInstance().finishActivity(ChongZhiMimaActivity.class);
			}
			else
			{
				AccountStore.navigateWithId(value.getStatus(), activity, value.getMessage());
			}
		}
		else
		{
			//网络异常提示
			activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
		}
	}

	static void onResetPwdError(NewYanActivity activity, Throwable error) {
		LoadingDialogManager.dismiss(activity);
		//网络异常提示
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}

	/*
	* 获取验证码验证，获取验证码
	*/
	private void getPhoneYanzheng() {
		// Clicks do nothing while the flag is false, and this class only ever sets it to false.
		if(m_bGetVerifyCodeClickAble ==true)
		{
			validateChongTask(phone);
		}

	}

	public void validateChongTask(final String phone)
	{
		LoadingDialogManager.show(this);
		// Requests a new code with the fixed type "resetpwd" for the static phone.
		RetrofitHelper.getLoginApi()
				.validate("resetpwd", phone)
				.compose(AsyncSchedulers.<CodeMessageModel>asyncTransformer())
				.subscribe(NewYanActivityValidateSuccessAction.create(this),
						NewYanActivityValidateErrorAction.create(this));
	}

	/**
	 * A null body shows the network-disconnect toast, a success status locks the button and
	 * restarts the countdown, and any other status goes to AccountStore.navigateWithId.
	 */
	static void onValidateSuccess(NewYanActivity activity, CodeMessageModel value) {
		LoadingDialogManager.dismiss(activity);
		if(value!=null)
		{
			if(value.getStatus()==RetrofitHelper.SUCCESS_CODE_INT)
			{
				//发送验证码后，改变状态，不可点击.
				m_bGetVerifyCodeClickAble = false;
				// Uses the static button, so it changes whichever instance last ran onCreate.
				btn_duanxin_security_code.setBackgroundResource(R.drawable.btn_get_security_code_disable);
				//倒计时资源重置,开始!
				App.getInstance().startRegTimer(phone,CODE_TIME);
				activity.showToast(activity.getString(R.string.strid_account_register_code_succeed));
			}
			else
			{
				AccountStore.navigateWithId(value.getStatus(), activity, value.getMessage());
			}
		}
		else
		{
			activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
		}
	}

	static void onValidateError(NewYanActivity activity, Throwable error) {
		LoadingDialogManager.dismiss(activity);
		//网络异常提示
		activity.showToast(activity.getString(R.string.strid_common_network_disconnect));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static button only when it still refers to this instance's view, so an
		// instance created later keeps its own reference.
		if (btn_duanxin_security_code == findViewById(R.id.btn_duanxin_security_code)) {
			btn_duanxin_security_code = null;
		}
	}
}
