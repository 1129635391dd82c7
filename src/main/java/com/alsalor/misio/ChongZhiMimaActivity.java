/*
 * Asks for a phone number and requests a reset-password verification code for it, using the same
 * empty and minimum-length (11) checks as the change-password screen. Unlike that screen, it has
 * no countdown check and shows a loading dialog while the "resetpwd" request runs. The result goes
 * to action objects built from this activity. Success opens NewYanActivity with the number read
 * from the field when the reply arrives; any other status is passed to AccountStore. A null reply
 * shows a network-disconnect toast.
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
import com.alsalor.misio.view.LoadingDialogManager;

public class ChongZhiMimaActivity extends BaseActivity  implements View.OnClickListener  {
	private Button btn_chong_back;
 private	 Button register_huoqu_btn;
    private EditText tel_chong;
    private InputMethodManager imm;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chongzhi);
     imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		btn_chong_back=(Button) findViewById(R.id.btn_chong_back);
        tel_chong=(EditText) findViewById(R.id.tel_chong);
        register_huoqu_btn=(Button)findViewById(R.id.register_huoqu_btn);
		
		btn_chong_back.setOnClickListener(this);
		register_huoqu_btn.setOnClickListener(this);
	}

    @Override
    public String getuMengPageName() {
        return "ChongZhiMimaActivity";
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
    private void SecurityCode(){
        // Trimmed length decides: empty gives one message, 1 to 10 characters another, and 11 or
        // more sends the request.
        if(tel_chong.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, this.getString(R.string.strid_account_forgetPwd_tel_examine_2), Toast.LENGTH_LONG).show();
        }else if(tel_chong.getText().toString().trim().length()<11){
            Toast.makeText(mContext, getString(R.string.strid_account_forgetPwd_tel_examine_3), Toast.LENGTH_LONG).show();
        }else{
            validateChongTask(tel_chong.getText().toString().trim());

        }

    }

    /**
     * 发送验证码
     */
    public void validateChongTask(String phoneNum) {
        // Hides the keyboard and shows the loading dialog before the request;
        // handleValidateResponse and handleValidateError dismiss it.
        imm.hideSoftInputFromWindow(tel_chong.getWindowToken(), 0);
        LoadingDialogManager.show(this);
        RetrofitHelper.getLoginApi().validate("resetpwd", phoneNum).compose(AsyncSchedulers.asyncTransformer()).subscribe(ResetPasswordValidateAction.create(this), ResetPasswordErrorAction.create(this));
}
    static void handleValidateResponse(ChongZhiMimaActivity v,CodeMessageModel msg) {
        if (msg != null) {
            LoadingDialogManager.dismiss(v);
            if (msg.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                v.showToast(v.getString(R.string.strid_account_register_code_succeed));
                Intent intent = new Intent(v.getApplicationContext(), NewYanActivity.class);
                // The phone number is read again from the field at reply time, not the value that
                // was sent.
                intent.putExtra("phone",v.tel_chong.getText().toString().trim());
                v.startActivity(intent);
            } else {
                AccountStore.navigateWithId(msg.getStatus(), v, msg.getMessage());
            }
        } else {
            // A null reply is reported with the same toast as a network error.
            v.showToast( v.getString(R.string.strid_common_network_disconnect));
        }
    }
    static void handleValidateError(ChongZhiMimaActivity v,Throwable throwable){
        LoadingDialogManager.dismiss(v);
        v.showToast (v.getString (R.string.strid_common_network_disconnect));
    }
}
