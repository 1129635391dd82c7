/*
 * Fetches health-score data from the remote health API using the account token and device code,
 * stores each result locally, and offers local reads that return what was stored. The remote
 * user-list path saves each page as a side step and then emits the converted list as one item. The
 * statistics path writes JSON under a per-user preference key. The self-score path saves the
 * records and then emits a bean re-read from the database rather than one built from the response.
 * The local reads wrap their store access in Observable.fromCallable, so nothing is read until
 * someone subscribes.
 */
package com.alsalor.misio.nhome;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.database.KgeActivityInfoDao;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2HealthState;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.taobao.accs.ACCSManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Remote results are persisted: user lists go to KgeActivityInfoDao, statistics to preferences keyed
 * per user, and self records to HealthDao. The local reads return what those stores hold.
 */
public class NHealthTabDataCenter implements NHealthTabContract.IDataCenter {
	// 健康统计数据缓存key
	public static final String KGE_STATISTICS_CACHE_KEY = "SP_KEY_KGE_STATISTICS_CACHE";

	@Override
	public Observable<List<UserKgeScoreBean>> getAndSaveRemoteUsersKgeScore(int page, int size) {
		// The save runs in doOnNext before flatMap, so a page is written to the database even when
		// conversion fails later. A null message or a non-"200" status then ends the stream with
		// an error instead of a list.
		return RetrofitHelper.getHealthApi().getUsersHealthList(AccountStore.getToken(), MiscUtils.getDeviceCode(), page, size)
			.compose(AsyncSchedulers.asyncTransformer())
			// 保存用户健康数据到数据库
			.doOnNext(msg -> saveUsersKgeScore(page, msg))
			// 过滤返回值，直接取出用户列表
			.flatMap(msg -> toUsersKgeScoreList(msg));
	}

	/**
	 * Writes only a successful, non-empty page. An empty list, missing data or any status other
	 * than "200" leaves the stored users untouched.
	 */
	private static void saveUsersKgeScore(int page, BaseMsg msg) {
		if (msg != null && "200".equals(msg.status) && msg.data != null && !((List) msg.data).isEmpty()) {
			KgeActivityInfoDao dao = new KgeActivityInfoDao().open();
			// The second argument is false for page 1 and true for every later page, for example
			// page 3, so the first page reaches the DAO with a different flag from the pages that
			// follow.
			dao.insertAll((List) msg.data, page != 1);
			dao.close();
		}
	}

	/**
	 * Runs inside flatMap, so either exception reaches subscribers through onError.
	 */
	private static Observable toUsersKgeScoreList(BaseMsg msg) {
		if (msg == null) {
			throw new RuntimeException("empty");
		}
		if (!"200".equals(msg.status)) {
			// A non-"200" status is wrapped in RxBaseMsgExcpetion so the subscriber can read the
			// server's message from the error.
			throw new RxBaseMsgExcpetion(msg);
		}
		// 转成Object，按单个数据发射整个列表
		return Observable.just((Object) BeanConverter.uksbListFrom((List) msg.data));
	}

	@Override
	public Observable<List<UserKgeScoreBean>> getAndCacheLocalUsersKgeScore() {
		// No scheduler is applied here, so the DAO read runs on whichever thread subscribes. An
		// exception thrown by the read arrives as onError.
		return Observable.fromCallable((Callable<List<UserKgeScoreBean>>) () -> loadLocalUsersKgeScore());
	}

	/**
	 * The DAO is opened and closed within this single call; an exception from queryAll or the
	 * conversion skips the close.
	 */
	private static List<UserKgeScoreBean> loadLocalUsersKgeScore() throws Exception {
		KgeActivityInfoDao dao = new KgeActivityInfoDao().open();
		List<UserKgeScoreBean> list = BeanConverter.uksbListFrom(dao.queryAll());
		dao.close();
		return list;
	}

	@Override
	public Observable<KgeScoreStatistics> getAndSaveRemoteKgeScoreStatistics() {
		// The cache write happens inside flatMap before the async transformer, so the write runs
		// on whatever thread that transformer puts the network call on.
		return RetrofitHelper.getHealthApi().getHealthState(AccountStore.getToken(), MiscUtils.getDeviceCode())
				// 保存健康统计数据到缓存
				.flatMap(msg -> cacheKgeScoreStatistics(msg))
				.compose(AsyncSchedulers.asyncTransformer());
	}

	/**
	 * A null message or a non-"200" status yields Observable.empty(): subscribers get completion
	 * with no value and no error, and the previously cached statistics stay as they were.
	 */
	private static Observable cacheKgeScoreStatistics(BaseMsg msg) {
		Observable observable;
		if (msg != null) {
			if ("200".equals(msg.status)) {
				KgeScoreStatistics statistics = BeanConverter.kssFrom((NV2HealthState) msg.data);
				// The key is the constant with the user id appended, e.g. uid 42 gives
				// "SP_KEY_KGE_STATISTICS_CACHE42", so one account never reads another's cached
				// statistics.
				App.getInstance().sp.putString(KGE_STATISTICS_CACHE_KEY + AccountStore.getUid(),
						new Gson().toJson(statistics));
				observable = Observable.just(statistics);
			} else {
				observable = Observable.empty();
			}
		} else {
			observable = Observable.empty();
		}
		return observable;
	}

	@Override
	public Observable<KgeScoreStatistics> getAndCacheLocalKgeScoreStatistics() {
		return Observable.fromCallable((Callable<KgeScoreStatistics>) () -> loadLocalKgeScoreStatistics());
	}

	/**
	 * Reads the same uid-suffixed key that cacheKgeScoreStatistics writes.
	 */
	private static KgeScoreStatistics loadLocalKgeScoreStatistics() throws Exception {
		String json = App.getInstance().sp.getString(KGE_STATISTICS_CACHE_KEY + AccountStore.getUid());
		KgeScoreStatistics statistics = new KgeScoreStatistics();
		// When nothing is cached (null or empty string) a default-constructed instance is returned
		// instead of null.
		return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, KgeScoreStatistics.class) : statistics;
	}

	@Override
	public Observable<SelfKgeScoreBean> getAndSaveRemoteSelfKgeScores() {
		String token = AccountStore.getToken();
		String deviceCode = MiscUtils.getDeviceCode();
		// Invalid messages are filtered out, so a failed response ends the stream with completion
		// and no item. A valid one is saved and then replaced by the database read, so the emitted
		// bean reflects the stored records.
		return RetrofitHelper.getHealthApi().getHealthSelfList(token, deviceCode)
				// 过滤错误
				.filter(msg -> isMsgValid(msg))
				.compose(AsyncSchedulers.asyncTransformer())
				// 保存自己的记录到数据库
				.doOnNext(msg -> saveSelfRecords(msg))
				// 从数据库读取自己的记录
				.flatMap(msg -> getAndCacheLocalSelfKgeScores());
	}

	private static Boolean isMsgValid(BaseMsg msg) {
		// Also requires non-null data, which saveSelfRecords casts and passes to the DAO without
		// checking.
		return msg != null && msg.data != null && "200".equals(msg.status);
	}

	private static void saveSelfRecords(BaseMsg msg) {
		HealthDao dao = new HealthDao(null);
		dao.open();
		dao.saveAll((ArrayList) msg.data);
		dao.close();
	}

	@Override
	public Observable<SelfKgeScoreBean> getAndCacheLocalSelfKgeScores() {
		// The records come from the DAO's getLastTwo, and sksbFrom turns that list into the single
		// emitted bean.
		return Observable.fromCallable((Callable<List<RecordModel>>) () -> loadLocalRecords())
				// 转换数据
				.map(list -> toSelfKgeScore(list));
	}

	private static List<RecordModel> loadLocalRecords() throws Exception {
		HealthDao dao = new HealthDao(ACCSManager.mContext);
		dao.open();
		List<RecordModel> list = dao.getLastTwo();
		dao.close();
		return list;
	}

	private static SelfKgeScoreBean toSelfKgeScore(List<RecordModel> list) {
		return BeanConverter.sksbFrom(list);
	}

	@Override
	public Observable<KgeScoreStatistics> increaseSelfKgeCount() {
		return null;
	}
}
