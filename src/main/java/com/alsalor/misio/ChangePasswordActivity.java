/*
 * Asks for a phone number and requests a reset-password verification code for it. The input must
 * be non-empty and at least 11 characters after trimming. A number that still has an entry in
 * App.cdTimerCountMap only gets a wait message. The request result goes to action objects built
 * from this activity. Success shows a toast, opens NewPasswordActivity with the number that was
 * sent and sets the static isSend; any other status is passed to AccountStore. The static button
 * and isSend are shared beyond this instance and are reset when it is created or destroyed.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.CodeMessageModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

public class ChangePasswordActivity extends BaseActivity  implements View.OnClickListener  {
	private Button btn_chong_back;
 /**
  * Static so it can be reached from outside the instance; onDestroy clears it only when it still
  * refers to this activity's view.
  */
 public static	Button register_huoqu_btn;
    private EditText tel_chong;
    private InputMethodManager imm;
    /**
     * Number captured when the request was sent, so the next screen gets that value even if the
     * field is edited afterwards.
     */
    private String sentPhone;
    public static boolean isSend=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		btn_chong_back=(Button) findViewById(R.id.btn_chong_back);
        tel_chong=(EditText) findViewById(R.id.tel_chong);
        register_huoqu_btn=(Button)findViewById(R.id.register_huoqu_btn);
		
		btn_chong_back.setOnClickListener(this);
		register_huoqu_btn.setOnClickListener(this);
        isSend=false;
	}

    @Override
    public String getuMengPageName() {
        return "ChangePasswordActivity";
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_chong_back:
           finish();
            	break;
            case R.id.register_huoqu_btn:
            	SecurityCode();
            	break;
		}
	}
    /**
     * 获取验证码
     */
    private void SecurityCode() {
        if (tel_chong.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, getString(R.string.strid_account_forgetPwd_tel_examine_2), Toast.LENGTH_LONG).show();
        } else if (tel_chong.getText().toString().trim().length() < 11) {
            Toast.makeText(mContext, getString(R.string.strid_account_forgetPwd_tel_examine_3), Toast.LENGTH_LONG).show();
        } else {

            String[] strings = new String[]{tel_chong.getText().toString().trim()};
            // An entry keyed by the trimmed number means a countdown for it is still running, so
            // no new request is sent.
            if (App.cdTimerCountMap.containsKey(tel_chong.getText().toString().trim()) ) {

                showToast(getString(R.string.strid_account_register_getCode_later));
            } else {
                validateChongTask(strings[0]);


            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSend=false;
        // A newer instance may already have replaced the static reference; clearing it only when
        // it matches this view keeps the newer button in place.
        if (register_huoqu_btn == findViewById(R.id.register_huoqu_btn)) {
            register_huoqu_btn = null;
        }
    }

    /**
     * 发送验证码
     */
    public void validateChongTask(String phoneNum) {
        imm.hideSoftInputFromWindow(tel_chong.getWindowToken(), 0);
        sentPhone = phoneNum;
        // Hides the keyboard and records the phone number before sending the "resetpwd" validation
        // request, whose reply and error go to the two action objects created with this activity.
        RetrofitHelper.getLoginApi().validate("resetpwd", phoneNum).compose(AsyncSchedulers.asyncTransformer()).subscribe(ChangePasswordValidateResponseAction.create(this), ChangePasswordErrorAction.create(this));
    }
    /**
     * The phone passed on is the value that was sent, not the current field contents. A null
     * message shows nothing.
     */
    static void handleValidateResponse(ChangePasswordActivity v,CodeMessageModel msg) {
        if (msg != null) {
            if (msg.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                v.showToast(v.getString(R.string.strid_account_register_code_succeed));

                Intent intent = new Intent(v.getApplicationContext(), NewPasswordActivity.class);
                intent.putExtra("phone", v.sentPhone);
                v.startActivity(intent);
                isSend = true;
            } else {
                AccountStore.navigateWithId(msg.getStatus(), v, msg.getMessage());
            }
        }
    }
    /**
     * Any failure, whatever the throwable, is shown as a network-disconnect toast.
     */
    static void handleValidateError (ChangePasswordActivity v,Throwable throwable){
        v.showToast (v.getString (R.string.strid_common_network_disconnect));
    }

}
