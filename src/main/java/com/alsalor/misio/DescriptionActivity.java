/*
 * Shows one of three help screens, chosen by the int stored under "type". The value comes from the
 * launching intent's extras or, when those are absent, from restored state. onSaveInstanceState
 * writes the same key back, so the choice survives recreation. The back button only finishes the
 * activity.
 */
package com.alsalor.misio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;

public class DescriptionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView descriptionText;
	private ImageView descriptionImage;
	private TextView backText;

	/**
	 * Selects the screen: 0, 1 or 2. Bundle.getInt returns 0 when the key is missing, so a bundle
	 * without "type" shows screen 0.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.description);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		descriptionText = (TextView) findViewById(R.id.description_text);
		descriptionImage = (ImageView) findViewById(R.id.description_imageview);
		backText = (TextView) findViewById(R.id.back_text);

		Bundle extras = getIntent().getExtras();
		// Extras take priority. Saved state is used only when there are no extras and the activity
		// is being recreated. If both are null, the views keep their layout defaults and type
		// stays 0.
		if (extras != null || savedInstanceState == null) {
			savedInstanceState = extras;
		}
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
			String backText1, description;
			int resid;

			switch (type) {
			case 0:
				backText1 = getString(R.string.strong_title);
				description = getString(R.string.strong_description);
				resid = R.drawable.sis_healthy_jinzhidu;
				break;

			case 1:
				backText1 = getString(R.string.long_title);
				description = getString(R.string.long_description);
				resid = R.drawable.sis_healthy_chijiudu;
				break;

			case 2:
				backText1 = getString(R.string.temperature_title);
				description = getString(R.string.temperature_description);
				resid = R.drawable.sis_healthy_wendu;
				break;

			// Unknown values show the same content as case 0, but type keeps the unknown value, so
			// it is saved back unchanged.
			default:
				backText1 = getString(R.string.strong_title);
				description = getString(R.string.strong_description);
				resid = R.drawable.sis_healthy_jinzhidu;
				break;
			}

			descriptionText.setText(description);
			descriptionImage.setImageResource(resid);
			backText.setText(backText1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// Written before super so the key is in the bundle that gets saved; onCreate reads it back
		// when extras are missing.
		bundle.putInt("type", type);
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	@Override
	public String getuMengPageName() {
		return "DescriptionActivity";
	}

}
