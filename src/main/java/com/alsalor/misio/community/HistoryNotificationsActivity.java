/*
 * Shows a paged list of "feed" notifications fetched from the notification API, with
 * pull-to-refresh, load-more, swipe-to-delete, mark-all-read and navigation chosen by notification
 * type. initView binds views and creates the subscription container, initListener wires clicks to
 * onClick, and initData sets up the list and starts the first request. getNotifications fetches
 * the current page, converts each NV2MessageModel into a NotificationsModel, appends it to the
 * shared notificationsModels list and hands the whole list to initData(List), which shows the
 * empty view or binds the adapter. The page counter, the isLoading flag, the lazily built adapter
 * and the CompositeSubscription are shared by these callbacks, and the subscriptions are cleared
 * in onDestroy.
 */
package com.alsalor.misio.community;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.adapter.HistoryNotificationsListAdapter;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.CodeFlagEvent;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HistoryNotificationsActivity extends CommunityBaseActivity {
    private ImageView self_message_Back;
    private TextView tvRead, tvEdit;
    private XRecyclerView mRvMyReply;
    /**
     * Stays null until the first non-empty result reaches initData(List), which creates it once;
     * delNotification relies on it being set, since deletes can only start from an adapter item
     * click.
     */
    private HistoryNotificationsListAdapter replyAdapter;
    /**
     * Holds every page loaded so far; each successful response appends to it and the same list is
     * passed to the adapter again.
     */
    private List<NotificationsModel> notificationsModels;
    /**
     * Next page to request, starting at 1; it goes up only on a "200" response and is reset to 1
     * by pull-to-refresh.
     */
    private int page = 1;
    private View notification_rlEmpty;
    /**
     * Collects every request subscription so that onDestroy can unsubscribe them all in one call.
     */
    CompositeSubscription compositeSubscription;
    /**
     * Set by load-more so that the next initData(List) or error callback ends the load-more state
     * and resets it.
     */
    boolean isLoading = false;
    String history_message;


    @Override
    void initView() {

        // Must run before initData, because the request started there adds its subscription to
        // compositeSubscription, which is created at the end of this method.
        this.setContentView(R.layout.activity_history_notification);
        self_message_Back = (ImageView) findViewById(R.id.self_message_Back);
        mRvMyReply = (XRecyclerView) findViewById(R.id.notification_recycler);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        // An empty argument array means the string resource is formatted with no arguments.
        tvEdit.setText(StringUtils.getFormattedString(R.string.strid_sidebar_message_moments, new Object[0]));
        tvRead = (TextView) findViewById(R.id.tvRead);
        notification_rlEmpty = findViewById(R.id.notification_rlEmpty);
        history_message = getIntent().getStringExtra("history_message");
        compositeSubscription = new CompositeSubscription();

    }

    @Override
    void initListener() {
        // Both views are handled by this activity's onClick, which switches on the view id.
        self_message_Back.setOnClickListener(this);
        tvRead.setOnClickListener(this);
    }


    public void setTextTransparentColor() {

    }

    @Override
    void initData() {
        // Created before the first request so that the response callback has a list to append to.
        notificationsModels = new ArrayList<>();
        setTextTransparentColor();

        // Offline, no request is made: the empty view replaces the list and a toast is shown, but
        // the recycler is still configured below so it is ready once shown.
        if (NetWorkUtil.isNetworkAvailable(mContext))
            history_refresh();
        else {
            notification_rlEmpty.setVisibility(View.VISIBLE);
            mRvMyReply.setVisibility(View.GONE);
            showToast(getString(R.string.strid_common_network_disconnect));
        }
        // The first response is delivered later on the main thread, after this method has
        // returned, so the layout manager is already set when the adapter is attached.
        mRvMyReply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMyReply.setHasFixedSize(true);
        mRvMyReply.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, starts over from page 1 with an empty list;
                // refreshComplete is called right after the request starts, not when it returns.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        notificationsModels.clear();
                        if (replyAdapter != null) replyAdapter.notifyDataSetChanged();
                        history_refresh();
                        mRvMyReply.refreshComplete();
                    }
                }, 1000);           //refresh data here
            }

            @Override
            public void onLoadMore() {
                // No page reset here: after a first successful load page is 2, so this requests
                // page 2 and the rows are appended.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Marks this as a load-more so that initData(List) calls loadMoreComplete
                        // when the page arrives.
                        isLoading = true;
                        mRvMyReply.refreshComplete();
                        history_refresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Has three cases: a null or empty list shows the empty view, an existing adapter is simply
     * given the list again, otherwise the adapter and its click listener are created, so the
     * listener is installed once.
     */
    void initData(List<NotificationsModel> ls) {
        if (ls == null || ls.size() == 0) {
            notification_rlEmpty.setVisibility(View.VISIBLE);
            mRvMyReply.setVisibility(View.GONE);
        } else if (replyAdapter != null) {
            notification_rlEmpty.setVisibility(View.GONE);
            mRvMyReply.setVisibility(View.VISIBLE);
            replyAdapter.setData(ls);
            replyAdapter.notifyDataSetChanged();
        } else//如果不为空
        {//初始化列表

            notification_rlEmpty.setVisibility(View.GONE);
            mRvMyReply.setVisibility(View.VISIBLE);
            replyAdapter = new HistoryNotificationsListAdapter(mContext, ls);
            mRvMyReply.setAdapter(replyAdapter);

            replyAdapter.setItemClickListener(new HistoryNotificationsListAdapter.ItemClickListener() {
                @Override
                public void onClick(View item, String topic_id, int type, String content_url, NotificationsModel notificationsModel, boolean hasRead) {
                    // Chooses by clicked view: the swipe bottom wrapper deletes the item, the
                    // avatar text opens the sender's profile, and the row body navigates by
                    // notification type.
                    switch (item.getId()) {
                        case R.id.bottom_wrapper://删除通知删除历史消息
                            delNotification(notificationsModel.id);
                            break;
                        case R.id.notification_item_text2://头像部分
                            intentNewpersionalProfileActivity(notificationsModel.author_id);

                            break;
                        case R.id.notification_view://条目部分
                            // Types 1 and 9 open the reply screen with topic_id and content_url, 2
                            // and 3 parse ids out of content_url, 4, 8, 10 and 13 open the topic
                            // page, 5 and 12 open the wave page, 11 opens a profile, 14 uses
                            // default navigation, and any other type opens nothing.
                            switch (type) {
                                case 1://楼中楼评论我
                                    UmengStats.reportActionHistoryReply(mContext);
                                    intentTopicActivity(topic_id, content_url);
                                    break;
                                case 2://评论我
                                    UmengStats.reportActionHistoryComment(mContext);
                                    intentreplyActivity(content_url);
                                    break;
                                case 3://楼中楼回复我
                                    UmengStats.reportActionHistoryComment2(mContext);
                                    intentreplyActivity(content_url);
                                    break;
                                case 4://话题上热门了
                                    UmengStats.reportActionHistoryTopicHot(mContext);
                                    intentTopicActivity(notificationsModel.content_id);
                                    break;
                                case 5://微拍回复我
                                    UmengStats.reportActionHistoryWave(mContext);
                                    // content_id was built as a decimal string in getNotifications
                                    // and is parsed back to an int here; a non-numeric value makes
                                    // Integer.valueOf throw NumberFormatException.
                                    intentWaveActivity(Integer.valueOf(notificationsModel.content_id), AccountStore.getUid());
                                    break;
                                case 9://点赞我的回复
                                    UmengStats.reportMessageLikeReply(mContext);
                                    intentTopicActivity(topic_id, content_url);
                                    break;
                                case 8://点赞话题
                                    UmengStats.reportMessageLikeTopic(mContext);
                                    intentTopicActivity(notificationsModel.content_id);
                                    break;
                                case 10://有人新增关注的话题下面有了新回复
                                    UmengStats.reportMessageSeftFollowTopic(mContext);
                                    intentTopicActivity(notificationsModel.content_id);
                                    break;
                                case 11://有人关注我
                                    UmengStats.reportMessageSeftFollow(mContext);
                                    intentNewpersionalProfileActivity(notificationsModel.author_id);
                                    break;
                                case 12://有人新增关注了我正在等谁回复的
                                    UmengStats.reportMessageSeftFollowWave(mContext);
                                    intentWaveActivity(Integer.valueOf(notificationsModel.content_id), Integer.valueOf(notificationsModel.author_id));
                                    break;
                                case 13://回复喜爱话题关注的话题
                                    intentTopicActivity(topic_id);
                                    break;
                                case 14://默认跳转
                                    NavUtils.startDefaultNavigation(HistoryNotificationsActivity.this);
                                    break;
                                default:
                                    break;
                            }

                            // Runs for every row-body click, whatever the type, after the
                            // navigation above.
                            readEventTask(notificationsModel.id);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Ends the load-more indicator only when this call came from load-more, then clears the
        // flag so later refresh results do not call it.
        if (isLoading) {
            mRvMyReply.loadMoreComplete();
            isLoading = false;
        }
    }

    /**
     * 全部已读
     *
     */
    private void readAllNotification() {
        UmengStats.reportClickAllMessage(mContext);
        // On "200" every loaded item is marked read in memory rather than refetched, the stored
        // count is set to zero, and a sticky CodeFlagEvent is posted, which EventBus also delivers
        // to subscribers that register later.
        Subscription subscription = RetrofitHelper.getNotificationApi().readAllNotification(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            for (int i = 0; i < notificationsModels.size(); i++) {
                                notificationsModels.get(i).is_readed = true;
                            }
                            if (replyAdapter != null) {
                                replyAdapter.setData(notificationsModels);
                                replyAdapter.notifyDataSetChanged();
                            }
                            AccountStore.setMessageCount(0);
                            EventBus.getDefault().postSticky(new CodeFlagEvent(0, false));
                            setTextTransparentColor();
                        } else {
                            // A non-200 status is parsed as an int and passed to navigateWithId
                            // with the server message; a null response does nothing and errors are
                            // ignored.
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                        }

                    }
                }, e -> {
                });
        compositeSubscription.add(subscription);

    }

    /**
     * 删除单个消息记录
     */
    private void delNotification(int id) {
        UmengStats.reportClickDelMessage(mContext);
        // Deletes on the server first; the local row is removed only after a "200" reply.
        Subscription subscription = RetrofitHelper.getNotificationApi().delNotification(id, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            ToastUtil.showToast(getString(R.string.strid_common_delete_success), mContext);
                            // Removes only the first item whose id matches, then stops; if none
                            // matches, the list is unchanged but the adapter is still refreshed.
                            for (int i = 0; i < notificationsModels.size(); i++) {
                                if (id == notificationsModels.get(i).id)
                                {
                                    notificationsModels.remove(i);
                                    break;
                                }

                            }
                            replyAdapter.setData(notificationsModels);
                            replyAdapter.notifyDataSetChanged();
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                        }

                    }
                }, e -> {
                    // Any request error shows the network-disconnect toast and leaves the list as
                    // it is.
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                }
                );
        compositeSubscription.add(subscription);

    }


    private void readEventTask(int id) {


    }

    private void intentNewpersionalProfileActivity(int author_id) {
        NavUtils.startProfileSection2(mContext, author_id);
    }


    /**
     * Used for types 1 and 9; opens NotificationsReplyActivity with the raw topic_id and
     * content_url from the adapter callback.
     */
    private void intentTopicActivity(String topic_id, String content_url) {
        Intent intent = new Intent(mContext, NotificationsReplyActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("content_url", content_url);
        startActivity(intent);
    }

    private void intentreplyActivity(String content_url) {

        // content_url must contain "topics/<n>/reply/<n>/". getNumStrs returns null otherwise, and
        // nothing is opened then.
        String[] strings = getNumStrs(content_url);
        if (strings == null) return;
        String topic_id = strings[0];
        String topic_reply_id = strings[1];
        // For a content_url such as "topics/12/reply/34/" this passes topic_id "12", reply_id "34"
        // and type 1 to CommentActivity.
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("content_url", content_url);
        intent.putExtra("topic_id", topic_id);//话题id
        intent.putExtra("reply_id", topic_reply_id);//回复id
        Log.i("tag", topic_id + "---" + topic_reply_id);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * uid is the viewer's own id for type 5 and the sender's id for type 12; the class name is
     * passed as intentType.
     */
    private void intentWaveActivity(int waveId, int uid) {
        Intent intent = new Intent(mContext, SeftWaveActivity.class);//启动自己的微拍页面
        intent.putExtra("uid", uid);
        intent.putExtra("record_id", waveId);
        intent.putExtra("intentType","HistoryNotificationsActivity");
        startActivity(intent);
    }

    /**
     * Opens TopicActivity with the fixed values type 0 and topic_type 3.
     */
    private void intentTopicActivity(String topic_id) {
        Intent intent = new Intent(mContext, TopicActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("type", 0);
        intent.putExtra("topic_type", 3);
        startActivity(intent);
    }

    /**
     * Returns {topicId, replyId} from the first match anywhere in str, or null when there is no
     * match.
     */
    public static String[] getNumStrs(String str) {
        // 正则表达式规则
        String regEx = "topics/(\\d+)/reply/(\\d+)/";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        // A null str makes matcher throw NullPointerException, so callers must pass a non-null
        // url.
        Matcher matcher = pattern.matcher(str);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        boolean rs = matcher.find();
        // The trailing slash is required: "x/topics/5/reply/77/?a" gives {"5", "77"}, while
        // "topics/5/reply/77" gives null.
        if (rs) {
            String[] strings = new String[2];
            strings[0] = matcher.group(1);
            strings[1] = matcher.group(2);
            return strings;
        }
        return null;
    }

    /**
     * Both the first load and load-more go through here, and page decides which page is fetched.
     */
    private void history_refresh() {
        getNotifications();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.self_message_Back://返回键
                this.finish();
                break;
            case R.id.tvRead:
                readAllNotification();
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有消息记录
     */
    public void getNotifications() {
        // Requests page number page of the "feed" category with the stored token and device code.
        Subscription subscription = RetrofitHelper.getNotificationApi().getMessageListByCategory("feed", page, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(msg -> {
                    // This map runs after observeOn, so the conversion happens on the main thread;
                    // a null response becomes a BaseMsg with null status and null data.
                    BaseMsg<List<NotificationsModel>> baseMsg = new BaseMsg<>();
                    List<NotificationsModel> ls = new ArrayList<>();
                    if (msg != null) {
                        baseMsg.status = msg.status;
                        baseMsg.message = msg.message;
                        if (msg.data != null)
                        for (NV2MessageModel tmp : msg.data) {
                            NotificationsModel notificationsModel = new NotificationsModel();
                            notificationsModel.id = tmp.getId();//通知id
                            notificationsModel.author_id = tmp.getSender_id();//发出通知的用户id
                            notificationsModel.author_name = tmp.getSender_name();//发出通知的用户昵称
                            // Concatenating with "" turns the content id into the string that the
                            // click handler later parses with Integer.valueOf.
                            notificationsModel.content_id = tmp.getContent_id() + "";//通知内容id
                            notificationsModel.content_url = tmp.getContent_url();
                            notificationsModel.type = tmp.getType();//通知类型
                            notificationsModel.msg = tmp.getMsg();//通知内容
                            notificationsModel.is_readed = tmp.isIs_readed();//是否已读
                            // isRead is set true for every row, while is_readed carries the
                            // server's read flag.
                            notificationsModel.isRead = true;
                            notificationsModel.pend_type = tmp.getPend_type();
                            notificationsModel.is_accessible = tmp.getIs_accessible();//是否可访问
                            notificationsModel.created_at = tmp.getCreated_at();//创建时间
                            notificationsModel.updated_at = tmp.getUpdated_at();//更新时间
                            ls.add(notificationsModel);
                        }
                        baseMsg.data = ls;
                    } else {
                        baseMsg.data = null;
                    }
                    return baseMsg;
                })
                .subscribe(msg -> {
                            if (msg != null) {
                                if ("200".equals(msg.status)) {
                                    // page goes up only here, so a failed or non-200 load-more
                                    // asks for the same page again next time.
                                    page++;
                                    for (NotificationsModel notificationsModel : msg.data) {
                                        notificationsModels.add(notificationsModel);
                                    }
                                    // The whole accumulated list is rebound, not just the new
                                    // page; an empty page after earlier pages still shows the
                                    // earlier rows.
                                    initData(notificationsModels);
                                } else {
                                    // A non-200 status goes to navigateWithId and ends load-more,
                                    // but isLoading stays set until the next initData(List) or
                                    // error.
                                    AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                                    mRvMyReply.loadMoreComplete();
                                }

                            }
                        }
                        , e -> {
                            // On error, load-more ends and the flag is cleared; the empty view is
                            // shown only when nothing has loaded, so rows already on screen stay.
                            mRvMyReply.loadMoreComplete();
                            isLoading = false;
                            if (notificationsModels.isEmpty()) initData(notificationsModels);
                            showToast(getString(R.string.strid_common_network_disconnect));
                        }
                );
        compositeSubscription.add(subscription);

    }


    /**
     * 获取未读消息数
     *
     */
    public void notificationsCountTask() {
        // Fetches the unread count through the shared async transformer; on "200" the count is
        // stored, and errors are ignored.
        Subscription subscription = RetrofitHelper.getNotificationApi().notificationsCount(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<NotificationsModel>>asyncTransformer())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            AccountStore.setMessageCount(msg.data.count);
                            setTextTransparentColor();
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), mContext, msg.message);
                        }

                    }
                }, e -> {
                });
        compositeSubscription.add(subscription);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending request so that no callback touches views after
        // destruction, while the composite itself stays usable.
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getuMengPageName() {
        // Page name reported to the stats service, which differs from this class's name.
        return "SelfNotificationsCountActivity";
    }


}
