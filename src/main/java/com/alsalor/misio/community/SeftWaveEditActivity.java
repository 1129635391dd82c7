/*
 * Screen for renaming one saved wave record, switching its visibility, or deleting it, where the
 * record is chosen by the record id in the launching intent. initData fills the name box and the
 * toggle from intent extras, and a text watcher keeps the weighted name length at 20 or below.
 * Save and delete each send one request through RetrofitHelper, composed with AsyncSchedulers, and
 * subscribe handler objects built around this activity. On status "200" the static success methods
 * below copy the change into local database tables and close the screen. Every request
 * subscription is held in compositeSubscription, which onDestroy clears.
 */
package com.alsalor.misio.community;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DialogUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ToggleButton;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SeftWaveEditActivity extends BaseActivity implements
		View.OnClickListener {
	private View btn_back;
	private EditText edit_wave_name;
	private View view_cun_text;
	private ToggleButton message_togglebutton;
	private String nike_name;
	/**
	 * Current visibility choice: seeded from the "visible" extra (false when absent), changed by
	 * the toggle, and read only when Save is pressed.
	 */
	private boolean wave_share;
	private View view_del_wave;
	/**
	 * Id of the record being edited; sent with both the update and the delete request and used as
	 * the local database key.
	 */
	private String record_id;
	InputMethodManager imm;
	Dialog dialog;
	private UserNameModel userNameModel;
	/**
	 * Holds both kinds of request subscription so that onDestroy can cancel them together.
	 */
	CompositeSubscription compositeSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seftwave_edit);
		// Created before initView and initData, so it already exists when any click starts a
		// request.
		compositeSubscription = new CompositeSubscription();
		initView();
		initData();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		view_cun_text = findViewById(R.id.view_cun_text);
		edit_wave_name = (EditText) findViewById(R.id.edit_wave_name);
		edit_wave_name.requestFocus();
		message_togglebutton = (ToggleButton) findViewById(R.id.message_togglebutton);
		// view.ToggleButton (joined from the IM mic toggle) ignores taps until it is made available
		message_togglebutton.setAvailable(true);
		view_del_wave = findViewById(R.id.view_del_wave);
		btn_back.setOnClickListener(this);
		view_del_wave.setOnClickListener(this);
		view_cun_text.setOnClickListener(this);
		message_togglebutton
				.setOnToggleChanged(SeftWaveEditToggleListener.create(this));
	}

	/**
	 * Toggle callback that only copies the new state into wave_share; toggling alone sends nothing
	 * until Save is pressed.
	 */
	static void onWaveShareToggle(SeftWaveEditActivity activity, boolean on) {
		if (on) {
			activity.wave_share = true;
		} else {
			activity.wave_share = false;
		}
	}

	private void initData() {
		nike_name = getIntent().getStringExtra("name");
		record_id = getIntent().getStringExtra("record_id");
		wave_share = getIntent().getBooleanExtra("visible", false);
		userNameModel=(UserNameModel) getIntent().getExtras().getSerializable("usernamemodel");
		if (wave_share) {
			message_togglebutton.setToggleOn();
		} else {
			message_togglebutton.setToggleOff();
		}

		// Default name pattern, e.g. "123波形" for uid 123; the check below uses contains, so a name
		// like "123波形2" also shows the hint instead of its text.
		String string = AccountStore.getUid() + "波形";
		// 名称为空或为默认名称（uid + 波形）时不显示名称，只显示提示
		if (nike_name == null || "".equals(nike_name)) {
			edit_wave_name.setText("");
			edit_wave_name
					.setHint(getString(R.string.strid_profile_tab_profile_name_tip));
		} else if (nike_name.contains(string)) {
			edit_wave_name.setText("");
			edit_wave_name
					.setHint(getString(R.string.strid_profile_tab_profile_name_tip));
		} else {
			edit_wave_name.setText(nike_name);
		}
		// 设置光标在文字最后面
		CharSequence text = edit_wave_name.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}

		// 中文字符计2，其他字符计1，超过20时删除最后一个字符
		edit_wave_name.addTextChangedListener(new TextWatcher() {
			// Weighted length of the whole text, recomputed from zero in onTextChanged and read by
			// afterTextChanged.
			int charCount = 0;
			String currentChar;

			public void afterTextChanged(Editable s) {
				int cout = edit_wave_name.getText().toString().length();
				// Removes the last character, wherever the cursor is, once the weighted length
				// passes 20: ten CJK characters count 20 and stay, while an eleventh makes 22 and
				// is cut.
				if (charCount > 20) {
					s.delete(cout - 1, cout);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Hint handling applies only to edits starting at position 0; a non-zero after
				// means text is being inserted there, so the hint is cleared.
				if (start == 0) {
					edit_wave_name
							.setHint(getString(R.string.strid_profile_tab_profile_name_tip));
				} else {
					return;
				}
				if (after != 0) {
					edit_wave_name.setHint("");
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				charCount = 0;
				if (s != null && !"".equals(s.toString())) {
					// Walks the characters from last to first, which does not change the sum; for
					// example "ab你好" gives 1+1+2+2 = 6.
					for (int i = 0; i < s.toString().length(); i++) {
						currentChar = s.toString().substring(s.length() - i
								- 1, s.length() - i);
						if (Pattern.compile("[\u4e00-\u9fa5]").matcher(
								currentChar).matches()) {
							charCount += 2;
						} else {
							charCount += 1;
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.view_del_wave:
			delSeftwaveTask();
			break;
		case R.id.view_cun_text:// 保存按钮
			// The name is trimmed before it is sent, so a name of only spaces goes out as an empty
			// string.
			nike_name = edit_wave_name.getText().toString().trim();
			upDataSeftWaveTask(nike_name, wave_share);
			break;
		}
	}

	public void upDataSeftWaveTask(final String nike_name,
			final boolean wave_share) {
		// Visibility is sent to the server as the string "1" or "0".
		int visiable = 0;
		if (wave_share) {
			visiable = 1;
		} else {
			visiable = 0;
		}
		// Line breaks are stripped, and this cleaned name, not the raw text, is what the success
		// handler later stores locally.
		final String name = StringUtils.removeLineBreaks(nike_name);
		Subscription subscription = RetrofitHelper.getUserApi()
				.upDataWave(record_id, name, visiable + "",
						AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(SeftWaveEditUpdateSuccessAction.create(this, name, wave_share),
						SeftWaveEditUpdateErrorAction.getInstance());
		compositeSubscription.add(subscription);
	}

	static void onUpdateWaveSuccess(SeftWaveEditActivity activity, String nike_name,
			boolean wave_share, BaseMsg baseMsg) {
		String record_name = nike_name;
		boolean visible = wave_share;
		// A null response does nothing and leaves the screen open.
		if (baseMsg != null) {
			if ("200".equals(baseMsg.status)) {
				SeftWaveDao seftWaveDao = new SeftWaveDao(activity.mContext);
				seftWaveDao.open();
				// 查询数据库
				SeftWaveModel.RecordBean bean = seftWaveDao
						.queryById(activity.record_id, 1);
				if (bean != null) {
					if (!TextUtils.equals(bean.record_name, record_name)) {
						// Stats are reported only when the stored name really differs from the new
						// one.
						UmengStats.reportEditNameWave(activity.mContext);
					}
					bean.record_name = record_name;
					bean.visible = visible;
					// 更新数据库
					seftWaveDao.update(bean, 1);
					seftWaveDao.close();
					ActiveDao dao=new ActiveDao(App.getAppContext());
					dao.open();
					ContentValues values=new ContentValues();
					values.put("ACTIVE_NAME", record_name);
					// The activity table row is keyed by the numeric form of record_id, and only
					// its name column changes.
					dao.updateValues(values,  ParseUtils.parseInt(activity.record_id));
					dao.close();
				} else {
					seftWaveDao.close();
				}
				activity.finish();
			} else {
				// Any other status shows an error dialog; Integer.valueOf parses the status, so it
				// must be numeric text here.
				DialogUtils.showErrorDialog(baseMsg.message, Integer.valueOf(
						baseMsg.status).intValue(), activity.mContext);

			}
		}
	}

	static void onUpdateWaveError(Throwable baseMsg) {

	}

	// 删除波形
	public void delSeftwaveTask() {
		Subscription subscription = RetrofitHelper.getUserApi()
				.delWave(record_id, AccountStore.getToken(),
						MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(SeftWaveEditDelSuccessAction.create(this),
						SeftWaveEditDelErrorAction.getInstance());
		compositeSubscription.add(subscription);
	}

	/**
	 * On status "200" this shows a toast, deletes the local wave row of type 1, and lowers the
	 * saved user's record count before closing.
	 */
	static void onDelWaveSuccess(SeftWaveEditActivity activity, BaseMsg baseMsg) {
		if (baseMsg != null) {
			if ("200".equals(baseMsg.status)) {
				ToastUtil.showToast(activity.getString(R.string.strid_common_delete_success),
						activity.mContext);
				// 删除数据库

				SeftWaveDao seftWaveDao = new SeftWaveDao(activity.mContext);
				seftWaveDao.open();
				seftWaveDao.delete(activity.record_id, 1);
				seftWaveDao.close();
				UserNameModel mUserNameModel = AccountStore.loadUserName(
						AccountStore.getUid(), activity.mContext);
				// The count drops by exactly one, and the updated user model is saved and then
				// posted on EventBus so other listeners get the new count.
				mUserNameModel
						.setRecord_count(mUserNameModel.getRecord_count() - 1);
				UserNameDao userNameDao = new UserNameDao(activity.mContext);
				userNameDao.open();
				userNameDao.update(mUserNameModel);
				userNameDao.close();
				EventBus.getDefault().post(new UserVersionEvent(mUserNameModel));

				activity.finish();
			} else {
				// A non-200 status is handed to AccountStore.navigateWithId with its numeric code
				// and its message.
				AccountStore.navigateWithId(
						Integer.valueOf(baseMsg.status).intValue(), activity,
						baseMsg.message);
			}
		}
	}

	static void onDelWaveError(Throwable baseMsg) {

	}

	@Override
	protected void onDestroy() {
		// clear unsubscribes every pending request, so no result reaches a destroyed activity; the
		// composite stays usable after clear.
		super.onDestroy();
		// 清空任务列表
		if (compositeSubscription != null)
			compositeSubscription.clear();
	}

	@Override
	public String getuMengPageName() {
		return "SeftWaveEditActivity";
	}
}
