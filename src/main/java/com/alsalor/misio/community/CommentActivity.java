/*
 * Shows the comments under one reply of a topic and lets the user post, reply to and delete
 * comments. onCreate reads topic_id, reply_id, type and content_url from the intent, then initView
 * wires the widgets and initData either fetches from the network or reads the CommentDao cache
 * when offline. Every request runs on the io scheduler, is delivered on the main thread, and is
 * added to compositeSubscription, which onDestroy clears. Clicking a comment records its ids
 * through setData, so a later post or delete targets it. Static handlers receive the activity
 * explicitly and update both the local DAOs and the adapter.
 */
package com.alsalor.misio.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.adapter.CommentAdapter;
import com.alsalor.misio.community.database.CommentDao;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DialogUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView comment_recyclerView;
    private Button comment_btn_back;
    private EditText comment_edit;
    private View comment_btn;
    private List<CommentModel> commentModels;
    private CommentAdapter commentAdapter;
    private Intent intent;
    View mEmptyView;
    /**
     * Overwritten in onCreate by the intent extra, so it can become null if the extra is absent.
     */
    private String reply_id = "";
    private String topic_id = "";
    /**
     * A value of 1 means scroll to the last comment; initData converts it to that index. Any other
     * value is used directly as the scroll position.
     */
    private int type = 0;
    private String content_url = "";
    private View comment_nav;
    private View view_reply_comment;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    View delete_view;
    View delete;
    View cancel;
    /**
     * Adapter position of the last clicked comment. handleDeleteCommentSuccess compares it with
     * the list size.
     */
    private int position;
    /**
     * Limit in weighted units, where characters accepted by ContentEditor.isCh count 2 and all
     * others count 1 (see getTxtCount).
     */
    public static final int MAX_TXT_CONTENT =6000;
    // 管理所有的订阅
    CompositeSubscription compositeSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment);
        intent = getIntent();
        commentModels = new ArrayList<>();
        topic_id = intent.getStringExtra("topic_id");
        reply_id = intent.getStringExtra("reply_id");
        type = intent.getIntExtra("type", 0);
        content_url = intent.getStringExtra("content_url");
        // Created before initData, because initData may start a request that is added to it.
        compositeSubscription = new CompositeSubscription();
        initView();
        // Must follow initView, since initData hides view_reply_comment and may bind the
        // RecyclerView.
        initData();
    }

    private void initData() {
        // Without content_url there is no parent-reply link to open, so its button is hidden.
        if (content_url == null || "".equals(content_url)) {
            view_reply_comment.setVisibility(View.GONE);
        }
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            refresh();
        } else {
            // Offline path: shows the cached comments for the current topic and reply pair instead
            // of requesting them.
            CommentDao dao = new CommentDao(mContext);
            dao.open();
            commentModels = dao.queryComments(topic_id, reply_id);
            dao.close();
            initData(commentModels);
        }
    }

    private void initView() {
        mEmptyView = findViewById(R.id.tvMessageEmpty);
        comment_nav = findViewById(R.id.comment_nav);
        view_reply_comment = findViewById(R.id.view_reply_comment);
        comment_btn_back = (Button) findViewById(R.id.comment_btn_back);
        comment_recyclerView = (RecyclerView) findViewById(R.id.comment_view);
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String after=comment_edit.getText().toString();
                long textCount=getTxtCount();
                // Trims characters from the end until the weighted count fits. Example: count 6003
                // gives needRemoveCount 3. Walking back, a last isCh character adds 2 (still below
                // 3), and the plain character before it adds 1, reaching 3. So len is length-2 and
                // both characters are cut.
                if(textCount>MAX_TXT_CONTENT){
                    AppLogger.debug("BaseActivity","substr->after:"+after);
                    long needRemoveCount=textCount-MAX_TXT_CONTENT;
                    int len=after.length()-1;
                    int tmpDelete=0;
                    for (int i=after.length()-1;i>=0;i--){
                        if (ContentEditor.isCh(after.charAt(i))){
                            tmpDelete+=2;
                        }else {
                            tmpDelete+=1;
                        }
                        if(tmpDelete>=needRemoveCount){
                            len=i;
                            break;
                        }
                    }
                    AppLogger.debug("BaseActivity","delete-len:"+len+">>tmpDelete:"+tmpDelete+":needRemoveCount:"+needRemoveCount);
                    String result=after.substring(0,len);
                    // setText fires this watcher again. The second pass finds the count within the
                    // limit and changes nothing, so there is no loop.
                    comment_edit.setText(result);
                    // setText moves the cursor, so it is put back at the end of the trimmed text.
                    comment_edit.setSelection(comment_edit.getText().length());
                }
            }
        });

        comment_btn = findViewById(R.id.comment_btn);
        comment_nav.setOnClickListener(this);
        comment_btn_back.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        view_reply_comment.setOnClickListener(this);
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        delete_view = findViewById(R.id.delete_view);
        delete = findViewById(R.id.delete);
        cancel = findViewById(R.id.cancel);
        delete_view.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    /**
     * Weighted length of the input. For example, two isCh characters plus "ab" give 2+2+1+1 = 6.
     * Empty text gives 0.
     */
    public long getTxtCount(){
        long count=0;
        String current=comment_edit.getText().toString();
        if(!TextUtils.isEmpty(current)) {
            for (int i=0;i<current.length();i++) {

                if(ContentEditor.isCh(current.charAt(i))) {
                    count += 2;
                } else {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Builds a new adapter for the given list each time. Called after every successful full load
     * and for the first posted comment.
     */
    private void initData(List<CommentModel> commentModels) {
        toggleEmptyView(commentModels);
        comment_recyclerView.setLayoutManager(linearLayoutManager);
        comment_recyclerView.setHasFixedSize(true);
        // Turns the "last item" flag into an index. With 5 comments, type becomes 4.
        if (type == 1) {
            type = commentModels.size() - 1;
        }
        moveToPosition(type);
        commentAdapter = new CommentAdapter(mContext, commentModels);
        comment_recyclerView.setAdapter(commentAdapter);
        commentAdapter.setItemClickListener(new CommentAdapter.ItemClickListener() {
            @Override
            public void onClick(View v, CommentModel lists, int position) {
                switch (v.getId()) {
                    case R.id.comment_view:
                        // Remembers the clicked comment, so that the next post is sent with its id
                        // and the delete button targets it.
                        setData(topic_id, reply_id, "" + lists.id, position);
                        // The user's own comment opens the delete panel. Anyone else's comment
                        // puts their name in the hint and shows the keyboard for a reply.
                        // Integer.valueOf throws if user.id is not numeric.
                        if (AccountStore.getUid() == Integer.valueOf(lists.user.id)) {
                            comment_edit.setHint(getString(R.string.strid_forum_comment_title));
                            delete_view.setVisibility(View.VISIBLE);
                        } else {
                            comment_edit.setHint(getString(R.string.strid_forum_comment_title) + lists.user.name + "：");
                            comment_edit.requestFocus();
                            ((InputMethodManager) comment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    // Guests are sent to login instead of the profile. The avatar and author-name
                    // cases below follow the same rule with the comment author's id.
                    case R.id.comment_to_user_name:
                        if (AccountStore.isGuest()) {
                            goLoginActivity();
                        } else {
                            NavUtils.startProfileSection2(mContext, lists.comment_to_id);
                        }
                        break;
                    case R.id.comment_avatar:
                        int uid = Integer.valueOf(lists.user.id);
                        if (AccountStore.isGuest()) {
                            goLoginActivity();
                        } else {
                            NavUtils.startProfileSection2(mContext, uid);
                        }
                        break;
                    case R.id.view_comment_authorName:
                        int uid2 = Integer.valueOf(lists.user.id);
                        if (AccountStore.isGuest()) {
                            goLoginActivity();
                        } else {
                            NavUtils.startProfileSection2(mContext, uid2);
                        }
                        break;
                }
            }
        });
    }

    /**
     * A null or empty list shows the empty-state view; anything else hides it.
     */
    private void toggleEmptyView(List<?> data) {
        if (data == null || data.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * "0" is the reset value used when no comment is selected. It is restored after a successful
     * post, after any delete response, and on cancel.
     */
    public String comment_id = "0";

    private void setData(String tid, String rid, String cid, int po) {
        topic_id = tid;
        reply_id = rid;
        this.comment_id = cid;
        position = po;
    }

    /**
     * Dispatches by the identity of the clicked view, not by its id.
     */
    @Override
    public void onClick(View v) {
        if (comment_btn_back == v) {
            finish();
        } else if (v == comment_btn) {
            String comment = comment_edit.getText().toString().trim();
            // Whitespace-only input is rejected locally, and no request is made.
            if ("".equals(comment)) {
                ToastUtil.showToast("你还没有写入内容", mContext);
            } else {
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CreateCommentTask(comment);
                }
            }
        } else if (v == comment_nav) {
            if (linearLayoutManager != null && comment_recyclerView != null)
                try {
                    int position = 0;
                    // The navigation bar scrolls smoothly back to the first comment. Any exception
                    // is only printed.
                    linearLayoutManager.smoothScrollToPosition(comment_recyclerView, null, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (v == view_reply_comment) {
            // Builds the parent reply's API URL from the current ids and opens it in
            // NotificationsReplyActivity.
            content_url = RetrofitHelper.BASE_URL + "api/topics/" + topic_id + "/reply/" + reply_id;
            intentTopicActivity(topic_id, content_url);
        } else if (v == delete) {
            // Deletes whichever comment setData last recorded.
            cnmentDeleteListTask();
            delete_view.setVisibility(View.GONE);
        } else if (v == cancel) {
            // Cancel and a tap on the panel's background both close the panel and drop the
            // selected comment.
            delete_view.setVisibility(View.GONE);
            comment_id = "0";
        } else if (v == delete_view) {
            delete_view.setVisibility(View.GONE);
            comment_id = "0";
        }
    }

    /**
     * Without a content URL, comments are fetched by id; Integer.valueOf throws on null or
     * non-numeric ids. Otherwise the URL is used with a viewer query, e.g. ".../reply/9" and uid
     * 12 give ".../reply/9?viewer=12".
     */
    private void refresh() {
        if (content_url == null || "".equals(content_url)) {
            commentTask(Integer.valueOf(topic_id), Integer.valueOf(reply_id));
        } else {
            getComment(content_url + "?viewer=" + AccountStore.getUid());
        }
    }

    /**
     * Fetches the comments for topic tid and the reply passed as cid; refresh passes reply_id
     * there.
     */
    public void commentTask(int tid, int cid) {
        Subscription subscription = RetrofitHelper.getCommentApi().getComment(tid, cid, AccountStore.getUid()).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseMsg -> handleCommentTaskSuccess(this, baseMsg),
                throwable -> handleCommentTaskError(this, throwable));
        compositeSubscription.add(subscription);
    }

    static void handleCommentTaskSuccess(CommentActivity activity, BaseMsg<List<CommentModel>> baseMsg) {
        if (baseMsg != null) {
            // The status is turned into text by concatenation before it is compared with "200".
            if ("200".equals("" + baseMsg.status)) {
                // A non-empty result replaces the whole comment cache and rebinds the list. An
                // empty result focuses the input and shows the empty view.
                if (baseMsg.data.size() != 0) {
                    CommentDao dao = new CommentDao(activity.mContext);
                    dao.open();
                    dao.replaceAllComments(baseMsg.data);
                    dao.close();
                    activity.commentModels = baseMsg.data;
                    activity.initData(baseMsg.data);
                } else {
                    activity.comment_edit.requestFocus();
                    activity.toggleEmptyView(null);
                }
            } else {
                // For any status other than 200, the numeric status and message are handed to
                // AccountStore.navigateWithId.
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), activity, baseMsg.message);
            }
        }
    }

    /**
     * On a failed request, this only logs and focuses the input; the current list stays as it is.
     */
    static void handleCommentTaskError(CommentActivity activity, Throwable throwable) {
        Log.i("Observable", "throwable -- CommentActivity__getComment:");
        activity.comment_edit.requestFocus();
    }

    /**
     * Same as commentTask, but addressed by a full URL. Its error path only focuses the input.
     */
    public void getComment(String url) {
        Subscription subscription = RetrofitHelper.getCommonApi().getComment(url, AccountStore.getUid()).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseMsg -> handleGetCommentSuccess(this, baseMsg), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
            public void handleError(Throwable t) {
                comment_edit.requestFocus();
            }
        });
        compositeSubscription.add(subscription);

    }

    static void handleGetCommentSuccess(CommentActivity activity, BaseMsg<List<CommentModel>> baseMsg) {
        if ("200".equals(baseMsg.status)) {
            if (baseMsg.data.size() != 0) {
                CommentDao dao = new CommentDao(activity.mContext);
                dao.open();
                dao.replaceAllComments(baseMsg.data);
                dao.close();
                activity.commentModels = baseMsg.data;
                // Adopts the thread's ids from the first comment when they are non-zero, so that
                // later post, delete and reply requests built from topic_id and reply_id target
                // the loaded thread.
                if (baseMsg.data.get(0).topic_id != 0) {
                    activity.topic_id = "" + baseMsg.data.get(0).topic_id;
                }
                if (baseMsg.data.get(0).reply_id != 0) {
                    activity.reply_id = "" + baseMsg.data.get(0).reply_id;
                }
                activity.initData(baseMsg.data);
            } else {
                activity.comment_edit.requestFocus();
            }
        } else {
            AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), App.getAppContext(), baseMsg.message);
        }
    }


    /**
     * Sends the text with the current topic and reply ids, comment_id (the selected comment or
     * "0"), the token and the device code.
     */
    public void CreateCommentTask(String comment) {

        Subscription subscription = RetrofitHelper.getCommentApi().getCreateComment(ParseUtils.parseInt(topic_id),
                ParseUtils.parseInt(reply_id), comment, this.comment_id, AccountStore.getToken(), MiscUtils.getDeviceCode()).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseMsg -> handleCreateCommentSuccess(this, baseMsg),
                throwable -> handleCreateCommentError(this, throwable));
        compositeSubscription.add(subscription);
    }


    /**
     * On status 200, updates the cached reply and topic counters, caches the new comment, appends
     * it to the list, and resets the input.
     */
    static void handleCreateCommentSuccess(CommentActivity activity, BaseMsg<CommentModel> baseMsg) {
        if (baseMsg!=null) {
            if ("200".equals(baseMsg.status)) {
                ReplyDao dao = new ReplyDao(activity.mContext);
                dao.open();
                TopicDao dao1 = new TopicDao(activity.mContext);
                dao1.open();
                TopicListModel topicListModel = dao1.queryOne(Integer.valueOf(activity.topic_id), 1);
                ReplyModel replyModel = dao.findByIds(Integer.valueOf(baseMsg.data.reply_id), Integer.valueOf(baseMsg.data.topic_id), 2);
                if (replyModel != null) {
                    // The reply's comment_count and the topic's joins_count are only raised when
                    // the reply is found in the cache.
                    replyModel.comment_count++;
                    if (topicListModel != null) {
                        topicListModel.joins_count++;
                        dao1.updateModel(topicListModel);
                    }
                    ReplyModel.LastThreeCommentsBean lastThreeCommentsBean = new ReplyModel.LastThreeCommentsBean();
                    lastThreeCommentsBean.comment_author_nickname = baseMsg.data.user.name;
                    lastThreeCommentsBean.comment_content = baseMsg.data.content;
                    lastThreeCommentsBean.comment_author_userid = Integer.valueOf(baseMsg.data.user.id);
                    // Keeps at most three recent comments by dropping the oldest at index 0. For
                    // example, [a,b,c] plus d gives [b,c,d]. A null list gets nothing appended,
                    // but the count is still saved.
                    if (replyModel.last_three_comments != null) {
                        if (replyModel.last_three_comments.size() == 3) {
                            replyModel.last_three_comments.remove(0);
                            replyModel.last_three_comments.add(lastThreeCommentsBean);
                        } else {
                            replyModel.last_three_comments.add(lastThreeCommentsBean);
                        }
                    }
                    dao.update(replyModel);
                }
                dao.close();
                dao1.close();
                CommentDao commentDao = new CommentDao(activity.mContext);
                commentDao.open();
                commentDao.insertComment(baseMsg.data);
                commentDao.close();
                activity.commentModels.add(baseMsg.data);
                // Reuses the existing adapter if one exists. If the thread was empty, there is no
                // adapter yet, so initData builds one.
                if (activity.commentAdapter != null) {
                    activity.commentAdapter.setData(activity.commentModels);
                    activity.commentAdapter.notifyDataSetChanged();
                    activity.toggleEmptyView(activity.commentModels);
                } else {
                    activity.initData(activity.commentModels);
                }
                // Resets the hint, text and target, so the next post is not sent as a reply to the
                // same comment.
                activity.comment_edit.setHint(activity.getString(R.string.strid_forum_comment_title));
                activity.comment_edit.setText("");
                activity.comment_id = "0";
                // Jumps to the new last item when there is more than one comment.
                if (activity.commentModels.size() > 1) {
                    activity.moveToPosition(activity.commentModels.size() - 1);
                }

                ToastUtil.showToast(activity.getString(R.string.strid_forum_topicedit_release_succeed), activity);
            } else {
                // A non-200 status is shown in an error dialog with its message and numeric code.
                DialogUtils.showErrorDialog(baseMsg.message, Integer.valueOf(baseMsg.status),activity.mContext);
            }
        }

    }

    /**
     * A failed post only shows a toast. The input text and comment_id are left as they are, so the
     * user can resend.
     */
    static void handleCreateCommentError(CommentActivity activity, Throwable throwable2) {
        Log.i("Observable", "throwable -- CommentActivity__getCreateComment");
        throwable2.printStackTrace();
        ToastUtil.showToast(activity.getString(R.string.strid_common_network_disconnect), activity);
    }

    @Override
    public String getuMengPageName() {
        return "CommentActivity";
    }

    /**
     * Jumps without animation, unlike the smooth scroll used for comment_nav.
     */
    private void moveToPosition(int position) {
            comment_recyclerView.scrollToPosition(position);
    }

    private void goLoginActivity() {
        NavUtils.startLoginActivity(this, 1);
    }

    private void intentTopicActivity(String topicId, String url) {
        Intent intent = new Intent(mContext, NotificationsReplyActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("content_url", url);
        startActivity(intent);
    }

    /**
     * Returns false for the send button, so a tap on it is not treated as grounds to hide the
     * keyboard. All other views defer to BaseActivity.
     */
    @Override
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        if (v == comment_btn)
            return false;
        else
            return super.isShouldHideInput(v, event);
    }


    /**
     * 删除评论的请求
     */
    public void cnmentDeleteListTask() {
        // Uses the comment_id recorded when the user clicked their own comment.
        Subscription subscription = RetrofitHelper.getCommentApi().delComment(Integer.valueOf(topic_id), Integer.valueOf
                (reply_id), comment_id, AccountStore.getToken(),
                MiscUtils.getDeviceCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseMsg -> handleDeleteCommentSuccess(this, baseMsg),
                throwable -> handleDeleteCommentError(this, throwable));
        compositeSubscription.add(subscription);
    }

    static void handleDeleteCommentSuccess(CommentActivity activity, BaseMsg baseMsg) {
        // The size is taken before the list is reloaded, so current minus position measures how
        // far from the end the deleted comment was.
        int current = activity.commentModels.size();
        if ("200".equals(baseMsg.status)) {
            CommentDao deleteDao = new CommentDao(activity.mContext);
            deleteDao.open();
            deleteDao.delete(activity.topic_id, activity.reply_id, activity.comment_id);
            // After the row is deleted, the list is re-read from the cache rather than edited in
            // memory.
            activity.commentModels = deleteDao.queryComments(activity.topic_id, activity.reply_id);
            activity.commentAdapter.setData(activity.commentModels);
            activity.commentAdapter.notifyDataSetChanged();
            activity.toggleEmptyView(activity.commentModels);
            deleteDao.close();
            // If the deleted comment was among the last three (a distance of 1 to 3), replyTask
            // refetches the reply, whose cached last_three_comments holds the newest comments.
            // Example: with 5 comments, position 3 gives 2 and triggers a refetch, while position
            // 1 gives 4 and does not.
            switch (current - activity.position) {
                case 3:
                    activity.replyTask();
                    break;
                case 2:
                    activity.replyTask();
                    break;
                case 1:
                    activity.replyTask();
                    break;
            }
            ToastUtil.showToast(activity.getString(R.string.strid_common_delete_success), activity.mContext);
            UmengStats.reportDeleteComment(activity.mContext);
        } else {
            AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), activity.mContext, baseMsg.message);
        }
        // The selection is cleared whether or not the server accepted the delete.
        activity.comment_id = "0";
    }

    static void handleDeleteCommentError(CommentActivity activity, Throwable throwable) {
        Log.i("Observable", "throwable -- CommentActivity__delComment");
        activity.comment_id = "0";
    }


    public void replyTask() {
        Subscription subscription = RetrofitHelper.getCommentApi().getReplyModel(Integer.valueOf(topic_id), Integer
                .valueOf(reply_id), AccountStore.getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseMsg -> handleReplySuccess(this, baseMsg)
                ,throwable -> handleReplyError(throwable));
        compositeSubscription.add(subscription);
    }

     /**
      * If the reply is already cached, it is updated and keeps its cached index and type.
      * Otherwise it is inserted with type 1 and index 0.
      */
     static void handleReplySuccess(CommentActivity activity, BaseMsg<ReplyModel> baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                ReplyDao dao = new ReplyDao(activity.mContext);
                dao.open();
                ReplyModel model = dao.findByIds(baseMsg.data.id, baseMsg.data.topic_id, 2);
                if (model != null) {
                    baseMsg.data.index = model.index;
                    baseMsg.data.type = model.type;
                    dao.update(baseMsg.data);
                } else {
                    baseMsg.data.type = 1;
                    baseMsg.data.index = 0;
                    dao.insert(baseMsg.data);
                }
                dao.close();
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), activity, baseMsg.message);
            }
        }

    }

    /**
     * A failed reply refetch is only logged, and the cached reply is left unchanged.
     */
    static void handleReplyError(Throwable throwable) {
        Log.i("Observable", "throwable -- CommentActivity__getReplyModel");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //未完成的网络请求，退出页面时要销毁
        compositeSubscription.clear();
    }




}
