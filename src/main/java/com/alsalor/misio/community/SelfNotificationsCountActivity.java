/*
 * Shows the user's notifications in a vertical list, or the message history when the launch extra
 * history_message equals "history_message". initData() starts one of two AsyncTasks. Each task
 * shows a loading dialog and fetches one page through ApiClient off the main thread. On status
 * "200" it advances page and hands the list to initData(List), which fills or refreshes the
 * adapter. Tapping an item routes by its type number to a profile, topic, comment, wave or
 * activity screen. An unread item is then reported through Retrofit, and its id is passed to the
 * adapter.
 */
package com.alsalor.misio.community;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.ActiveActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.community.adapter.NotificationsListAdapter;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelfNotificationsCountActivity extends CommunityBaseActivity {
    /**
     * Read from the launch intent. Only the exact value "history_message" selects history mode;
     * null or anything else selects notifications.
     */
    String history_message;
    private RecyclerView mRvMyReply;
    private ImageView self_message_Back;
    private TextView tvEdit;
    private NotificationsLoadTask selfotificationsTask;
    private NotificationsListAdapter replyAdapter;
    /**
     * Page number sent with each request, starting at 1. Every successful load of either kind
     * increments it: the first load asks for page 1, and a later one would ask for page 2.
     */
    private int page = 1;
    HistoryLoadTask historyTask;

    @Override
    void initView() {
        setContentView(R.layout.activity_notification);
        self_message_Back = (ImageView) findViewById(R.id.self_message_Back);
        mRvMyReply = (RecyclerView) findViewById(R.id.notification_recycler);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        history_message = getIntent().getStringExtra("history_message");
    }

    @Override
    void initListener() {
        self_message_Back.setOnClickListener(this);
    }

    @Override
    void initData() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all status-bar notifications posted by this app as soon as the screen loads its
        // data.
        notificationManager.cancelAll();
        if ("history_message".equals(history_message)) {
            tvEdit.setText(getString(R.string.strid_sidebar_historyMsg_notification_history_message));
        }
        if ("history_message".equals(history_message)) {
            history_refresh();
        } else {
            refresh();
        }

        // Setting the layout manager after the task starts still works. onPostExecute runs later
        // on the main thread, after this method has returned.
        mRvMyReply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMyReply.setHasFixedSize(true);
    }

    /**
     * Called from either task's result handler on the main thread. It resets the stored message
     * count to 0. It then replaces the adapter's data, or creates the adapter on the first call.
     * The click listener is set again on every call.
     */
    void initData(List<NotificationsModel> date) {
        AccountStore.setMessageCount(0);
        if (replyAdapter != null) {
            replyAdapter.setData(date);
            replyAdapter.notifyDataSetChanged();
        } else {
            replyAdapter = new NotificationsListAdapter(mContext, date);
            mRvMyReply.setAdapter(replyAdapter);
        }
        replyAdapter.setItemClickListener(new NotificationsListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, String content_id, int Num, String content_url, NotificationsModel model, boolean isRead) {


                // A click on the item body routes by Num, the notification type. A click on the
                // author text only opens the author's profile.
                switch (view.getId()) {
                    case R.id.notification_view:
                        // For most types, an analytics event is sent only if the item was unread,
                        // and then navigation starts. Types 5 and 14 navigate without an event. A
                        // type with no case, e.g. 6, opens nothing but still reaches the read
                        // report below.
                        switch (Num) {
                            case 11:
                                if (!isRead) {
                                    UmengStats.reportMessageSeftFollow(mContext);
                                }
                                intentNewpersionalProfileActivity(model.author_id);

                                break;
                            case 10:
                                if (!isRead) {
                                    UmengStats.reportMessageSeftFollowTopic(mContext);
                                }
                                intentTopicActivity(model.content_id);
                                break;
                            case 9:
                                if (!isRead) {
                                    UmengStats.reportMessageLikeReply(mContext);
                                }

                                intentTopicActivity(content_id, content_url);

                                break;
                            case 8:
                                if (!isRead) {
                                    UmengStats.reportMessageLikeTopic(mContext);
                                }
                                intentTopicActivity(model.content_id);
                                break;
                            case 4:
                                if (!isRead) {
                                    UmengStats.reportActionHistoryTopicHot(mContext);
                                }
                                intentTopicActivity(content_id);
                                break;
                            case 3:
                                if (!isRead) {
                                    UmengStats.reportActionHistoryComment2(mContext);
                                }
                                intentreplyActivity(content_url);

                                break;
                            case 2:
                                if (!isRead) {
                                    UmengStats.reportActionHistoryComment(mContext);
                                }
                                intentreplyActivity(content_url);
                                break;
                            case 12:
                                if (!isRead) {
                                    UmengStats.reportMessageSeftFollowWave(mContext);
                                }
                                // content_id must parse as a decimal integer, or Integer.valueOf
                                // throws NumberFormatException.
                                intentWaveActivity(Integer.valueOf(model.content_id), Integer.valueOf(model.author_id));
                                break;
                            case 5:
                                // Type 5 opens the wave record under the current user's own uid
                                // rather than the author's.
                                intentWaveActivity(Integer.valueOf(model.content_id), AccountStore.getUid());

                                break;
                            case 1:
                                if (!isRead) {
                                    UmengStats.reportActionHistoryReply(mContext);
                                }
                                intentTopicActivity(content_id, content_url);
                                break;
                            case 13:
                                if (!isRead) {
                                    UmengStats.reportActionHistoryNotifications(mContext);
                                }
                                intentTopicActivity(content_id);
                                break;
                            case 14:
                                Intent intent = new Intent();
                                intent.setClass(mContext, ActiveActivity.class);
                                // Type 14 opens ActiveActivity for a result with request code 1.
                                startActivityForResult(intent, 1);
                                break;
                        }
                        // This test uses the model's own isRead flag, not the isRead argument.
                        // Only unread items are reported, and only after navigation has started.
                        if (!model.isRead)
                            eventTask(model.id);
                        break;
                    case R.id.notification_item_text2:
                        intentNewpersionalProfileActivity(model.author_id);
                        break;

                }

            }
        });
    }

    private void eventTask(final int id) {
        // Reports the item with this id as read, using the stored token and the device code. The
        // call runs on the io scheduler, and its result is handled on the main thread, where the
        // adapter may be touched.
        RetrofitHelper.getNotificationApi().getEventMessage(id, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .map(new Func1<BaseMsg<NotificationsModel>, BaseMsg<NotificationsModel>>() {
                    @Override
                    public BaseMsg<NotificationsModel> call(BaseMsg<NotificationsModel> baseMsg) {
                        // Passes the response through unchanged.
                        return baseMsg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMsg<NotificationsModel>>() {
                    @Override
                    public void call(BaseMsg<NotificationsModel> notificationsBaseMsg) {
                        // Only status "200" gives the id to the adapter and redraws the list.
                        // Other statuses change nothing, and errors are only logged.
                        if ("200".equals(notificationsBaseMsg.status)) {
                            replyAdapter.setData(id);
                            replyAdapter.notifyDataSetChanged();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("Observable", "throwablethrowablethrowablethrowablethrowable");
                    }
                });
    }

    /**
     * Opens NotificationsReplyActivity with both the topic id and the content URL. The
     * one-argument overload opens TopicActivity instead.
     */
    private void intentTopicActivity(String content_id, String content_url) {
        Intent intent = new Intent(mContext, NotificationsReplyActivity.class);

        intent.putExtra("topic_id", content_id);
        intent.putExtra("content_url", content_url);
        startActivity(intent);
    }

    private void intentNewpersionalProfileActivity(int id) {
        Intent intent = new Intent(mContext, NewPersionalProfileActivity.class);
        intent.putExtra("uid", id);
        startActivity(intent);
    }

    private void intentreplyActivity(String content_url) {
        // If the URL holds no topic and reply id, nothing is started.
        String[] strings = getNumStrs(content_url);
        if (strings == null) {
            return;
        }
        String topic_id = strings[0];
        String reply_id = strings[1];
        Intent intent_first = new Intent(mContext, CommentActivity.class);
        intent_first.putExtra("content_url", content_url);
        intent_first.putExtra("topic_id", topic_id);
        intent_first.putExtra("reply_id", reply_id);
        Log.i("tag", topic_id + "---" + reply_id);
        intent_first.putExtra("type", 1);
        startActivity(intent_first);
    }

    private void intentTopicActivity(String id) {

        Intent intent = new Intent(mContext, TopicActivity.class);
        intent.putExtra("topic_id", id);
        intent.putExtra("type", 0);
        // Every topic opened from this screen gets the fixed extras type 0 and topic_type 3.
        intent.putExtra("topic_type", 3);
        startActivity(intent);
    }

    private void intentWaveActivity(int id, int uid) {
        Intent intent = new Intent(mContext, SeftWaveActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("record_id", id);
        startActivity(intent);
    }

    /**
     * 正则表达式截取消息动态id
     */

    public static String[] getNumStrs(String str) {
        // Finds the first topics/<digits>/reply/<digits>/ anywhere in str. For example,
        // "a/topics/12/reply/34/b" gives {"12", "34"}. The trailing slash is required, so
        // "topics/12/reply/34" gives null. A null str throws NullPointerException in matcher().
        Pattern pattern1 = Pattern.compile("topics/(\\d+)/reply/(\\d+)/");
        Matcher matcher1 = pattern1.matcher(str);
        if (matcher1.find()) {
            return new String[]{matcher1.group(1), matcher1.group(2)};
        } else {
            return null;
        }
    }


    private void refresh() {
        // A still-running earlier task is cancelled before a new one starts. A cancelled AsyncTask
        // does not reach onPostExecute, so only the newest load fills the list.
        if (selfotificationsTask != null && selfotificationsTask.getStatus() == AsyncTask.Status.RUNNING) {
            selfotificationsTask.cancel(true);
        }
        selfotificationsTask = new NotificationsLoadTask();
        selfotificationsTask.execute();
    }

    private void history_refresh() {
        // Same cancel-then-restart rule as refresh(), applied to the history task.
        if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING) {
            historyTask.cancel(true);
        }
        historyTask = new HistoryLoadTask();
        historyTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_message_Back:
                SelfNotificationsCountActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Loads one page of notifications. The request runs in doInBackground off the main thread; the
     * dialog and the result handling run on the main thread.
     */
    class NotificationsLoadTask extends AsyncTask<Void, Void, BaseMsg<List<NotificationsModel>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(SelfNotificationsCountActivity.this);
        }

        @Override
        protected BaseMsg<List<NotificationsModel>> doInBackground(Void... updates) {
            return fetchNotifications(updates);
        }

        @Override
        protected void onPostExecute(BaseMsg<List<NotificationsModel>> result) {
            handleNotificationsResult(result);
        }

        protected BaseMsg<List<NotificationsModel>> fetchNotifications(Void... updates) {
            // Any exception is printed and turned into null. The result handler shows that null as
            // a network-disconnect toast.
            try {
                return ApiClient.getInstance().getNotifications(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void handleNotificationsResult(BaseMsg<List<NotificationsModel>> baseMsg) {
            LoadingDialogManager.dismiss(SelfNotificationsCountActivity.this);
            if (baseMsg != null) {
                if ("200".equals(baseMsg.status)) {
                    // page advances only on success, so a failed load leaves the page number
                    // unchanged.
                    page++;
                    initData(baseMsg.data);
                } else {
                    // A non-200 status is parsed as an integer and passed, with the server
                    // message, to AccountStore.navigateWithId. A non-numeric status throws
                    // NumberFormatException here.
                    AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), mContext, baseMsg.message);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
            }
        }
    }

    /**
     * Same flow as NotificationsLoadTask, but it fetches the history list through
     * getHistoryMessages and shares the same page counter.
     */
    class HistoryLoadTask extends AsyncTask<Void, Void, BaseMsg<List<NotificationsModel>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(SelfNotificationsCountActivity.this);
        }

        @Override
        protected BaseMsg<List<NotificationsModel>> doInBackground(Void... updates) {
            return fetchHistory(updates);
        }

        @Override
        protected void onPostExecute(BaseMsg<List<NotificationsModel>> result) {
            handleHistoryResult(result);
        }

        protected BaseMsg<List<NotificationsModel>> fetchHistory(Void... updates) {
            try {
                return ApiClient.getInstance().getHistoryMessages(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void handleHistoryResult(BaseMsg<List<NotificationsModel>> baseMsg) {
            LoadingDialogManager.dismiss(SelfNotificationsCountActivity.this);
            if (baseMsg != null) {
                if ("200".equals(baseMsg.status)) {
                    page++;
                    initData(baseMsg.data);
                } else {
                    AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), mContext, baseMsg.message);
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
            }
        }
    }


    @Override
    public String getuMengPageName() {
        // Returns the class name as a fixed string, so renaming the class does not change the
        // reported page name.
        return "SelfNotificationsCountActivity";
    }


}
