/*
 * Shows a paged list of the replies posted by the user in the static uid, fetched from the user
 * API and drawn by SelfReplyAdapter in an XRecyclerView. onCreateView inflates the layout, then
 * initData reads that user's cached UserNameModel from the local database and either requests a
 * page or rebinds the items already held in selfReplyItems. A successful page response with status
 * 200 appends its items and passes through getInfoData, which creates or refreshes the adapter or
 * shows the empty view. Item taps open the topic, profile or comment screens, like a reply, or
 * delete one after a confirmation dialog. The load and delete requests share one
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.alsalor.misio.community.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.CommentActivity;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.adapter.SelfReplyAdapter;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.SelfReplyItem;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.dialog.NoPaddingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SeftReplyFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG="SeftReplyFragment";
	public ArrayList<SelfReplyItem> selfReplyItems;
	public UserNameModel userNameModel;
	private View _view;
	Dialog _dialog;
	XRecyclerView seftReply_rv;
	/**
	 * Static, so every instance shares one value; initData, getReplys, getInfoData and the adapter
	 * all read it when they run.
	 */
	public static int uid;
	private ScrollSpeedLinearLayoutManger linearLayoutManager;
	SelfReplyAdapter _adapter;
	View rlEmpty;
	TextView text1;
	/**
	 * Set to true by an online creation so the next creation rebinds the kept list instead of
	 * fetching again; an offline creation resets it.
	 */
	public boolean seftReplyRead=false;
	/**
	 * Next page to request; it starts at 1 and advances only when a response brings items.
	 */
	int page=1;
	CompositeSubscription _subscription;
	/**
	 * The reply picked for deletion, stored by setData when its delete button is tapped and read
	 * later by confirmDelete and handleDeleteResult.
	 */
	int topic_id,reply_id,_position;
	/**
	 * True while a load-more request is pending; the success and error paths both call
	 * loadMoreComplete and clear it.
	 */
	boolean isLoading=false;
	/**
	 * The arguments bundle stays empty; the target user comes from the static uid.
	 */
	public static SeftReplyFragment newInstance(){
		SeftReplyFragment sf=new SeftReplyFragment();
		Bundle bundle = new Bundle();
		sf.setArguments(bundle);
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		_view=inflater.inflate(R.layout.activity_newreply_self,container,false);
		_subscription=new CompositeSubscription();
		// initView must run before initData, which uses the list, empty view and text views it
		// looks up.
		initView();
		initListener();
		initData();
		return _view;
	}

	void initView() {
		seftReply_rv = (XRecyclerView)_view.findViewById(R.id.rvMyReply);
		rlEmpty=_view.findViewById(R.id.rlEmpty);
		text1= (TextView) _view.findViewById(R.id.text1);
		// 1 = vertical orientation
		seftReply_rv.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
	}

	void initListener() {

	}

	void initData() {
		upDataLoadingUserNameModel();
		if(selfReplyItems==null){
			selfReplyItems=new ArrayList<SelfReplyItem>();
		}
		// A recreated view needs a new adapter for the kept list.
		_adapter=null;
		// When viewing another user, a different stats event is reported and 240 dp of bottom
		// padding, converted to pixels, is added to the list.
		if(uid!=AccountStore.getUid()){
			UmengStats.reportLookParticipationTopics(getActivity());
			seftReply_rv.setPadding(0,0,0,(int) DisplayUtil.dpToPx(getResources(),240.0F));
		}else {
			UmengStats.reportLookMyParticipationTopics(getActivity());
		}
		linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
		seftReply_rv.setLayoutManager(linearLayoutManager);
		seftReply_rv.setHasFixedSize(true);
		if(NetWorkUtil.isNetworkAvailable(getActivity())){
			// Only the first online creation fetches from the server. seftReplyRead is set here,
			// so later creations rebind the list instead.
			if(!seftReplyRead){
				refresh();
			}else{
			   getInfoData(selfReplyItems,true);
			}
			seftReplyRead=true;
		}else{
			// Offline, the flag is reset so the next online creation fetches from the server, and
			// the empty view replaces the list.
			seftReplyRead=false;
			rlEmpty.setVisibility(View.VISIBLE);
			seftReply_rv.setVisibility(View.INVISIBLE);
			ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),getActivity());
		}
	}

	/**
	 * Loads the local record for uid, opening and closing the DAO around the single lookup;
	 * handleDeleteResult later decrements its participate_topics.
	 */
	private void upDataLoadingUserNameModel() {
		final UserNameDao userNameDao=new UserNameDao(getActivity());
		userNameDao.open();
		userNameModel =userNameDao.getById(uid);
		userNameDao.close();
	}

	/**
	 * Returns early when the activity is gone or finishing, since it can be reached from an async
	 * response that arrives after the screen closes.
	 */
	void initData(List<SelfReplyItem> items){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		_adapter=new SelfReplyAdapter(getActivity(),items,uid);
		seftReply_rv.setAdapter(_adapter);
		seftReply_rv.setPullRefreshEnabled(false);
		seftReply_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				// Waits 1000 ms, sets isLoading so the response path ends the load-more footer,
				// then asks for the current page.
				new Handler().postDelayed(() -> {
					isLoading = true;
					seftReply_rv.refreshComplete();
					refresh();
				},1000);
			}
		});
        _adapter.setItemClickListener((view, topicId, replyId, posterId, position, favored) ->
				handleItemClick(this, view, topicId, replyId, posterId, position, favored));
	}

	/**
	 * 设置点击事件
	 */
	static void handleItemClick(SeftReplyFragment fragment, View v, int topic_id, int reply_id, int poster_id, int position, boolean favored){
		// Dispatches on the id of the tapped child view; any other id does nothing.
		switch (v.getId()){
			case R.id.selfreply_content:
				Log.i("tag",""+topic_id);
				fragment.startTopicActivity(topic_id);
				break;
			case R.id.selfreply_author_name://查看个人资料
				NavUtils.startProfileSection2(fragment.getActivity(), poster_id);
				break;
			case R.id.view_delete://删除
				// The ids and position are stored first because the dialog's buttons read them
				// from fields, not arguments.
				fragment.setData(topic_id, reply_id, position);
				fragment.replyDataDelDialog();
				break;
			case R.id.selfreply_bottom_view_reply://回复
				fragment.startCommentActivity(topic_id,reply_id);
				break;
			case R.id.selfreply_bottom_view_favours://赞-膜拜
				// Guests are sent to the login screen instead of liking.
				if (AccountStore.isGuest()){
					fragment.goLoginActivity();
					return;
				}
				fragment.vote_up(topic_id,reply_id,favored);
				break;
		}
	}

	private void setData(int topic_id,int reply_id,int position) {
		this.topic_id=topic_id;
		this.reply_id=reply_id;
         this._position=position;
	}

	/**
	 * Non-empty items update the existing adapter or build a new one. Empty items with initState
	 * show the empty view, with a message that depends on whether uid is the signed-in user. Empty
	 * items without initState reset page to 1 and fetch again: deleting the only reply calls this
	 * with false, so page 1 is requested, and if it comes back empty handleReplysResult calls
	 * again with true and the empty view appears.
	 */
	public void getInfoData(ArrayList<SelfReplyItem> items, boolean initState) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (items.size() != 0) {
			if (_adapter != null) {
                _adapter.setData(items);
				_adapter.notifyDataSetChanged();
			} else {
				initData(items);
			}
			if (isLoading) {
				seftReply_rv.loadMoreComplete();
				isLoading = false;
			}
		}else{
			if(initState){
				rlEmpty.setVisibility(View.VISIBLE);
				seftReply_rv.setVisibility(View.GONE);
				if(uid==AccountStore.getUid()){
					text1.setText(getString(R.string.strid_profile_tab_reply_null));
				}else{
					text1.setText(getString(R.string.strid_profile_tab_reply_null_other));
				}
			}else{
				page=1;
				refresh();
			}
		}
	}
	//删除视图显示对话框
	private void replyDataDelDialog() {
		// The dialog is built once and reused; its three listeners are set again on every show.
		if (_dialog == null) {
			_dialog = new NoPaddingDialog(getActivity(), R.style.MDialog);
		    _dialog.setContentView(R.layout.sefttopicfragment_del_dialog);
		}
		_dialog.show();
		View delete = _dialog.findViewById(R.id.delete);
		View cancel = _dialog.findViewById(R.id.cancel);
		View deleteView = _dialog.findViewById(R.id.delete_view);
		_dialog.setCancelable(true);
		// Tapping the delete_view area dismisses the dialog only if it is still showing.
		deleteView.setOnClickListener(v -> dismissDialogIfShowing(this, v));
		cancel.setOnClickListener(v -> dismissDialog(this, v));
		delete.setOnClickListener(v -> confirmDelete(this, v));
	}

	static void dismissDialogIfShowing(SeftReplyFragment fragment, View view) {
		if (fragment._dialog != null && fragment._dialog.isShowing()) {
			fragment._dialog.dismiss();
		}
	}

	static void dismissDialog(SeftReplyFragment fragment, View view) {
		fragment._dialog.dismiss();
	}

	static void confirmDelete(SeftReplyFragment fragment, View view) {
			// The ids are sent to the server as strings.
			fragment.replyDelete(fragment.topic_id+"", fragment.reply_id+"");
			fragment._dialog.dismiss();
	}

	/**
	 * Fetches the page in page without clearing the list, so results are appended to what is
	 * already held.
	 */
	final void refresh() {
		getReplys();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_title:
				// Tapping the title smoothly scrolls the list back to the first item.
				linearLayoutManager.smoothScrollToPosition(seftReply_rv, null, 0);
				break;
		}
	}
	/**
	 * 获取拉回复的信息
	 */
	public void getReplys(){
		// Requests page page of uid's replies, also sending the signed-in user id; an error logs,
		// ends the load-more footer and shows the network toast.
		Subscription subscription=RetrofitHelper.getUserApi().getUserReplys(uid,page,AccountStore.getUid())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> handleReplysResult(this, msg), e -> { handleReplysError(e); onReplysError(); });
		_subscription.add(subscription);
	}

	static void handleReplysResult(SeftReplyFragment fragment, BaseMsg msg) {
		if(msg != null){
			// Any status other than "200" is parsed as an integer and handed to
			// AccountStore.navigateWithId with the message, and the list is left unchanged.
			if(!"200".equals(msg.status)){
				AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message );
				return;
			}
			List<SelfReplyItem> list = (List<SelfReplyItem>)msg.data;
			// An empty page leaves page as it was, so the next load-more asks for the same page;
			// after two full pages page is 3, and an empty reply keeps it at 3.
			if(list.size() != 0){
				fragment.page++;
				for(SelfReplyItem item : list){
					fragment.selfReplyItems.add(item);
				}
			}
			// Passes initState true, so an empty first load shows the empty view rather than
			// refetching.
			fragment.getInfoData(fragment.selfReplyItems,true);
		}
	}

	static void handleReplysError(Throwable e) {
		Log.i(TAG, "Observable -- throwable__getReplys");
	}

	private void onReplysError() {
		if (isLoading) {
			seftReply_rv.loadMoreComplete();
			isLoading = false;
		}
		ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 跳转话题页面
	 */
	private void startTopicActivity(int topic_id){
		Intent intent = new Intent(getActivity(), TopicActivity.class);
		intent.putExtra("topic_id", topic_id + "");
		intent.putExtra("type", 0);
		intent.putExtra("topic_type", 3);
		startActivity(intent);
	}

    /**
     * 跳转评论页面
     */
    private void startCommentActivity(int topic_id,int reply_id){
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("topic_id", topic_id + "");
        intent.putExtra("reply_id", reply_id + "");
		intent.putExtra("type", 0);
        startActivity(intent);
    }

	@Override
	public String getUMengPageName() {
		return "SeftReplyFragment";
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the adapter makes the next getInfoData call with items build a new one through
		// initData.
		_adapter=null;
	}
	/**
	 * 跳转到登录页面
	 */
	private void goLoginActivity() {
		NavUtils.startLoginActivity(getActivity(),1);
	}


	/**
	 * Only a reply not yet favoured is liked, with flag 1; a favoured one just shows a toast and
	 * is not unliked.
	 */
	private void vote_up(int topicId, int replyId, boolean favored){
		if(!favored)
			voteupReplyTask(topicId, replyId, 1);
		else{
			ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_forum_common_favour), App.getAppContext());
		}
	}
	public void voteupReplyTask(int topicId, int replyId, int likeFlag){
		RetrofitHelper.getCommunityApi().replyLike(topicId, replyId, likeFlag, AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(SeftReplyFragment::handleVoteUpResult, SeftReplyFragment::handleVoteUpError);
	}

	static void handleVoteUpResult(BaseMsg hr){
		// Only a non-200 status is acted on, through navigateWithId; a success does not change the
		// list or its like state.
		if(hr != null && !"200".equals(hr.status)){
			AccountStore.navigateWithId(Integer.valueOf(hr.status), App.getAppContext(), hr.message);
		}
	}
	static void handleVoteUpError(Throwable e){}

	public void replyDelete(String topic_id,String reply_id){
		Subscription subscription=RetrofitHelper.getUserApi().delReply(topic_id,reply_id
				,AccountStore.getToken(), MiscUtils.getDeviceCode())
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> handleDeleteResult(this, msg), e -> {
					handleDeleteError(e);
					ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_network_disconnect), App.getAppContext());
				});
		_subscription.add(subscription);
	}

	/**
	 * On status 200 the reply at _position is removed from selfReplyItems and the list is
	 * refreshed with initState false. A null message shows the network toast; other statuses do
	 * nothing.
	 */
	static void handleDeleteResult(SeftReplyFragment fragment, BaseMsg msg) {
		if(msg != null){
			if("200".equals(msg.status)){
				fragment.selfReplyItems.remove(fragment._position);
				fragment.getInfoData(fragment.selfReplyItems, false );
				UserNameModel user = AccountStore.loadUserName(AccountStore.getUid(),App.getAppContext());
				// The participate_topics count is lowered twice: in the signed-in account's stored
				// record, which is written back through the DAO, and in userNameModel, which the
				// posted UserVersionEvent carries.
				user.setParticipate_topics(user.getParticipate_topics() - 1);
				UserNameDao userNameDao = new UserNameDao(fragment.getActivity());
				userNameDao.open();
				userNameDao.update(user);
				userNameDao.close();
				UmengStats.reportDeleteReply(fragment.getActivity());
				fragment.userNameModel.setParticipate_topics(fragment.userNameModel.getParticipate_topics()-1);
				EventBus.getDefault().post(new UserVersionEvent(fragment.userNameModel));
			}
		}else{
			ToastUtil.showToast(fragment.getString(R.string.strid_common_network_disconnect), App.getAppContext());
		}
	}
	static void handleDeleteError(Throwable e) {}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending reply-list and delete requests so their callbacks no longer run against
		// this fragment.
		_subscription.unsubscribe();
	}

}
