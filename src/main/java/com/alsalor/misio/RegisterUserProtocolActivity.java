package com.alsalor.misio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;

/**
 * The user agreement, opened from the login, register and about screens. Shows the agreement's
 * title and text; back closes it.
 */
public class RegisterUserProtocolActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user_protocol);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		((TextView) findViewById(R.id.back_text)).setText(R.string.strid_account_register_protocal_content_2);
		((TextView) findViewById(R.id.description_text)).setText(R.string.strid_account_user_protocol_text);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	@Override
	public String getuMengPageName() {
		return "RegisterUserProtocolActivity";
	}
}
