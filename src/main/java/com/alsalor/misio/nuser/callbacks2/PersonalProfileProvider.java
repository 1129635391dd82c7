/*
 * Static entry points for profile actions: loading a profile, following and unfollowing, blocking
 * and unblocking, greeting and fetching the following list. Each request comes from a
 * PersonalProfileDataCenter or the Retrofit user API and is returned as an Observable, with its
 * success side effects attached through doOnNext or flatMap using small Action1 and Func1 classes
 * in this package. Those classes call back into the helpers here for local database, Hyphenate IM
 * and EventBus work, and those effects run only for a caller that subscribes.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PersonalProfileProvider {

    public static final String TAG = "NPersonalProfileProvider";

    /**
     * Shared data center also reached by the callbacks; reassigning it changes where they all load
     * and write.
     */
    public static PersonalProfileDataCenter repository = new PersonalProfileDataCenter();

    public static Observable<BaseMsg<PersonalProfileDetailViewModel>> fetchProfile(int uid) {
        String token = AccountStore.getToken();
        return repository.loadProfileRemote(uid, token);
    }


    /**
     * A banned signed-in user gets a toast and an empty Observable, so no request is made.
     * Otherwise the flags reach handleFollowResult as followzhongID to followed, followMe to
     * followMe, isFromIM to isFromIM and isFollowMe to fromChat.
     */
    public static Observable<BaseMsg> follow(int uid,
                                             boolean followzhongID,
                                             final boolean followMe,
                                             final String hxid,
                                             final boolean isFromIM,
                                             final boolean isFollowMe) {
        UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        if (userNameModel != null && userNameModel.isIs_banned()) {//当前用户已经被禁言
            // Banned 屏蔽
            String str = StringUtils.getFormattedString(R.string.strid_profile_common_banned_and_not_allow_attention);
            ToastUtil.showToast(str, App.getAppContext());
            return Observable.empty();
        }

        Observable<BaseMsg<PersonalProfileDetailViewModel>> localYuan = repository.loadProfile(uid);
        Observable<BaseMsg<PersonalProfileDetailViewModel>> remoteYuan = repository.loadProfileRemote(uid, AccountStore.getToken());//Token
        // concat subscribes to the server only after the local source completes, and first()
        // unsubscribes after one item, so a cached profile with data skips the server; if nothing
        // is emitted first() signals NoSuchElementException.
        Observable<BaseMsg<PersonalProfileDetailViewModel>> lateObservable = Observable.concat(localYuan.filter(SuccessMsgFilter.getInstance()), remoteYuan);
        return lateObservable
                .first()
                .flatMap(FollowResultMapper.create(uid, followzhongID, followMe, isFromIM, isFollowMe));//follow2
    }

    /**
     * Sets followed true, isFromIM false and fromChat false, so display messages are sent and a
     * mutual follow saves a local chat item.
     */
    public static Observable<BaseMsg> follow(int userId, boolean followMe, String hxid){
        return follow(userId, true,followMe,hxid,false,false);
    }

    /**
     * fromChat is true here, so a mutual follow never writes the local chat item.
     */
    public static Observable<BaseMsg> follow(int userId, boolean followMe,String hxid,boolean isFromIM){
        return follow(userId, true,followMe,hxid,isFromIM,true);
    }

    public static void sendImMessage(String hxid, int userId, String portrait, String nickname, String gender, String history) {
        McChartItemModel m = McChartItemModel.createIm(3, hxid, userId,
                portrait, nickname, gender, history, 0, System.currentTimeMillis());
        MessageCenterProvider.saveItemToLocal(m);
     }

    /**
     * Finishes a successful follow. When followed is true it sends an attention command, then
     * either a one-way notice or, for a mutual follow, two display messages and a local chat item;
     * isFromIM suppresses the display messages and fromChat the chat item. Whatever the flags, it
     * ends by posting a FollowingEvent for uid.
     */
    static void handleFollowResult(int uid,
                                   boolean followed,
                                   boolean followMe,
                                   String hxid,
                                   boolean isFromIM,
                                   PersonalProfileDetailViewModel model,
                                   boolean fromChat) {
        if (followed) {    // 我关注Ta，给Ta发送双方关注标记cmd消息
            // The last argument is 1 here and 0 in UnfollowResultAction's command.
            EMMessage followCmdMessage = IMCommandMessages.createAttentionMessage(hxid, 7, 1);
            IMCommandMessages.sendMessage2(followCmdMessage);

            if (!followMe) {
                // 如果从IM切换界面点击关注、取消关注，什么也不要做
                if (!isFromIM) {
                    EMMessage msg = IMCommandMessages.createDisplayMessage(hxid,
                            StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_sys_attention_pop_content), 9, 1);
                    msg.setAttribute("em_ignore_notification", true);   //不弹系统通知
                    IMCommandMessages.sendMessage2(msg);
                }
            } else {
                if (!isFromIM) {

                    EMMessage drSayMsg = IMCommandMessages.createDisplayMessage(hxid, StringUtils.getFormattedString(R.string.strid_im_chat_refollow_txt),
                            0, 1);
                    EMMessage sysMsg = IMCommandMessages.createDisplayMessage(hxid,
                            StringUtils.getFormattedString(R.string.strid_im_chat_each_other_attention_send_txt), 1, 2);

                    // An im_remind of 0 marks both messages to skip the system notification; any
                    // other value lets them notify.
                    if (model.userName.getIm_remind() == 0){
                        drSayMsg.setAttribute("em_ignore_notification", true);
                        sysMsg.setAttribute("em_ignore_notification", true);   //不弹系统通知
                    } else{
                        drSayMsg.setAttribute("em_ignore_notification", false);
                        sysMsg.setAttribute("em_ignore_notification", false);  //弹系统通知
                    }
                    IMCommandMessages.sendMessage2(drSayMsg);
                    IMCommandMessages.sendMessage2(sysMsg);
                }

                if (!fromChat) {
                    // Without profile data the profile is loaded locally and ProfileSaveAction
                    // writes the chat item; load errors are only printed.
                    if (model == null) {
                        Observable<BaseMsg<PersonalProfileDetailViewModel>> observable = repository.loadProfile(uid);
                        observable.subscribe(ProfileSaveAction.create(uid, hxid), ErrorPrinter.getInstance());
                    } else {
                        sendImMessage(hxid, uid,
                                model.avatar,
                                model.nickName,
                                model.gender,
                                StringUtils.getFormattedString(R.string.strid_im_chat_each_other_attention_send_txt));
                    }
                }
            }
        }

        // Prefers the flags from the profile reply, then the stored user record; if both are null
        // only the id is set.
        FollowingModel.ListBean followed2 = new FollowingModel.ListBean();
        followed2.id = uid;
        if (model != null) {
            followed2.nickname = model.nickName;
            followed2.avatar = model.avatar;
            followed2.is_following = model.meFollowedShe ? 1 : 0;
            followed2.is_follower = model.sheFollowedMe ? 1 : 0;
        } else {
            UserNameModel models = AccountStore.loadUserName(uid, App.getAppContext());
            if (models != null) {
                followed2.nickname = models.getNickname();
                followed2.avatar = models.getAvatar();
                followed2.is_following = models.getIs_following();
                followed2.is_follower = models.getIs_follower();
            }
        }
        // Type 1 marks a follow; UnfollowResultAction posts type 0 with a null entry.
        FollowingEvent fEvent = new FollowingEvent(1, Integer.valueOf(uid), followed2);
        EventBus.getDefault().post(fEvent);
    }

    public static Observable<BaseMsg> unfollowUser(int uid, final String hxid) {
        return  repository.unfollow2(uid).doOnNext(UnfollowResultAction.create(uid,hxid));
    }

    /**
     * A Hyphenate failure is printed and swallowed, so callers cannot tell whether the IM
     * blacklist changed.
     */
    public static void removeFromBlacklist (String hxid){
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(hxid);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public static void addToBlacklist(String hxid){
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(hxid,true);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }


    public static Observable<BaseMsg> blockUser(int uid,final String hxid) {
        // 添加黑名单
        return repository.addBlack2(uid).doOnNext(BlockResultAction.create(uid, hxid));
    }

    /**
     * On a "200" reply RecentContentAction clears the local black flag and the IM blacklist entry.
     */
    public static Observable<BaseMsg> unblockUser(int userId, String hxid) {
        return repository.removeBlack(userId).doOnNext(RecentContentAction.create(userId, hxid));
    }

    /**
     * The reply passes through unchanged because DynamicInfoAction's Rx entry does nothing.
     */
    public static Observable<BaseMsg> greetUser2(int id) {
        Observable o = RetrofitHelper.getUserApi().greetUser(
                AccountStore.getToken(), MiscUtils.getDeviceCode(), id);
        return o.compose(AsyncSchedulers.asyncTransformer()).doOnNext(DynamicInfoAction.instance());

    }

    public static Observable<BaseMsg<FollowingModel>>fetchFollowing(int userId,int page){

        // The user id goes first as a decimal string, e.g. 42 becomes "42"; the signed-in uid is
        // sent third.
        String token = "" + userId;
        return RetrofitHelper.getUserApi()
                .following(token, page, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .flatMap(HideLoadingIndicatorFunc.instance());
    }

    static void clearMessageList(int userId) {
        AppLogger.debug(TAG, "addblack:" + "\u2463" + "-1:clearMessageList:uid=" + userId);
        // 清空聊天记录
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        mcChartDao.deleteByUid(userId);
        mcChartDao.close();
    }

    /**
     * Blocking (b true) also zeroes both follow flags, while unblocking only clears the black
     * flag; finally closes the DAO even if the lookup or update throws.
     */
    static void setBlacklisted(int uid, boolean b) {
        UserNameDao dao = new UserNameDao(App.getAppContext());
        dao.open();
        try {
            UserNameModel userNameModel = dao.getById(uid);
            if (b) {
                userNameModel.setIs_following(0);
                userNameModel.setIs_follower(0);
            }
            userNameModel.setIs_black(b);
            dao.update(userNameModel);
        } finally {
            dao.close();
        }
    }

    /**
     * Typed entry of DynamicInfoAction (merged from its other version): the greeting result goes
     * to the same no-op as the raw call.
     */
    static void onDynamicInfo(BaseMsg msg) {
        DynamicInfoAction.instance().call(msg);
    }

    /**
     * Typed entry of HideLoadingIndicatorFunc: the same mutual-follow filtering as the raw call.
     */
    static Object hideRvLoading(BaseMsg msg) {
        return HideLoadingIndicatorFunc.instance().call(msg);
    }

    /**
     * Typed entry of RecentContentAction: the same unblock side effects as the raw call.
     */
    static void onRecentContent(int uid, String hxid, BaseMsg msg) {
        RecentContentAction.create(uid, hxid).call(msg);
    }

    /**
     * Uses a new PersonalProfileDataCenter and a caller-supplied token instead of the shared
     * repository.
     */
    public static Observable<BaseMsg<PersonalProfileDetailViewModel>> reloadProfile(int userId, String token) {
        return new PersonalProfileDataCenter().loadProfileRemote(userId, token);

    }

}
