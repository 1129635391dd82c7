/*
 * Shows the list of users that a given uid follows, paged from the server through RetrofitHelper
 * and, for the signed-in user, mirrored in a local FollowingDao cache. onCreateView wires the
 * views and reads uid, then either loads page 1 or falls back to the cache. Pull-to-refresh and
 * load-more reuse the same request, sharing the page counter and the followingModels list. Server
 * results come back through static callbacks that take the fragment as target, and FollowingEvent
 * posts arrive over EventBus; both end in setDataAdapter. Subscriptions, the event registration
 * and pending delayed refreshes are released in onDestroy.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.adapter.SeftFollowingAdapter;
import com.alsalor.misio.community.database.FollowingDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NPersonalProfileAttentionsFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "NPersonalProfileAttentionsFragment";

	private XRecyclerView mRecycler;
	private SeftFollowingAdapter mAdapter;
	private int uid;
	private View mRoot;
	/**
	 * Rows gathered across pages. Pull-to-refresh clears it, and getInfoData replaces it wholesale
	 * with the cache contents.
	 */
	private List<FollowingModel.ListBean> followingModels;
	private boolean isDialog = true;
	/**
	 * Next page to request. It starts at 1 and is increased after every response with status 200.
	 */
	private int page = 1;

	private int is_follow;

	private View btn_back;
	private TextView following_Edit;

	private ScrollSpeedLinearLayoutManger linearLayoutManager;
	private View view_nodata;
	private TextView fans_empty;

	private XRecyclerView.LoadingListener loadingListener;
	CompositeSubscription compositeSubscription;
	/**
	 * Runs the delayed refresh and load-more tasks; its queue is emptied in onDestroy.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public String getUMengPageName() {
		return TAG;
	}

	/**
	 * uid is whose follow list to show; initData reads it back from the arguments.
	 */
	public static NPersonalProfileAttentionsFragment getInstance(int uid) {
		NPersonalProfileAttentionsFragment fragment = new NPersonalProfileAttentionsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mRoot = View.inflate(getContext(), R.layout.activity_seftfollowings, null);
		followingModels = new ArrayList<>();
		compositeSubscription = new CompositeSubscription();
		/**
		 * 订阅EventBus操作
		 */
		if (!EventBus.getDefault().isRegistered(this)) {
			// Guarded because onCreateView can run again while this instance is still registered;
			// unregistering happens only in onDestroy.
			EventBus.getDefault().register(this);
		}

		initView();
		// initData reads uid from the arguments, so it must run before the uid checks below and
		// before any request uses it.
		initData();
		// With a network, page 1 is fetched. Offline, the own list comes from the FollowingDao
		// cache, which only holds the signed-in user's follows; another user's list shows empty.
		if (NetWorkUtil.isNetworkAvailable(getContext())) {
			refresh();
		} else if (uid == AccountStore.getUid()) {
			getInfoData();
		} else {
			setDataAdapter(followingModels);
		}
		return mRoot;
	}



	private void initView() {
		linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());

		mRoot.findViewById(R.id.view_title).setVisibility(View.GONE);

		btn_back = mRoot.findViewById(R.id.back);
		following_Edit = (TextView) mRoot.findViewById(R.id.following_Edit);
		mRecycler = (XRecyclerView) mRoot.findViewById(R.id.mRecycler);
		view_nodata = mRoot.findViewById(R.id.view_nodata);
		fans_empty = (TextView) mRoot.findViewById(R.id.fans_empty);
		btn_back.setOnClickListener(this);
	}

	/**
	 * Non-empty input shows the list. The adapter and both listeners are created only on the first
	 * non-empty call, and later calls just swap the data. Null or empty input shows the no-data
	 * view instead.
	 */
	private void setDataAdapter(List<FollowingModel.ListBean> followingInfo) {

		if (followingInfo != null && followingInfo.size() != 0) {
			mRecycler.setVisibility(View.VISIBLE);
			view_nodata.setVisibility(View.GONE);

			if (mAdapter != null) {
				mAdapter.setData(followingInfo);
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new SeftFollowingAdapter(getContext(), followingInfo, uid);
				mRecycler.setAdapter(mAdapter);
				/**
				 *
				 * 列表相关的刷新，加下拉的监听器。
				 */
				mRecycler.setLoadingListener(loadingListener = new XRecyclerView.LoadingListener() {
					@Override
					public void onRefresh() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Restarts at page 1 and drops the old rows so the response
								// rebuilds the list from scratch.
								page = 1;
								followingModels.clear();
								refresh();
								mRecycler.refreshComplete();
							}
						}, 1000);            //refresh data here
					}

					@Override
					public void onLoadMore() {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Requests the current page, which the last successful response
								// already advanced.
								refresh();
							}
						}, 1000);
					}
				});

				// The three maps live as long as the listener and are reused; each put overwrites
				// the single key before the report.
				mAdapter.setItemClickListener(new SeftFollowingAdapter.ItemClickListener() {
					Map<String, String> selfEventParams = new HashMap<>();
					Map<String, String> followEventParams = new HashMap<>();
					Map<String, String> unfollowEventParams = new HashMap<>();

					@Override
					public void onClick(View v, final int id, int is_following, int viewId) {
						switch (v.getId()) {
							case R.id.left_view:
								if (uid == AccountStore.getUid()) {
									UmengStats.reportClickMyseftFollowerHead(getContext());
								}else{
									//点击自定义事件的键值对统计点击关注的头像
									unfollowEventParams.put("类型", "她的闺蜜");
									UmengStats.reportClickHerFollowHead(getContext(), unfollowEventParams);
								}
									NavUtils.startProfileSection2(getContext(), id);

								break;
							case R.id.right_view:
								if (uid == AccountStore.getUid()) {

									if(is_following == 1){

										selfEventParams.put("类型","互为闺蜜");

									}else{
										selfEventParams.put("类型", "已加闺蜜");

									}
									UmengStats.reportClickMyseftFollowerBtn(getContext(), selfEventParams);

								} else {
									// On another user's list this button only acts on rows not yet
									// followed (is_following 0), sending a follow request for that
									// row's id.
									if (is_following == 0) {
										followEventParams.put("类型", "她的闺蜜");

										//点击自定义事件的键值对统计
										UmengStats.reportClickHerFansAddBtn(getContext(), followEventParams);
										//调用关注事件
									 	followTask(id + "");
									}
								}
								break;

						}

					}
				});
			}

		} else {
			// Only another user's empty list gets a different empty text; the signed-in user's
			// keeps the layout default.
			if (uid != AccountStore.getUid()) {
				fans_empty.setText(getString(R.string.strid_profile_tab_profile_empty_other_follow_part));
			}
			mRecycler.setVisibility(View.GONE);
			view_nodata.setVisibility(View.VISIBLE);
		}
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FollowingEvent event) {
		Log.i("tag", "seftFollowing");
		if (uid != AccountStore.getUid()) {
			for (int i = 0; i < followingModels.size(); i++) {
				if (event.groupIndex == followingModels.get(i).id) {
					if(event.position == 1){
						followingModels.get(i).is_following = 1;
					}else{
						followingModels.get(i).is_following = 0;
					}
				}
			}
		} else {
			//闺蜜个人的关注列表
			if (event.position == 1) {
				event.followingItem.is_following = 1;
				followingModels.add(0, event.followingItem);
			} else {
				for (int i = 0; i < followingModels.size(); i++) {
					if (followingModels.get(i).id == event.groupIndex) {
						followingModels.remove(i);
						break;
					}
				}
			}
		}
		setDataAdapter(followingModels);
	}

	private void initData() {
		mRecycler.setLayoutManager(linearLayoutManager);
		mRecycler.setHasFixedSize(true);
		uid = getArguments().getInt("uid", 0);
		if (uid != AccountStore.getUid()) {
			following_Edit.setText(getString(R.string.strid_profile_info_follow));
		} else {
			following_Edit.setText(getString(R.string.strid_profile_info_follow));
		}
	}

	/**
	 * Replaces followingModels with everything the cache holds and redraws, with no paging
	 * applied.
	 */
	public void getInfoData() {
		FollowingDao followingDao = new FollowingDao(App.getAppContext());
		followingDao.open();

		followingModels = followingDao.queryAll();
		followingDao.close();
		setDataAdapter(followingModels);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(null != compositeSubscription){
			compositeSubscription.clear();
		}
		// Drops pending delayed refresh or load-more runs so they cannot fire after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
		}
	}

	private void refresh() {
		followingListTask();
	}


	/**
	 * Requests the current page for uid, passing the signed-in uid as the viewer. The subscription
	 * goes into compositeSubscription so onDestroy can cancel it.
	 */
	public void followingListTask() {
		LoadingDialogManager.show(getActivity());
		isDialog = false;
		Subscription reg = RetrofitHelper
				.getUserApi()
				.following(uid + "", page, AccountStore.getUid())
				.compose(AsyncSchedulers.asyncTransformer())
				.doOnTerminate(AttentionsFollowingListAction.create(this))
				.subscribe(
						AttentionsFollowingBaseMsgAction.create(this),
						AttentionsFollowingErrorAction.create(this));
		compositeSubscription.add(reg);
	}

	/**
	 * For page > 1, the load-more indicator is ended when the request ends.
	 */
	static void onFollowingListStart(NPersonalProfileAttentionsFragment target){
		// Only load-more requests, where page is past 1, have a footer indicator to stop.
		if(target.page > 1){
			target.mRecycler.loadMoreComplete();
		}
	}

	static void onFollowingListSuccess(NPersonalProfileAttentionsFragment target, BaseMsg<FollowingModel> baseMsg){
		LoadingDialogManager.dismiss(target.getActivity());
		if (baseMsg != null) {
			if ("200".equals(baseMsg.status)) {
				// An empty page during load-more ends the refresh state.
				if (target.page > 1 && baseMsg != null && baseMsg.data != null && MiscUtils.isAllEmpty(baseMsg.data.list)) {
					target.mRecycler.refreshComplete();
				}
				// Advanced before caching, so page 2 below means the first page was just loaded.
				target.page++;

				if (target.uid == AccountStore.getUid()) {//当是请求个人的关注列表的时候，需要加上缓存
					FollowingDao followingDao = new FollowingDao(target.getContext());
					followingDao.open();

					for (FollowingModel.ListBean listBean : baseMsg.data.list) {//重组页面解析的数据
						target.followingModels.add(listBean);
						// Example: on the first load page goes from 1 to 2, so the rows are only
						// collected and then written by replaceAll. A load-more then takes page
						// from 2 to 3, and each new row is inserted on its own.
						if (target.page > 2) {
							followingDao.insert(listBean);
						}
					}
					if (target.page == 2) {
						followingDao.replaceAll(target.followingModels);
					}
					// Reloads the list from the cache just written, so the rows shown match what
					// is stored.
					target.getInfoData();
					followingDao.close();
				} else {
					for (FollowingModel.ListBean listBean : baseMsg.data.list) {//重组页面解析的数据
						target.followingModels.add(listBean);
					}
					target.setDataAdapter(target.followingModels);
				}
			} else {
				// A non-200 status string is parsed as an int and passed to AccountStore with the
				// server message; a non-numeric status throws NumberFormatException here.
				AccountStore.navigateWithId(Integer.valueOf(baseMsg.status).intValue(), target.getContext(), baseMsg.message);
			}
		}
	}

	/**
	 * Only closes the loading dialog; the rows and page are left as they were.
	 */
	static void onFollowingListError(NPersonalProfileAttentionsFragment target, Throwable throwable){
		LoadingDialogManager.dismiss(target.getActivity());
	}

	/**
	 * userid is the id of the user to follow, as a string; the request also carries the stored
	 * token and the device code.
	 */
	public void followTask(final String userid) {
		Subscription reg = RetrofitHelper
				.getUserApi()
				.follow(
						userid,
						AccountStore.getToken(),
						MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(
						AttentionsFollowAction.create(this, userid),
						AttentionsFollowErrorAction.getInstance());
		compositeSubscription.add(reg);
	}

	static void onFollowTaskSuccess(NPersonalProfileAttentionsFragment target, String s, BaseMsg baseMsg){
		FollowingModel.ListBean listBean = new FollowingModel.ListBean();
		if (baseMsg != null) {
			if("200".equals(baseMsg.status)){
				/**
				 * 从关注列表中寻找用户的id，找不到则为默认值，即0，未关注。
				 */
				for (int i = 0; i < target.followingModels.size(); i++) {
					// s is parsed back to an int on each comparison; a match replaces the blank
					// bean, so with duplicate ids the last match wins.
					if(target.followingModels.get(i).id == Integer.valueOf(s)){
						listBean = target.followingModels.get(i);
					}
				}
				//发行关注的信号
				EventBus.getDefault().post(new FollowingEvent(1, Integer.valueOf(s), listBean));

			}else {
				AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), App.getAppContext(), baseMsg.message);
			}
		}
	}

	/**
	 * Errors from the follow request are ignored.
	 */
	static void onFollowTaskError(Throwable throwable){}
}
