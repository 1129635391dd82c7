/*
 * Turns a push notification payload into navigation inside the app. dealWithCustomAction first
 * resets the inherited status field to NONE, then branches on the payload's activity string and
 * its extra action. When activities are alive and HomeActivity is in the stack, it opens the
 * target screen on top of the current activity. Otherwise it records the destination in status,
 * with a url or topic id where needed, and relaunches the app through its launch intent when no
 * activity is alive. App's activity list is the sole source for whether the app is running, which
 * activity is on top and whether HomeActivity is present; PushNavigator builds and starts the
 * intents, and PushPayload adapts Umeng and MiPush messages into one shape.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alsalor.misio.ArticleActivity;
import com.alsalor.misio.ArticleWebView;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.LockActivity;
import com.alsalor.misio.WebViewActivity;
import com.alsalor.misio.community.CommentActivity;
import com.alsalor.misio.community.CommunityFragment;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.nmessage.NMessageCentralActivity;
import com.alsalor.misio.nplay.NPlayActivity;
import com.alsalor.misio.nworkout.NWorkoutActivity;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityPushProcess extends BaseNavProcess {
    public static final String KEY_URL = "url";
    public static final String KEY_ACTION = "action";
    public static final String ACTION_FORUM_MESSAGE_LIST = "forum_message_list";
    public static final String ACTION_TOPIC = "topic";
    public static final String KEY_TOPIC_ID = "topic_id";
    public static final String ACTION_SHOW_SHOP = "show_shop";
    public static final String ACTION_SHOW_ACTIVE_PLAY_RECORD = "show_active_play_recored";
    public static final String ACTION_SPEED_DATING = "speed_dating";
    /**
     * Value of payload.activity that selects the article branch; every other activity string falls
     * through to the dispatch on the extra action.
     */
    public static final String climaxPageAction = "高潮页";

    /**
     * Any previously recorded destination is dropped at the start, so status only ever reflects
     * this payload; branches that open a screen directly leave it at NONE.
     */
    public static void dealWithCustomAction(Context mContext, PushPayload payload) {
        AppLogger.debug(LOG_TAG, "dealWithCustomAction->" + MessageFormat.format("activity:{0},extra:{1}", payload.activity, payload.extra));
        status = Status.NONE;
        String action = payload.activity;
        if (!TextUtils.isEmpty(action) && climaxPageAction.equals(action)) {
            String url=null;
            // url stays null when extra is missing or lacks the url key, and then nothing is done
            // for this payload.
            if (payload!=null && payload.extra!=null && payload.extra.containsKey(KEY_URL)){
                url = payload.extra.get(KEY_URL);
            }
            AppLogger.debug(LOG_TAG, "dealWithCustomAction->url:" + url);
           if (!TextUtils.isEmpty(url)){
               if (isAppRunning()){
                   AppLogger.debug(LOG_TAG, "dealWithCustomAction->isStart");
                   if (isHomeActivityInStack()){
                       // top is captured once; the instanceof checks below read the top activity
                       // again, which is the same list entry.
                       Activity top = getTopActivity();
                       AppLogger.debug(LOG_TAG, "dealWithCustomAction->containHome");
                       // With the article list already on top, only the web view is pushed; with a
                       // web view already on top, nothing is opened.
                       if ((getTopActivity() instanceof ArticleActivity)){
                           AppLogger.debug(LOG_TAG, "dealWithCustomAction->top-is-list");
                           PushNavigator.openArticleWebView(top,url);
                       }else if ((getTopActivity() instanceof ArticleWebView)){
                           AppLogger.debug(LOG_TAG, "dealWithCustomAction->top-is-webview");

                       }else {
                           AppLogger.debug(LOG_TAG, "dealWithCustomAction->top-is-" +getTopActivity().getClass().getSimpleName());
                           // A LockActivity on top is finished first; then the list and the web
                           // view are started together, so going back from the article leads to
                           // ArticleActivity.
                           if (getTopActivity() instanceof LockActivity){
                               getTopActivity().finish();
                           }
                           PushNavigator.openArticleWithBackStack(top,url);
                       }
                   }else {
                       // Activities are alive but HomeActivity is not among them, so the url is
                       // stored with TO_ARTICLE_DETAIL and no launch is started.
                       status = Status.TO_ARTICLE_DETAIL;
                       status.setUrl(url);
                       AppLogger.debug(LOG_TAG, "dealWithCustomAction->top-is-noHomeUI");
                   }
               }else {
                   // With no live activity, the destination and url are recorded before restartApp
                   // is called.
                   status = Status.TO_ARTICLE_DETAIL;
                   status.setUrl(url);
                   AppLogger.debug(LOG_TAG, "dealWithCustomAction->top-is-noStart");
                   PushNavigator.restartApp(mContext);
               }
           }
        }else {
            // Without any extras the app is simply relaunched; extras without an action key, or
            // with an unrecognised action, leave status at NONE and open nothing.
            if (payload.extra != null&&!payload.extra.isEmpty()) {
                if (payload.extra.containsKey(KEY_ACTION)) {
                    String xiaoniuAction = payload.extra.get(KEY_ACTION);
                    // With HomeActivity present, the current top activity is brought back to the
                    // front by restartActivity; without it, the app is relaunched.
                    // TO_COMMUNITY_MESSAGE_LIST is recorded only when nothing is running.
                    if (ACTION_FORUM_MESSAGE_LIST.equals(xiaoniuAction)) {
                        if (isAppRunning()) {
                            if (isHomeActivityInStack()) {
                                AppLogger.debug(LOG_TAG, "community_nav_contain_home");
                                Activity top = getTopActivity();
                                if ((top instanceof NPlayActivity)) {
                                } else if ((top instanceof NWorkoutActivity)) {
                                }
                                PushNavigator.restartActivity(top);
                                status = Status.NONE;
                            } else {
                                AppLogger.debug(LOG_TAG, "community_nav_not_contain_home");
                                PushNavigator.restartApp(mContext);
                                status = Status.NONE;
                            }
                        } else {
                            AppLogger.debug(LOG_TAG, "community_nav_not-start");
                            status = Status.TO_COMMUNITY_MESSAGE_LIST;
                            PushNavigator.restartApp(mContext);
                        }
                    } else if (ACTION_TOPIC.equals(xiaoniuAction)) {//需要接收topic_id 参数

                        // The event is reported to UmengStats first; an empty or missing topic_id
                        // then ends handling with status still NONE.
                        UmengStats.reportToNotificationTopic(mContext);
                        String topicId = payload.extra.get(KEY_TOPIC_ID);
                        if (!TextUtils.isEmpty(topicId)) {
                            if (isAppRunning()) {
                                if (isHomeActivityInStack()) {
                                    AppLogger.debug(LOG_TAG, "topic-list-home");
                                    Activity top = getTopActivity();
                                    if ((top instanceof NPlayActivity)) {
                                        //当前在播放页不做任何处理
                                    } else if ((top instanceof NWorkoutActivity)) {
                                        //当前在锻炼页不做任何处理
                                    } else {
                                        PushNavigator.openTopicPage(top, topicId);
                                    }
                                    // Status is NONE whether or not the topic page was opened.
                                    status = Status.NONE;
                                } else {
                                    AppLogger.debug(LOG_TAG, "topic-list_not_contain_home");
                                    // HomeActivity is missing, so the topic id is recorded without
                                    // a relaunch.
                                    status = Status.TO_COMMUNITY_TOPIC;
                                    status.setTopicId(topicId);
                                }
                            } else {
                                AppLogger.debug(LOG_TAG, "topic-list-start");
                                status = Status.TO_COMMUNITY_TOPIC;
                                status.setTopicId(topicId);
                                PushNavigator.restartApp(mContext);
                            }

                        }
                    } else if (ACTION_SHOW_SHOP.equals(xiaoniuAction)) {
                        // Follows the same running and home checks as the topic branch, opening
                        // the send-type WebViewActivity; TO_GIFT_SHOP carries no extra data.
                        if (isAppRunning()) {
                            if (isHomeActivityInStack()) {
                                AppLogger.debug(LOG_TAG, "show_shop_contain_home");
                                Activity top = getTopActivity();
                                if ((top instanceof NPlayActivity)) {
                                    //当前在播放页不做任何处理
                                } else if ((top instanceof NWorkoutActivity)) {
                                    //当前在锻炼页不做任何处理
                                } else {
                                    PushNavigator.openSendWebView(top);
                                }
                                status = Status.NONE;
                            } else {
                                AppLogger.debug(LOG_TAG, "show_shop_not_contain_home");
                                status = Status.TO_GIFT_SHOP;
                            }
                        } else {
                            AppLogger.debug(LOG_TAG, "show_shop_not-start");
                            status = Status.TO_GIFT_SHOP;
                            PushNavigator.restartApp(mContext);
                        }
                    } else if (ACTION_SHOW_ACTIVE_PLAY_RECORD.equals(xiaoniuAction)) {//需要接收topic_id 参数

                        UmengStats.reportToNotificationWave(mContext);
                        String topicId = payload.extra.get(KEY_TOPIC_ID);
                        // A missing topic_id becomes an empty string, so openWebUrl and setTopicId
                        // never receive null.
                        if (topicId == null) {
                            topicId = "";
                        }

                        if (isAppRunning()) {
                            if (isHomeActivityInStack()) {
                                AppLogger.debug(LOG_TAG, "show_active_play_recored");
                                Activity top = getTopActivity();
                                if ((top instanceof NPlayActivity)) {
                                    //当前在播放页不做任何处理
                                } else if ((top instanceof NWorkoutActivity)) {
                                    //当前在锻炼页不做任何处理
                                } else {
                                    // The topic id is passed on as the article id for
                                    // NavUtils.navigateDefault.
                                    PushNavigator.openWebUrl(top, topicId);
                                }
                                status = Status.NONE;
                            } else {
                                AppLogger.debug(LOG_TAG, "show_shop_not_contain_home");
                                status = Status.TO_ActiveActivity;
                                status.setTopicId(topicId);
                            }
                        } else {
                            AppLogger.debug(LOG_TAG, "show_shop_not-start");
                            status = Status.TO_ActiveActivity;
                            status.setTopicId(topicId);
                            PushNavigator.restartApp(mContext);
                        }
                    } else if (ACTION_SPEED_DATING.equals(xiaoniuAction)) {
                        // speed_dating opens no screen: a running app only keeps status at NONE,
                        // and otherwise the app is relaunched with status still NONE.
                        if (isAppRunning()) {
                            status = Status.NONE;
                        } else {
                            AppLogger.debug(LOG_TAG, "show_shop_not-start");
                            PushNavigator.restartApp(mContext);
                        }
                    }
                }

            } else {
                PushNavigator.restartApp(mContext);
            }
        }

    }

    /**
     * Intent builders used by the dispatcher; each one starts its target from the context it is
     * given.
     */
    public static class PushNavigator {

        public static void openWebUrl(Context mActivity, String artid) {
            // artid is converted with ParseUtils.parseInt before being passed to navigateDefault.
            NavUtils.navigateDefault(mActivity, ParseUtils.parseInt(artid));
        }

        public static void openSendWebView(Context mActivity) {
            Intent intent = new Intent();
            intent.putExtra("type", "send");
            intent.setClass(mActivity, WebViewActivity.class);
            mActivity.startActivity(intent);
        }

        public static void openMessageListTab(Context mActivity) {
            AppLogger.debug(LOG_TAG, "toMessageList:" + mActivity);
            // The static flag is set and HomeEvent.create(1, false) is posted on the default
            // EventBus before the message centre is started.
            CommunityFragment.isReleaseTopic = true;
            EventBus.getDefault().post(HomeEvent.create(1, false));
            NavUtils.startNMessageCentral(mActivity, NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_CENTRAL);
        }


        public static void openCommentPage(Context mContext, String topicID, String replyID) {

            // Nothing is started unless both ids are non-empty.
            if (!TextUtils.isEmpty(topicID) && !TextUtils.isEmpty(replyID)) {
                Intent mIntent = new Intent(mContext, CommentActivity.class);
                mIntent.putExtra("topic_id", "" + topicID);
                mIntent.putExtra("reply_id", "" + replyID);
                mIntent.putExtra("type", 0);
                mContext.startActivity(mIntent);
            }
        }

        /**
         * 打开话题
         * topic_id
         *
         * @param topicID
         */
        public static void openTopicPage(Context mContext, String topicID) {

            if (!TextUtils.isEmpty(topicID)) {
                Intent mIntent = new Intent(mContext, TopicActivity.class);
                mIntent.putExtra("topic_id", "" + topicID);
                mIntent.putExtra("type", 0);
                mIntent.putExtra("topic_type", 3);
                mContext.startActivity(mIntent);
            }
        }

        /**
         * Differs from openTopicPage only by passing type 1 instead of 0; both send topic_type 3.
         */
        public static void openTopicPageFromList(Context mContext, String topicID) {

            if (!TextUtils.isEmpty(topicID)) {
                Intent mIntent = new Intent(mContext, TopicActivity.class);
                mIntent.putExtra("topic_id", topicID);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("topic_type", 3);
                mContext.startActivity(mIntent);
            }
        }

        /**
         * Goes through startActivitySafely without FLAG_ACTIVITY_NEW_TASK, so mContext needs to be
         * an Activity; a failed start is printed rather than thrown.
         */
        public static void openArticleWebView(Context mContext, String url) {
            Bundle mBundle = new Bundle();
            ArticleModel articleModel = new ArticleModel();
            articleModel.setUrl(url);
            mBundle.putSerializable("articleModel", articleModel);
            startActivitySafely(mContext, mBundle, false, ArticleWebView.class);
        }

        /**
         * startActivities places ArticleActivity beneath ArticleWebView, so leaving the article
         * returns to the list; only the web view receives the articleModel bundle.
         */
        public static void openArticleWithBackStack(Context mContext, String url) {
            Intent mIntent, mIntent0;
            mIntent = new Intent(mContext, ArticleActivity.class);

            mIntent0 = new Intent(mContext, ArticleWebView.class);
            Bundle mBundle = new Bundle();
            ArticleModel articleModel = new ArticleModel();
            articleModel.setUrl(url);
            mBundle.putSerializable("articleModel", articleModel);
            mIntent0.putExtras(mBundle);
            Intent[] intents = {mIntent, mIntent0};
            mContext.startActivities(intents);
        }

        /**
         * Starts the launcher intent of this app's own package, with no extra flags added.
         */
        public static void restartApp(final Context mContext) {
            Intent intent = mContext.getPackageManager()
                    .getLaunchIntentForPackage(mContext.getPackageName());
            mContext.startActivity(intent);
        }

        /**
         * FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing instance of the same activity class
         * forward instead of creating another. A null or finishing activity, or any exception,
         * falls back to relaunching from the application context.
         */
        public static void restartActivity(Activity mActivity) {
            try {
                if (mActivity != null && !mActivity.isFinishing()) {
                    Intent intent = new Intent(mActivity, mActivity.getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mActivity.startActivity(intent);
                } else {
                    restartApp(App.getAppContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
                restartApp(App.getAppContext());
            }
        }

        /**
         * isExternalIntent adds FLAG_ACTIVITY_NEW_TASK, which a start from a non-Activity context
         * requires; extras are optional, and any exception from the start is printed and
         * swallowed.
         */
        public static void startActivitySafely(final Context context, final Bundle extras,
                                                final boolean isExternalIntent,
                                                final Class<?> cls) {
            final Intent mIntent = new Intent(context, cls);
            if (isExternalIntent) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (extras != null) {
                mIntent.putExtras(extras);
            }

            try {
                context.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Common shape for both push SDKs: activity holds the routing string and extra holds the
     * key-value data read by dealWithCustomAction.
     */
    public static class PushPayload {
        public String activity;
        public Map<String, String> extra;

        public PushPayload(String activity, Map<String, String> extra) {
            this.activity = activity;
            this.extra = extra;
        }

        /**
         * Umeng's custom field becomes activity.
         */
        public static PushPayload fromUmengMessage(UMessage msg) {
            return new PushPayload(msg.custom, msg.extra);
        }

        /**
         * MiPush's content becomes activity.
         */
        public static PushPayload fromMiPushMessage(MiPushMessage msg) {
            return new PushPayload(msg.getContent(), msg.getExtra());
        }
    }

    /**
     * Returns the message centre intent only when the app is running, HomeActivity is present and
     * the top activity is not a play or workout screen; the caller must start it. Every other case
     * returns null, and TO_COMMUNITY_MESSAGE_LIST is recorded only when nothing is running.
     */
    @Nullable
    public static Intent buildMessageListIntent(Context mContext) {

        if (isAppRunning()) {
            if (isHomeActivityInStack()) {
                AppLogger.debug(LOG_TAG, "community_nav_contain_home");
                Activity top = getTopActivity();
                status = Status.NONE;
                if ((top instanceof NPlayActivity)) {
                    //当前在播放页不做任何处理
                } else if ((top instanceof NWorkoutActivity)) {
                    //当前在锻炼页不做任何处理
                } else {
                    Intent intent = new Intent(mContext, NMessageCentralActivity.class);
                    intent.putExtra("EX_KEY_NAV_TO", NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_CENTRAL);
                    return intent;
                }

            } else {
                AppLogger.debug(LOG_TAG, "community_nav_not_contain_home");
                status = Status.NONE;
            }
        } else {
            AppLogger.debug(LOG_TAG, "community_nav_not-start");
            status = Status.TO_COMMUNITY_MESSAGE_LIST;
        }
        return null;
    }

    /**
     * Records the message-list destination without opening anything.
     */
    public static void markToMessageList() {
        AppLogger.debug(LOG_TAG, "markToMessageList");
        status = Status.TO_COMMUNITY_MESSAGE_LIST;
    }

    /**
     * Running means App exists and its activity list has at least one entry.
     */
    public static boolean isAppRunning() {
        boolean isRunning = false;
        if (App.getInstance() != null) {
            if (App.getInstance().getActivityList().size() > 0) {
                isRunning = true;
            }
        }
        return isRunning;

    }

    /**
     * The last entry of App's activity list is taken as the top; the result is null when the list
     * is null or empty.
     */
    public static Activity getTopActivity() {

        List<Activity> activityList = App.getInstance().getActivityList();
        if (activityList != null && !activityList.isEmpty()) {
            return activityList.get(activityList.size() - 1);
        }
        return null;
    }


    /**
     * Compares exact classes, so only a HomeActivity instance itself counts and a subclass does
     * not; a null list gives false.
     */
    public static boolean isHomeActivityInStack() {
        List<Activity> activityList = App.getInstance().getActivityList();
        boolean isContainHome = false;
        if (activityList != null) {


            for (Activity activity : activityList) {
                if (activity.getClass().equals(HomeActivity.class)) {
                    isContainHome = true;
                    break;
                }
            }
        }
        return isContainHome;
    }

    /**
     * Tag used on every debug line logged in this class.
     */
    public static final String LOG_TAG = "UmengPushProcess";
}
