/*
 * Builds the side menu of the home screen: the user's avatar and nickname, an animated monster
 * badge over the head, a gift entry, the period summary, the current skin name and a
 * message-center row. Each row routes its clicks through the single onClick, which starts other
 * screens. onCreateView must run first, because it creates the shared handler, the preferences and
 * every view reference that later calls use. Refreshes arrive from three places: lifecycle
 * callbacks, EventBus subscribers that run on the main thread, and an asynchronous period request
 * whose result is stored and then shown by showPeriod.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.event.ResetEvent;
import com.alsalor.misio.event.ToggleEvent;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.NMessageCentralActivity;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nremote.RemoteControlActivity;
import com.alsalor.misio.nskins.SkinListActivity;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.MsgBadge99View;
import com.alsalor.misio.view.skinview.SkinCompatGiftImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that one onClick can serve every row, telling them apart by
 * comparing the clicked view with the stored fields.
 */
public class MenuFragment extends BaseFragment implements OnClickListener {

	public static final String TAG = "MenuFragment";
	/**
	 * Static but recreated on every onCreateView; onResume posts the delayed gift animation on it,
	 * so onResume relies on onCreateView having already run.
	 */
	private static Handler mHandler;

	private ExtendImageView avatar, mEivMessageCenterAvatar, headTitleView;
	View rl_gift;// 礼物
	private View rl_collect;
	SkinCompatGiftImageView giftImageView;

	/**
	 * Set only in goLoginActivity and cleared at the start of every onClick;
	 * startActivityForResult reads it to pick the slide-from-bottom transition.
	 */
	Boolean isLogin = false; // 是否从登录页跳出

	private View parentView;// 该fragment的总view

	private TextView nickname;// 用户名

	private TextView menstrualPeriodTv;
	private View settingsBtn, questionBtn, history_message, ivSettingBadge,
			rl_control, mRlMatch, rlSkin;

	private RemoteControlModel controlModel;// 远程控制model

	private TextView tvSkin, tvSkinInfo;

	private TextView periodTv;// 经期

	public SlidingMenu sideMenu;

	VdiskPreferences prefs;

	/**
	 * Avatar URL last applied to the head image; updateAvatar compares against it so the same
	 * image is not loaded twice.
	 */
	private String mAvatarUrl = null;

	private View mRlMessageCenterNew, mIvMessageCenterIcon;// 消息盒子

	private TextView mTvMessageCenterTitle;
	private MsgBadge99View badgeView;

	/**
	 * Order matters: prefs must exist before setUpViews reads "showHeadBadge", and the views must
	 * be bound before updateView and setGiveVisi touch them. The isRegistered check avoids a
	 * second EventBus registration when the view is rebuilt; unregistering happens only in
	 * onDestroy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater
				.inflate(R.layout.menu_main, container, false);
		mHandler = new Handler();
		prefs = new VdiskPreferences();
		setUpViews();
		updateView();
		// The gift row starts hidden so that onResume can reveal it with the slide-up animation.
		setGiveVisi(false);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	
	private void setUpViews() {
		// The host is read as HomeActivity to get its sliding menu.
		HomeActivity activity = (HomeActivity) getActivity();
		mRlMatch = parentView.findViewById(R.id.rl_match);
		mRlMessageCenterNew = parentView
				.findViewById(R.id.rlMessageCenterNew);
		mIvMessageCenterIcon = parentView
				.findViewById(R.id.ivMessageCenterIcon);
		mEivMessageCenterAvatar = (ExtendImageView) parentView
				.findViewById(R.id.eivMessageCenterAvatar);
		mTvMessageCenterTitle = (TextView) parentView
				.findViewById(R.id.tvMessageCenterTitle);
		badgeView = (MsgBadge99View) parentView.findViewById(R.id.mb9v);
		sideMenu = activity.getSlidingMenu();
		avatar = (ExtendImageView) parentView.findViewById(R.id.avatar);
		headTitleView = (ExtendImageView) parentView
				.findViewById(R.id.headTitleView);
		// The badge flag is persisted in prefs; here it can only switch the badge on, and
		// otherwise the layout's default visibility stays.
		boolean showHeadBadge = prefs.getBoolean("showHeadBadge",
				false);
		if (showHeadBadge) {
			showHeadBadge(true);
		}
		settingsBtn = parentView.findViewById(R.id.rl_setting);
		questionBtn = parentView.findViewById(R.id.rl_question);
		rl_control = parentView.findViewById(R.id.rl_control);
		history_message = parentView
				.findViewById(R.id.rl_history_message);
		nickname = (TextView) parentView.findViewById(R.id.nickname);
		
		giftImageView = (SkinCompatGiftImageView) parentView
				.findViewById(R.id.gift);
		

		rl_gift = parentView.findViewById(R.id.rl_gift);
		rl_collect = parentView.findViewById(R.id.rl_collect);
		periodTv = (TextView) parentView.findViewById(R.id.periodTv);
		menstrualPeriodTv = (TextView) parentView
				.findViewById(R.id.menstrualPeriodTv);
		
		
		tvSkinInfo = (TextView) parentView.findViewById(R.id.tvSkinInfo);
		// The quick-match row is shown only when the version name ends in "debug"; otherwise it
		// keeps its layout visibility.
		String appName = App.getVersionName();
		if (appName != null) {
			if (appName.endsWith("debug")) {
				mRlMatch.setVisibility(View.VISIBLE);
			}
		}
		mRlMatch.setOnClickListener(this);
		rl_collect.setOnClickListener(this);
		avatar.setOnClickListener(this);
		settingsBtn.setOnClickListener(this);
		questionBtn.setOnClickListener(this);
		rl_gift.setOnClickListener(this);
		rl_control.setOnClickListener(this);
		history_message.setOnClickListener(this);
		ivSettingBadge = parentView.findViewById(R.id.ivSettingBadge);
		// Compares the server build, parsed to an int, with the local version code: a build of
		// "120" against a local 118 shows the settings badge, while an equal or lower build hides
		// it (INVISIBLE keeps its space).
		if (App.versionMode != null) {
			if (App.versionMode != null && App.versionMode.app != null) {
				int intBuild = ParseUtils.parseInt(App.versionMode.app.build);
				ivSettingBadge
						.setVisibility(intBuild > App.getVersion() ? View.VISIBLE
								: View.INVISIBLE);
			}
		}
		rlSkin = parentView.findViewById(R.id.rlSkin);
		tvSkin = (TextView) parentView.findViewById(R.id.tvSkin);
		rlSkin.setOnClickListener(this);
		// Starts the asynchronous period request; showPeriod runs again once a response arrives.
		calendarShowMore();
		// Called with a null event to show the current skin at startup; the same method is also
		// the ResetEvent subscriber.
		updatePlaySkinState(null);
		// Both branches show the message-center row and hide the question, collect and history
		// rows; only the first one also hides the badge and the sender avatar until updateMsg
		// reveals them.
		if (!App.islanguage()) {
			mRlMessageCenterNew.setOnClickListener(this);
			mRlMessageCenterNew.setVisibility(View.VISIBLE);
			questionBtn.setVisibility(View.GONE);
			rl_collect.setVisibility(View.GONE);
			history_message.setVisibility(View.GONE);
			badgeView.setVisibility(View.GONE);
			mEivMessageCenterAvatar.setVisibility(View.INVISIBLE);
		} else {
			mRlMessageCenterNew.setOnClickListener(this);
			mRlMessageCenterNew.setVisibility(View.VISIBLE);
			questionBtn.setVisibility(View.GONE);
			rl_collect.setVisibility(View.GONE);
			history_message.setVisibility(View.GONE);
		}
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	/**
	 * 礼物动画
	 */
	public void showGiveAnim() {
		setGiveVisi(true);
		Animation translateAnimation = AnimationUtils.loadAnimation(
				App.getAppContext(), R.anim.slidemenu_gave_slide_up);
		translateAnimation.reset();
		translateAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_gift.post(() -> giftImageView.animateDrawable());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		rl_gift.clearAnimation();
		rl_gift.startAnimation(translateAnimation);
	}

	/**
	 * INVISIBLE rather than GONE, so the row keeps its place in the layout.
	 */
	public void setGiveVisi(boolean visi) {
		if (visi) {
			rl_gift.setVisibility(View.VISIBLE);
		} else {
			rl_gift.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isGiveVisi() {
		return rl_gift.getVisibility() == View.VISIBLE;
	}

	/**
	 * 设置登录后昵称
	 */
	public void updateAvatarAndNickName(String userName) {

		if (!AccountStore.isGuest()) {
			if (userName != null) {
				nickname.setText(userName);
			}
		} else {
			if (nickname != null) {
				this.nickname.setText(R.string.strid_sidebar_common_visitor);
			}
		}
	}

	/**
	 * Reloads the saved profile of the current uid. An empty or missing avatar shows the default
	 * drawable, and a URL different from mAvatarUrl is loaded. For example, two calls with the
	 * same URL load it once and then skip.
	 */
	public void updateAvatar() {
		if (avatar == null) {
			return;
		}
		UserNameModel userNameModel = AccountStore.loadUserName(
				AccountStore.getUid(), App.getAppContext());
		String newAvatar = userNameModel == null ? null : userNameModel.getAvatar();
		AppLogger.debug("MenuFragment", "updateAvatar_1:"+newAvatar+">"+mAvatarUrl);
		if (TextUtils.isEmpty(newAvatar)) {
			avatar.setImageResource(R.drawable.sis_common_head_default);
		} else if (!StringUtils.equalsNullSafe(newAvatar, mAvatarUrl)) {
			avatar.loadUrl(newAvatar);
		}
		// Recorded even when empty, so a later non-empty URL counts as a change and gets loaded.
		mAvatarUrl = newAvatar;
	}

	
	/**
	 * A toggle re-reads the chosen monster and restarts its frame and movement animations.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ToggleEvent event) {
		getMonsterId();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UserVersionEvent event) {
		if (event.userName != null) {
			updateAvatarAndNickName(event.userName.getNickname());
		}
	}

	/**
	 * The key joins a fixed prefix, the uid and the language flag, so each account and language
	 * mode keeps its own choice. An id that maps to resource 0 leaves the head view untouched. The
	 * drawable is started as a frame animation before the movement loop begins.
	 */
	public void getMonsterId() {
		String monsterId = prefs.getString("DialogUtils_monsterId"
				+ AccountStore.getUid() + App.islanguage());
		if (monsterId != null && !"".equals(monsterId)) {
			int i = MonsterIcons.getIconResId(monsterId);
			if (i != 0) {
				headTitleView.setImageResource(i);
				((AnimationDrawable) headTitleView.getDrawable()).start();
				startTranslateAnimationView();
			}

		}
	}

	/**
	 * Returns early when the fragment is detached. Unlike updateAvatar, it loads any non-empty URL
	 * without comparing it to the last one. The control row is shown only when the user's
	 * sexuality field equals "female".
	 */
	public void updateView() {
		if (getActivity() == null) {
			return;
		}
		getMonsterId();
		UserNameModel user = AccountStore.loadUserName(
				AccountStore.getUid(), App.getAppContext());
		if (user != null) {
			String avatarUrl = user == null ? null : user.getAvatar();
			if (!TextUtils.isEmpty(avatarUrl)) {
				avatar.loadUrl(avatarUrl);
			} else {
				avatar.setImageResource(R.drawable.sis_common_head_default);
			}
			mAvatarUrl = avatarUrl;
			String userName = user.getNickname();
			this.nickname.setText(userName);
			rl_control.setVisibility("female".equals(user.sexuality) ? View.VISIBLE : View.GONE);
		} else {
			avatar.setImageResource(R.drawable.sis_common_head_default);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Cleared so that only a login started by this same tap gets the slide-up transition.
		isLogin = false;
		// A plain if rather than else-if: the chain below still runs after a quick-match tap, but
		// mRlMatch matches none of its branches.
		if (v == mRlMatch) {
			addPreventClickView(v);
			NavUtils.startQuickMatch(getActivity());
		}
		if (v == mRlMessageCenterNew) {
			addPreventClickView(v);
			NavUtils.startNMessageCentral(getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_CENTRAL);
		} else if (v == avatar) {
			// The avatar, settings, question and gift rows disable themselves on tap to block
			// double launches, and onResume enables them again; quick match and message center go
			// through addPreventClickView instead.
			avatar.setClickable(false);
			if (AccountStore.isGuest()) {
				goLoginActivity();

			} else {
				// Only the first tap after the badge appears does this: it posts HomeEvent type 3
				// with false, which onHomeEvent turns into hiding the badge, then hides it here,
				// clears the stored flag and reports the click.
				if (prefs.getBoolean("showHeadBadge", false)) {
					prefs = new VdiskPreferences();
					EventBus.getDefault().post(HomeEvent.create(3,
							false));
					showHeadBadge(false);
					prefs.putBoolean("showHeadBadge", false);
					UmengStats.reportClickMenuHead(getActivity());
				}
				NavUtils.startProfileSection1(getActivity(),
						AccountStore.getUid());
			}

		} else if (v == settingsBtn) {

			settingsBtn.setClickable(false);
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingsActivity.class);
			startActivityForResult(intent, 1);
		} else if (v == questionBtn) {

			questionBtn.setClickable(false);

			// The question page opens only when App.islanguage is true; otherwise the tap just
			// leaves the row disabled until the next resume.
			if (App.islanguage == true) {
				Intent intent = new Intent();
				intent.putExtra("type", "question");
				intent.setClass(getActivity(), WebViewActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == rl_control) {

			// This row opens CalendarActivity.
			Intent intent = new Intent();
			intent.setClass(getActivity(), CalendarActivity.class);
			startActivityForResult(intent, 1);

		} else if (v == rl_gift) {

			rl_gift.setClickable(false);
			UmengStats.reportGivePresentClick(getActivity());
			Intent intent = new Intent();
			intent.putExtra("type", "send");
			intent.setClass(getActivity(), WebViewActivity.class);
			startActivityForResult(intent, 1);
		} else if (v == history_message) {
			// The history row only reports a statistics event.
			UmengStats.reportActionHistoryNotifications(getActivity());
		} else if (v == rl_collect) {
			if (AccountStore.isGuest()) {
				goLoginActivity();
			} else {
				UmengStats.reportClickCollect(getActivity());
				startActivity(new Intent(getActivity(), CollectActivity.class));
			}
		} else if (v == rlSkin) {
			NavUtils.startSkinList(getActivity(), -1);
		}

	}

	private void navToRemoteControl() {

		startActivity(new Intent(getActivity(), RemoteControlActivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showGiveAnim();
			}
		}, 100L);
		
		if (App.islanguage == true) {

			history_message.setVisibility(View.GONE);

		}
		avatar.setClickable(true);
		settingsBtn.setClickable(true);
		questionBtn.setClickable(true);
		rl_gift.setClickable(true);
		showPeriod();
		updateAvatar();
	}

	@SuppressWarnings("unused")
	private void changeFragment(Fragment targetFragment) {
		sideMenu.showContent();
		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();

	}

	/**
	 * The bottom-slide transition is applied after launching, and only while isLogin is set, which
	 * happens in goLoginActivity.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (isLogin == true) {
			getActivity().overridePendingTransition(R.anim.slide_bottom_open_in,
					R.anim.slide_bottom_open_out);
		}

	}

	/**
	 * The flag is set before navigating so the transition override can see it.
	 */
	private void goLoginActivity() {
		isLogin = true;
		NavUtils.startLoginActivity(getActivity(), 1, "menu");

	}

	@Override
	public String getUMengPageName() {
		return TAG;
	}

	/**
	 * Hiding uses INVISIBLE, so the badge keeps its space in the layout.
	 */
	public void showHeadBadge(boolean shouldShow) {
		if (headTitleView != null) {
			if (shouldShow) {
				headTitleView.setVisibility(View.VISIBLE);
			} else {
				headTitleView.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Sends the token and device code, applies the shared async transformer and routes the outcome
	 * to two static handlers; the success handler receives this fragment explicitly. Errors are
	 * only logged.
	 */
	public void calendarShowMore() {
		RetrofitHelper.getHealthApi()
				.calendarShowMore(AccountStore.getToken(),
						MiscUtils.getDeviceCode()).compose(AsyncSchedulers.<BaseMsg<HealthModel>>asyncTransformer())
				.subscribe(result -> onCalendarShowMoreSuccess(this, result), MenuFragment::onCalendarShowMoreError);
	}
	

	/**
	 * Only status "200" saves the data. Any other result, null included, still calls showPeriod,
	 * so the menu shows whatever was stored earlier.
	 */
	static void onCalendarShowMoreSuccess(MenuFragment menuFragment,
			BaseMsg<HealthModel> result) {
		if (result != null) {
			if ("200".equals(result.status)) {
				AccountStore.savePeriod(result.data);
			}
		}
		menuFragment.showPeriod();
	}

	static void onCalendarShowMoreError(Throwable e) {
		Log.i("Observable", "throwable -- calendarShowMore");
	}

	/**
	 * The stored value holds the start day in its first 8 characters and the end day in the next
	 * 8, so a 16-character value splits at index 8. When it is empty, the guided flag is cleared,
	 * the one-time alarm is cancelled and the default label is shown. Otherwise the flag is set,
	 * and the alarm is scheduled or cancelled according to "KEY_SP_IS_MESSAGE_PERIOD_ENABLE",
	 * which defaults to true.
	 */
	public void showPeriod() {
		String lastPeriod = AccountStore.readLastPeriod();
		if (TextUtils.isEmpty(lastPeriod)) {
			prefs.putBoolean("KEY_SP_CALENDAR_ISGUIDED", false);
			AlarmUtils.cancelAlarm(0,
					"com.alsalor.misio.util.alarm.period.ONCE");
			menstrualPeriodTv.setText("");
			periodTv.setText(StringUtils.getFormattedString(
					R.string.strid_health_health_menstrual));
		} else {
			prefs.putBoolean("KEY_SP_CALENDAR_ISGUIDED", true);
			SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>();
			days.setFirst(CalendarUtils
					.parseCalendarDay(lastPeriod.substring(0, 8)));
			days.setLast(CalendarUtils.parseCalendarDay(lastPeriod.substring(
					8, 16)));
			boolean messagePeriodEnable = prefs
					.getBoolean("KEY_SP_IS_MESSAGE_PERIOD_ENABLE", true);
			if (messagePeriodEnable) {
				MenstrualUtils.scheduleOnceAlarm(App.getAppContext());
			} else {
				MenstrualUtils.cancelOnceAlarm(App.getAppContext());
			}
			MenstrualUtils.setMenstrualText(App.getAppContext(), days,
					periodTv, menstrualPeriodTv);
			// Wraps the text in brackets, so "x" becomes "[x]"; the startsWith check keeps text
			// that is already bracketed from becoming "[[x]]".
			String text = menstrualPeriodTv.getText().toString().trim();
			if (!TextUtils.isEmpty(text) && !text.startsWith("[")) {
				menstrualPeriodTv.setText("[" + text + "]");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Type 3 sets the badge from the event flag, type 4 reloads the avatar, and any other type is
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHomeEvent(HomeEvent event) {
		switch (event.getType()) {
		case 3:
			showHeadBadge(event.isFlag());
			break;
		case 4:
			updateAvatar();
			break;
		}
	}
	
	/**
	 * The event itself is never read, which is why setUpViews can pass null. Skin id 0 shows the
	 * localized default-skin name instead of skin_name, and a null name leaves the label
	 * unchanged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updatePlaySkinState(ResetEvent event) {
		
		if (tvSkinInfo != null) {
			NV2SkinItem skin = SkinListActivity.getSelectedSkin();
			String skinName = skin.skin_name;
			if (skin.id==0) {
				skinName = StringUtils.getFormattedString(R.string.strid_sidebar_skins_default_skin);
			}
			if (skinName!=null) {
				tvSkinInfo.setText("[" + skinName + "]");
			}
			
		} 
	}

	/**
	 * Schedules the movement only while the stored badge flag is true, 2000 ms later. Because the
	 * loop's last step calls back here, the cycle repeats until an avatar tap clears the flag.
	 */
	public void startTranslateAnimationView() {
		boolean showHeadBadge = prefs.getBoolean("showHeadBadge",
				false);
		if (showHeadBadge) {
			headTitleView.postDelayed(() -> onTranslateAnimationDelayed(this), 2000);
		}

	}

	static void onTranslateAnimationDelayed(MenuFragment menuFragment) {
		menuFragment.translateAnimationViewMonster(0.5f, 0.0f, 5);
	}

	/**
	 * Moves the head view diagonally between 0.5 and 0 of its own size, since x and y share the
	 * same from and to values. Trace: step 5 runs 0.5→0, then steps 4, 3, 2, 1 and 0 alternate
	 * 0→0.5 and 0.5→0, six legs of 800 ms (4.8 s). The next step, -1, falls to default, which
	 * hides the view and reschedules.
	 */
	public void translateAnimationViewMonster(final float fromX,
			final float toX, int step) {

		if (step == 5) {
			// Only the first leg makes the view visible, and the default branch hides it again at
			// the end.
			headTitleView.setVisibility(View.VISIBLE);
		}
		final int nextStep = step - 1;

		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF,
				toX, Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX);
		translateAnimation.setDuration(800);
		translateAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (nextStep) {
				case 0:
				case 2:
				case 4:
					translateAnimationViewMonster(0.0f, 0.5f, nextStep);
					break;
				case 1:
				case 3:
					translateAnimationViewMonster(0.5f, 0.0f, nextStep);
					break;
				default:
					headTitleView.setVisibility(View.GONE);
					startTranslateAnimationView();
				}
			}
		});

		headTitleView.startAnimation(translateAnimation);
	}

	/**
	 * The badge shows when the summary is non-null and either the count is positive or the
	 * non-empty type list contains an active type. A missing avatar or title falls back to the
	 * generic icon and title; otherwise the sender's avatar and title are shown. For example, a
	 * count of 0 with an active type shows only a dot.
	 */
	public void updateMsg(MessageCenterProvider.Summary summary) {
		boolean visible = (summary != null)
				&& (summary.totalCount > 0 || (!summary.types.isEmpty() && MessageCenterProvider
						.containsActiveType(summary.types)));
		if (visible) {
			badgeView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(summary.avatar)
					|| TextUtils.isEmpty(summary.title)) {
				mIvMessageCenterIcon.setVisibility(View.VISIBLE);
				mEivMessageCenterAvatar.setVisibility(View.INVISIBLE);
				mTvMessageCenterTitle.setText(StringUtils
						.getFormattedString(R.string.strid_common_message));
			} else {
				mIvMessageCenterIcon.setVisibility(View.INVISIBLE);
				mEivMessageCenterAvatar.setVisibility(View.VISIBLE);
				// preUrl starts as "", so the first non-empty avatar loads, and later calls with
				// the same URL skip the reload.
				if (!StringUtils.equalsNullSafe(preUrl, summary.avatar)) {
					preUrl = summary.avatar;
					mEivMessageCenterAvatar.loadUrl(preUrl);
				}
				mTvMessageCenterTitle.setText(summary.title);
			}
			if (summary.totalCount > 0) {
				badgeView.setBadgeNum(summary.totalCount);
			} else {
				badgeView.showJustBadge();
			}
		} else {
			mTvMessageCenterTitle.setText(StringUtils
					.getFormattedString(R.string.strid_common_message));
			mIvMessageCenterIcon.setVisibility(View.VISIBLE);
			mTvMessageCenterTitle.setVisibility(View.VISIBLE);
			mEivMessageCenterAvatar.setVisibility(View.INVISIBLE);
			badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Last sender avatar loaded into the message-center image; only updateMsg reads or changes it.
	 */
	private String preUrl = "";
}
