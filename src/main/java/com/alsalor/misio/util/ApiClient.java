package com.alsalor.misio.util;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.model.AvatarUploadModel;
import com.alsalor.misio.model.GuestModel;
import com.alsalor.misio.model.HealthListModel;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.net.RetrofitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Blocking REST calls for the screens that load in an AsyncTask: each method runs the Retrofit
 * call of RetrofitHelper on the calling (background) thread and returns the reply in the shape
 * that screen reads. The session token and the device code are added here.
 */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public BaseMsg<List<NotificationsModel>> getNotifications(int page) {
        return RetrofitHelper.getNotificationApi()
                .getNotificationsModels(page, AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
    }

    /**
     * The "feed" messages (the history list), in the NotificationsModel shape of getNotifications.
     */
    public BaseMsg<List<NotificationsModel>> getHistoryMessages(int page) {
        BaseMsg<List<NV2MessageModel>> msg = RetrofitHelper.getNotificationApi()
                .getMessageListByCategory("feed", page, AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
        BaseMsg<List<NotificationsModel>> result = new BaseMsg<>();
        result.status = msg.status;
        result.message = msg.message;
        if (msg.data != null) {
            result.data = new ArrayList<>();
            for (NV2MessageModel item : msg.data) {
                NotificationsModel model = new NotificationsModel();
                model.id = item.getId();
                model.author_id = item.getSender_id();
                model.author_name = item.getSender_name();
                model.content_id = item.getContent_id() + "";
                model.type = item.getType();
                model.msg = item.getMsg();
                model.is_readed = item.isIs_readed();
                model.pend_type = item.getPend_type();
                model.is_accessible = item.getIs_accessible();
                model.created_at = item.getCreated_at();
                model.updated_at = item.getUpdated_at();
                result.data.add(model);
            }
        }
        return result;
    }

    public BaseMsg<UserNameModel> getUserInfo(int uid, int viewer) {
        return RetrofitHelper.getUserApi().getUserData(uid, viewer).toBlocking().first();
    }

    /**
     * The signed-in user's own profile.
     */
    public BaseMsg<UserNameModel> getCurrentUser() {
        return RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
    }

    /**
     * Phone or e-mail sign-in; accountType is "phone" or "email".
     */
    public BaseMsg<UserNameModel> login(String account, String password, String accountType, String uuid) {
        boolean email = "email".equals(accountType);
        return toUser(RetrofitHelper.getLoginApi().login(email ? null : account, email ? account : null,
                password, accountType, uuid).toBlocking().first());
    }

    public BaseMsg<UserNameModel> thirdPartyLogin(String openId, String accessToken, String platform) {
        return toUser(RetrofitHelper.getLoginApi().thirdpartylogin(openId, accessToken, platform,
                MiscUtils.getDeviceCode()).toBlocking().first());
    }

    public BaseMsg<MonsterListModel> getMonsterList(int uid) {
        return RetrofitHelper.getUserApi().getUserAdoptMonsters(uid, uid).toBlocking().first();
    }

    public BaseMsg<SettingModel> getSettings() {
        return RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
    }

    /**
     * The motion reminder settings (the setting id is the server's row of the signed-in user).
     */
    public BaseMsg updateSetting(int settingId, int motionRemind, String motionRemindTime, int motionRemindRate) {
        return RetrofitHelper.getSettingInfoApi().settingUpDate2(AccountStore.getToken(), MiscUtils.getDeviceCode(),
                motionRemind, motionRemindRate, motionRemindTime).toBlocking().first();
    }

    /**
     * Community figures shown to guests and on the hardware tab.
     */
    public GuestModel getGuestInfo() {
        return RetrofitHelper.getLoginApi().refreshTidyHeartBeat().toBlocking().first();
    }

    public HealthListModel getHealthList() {
        BaseMsg<List<RecordModel>> msg = RetrofitHelper.getHealthApi()
                .getHealthSelfList(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
        HealthListModel result = new HealthListModel();
        result.setStatus(ParseUtils.parseInt(msg.status));
        result.setMessage(msg.message);
        result.setData(msg.data == null ? null : new ArrayList<>(msg.data));
        return result;
    }

    /**
     * The stored period record, with the reply's status and message on it.
     */
    public HealthModel getHealth() {
        BaseMsg<HealthModel> msg = RetrofitHelper.getHealthApi()
                .calendarShowMore(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
        HealthModel result = msg.data != null ? msg.data : new HealthModel();
        result.status = ParseUtils.parseInt(msg.status);
        result.message = msg.message;
        return result;
    }

    /**
     * Profile fields of the signed-in user; city and address follow from addressCode on the
     * server, the three nulls are fields this screen does not set.
     */
    public SuccessModel updateUserInfo(String nickname, String birthday, String city, String address,
                                       String bloodType, Float height, Float weight, String signature,
                                       String addressCode, String token) {
        return RetrofitHelper.getUserApi().updateUser(nickname, birthday, null, null, signature, null,
                addressCode, token, MiscUtils.getDeviceCode()).toBlocking().first();
    }

    /**
     * Uploads the picture at path as the new avatar. The progress listener is not called.
     */
    public AvatarUploadModel uploadAvatar(String path, CustomMultiPartEntity.ProgressListener listener) {
        File file = new File(path);
        MultipartBody.Part avatar = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        BaseMsg<AvatarUploadModel> msg = RetrofitHelper.getUserApi().avatarUpload(avatar,
                RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken()),
                RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode())).toBlocking().first();
        AvatarUploadModel result = msg.data != null ? msg.data : new AvatarUploadModel();
        result.status = ParseUtils.parseInt(msg.status);
        result.message = msg.message;
        return result;
    }

    public BaseMsg collectWave(String waveId, String attention) {
        return RetrofitHelper.getUserApi().collectWave(waveId, attention, AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().first();
    }

    public BaseMsg cancelCollectWave(String waveId, String attention) {
        return RetrofitHelper.getUserApi().uncollectWave(waveId, attention, AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().first();
    }

    /**
     * The login reply {token, id, login_mode} as the user model these screens read it.
     */
    private static BaseMsg<UserNameModel> toUser(BaseMsg<LoginModel> msg) {
        BaseMsg<UserNameModel> result = new BaseMsg<>();
        result.status = msg.status;
        result.message = msg.message;
        if (msg.data != null) {
            result.data = new UserNameModel();
            result.data.setId(msg.data.id);
            result.data.setToken(msg.data.token);
            result.data.setLogin_mode(msg.data.login_mode);
        }
        return result;
    }
}
