/*
 * Static helpers that keep the signed-in account's state on the device. The uid, token, guest
 * flag, message count, banner and monster lists and a health record are read and written as
 * preference strings, with lists and models stored as Gson JSON. User rows come from UserNameDao,
 * and each call opens and closes its own DAO; toUserModel converts such a row into the chat
 * library's UserModel. The period record is kept per uid: savePeriod compares the incoming record
 * with the stored one and, when the stored one is newer, starts the period sync service instead of
 * writing. The only in-memory state is the static tokenDialog reference, which is replaced on each
 * showTokenExpiredDialog call.
 */
package com.alsalor.misio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.UserModel;
import com.alsalor.misio.LoginActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.UserNameModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountStore {

    /**
     * Suffix of the period key, with the uid prepended, so uid 42 reads and writes
     * 42SP_KEY_LOCAL_PERIOD_RECORD and each account keeps its own record.
     */
    public static final String KEY_LOCAL_PERIOD_RECORD = "SP_KEY_LOCAL_PERIOD_RECORD";
    /**
     * Dialog most recently built by showTokenExpiredDialog; it is reset to null when that dialog's
     * window detaches.
     */
    private static Dialog tokenDialog;

    public static BaseMsg<MonsterListModel> getMonsterList() {
        BaseMsg<MonsterListModel> baseMsg = null;
        // Returns null when nothing is stored under KEY_MONSTER_LIST; otherwise the JSON is parsed
        // back into the generic envelope through a TypeToken, so the inner MonsterListModel type
        // survives erasure.
        String result = new VdiskPreferences().getString(KEY_MONSTER_LIST);
        if (result != null) {
            baseMsg = new Gson().fromJson(result, new TypeToken<BaseMsg<MonsterListModel>>() {
            }.getType());
        }

        return baseMsg;

    }

    public static BaseMsg<List<MonsterConfigModel>> getMonsterConfigList() {
        BaseMsg<List<MonsterConfigModel>> baseMsg = null;
        // Same pattern as getMonsterList, under the literal key MonsterConfigModel, with the list
        // element type captured by the TypeToken.
        String result = new VdiskPreferences().getString("MonsterConfigModel");
        if (result != null) {
            baseMsg = new Gson().fromJson(result, new TypeToken<BaseMsg<List<MonsterConfigModel>>>() {
            }.getType());
        }

        return baseMsg;

    }

    public static UserNameModel loadUserName(int uid, Context context) {
        // The DAO must be opened before getById and is closed right after, so each lookup holds
        // the database only for its own query; the result of getById is handed back unchanged.
        UserNameDao dao = new UserNameDao(context);
        dao.open();
        UserNameModel model = dao.getById(uid);
        dao.close();
        return model;
    }

    /**
     * Returns null for a null row; otherwise copies the profile fields into a new UserModel,
     * deriving age and zodiac from the birthday and the address through PlaceNameUtils from the
     * address code and city.
     */
    public static UserModel toUserModel(UserNameModel userNameModel) {
        UserModel userModel = null;
        if (userNameModel != null) {
            userModel = new UserModel();
            userModel.userName = userNameModel.getNickname();
            userModel.sexuality = userNameModel.getSexuality();
            userModel.headPhotoUrl = userNameModel.getAvatar();
            userModel.is_following = userNameModel.getIs_following();
            userModel.is_follower = userNameModel.getIs_follower();
            userModel.userId = userNameModel.getId();
            userModel.notification = userNameModel.getIm_remind();
            userModel.greeted = userNameModel.isIs_greeted();
            userModel.hxId = userNameModel.getHxid();
            userModel.userType = userNameModel.getType();
            userModel.age = StringUtils.getAge(userNameModel.getBirthday());
            userModel.address = PlaceNameUtils.getCityNameOrDefault(userNameModel.getAddress_code(), userNameModel.getCity());
            // Distance is always set to an empty string here.
            userModel.distance = "";
            userModel.constellation = StringUtils.getZodiac(userNameModel.getBirthday());
            userModel.signature_sound_duration = userNameModel.signature_sound_duration;
            userModel.signature_sound = userNameModel.signature_sound;

            userModel.monsters = new ArrayList<>();
            Set<Object> monsterSet = new HashSet<>();
            if (userNameModel.getMonster_list() != null) {
                for (MonsterListBean monsterBean : userNameModel.getMonster_list()) {
                    if (monsterBean != null) {
                        if (!monsterSet.contains(monsterBean.getMonster())) {
                            monsterSet.add(monsterBean.getMonster());
                            userModel.monsters.add(new UserModel.MonsterInfo(
                                    monsterBean.getMonster(),
                                    Uri.parse("res:///" + MonsterIcons.getIconRes(monsterBean.getMonster())).toString()
                            ));
                        }
                    }
                }
            }
        }

        return userModel;
    }

    /**
     * Updates im_remind for the uid through the application context, opening and closing the DAO
     * around the single update.
     */
    public static void saveUserIntPair(int uid, int im_remind) {
        UserNameDao dao = new UserNameDao(App.getAppContext());
        dao.open();
        dao.updateImRemind(uid, im_remind);
        dao.close();
    }

    /**
     * Same open, update and close sequence as saveUserIntPair, but it writes the avatar and uses
     * the caller's context.
     */
    public static void saveUserStringPair(int uid, String avatar, Context context) {
        UserNameDao dao = new UserNameDao(context);
        dao.open();
        dao.updateAvatar(uid, avatar);
        dao.close();
    }


    public static void setUid(int uid) {
        new VdiskPreferences().putInt("uid", uid);
    }

    public static int getUid() {
        return new VdiskPreferences().getInt("uid");
    }

    public static void setToken(String token) {
        new VdiskPreferences().putString("token", token);
    }

    public static String getToken() {
        return new VdiskPreferences().getString("token");
    }

    public static void setGuest(boolean isGuest) {
        new VdiskPreferences().putBoolean("guest", isGuest);
    }

    public static boolean isGuest() {
        return new VdiskPreferences().getBoolean("guest", false);
    }

    /**
     * An empty or null key short-circuits to an empty string without touching preferences.
     */
    public static String getValue(String key) {
        if (TextUtils.isEmpty(key)) return "";
        return new VdiskPreferences().getString(key);
    }

    /**
     * Empty or null keys are ignored, so nothing is ever written under them.
     */
    public static void putValue(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        new VdiskPreferences().putString(key, value);
    }

    public static void setMessageCount(int count) {
        new VdiskPreferences().putInt("message", count);
    }

    public static int getMessageCount() {
        return new VdiskPreferences().getInt("message");
    }


    /**
     * True when getValue(key) is anything but the empty string; an empty key therefore always
     * gives false.
     */
    public static boolean hasValue(String key) {
        return !AccountStore.getValue(key).equals("");
    }

    /**
     * Each argument goes to its own preference key rather than into one JSON object, including
     * versionName and hwSv.
     */
    public static void saveHealthRecord(String recordFavour, String tightness, String duration,
                                        String temperature, String points, String createTime, String versionName, String hwSv) {
        VdiskPreferences preferences = new VdiskPreferences();

        preferences.putString("record_favour", recordFavour);
        preferences.putString("tightness", tightness);
        preferences.putString("duration", duration);
        preferences.putString("temperature", temperature);
        preferences.putString("points", points);
        preferences.putString("create_time", createTime);
        preferences.putString("versionName", versionName);
        preferences.putString("hwSv", hwSv);
    }

    /**
     * Blanks the six record fields with empty strings; versionName and hwSv keep their last saved
     * values.
     */
    public static void clearHealthRecord() {
        VdiskPreferences preferences = new VdiskPreferences();

        preferences.putString("record_favour", "");
        preferences.putString("tightness", "");
        preferences.putString("duration", "");
        preferences.putString("temperature", "");
        preferences.putString("points", "");
        preferences.putString("create_time", "");
    }

    /**
     * Performs the same six writes as clearHealthRecord.
     */
    public static void resetHealthRecord() {
        VdiskPreferences preferences = new VdiskPreferences();
        preferences.putString("record_favour", "");
        preferences.putString("tightness", "");
        preferences.putString("duration", "");
        preferences.putString("temperature", "");
        preferences.putString("points", "");
        preferences.putString("create_time", "");
    }

    /**
     * Guests never have a local period, so null is returned before any lookup. Null also comes
     * back for an empty record, or for JSON Gson cannot parse, because that exception is printed
     * and swallowed.
     */
    public static HealthModel getLocalPeriod() {
        HealthModel temp = null;
        if (isGuest()) {
            return temp;
        }
        // Reads through App's sp store rather than VdiskPreferences, under the per-uid key.
        String record = App.getInstance().sp.getString(getUid() + KEY_LOCAL_PERIOD_RECORD);
        if (TextUtils.isEmpty(record)) {
            return temp;
        }
        try {
            temp = new Gson().fromJson(record, HealthModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * True only when a local record exists and its recorded_at, parsed as a long, is greater than
     * the incoming one. Local 200 against incoming 150 gives true; 150 against 200, or equal
     * values, give false. period must be non-null because its recorded_at is read.
     */
    public static boolean isNewPeriod(HealthModel period) {
        HealthModel localPeriod = AccountStore.getLocalPeriod();
        if (localPeriod != null) {
            long localPeriodRecord = ParseUtils.parseLong(localPeriod.recorded_at);
            long NewPeriodRecord = ParseUtils.parseLong(period.recorded_at);
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "isNewPeriod:" + localPeriodRecord + ":" + NewPeriodRecord);
            if (localPeriodRecord > NewPeriodRecord) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the period with only the guest and null checks; unlike savePeriod, it does not
     * compare it against the stored record first.
     */
    public static void saveLocalPeriod(HealthModel period) {
        AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriodToLocal:" + period);
        if (isGuest()) {
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriodToLocal:" + "isGuest:" + "return;");
            return;
        }
        if (period == null) {
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriodToLocal:" + "null:" + "return;");
            return;
        }

        try {
            String value = new Gson().toJson(period);
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2461" + "savePeriodToLocal:" + "save:" + value);
            App.getInstance().sp.putString(getUid() + KEY_LOCAL_PERIOD_RECORD, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void savePeriod(HealthModel period) {
        AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriod:" + period);
        if (isGuest()) {
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriod:" + "isGuest:" + "return;");
            return;
        }
        if (period == null) {
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2460" + "savePeriod:" + "null:" + "return;");
            return;
        }
        // When the stored record is newer than the incoming one, the local copy is kept and the
        // sync service is started instead, so an older record never replaces a newer local one.
        if (isNewPeriod(period)) {
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2461" + "savePeriod:" + "isNewLocalPeriod:" + "syn...");
            App.getInstance().startSynPeriodDataService();
            return;
        }

        try {
            String value = new Gson().toJson(period);
            AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + "\u2461" + "savePeriod:" + "save:" + value);
            App.getInstance().sp.putString(getUid() + KEY_LOCAL_PERIOD_RECORD, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the last entry of the stored period's parseRecord list. It returns null for a guest,
     * for no stored period, or for a null or empty list. parseRecord is called anew for each check
     * and for the lookup.
     */
    public static String readLastPeriod() {
        String temp = null;

        HealthModel period = getLocalPeriod();

        if (period != null && period.parseRecord() != null && !period.parseRecord().isEmpty()) {
            temp = period.parseRecord().get(period.parseRecord().size() - 1);
        }

        AppLogger.debug(ACCOUNT_TAG, SYN_PERIOD_TAG + ":" + "readPeriodLast:" + temp);
        return temp;
    }


    /**
     * Log tag and marker used on every period-sync debug line in this class.
     */
    public static final String ACCOUNT_TAG = "AccountManage";
    public static final String SYN_PERIOD_TAG = "[TAG_SYN_PERIOD]";
    /**
     * Preference key read by getMonsterList.
     */
    public static final String KEY_MONSTER_LIST = "monsterList";


    /**
     * Both navigate helpers only show msg as a toast through ToastUtil.
     */
    public static void navigateWithId(int id, Context context, String msg) {
        ToastUtil.showToast(msg, context);
    }


    public static void navigateWith(Context context, String msg) {
        ToastUtil.showToast(msg, context);
    }

    /**
     * token过期时，启动登陆页面
     */
    public static void startLoginOnExpire(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("TokenExpire", true);
        context.startActivity(intent);
    }

    /**
     * token过期时, 弹出提示
     */
    public static void showTokenExpiredDialog(Context context) {
        // Each call dismisses the previous dialog, builds a new one and holds the static reference
        // only while its window is attached.
        if (tokenDialog != null && tokenDialog.isShowing()) {
            tokenDialog.dismiss();
        }
        final Dialog dialog = new Dialog(context, R.style.MDialog);
        tokenDialog = dialog;
        tokenDialog.setContentView(R.layout.dialog);
        tokenDialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A later call may already have replaced tokenDialog with a newer dialog; this
                // identity check stops the old dialog's detach from clearing that newer reference.
                if (tokenDialog == dialog) {
                    tokenDialog = null;
                }
            }
        });
        View RL_Token = tokenDialog.findViewById(R.id.rl_token);
        View RL_Token_Btn = tokenDialog.findViewById(R.id.rl_token_btn);
        RL_Token.setVisibility(View.VISIBLE);
        // Outside touches are ignored, which leaves the rl_token_btn button, and its call to
        // App.exit, as the dialog's action.
        tokenDialog.setCanceledOnTouchOutside(false);
        RL_Token_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().exit();
            }
        });
        tokenDialog.show();
    }


    /**
     * Resolves the drawable id for the name through MonsterIcons, the same mapping toUserModel
     * uses for its icon URIs.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        return ContextCompat.getDrawable(context, MonsterIcons.getIconRes(name));
    }

    public static void setBanner(String banner) {
        new VdiskPreferences().putString("banner", banner);
    }

    /**
     * Malformed banner JSON is caught and printed, which leaves null as the result; null is also
     * returned when nothing is stored under banner.
     */
    public static BaseMsg<List<BannerModel>> getBannerList() {
        BaseMsg<List<BannerModel>> baseMsg = null;
        String result = new VdiskPreferences().getString("banner");
        if (result != null) {

            try {
                baseMsg = new Gson()
                        .fromJson(result, new TypeToken<BaseMsg<List<BannerModel>>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return baseMsg;
    }
}
