/*
 * Supplies the quick-match screen with activity configuration and match counters.
 * loadQuickMatchConfig reads only the locally stored activities of type "matching". loadActivities
 * fetches activities from the server, writes them into that same store and reads the "matching"
 * ones back. When the resulting activity id is not negative, it then adds the reservation and
 * hands-up counts from a second request. reserveMatch, handsUp and getMatchInfo are thin wrappers
 * over the common API, each put on the schedulers from AsyncSchedulers.asyncTransformer.
 */
package com.alsalor.misio.match.data;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.ComActivityDao;
import com.alsalor.misio.model.v2.NV2ComActivities;
import com.alsalor.misio.model.v2.NV2MatchingInfo;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import java.util.List;

import rx.Observable;

public class QuickMatchDataCenter {
    public static final String TAG="QuickMatchDataCenter";

    public static final String KEY_CONFIG="SP_KEY_QUICK_MATCH_CFG";

    /**
     * Runs synchronously on the caller's thread. On any database failure the list stays null, but
     * a bean with null configs is still returned, so data here is never null.
     */
    public static BaseMsg<QuickMatchBean> loadQuickMatchConfig(){
        BaseMsg msg=new BaseMsg();
        List<NV2ComActivities> list = null;
        try {
            ComActivityDao dao = new ComActivityDao(App.getAppContext());
            dao.open();
            try {
                list = dao.queryByType("matching");
            } finally {
                dao.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.data=new QuickMatchBean();
        ((QuickMatchBean) msg.data).setMatchConfigs(list);
        ((QuickMatchBean) msg.data).getStage();
        return msg;
    }

    public Observable<BaseMsg<QuickMatchBean>> loadActivities(){
        // Read once when the chain is built; the same uid is used for both the activity request
        // and the matchInfo request.
        int uid = AccountStore.getUid();
        return RetrofitHelper.getCommonApi().loadComActivities(1,uid)
                .compose(AsyncSchedulers.asyncTransformer())
                .map(o->{
                    BaseMsg<QuickMatchBean> o2 = new BaseMsg<>();
                    BaseMsg msg=(BaseMsg)o;
                    o2.message = msg.message;
                    o2.status = msg.status;
                    List<NV2ComActivities> list = null;
                    // When the server sends no data, nothing is saved and the configs are set to
                    // null. Status and message are still copied through.
                    if (msg.data != null) {
                        try {
                            ComActivityDao dao = new ComActivityDao(App.getAppContext());
                            dao.open();
                            try {
                                dao.saveAll((List<NV2ComActivities>) msg.data);
                                list = dao.queryByType("matching");
                            } finally {
                                dao.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    o2.data = new QuickMatchBean();
                    o2.data.setMatchConfigs(list);
                    o2.data.getStage();
                    return o2;
                })
                .flatMap(msg->{
                    // data is always a new bean from the map above, so in practice the choice
                    // rests on getActivityId() being negative. In that case no second request is
                    // made and the message passes on without counts.
                    boolean boo = (msg.data == null || msg.data.getActivityId() < 0);
                    AppLogger.debug(TAG,"boo->"+boo);
                    return boo?Observable.just(msg):RetrofitHelper.getCommonApi().matchInfo(msg.data.getActivityId(),uid)
                            .doOnError(t -> t.printStackTrace())
                            .doOnNext(o3->AppLogger.debug(TAG,"matchInfo:"+o3))
                            .map(msg2->{
                                // If matchInfo returns no data, the three counts keep their
                                // previous values and the message is still emitted.
                                if (msg!=null&&msg2!=null&&msg2.data!=null&&msg.data!=null) {
                                    msg.data.mAppointmentCount = msg2.data.getReservation_count();
                                    msg.data.mDatingCount = msg2.data.getHands_up_count();
                                    msg.data.mDatedCount = msg2.data.getPrev_hands_up_count();
                                }
                                return msg;
                            })
                            .compose(AsyncSchedulers.asyncTransformer());

                })
                .doOnError(t -> t.printStackTrace());
    }

    public Observable<BaseMsg> reserveMatch(int activityId){
        // Unlike getMatchInfo, these calls identify the user by token and device code rather than
        // by uid.
        return RetrofitHelper.getCommonApi().matchReservation(activityId,AccountStore.getToken(),MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer());
    }

    public Observable<BaseMsg> handsUp(int activityId){
        return RetrofitHelper.getCommonApi().matchHandsUp(activityId,AccountStore.getToken(),MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer());
    }

    public Observable<BaseMsg<NV2MatchingInfo>> getMatchInfo(int activityId){
        return RetrofitHelper.getCommonApi().matchInfo(activityId, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer());
    }
}
