/*
 * Implements the play tab's data center with RxJava 1 observables, drawing on network calls,
 * shared preferences and the ActiveDao database. Every remote call except doCollect rejects a null
 * BaseMsg with a RuntimeException "empty", and any status other than "200" with
 * RxBaseMsgExcpetion, so those failures reach subscribers as onError. Beat-play users and actives
 * each have a remote method that saves what it fetches and a local method that reads that saved
 * copy back.
 */
package com.alsalor.misio.nhome;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.model.v2.NV2BeatPlayUser;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ActiveDataRepository implements NPlayTabContract.IDataCenter {
    /**
     * Shared-preferences key for the JSON form of the last remote ActiveTopBean.
     * LocalBeatPlayUserCallable reads the same key, so renaming it orphans any existing cache.
     */
    public static final String BEAT_USERS_CACHE_KEY = "SP_KEY_BEAT_USERS_CACHE";

    /**
     * Emits a wave's recording bytes in two network steps: the record path lookup, then a direct
     * download of model.record. The second step's status is the HTTP code as a string, so a 404
     * response becomes "404" and fails here with RxBaseMsgExcpetion instead of emitting the error
     * body.
     */
    @Override
    public Observable<byte[]> getActiveData(int id) {
        return fetchWaveLocations(id)
                .flatMap(new Func1<RecordPathModel, Observable<BaseMsg<byte[]>>>() {
                    @Override
                    public Observable<BaseMsg<byte[]>> call(RecordPathModel recordPathModel) {
                        return Observable.fromCallable(RecordPathCallable.create(recordPathModel))
                                .compose(AsyncSchedulers.<BaseMsg<byte[]>>asyncTransformer());
                    }
                })
                .flatMap(new Func1<BaseMsg<byte[]>, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(BaseMsg<byte[]> baseMsg) {
                        if (baseMsg == null) throw new RuntimeException("empty");
                        else if (!"200".equals(baseMsg.status))
                            throw new RxBaseMsgExcpetion(baseMsg);
                        return Observable.just(baseMsg.data);
                    }
                })
                .compose(AsyncSchedulers.<byte[]>asyncTransformer());
    }

    /**
     * Picks the collect endpoint when isCollect is true and the uncollect one otherwise, with the
     * same id, token and device code. The SuccessModel passes through without the envelope check
     * the other calls apply.
     */
    @Override
    public Observable<SuccessModel> doCollect(boolean isCollect, int id) {
        String token = AccountStore.getToken();
        String imei = MiscUtils.getDeviceCode();
        Observable<SuccessModel> resultObservable =
                isCollect ?
                        RetrofitHelper.getPlayApi().doCollectWave(id, token, imei) :
                        RetrofitHelper.getPlayApi().doUnCollectWave(id, token, imei);
        return resultObservable
                .compose(AsyncSchedulers.<SuccessModel>asyncTransformer());
    }

    @Override
    public Observable<ActiveTopBean> getAndSaveRemoteBeatPlayUser() {
        return RetrofitHelper.getPlayApi().getBeatPlayUser(AccountStore.getUid())
                .flatMap(new Func1<BaseMsg<NV2BeatPlayUser>, Observable<ActiveTopBean>>() {
                    @Override
                    public Observable<ActiveTopBean> call(BaseMsg<NV2BeatPlayUser> nv2BeatPlayUserBaseMsg) {
                        if (nv2BeatPlayUserBaseMsg == null) throw new RuntimeException("empty");
                        else if (!"200".equals(nv2BeatPlayUserBaseMsg.status))
                            throw new RxBaseMsgExcpetion(nv2BeatPlayUserBaseMsg);
                        ActiveTopBean atb = BeanConverter.atbFrom(nv2BeatPlayUserBaseMsg.data);
                        // The JSON is written before mCurrentBeatCount is set, so the cache holds
                        // the converted value. The count from the "active_users" preference is
                        // then applied on each read, both here and in LocalBeatPlayUserCallable.
                        App.getInstance().sp.putString(BEAT_USERS_CACHE_KEY, new Gson().toJson(atb));
                        atb.mCurrentBeatCount = ParseUtils.parseInt(App.getInstance().sp.getString("active_users"));
                        return Observable.just(atb);
                    }
                }).compose(AsyncSchedulers.<ActiveTopBean>asyncTransformer());
    }

    /**
     * No transformer is composed, so the callable runs on whichever thread subscribes.
     */
    @Override
    public Observable<ActiveTopBean> getAndCacheLocalBeatPlayUser() {
        return Observable
                .fromCallable(LocalBeatPlayUserCallable.getInstance());
    }

    private Observable<RecordPathModel> fetchWaveLocations(int id) {
        return RetrofitHelper.getPlayApi()
                .getWaveLocationBeans("" + id, AccountStore.getToken(),
                        "0,1,2", MiscUtils.getDeviceCode())
                .flatMap(new Func1<BaseMsg<RecordPathModel>, Observable<RecordPathModel>>() {
                    @Override
                    public Observable<RecordPathModel> call(BaseMsg<RecordPathModel> recordPathModelBaseMsg) {
                        if (recordPathModelBaseMsg == null) throw new RuntimeException("empty");
                        else if (!"200".equals(recordPathModelBaseMsg.status))
                            throw new RxBaseMsgExcpetion(recordPathModelBaseMsg);
                        return Observable.just(recordPathModelBaseMsg.data);
                    }
                }).compose(AsyncSchedulers.<RecordPathModel>asyncTransformer());
    }

    /**
     * ActiveMsgConsumer writes the raw reply to the database before ActiveMsgMapper validates and
     * converts it; page 1 saves the whole model, other pages save list entries one by one. A
     * non-200 reply writes nothing, then fails in the mapper.
     */
    @Override
    public Observable<List<ActiveItemBean>> getAndSaveRemoteActives(int page, long ts) {
        return RetrofitHelper.getPlayApi().getNActiveWaveBeans(1, AccountStore.getUid(), ts)
                .compose(AsyncSchedulers.<BaseMsg<NV2ActiveModel>>asyncTransformer())
                .doOnNext(ActiveMsgConsumer.create(page))
                .flatMap(ActiveMsgMapper.getInstance())
                .compose(AsyncSchedulers.<List<ActiveItemBean>>asyncTransformer());
    }

    /**
     * Reads the stored actives on the subscribing thread. Failures are printed by ThrowablePrinter
     * and still passed on to the subscriber, because doOnError does not swallow them.
     */
    @Override
    public Observable<List<ActiveItemBean>> getAndCacheLocalActives() {
        return Observable.fromCallable(LocalActivesCallable.getInstance())
                .doOnError(ThrowablePrinter.getInstance());
    }
}
