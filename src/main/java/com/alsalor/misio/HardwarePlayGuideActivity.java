/*
 * Shows a full-screen play guide whose back button builds a PlayModel record and runs
 * SubmitRecordTask. The play id and type come from the launching intent, or from saved state when
 * the intent has no extras. Without a play id, the record takes the current time as its id and is
 * stored through PlayModelStore before the task runs.
 */
package com.alsalor.misio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.database.PlayModelStore;
import com.alsalor.misio.model.LocationModel;
import com.alsalor.misio.model.PlayModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.LocationStore;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.LoadingDialogManager;

public class HardwarePlayGuideActivity extends BaseActivity implements View.OnClickListener {

	private PlayModel mPlayModel;
	private String mPlayId;

	private int mType;

	private Button btnBack;

	private float tightness;
	private float temperature;
	private float duration;
	private float points;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type", mType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hardware_play_guide);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// The saved bundle holds only "type", so after this fallback mPlayId is null and onClick
		// uses the time-based id.
		if (bundle == null && savedInstanceState != null) {
			bundle = savedInstanceState;
		}
		mType = bundle.getInt("type");
		mPlayId = bundle.getString("playId");
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			LocationModel location = LocationStore.loadLocation();
			String currentTime = StringUtils.getCurrentTimeString();
			mPlayModel = new PlayModel();
			if (StringUtils.isEmpty(mPlayId)) {
				mPlayModel.setId(currentTime);
			} else {
				mPlayModel.setId(mPlayId);
			}

			// Fixed values: length 120, favour count 1000, favourited and unlocked, with creation
			// and update times equal to the click time.
			mPlayModel.setRecord_length(120);
			mPlayModel.setRecord_address(location.getProvince() + location.getCity());
			mPlayModel.setRecord_favour(1000);
			mPlayModel.setFavour(true);
			mPlayModel.setCreateTime(currentTime);
			mPlayModel.setUpdateTime(currentTime);
			mPlayModel.setLock(false);
			if (StringUtils.isEmpty(mPlayId)) {
				PlayModelStore.savePlayModel(mContext, mPlayModel);
			}
			new SubmitRecordTask().execute();
		}
	}

	@Override
	public String getuMengPageName() {
		return "HardwarePlayGuideActivity";
	}

	class SubmitRecordTask extends AsyncTask<String, Void, SuccessModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialogManager.show(HardwarePlayGuideActivity.this);
		}

		@Override
		protected SuccessModel doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(SuccessModel result) {
			showResult(result);
		}

		/**
		 * A non-success status goes to AccountStore.navigateWithId with the message, a null result
		 * shows the disconnect toast, and the activity finishes in every case.
		 */
		protected void showResult(SuccessModel result) {
			LoadingDialogManager.dismiss(HardwarePlayGuideActivity.this);
			if (result != null) {
				int status = result.getStatus();
				if (status != RetrofitHelper.SUCCESS_CODE_INT) {
					AccountStore.navigateWithId(status, HardwarePlayGuideActivity.this, result.getMessage());
				}
			} else {
				showToast(getString(R.string.strid_common_network_disconnect));
			}
			finish();
		}
	}

}
