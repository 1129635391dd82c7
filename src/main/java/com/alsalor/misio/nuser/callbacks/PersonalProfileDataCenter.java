/*
 * Loads and updates a user's profile and related content, using local storage as a cache in front
 * of the network API. Local reads and remote responses pass through the shared ProfileConverter
 * into a view model. Adopted monsters are then attached: for the signed-in user they come from
 * AccountStore, and for anyone else from JSON cached in preferences under "monsterList:" plus the
 * uid. saveUserData writes that JSON after remote loads, and attachMonsters reads it back. Recent
 * content is stored in ActiveDao and TopicDao under the key "TRC" + uid + language, at interleaved
 * positions. cacheRecentContent writes it and loadDynamicsFromLocal reads it back. The remaining
 * methods wrap single authenticated API calls (albums, sound signature, follow, blacklist, report,
 * wave download), most of them composed with AsyncSchedulers.
 */
package com.alsalor.misio.nuser.callbacks;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.model.v2.NV2VoiceSignatureModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 个人资料中心
 */

public class PersonalProfileDataCenter {
    public static final String TAG = "NPersonalProfileDataCenter";

    /**
     * A single stateless converter shared by the local and remote load paths, so both produce the
     * same view model from a UserNameModel message.
     */
    private Func1<BaseMsg<UserNameModel>,BaseMsg<PersonalProfileDetailViewModel>> profileConverter = ProfileConverter.getInstance();

    /**
     * 加载对方的详细个人资料
     * @param yourIUid
     * @return
     */
    public Observable<BaseMsg<PersonalProfileDetailViewModel>> loadProfile(int yourIUid) {
        // Passes no callback, so the caller sees the profile only through the returned stream.
        return loadProfileWithCallback(yourIUid, null);
    }

    /**
     * 加载对方的详细个人资料
     * @param yourIUid
     * @param initNotify
     * @return
     */
    public Observable<BaseMsg<PersonalProfileDetailViewModel>> loadProfileWithCallback(int yourIUid, Action1<UserNameModel> initNotify) {
        // The uid is read when the Observable is built, not when it is subscribed, so the
        // own-or-other choice in attachMonsters follows the account active at call time.
        int myUid = AccountStore.getUid();
        // fromCallable defers the database read until subscription, and no scheduler is composed
        // here, so the read runs on the subscribing thread.
        return Observable.fromCallable(() -> loadProfileFromLocal(yourIUid, initNotify))
                .map(profileConverter)
                .map(msg -> attachMonsters(myUid, yourIUid, msg));
    }

    /**
     * Always reports status "200", even when no row exists for the uid. In that case data is null,
     * the converter passes the null through, and loadProfileCacheFirst's filter then falls back to
     * the network.
     */
    private static BaseMsg<UserNameModel> loadProfileFromLocal(int yourIUid, Action1<UserNameModel> initNotify) throws Exception {
        BaseMsg<UserNameModel> msg = new BaseMsg<>();
        msg.status = "200";
        UserNameDao dao = new UserNameDao(App.getAppContext());
        dao.open();
        msg.data = dao.getById(yourIUid);
        // The callback fires only for a cached row, before conversion, letting a caller show raw
        // data early.
        if (initNotify != null && msg.data != null) {
            initNotify.call(msg.data);
        }
        dao.close();
        AppLogger.debug(TAG, "loadProfileFromLocal:" + msg);
        return msg;
    }

    /**
     * 自己的资料使用本地领养列表, 别人的资料使用缓存的领养列表
     */
    private static BaseMsg<PersonalProfileDetailViewModel> attachMonsters(int myUid, int yourIUid, BaseMsg<PersonalProfileDetailViewModel> msg) {
        // A message without a converted profile is returned unchanged, with no monsters attached.
        if (msg != null && msg.data != null) {
            // Replaces the model's monster list, so userName ends up holding only the entries
            // attached below. The adopts and tags already built by the converter are appended to,
            // not cleared.
            msg.data.userName.setMonster_list(new ArrayList<>());
            if (myUid == yourIUid) {
                // The signed-in user's own adoptions come from AccountStore rather than from the
                // profile row or the preference cache.
                BaseMsg<MonsterListModel> myMonsters = AccountStore.getMonsterList();
                if (myMonsters != null && myMonsters.data != null && myMonsters.data.list != null) {
                    // Dedupes by the getMonster() value. Because the list is sorted first, only
                    // the earliest adoption of each monster is kept.
                    Set<Object> added = new HashSet<>();
                    PersonalProfileDetailViewModel data = msg.data;
                    // 按领养时间升序
                    Collections.sort(myMonsters.data.list, (left, right) ->
                            left != null && right != null && left.getCreated_at() != right.getCreated_at()
                                    ? left.getCreated_at() < right.getCreated_at() ? -1 : 1 : 0);
                    // Example: entries (A, t=30), (A, t=10), (B, t=20) sort to A10, B20, A30. A10
                    // and B20 are added, A30 is skipped as a repeat of A, and two adopts and two
                    // tags result.
                    for (MonsterListBean monsterListBean : myMonsters.data.list) {
                        if (monsterListBean != null && !added.contains(monsterListBean.getMonster())) {
                            added.add(monsterListBean.getMonster());
                            msg.data.userName.getMonster_list().add(monsterListBean);
                            PersonalProfileViewModel.MonsterAdopt2 monsterAdopt = new PersonalProfileViewModel.MonsterAdopt2();
                            monsterAdopt.monsterTitle = monsterListBean.getMonster();
                            monsterAdopt.monsterId = monsterListBean.getMonster_id();
                            monsterAdopt.monsterPicUrl = MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString();
                            monsterAdopt.monsterUserName = monsterListBean.getUser().getNickname();
                            monsterAdopt.monsterAdoptTime = monsterListBean.getCreated_at();
                            data.adopts.add(monsterAdopt);
                            data.tags.add(MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString());
                        }
                    }
                    // numAdopts is the tags size, so it also counts any tags the converter added
                    // from the stored monster list.
                    data.numAdopts = data.getTags().size();
                }
            } else {
                // Reads the JSON that saveUserData stored for this uid after the last remote load.
                // When fromJson yields null, no monsters are attached.
                String json = App.getInstance().getSp().getString("monsterList:" + yourIUid);
                List<MonsterListBean> list = new Gson()
                        .fromJson(json, new TypeToken<List<MonsterListBean>>() {}.getType());
                if (list != null) {
                    PersonalProfileDetailViewModel data = msg.data;
                    // Unlike the own-profile branch, cached entries keep their stored order and
                    // are not deduplicated.
                    for (MonsterListBean monsterListBean : list) {
                        if (monsterListBean != null) {
                            PersonalProfileViewModel.MonsterAdopt2 monsterAdopt = new PersonalProfileViewModel.MonsterAdopt2();
                            monsterAdopt.monsterTitle = monsterListBean.getMonster();
                            monsterAdopt.monsterId = monsterListBean.getMonster_id();
                            monsterAdopt.monsterPicUrl = MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString();
                            monsterAdopt.monsterUserName = monsterListBean.getUser().getNickname();
                            monsterAdopt.monsterAdoptTime = monsterListBean.getCreated_at();
                            data.adopts.add(monsterAdopt);
                            data.tags.add(MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString());
                            msg.data.userName.getMonster_list().add(monsterListBean);
                        }
                    }
                    data.numAdopts = data.getTags().size();
                }
            }
        }
        return msg;
    }

    /**
     * concat subscribes to the remote source only if the local stream completes without emitting,
     * which happens when no cached row exists. first() takes one item and unsubscribes. If both
     * sources are empty (for example uid 0 or an empty token), first() signals an error rather
     * than completing.
     */
    public Observable<BaseMsg<PersonalProfileDetailViewModel>> loadProfileCacheFirst(final int yourIUid, String token) {
        return Observable.concat(
                loadProfile(yourIUid)
                        .filter(msg -> msg.data != null)
                        .doOnNext(msg -> AppLogger.debug(TAG, "loadProfileCacheFirst:local:" + msg)),
                loadProfileRemote(yourIUid, token)
                        .doOnNext(msg -> AppLogger.debug(TAG, "loadProfileCacheFirst:remote:" + msg))
                ).first();
    }

    public Observable<BaseMsg<PersonalProfileDetailViewModel>> loadProfileRemote(int yourIUid, String token) {
        // Same as loadUserData with no early callback; the result is also saved locally by that
        // chain.
        return loadUserData(yourIUid, token, null);
    }

    /**
     * 加载对方的详细资料
     * @param yourIUid
     * @param token
     * @param initNotify
     * @return
     */
    public Observable<BaseMsg<PersonalProfileDetailViewModel>> loadUserData(int yourIUid, String token, Action1<UserNameModel> initNotify){
        // A zero uid or empty token yields a stream that completes with no item and no network
        // call.
        if (yourIUid==0 || TextUtils.isEmpty(token)) {
            return Observable.empty();
        }

        int myUid = AccountStore.getUid();
        String deviceCode = MiscUtils.getDeviceCode();
        Observable<BaseMsg<UserNameModel>> source;
        // Your own profile is requested by token and device code; another user's by both uids.
        if(myUid == yourIUid){
            source  =  RetrofitHelper.getUserApi().getUserDataV2(token, deviceCode);
        } else {
            source  =  RetrofitHelper.getUserApi().getUserDataV2(yourIUid, myUid);
        }

        // doOnNext saves the raw model before conversion, so the local cache and the returned view
        // model come from the same response.
        return source
                .compose(AsyncSchedulers.asyncTransformer())
                .doOnNext(msg -> saveUserData(initNotify, myUid, yourIUid, msg))
                .map(profileConverter);
    }

    /**
     * 保存到本地, 别人的领养列表另存一份
     */
    private static void saveUserData(Action1<UserNameModel> initNotify, int myUid, int yourIUid, BaseMsg<UserNameModel> msg) {
        if ("200".equals(msg.status) && msg.data != null) {
            // The callback sees the raw model before it is written and before it is converted.
            if (initNotify != null) {
                initNotify.call(msg.data);
            }
            UserNameModel data = msg.data;
            UserNameDao dao = new UserNameDao(App.getAppContext());
            dao.open();
            if (dao.countById(data.getId()) > 0L) {
                dao.update(data);
            } else {
                dao.insert(data);
            }
            dao.close();
            // Only other users' monster lists go to preferences, because attachMonsters takes the
            // own list from AccountStore. A serialization failure is only logged, and the database
            // row is already written.
            if (myUid != yourIUid) {
                try {
                    String json = new Gson().toJson(data.getMonster_list());
                    App.getInstance().getSp().putString("monsterList:" + yourIUid, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传相册
     * @param mPath
     * @return
     */
    public Observable<BaseMsg<NV2AlbumCreateModel>> createAlbum(String mPath) {
        File imgFile = new File(Uri.parse(mPath).getPath());
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
        RequestBody device_id = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());
        RequestBody fileBody =  RequestBody.create(MediaType.parse("image/*"),imgFile);
        // Sent as multipart field "files" using the local file name. Token and device id go as
        // text/plain parts.
        MultipartBody.Part filePart =  MultipartBody.Part.createFormData("files", imgFile.getName(),fileBody);
        return RetrofitHelper.getUserApi().albumCreate(filePart,token,device_id).compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 修改相册
     * @param mPath
     * @return
     */
    public Observable<BaseMsg<NV2AlbumCreateModel>> updateAlbum(String mPath, int albumId) {
        // Same multipart layout as createAlbum, with albumId passed to the API alongside the file.
        File imgFile = new File(Uri.parse(mPath).getPath());
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
        RequestBody device_id = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());
        RequestBody fileBody =  RequestBody.create(MediaType.parse("image/*"),imgFile);
        MultipartBody.Part filePart =  MultipartBody.Part.createFormData("files", imgFile.getName(),fileBody);
        return RetrofitHelper.getUserApi().albumUpdate(filePart, albumId, token,device_id).compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 删除相册
     * @param albumId
     * @return
     */
    public Observable<BaseMsg> deleteAlbum(int albumId) {
        // Returned without an AsyncSchedulers transformer, so it runs on whatever scheduler the
        // subscriber sets.
        return RetrofitHelper.getUserApi().albumDel(albumId,AccountStore.getToken(),MiscUtils.getDeviceCode());
    }

    /**
     * 相册重排
     * @param orderList
     * @return
     */
    public Observable<BaseMsg> reorderAlbums(String orderList){
        // orderList is passed through as given; its format is set by the caller.
        return RetrofitHelper.getUserApi().albumReOrder(orderList,
                AccountStore.getToken(), MiscUtils.getDeviceCode());
    }

    /**
     * 上传声音签名
     * @param mPath
     * @param mDuration
     * @return
     */
    public Observable<BaseMsg<NV2VoiceSignatureModel>> updateSoundSignature(String mPath, long mDuration) {
        File soundFile = new File(Uri.parse(mPath).getPath());
        // The duration is sent as decimal text, e.g. 5300 becomes "5300", in whatever unit the
        // caller passes.
        RequestBody duration = RequestBody.create(MediaType.parse("text/plain"), mDuration+"");
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
        RequestBody device_id = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());
        RequestBody fileBody =  RequestBody.create(MediaType.parse("audio/mpeg"),soundFile);
        MultipartBody.Part filePart =  MultipartBody.Part.createFormData("files", soundFile.getName(),fileBody);
        return RetrofitHelper.getUserApi().soundSignatureUpdate(filePart,duration,token,device_id)
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 关注用户
     * @param yourIUid
     * @return
     */
    public Observable<BaseMsg> follow2(int yourIUid){
        // The uid is sent as a string, e.g. 42 becomes "42".
        return RetrofitHelper.getUserApi().follow(yourIUid+"",AccountStore.getToken(),MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 取消关注用户
     * @param yourIUid
     * @return
     */
    public Observable<BaseMsg> unfollow2(int yourIUid){
        return RetrofitHelper.getUserApi().unfollow(yourIUid+"", AccountStore.getToken(),
                MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 收藏声波与取消收藏声波
     * @param fav
     * @param waveId
     * @return
     */
    public Observable<SuccessModel> collectWave(boolean fav, int waveId) {
        // fav true collects the wave, false removes the collection; both use the same token and
        // device id.
        String token = AccountStore.getToken();
        String deviceId = MiscUtils.getDeviceCode();
        return (fav ? RetrofitHelper.getPlayApi().doCollectWave(waveId, token, deviceId)
                : RetrofitHelper.getPlayApi().doUnCollectWave(waveId, token, deviceId))
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 下载声波
     * @param waveId
     * @return
     */
    public Observable<byte[]> downloadWave(int waveId) {
        // For each path emitted by loadWaveLocations, one blocking download runs and its bytes are
        // emitted. A null result or a non-200 HTTP code ends the stream with an error.
        return loadWaveLocations(waveId)
                .flatMap(path -> Observable.fromCallable(() -> downloadRecord(path)).compose(AsyncSchedulers.asyncTransformer()))
                .flatMap(msg -> {
                    if (msg == null) {
                        throw new RuntimeException("empty");
                    }
                    // The status here is the HTTP code as text, so a 404 becomes "404" and fails
                    // with RxBaseMsgExcpetion.
                    if (!"200".equals(msg.status)) {
                        throw new RxBaseMsgExcpetion(msg);
                    }
                    return Observable.just(msg.data);
                })
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * Executes the request synchronously, so it must run off the main thread. downloadWave wraps
     * it in fromCallable with asyncTransformer for that.
     */
    private static BaseMsg<byte[]> downloadRecord(RecordPathModel path) throws Exception {
        Call<ResponseBody> httpResponse = RetrofitHelper.getDirectApi().getHttpResponse(path.record);
        BaseMsg<byte[]> msg = new BaseMsg<>();
        try {
            Response<ResponseBody> response = httpResponse.execute();
            // 失败的响应没有 body, 交给后面的状态码检查处理
            ResponseBody body = response.body();
            msg.data = body != null ? body.bytes() : null;
            msg.status = "" + response.code();
            msg.message = response.message();
            return msg;
        } catch (IOException e) {
            // The IOException is rethrown unchecked so it reaches subscribers as onError.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取声波文件地址
     * @return
     */
    private Observable<RecordPathModel> loadWaveLocations(int waveId){
        // Unwraps the location message: null or non-200 become errors, otherwise its
        // RecordPathModel is emitted for download.
        return RetrofitHelper.getPlayApi().getWaveLocationBeans(waveId+"",
                AccountStore.getToken(),"0,1,2",MiscUtils.getDeviceCode())
                .flatMap(msg -> {
                    if (msg == null) {
                        throw new RuntimeException("empty");
                    }
                    if (!"200".equals(msg.status)) {
                        throw new RxBaseMsgExcpetion(msg);
                    }
                    return Observable.just(msg.data);
                })
                .compose(AsyncSchedulers.asyncTransformer());

    }

    /**
     * 关注之后的本地数据改变
     * @param flowState
     * @param yourIUid
     */
    public void updateLocalFollowState(int flowState, int yourIUid) {
        /**
         *  1 是关注， 0是取消
         */
        AppLogger.debug(TAG, "updateLocalUserProfileFlowerState:.."+flowState+">>"+yourIUid);
        // Any failure is only logged, so the local counts may stay stale while the server state
        // has changed.
        try {
            int myIUid = AccountStore.getUid();

            UserNameDao dao = new UserNameDao(App.getAppContext());
            dao.open();
            UserNameModel yourModel = dao.getById(yourIUid);
            UserNameModel myModel = dao.getById(myIUid);

            // Counts are adjusted only when both profiles are cached. With either row missing,
            // nothing is written.
            if (yourModel != null && myModel != null) {
                // flowState 1 adds one and any other value subtracts one. For example, 0 with 10
                // followers gives 9, and the following count moves by the same amount.
                int num = 1 == flowState ? 1 : -1;

                yourModel.setFollowers(yourModel.getFollowers() + num);
                yourModel.setIs_following(flowState);

                myModel.setFollowing_users(myModel.getFollowing_users() + num);
                dao.update(yourModel);
                dao.update(myModel);

            }

            dao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户信息
     * @param signature
     */
    public Observable<SuccessModel> updateSignature(String signature){
        // Only the signature is sent; the six other profile fields are passed as null.
        return RetrofitHelper.getUserApi().updateUser(null,
                null,
                null,
                null,
                null,
                null,
                signature,
                AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 加入黑名单
     * @param yourIUid
     * @return
     */
    public Observable<BaseMsg> addBlack2(int yourIUid){
        // addBlack takes the token before the uid, unlike the follow calls.
        return RetrofitHelper.getUserApi().addBlack(AccountStore.getToken(),yourIUid, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 从黑名单移除
     * @param yourUid
     * @return
     */
    public Observable<BaseMsg> removeBlack(int yourUid){
        return RetrofitHelper.getUserApi().remoteBlack(AccountStore.getToken(),yourUid, MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer());
    }

    /**
     * 举报
     * @param yourUid
     * @param desc
     * @return
     */
    public Observable<BaseMsg> report2(int yourUid,String desc){
        // Report statistics are recorded only for a non-null "200" reply; errors and other
        // statuses pass through uncounted.
        return  RetrofitHelper.getCommonApi().report(AccountStore.getToken(),MiscUtils.getDeviceCode(),desc,yourUid,"user")
                .compose(AsyncSchedulers.asyncTransformer())
                .doOnNext(msg -> {
                    if (msg != null && "200".equals(msg.status)) {
                        UmengStats.reportUserReport();
                    }
                });
    }

    /**
     * 删除声音签名
     * @return
     */
    public Observable<BaseMsg> deleteSoundSignature(){
        // Uses ioTransformer rather than asyncTransformer, unlike the neighbouring calls.
        return  RetrofitHelper.getUserApi().delSoundSignature(AccountStore.getToken(),MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.ioTransformer());
    }

    /**
     * 加载匹配头像
     * @return
     */
    public Observable<UserNameModel> loadMatchAvatars(){
        // Replies that are not 200 or have an empty list are filtered out, so the stream completes
        // with no items. Otherwise each cloud entry becomes a UserNameModel built from its id, an
        // empty string and its avatar_cloud.
        return  RetrofitHelper.getCommonApi().loadMatchAvatarCloud(AccountStore.getUid())
                .doOnError(throwable -> throwable.printStackTrace())
                .compose(AsyncSchedulers.asyncTransformer())
                .filter(msg -> "200".equalsIgnoreCase(msg.status) && msg.data != null && !msg.data.isEmpty())
                .doOnNext(msg -> AppLogger.debug(TAG,
                        "\u2460MatchCacheAvatar:loadLocalCachedAvatarList:" + msg.data.size()))
                .flatMap(msg -> Observable.from(msg.data))
                .map(cloud -> new UserNameModel(cloud.id, "", cloud.avatar_cloud));
    }

    /**
     * 加载动态
     * @param yourIUid
     * @param page
     * @return
     */
    public Observable<BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>>> loadDynamics(int yourIUid, int page) {
        // Reads only the local cache written by cacheRecentContent; no network request is made
        // here.
        return Observable.fromCallable(() -> loadDynamicsFromLocal(yourIUid));
    }

    /**
     * Uses the same "TRC" + uid + language key as cacheRecentContent, so a language change reads a
     * separate cache.
     */
    private static BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>> loadDynamicsFromLocal(int yourIUid) throws Exception {
        String key = "TRC" + yourIUid + App.islanguage();
        ActiveDao activeDao = new ActiveDao(App.getAppContext());
        activeDao.open();
        SparseArray<ActiveModel.ActiveListBean> actives = activeDao.loadSparseByIdentify(key);
        TopicDao topicDao = new TopicDao(App.getAppContext());
        topicDao.open();
        SparseArray<TopicListModel> topics = topicDao.queryMapBySaveIdentify(key);
        // 声波与话题按位置交错保存
        int total = actives.size() + topics.size();
        List<PersonalProfileDetailViewModel.DynamicInfo> list = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ActiveModel.ActiveListBean active = actives.get(i);
            if (active != null) {
                list.add(PersonalProfileDetailViewModel.DyActiveBean.fromActiveItemBean(BeanConverter.getActiveItemBean(active)));
            } else {
                TopicListModel topic = topics.get(i);
                if (topic != null) {
                    list.add(PersonalProfileDetailViewModel.DyTopicBean.fromTopcListMode(topic));
                }
            }
        }
        activeDao.close();
        topicDao.close();
        BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>> msg = new BaseMsg<>();
        msg.status = "200";
        msg.data = list;
        return msg;
    }

    /**
     * Returns 0 for any DynamicInfo that is neither an active nor a topic.
     */
    private long getDynamicTime(PersonalProfileDetailViewModel.DynamicInfo dynamicInfo) {
        long time = 0;
        if (dynamicInfo instanceof PersonalProfileDetailViewModel.DyActiveBean){
            time = ((PersonalProfileDetailViewModel.DyActiveBean) dynamicInfo).mCreateAt;
        } else if (dynamicInfo instanceof PersonalProfileDetailViewModel.DyTopicBean){
            time = ((PersonalProfileDetailViewModel.DyTopicBean) dynamicInfo).created_at;
        }
        return time;
    }

    /**
     * create false replaces the cached list with this page; create true appends the page after
     * what is already cached.
     */
    public Observable<BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>>> loadRecentContent(int yourIUid, int page, long lastTime, boolean create) {

        return RetrofitHelper.getUserApi().listRecentContent(yourIUid, page, lastTime)
                .compose(AsyncSchedulers.asyncTransformer())
                .filter(msg -> msg != null)
                .doOnNext(msg -> cacheRecentContent(yourIUid, create, msg))
                .map(msg -> toDynamicInfos(msg));
    }

    /**
     * Caches only "200" replies with data. Items go into the active or topic table at a shared
     * position index so loadDynamicsFromLocal can rebuild their order.
     */
    private static void cacheRecentContent(int yourIUid, boolean create, BaseMsg<List<UserNameModel.RecentContentBean>> msg) {
        if ("200".equals(msg.status) && msg.data != null) {
            List<UserNameModel.RecentContentBean> data = msg.data;
            ActiveDao activeDao = new ActiveDao(App.getAppContext());
            activeDao.open();
            TopicDao topicDao = new TopicDao(App.getAppContext());
            topicDao.open();
            String key = "TRC" + yourIUid + App.islanguage();
            if (!create) {
                activeDao.deleteByIdentify(key);
                topicDao.deleteBySaveIdentify(key);
            }
            // The offset is 0 after a replace. On append it is the existing count, e.g. 20 cached
            // items put a new page of 10 at positions 20 to 29.
            Long offset = activeDao.countByIdentify(key) + topicDao.countSaved(key);
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    UserNameModel.RecentContentBean dy = data.get(i);
                    if (dy instanceof UserNameModel.WaveBean) {
                        activeDao.insertActive(BeanConverter.albFrom((UserNameModel.WaveBean) dy), key, offset.intValue() + i);
                    }
                    if (dy instanceof UserNameModel.TopicBean) {
                        UserNameModel.TopicBean topic = (UserNameModel.TopicBean) dy;
                        // Overwrites the topic's type with this fixed value before storing it.
                        topic.type = 2147483646;
                        topicDao.insertSaved(topic, key, offset.intValue() + i);
                    }
                }
            }
            activeDao.close();
            topicDao.close();
        }
    }

    /**
     * Converts the reply for display independently of the cache; waves and topics keep the
     * server's order.
     */
    private static BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>> toDynamicInfos(BaseMsg<List<UserNameModel.RecentContentBean>> msg) {
        BaseMsg<List<PersonalProfileDetailViewModel.DynamicInfo>> to = new BaseMsg<>();
        List<PersonalProfileDetailViewModel.DynamicInfo> list = new ArrayList<>();
        to.status = msg.status;
        to.message = msg.message;
        // 没有数据的回复 (如非 200 状态) 只带回状态和消息, data 保持为 null
        if (msg.data == null) {
            return to;
        }
        to.data = list;
        for (UserNameModel.RecentContentBean dy : msg.data) {
            if (dy instanceof UserNameModel.WaveBean) {
                list.add(PersonalProfileDetailViewModel.DyActiveBean
                        .fromActiveItemBean(BeanConverter.getActiveItemBean((UserNameModel.WaveBean) dy)));
            }
            if (dy instanceof UserNameModel.TopicBean) {
                list.add(PersonalProfileDetailViewModel.DyTopicBean.fromTopcListMode((UserNameModel.TopicBean) dy));
            }
        }
        return to;
    }

}
