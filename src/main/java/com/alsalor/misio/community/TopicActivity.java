/*
 * Shows one community topic with its author, counts, like and collect state, and a paged list of
 * replies, drawing first from the local topic and reply tables and then refreshing them from the
 * network. onCreate reads topic_id, type and topic_type from the intent and paints cached data
 * through initData(int). If the device is online it calls TopicBeanTask, which stores the fetched
 * topic and starts replyPopularModelTask, which stores popular replies and starts getNewReplys,
 * whose answer is stored and then redrawn through initData(int). Reply-list callbacks go to static
 * handlers that read and write this activity's fields, and likes, collects and EventBus events
 * write through TopicDao before redrawing. Every network subscription joins one
 * CompositeSubscription that is cleared in onDestroy.
 */
package com.alsalor.misio.community;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.adapter.ReplyAdapter;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.HttpDownloader;
import com.alsalor.misio.util.HttpManager;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.FavourAnimUtil;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements RABIView so the report-and-block presenters can call removeListViewItem when a reply
 * is removed.
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener, RABIView {
    private Button btn_back;
    /**
     * Parsed with Integer.valueOf in several places, so it must hold a number; while it is empty,
     * onClick ignores every view except the back button.
     */
    private String topic_id = "";
    /**
     * Page number sent with getNewReplys, starting at 1; it rises by one on each 200 answer and is
     * set back to 1 by pull-to-refresh.
     */
    private int page = 1;
    /**
     * A nonzero value from the intent makes the first populated initData scroll to position 2; it
     * is then set to 0, so the scroll happens once.
     */
    private int type;
    /**
     * Chooses the second argument of TopicDao.queryOne, so it decides which stored row of the
     * topic is read and updated; the value 3 skips the cached read in onCreate.
     */
    private int topic_type;

    private XRecyclerView topic_reply;
    private ReplyAdapter replyAdapter;
    private View topic_head;
    private ExtendImageView author_headPic;
    private TextView topic_authorName, topic_sponsortime;

    /**
     * Topic currently on screen, set by initData(int); the like and collect actions read and
     * change it.
     */
    TopicListModel contentItems;
    /**
     * Only set when initData runs with 2147483646; the block-and-report tap falls back to it when
     * contentItems is null.
     */
    TopicListModel contentItemsDy;
    private View view_bottom_tv;
    private View mLickView, mcollectView;
    private ImageView imageView, imageView1;

    private TextView content_favours, tv_participation, tv_read;
    private ImageView topic_self_favour, topic_self_favour1, topic_content_collect_img;
    private Intent intent;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    private View mRelativeLayoutError, mRelativeLayoutBtn;
    private TextView mRelativeLayoutErrorText;
    /**
     * Latest topic from the server; the author taps need it, and initData uses it for any topic
     * type other than 1, 2, 4 or 2147483646.
     */
    TopicListModel topicModel;
    /**
     * recordVersion, recordId, recordSkinId and recordAuthorUid are captured from the tapped wave
     * in handleWaveItemClick and are read later by startPlayActivity, after the download finishes.
     */
    private int recordVersion;
    private String recordId;
    private int recordSkinId;
    private int recordAuthorUid;
    /**
     * Created on first use in handleWaveItemClick and reused for later taps.
     */
    private Dialog dialog;

    private View vRabView;
    private View viewBlockAndReport;

    /**
     * Handles the collect dialog for the topic itself, while rabPresenterReply handles report
     * dialogs for single replies.
     */
    ReportAndBlockPresenter rabPresenter;
    ReportAndBlockPresenter rabPresenterReply;

    CompositeSubscription compositeSubscription;

    /**
     * Set when a load-more starts, so that the next populated initData can close the load-more
     * footer and clear it.
     */
    boolean isLoading = false;
    /**
     * True until the first populated initData, which builds the adapter; later calls only swap the
     * adapter's data.
     */
    boolean isInfoData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Must exist before refresh(), because every network call adds its subscription here.
        compositeSubscription = new CompositeSubscription();
        rabPresenter = new ReportAndBlockPresenter(this, this, false);
        rabPresenterReply = new ReportAndBlockPresenter(this, this, false);
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        // Subscribes the PairEvent and TopicChangeEvent handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // getNewReplys reads this list, so it is created before any request starts.
        replyModels_page = new ArrayList<>();
        intent = getIntent();
        topic_id = intent.getStringExtra("topic_id");
        type = intent.getIntExtra("type", 0);
        topic_type = intent.getIntExtra("topic_type", 0);
        // Views are looked up first because initData writes straight into them.
        initView();
        if (topic_type != 3) {
            initData(topic_type);
        }
        // When offline, only the cached data from initData is shown and no request is made.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            refresh();
        }
    }

    /**
     * Reads the cached topic row for topicType and paints the header and bottom bar. Types 1, 2, 4
     * and 2147483646 query the row of that type; any other type uses topicModel, which is null
     * until TopicBeanTask succeeds, so nothing is drawn then. Cached replies are then read and
     * either build the adapter or refresh it.
     */
    private void initData(int topicType) {
        TopicDao topicDao = new TopicDao(mContext);
        topicDao.open();
        // A null or non-numeric topic_id throws NumberFormatException here; it is caught, and
        // contentItems keeps its previous value.
        try {
            if (topicType == 1) {
                contentItems = topicDao.queryOne(Integer.valueOf(topic_id).intValue(),1);
            } else if (topicType == 2) {
                contentItems = topicDao.queryOne(Integer.valueOf(topic_id).intValue(),2);
            }else if (topicType ==4){
                contentItems = topicDao.queryOne(Integer.valueOf(topic_id).intValue(),4);
            }else if (topicType ==2147483646){
                contentItemsDy = topicDao.queryOne(Integer.valueOf(topic_id).intValue(),2147483646);
                contentItems = contentItemsDy;
            }else {
                contentItems = topicModel;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing failed, so the database handle is closed on both paths.
        topicDao.close();
        // When no topic is found, the views, adapter, scroll and load-more state are all left
        // unchanged.
        if (contentItems != null) {
            // The collect icon and like icon follow the stored flags, so a redraw after any write
            // shows the new state.
            if (contentItems.is_viewer_collect) {
                topic_content_collect_img.setBackgroundResource(R.drawable.sis_common_collect_icon_pressed);
            } else {
                topic_content_collect_img.setBackgroundResource(R.drawable.sis_common_collect_icon_normal);
            }

            if (contentItems.self_favour) {
                imageView.setImageResource(R.drawable.selector_community_plike_bottom);
            } else {
                imageView.setImageResource(R.drawable.selector_community_like_bottom);
            }
            index_id = contentItems.topic_id;
            tv_participation.setText(StringUtils.getFormattedString(R.string.strid_forum_comment_strid_forum_topic_participation, contentItems.joins_count));
            content_favours.setText(StringUtils.formatNumberWan(contentItems.favours, mContext));
            tv_read.setText(contentItems.view_count + " " + StringUtils.getFormattedString(R.string.strid_forum_forum_topic_read, contentItems.view_count));

            // A null or empty avatar URL shows the default head image instead of a load.
            if (contentItems.user.avatar != null && !contentItems.user.avatar.equals("")) {
                author_headPic.loadUrl(contentItems.user.avatar);
            } else {
                author_headPic.setImageResource(R.drawable.sis_common_head_default);
            }
            topic_authorName.setText(contentItems.user.nickname);
            topic_sponsortime.setText(TimeFormatter.formatTime(contentItems.created_at) + "");
            ReplyDao replyDao = new ReplyDao(mContext);
            replyDao.open();
            // Stored replies are split by type: 0 holds the popular replies written by
            // onReplyPopularLoaded, and 1 holds the new replies written by onNewRepliesLoaded.
            List<ReplyModel> replyModels_populars = replyDao.queryByTopic(topic_id, 0);
            ArrayList<ReplyModel> replyModels_news = replyDao.queryByTopic(topic_id, 1);
            replyDao.close();
            // The three-argument initData also attaches the scroll listeners and click handlers,
            // so it runs only once; later redraws only replace the adapter data.
            if (isInfoData) {
                isInfoData = false;
                initData(contentItems, replyModels_populars, replyModels_news);
            } else {
                replyAdapter.setData(contentItems, replyModels_populars, replyModels_news);
                replyAdapter.notifyDataSetChanged();
            }
            if (type != 0) {
                moveToPosition(2);
            }
            type = 0;
            // Closes the footer opened by onLoadMore, now that the stored replies have been
            // redrawn.
            if (isLoading) {
                topic_reply.loadMoreComplete();
                isLoading = false;
            }
            // App.isRelease is a shared flag that is used once and cleared here. The list scrolls
            // to the popular count plus 2, so with 3 popular replies it lands on position 5.
            if (App.isRelease) {
                App.isRelease = false;
                moveToPosition(replyModels_populars.size() + 2);
            }
        }
    }

    /**
     * Binds every view and routes all of their clicks to onClick.
     */
    private void initView() {
        vRabView = findViewById(R.id.vBlockAndReport);
        viewBlockAndReport = findViewById(R.id.viewBlockAndReport);
        // The block-and-report view is always shown on this screen.
        vRabView.setVisibility(View.VISIBLE);
        viewBlockAndReport.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        view_authorName = findViewById(R.id.view_authorName);
        view_authorName.setOnClickListener(this);
        author_headPic = (ExtendImageView) findViewById(R.id.author_headPic);
        author_headPic.setOnClickListener(this);
        topic_authorName = (TextView) findViewById(R.id.topic_authorName);
        topic_sponsortime = (TextView) findViewById(R.id.topic_sponsortime);
        topic_reply = (XRecyclerView) findViewById(R.id.topic_reply);
        topic_head = findViewById(R.id.topic_head);
        topic_head.setOnClickListener(this);
        view_bottom_tv = findViewById(R.id.view_bottom_tv);
        mLickView = findViewById(R.id.mLickView);
        mcollectView = findViewById(R.id.mcollectView);
        imageView = (ImageView) findViewById(R.id.topic_content_favours_img);
        imageView1 = (ImageView) findViewById(R.id.topic_content_favours_img1);
        content_favours = (TextView) findViewById(R.id.topic_content_favours);
        tv_participation = (TextView) findViewById(R.id.tv_participation);
        topic_self_favour = (ImageView) findViewById(R.id.topic_self_favour);
        topic_self_favour1 = (ImageView) findViewById(R.id.topic_self_favour1);
        topic_content_collect_img = (ImageView) findViewById(R.id.topic_content_collect_img);
        // Zero placeholders stay until initData has a topic to show.
        tv_participation.setText("0 " + getString(R.string.strid_forum_replyedit_title));
        tv_read = (TextView) findViewById(R.id.tv_read);
        mRelativeLayoutError = findViewById(R.id.mRelativeLayoutError);
        mRelativeLayoutBtn = findViewById(R.id.mRelativeLayoutBtn);
        mRelativeLayoutErrorText = (TextView) findViewById(R.id.mRelativeLayoutErrorText);
        tv_read.setText("0 " + StringUtils.getFormattedString(R.string.strid_forum_forum_topic_read, 0));

        view_bottom_tv.setOnClickListener(this);
        mLickView.setOnClickListener(this);
        mcollectView.setOnClickListener(this);
        mRelativeLayoutBtn.setOnClickListener(this);
        mRelativeLayoutError.setOnClickListener(this);
    }

    /**
     * Shown when the server answers 70025 or 70004 with a message. It resets the counts and icons
     * to zero and disables every action view, the back button included, so the error layout's
     * button is left to close the screen.
     */
    private void emptyDataUi(String msg) {
        if (mRelativeLayoutError != null) {
            mRelativeLayoutError.setVisibility(View.VISIBLE);
            mRelativeLayoutErrorText.setText(msg);
        }
        tv_participation.setText("0 " + getString(R.string.strid_forum_replyedit_title));
        tv_read.setText("0 " + StringUtils.getFormattedString(R.string.strid_forum_forum_topic_read, 0));

        viewBlockAndReport.setEnabled(false);
        btn_back.setEnabled(false);
        author_headPic.setEnabled(false);
        topic_head.setEnabled(false);
        view_bottom_tv.setEnabled(false);
        mLickView.setEnabled(false);
        mcollectView.setEnabled(false);

        topic_content_collect_img.setBackgroundResource(R.drawable.sis_common_collect_icon_normal);
        imageView.setImageResource(R.drawable.selector_community_like_bottom);
        content_favours.setText("0");
        author_headPic.setImageResource(R.drawable.sis_common_head_default);
        topic_authorName.setText("");
        topic_sponsortime.setText("");
    }

    /**
     * Builds the reply list once with the given topic and reply lists, then wires pull-to-refresh,
     * load-more and the three adapter click listeners.
     */
    private void initData(TopicListModel contentItem, List<ReplyModel> replyModels_populars, List<ReplyModel> replyModels_news) {
        topic_reply.setLayoutManager(linearLayoutManager);
        // The list keeps a fixed size, so adapter changes do not trigger a new layout of the
        // RecyclerView itself.
        topic_reply.setHasFixedSize(true);
        topic_reply.setAdapter(replyAdapter = new ReplyAdapter(mContext, contentItem, replyModels_populars, replyModels_news));
        topic_reply.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, paging state is reset and the whole fetch chain restarts
                // from TopicBeanTask. The refresh header closes right after the request is sent,
                // not when it answers.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // page and index return to their start values and the page list is
                        // emptied, so the next getNewReplys sends remoteId 0 for page 1.
                        page = 1;
                        index = 0;
                        replyModels_page.clear();
                        refresh();
                        topic_reply.refreshComplete();
                    }
                },1000);
            }
            @Override
            public void onLoadMore() {
                // After a 1000 ms delay a stats event is reported, and isLoading is set so the
                // redraw that follows the answer can close the footer.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        UmengStats.reportTopicParticularsLoad(getApplicationContext());
                        isLoading = true;
                        topic_reply.refreshComplete();
                        getNewReplys();
                    }
                },1000);
            }
        });
        // Each listener hands this activity to a static handler, which then reads and writes its
        // fields directly.
        replyAdapter.setItemClickListenerWave((v, bean) -> handleWaveItemClick(this, v, bean));
        replyAdapter.setExItemClickListener((v, reportType, position, replyId, favour) ->
                handleBlockReport(this, v, reportType, position, replyId, favour));
        replyAdapter.setItemClickListener((v, topicId, replyId, uid, replyUid, favour, position) ->
                handleReplyClick(this, v, topicId, replyId, uid, replyUid, favour, position));
    }

    /**
     * Avatar taps open the profile of the liker at index 0 to 3 of favour_users, after parsing
     * user_id with Integer.valueOf. A tap on the wave sends guests to login. When App.isBleCont is
     * set, it captures the record fields and fetches the wave; otherwise it shows the control
     * dialog.
     */
    static void handleWaveItemClick(TopicActivity topicActivity, View v, SeftWaveModel.RecordBean subItemModel) {
        switch (v.getId()) {
            case R.id.ivAvatarPlayer1:
                NavUtils.startProfileSection2(topicActivity.mContext, Integer.valueOf(subItemModel.favour_users.get(0).user_id));
                break;
            case R.id.ivAvatarPlayer2:
                NavUtils.startProfileSection2(topicActivity.mContext, Integer.valueOf(subItemModel.favour_users.get(1).user_id));
                break;
            case R.id.ivAvatarPlayer3:
                NavUtils.startProfileSection2(topicActivity.mContext, Integer.valueOf(subItemModel.favour_users.get(2).user_id));
                break;
            case R.id.ivAvatarPlayer4:
                NavUtils.startProfileSection2(topicActivity.mContext, Integer.valueOf(subItemModel.favour_users.get(3).user_id));
                break;
            case R.id.mTopicWaveView:
                UmengStats.reportCommunityPlayDataClick(topicActivity.mContext);
                if (AccountStore.isGuest()) {
                    topicActivity.goLoginActivity();
                } else {
                    if (App.isBleCont) {
                        topicActivity.recordId = subItemModel.id + "";
                        // The author uid falls back to 0 when the wave has no user.
                        topicActivity.recordAuthorUid = subItemModel != null && subItemModel.user != null ? subItemModel.user.id : 0;
                        topicActivity.recordVersion = subItemModel.record_version;
                        topicActivity.recordSkinId = subItemModel.record_skin_id;
                        // The download and the player launch happen later, through LoadingWaceTask
                        // and LoadWaveTask.
                        topicActivity.LoadingWaceTask("" + subItemModel.id);
                    } else {
                        // The dialog and its layout are built only once, but the click listeners
                        // below are bound again on each show.
                        if (topicActivity.dialog == null) {
                            topicActivity.dialog = new Dialog(topicActivity.mContext, R.style.MDialog);
                            topicActivity.dialog.setContentView(R.layout.menu_control_dialog);
                        }
                        topicActivity.dialog.show();
                        View rl_controla = topicActivity.dialog.findViewById(R.id.rl_controla);
                        View rl_control_btn = topicActivity.dialog.findViewById(R.id.rl_control_btn);
                        rl_controla.setVisibility(View.VISIBLE);
                        topicActivity.dialog.setCancelable(true);

                        // A tap on the dialog's content area closes it, and so does a tap on its
                        // button.
                        topicActivity.dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                                .setOnClickListener(view -> dismissDialogIfShowing(topicActivity, view));
                        rl_control_btn.setOnClickListener(view -> dismissDialog(topicActivity, view));
                    }
                }
                break;
        }
    }

    /**
     * Closes the dialog only when it exists and is showing, so a tap after it has closed does
     * nothing.
     */
    static void dismissDialogIfShowing(TopicActivity topicActivity, View v) {
        if (topicActivity.dialog != null && topicActivity.dialog.isShowing()) {
            topicActivity.dialog.dismiss();
        }
    }

    /**
     * Closes the dialog without a check; this is bound to the dialog's own button, so the dialog
     * exists when it runs.
     */
    static void dismissDialog(TopicActivity topicActivity, View v) {
        topicActivity.dialog.dismiss();
    }

    /**
     * Only the block-and-report view of a reply is handled. The reply id and favour are turned
     * into strings for the reply presenter, and the list position is passed along.
     */
    static void handleBlockReport(TopicActivity topicActivity, View v, int type, int position, int reply_id, int favour) {
        switch (v.getId()) {
            case R.id.vBlockAndReport:
                topicActivity.rabPresenterReply.showDialogWithSubPosition(type, reply_id+"", favour+"", position);
                break;
        }
    }

    /**
     * A tap on the avatar opens the replier's profile. The reply count and the reply body open the
     * comment screen with quantity 0, while "more comments" opens it with 1. The favourite count
     * sends guests to login and likes the reply for everyone else.
     */
    static void handleReplyClick(TopicActivity topicActivity, View v, int topic_id, int reply_id, int uid, int reply_uid, boolean favour, int position) {
        switch (v.getId()) {
            case R.id.reply_head_view:
                NavUtils.startProfileSection2(topicActivity.mContext, reply_uid);
                break;
            case R.id.reply_reply_count:
                topicActivity.intentTopicComment(topic_id, reply_id, 0);
                break;
            case R.id.replay_favorite_count:
                if (AccountStore.isGuest()) {
                    topicActivity.goLoginActivity();
                } else {
                    topicActivity.vote_up(topic_id, reply_id, favour, uid, position);
                }
                break;
            case R.id.comment_more:
                topicActivity.intentTopicComment(topic_id, reply_id, 1);
                break;
            case R.id.view_reply:
                topicActivity.intentTopicComment(topic_id, reply_id, 0);
                break;
        }
    }

    /**
     * Starts the fetch chain: first the topic, then the popular replies, then the new replies.
     */
    private void refresh() {
        TopicBeanTask();
    }

    /**
     * Jumps to the row without a smooth scroll.
     */
    private void moveToPosition(int n) {
        linearLayoutManager.scrollToPosition(n);
    }

    /**
     * Running count of the new replies stored since the last refresh; onNewRepliesLoaded numbers
     * each reply from it.
     */
    private int index = 0;
    /**
     * New replies fetched since the last refresh. The id of its first element is sent as remoteId,
     * so later pages are requested from the same starting reply.
     */
    List<ReplyModel> replyModels_page;
    private int index_id = 0;
    private View view_authorName;

    /**
     * Set when leaving for the comment or edit screen, so that onResume redraws once from the
     * cache.
     */
    private boolean isReleaseReply = false;

    /**
     * Ids go out as strings, and quantity is sent under the "type" key.
     */
    private void intentTopicComment(int topic_id, int reply_id, int quantity) {
        isReleaseReply = true;
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("topic_id", topic_id + "");
        intent.putExtra("reply_id", reply_id + "");
        intent.putExtra("type", quantity);
        startActivity(intent);
    }

    /**
     * EventBus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairEvent event) {
        // event.second is the topic id, and event.first is 0 to clear the collect flag or any
        // other value to set it. The type-1 row is always updated, and so is the row for the
        // current topic_type. For topic_type 2, rows 2 and 1 are both written; for type 1 or an
        // unknown type, the same row is written twice. The redraw then always reads type 1.
        TopicDao topicDao = new TopicDao(mContext);
        topicDao.open();
        TopicListModel topicListModel = null;
        if (topic_type ==1){
            topicListModel = topicDao.queryOne(event.second, 1);
        }else if (topic_type ==2){
            topicListModel = topicDao.queryOne(event.second, 2);
        }else if (topic_type ==4){
            topicListModel = topicDao.queryOne(event.second, 4);
        }else if (topic_type ==2147483646){
            topicListModel = topicDao.queryOne(event.second, 2147483646);
        }else {
            topicListModel = topicDao.queryOne(event.second, 1);
        }
        TopicListModel topicListModeldata = topicDao.queryOne(event.second, 1);
        if (topicListModeldata != null){
            if (event.first == 0) {
                topicListModeldata.is_viewer_collect = false;
            } else {
                topicListModeldata.is_viewer_collect = true;
            }
            topicDao.updateModel(topicListModeldata);
        }
        if (topicListModel != null) {
            if (event.first == 0) {
                topicListModel.is_viewer_collect = false;
            } else {
                topicListModel.is_viewer_collect = true;
            }
            topicDao.updateModel(topicListModel);
        }
        topicDao.close();
        initData(1);
    }

    /**
     * Page name reported to the stats helper for this screen.
     */
    @Override
    public String getuMengPageName() {
        return "TopicActivity";
    }

    /**
     * The back check stands apart from the chain below, which every other view goes through only
     * when topic_id is not empty.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        }
        if (!"".equals(topic_id)) {
            if (v == view_bottom_tv) {
                UmengStats.reportClickReply(mContext);
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    intentTopicEditActivity("" + topic_id);
                    isReleaseReply = true;
                }
            } else if (v == author_headPic || v == view_authorName) {
                // The author taps use the server model, so they do nothing until TopicBeanTask has
                // succeeded.
                if (topicModel != null) {
                    NavUtils.startProfileSection2(mContext, topicModel.user.id);
                }
            } else if (v == topic_head) {
                try {
                    // Scrolls the reply list back to the top when the header is tapped.
                    linearLayoutManager.smoothScrollToPosition(topic_reply, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v == mLickView) {
                // The like view stays unclickable until the like request answers, so a second tap
                // cannot send a second request. It is re-enabled in setAnimation(String) and on a
                // non-200 or null reply, or when the request fails.
                if (!AccountStore.isGuest()) {
                    if (contentItems != null) {
                        mLickView.setClickable(false);
                        vote_up(contentItems.id,contentItems.self_favour);
                    }
                } else {
                    goLoginActivity();
                }
            }else if (v == viewBlockAndReport) {
                // The dialog shows the collect state from contentItems, or from contentItemsDy
                // when contentItems is null.
                TopicListModel topicListModel = contentItems==null?contentItemsDy:contentItems;
                if (topicListModel != null) {
                    rabPresenter.showDialogForCollect(-1, topic_id + "", topicListModel.is_viewer_collect, 0);
                }
            } else if (v == mcollectView) {
                if (contentItems != null) {
                    // Collects when the topic is not collected yet and uncollects when it is,
                    // based on the flag currently stored on contentItems.
                    if (!contentItems.is_viewer_collect) {
                        if (rabPresenter != null) {
                            rabPresenter.collectTopic(contentItems.id + "");
                        }
                    } else {
                        if (rabPresenter != null) {
                            rabPresenter.uncollectTopic(contentItems.id + "");
                        }
                    }
                }
            }else if (v == mRelativeLayoutBtn) {
                finish();
            }
        }
    }

    /**
     * "topicAdd" sets the collect flag and "topicRemove" clears it, while any other action leaves
     * it unchanged. The row is then written again with the current uid and type 4, and the screen
     * is redrawn from the type-1 row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicChangeEvent event) {
        TopicDao topicDao = new TopicDao(mContext);
        topicDao.open();
        if (contentItems != null) {
            if ("topicAdd".equals(event.action)) {
                contentItems.is_viewer_collect = true;
            } else if ("topicRemove".equals(event.action)) {
                contentItems.is_viewer_collect = false;
            }
            topicDao.updateModel(contentItems);
        }
        if (contentItems != null ) {
            contentItems.myuid = AccountStore.getUid();
            contentItems.type = 4;
            topicDao.updateModel(contentItems);
        }
        topicDao.close();
        initData(1);
    }

    /**
     * 点赞本身
     *
     * @param string
     */
    private void setAnimation(String string) {
        // The view becomes clickable again before anything else, whichever way the result goes. A
        // value of "0" means unliked and anything else means liked, and the count moves by one
        // from the cached value. vote_up passes 1, so 10 favours become 11, the icon turns pressed
        // and the pop animation plays.
        mLickView.setClickable(true);
        if ("0".equals(string)) {
            contentItems.self_favour = false;
        } else {
            contentItems.self_favour = true;
        }
        if (contentItems.self_favour) {
            UmengStats.reportTopicFavourLike(mContext);
            imageView.setImageResource(R.drawable.selector_community_plike_bottom);
            contentItems.favours = contentItems.favours + 1;
            content_favours.setText(contentItems.favours + "");
            setAnimation(imageView);
        } else {
            UmengStats.reportTopicFavourPLike(mContext);
            imageView.setImageResource(R.drawable.selector_community_like_bottom);
            contentItems.favours = contentItems.favours - 1;
            content_favours.setText(contentItems.favours + "");
            imageView.clearAnimation();
        }
        // The new flag and count are written back, so a later initData shows them.
        TopicDao topicDao = new TopicDao(mContext);
        topicDao.open();
        topicDao.updateModel(contentItems);
        topicDao.close();
    }

    /**
     * The topic id is sent under the "type" key.
     */
    private void intentTopicEditActivity(String str_TopicId) {
        Intent intent = new Intent(mContext, TopicEditActivity.class);
        intent.putExtra("type", str_TopicId);
        startActivity(intent);
    }

    /**
     * The presenter calls this after a reply is blocked or reported. index and favour go straight
     * to the adapter, and then the list is redrawn.
     */
    @Override
    public void removeListViewItem(int index, int favour) {
        replyAdapter.removeItem(index,favour);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the topic for the current uid. Errors are only logged, so a failed fetch stops the
     * chain and leaves the cached view in place.
     */
    public void TopicBeanTask() {
        Subscription subscription = RetrofitHelper.getCommunityApi()
                .getTopicBean(topic_id, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(baseMsg -> onTopicBeanLoaded(this, baseMsg),
                        throwable -> onTopicBeanError(throwable));
        compositeSubscription.add(subscription);
    }

    /**
     * On 200 the fetched topic becomes topicModel and is merged into the stored rows. The play
     * wave is saved, and replyPopularModelTask runs next. The statuses 70025 and 70004 show the
     * empty screen with the server message. Any other status is parsed as an int and handed to
     * AccountStore.navigateWithId.
     */
    static void onTopicBeanLoaded(TopicActivity topicActivity, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                topicActivity.topicModel = (TopicListModel) baseMsg.data;
                TopicDao topicDao = new TopicDao(topicActivity.mContext);
                topicDao.open();
                // The type-1 row is always looked up, and a second row for topic_type is looked up
                // as well; for topic_type 1 or an unknown type, both are the same row.
                TopicListModel topicListModel = topicDao.queryOne(topicActivity.topicModel.id, 1);
                TopicListModel topicListModelFocus = null;
                if (topicActivity.topic_type ==2){
                    topicListModelFocus = topicDao.queryOne(topicActivity.topicModel.id, 2);
                }else if (topicActivity.topic_type ==4){
                    topicListModelFocus = topicDao.queryOne(topicActivity.topicModel.id, 4);
                }else if (topicActivity.topic_type ==2147483646){
                    topicListModelFocus = topicDao.queryOne(topicActivity.topicModel.id, 2147483646);
                }else {
                    topicListModelFocus = topicDao.queryOne(topicActivity.topicModel.id, 1);
                }
                // Each stored row found gives topicModel its topic_id and type before the update.
                // With topic_type 2 and both rows present, topicModel is written first with row
                // 2's values and then with row 1's, so it ends up holding type 1.
                if (topicListModelFocus != null){
                    topicActivity.topicModel.myuid = AccountStore.getUid();
                    topicActivity.topicModel.topic_id = topicListModelFocus.topic_id;
                    topicActivity.topicModel.type = topicListModelFocus.type;
                    topicDao.updateModel(topicActivity.topicModel);
                }
                if (topicListModel != null) {
                    topicActivity.topicModel.myuid = AccountStore.getUid();
                    topicActivity.topicModel.topic_id = topicListModel.topic_id;
                    topicActivity.topicModel.type = topicListModel.type;
                    topicDao.updateModel(topicActivity.topicModel);
                } else {
                    // With no type-1 row, the model is inserted as type 1, except when topic_type
                    // is 2147483646.
                    if (topicActivity.topic_type !=2147483646){
                        topicActivity.topicModel.myuid = AccountStore.getUid();
                        topicActivity.topicModel.type = 1;
                        topicDao.insert(topicActivity.topicModel);
                    }
                }
                topicDao.close();
                // The wave is tagged with the topic id so that dataWaveDispose can find it by
                // topic.
                if (topicActivity.topicModel.play != null) {
                    topicActivity.topicModel.play.topic_id = topicActivity.topicModel.id;
                    topicActivity.dataWaveDispose(topicActivity.topicModel.play);
                }
                topicActivity.replyPopularModelTask();
            } else if ("70025".equals(baseMsg.status) || "70004".equals(baseMsg.status)) {
                topicActivity.emptyDataUi(baseMsg.message);
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), topicActivity, baseMsg.message);
            }
        }
    }

    static void onTopicBeanError(Throwable throwable) {
        Log.i("Observable", "throwable -- TopicActivity_TopicBeanTask");
    }

    /**
     * 获取最热回复
     */
    public void replyPopularModelTask() {
        // Fetches the popular replies. On error it still goes on to getNewReplys, so the chain
        // ends in a redraw.
        Subscription subscription = RetrofitHelper.getReplyApi()
                .getPopularReplys(Integer.valueOf(topic_id), AccountStore.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> onReplyPopularLoaded(this, baseMsg),
                        throwable -> {
                            onReplyPopularError(throwable);
                            getNewReplys();
                        });
        compositeSubscription.add(subscription);
    }

    /**
     * On 200 the replies are numbered 1 to n in server order, tagged type 0, and passed to
     * ReplyDao.replaceByTopic with the topic id; for example, 3 replies get index 1, 2 and 3.
     * getNewReplys runs next. Otherwise the screen is redrawn from the cache without fetching new
     * replies.
     */
    static void onReplyPopularLoaded(TopicActivity topicActivity, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                ReplyDao replyDao = new ReplyDao(topicActivity.mContext);
                replyDao.open();
                ArrayList<ReplyModel> replyModels = new ArrayList<>();
                int j = 0;
                for (ReplyModel replyModel : (List<ReplyModel>) baseMsg.data) {
                    replyModel.type = 0;
                    j++;
                    replyModel.index = j;
                    replyModels.add(replyModel);
                }
                replyDao.replaceByTopic(replyModels, Integer.valueOf(topicActivity.topic_id));
                replyDao.close();
                topicActivity.getNewReplys();
            } else {
                topicActivity.initData(1);
            }
        } else {
            topicActivity.initData(1);
        }
    }

    static void onReplyPopularError(Throwable throwable) {
        Log.i("Observable", "throwable -- replyPopularModelTask");
    }

    /**
     * remoteId is 0 when nothing has been fetched since the last refresh. After that it is the id
     * of the first new reply fetched, and it is sent with page and the uid. A null or empty
     * topic_id sends no request.
     */
    public void getNewReplys() {
        int remoteId = 0;
        if (replyModels_page == null || replyModels_page.size() == 0) {
            remoteId = 0;
        } else {
            remoteId = this.replyModels_page.get(0).id;
        }
        if (topic_id != null && !"".equals(topic_id)) {
            Subscription subscription = RetrofitHelper.getReplyApi()
                    .getNewReplys(Integer.valueOf(topic_id), remoteId, AccountStore.getUid(), page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(baseMsg -> onNewRepliesLoaded(this, baseMsg),
                            throwable -> onNewRepliesError(this, throwable));
            compositeSubscription.add(subscription);
        }
    }

    /**
     * page advances on every 200 reply, even one with an empty list. New replies get type 1 and
     * continue the running index: after 5 stored replies the next batch starts at 6, and onRefresh
     * resets it to 0. Every outcome, errors included, ends in a redraw that also completes a
     * pending load-more: initData(1), or initData(2147483646) after a 200 reply for a topic opened
     * with that topic_type.
     */
    static void onNewRepliesLoaded(TopicActivity topicActivity, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                topicActivity.page = topicActivity.page + 1;
                // An empty list still advances page but stores nothing.
                if (((List<ReplyModel>) baseMsg.data).size() != 0) {
                    ReplyDao replyDao = new ReplyDao(topicActivity.mContext);
                    replyDao.open();
                    for (ReplyModel replyModel : (List<ReplyModel>) baseMsg.data) {
                        replyModel.type = 1;
                        topicActivity.index = topicActivity.index + 1;
                        replyModel.index = topicActivity.index;
                        replyDao.insert(replyModel);
                        topicActivity.replyModels_page.add(replyModel);
                    }
                    replyDao.close();
                }
                // The redraw reads the 2147483646 row only for topics opened with that type; all
                // other topics read the type-1 row.
                topicActivity.initData(topicActivity.topic_type == 2147483646 ? 2147483646 : 1);
            } else {
                // The status is parsed as an int for navigation, and the screen is then redrawn so
                // that a pending load-more can close.
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), topicActivity, baseMsg.message);
                topicActivity.initData(1);
            }
        }
    }

    /**
     * On a failed request the screen is redrawn from the cache, which also closes a pending
     * load-more.
     */
    static void onNewRepliesError(TopicActivity topicActivity, Throwable throwable) {
        topicActivity.initData(1);
    }

    /**
     * 给回复点赞
     *
     * @param topic_id
     * @param reply_id
     * @param like
     * @param favour_count
     * @param position
     */
    public void voteupReplyTask(int topic_id, int reply_id, int like, int favour_count, int position) {
        // Sends the like with the account token and device code. On 200 the adapter row at
        // position is updated. Failures are dropped without any feedback.
        Subscription subscription = RetrofitHelper.getCommunityApi()
                .replyLike(topic_id, reply_id, like, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(baseMsg -> onVoteupReplySuccess(this, favour_count, like, position, baseMsg),
                        throwable -> onVoteupReplyError(throwable));
        compositeSubscription.add(subscription);
    }

    /**
     * On 200 the adapter row gets the new count and like state, and the two favour images play
     * their animation. Other statuses go to AccountStore.navigateWithId.
     */
    static void onVoteupReplySuccess(TopicActivity topicActivity, int favour_count, int like, int position, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                topicActivity.setmAdapterViewData(favour_count + "", like + "", position + "");
                FavourAnimUtil.playAnimation(topicActivity.topic_self_favour, topicActivity.topic_self_favour1);
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), topicActivity.mContext, baseMsg.message);
            }
        }
    }

    static void onVoteupReplyError(Throwable throwable) {
    }

    /**
     * A like of "0" marks the row unliked and any other value marks it liked. favour_count is
     * parsed back to an int, and position stays a string for the adapter.
     */
    private void setmAdapterViewData(String favour_count, String like, String position) {
        if ("0".equals(like)) {
            replyAdapter.setData(Integer.valueOf(favour_count), false, position);
        } else {
            replyAdapter.setData(Integer.valueOf(favour_count), true, position);
        }
        adapterNotifyDataSetChanged();
    }

    /**
     * The null check covers calls made before the first populated initData has built the adapter.
     */
    private void adapterNotifyDataSetChanged() {
        if (replyAdapter != null)
            replyAdapter.notifyDataSetChanged();
    }

    /**
     * A reply that is already favoured only shows a toast, and no request is sent; otherwise a
     * like with value 1 goes out.
     */
    private void vote_up(int topic_id, int reply_id, boolean favour, int user_id, int id) {
        if (favour) {
            ToastUtil.showStyledToast(
                    StringUtils.getFormattedString(R.string.strid_forum_common_favour), App.getAppContext());
        } else {
            voteupReplyTask(topic_id, reply_id, 1, user_id, id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReleaseReply) {
            isReleaseReply = false;
            initData(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the subscriptions stop EventBus events and network answers
        // from reaching this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * Only a topic that is not yet liked sends a request. A topic already liked shows a toast and
     * makes the like view clickable again, since onClick had disabled it.
     */
    private void vote_up(int topic_id, boolean favour) {
        if (!favour) {
            voteupTopicTask(topic_id, 1);
        } else {
            mLickView.setClickable(true);
            ToastUtil.showStyledToast(
                    StringUtils.getFormattedString(R.string.strid_forum_common_favour), App.getAppContext());
        }
    }

    /**
     * The error path makes the like view clickable again, because no success callback will run.
     */
    public void voteupTopicTask(int hasvote_id, int str_like) {
        Subscription subscription = RetrofitHelper.getCommunityApi()
                .topicLike(hasvote_id, str_like, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(baseMsg -> onVoteupTopicSuccess(this, str_like, baseMsg),
                        throwable -> {
                            onVoteupTopicError(throwable);
                            mLickView.setClickable(true);
                        });
        compositeSubscription.add(subscription);
    }

    /**
     * On 200, setAnimation(String) updates the like state and makes the view clickable again.
     * Every other outcome makes it clickable here.
     */
    static void onVoteupTopicSuccess(TopicActivity topicActivity, int str_like, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                topicActivity.setAnimation(str_like + "");
                FavourAnimUtil.playAnimation(topicActivity.topic_self_favour, topicActivity.topic_self_favour1);
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), topicActivity.mContext, baseMsg.message);
                topicActivity.mLickView.setClickable(true);
            }
        } else {
            topicActivity.mLickView.setClickable(true);
        }
    }

    static void onVoteupTopicError(Throwable throwable) {
        Log.i("Observable", "throwable -- TopicActivity__topicLike");
    }

    /**
     * Two layers play here. imageView1 fades out while growing from 1.0 to 1.5 times over 300 ms,
     * then is hidden. view is made invisible, and 200 ms later it pops from
     * 0.1 to 1.2 in 300 ms. It then bounces 1.2 to 1.0, 1.0 to 1.2 and 1.2 to 1.0 at 130 ms each,
     * ending about 890 ms after the start. Each step is chained from the previous step's end
     * listener.
     */
    public void setAnimation(View view) {
        // The overlay image is shown only for the fade-out, and onAnimationEnd hides it again.
        imageView1.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setDuration(300);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
                view.setVisibility(View.INVISIBLE);
                // The delayed pop is posted to the view, so it runs on the main thread while the
                // overlay is still fading.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation s1 = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        s1.setDuration(300);
                        s1.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ScaleAnimation s2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                s2.setDuration(130);
                                s2.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        ScaleAnimation s3 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                        s3.setDuration(130);
                                        s3.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                ScaleAnimation s4 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                                s4.setDuration(130);
                                                view.setAnimation(s4);
                                            }
                                        });
                                        view.setAnimation(s3);
                                    }
                                });
                                view.setAnimation(s2);
                            }
                        });
                        // Each step is attached with setAnimation from the end listener of the
                        // step before it, so the steps run one after another.
                        view.setAnimation(s1);
                    }
                }, 200);
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                imageView1.setVisibility(View.GONE);
            }
        });
        imageView1.setAnimation(set);
    }

    /**
     * Saves the wave keyed by its topic_id. An existing row is updated with the second argument 0,
     * and a missing one is inserted.
     */
    public void dataWaveDispose(SeftWaveModel.RecordBean recordBeans) {
        SeftWaveDao seftWaveDao = new SeftWaveDao(mContext);
        seftWaveDao.open();
        if (seftWaveDao.queryByTopicId(recordBeans.topic_id) != null) {
            seftWaveDao.update(recordBeans, 0);
        } else {
            seftWaveDao.insert(recordBeans);
        }
        seftWaveDao.close();
    }

    /**
     * 获取点击播放声波的bean
     *
     * @param waveId
     */
    public void LoadingWaceTask(String waveId) {
        // Asks the play API for the record path of the wave, sending the token, channel ids and
        // device code. Errors and non-200 answers are dropped, so the tap then has no visible
        // result.
        Subscription subscription = RetrofitHelper.getPlayApi()
                .getWaveLocationBeans(waveId, AccountStore.getToken(),
                        HttpManager.channelIds, MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> onLoadingWaveSuccess(this, baseMsg),
                        throwable -> onLoadingWaveError(throwable));
        compositeSubscription.add(subscription);
    }

    /**
     * The path in the answer is downloaded by a new LoadWaveTask, an inner class that needs this
     * activity instance to be created.
     */
    static void onLoadingWaveSuccess(TopicActivity topicActivity, BaseMsg baseMsg) {
        if (baseMsg != null && "200".equals(baseMsg.status)) {
            String values = ((RecordPathModel) baseMsg.data).record;
            topicActivity.new LoadWaveTask().execute(values);
        }
    }

    static void onLoadingWaveError(Throwable throwable) {

    }

    /**
     * Opens the player with the downloaded bytes and the record fields captured in
     * handleWaveItemClick; recordId is turned into an int with ParseUtils.parseInt.
     */
    private void startPlayActivity(byte[] recordData) {
        NavUtils.startNPlayActivity(this, recordData, 3, ParseUtils.parseInt(recordId), false,
                recordVersion, recordAuthorUid, recordSkinId);
    }

    private void goLoginActivity() {
        NavUtils.startLoginActivity(this, 1);
    }

    /**
     * Shows the loading dialog, downloads the wave bytes off the main thread, then closes the
     * dialog and opens the player when bytes came back.
     */
    class LoadWaveTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            return loadWaveBytes(params);
        }

        @Override
        protected void onPostExecute(byte[] result) {
            onWaveLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(TopicActivity.this);
        }

        /**
         * Any exception from the download is caught and the result stays null, so onWaveLoaded
         * only closes the dialog.
         */
        protected byte[] loadWaveBytes(String... params) {
            byte[] bytes = null;
            try {
                bytes = HttpDownloader.downloadBytes(params[0], mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bytes;
        }

        /**
         * The loading dialog is closed whether or not the download worked; the player opens only
         * when bytes are present.
         */
        protected void onWaveLoaded(byte[] bytes) {

            LoadingDialogManager.dismiss(TopicActivity.this);
            if (bytes != null)
                startPlayActivity(bytes);

        }

    }
}
