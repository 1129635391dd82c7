/*
 * Builds and starts the Intents that open the app's screens, putting each screen's extras under
 * the string keys that screen reads. Three helpers are shared: putProfileExtras adds optional
 * strings only when they are non-empty, addNewTaskFlag adds FLAG_ACTIVITY_NEW_TASK for the
 * application context, and startPersonalProfile backs the numbered profile wrappers. Play data
 * goes through shared preferences: startNPlayActivity stores it as Base64 under PLAY_RECORD_KEY
 * and sends a one-byte marker, which readPlayRecord turns back into bytes. The chat helpers keep a
 * speed-match flag as JSON in a chat conversation's ext field, and a static timestamp throttles
 * repeated chat opens.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.alsalor.misio.AdressCountry;
import com.alsalor.misio.CleanWebViewActivity;
import com.alsalor.misio.CollectActivity;
import com.alsalor.misio.InternationalLoginActivity;
import com.alsalor.misio.LoginActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.TendencyActivity;
import com.alsalor.misio.WebViewActivity;
import com.alsalor.misio.community.CommentActivity;
import com.alsalor.misio.community.MonsterAdopt;
import com.alsalor.misio.community.MonsterAdoptWeb;
import com.alsalor.misio.community.NewPersionalProfileActivity;
import com.alsalor.misio.community.NotificationsReplyActivity;
import com.alsalor.misio.community.SeftFansActivity;
import com.alsalor.misio.community.SeftFollowingActivity;
import com.alsalor.misio.community.SeftWaveActivity;
import com.alsalor.misio.community.SeftWaveEditActivity;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.TopicEditActivity;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.personal.PersionalProfileEditActivity;
import com.alsalor.misio.im.dialog2.ChatActivity;
import com.alsalor.misio.im.dialog.IMMessageUtils;
import com.alsalor.misio.im.model.IMSuPeiExtendModel;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabHealth;
import com.alsalor.misio.nmessage.NMessageCentralActivity;
import com.alsalor.misio.nremote.RemoteControlActivity;
import com.alsalor.misio.nskins.SkinListActivity;
import com.alsalor.misio.nuser.NPersonalProfileActivity;
import com.alsalor.misio.nworkout.NWorkoutActivity;

import java.util.Map;

/**
 * Deals with how particular screens are opened.
 */
public class NavUtils {
    public static final String TAG = "NavUtils";

    /**
     * Preferences key for the Base64 form of the last play data. It is written by
     * startNPlayActivity and read by readPlayRecord, so only one record is kept and each write
     * replaces the previous one.
     */
    public static String PLAY_RECORD_KEY = "SP_KEY_PLAY_RECORD";


    /**
     * Copies the bundle's extras into a new Intent that has no target yet; the caller sets the
     * class afterwards.
     */
    private static Intent createIntent(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Resolves the marker sent by startNPlayActivity. Only the one-byte array {1} reads from
     * preferences. Null, an empty array, a longer array or {0} all return null. Decoding uses
     * NO_WRAP to match how the string was written.
     */
    public static byte[] readPlayRecord(byte[] playBuBun) {
        if (playBuBun == null || playBuBun.length != 1) return null;
        if (playBuBun[0] == 1) {
            String spRecord = App.getInstance().sp.getString(PLAY_RECORD_KEY);
            return Base64.decode(spRecord, Base64.NO_WRAP);
        } else {
            return null;
        }
    }


    /**
     * Every argument except context is optional. Each non-null argument becomes one extra, and a
     * null argument leaves its key out of the bundle. playBunLength is sent under the key state.
     */
    public static void startNPlayActivity(final Context context, final byte[] playBuBun,
                                          final Integer playBunLength, final Integer recordId, final Boolean active,
                                          final String recordLength, final String id, final Integer recordVersion,
                                          final Integer authorUid, final Integer skinId) {
        Bundle bundle = new Bundle();
        if (playBunLength != null)
            bundle.putInt("state", playBunLength);
        // The bytes never travel in the Intent. They are saved to preferences, and the extra
        // carries the marker {1}. A null playBuBun leaves any earlier stored record in place, and
        // no marker is sent.
        if (playBuBun != null) {
            String spRecord = Base64.encodeToString(playBuBun, Base64.NO_WRAP);
            App.getInstance().sp.putString(PLAY_RECORD_KEY, spRecord);
            bundle.putByteArray("playBunData", new byte[]{1});
        }
        if (recordId != null)
            bundle.putInt("record_id", recordId);
        if (active != null)
            bundle.putBoolean("active", active);
        // recordLength arrives as text and is sent as an int. For example, "120" is sent as 120.
        if (recordLength != null)
            bundle.putInt("record_length", ParseUtils.parseInt(recordLength));
        if (id != null)
            bundle.putString("_id", id);
        if (recordVersion != null)
            bundle.putInt("record_version", recordVersion);
        if (authorUid != null)
            bundle.putInt("authorUid", authorUid);
        if (skinId != null)
            bundle.putInt("replay_skin_id", skinId);
        Intent intent = createIntent(bundle);
        intent.putExtras(bundle);
        intent.setClass(context, com.alsalor.misio.nplay.NPlayActivity.class);
        context.startActivity(intent);
    }


    /**
     * Overload for a record identified by an int id. recordLength and the string id are left null,
     * so their extras are absent.
     */
    public static void startNPlayActivity(final Context context, final byte[] playBuBun,
                                          final Integer playBunLength, final Integer recordId, final Boolean active,
                                          final Integer recordVersion,
                                          final Integer authorUid, final Integer skinId) {
        startNPlayActivity(context, playBuBun, playBunLength, recordId, active, null, null, recordVersion,
                authorUid, skinId);
    }

    /**
     * Overload for a record identified by a string id and a text length. recordId and active are
     * left null.
     */
    public static void startNPlayActivity(final Context context, final byte[] playBuBun,
                                          final Integer playBunLength, final String recordLength, final String id,
                                          final Integer recordVersion,
                                          final Integer authorUid, final Integer skinId) {
        startNPlayActivity(context, playBuBun, playBunLength, null, null, recordLength, id, recordVersion,
                authorUid, skinId);
    }

    /**
     * Opens play with no record data: state is 1, authorUid and skinId are 0, and every other
     * extra is absent.
     */
    public static void startNPlayActivity(final Context context) {
        startNPlayActivity(context, null, 1, null, null, null,
                null, null, 0, 0);
    }

    public static void startNWorkoutActivity(Context context) {
        Intent intent = new Intent(context, NWorkoutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends two extras: the serialized result of DateUtils2.buildResult(type) under the key "2",
     * and the enum's toString() under "type".
     */
    public static void startTendencyActivity(Context context, int type, AdapterHomeTabHealth.TendencyType tendencyType) {
        Intent cc = new Intent();
        cc.setClass(context, TendencyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("2", DateUtils2.buildResult(type));
        cc.putExtra("type", tendencyType.toString());
        cc.putExtras(bundle);
        context.startActivity(cc);
    }


    public static void startRemoteControlActivity(Context context) {
        Intent intent = new Intent(context, RemoteControlActivity.class);
        context.startActivity(intent);
    }

    public static void startMonsterAdoptWeb(Context context, String url) {
        Intent intent = new Intent(context, MonsterAdoptWeb.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startMonsterAdopt(Context context) {
        Intent intent = new Intent(context, MonsterAdopt.class);
        context.startActivity(intent);
    }

    /**
     * Opens the newer profile screen with uid as a plain extra. The optional strings and the task
     * flag follow the same rules as startPersonalProfile.
     */
    private static void startNewPersonalProfile(Context context, int uid, String from, String hardware_name, String hw_pid) {
        Intent intent = new Intent(context, NewPersionalProfileActivity.class);
        intent.putExtra("uid", uid);
        putProfileExtras(intent, from, hardware_name, hw_pid);
        addNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    /**
     * A string is added only when TextUtils.isEmpty is false, so both null and "" leave the key
     * out. from is stored under state and hw_pid under hwPid.
     */
    private static void putProfileExtras(Intent intent, String from, String hardware_name, String hw_pid) {
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("state", from);
        }
        if (!TextUtils.isEmpty(hardware_name)) {
            intent.putExtra("hardware_name", hardware_name);
        }
        if (!TextUtils.isEmpty(hw_pid)) {
            intent.putExtra("hwPid", hw_pid);
        }
    }


    public static void startDefaultNavigation(Context context) {
        navigateDefault(context, -1);
    }

    public static void navigateDefault(final Context context, final int tabIndex) {

    }

    public static void startLoginActivity(Context context, int loginType) {
        // The casts select the four-argument overload. A null isCloseFlag leaves closeFlag out of
        // the bundle.
        startLoginActivity(context, loginType, (String) null, (Boolean) null);
    }

    public static void startLoginActivity(Context context, int loginType, boolean isCloseFlag) {
        startLoginActivity(context, loginType, null, isCloseFlag);
    }

    public static void startLoginActivity(Context context, int loginType, String from) {
        startLoginActivity(context, loginType, from, (Boolean) null);
    }

    /**
     * Returns without doing anything if either login screen is already the top activity, so
     * repeated triggers do not stack login screens.
     */
    public static void startLoginActivity(Context context, int loginType, String from, Boolean isCloseFlag) {
        Activity activity = App.getInstance().getTopActivity();
        if (activity instanceof LoginActivity || activity instanceof InternationalLoginActivity) {
            return;
        }

        final Intent intent = new Intent();
        // A null context falls back first to the top activity, then to the application context.
        // Only the application-context case adds FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting an activity from outside an activity.
        if (context == null) {
            context = App.getInstance().getTopActivity();
        }

        if (context == null) {
            context = App.getAppContext();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Refreshes the shared App.islanguage flag on each call. Overseas regions get the
        // international login screen; all others get the regular one.
        App.islanguage = LocaleEnvironment.isOverseasRegion(App.getAppContext());
        if (App.islanguage) {
            intent.setClass(context, InternationalLoginActivity.class);
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", loginType);
        if (isCloseFlag != null) {
            bundle.putBoolean("closeFlag", isCloseFlag);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void startCleanWebView(Context context, String url, String title, boolean isOverRideUrl) {
        Intent intent = new Intent(context, CleanWebViewActivity.class);
        intent.putExtra("PARAM_URL", url);
        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_IS_OVERRIDE_URL", isOverRideUrl);
        context.startActivity(intent);
    }


    public static void startTopicActivity(Context context, String topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        // topicId + "" turns a null id into the text "null" rather than leaving the extra empty.
        intent.putExtra("topic_id", topicId + "");
        context.startActivity(intent);
    }

    public static void startSkinList(Context context, int skinId) {
        Intent intent = new Intent(context, SkinListActivity.class);
        intent.putExtra("EXT_KEY_SELECTED_SKIN_ID_", skinId);
        context.startActivity(intent);
    }

    /**
     * The wrappers startProfileSection1 to 8 map in order to PROFILE, DETAIL_PROFILE,
     * EDIT_PROFILE, EDIT_SOUND_SIGNATURE, TOPICS, REPLIES, WAVES and AAF. Only section 8 passes a
     * showType; the others send 0.
     */
    public static void startProfileSection1(Context context, int uid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_PROFILE, uid, 0, null, null, null);
    }

    public static void startProfileSection2(Context context, int uid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE, uid, 0, null, null, null);
    }
    /**
     * startPersonalProfile takes hardware_name, hw_pid, from, so from moves to the last argument
     * here. This overload passes no hw_pid.
     */
    public static void startProfileSection2(final Context context, final int uid,
                                            String from, String hardware_name) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE, uid,
                0, hardware_name, null, from);
    }
    public static void startProfileSection2(final Context context, final int uid,
                                            String from, String hardware_name, String hw_pid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE, uid,
                0, hardware_name, hw_pid, from);
    }

    public static void startProfileSection3(Context context) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_EDIT_PROFILE, 0, 0, null, null, null);
    }

    public static void startProfileSection4(Context context) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_EDIT_SOUND_SIGNATURE, 0, 0, null, null, null);
    }

    /**
     * Sends the same three EX_KEY extras as section 4, but starts through startActivities with a
     * one-element array. None of the optional strings are added.
     */
    public static void startPersonalProfileAll(Context context) {
        Intent intent = new Intent(context, NPersonalProfileActivity.class);
        intent.putExtra("EX_KEY_UID", 0);
        intent.putExtra("EX_KEY_SHOW_TYPE", 0);
        intent.putExtra("EX_KEY_NAV_TO", NPersonalProfileActivity.NAV_ACTION_TO_EDIT_SOUND_SIGNATURE);
        addNewTaskFlag(context, intent);
        context.startActivities(new Intent[]{intent});
    }

    /**
     * from is sent as the int extra monster.
     */
    public static void startHardwareConnect(Context context, int from, String hardware_name, String hw_pid) {
        Intent intent = new Intent(context, com.alsalor.misio.community.NewHardwareConnectActivity.class);
        intent.putExtra("monster", from);
        context.startActivity(intent);
    }
    public static void startCollectActivity(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }


    public static void startProfileSection5(Context context, int uid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_TOPICS, uid, 0, null, null, null);
    }

    public static void startProfileSection6(Context context, int uid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_REPLIES, uid, 0, null, null, null);
    }

    public static void startProfileSection7(Context context, int uid) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_WAVES, uid, 0, null, null, null);
    }

    public static void startProfileSection8(Context context, int uid, int showType) {
        startPersonalProfile(context, NPersonalProfileActivity.NAV_ACTION_TO_AAF, uid, showType, null, null, null);
    }

    /**
     * Shared by the startProfileSection wrappers. navTo picks the section, from 1 to 8, and uid 0
     * is used where no user is given. from, hardware_name and hw_pid go on through
     * putProfileExtras, as in startNewPersonalProfile.
     */
    private static void startPersonalProfile(Context context, int navTo, int uid, int showType, String hardware_name, String hw_pid, String from) {
        // The three EX_KEY extras are always set, even when 0. Only the strings that follow are
        // conditional.
        Intent intent = new Intent(context, NPersonalProfileActivity.class);
        intent.putExtra("EX_KEY_UID", uid);
        intent.putExtra("EX_KEY_SHOW_TYPE", showType);
        intent.putExtra("EX_KEY_NAV_TO", navTo);
        putProfileExtras(intent, from, hardware_name, hw_pid);
        addNewTaskFlag(context, intent);
        context.startActivity(intent);
    }


    /**
     * Compares by identity with the application context, the one context here that is not an
     * activity. Any other context gets no flag.
     */
    private static void addNewTaskFlag(Context context, Intent intent) {
        if (context == App.getAppContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }


    /**
     * The component is built from the application context, but the start uses the caller's
     * context.
     */
    public static void startTopicEdit(Context context, String type, SeftWaveModel.RecordBean model) {
        Intent intent = new Intent(App.getAppContext(), TopicEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("seftWaveModel", model);
        context.startActivity(intent);
    }

    /**
     * record_id + "" sends a null id as "null". A new, empty UserNameModel is always sent under
     * usernamemodel.
     */
    public static void startSeftWaveEdit(Context context, String record_id, String content, boolean updata_profile) {
        Intent intent = new Intent(context, SeftWaveEditActivity.class);
        intent.putExtra("record_id", record_id + "");
        intent.putExtra("name", content);
        intent.putExtra("visible", updata_profile);
        Bundle bundle = new Bundle();
        bundle.putSerializable("usernamemodel", new UserNameModel());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * topicId is sent as text, while type and topic_type are ints; topic_type is fixed.
     */
    public static void startTopicWithType(Context context, int topicId, int type) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic_id", topicId + "");
        intent.putExtra("type", type);
        intent.putExtra("topic_type", 2147483646);
        context.startActivity(intent);
    }

    public static void startPersionalProfileEdit(Context context, int updata_profile, int uid) {
        Intent intent = new Intent(context, PersionalProfileEditActivity.class);
        intent.putExtra("state", updata_profile);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    /**
     * A null code becomes "", so address_code is always present.
     */
    public static void startAdressCountry(Context context, String code) {
        Intent intent = new Intent(context, AdressCountry.class);
        intent.putExtra("address_code", code == null ? "" : code);
        context.startActivity(intent);
    }

    public static void startNMessageCentral(Context context, int navTo) {
        Intent intent = new Intent(context, NMessageCentralActivity.class);
        intent.putExtra("EX_KEY_NAV_TO", navTo);
        context.startActivity(intent);
    }


    public static void startSeftFans(Context context, int uid) {
        Intent intent = new Intent(context, SeftFansActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    public static void startSeftFollowing(Context context, int uid) {
        Intent intent = new Intent(context, SeftFollowingActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    public static void startTopicType3(Context context, int topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic_id", topicId + "");
        intent.putExtra("type", 0);
        intent.putExtra("topic_type", 3);
        context.startActivity(intent);
    }

    /**
     * topic_id is sent as text here; startCommentActivity sends it as an int.
     */
    public static void startNotificationsReply(Context context, int topicId, String content_url) {
        Intent intent = new Intent(context, NotificationsReplyActivity.class);
        intent.putExtra("topic_id", topicId + "");
        intent.putExtra("content_url", content_url);
        context.startActivity(intent);
    }

    /**
     * topic_id goes as an int and type is always 1. The task flag depends on whether context is
     * the application context.
     */
    public static void startCommentActivity(Context context, int topicId, int reply_id, String content_url) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("content_url", content_url);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("reply_id", reply_id);
        addNewTaskFlag(context, intent);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * reply_id is sent under record_id, together with a fixed intentType string.
     */
    public static void startSeftWave(Context context, int reply_id, int uid) {
        Intent intent = new Intent(context, SeftWaveActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("record_id", reply_id);
        intent.putExtra("intentType", "HistoryNotificationsActivity");
        addNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    /**
     * Opens the web view in advertisement mode with sharing turned off.
     */
    public static void startWebViewAdvertisement(Context context, String jumpUrl) {
        Intent intent = new Intent();
        intent.putExtra("type", "advertisement");
        intent.putExtra("url", jumpUrl);
        intent.putExtra("shareIt", false);
        addNewTaskFlag(context, intent);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes the login-checked path with no shared element.
     */
    public static void startChatActivity(Context context, UserNameModel model) {
        startChatActivity(context, model, false);
    }

    /**
     * Builds the chat Intent from the application context, then adds extras in this order: hxid,
     * the converted user model, the model id under INTENT_KEY_PAGER_FROM, and then every entry of
     * every map. A map entry with the same key as an earlier extra replaces it, and intentState
     * set afterwards replaces any map value.
     */
    public static void startChatActivity(Context context, UserNameModel model, boolean is_supei, View element, Map<String, String>... intentExtraStrs) {
        Intent intent = new Intent(App.getAppContext(), ChatActivity.class);
        intent.putExtra("userId", model.getHxid());
        intent.putExtra("model", AccountStore.toUserModel(model));
        intent.putExtra(INTENT_KEY_PAGER_FROM, model.getId());
        if (intentExtraStrs != null && intentExtraStrs.length > 0) {
            for (Map<String, String> map : intentExtraStrs) {
                for (Map.Entry<String, String> item : map.entrySet()) {
                    intent.putExtra(item.getKey(), item.getValue());
                }
            }
        }
        // Speed-match opens also call IMMessageUtils.deleteConversation2 with the hxid before the
        // screen starts.
        if (is_supei) {
            intent.putExtra("intentState", "IM_SUPEI");
            IMMessageUtils.deleteConversation2(model.getHxid());
        }
        // Groups and conversations are loaded into the chat client before the chat screen opens.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        // A shared-element transition needs both an Activity context and a view. Without them, a
        // plain start is used.
        if (context != null && context instanceof Activity && element != null) {
            AppLogger.debug(TAG, "navToChartIntent...");
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation((Activity) context,
                            element,
                            StringUtils.getFormattedString(R.string.quick_match_to_chart_transition_name));
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Time of the last throttled chat open, in milliseconds. It is shared by all callers and
     * starts at 0, so the first call always opens.
     */
    private static long lastChatOpenTime = 0;
    public static final String INTENT_KEY_PAGER_FROM = "intentkey_pagerfrom";

    /**
     * Opens chat at most once per second. For example, if the last open was at 10,000 ms, a call
     * at 10,800 is dropped and a call at 11,001 goes through. The time is recorded only when a
     * screen actually opens.
     */
    public static void startChatActivityThrottled(Context context, int pagerFrom, boolean is_supei) {
        if (lastChatOpenTime == 0 || (System.currentTimeMillis() - lastChatOpenTime > 1000)) {
            Intent intent = new Intent(App.getAppContext(), ChatActivity.class);
            intent.putExtra(INTENT_KEY_PAGER_FROM, pagerFrom);
            if (is_supei) {
                intent.putExtra("intentState", "IM_SUPEI");
            }
            context.startActivity(intent);
            lastChatOpenTime = System.currentTimeMillis();
        }
    }

    public static void updateSpeedMatchConversation(int user_id, boolean value, String conversationId) {
        IMSuPeiExtendModel lModel = null;
        // A missing conversation makes this method do nothing, and an empty ext field counts as
        // having no parsed data.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null && !conversation.getExtField().isEmpty()) {
            lModel = parseExtModel(conversation.getExtField());
        }
        // The field is rewritten only when no parsed ALSALOR data exists or the flag differs. For
        // example, if the stored flag is true and value is true, nothing is written even when
        // user_id differs.
        if (conversation != null && (lModel == null || lModel.ALSALOR == null || lModel.ALSALOR.is_speed_macth_conversation != value)) {
            IMSuPeiExtendModel model = new IMSuPeiExtendModel();
            IMSuPeiExtendModel.ALSALORBean extBean = new IMSuPeiExtendModel.ALSALORBean();
            extBean.user_id = user_id;
            extBean.is_speed_macth_conversation = value;
            model.ALSALOR = extBean;
            Gson gson = new Gson();
            // Replaces the whole ext field with JSON holding only the ALSALOR object, so any other
            // ext content is dropped.
            conversation.setExtField(gson.toJson(model));
        }
    }

    /**
     * Returns false when the conversation is missing, its ext field is empty, or it has no ALSALOR
     * object.
     */
    public static boolean isSpeedMatchConversation(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null && !conversation.getExtField().isEmpty()) {
            IMSuPeiExtendModel model = parseExtModel(conversation.getExtField());
            if (model != null && model.ALSALOR != null) {
                return model.ALSALOR.is_speed_macth_conversation;
            }
        }
        return false;
    }

    /**
     * Parses the ext JSON into IMSuPeiExtendModel with Gson, and null input gives null. Gson
     * throws JsonSyntaxException on malformed JSON; neither this method nor its two callers here
     * catch it.
     */
    public static IMSuPeiExtendModel parseExtModel(String extField) {
        IMSuPeiExtendModel imSuPeiExtendModel = null;
        if (extField != null) {
            Gson gson = new Gson();
            java.lang.reflect.Type my = new TypeToken<IMSuPeiExtendModel>() {
            }.getType();
            imSuPeiExtendModel = gson.fromJson(extField, my);
        }
        return imSuPeiExtendModel;
    }

    public static void startChatActivity(Context context, UserNameModel model, boolean is_supei) {
        startChatWithLoginCheck(context, model, is_supei, null);
    }

    /**
     * A null model does nothing. A model with an empty hxid shows a tip toast and stops, because
     * that id is what the chat screen receives as userId.
     */
    public static void startChatWithLoginCheck(final Context context, UserNameModel model, boolean is_supei, View element) {
        if (model != null) {
            if (TextUtils.isEmpty(model.getHxid())) {
                ToastUtil.showStyledToast(StringUtils.getFormattedString(R.string.strid_im_chat_version_low_tip), context);
                return;
            }

            if (EMClient.getInstance().isLoggedInBefore()) {
                startChatActivity(context, model, is_supei, element);
            } else {
                // When the chat client has no previous login, it switches to the signed-in
                // user's own hxid account first. Both branches then open the chat.
                IMManager.getInstance().switchAccount(AccountStore.loadUserName(AccountStore.getUid(), context).getHxid());
                startChatActivity(context, model, is_supei, element);
            }

        }
    }

    /**
     * Opens the web view in question mode, with no URL extra.
     */
    public static void startQuestionWebView(Context context) {
        Intent intent = new Intent();
        intent.putExtra("type", "question");
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    public static void startQuickMatch(Context context) {
        context.startActivity(new Intent(context, com.alsalor.misio.match.QuickMatchActivity.class));
    }


    /**
     * Its fields match the arguments of startNPlayActivity and are package-private.
     */
    public static class PlayParams {
        Integer state;
        byte[] data;
        Integer recordId;
        Boolean active;
        String recordLength;
        String id;
        Integer version;
        Integer authorUid;
        Integer skinId;
    }
}
