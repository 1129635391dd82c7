/*
 * Shows a swipeable full-screen welcome pager and then sends the user on to the next screen.
 * Leaving happens through a leftward swipe once page index 2 or later is selected, or a tap on the
 * arrow area of the closing layout. If a stored token exists, the app logs in with it; a
 * successful login starts four independent requests. The user-data request picks the next screen.
 * The other three store monster configuration, cached monster images, the adopted-monster list and
 * version info in the background. Any failed or rejected login goes to the login screen, and every
 * navigation path finishes this activity.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.BaseImagePresenter;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.MonsterDialog;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class GuideActivity extends BaseActivity {
	private ViewPager vp_guide;
	private MyViewPager myViewPager;
	private int[] iv_ids;
	/**
	 * Set by the page-change listener and read by the touch listener on finger-up; it is true only
	 * while the selected page index is 2 or higher.
	 */
	private boolean isStart = false;
	private ImageView iv_arrow;
	private VdiskPreferences sp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		sp = new VdiskPreferences();
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both branches build the same three drawables, so the adapter reports 3 pages either way.
		if(App.islanguage){
			iv_ids = new int[] { R.drawable.sis_welcome_1,R.drawable.sis_welcome_2,R.drawable.sis_welcome_3};
		}else{
			iv_ids = new int[] { R.drawable.sis_welcome_1,R.drawable.sis_welcome_2,R.drawable.sis_welcome_3};
		}
		myViewPager = new MyViewPager();
		vp_guide.setAdapter(myViewPager);

		vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages 0 and 1 clear the flag whatever the language flag is; selecting page 2
				// sets it, which arms the swipe-to-leave check.
				if(position<=1&&!App.islanguage){
					isStart = false;
				}else if(position<=1&&App.islanguage){
					isStart = false;
				}else{
					isStart = true;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Records the x position on finger-down and the running offset on each move. Example: down
		// at 600 and last move at 400 gives deltaX -200, a leftward swipe. Returning false leaves
		// the event unconsumed, so the ViewPager still pages normally.
		vp_guide.setOnTouchListener(new View.OnTouchListener() {
			private int downX;
			int deltaX = 0;

			@Override
			public boolean onTouch(View view,
					MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downX = ((int) event.getX());
					this.deltaX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					this.deltaX = ((int) event.getX() - this.downX);
					break;
				case MotionEvent.ACTION_UP:
					// a leftward swipe on the last page leaves the guide
					if ((this.deltaX < 0) && (isStart)) {
						tiaoZhuan();
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * An empty stored token goes straight to the login screen (type 1); any other token is first
	 * checked with the server.
	 */
	public void tiaoZhuan() {
		if(!AccountStore.getToken().equals("")){
			loginWithTokenTask();
		}else{
			startNextActivity(1);
		}
	}
	
	/**
	 * Both outcomes receive this activity. A non-200 reply, a null reply or any error leads to the
	 * login screen.
	 */
	public void loginWithTokenTask() {
		RetrofitHelper.getLoginApi()
				.tokenLogin(AccountStore.getToken(),
						MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
				.doOnTerminate(GuideActivity::onLoginWithTokenComplete)
				.subscribe(baseMsg -> onLoginWithTokenSuccess(this, baseMsg),
						throwable -> onLoginWithTokenError(this, throwable));
	}
	static void onLoginWithTokenComplete() {
	}
	/**
	 * On status 200 four requests start side by side. Only the user-data request navigates away,
	 * and navigation finishes this activity while the other three may still be running.
	 */
	static void onLoginWithTokenSuccess(GuideActivity guideActivity, BaseMsg tokenBaseMsg) {
		//登陆成功,获取用户数据，下载配置信息
		if (tokenBaseMsg!=null){
			if ("200".equals(tokenBaseMsg.status)) {
				guideActivity.userTask();
				guideActivity.monsterConfigTask();
				guideActivity.userAdoptMonstersTask();
				guideActivity.checkVersion2Task();
			} else {
				guideActivity.startNextActivity(1);
			}
		} else {
			guideActivity.startNextActivity(1);
		}
	}
	static void onLoginWithTokenError(GuideActivity guideActivity, Throwable throwable) {
		guideActivity.startNextActivity(1);
	}
	//获取用户信息
	
	public void userTask() {
		RetrofitHelper.getUserApi()
				.getUserData(AccountStore.getToken(),
						MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.<BaseMsg<UserNameModel>>asyncTransformer())
				.subscribe(userNameModelBaseMsg -> onUserSuccess(this, userNameModelBaseMsg),
						throwable -> onUserError(this, throwable));
	}
	/**
	 * Only a 200 reply writes the user to the local database before navigating. Any other status
	 * is parsed as an integer and handed to navigateWithId with the server message, and nothing
	 * here navigates; a non-numeric status would throw NumberFormatException. A null reply does
	 * nothing.
	 */
	static void onUserSuccess(GuideActivity guideActivity, BaseMsg<UserNameModel> userNameModelBaseMsg) {
		if (userNameModelBaseMsg!=null) {
			if ("200".equals(userNameModelBaseMsg.status)) {
				UserNameDao userNameDao = new UserNameDao(guideActivity.mContext);
				userNameDao.open();
				userNameDao.update(userNameModelBaseMsg.data);
				userNameDao.close();
				//判断是否设置密码
				if (AccountStore.hasValue(String.valueOf(AccountStore.getUid()))) {
					guideActivity.startNextActivity(3);
				} else {
					guideActivity.startNextActivity(2);
				}
			} else {
				AccountStore.navigateWithId(Integer.valueOf(userNameModelBaseMsg.status), guideActivity.mContext,
						userNameModelBaseMsg.message);
			}
		}
	}
	/**
	 * A failed user-data request falls back to the login screen, just like a failed token login.
	 */
	static void onUserError(GuideActivity guideActivity, Throwable throwable) {
		guideActivity.startNextActivity(1);
	}
	
	/**
	 * Type 1 opens the international or regular login screen with extra "type" 0. Types 2 and 4
	 * open home. Type 3 opens the lock screen with extra "type" 2. Any other value starts nothing,
	 * but the activity still finishes.
	 */
	private void startNextActivity(int type) {
        Intent intent = new Intent();
		if(type==1) {
			//登录
			if (App.islanguage) {
				intent.setClass(this, InternationalLoginActivity.class);
			} else {
				intent.setClass(this, LoginActivity.class);
			}
			Bundle bundle1 = new Bundle();
			bundle1.putInt("type", 0);
			intent.putExtras(bundle1);
			startActivity(intent);
		} else if(type == 2){
			//引导页 主页
			StartIntentUtils.startHomeActivity(mContext);
		} else if(type==3){
			//设置密码
			intent.setClass(this, LockActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putInt("type", 2);
			intent.putExtras(bundle1);
			startActivity(intent);
		} else if(type==4) {
			StartIntentUtils.startHomeActivity(mContext);
		}
		//结束该页面
        finish();
    }

	
	/**
	 * Saves the whole config reply as JSON under "MonsterConfigModel". It expands each monster's
	 * image URL list into one item per image, downloads each image and stores it Base64-encoded,
	 * then upserts each item into the image database. Both terminal callbacks notify
	 * MonsterDialog, so the dialog is released on success or failure.
	 */
	private void monsterConfigTask() {
		RetrofitHelper.getServiceApi().getMonsterCofig()
				.flatMap(new Func1<BaseMsg<List<MonsterConfigModel>>, Observable<MonsterConfigImageModel>>() {
					@Override
					public Observable<MonsterConfigImageModel> call(final BaseMsg<List<MonsterConfigModel>> listBaseMsg) {
						List<MonsterConfigModel> monsterConfigModelList = listBaseMsg.data;
						Gson gson = new Gson();
						String s = gson.toJson(listBaseMsg);
						sp.putString("MonsterConfigModel",s);
						List<MonsterConfigImageModel> monsterConfigImageModels =
								new ArrayList<MonsterConfigImageModel>();
						for (MonsterConfigModel monsterConfigModel : monsterConfigModelList) {
							// Monsters with a null image list add no items.
							if (monsterConfigModel.monster_imgs!=null) {
								MonsterConfigImageModel monsterConfigImageModel;
								for (int i = 0; i < monsterConfigModel.monster_imgs.size(); i++) {
									monsterConfigImageModel=new MonsterConfigImageModel();
									monsterConfigImageModel.monster_name = monsterConfigModel.monster;
									// Ids are 1-based positions in the monster's list: a monster
									// with three URLs yields ids 1, 2 and 3, and these ids
									// together with the name form the database key.
									monsterConfigImageModel.monster_id = i+1;
									monsterConfigImageModel.monster_img_url = monsterConfigModel.monster_imgs.get(i);
									monsterConfigImageModels.add(monsterConfigImageModel);
								}
							}
						}
						return Observable.from(monsterConfigImageModels);
					}
				})
				.flatMap(new Func1<MonsterConfigImageModel, Observable<MonsterConfigImageModel>>() {
					@Override
					public Observable<MonsterConfigImageModel> call(MonsterConfigImageModel monsterConfigImageModel) {
						// Runs once per emitted item, so each image is downloaded separately in
						// the order the items were flattened.
						byte[] bytes = BaseImagePresenter.loadBytes(monsterConfigImageModel.monster_img_url);
						String str = Base64.encodeBase64String(bytes);
						monsterConfigImageModel.monster_img_byte=str;
						return Observable.just(monsterConfigImageModel);
					}
				})
				.compose(AsyncSchedulers.<MonsterConfigImageModel>asyncTransformer())
				.subscribe(new Observer<MonsterConfigImageModel>() {
					@Override
					public void onCompleted() {
						Log.i("subscribeOn", "onCompletedonCompletedonCompleted");
						// Reached when every image was processed; on an error onError tells the dialog.
						MonsterDialog.onBack();
					}

					@Override
					public void onError(Throwable throwable) {
						MonsterDialog.onBack();
					}

					@Override
					public void onNext(MonsterConfigImageModel monsterConfigImageModel) {
						cacheMonsterImage(monsterConfigImageModel);
					}

					// Upsert keyed by monster name and id: an existing row is updated, otherwise a
					// new one is inserted. The DAO is opened and closed for each item.
					private void cacheMonsterImage(MonsterConfigImageModel monsterConfigImageModel) {
						MonsterConfigImageDao monsterConfigImageDao = new MonsterConfigImageDao(App.getAppContext());
						monsterConfigImageDao.open();
						if (monsterConfigImageDao.findByNameAndId(monsterConfigImageModel.monster_name
								, monsterConfigImageModel.monster_id) != null) {
							Log.i("subscribeOn", "update");
							monsterConfigImageDao.update(monsterConfigImageModel);
						} else {
							Log.i("subscribeOn", "insert");
							monsterConfigImageDao.insert(monsterConfigImageModel);
						}
						monsterConfigImageDao.close();
					}
				});
		}

	public void userAdoptMonstersTask() {
		RetrofitHelper.getUserApi()
				.getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
				.compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
				.subscribe(GuideActivity::onAdoptMonstersSuccess,
						GuideActivity::onAdoptMonstersError);
	}
	/**
	 * Only a 200 reply is stored, as the full message JSON under "monsterList"; other statuses are
	 * dropped and errors are only logged.
	 */
	static void onAdoptMonstersSuccess(BaseMsg userAdoptListMsg) {
		if ("200".equals(userAdoptListMsg.status)) {
			String string = new Gson().toJson(userAdoptListMsg);
			new VdiskPreferences().putString("monsterList",string);
		}
	}
	static void onAdoptMonstersError(Throwable throwable) {
		Log.i("Observable", "throwable -- userAdoptMonstersTask");
	}

	// 判断软件新版本是否存在
	public void checkVersion2Task() {
		RetrofitHelper.getServiceApi()
				.getServiceVersion()
				.compose(AsyncSchedulers.<BaseMsg<VersionModel>>asyncTransformer())
				.subscribe(versionModel -> onVersionSuccess(this, versionModel),
						GuideActivity::onVersionError);

	}
	/**
	 * On status 200 the version data is kept in App.versionMode. The server build string is parsed
	 * and compared with the installed versionCode: build "42" against an installed 40 posts the
	 * event. The event is sticky, so a subscriber that registers later still receives it. The JS
	 * update check runs on every 200 reply, whether or not the build is newer.
	 */
	static void onVersionSuccess(GuideActivity guideActivity, BaseMsg<VersionModel> versionModel) {
		if ("200".equals(versionModel.status)) {
			App.versionMode = versionModel.data;
			// A non-numeric build string throws NumberFormatException here.
			if (Integer.valueOf(versionModel.data.app.build) > guideActivity.getVersion()) {
				EventBus.getDefault().postSticky(new UserVersionEvent(versionModel.data));
			}
			new HealthJsPresenter().checkForJsUpdate();
		}
	}
	static void onVersionError(Throwable throwable) {
	}

	/**
	 * Returns 0 when the package lookup fails, so any positive server build counts as newer.
	 */
	public int getVersion() {
		PackageManager manager = this.getPackageManager();
		int code = 0;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public String getuMengPageName() {
		return "GuideActivity";
	}

	class MyViewPager extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return iv_ids.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			// With three drawables, positions 0 to 2 all match when the language flag is off, so
			// every page is a plain stretched image. With the flag on, only pages 0 and 1 are
			// plain images.
			if(position<=2&&!App.islanguage){
				ImageView iv = new ImageView(mContext);
				iv.setImageResource(iv_ids[position]);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				view = iv;
				container.addView(view);
			}else if(position<=1&&App.islanguage){
				ImageView iv = new ImageView(mContext);
				iv.setImageResource(iv_ids[position]);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				view = iv;
				container.addView(view);
			}else {
				// The closing page uses the guide_four layout: the arrow image is hidden, the
				// drawable fills img_view, and a tap on the arrow container leaves the guide
				// through the same path as the swipe.
				view = View.inflate(getApplicationContext(),
						R.layout.guide_four, null);
				View ll_iv_arrrow = view.findViewById(R.id.ll_iv_arrow);
				iv_arrow    = (ImageView) view.findViewById(R.id.iv_arrow);
			    iv_arrow.setVisibility(View.GONE);
				View img_view = view.findViewById(R.id.img_view);			
				container.addView(view);
				AnimationUtils.loadAnimation(GuideActivity.this, R.anim.guide_shock);
				img_view.setBackgroundResource(iv_ids[position]);
				ll_iv_arrrow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tiaoZhuan();
					}
				});
			}			
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
								Object object) {
			// Removes the page view that instantiateItem added, keeping the container in step with
			// the pages the ViewPager keeps alive.
			container.removeView((View) object);
		}

	}
}
