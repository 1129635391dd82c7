/*
 * Implements the play screen's data contract with Retrofit requests and local DAO writes, plus
 * static PlayActions that chain them. uploadWithCallback sends the recording as a multipart form;
 * on status "200" with data, it then posts a favour request for the new record id. favourRecord
 * posts a favour and, for position 3, refetches the record and copies its favourite count, uses
 * and favouring users into SeftWaveDao or ActiveDao. The chains' side effects are the small Action
 * classes of this package, and errors end in UploadErrorAction or PrintErrorAction.
 */
package com.alsalor.misio.nplay;

import android.content.Intent;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.LogoutEvent;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.ActiveUpdataModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2UploadPlayDataRsp;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class NPlayDataCenter implements NPlayContract.DataCenter {

    /**
     * Log tag, also sent as the intentType extra of the SEFTWAVE_UPDATA broadcast.
     */
    public static final String TAG = "NPlayDataCenter";

    /**
     * Builds a multipart upload: the file becomes the "record" part named after the file. Every
     * other value becomes a text part, including the account token, the device code and the
     * PlayRecordAnalysisBean counters. Numbers become strings by concatenation, so a highCount of
     * 3 is sent as "3".
     */
    @Override
    public Observable<BaseMsg<NV2UploadPlayDataRsp>> uploadPlayData(UploadParams uploadParams) {
        final File file = uploadParams.file;
        final String recordName = uploadParams.recordName;
        final String desc = uploadParams.desc;
        final String length = uploadParams.length;
        final String extra = uploadParams.extra;
        final String mode = uploadParams.mode;
        final long time = uploadParams.time;
        final String productId = uploadParams.productId;
        final String skinId = uploadParams.skinId + "";
        final String monster = uploadParams.monster;
        final String version = uploadParams.version;
        final NPlayPresenter.PlayRecordAnalysisBean stats = uploadParams.stats;
        // Uses the same multipart/form-data media type as the text parts built by createBody.
        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("record", file.getName(), uploadFile);
        // An initial capacity of 50 leaves room for the 22 form fields put below without resizing.
        HashMap<String, RequestBody> map = new HashMap<>(50);
        map.put("token", createBody(AccountStore.getToken()));
        map.put("uuid", createBody(MiscUtils.getDeviceCode()));
        map.put("desc", createBody(desc));
        map.put("record_length", createBody(length));
        map.put("record_name", createBody(recordName));
        map.put("record_version", createBody(version));
        map.put("record_monster", createBody(monster));
        map.put("record_product_id", createBody(productId));
        map.put("record_skin_id", createBody(skinId));
        map.put("play_immersive_time", createBody(stats.touchCount + ""));
        map.put("play_mode_one_time", createBody(stats.eight1Count + ""));
        map.put("play_mode_two_time", createBody(stats.eight2Count + ""));
        map.put("play_mode_three_time", createBody(stats.eight3Count + ""));
        map.put("play_mode_four_time", createBody(stats.eight4Count + ""));
        map.put("play_mode_five_time", createBody(stats.eight5Count + ""));
        map.put("play_mode_six_time", createBody(stats.eight6Count + ""));
        map.put("play_mode_seven_time", createBody(stats.eight7Count + ""));
        map.put("play_mode_eight_time", createBody(stats.eight8Count + ""));
        map.put("play_high_mode_time", createBody(stats.highCount + ""));
        map.put("play_switch_time", createBody(stats.changeCount + ""));
        map.put("play_weak_shake_time", createBody(stats.weekCount + ""));
        map.put("play_strong_shake_time", createBody(stats.strongCount + ""));
        // The map holds the text parts and body holds the file part; AsyncSchedulers'
        // asyncTransformer is composed onto the request before it is returned.
        return RetrofitHelper.getPlayApi().upLoadPlay(map, body).compose(AsyncSchedulers.<BaseMsg<NV2UploadPlayDataRsp>>asyncTransformer());
    }

    /**
     * Wraps a string as a multipart text part; every text field of uploadPlayData goes through
     * here.
     */
    public RequestBody createBody(String desc) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), desc);
    }

    /**
     * Fetches one record by id for the current uid and reshapes it: status and message are copied,
     * and the data is converted with BeanConverter.aumFrom. A null response maps to a new, empty
     * BaseMsg rather than an error, so UpdateUserFavAction's status check simply skips it.
     */
    @Override
    public Observable<BaseMsg<ActiveUpdataModel>> updateActiveRecord(int params) {
        return RetrofitHelper.getPlayApi().getAppointWaveBean(params, AccountStore.getUid())
                .map(new Func1<BaseMsg<ActiveModel.RecordBean>, BaseMsg<ActiveUpdataModel>>() {
                    @Override
                    public BaseMsg<ActiveUpdataModel> call(BaseMsg<ActiveModel.RecordBean> recordBeanBaseMsg) {
                        BaseMsg<ActiveUpdataModel> newMsg = new BaseMsg<>();
                        if (recordBeanBaseMsg != null) {
                            newMsg.status = recordBeanBaseMsg.status;
                            newMsg.message = recordBeanBaseMsg.message;
                            newMsg.data = BeanConverter.aumFrom(recordBeanBaseMsg.data);
                        }
                        return newMsg;
                    }
                }).compose(AsyncSchedulers.<BaseMsg<ActiveUpdataModel>>asyncTransformer());
    }

    /**
     * Token and device code are read when this method runs, so the request carries whichever
     * account is stored at that moment.
     */
    @Override
    public Observable<SuccessModel> favourPlayRecord(int type, int isFavour, int duration) {
        String token = AccountStore.getToken();
        String uuid = MiscUtils.getDeviceCode();
        return RetrofitHelper.getPlayApi().favourPlayRecord(type, uuid, token, isFavour, duration)
                .compose(AsyncSchedulers.<SuccessModel>asyncTransformer());
    }

    /**
     * Adds one to the stored user's favourite count and writes it back through UserNameDao, so a
     * stored 5 becomes 6. If reading the count throws, or no user is stored, 2 is written instead.
     */
    @Override
    public void increateLocalSelfFavCount() {
        AppLogger.debug(TAG, "increateLocalSelfFavCount");
        UserNameModel userNameModel;
        int userFav;
        userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        if (userNameModel != null) {
            try {
                userFav = Integer.valueOf(userNameModel.getUser_favours()) + 1;
            } catch (Exception e) {
                e.printStackTrace();
                userFav = 2;
            }
        } else {
            userNameModel = new UserNameModel();
            userFav = 2;
        }
        if (userNameModel != null) {
            userNameModel.setUser_favours(userFav);
            // The DAO is opened, updated and closed within each call; nothing keeps it open
            // between calls.
            UserNameDao userNameDao = new UserNameDao(App.getAppContext());
            userNameDao.open();
            userNameDao.update(userNameModel);
            userNameDao.close();
        }

    }

    /**
     * Copies refetched counts into local storage, and does nothing when the message or its data is
     * null. centerSelectPosition is a record id here, because UpdateUserFavAction passes
     * favourRecord's type argument through it.
     */
    @Override
    public void updateLocalUserFav(BaseMsg<ActiveUpdataModel> activeUpdataModel, boolean fromActives, int centerSelectPosition) {
        AppLogger.debug(TAG, "updateLocalUserFav");
        if (activeUpdataModel != null && activeUpdataModel.data != null) {
            if (!fromActives) {
                SeftWaveDao dao = new SeftWaveDao(App.getAppContext());
                dao.open();
                // The same record id is looked up under two kinds, 1 and 2, and each copy that is
                // found is updated under its own kind.
                SeftWaveModel.RecordBean model1 = dao.queryById(centerSelectPosition + "", 1);
                SeftWaveModel.RecordBean model2 = dao.queryById(centerSelectPosition + "", 2);
                if (model1 != null) {
                    model1.record_favour = activeUpdataModel.data.record_favours;
                    model1.use = activeUpdataModel.data.record_uses;
                    // The favouring-user list is replaced only when the response has at least one
                    // user; a null or empty list keeps the stored users.
                    if (activeUpdataModel.data.record_favour_users != null && activeUpdataModel.data.record_favour_users.size() != 0) {
                        model1.favour_users.clear();
                        for (ActiveUpdataModel.RecordFavourUsersBean item : activeUpdataModel.data.record_favour_users) {
                            SeftWaveModel.RecordBean.FavourUsersBean newModel = new SeftWaveModel.RecordBean.FavourUsersBean();
                            // Concatenating with "" turns the values into text, and a null value
                            // becomes the text "null".
                            newModel.user_avatar = item.user_avatar + "";
                            newModel.user_id = item.user_id + "";
                            model1.favour_users.add(newModel);
                        }
                    }
                    dao.update(model1, 1);
                }

                if (model2 != null) {
                    model2.record_favour = activeUpdataModel.data.record_favours;
                    model2.use = activeUpdataModel.data.record_uses;
                    if (activeUpdataModel.data.record_favour_users != null && activeUpdataModel.data.record_favour_users.size() != 0) {

                        model2.favour_users.clear();
                        for (ActiveUpdataModel.RecordFavourUsersBean item : activeUpdataModel.data.record_favour_users) {
                            SeftWaveModel.RecordBean.FavourUsersBean newModel = new SeftWaveModel.RecordBean.FavourUsersBean();
                            newModel.user_avatar = item.user_avatar + "";
                            newModel.user_id = item.user_id + "";
                            model2.favour_users.add(newModel);
                        }
                    }
                    dao.update(model2, 2);
                }
                dao.close();

                // Broadcasts the SEFTWAVE_UPDATA action, carrying the new data, the record id as
                // text and TAG as intentType.
                Intent intent = new Intent("SEFTWAVE_UPDATA");
                intent.putExtra("model", activeUpdataModel.data);
                intent.putExtra("record_id", centerSelectPosition + "");
                intent.putExtra("intentType", TAG);
                App.getAppContext().sendBroadcast(intent);
            } else {
                ActiveDao dao = new ActiveDao(App.getAppContext());
                dao.open();
                ActiveModel.ActiveListBean newModel = dao.loadById(centerSelectPosition);
                if (newModel != null) {
                    // ActiveListBean keeps these counts as strings, so they are concatenated with
                    // "" here, unlike in the SeftWave branch.
                    newModel.record_favour = activeUpdataModel.data.record_favours + "";
                    newModel.use = activeUpdataModel.data.record_uses + "";

                    if (activeUpdataModel.data.record_favour_users != null && activeUpdataModel.data.record_favour_users.size() != 0) {
                        newModel.favour_users.clear();
                        for (ActiveUpdataModel.RecordFavourUsersBean item : activeUpdataModel.data.record_favour_users) {
                            ActiveModel.ActiveListBean.FavourUsersBean favourUsersBean = new ActiveModel.ActiveListBean.FavourUsersBean();
                            favourUsersBean.user_avatar = item.user_avatar + "";
                            // user_id is assigned as is here, while the SeftWave branch stores it
                            // as text.
                            favourUsersBean.user_id = item.user_id;
                            newModel.favour_users.add(favourUsersBean);
                        }
                    }
                    dao.updateActive(newModel);
                }

                dao.close();
                // Posts a LogoutEvent on the default EventBus after the Active record is written;
                // the SeftWave branch sends a broadcast instead.
                EventBus.getDefault().post(new LogoutEvent());
            }
        }
    }

    /**
     * Each entry point builds a fresh NPlayDataCenter and subscribes at once, so requests start
     * immediately and no Subscription is returned to cancel them.
     */
    public static class PlayActions {
        /**
         * Runs the same upload with no callback. UploadSuccessAction then throws on a non-200
         * status, and the error only reaches UploadErrorAction's stack trace print.
         */
        public static void upload(UploadParams uploadParams) {
            uploadWithCallback(uploadParams, null);
        }

        public static void uploadWithCallback(final UploadParams uploadParams, final CallBack<String> callBack) {
            final NPlayDataCenter dataCenter = new NPlayDataCenter();
            // Order matters: UploadSuccessAction runs before flatMap, so a non-200 status throws
            // there and the favour request is never made.
            dataCenter.uploadPlayData(uploadParams)
                    .doOnSubscribe(CallBackStartAction.create(callBack))
                    .doOnNext(UploadSuccessAction.create(uploadParams, callBack))
                    .flatMap(new Func1<BaseMsg<NV2UploadPlayDataRsp>, Observable<SuccessModel>>() {
                        @Override
                        public Observable<SuccessModel> call(BaseMsg<NV2UploadPlayDataRsp> nV2UploadPlayDataRspBaseMsg) {
                            // Only status "200" with data proceeds. Anything else completes empty,
                            // so UploadResultAction and CallBack.onEnd never run.
                            if (nV2UploadPlayDataRspBaseMsg != null && "200".equals(nV2UploadPlayDataRspBaseMsg.status)) {
                                if (nV2UploadPlayDataRspBaseMsg.data != null) {
                                    // The new record id goes in as type, the parsed mode as
                                    // isFavour and the parsed length as duration. For example,
                                    // mode "1" and length "30" give favourPlayRecord(id, 1, 30).
                                    return dataCenter.favourPlayRecord(
                                            nV2UploadPlayDataRspBaseMsg.data.getId(),
                                            ParseUtils.parseInt(uploadParams.mode),
                                            ParseUtils.parseInt(uploadParams.length));
                                }
                            }
                            return Observable.empty();
                        }
                    }).subscribe(UploadResultAction.create(callBack, uploadParams, dataCenter), UploadErrorAction.create(callBack));

        }

        /**
         * Posts a favour (1) or an unfavour (0) for record type, and FavourRecordAction handles
         * the local count and the flag event. When centerSelectPosition is 3, the record is
         * refetched and UpdateUserFavAction writes it to local storage.
         */
        public static void favourRecord(final int centerSelectPosition, final boolean
                isFavour, final int type, final boolean fromActives, final int duration) {
            final NPlayContract.DataCenter dataCenter = new NPlayDataCenter();
            dataCenter.favourPlayRecord(type, isFavour ? 1 : 0, duration)
                    .compose(AsyncSchedulers.<SuccessModel>asyncTransformer())
                    .doOnNext(FavourRecordAction.create(isFavour, dataCenter, centerSelectPosition))
                    .flatMap(new Func1<SuccessModel, Observable<BaseMsg<ActiveUpdataModel>>>() {
                        @Override
                        public Observable<BaseMsg<ActiveUpdataModel>> call(SuccessModel successModel) {

                            // Any other position ends the chain empty, so LogResponseAction logs
                            // nothing.
                            if (3 == centerSelectPosition) {
                                return dataCenter.updateActiveRecord(type)
                                        .compose(AsyncSchedulers.<BaseMsg<ActiveUpdataModel>>asyncTransformer())
                                        .doOnNext(UpdateUserFavAction.create(dataCenter, fromActives, type));
                            } else {
                                return Observable.empty();
                            }
                        }
                    }).subscribe(LogResponseAction.get(), PrintErrorAction.get());
        }
    }

    /**
     * No-op CallBack for callers that need an instance but ignore every event.
     */
    public static class EmptyCallBack<T> implements CallBack<T> {
        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onResult(T t) {

        }

        @Override
        public void onError(String msg, Throwable err) {

        }
    }
}
