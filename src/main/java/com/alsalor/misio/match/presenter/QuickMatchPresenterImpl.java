/*
 * Drives the quick-match screen: it stores the user's filter choices in shared preferences, runs
 * one match request over a socket, and plays a looping background sound plus one-shot ring sounds.
 * requestQuickMatch sends a JSON hands-up message built from the stored filters and the user's own
 * profile. It turns the first socket reply into the matched user's profile and passes that to the
 * view, rerunning the whole socket exchange when the candidate is rejected. Only one request is
 * live at a time: each call clears the previous subscription, and unsubscribing disconnects the
 * shared socket. release stops the socket work, and destroy also frees both media players.
 */
package com.alsalor.misio.match.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.alsalor.misio.basic.AppConfig;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.match.QuickMatchContract;
import com.alsalor.misio.match.socket.SockIoManager;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.QuickMatchHansUpBean;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.LocationStore;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.UmengStats;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class QuickMatchPresenterImpl implements QuickMatchContract.IPresenter{
    public static final String TAG = "QuickMatchPresenterImpl";
    public static final String KEY_CONFIGURED_BEFORE="SP_KEY_QUICK_MATCH_CFG_BEFORE";
    public static final String KEY_GENDER="SP_KEY_QUICK_MATCH_CFG_GENDER";
    public static final String KEY_DISTANCE="SP_KEY_QUICK_MATCH_CFG_DISTANCE";
    public static final String KEY_IDENTIFY="SP_KEY_QUICK_MATCH_CFG_IDENTIFY";
    public static final int GENDER_OPTION_1=1;
    public static final int GENDER_OPTION_2=2;
    public static final int GENDER_OPTION_0=0;
    public static final int DISTANCE_OPTION_1=1;
    public static final int DISTANCE_OPTION_0=0;
    public static final int IDENTIFY_OPTION_1=1;
    public static final int IDENTIFY_OPTION_0=0;
    QuickMatchContract.IView view;
    PersonalProfileDataCenter repository;
    /**
     * One socket manager per presenter, reused by every request; each new subscription replaces
     * its callback.
     */
    SockIoManager socketManager=new SockIoManager();
    private CompositeSubscription subscriptions =new CompositeSubscription();
    /**
     * Resource id of the sound loaded in mediaPlayer, used to avoid reloading the looping sound
     * that is already playing.
     */
    private int currentSoundResId=0;


    public QuickMatchPresenterImpl(QuickMatchContract.IView v){
        this.view=v;
        repository = new PersonalProfileDataCenter();
    }

    @Override
    public void requestQuickMatch() {
        UmengStats.reportMatchHandsUpClick();
        QuickMatchHansUpBean.HansUpInfo info=new QuickMatchHansUpBean.HansUpInfo();
        // The q fields come from the stored filter choices; the u fields describe the current
        // user.
        info.op=1;
        info.q.sex=getGender();
        info.q.geo=getDistance();
        info.q.mon=getIdentify();
        BaseMsg<MonsterListModel> lm=null;
        try {
            lm = AccountStore.getMonsterList();
        }catch (Exception e){
            e.printStackTrace();
        }
        // u.mon is 1 when the stored monster list holds at least one non-null entry, and 0
        // otherwise, including when loading the list throws. The set only removes duplicates, and
        // only its emptiness is used.
        if (lm!=null) {
            Set templete=new HashSet();
            for (MonsterListBean bean:lm.data.list){
                if (bean==null) continue;
                if (templete.contains(bean.getMonster())) continue;
                else {
                    templete.add(bean.getMonster());
                }
            }
            info.u.mon=templete.isEmpty()?0:1;
        }else {
            info.u.mon=0;
        }
        info.u.uid=AccountStore.getUid();
        info.u.lat= ParseUtils.parseFloat(LocationStore.loadLocation().getLatitude());
        info.u.lon= ParseUtils.parseFloat(LocationStore.loadLocation().getLontitude());
        UserNameModel mm = AccountStore.loadUserName(info.u.uid, App.getAppContext());
        // Without a stored user name, nothing is sent and the view gets no callback at all.
        if(mm != null) {
            // Sexuality "male" maps to 2, "female" to 1, and anything else to 0.
            info.u.sex=0;
            if ("male".equals(mm.sexuality)) {
                info.u.sex=2;
            } else if ("female".equals(mm.sexuality)) {
                info.u.sex=1;
            }
            // Reports 1 for query sex option 1 and 2 for any other value, 1 when identify is
            // option 1 (else 0), and 1 when distance is 0 (else 0).
            UmengStats.reportMatchRule(1==info.q.sex?1:2,1==info.q.mon?1:0,info.q.geo==0?1:0);
            String json = new Gson().toJson(info);
            // Clearing unsubscribes any previous request, whose doOnUnsubscribe disconnects the
            // socket before this request starts.
            subscriptions.clear();
            Subscription s = Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                      // The callback turns the socket into a one-value stream. The first message
                      // is emitted and completes it, a disconnect completes it with no value, and
                      // an error fails it.
                      socketManager.setCallBack(new SockIoManager.ICallBack() {

                          @Override
                          public void onConnect() {
                              socketManager.send(json);
                          }

                          @Override
                          public void onDisconnect() {
                              subscriber.onCompleted();
                          }

                          @Override
                          public void onError(Throwable err) {
                              subscriber.onError(err);
                          }

                          @Override
                          public void onMessage(String data) {
                              if (subscriber != null && !subscriber.isUnsubscribed()){
                                  subscriber.onNext(data);
                                  subscriber.onCompleted();
                              }
                          }
                      });
                      // When the socket is already connected, the JSON is sent at once; otherwise
                      // it goes out from onConnect after connect succeeds.
                      if (subscriber != null && !subscriber.isUnsubscribed()) try {
                          if (!socketManager.isConnected()) socketManager.connect(AppConfig.token);
                          else socketManager.send(json);
                      } catch (Exception e) {
                          e.printStackTrace();
                          subscriber.onError(e);
                      }
                  }
            )
                    .retryWhen(new AsyncSchedulers.RetryWithDelay(3, 3000))
                    .map(o -> new Gson().fromJson(o, QuickMatchHansUpBean.HansUpResult.class))
                    .flatMap(result -> {
                        // The uid in the reply is used to load that user's full profile with the
                        // current token.
                        return repository.loadProfileRemote(result.uid, AccountStore.getToken())
                                .flatMap(msg -> {
                                    return Observable.fromCallable(()->{
                                        String url = msg.data.getAvatarSafe();
                                        // getResult reads the disk-cache check at once; a null
                                        // result is treated as not cached.
                                        Boolean cached = Fresco.getImagePipeline().isInDiskCache(Uri.parse(url)).getResult();
                                        if (cached!=null&&cached) {
                                            AppLogger.debug(TAG, "target-avatar-hasCached!");
                                        }else if (!TextUtils.isEmpty(url)) {
                                            // An uncached avatar is downloaded synchronously at
                                            // its original size. The profile's avatar is then
                                            // replaced with the local file URI, so the view can
                                            // show it from disk.
                                            File fuckingcaching = Glide.with(App.getAppContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                            msg.data.avatar = Uri.fromFile(fuckingcaching).toString();
                                            AppLogger.debug(TAG, "target-avatar-noCache & force cache!:" + fuckingcaching);
                                        }
                                        AppLogger.debug(TAG, "onMessage->" + msg.data.getUidSafe() + "," + msg.data.getNickNameSafe() + "," + msg.data.getAvatarSafe() + "," + msg.data.getGenderText());
                                        // A candidate with no hxid, blocked in either direction,
                                        // or already followed both ways is rejected by throwing.
                                        // The retryWhen below turns that into a fresh socket
                                        // request.
                                        if (TextUtils.isEmpty(msg.data.userName.getHxid()) || msg.data == null || msg.data.meBlackedShe || msg.data.sheBlackedMe || (msg.data.meFollowedShe && msg.data.sheFollowedMe)) {
                                            AppLogger.debug(TAG, "null or empty : recent : " + msg.data);
                                            throw new Exception("retry");
                                        }
                                        return msg;
                                    }).compose(AsyncSchedulers.asyncTransformer());
                                });
                    })
                    .retryWhen(new AsyncSchedulers.RetryWithDelay(3, 3000))
                    .doOnError(t->socketManager.disconnect())
                    .doOnUnsubscribe(() -> {
                        socketManager.disconnect();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(msg -> {
                        // Replies whose status is not "200" are dropped without any view call.
                        if ("200".equals(msg.status))
                            view.showMatch(msg.data);
                    }, t -> {
                        t.printStackTrace();
                        view.showMatchError();
                    });
            subscriptions.add(s);
        }
    }

    @Override
    public void release() {
        socketManager.disconnect();
        subscriptions.clear();
    }

    @Override
    public boolean isConfiguredBefore() {
        // Returns false until markConfigured has run once.
        return App.getInstance().getSp().getBoolean(KEY_CONFIGURED_BEFORE, false);
    }

    @Override
    public void markConfigured() {
        App.getInstance().getSp().putBoolean(KEY_CONFIGURED_BEFORE, true);
    }

    @Override
    public void setGender(@GenderChoose int gender) {
        App.getInstance().getSp().putInt(KEY_GENDER, gender);
    }

    @Override
    public void setDistance(@DistanceChoose  int distance) {
        App.getInstance().getSp().putInt(KEY_DISTANCE, distance);
    }

    @Override
    public void setIdentify(@IdentifyChoose int identify) {
        App.getInstance().getSp().putInt(KEY_IDENTIFY, identify);
    }

    @Override
    @GenderChoose
    public int getGender() {
        // Read through the app's preference wrapper with no default passed; the same applies to
        // distance and identify.
        return App.getInstance().getSp().getInt(KEY_GENDER);
    }

    @Override
    @DistanceChoose
    public int getDistance() {
        return App.getInstance().getSp().getInt(KEY_DISTANCE);
    }

    @Override
    @IdentifyChoose
    public int getIdentify() {
        return App.getInstance().getSp().getInt(KEY_IDENTIFY);
    }

    @Override
    public void pauseSound() {
        // Affects only the looping player; the ring player is never paused or resumed here.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeSound() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playSound(int resId, boolean isRing) {
        // For the looping sound, resId 0 does nothing, and the same resId with a live player
        // leaves it running. For example, playSound(A, false) twice plays A once without
        // restarting, and a later playSound(B, false) releases A and loops B.
        if (!isRing) {
            boolean needPlay = false;
            if (resId != 0) {
                if (currentSoundResId != resId || mediaPlayer == null) needPlay = true;
                else needPlay = false;
            }
            if (needPlay) {
                releasePlayer(mediaPlayer);
                Context context = App.getAppContext();
                currentSoundResId = resId;
                mediaPlayer = MediaPlayer.create(context, resId);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }else {
            // Each ring releases the previous ring player, even mid-play, and plays the new sound
            // once.
            releasePlayer(ringPlayer);
            Context context = App.getAppContext();
            ringPlayer = MediaPlayer.create(context, resId);
            ringPlayer.setLooping(false);
            ringPlayer.start();
        }
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayer ringPlayer;

    @Override
    public void stopSound() {
        releasePlayer(mediaPlayer);
        // Nulling the field makes the next playSound build a new player even for the same resId.
        mediaPlayer=null;
    }

    private void releasePlayer(MediaPlayer mp){
        // Stops the player only if it is playing, then releases it. An IllegalStateException is
        // logged and ignored. The caller must drop or replace its reference, because a released
        // player cannot be used again.
        try {
            AppLogger.debug(TAG,"stopSound...");
            if (mp != null) {
                if(mp.isPlaying())
                    mp.stop();
                mp.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Frees both players as well as the socket and subscriptions, so nothing started by this
        // presenter keeps running.
        stopSound();
        releasePlayer(ringPlayer);
        ringPlayer=null;
        socketManager.disconnect();
        subscriptions.clear();
    }

    /**
     * Marker annotations used on the option setters and getters; they declare no members or
     * allowed values.
     */
    public @interface IdentifyChoose {}

    public @interface DistanceChoose {}

    public @interface GenderChoose {}
}
