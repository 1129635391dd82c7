/*
 * Keeps two in-memory lists of matched users' avatars: cachedAvatars, which addCachedAvatars
 * extends, and pendingAvatars, which copy() and clear() expose. load() either fetches the match
 * list through PersonalProfileDataCenter and pushes it through an RxJava chain built from small
 * function classes, or re-checks the stored entries against the image cache once 10000 or more are
 * held. Both paths end in distinctPending(), which cuts pendingAvatars down to one entry per
 * avatar URL.
 */
package com.alsalor.misio.util;

import android.net.Uri;

import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.observables.GroupedObservable;
import rx.subscriptions.CompositeSubscription;

public class MatchAvatarCache {

    public final static MatchAvatarCache INSTANCE = new MatchAvatarCache();
    public final static String TAG = MatchAvatarCache.class.getSimpleName();
    public final static int MAX_CACHE_SIZE = 10000;

    List<AvatarEntry> cachedAvatars = new ArrayList<>();
    List<AvatarEntry> pendingAvatars = new ArrayList<>();

    private PersonalProfileDataCenter userNameService = new PersonalProfileDataCenter();
    /**
     * Holds the subscriptions of the current load; loadToMemory() clears it first, which
     * unsubscribes a load still running before a new one starts.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MatchAvatarCache() {

    }

    public static MatchAvatarCache getInstance() {
        return INSTANCE;
    }

    public void load() {
        loadToMemory(false);
    }

    /**
     * <li>1.清楚上一次残留subscriptions</li>
     * <li>2.检查缓存条数是否超过最大限制</li>
     * <li>3.检查复制队列里是否有元素</li>
     *
     * @param reload 是否强制从服务器拉下最新的MatchedList
     */
    private void loadToMemory(boolean reload) {
        AppLogger.debug(TAG, "②MatchCacheAvatar:_loadToMemory");
        subscriptions.clear();
        // load() always passes false, so this branch depends only on size: with 10000 cached
        // entries, for example, the server is not asked again.
        if (!reload && cachedAvatars.size() >= MAX_CACHE_SIZE) {
            AppLogger.debug(TAG, "④MatchCacheAvatar:_loadToMemory:" + cachedAvatars.size() + ":" + pendingAvatars.size());
            // While pending entries from an earlier pass remain, they are left untouched and no
            // new check starts.
            if (!pendingAvatars.isEmpty()) return;
            Subscription subscription = Observable
                    .from(cachedAvatars)
                    .subscribe(CacheAvatarAction.create(this), CacheErrorAction.getInstance());
            // Called directly because this branch has no doOnTerminate step to run RefreshAction.
            distinctPending();
            subscriptions.add(subscription);
            return;
        }
        // toList() gathers the whole response before mapping, so doOnNext gets the complete list
        // once, and doOnTerminate runs RefreshAction after success and error alike.
        subscriptions
                .add(userNameService
                        .loadMatchAvatars()
                        .toList()
                        .map(ListMapFunc.create(this))
                        .doOnNext(StoreMatchedAction.create(this))
                        .flatMap(FlattenListFunc.getInstance())
                        .groupBy(CacheCheckFunc.create(this))
                        .flatMap(FlattenGroupFunc.getInstance())
                        .doOnSubscribe(SubscribeLogAction.getInstance())
                        .doOnTerminate(TerminateLogAction.getInstance())
                        .doOnTerminate(RefreshAction.create(this))
                        .subscribe(EmptyListAction.getInstance(), PrintErrorAction.getInstance())
                );
    }

    static void addPendingAvatar(MatchAvatarCache cache, AvatarEntry entry) {
        cache.pendingAvatars.add(entry);
    }

    static void addCachedAvatars(MatchAvatarCache cache, List list) {
        cache.cachedAvatars.addAll(list);
    }

    /**
     * Parses the URL and returns whatever ExtendImageView.hasCachedAndNotCacheIt reports, passing
     * an UncachedAvatarCallback bound to this entry.
     */
    static Boolean checkAvatarCached(MatchAvatarCache cache, AvatarEntry entry) {
        return ExtendImageView.hasCachedAndNotCacheIt(Uri.parse(entry.avatarUrl), UncachedAvatarCallback.create(cache, entry));
    }

    /**
     * Same effect as addPendingAvatar: both append without checking for duplicates, which
     * distinctPending() removes later.
     */
    static void addUncachedAvatar(MatchAvatarCache cache, AvatarEntry entry) {
        cache.pendingAvatars.add(entry);
    }

    // 按分组的 key（是否已缓存）记录日志后，把分组内的元素收集成列表
    static Observable flattenGroup(GroupedObservable group) {
        // The key must be a Boolean: any other key type throws ClassCastException here, and a null
        // key throws NullPointerException on unboxing.
        boolean cached = (Boolean) group.getKey();
        return group.asObservable().doOnNext(CachedStateLogAction.create(cached)).toList();
    }

    static void logCachedState(boolean cached, AvatarEntry entry) {
        AppLogger.debugFormat(TAG, "③MatchCacheAvatar:loadToMemory->after:[cached?{0}]->uid:{1},name:{2},avatar:{3}",
                new Object[]{Boolean.valueOf(cached), Integer.valueOf(entry.uid), entry.nickname, entry.avatarUrl});
    }

    static void logSubscribe() {
        AppLogger.debug(TAG, "loadToMemory:sub:" + System.currentTimeMillis());
    }

    static void logTerminate() {
        AppLogger.debug(TAG, "loadToMemory:ter:" + System.currentTimeMillis());
    }

    public void clear() {
        pendingAvatars.clear();
    }

    /**
     * Returns a new list, so callers can iterate it while the cache replaces its pending entries.
     */
    public List<AvatarEntry> copy() {
        return new ArrayList<>(pendingAvatars);
    }

    /**
     * Keeps the first entry for each avatarUrl; for example, entries for uid 1 and uid 2 sharing
     * one URL leave only uid 1. ReplaceListAction then swaps the result into pendingAvatars.
     */
    final void distinctPending() {
        Observable
                .from(pendingAvatars)
                .distinct(AvatarUrlExtractor.getInstance())
                .toList()
                .subscribe(ReplaceListAction.create(this), PrintErrorLogAction.getInstance());
    }

    public AvatarEntry toAvatar(UserNameModel userNameModel) {
        return new AvatarEntry(userNameModel.getId(), userNameModel.getAvatar(), userNameModel.getType(), userNameModel.getNickname());
    }

    /**
     * Same field mapping as toAvatar, one entry per model in input order; an empty input gives an
     * empty list.
     */
    public List<AvatarEntry> toAvatars(List<UserNameModel> userNameModels) {
        List<AvatarEntry> avatarEntries = new ArrayList<>();
        for (UserNameModel userNameModel : userNameModels)
            avatarEntries.add(new AvatarEntry(userNameModel.getId(), userNameModel.getAvatar(), userNameModel.getType(), userNameModel.getNickname()));
        return avatarEntries;
    }

    public static class AvatarEntry {
        public int uid;
        public String avatarUrl;
        public String type;
        public String nickname;

        public AvatarEntry(int uid, String avatarUrl, String type, String nickname) {
            this.uid = uid;
            this.avatarUrl = avatarUrl;
            this.type = type;
            this.nickname = nickname;
        }
    }

}
