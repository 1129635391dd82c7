/*
 * Routes usage events from across the app into Umeng analytics through MobclickAgent. Almost every
 * public method fixes one event id string and hands it to one of three helpers: sendEvent for a
 * plain count, sendEventWithParams for a count split by string attributes, and sendEventValue for
 * an event that carries an integer value. All three helpers ignore their Context argument and
 * record against App.getAppContext(). Only reportKgeExerciseCount and reportGivePresentClick call
 * MobclickAgent directly with the caller's context. The three first-registration reports and the
 * first-play report also read a shared-preferences flag from App and a static boolean in this
 * class, so they fire at most once per process unless something re-arms the flag.
 */
package com.alsalor.misio.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state and every member is static, so the class is used without construction.
 * The flag fields below are shared by every caller in the process.
 */
public class UmengStats {
	/**
	 * Gate for reportFirstRegByWeixin. It is true when the class loads, and the first call to that
	 * method sets it false whether or not the event was sent, so later calls in the same process
	 * send nothing. It is public and non-final, so any code can set it back to true and re-arm the
	 * report.
	 */
	public static boolean firstWeixinRegReported = true;
	/**
	 * Same one-shot gate as the WeChat one, read only by reportFirstRegByQQ and cleared on that
	 * method's first call whatever the outcome.
	 */
	public static boolean firstQqRegReported = true;
	/**
	 * One-shot gate for reportFirstRegBySina, cleared on that method's first call whether or not
	 * the event went out.
	 */
	public static boolean firstSinaRegReported = true;
	/**
	 * Gate for reportFirstConnectSuccPlay. Unlike the three registration gates, it is cleared only
	 * when the event is actually sent, so calls made while the preference reads false leave it
	 * armed.
	 */
	public static boolean firstConnectSuccReported = true;

	/**
	 * Plain report methods like this one only name an event id. The Context goes to sendEvent,
	 * which never reads it, so even a null context still records the event under the application
	 * context.
	 */
	public static void reportRegByPhone(Context context) {
		//用户通过手机号成功注册
		sendEvent(context, "RegByPhoneCount");
		
	}
	public static void reportFav(Context context) {
		//该客户端形成收藏
		sendEvent(context, "FavCount");
		
	}
	/**
	 * The id strings are the keys Umeng counts under and are sent exactly as written. Changing a
	 * single character records later hits under a different event id.
	 */
	public static void reportFirstRegUIReg(Context context) {
		//通过登录界面成功注册
		sendEvent(context, "FirstRegUIRegCount");
	}
	public static void reportRegByWeixin(Context context) {
		//用户通过微信成功注册
		sendEvent(context, "RegByWeixinCount");
		
	}
	public static void reportRegByQQ(Context context) {
		//用户通过QQ成功注册
		sendEvent(context, "RegByQQCount");
		
	}
	public static void reportRegBySina(Context context) {
		//用户通过Sina成功注册
		sendEvent(context, "RegBySinaCount");
		
	}
	
	/**
	 * Sends the WeChat first-registration count only when both the stored preference and the
	 * static gate allow it, then disarms the gate.
	 */
	public static void reportFirstRegByWeixin(Context context) {
		// The preference is read with a default of true, so the check passes on an install where
		// the key was never written; this class only reads the key. Both conditions must hold. For
		// example, with the preference true and the flag true, the first call sends one event; a
		// second call finds the flag false and sends nothing.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true) && firstWeixinRegReported){
			//用户第一次通过微信注册 与第一次成功进入主界面
			sendEvent(context, "FirstRegByWeixinCount");
		}
		// Cleared outside the if, so a first call made while the preference is false still uses up
		// the gate. A later call in the same process then sends nothing, even if the preference
		// reads true by then.
		firstWeixinRegReported = false;
		
		
	}
	public static void reportFirstRegByQQ(Context context) {
		// Same two-part check as the WeChat variant, using the shared preference and
		// firstQqRegReported.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true) && firstQqRegReported){
			//用户第一次通过QQ注册 与第一次成功进入主界面
			sendEvent(context, "FirstRegByQQCount");
		}
		// Cleared unconditionally, matching the WeChat variant's once-per-process behaviour.
		firstQqRegReported = false;
		
	}
	public static void reportFirstRegBySina(Context context) {
		// Same preference-and-gate check, using firstSinaRegReported.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true) && firstSinaRegReported){

			//用户第一次通过Sina注册 与第一次成功进入主界面
			sendEvent(context, "FirstRegBySinaCount");
		}
		// Disarmed even when the branch above was skipped.
		firstSinaRegReported = false;
	}
	
	public static void reportFirstRegNoPersonalData(Context context) {
		//第一次注册成功，不填写个人资料完成进入主界面数
		sendEvent(context, "FirstRegNoPersonalData");
		
	}
	
	public static void reportFirstRegUIEnterByVisitor(Context context) {
		//第一次通过游客主页面点击免费体验进入登录界面
		sendEvent(context, "FirstRegUIEnterByVisitorCount");
		
	}
	
	public static void reportRegUIEnterByVisitor(Context context) {
		//游客主页面点击免费体验进入登录界面
		sendEvent(context, "RegUIEnterByVisitorCount");
		
	}
	
	public static void reportVisitorMeetRegUIStillVisitor(Context context) {
		//在游客模式下打开软件遇到注册界面还是游客
		sendEvent(context, "VisitorMeetRegUIStillVisitorCount");
		
	}
	
	public static void reportFromSideToRegUI(Context context) {
		//从侧边点击去注册进入注册界面
		sendEvent(context, "FromSideTORegUICount");
		
	}
	
	public static void reportHwConnectFail(Context context) {
		sendEvent(context, "HwConnectFailCount");
	}
	
	/**
	 * The caller's map is handed on unchanged as the event's attributes; this method neither reads
	 * nor adds entries.
	 */
	public static void reportHwConnect(Context context, Map<String, String> map) {
		sendEventWithParams(context, "HwConnectCount", map);
	}
	
	
	public static void reportFirstConnectSuccPlay(Context context) {
		// Here the gate is used up only inside the branch. If early calls see the preference as
		// false, a later call that sees it true can still send.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true) && firstConnectSuccReported){
			//用户第一次成功进入主界面，连接硬件后第一次播放
			sendEvent(context, "FirstConnectSuccPlayCount");
			// Sits inside the branch, so only a call that actually sends the event stops further
			// sends.
			firstConnectSuccReported = false;
		}
		
	}
	
	public static void reportFirstEnterMainUIBrowse(Context context, Map<String, String> map) {
		// There is no static gate here: every call sends while the preference reads true or is
		// unset, so repeated calls are each counted.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true)){
			//第一次登录进入主界面浏览
			sendEventWithParams(context, "FirstEnterMainUIBrowseCount", map);
		}
		
	}
	public static void reportFirstEnterMainUIBtnClick(Boolean isfirstEnterMain,Context context, Map<String, String> map) {
		// The caller supplies its own once-only decision through isfirstEnterMain. Because &&
		// short-circuits, the Boolean is unboxed only when the preference check passes. In that
		// case a null argument throws NullPointerException; with the preference false, a null is
		// never touched.
		if(App.getInstance().sp.getBoolean("KEY_SP_UMENG_ISFRIST_ENTER_HOME",true) && isfirstEnterMain){
			//第一次登录进入主界面点击
			sendEventWithParams(context, "FirstEnterMainUIBtnClickCount", map);
		}
		
	}
	
	public static void reportNewGameGestureUse(Context context, Map<String, String> map) {
		//点击新游戏进入体感游戏界面
		sendEventWithParams(context, "newGameGestureUseCount", map);
		
		
	}
	
	/**
	 * Sent as a counted event with attributes rather than through sendEventValue. Any duration the
	 * caller puts in the map therefore travels as a string attribute, not as the numeric value
	 * that onEventValue takes.
	 */
	public static void reportNewGameDuration(Context context, Map<String, String> map) {
		//新增游戏索引+游戏时间
		sendEventWithParams(context, "NewGameDuration", map);
		
	}
	
	public static void reportNewGameFavor(Context context) {
		//新游戏收藏数量
		sendEvent(context, "NewGameFavorCount");
		
	}
	
	public static void reportNewGameJoin(Context context) {
		//新游戏参与数量
		sendEvent(context, "NewGameJionCount");
		
	}
	
	/**
	 * Like the other Duration reports, this only counts an occurrence; the timing lives in
	 * whatever the caller put into the map.
	 */
	public static void reportMemoryUIPlayDuration(Context context, Map<String, String> map) {
		//用户在当前回忆列表界面点击不同的id经过的时长
		sendEventWithParams(context, "MemoryUIPlayDration", map);
		
	}
	
	public static void reportMemoryUIFavor(Context context) {
		//回忆列表页收藏数量
		sendEvent(context, "MemoryUIFavorCount");
		
	}
	
	public static void reportMemoryUIJoin(Context context) {
		//回忆列表页参与数量
		sendEvent(context, "MemoryUIJionCount");
		
	}
	
	public static void reportActiveUIAvatarClick(Context context) {
		//用户在热门列表界面成功点击头像
		sendEvent(context, "ActiveUIAvatarClickCount");
		
	}
	
	public static void reportActiveUIFavor(Context context) {
		//热门列表界面收藏
		sendEvent(context, "ActiveUIFavorCount");
		
	}
	
	public static void reportActiveUIJoin(Context context) {
		//热门列表界面参与
		sendEvent(context, "ActiveUIJionCount");
		
	}
	
	public static void reportActiveUIPlayDuration(Context context, Map<String, String> map) {
		//热门列表界面点击播放经过时长
		sendEventWithParams(context, "ActiveUIPlayDuration", map);
		
	}
	
	public static void reportHighUIMessClick(Context context) {
		//高级列表界面内容点击
		sendEvent(context, "HighUIMessClickCount");
		
	}
	
	public static void reportHighUIMessRead(Context context, Map<String, String> map) {
		// The map is forwarded as is; the caller alone decides which keys it holds.
		sendEventWithParams(context, "HighUIMessReadCount", map);
		
	}
	
	public static void reportHighUIMessTrans(Context context, Map<String, String> map) {
		//高级列表界面收藏/转发
		sendEventWithParams(context, "HighUIMessTransCount", map);
		
	}
	
	public static void reportKgeExerciseDuration(Context context, Map<String, String> map) {
		sendEventWithParams(context, "KgeExerciseDuration", map);
	}
	
	public static void reportEventWithValue(Context context, String key, Map<String, String> map, int duration) {
		// Thin wrapper: the caller picks the event id, and duration is passed on as the integer
		// value argument of sendEventValue, together with the attribute map.
		sendEventValue(context, key, map, duration);
	}
	
	
	
	public static void reportKgeExerciseCount(Context context) {
		// Calls MobclickAgent directly instead of going through sendEvent. Here the caller's
		// context, not App.getAppContext(), is what the event is recorded against.
		MobclickAgent.onEvent(context, "KgeExerciseCount");
	}
	
	public static void reportGivePresentClick(Context context) {
		// Same direct call as reportKgeExerciseCount, so the caller's context reaches
		// MobclickAgent unchanged.
		MobclickAgent.onEvent(context, "GivePresentClickCount");
		
	}
	
	public static void reportPrivacyPwdUse(Context context) {
		//记录使用保密密码的功能
		sendEvent(context, "PrivacyPwdUseCount");
	}
	
	/**
	 * 记录使用400电话服务的功能
	 */
	public static void reportCall400(Context context) {
		//记录使用400电话服务的功能
		sendEvent(context, "Call400Count");
	}
	
	/**
	 * 记录使用活动记录界面的通知条功能
	 */
	public static void reportActionHistoryNotifications(Context context) {
		// Routed through sendEvent like the rest, so the context argument is dropped in favour of
		// the application context.
		sendEvent(context, "actionHistoryNotificationsCount");
	}
	
	public static void sendEvent(Context context, String eventId) {
		// The context parameter is never read and App.getAppContext() is used instead, so
		// short-lived contexts such as activities are not handed to the SDK through this path.
		// Every plain count in the class ends here, except the two direct MobclickAgent calls
		// above.
		MobclickAgent.onEvent(App.getAppContext(), eventId);
	}
	
	/**
	 * 用于统计事件次数（自增1），根据传入key对应的Value属性分类统计。
	 */
	public static void sendEventWithParams(Context context, String eventId,
			Map<String, String> map) {
		// Records one occurrence of eventId, with the map's entries as string attributes, against
		// the application context. The map goes through with no copy and no null check, so the SDK
		// receives exactly what the caller built, null included.
		MobclickAgent.onEvent(App.getAppContext(), eventId, map);
	}
	
	/**
	 * 用于计算事件数值
	 */
	public static void sendEventValue(Context context, String eventId, Map<String, String> map, int value){
		// Records eventId with an integer value alongside the attributes. The value is passed as
		// given, so zero or negative numbers are not filtered here. reportEventWithValue,
		// sendEventValueAlt, the lettered variants and the NoMap variants all end at this line.
		MobclickAgent.onEventValue(App.getAppContext(), eventId, map, value);
	}
	
	/**
	 * 传输的字段为时间差
	 */
	public static void sendEventWithTimeLong(Context context, String eventId, long time) {
		// A new map is built on each call, so nothing is shared between events; it holds a single
		// entry.
		Map<String, String> map = new HashMap<String, String>();
		// The elapsed time is stored as its decimal text under the key time; for example, 1500
		// becomes the string 1500. It is counted through sendEventWithParams, not sent as a
		// numeric value.
		map.put("time", String.valueOf(time));
		// The caller's context is unused; the application context is passed, which
		// sendEventWithParams would use anyway.
		sendEventWithParams(App.getAppContext(), eventId, map);
	}
	
	/**
	 * 传输的字段为时间差
	 */
	public static void sendEventWithTimeString(Context context, String eventId, String time) {
		Map<String, String> map = new HashMap<String, String>();
		// With a String argument, String.valueOf resolves to the Object overload. A non-null time
		// is stored unchanged, and a null time becomes the text null instead of throwing.
		map.put("time", String.valueOf(time));
		sendEventWithParams(App.getAppContext(), eventId, map);
	}
	
	/**远程游戏*******************************/
	public static void reportRemoteGameScene(Context context) {
		//记录进入远程游戏场景
		sendEvent(context, "RemoteGameSceneCount");
	}
	
	/**
	 * Each remote-game report binds one fixed id with no attributes, so which share target was
	 * used is known only from which method was called.
	 */
	public static void reportRemoteGameSceneShareWx(Context context) {
		//记录进入远程游戏场景，分享到微信的次数
		sendEvent(context, "RemoteGameSceneShareWxCount");
	}
	
	public static void reportRemoteGameSceneShareQQ(Context context) {
		//记录进入远程游戏场景，分享到QQ的次数
		sendEvent(context, "RemoteGameSceneShareQQCount");
	}
	
	public static void reportRemoteGameSceneConnectOk(Context context) {
		//记录远程游戏连接成功的次数
		sendEvent(context, "RemoteGameSceneConnectOK");
	}
	
	/**
	 * The four emoticon reports differ only in their id suffix. Counting another emoticon needs a
	 * new method with its own id, because there is no index parameter.
	 */
	public static void reportRemoteGameSceneEmo1(Context context) {
		//记录远程游戏表情1使用
		sendEvent(context, "RemoteGameSceneEMO1");
	}
	
	public static void reportRemoteGameSceneEmo2(Context context) {
		//记录远程游戏表情2使用
		sendEvent(context, "RemoteGameSceneEMO2");
	}
	
	public static void reportRemoteGameSceneEmo3(Context context) {
		//记录远程游戏表情3使用
		sendEvent(context, "RemoteGameSceneEMO3");
	}
	
	public static void reportRemoteGameSceneEmo4(Context context) {
		//记录远程游戏表情4使用
		sendEvent(context, "RemoteGameSceneEMO4");
	}
	
/***************************发现、社区********************************************/
	
	public static void reportNewGameClick(Context context) {
		//用于统计新游戏入口点击数量
		sendEvent(context, "newGameClickCount");
	}
	/**
	 * The community entry counters follow one pattern: one method per entry, one id each, no
	 * attributes.
	 */
	public static void reportMemoryClick(Context context) {
		//用于统计回忆入口点击数量 
		sendEvent(context, "memoryClickCount");
	}
	public static void reportCurrentActiveClick(Context context) {
		//用于统计热门入口点击数量
		sendEvent(context, "currentActiveClickCount");
	}
	/**
	 * This method has no parameters, so every tag the existing comment lists is counted under this
	 * one id and the count is not split by tag.
	 */
	public static void reportRecordPeriodClick(Context context) {
		//用于统计音频时段录入点击标记音频：中性、积极、消极数量
		sendEvent(context, "recordPeriodClickCount");
	}
	public static void reportReplayToPlay(Context context) {
		//用于统计成功进入播放界面的次数
		sendEvent(context, "ReplayToPlayCount");
	}
	public static void reportActiveToPlay(Context context) {
		// Counted apart from reportReplayToPlay only because each uses its own id.
		sendEvent(context, "ActiveToPlayCount");
	}
	public static void reportHealthKgeClick(Context context) {
		//用于统计：记录点击后增加健康课的正常上课次数
		sendEvent(context, "healthKgeClickCount");
	}
	public static void reportScoreDetalKgeClick(Context context) {
		sendEvent(context, "scoreDetalKgeClickCount");
	}
	
	public static void reportNoCompile(Context context) {
		//记录有无编辑权限
		sendEvent(context, "noCompileCount");
	}
	
	public static void reportToReplyActivity(Context context) {
		//续播跳转到回复列表
		sendEvent(context, "toReplyActivityCount");
	}
	public static void reportToTopicActivity(Context context) {
		//续播跳转到话题列表
		sendEvent(context, "toTopicActivityCount");
	}
	public static void reportToNotificationTopic(Context context) {
		//未登录标识监听话题列表
		sendEvent(context, "toNotificationTopicCount");
	}
	
	public static void reportToNotificationWave(Context context) {
		//未登录标识监听我的波列表
		sendEvent(context, "toNotificationWaveCount");
	}
	public static void reportToCommentActivity(Context context) {
		//续播跳转到回复列表评论数
		sendEvent(context, "toCommentActivityCount");
	}
	public static void reportToCommentComment(Context context) {
		//续播跳转到回复列表回复数
		sendEvent(context, "toCommentCommentCount");
	}
	public static void reportToCommunityPic(Context context) {
		//续播跳转到回复列表话题图片
		sendEvent(context, "toCommunityPicCount");
	}
	public static void reportToReplyPic(Context context) {
		//续播跳转到回复列表回复图片
		sendEvent(context, "toReplyPicCount");
	}
	public static void reportToXianBai(Context context) {
		//续播跳转到回复列表回复列表鲜摆
		sendEvent(context, "toXianBaiCount");
	}
	public static void reportToHaoWu(Context context) {
		//续播跳转到回复列表回复列表好物
		sendEvent(context, "toHaoWuCount");
	}
	public static void reportToQiuJie(Context context) {
		//续播跳转到回复列表回复列表囚戒
		sendEvent(context, "toQiuJieCount");
	}
	public static void reportToPagua(Context context) {
		//续播跳转到回复列表回复列表怕挂
		sendEvent(context, "toPaguaCount");
	}
	public static void reportToXianLiao(Context context) {
		//续播跳转到回复列表回复列表闲聊
		sendEvent(context, "toXianLiaoCount");
	}
	public static void reportLookHerData(Context context) {
		//好友看Ta的个人中心资料
		sendEvent(context, "lookHerDataCount");
	}
	public static void reportLookHerTopics(Context context) {
		//好友看Ta的个人中心发布的话题
		sendEvent(context, "lookHerTopicsCount");
	}
	public static void reportLookParticipationTopics(Context context) {
		//好友看Ta的个人中心参与话题
		sendEvent(context, "lookParticipationTopicsCount");
	}
	public static void reportLookMyData(Context context) {
		//自己看自己的个人中心资料
		sendEvent(context, "lookMyDataCount");
	}
	public static void reportLookMyTopics(Context context) {
		//自己看自己的个人中心发布的话题
		sendEvent(context, "lookMyTopicsCount");
	}
	public static void reportLookMyParticipationTopics(Context context) {
		//自己看自己的个人中心参与话题
		sendEvent(context, "lookMyParticipationTopicsCount");
	}
	/**
	 * This id and deleteReply have no Count suffix, unlike most of their neighbours. Ids are sent
	 * exactly as written, so adding the suffix would record under a new event.
	 */
	public static void reportDeleteTopic(Context context) {
		//删除话题
		sendEvent(context, "deleteTopic");
	}
	public static void reportDeleteReply(Context context) {
		//删除回复
		sendEvent(context, "deleteReply");
	}
	public static void reportDeleteComment(Context context) {
		//删除评论
		sendEvent(context, "deleteCommentCount");
	}
	//他的波列表
	public static void reportHisWaveList(Context context) {
		//他的波列表
		sendEvent(context, "hisWaveListCount");
	}
	//播放他的波
	public static void reportHisPlayWave(Context context) {
		//播放他的波次数
		sendEvent(context, "hisPlayWaveCount");
	}
	//我的波列表
	public static void reportSeftWaveList(Context context) {
		//我的波列表
		sendEvent(context, "seftWaveListCount");
	}
	//播放我的波
	public static void reportSeftPlayWave(Context context) {
		//播放我的波次数
		sendEvent(context, "seftPlayWaveCount");
	}
	
	public static void reportEditNameWave(Context context) {
		//长按波名称修改次数
		sendEvent(context, "editNameWaveCount");
	}
	public static void reportClickMessagePeriod(Context context) {
		//点击信息流段落播放次数
		sendEvent(context, "clickMessagePeriodCount");
	}
	public static void reportTopicFavourLike(Context context) {
		//话题点赞
		sendEvent(context, "topicFavourLikeCount");
	}
	public static void reportTopicFavourPLike(Context context) {
		//话题取消赞
		sendEvent(context, "topicFavourPLikeCount");
	}
	public static void reportReplyFavourLike(Context context) {
		//回复点赞
		sendEvent(context, "replyFavourLikeCount");
	}
	public static void reportReplyFavourPLike(Context context) {
		//回复取消赞
		sendEvent(context, "replyFavourPLikeCount");
	}
	public static void reportClickReply(Context context) {
		//点击回复
		sendEvent(context, "clickReplyCount");
	}
	public static void reportClickReplayWave(Context context) {
		//主动播放回复
		sendEvent(context, "clickReplayWaveCount");
	}
	public static void reportClickActiveAuthor(Context context) {
		//成功点击最新热门作者
		sendEvent(context, "clickActiveAuthorCount");
	}
	public static void reportClickActivePic(Context context) {
		//成功点击最新热门图片
		sendEvent(context, "clickActivePicCount");
	}
	public static void reportClickRecommendActiveWave(Context context) {
		//成功点击推荐热门音频
		sendEvent(context, "clickRecommendActiveWaveCount");
	}
	public static void reportClickRecommendActiveAuthor(Context context) {
		//成功点击推荐热门作者
		sendEvent(context, "clickRecommendActiveAuthorCount");
	}
	public static void reportClickRecommendActivePic(Context context) {
		//成功点击推荐热门图片
		sendEvent(context, "clickRecommendActivePicCount");
	}
	public static void reportClickHealthTight(Context context) {
		//用户点击紧束状态参与次数
		sendEvent(context, "clickHealthTightCount");
	}
	public static void reportClickHealthDerution(Context context) {
		//点击去除音波的参与次数
		sendEvent(context, "clickHealthDerutionCount");
	}
	public static void reportClickHealthTemperature(Context context) {
		//点击电容温度的参与次数
		sendEvent(context, "clickHealthTemperatureCount");
	}
	public static void reportClickHealthNumber(Context context) {
		//点击补充盐分的参与次数
		sendEvent(context, "clickHealthNumberCount");
	}
	
	public static void reportActionHistoryWave(Context context) {
		//活动记录界面xx 播放了一个声音
		sendEvent(context, "actionHistoryWaveCount");
	}
	public static void reportActionHistoryTopicHot(Context context) {
		// 活动记录界面xx的话题热度提升了
		sendEvent(context, "actionHistoryTopicHotCount");
	}
	public static void reportActionHistoryReply(Context context) {
		//活动记录界面xx的声音热度提升了
		sendEvent(context, "actionHistoryReplyCount");
	}
	public static void reportActionHistoryComment(Context context) {
		//活动记录界面xx的回复热度提升了  点击单条
		sendEvent(context, "actionHistoryCommentCount");
	}
	public static void reportActionHistoryComment2(Context context) {
		//活动记录界面xx的回复热度提升了 点击跳转到评论位置
		sendEvent(context, "actionHistoryComment2Count");
	}
	public static void reportMessageLikeTopic(Context context) {
		//点击信息流中话题点赞
		sendEvent(context, "munuMessageLikeTopicCount");
	}
	public static void reportMessageLikeReply(Context context) {
		//点击信息流中回复点赞
		sendEvent(context, "munuMessageLikeReplyCount");
	}
	public static void reportMessageSeftFollow(Context context) {
		//点击信息流中关注属于自己的关注
		sendEvent(context, "munuMessageSeftFollowCount");
	}
	public static void reportMessageSeftFollowTopic(Context context) {
		//点击信息流中关注属于自己的话题点赞
		sendEvent(context, "munuMessageSeftFollowTopicCount");
	}
	public static void reportMessageSeftFollowWave(Context context) {
		//点击信息流中关注属于自己的声音点赞
		sendEvent(context, "munuMessageSeftFollowWaveCount");
	}
	/**
	 * Whatever reminder time the caller put in the map is forwarded; nothing here reads or checks
	 * it.
	 */
	public static void reportExerciseRemindTime(Context context, Map<String, String> map) {
		sendEventWithParams(context, "exerciseRemindTimeCount", map);
	}
	public static void reportControlHZ(Context context) {
		//控制页面的音量-+按钮的总和
		sendEvent(context, "controlHZCount");
	}
	public static void reportControlH(Context context) {
		//编辑消息面板声音的-+按钮长按、短按的总和
		sendEvent(context, "controlHCount");
	}
	public static void reportNewPlayGameEightDecathlonButton(Context context) {
		//点击进入八项全能按钮
		sendEvent(context, "newPlayGameEightDecathlonButton");
	}
	public static void reportNewPlayGameBack(Context context) {
		//点击五项挑战完后点击再测一次
		sendEvent(context, "newPlayGameBack");
	}
	public static void reportNewPlayGameFinish(Context context) {
		//点击五项结果完成我玩好了
		sendEvent(context, "newPlayGameFinish");
	}
	public static void reportNewlayGameImmersionFinish(Context context) {
		//点击完成沉浸式总结界面
		sendEvent(context, "newlayGameImmersionFinish");
	}
	
	/**
	 * The attribute values come entirely from the caller's map; this method adds no entries.
	 */
	public static void reportNewPlayEightGesture(Context context, Map<String, String> map) {
		//播放音频各个数值属性的统计
		sendEventWithParams(context, "newPlayEightGesture", map);
	}
	
	public static void reportToLikeTopic(Context context) {
		//头部点赞提示标识打开话题列表
		sendEvent(context, "toLikeTopicCount");
	}
	public static void reportToLikeReply(Context context) {
		//头部点赞提示标识打开回复列表
		sendEvent(context, "toLikeReplyCount");
	}
	public static void reportToFollowSelf(Context context) {
		//我的关注标识打开我的关注列表
		sendEvent(context, "toFollowSelfCount");
	}
	public static void reportToFollowSelfTopic(Context context) {
		//关注我的标识打开关注我的概况
		sendEvent(context, "toFollowSelfTopicCount");
	}
	public static void reportToFollowSelfWave(Context context) {
		//关注我的标识打开关注我的概况
		sendEvent(context, "toFollowSelfWaveCount");
	}
	public static void reportUseCommunity(Context context){
		// No attributes, so every use is one undifferentiated count under this id.
		sendEvent(context, "useCommunityCount");
	}
	public static void reportClickSeftFollower(Context context){
		//自己关注列表点击按钮
		sendEvent(context, "clickSeftFollowerCount");
	}
	public static void reportClickSeftFans(Context context){
		//自己粉丝列表点击按钮
		sendEvent(context, "clickSeftFansCount");
	}
	public static void reportClickPersionalProfileTab(Context context, Map<String, String> map){
		//哪些tab点击了
		sendEventWithParams(context, "clickPersionalProfileTabCount", map);
	}
	public static void reportClickPersionalProfileInformation(Context context, Map<String, String> map){
		//点击资料库内容
		sendEventWithParams(context, "clickPersionalProfileInformationCount", map);
	}
	public static void reportClickMyseftFollowerHead(Context context){
		//点击我的关注列表成员头像
		sendEvent(context, "clickMyseftFollowerHeadCount");
	}
	public static void reportClickMyseftFollowerBtn(Context context, Map<String, String> map){
		//点击我的关注列表上方按钮
		sendEventWithParams(context, "clickMyseftFollowerBtnCount", map);
	}
	
	public static void reportClickMyseftFansHead(Context context){
		//点击我的粉丝列表成员头像
		sendEvent(context, "clickMyseftFansHeadCount");
	}
	public static void reportClickMyseftFansBtn(Context context){
		//点击我的粉丝右侧已关注
		sendEvent(context, "clickMyseftFansBtnCount");
	}
	public static void reportClickMyseftFansAddBtn(Context context){
		//点击我的粉丝右侧加关，关注
		sendEvent(context, "clickMyseftFansAddBtnCount");
	}
	public static void reportClickHerFollow(Context context){
		sendEvent(context, "clickHerFollowCount");
	}
	public static void reportClickHerFans(Context context){
		//看Ta的个人中心粉丝
		sendEvent(context, "clickHerFansCount");
	}
	public static void reportClickHerFollowHead(Context context, Map<String, String> map){
		sendEventWithParams(context, "clickHerFollowHeadCount", map);
	}
	public static void reportClickHerFansAddBtn(Context context, Map<String, String> map){
		//看Ta的个人中心粉丝列表点击加关的功能
		sendEventWithParams(context, "clickHerFansAddBtnCount", map);
	}
	public static void reportClickPersionalProfileAddBtn(Context context){
		//看Ta的个人中心按钮加关(陌生人)次数
		sendEvent(context, "clickPersionalProfileAddBtnCount");
	}
	public static void reportClickPersionalProfileBtn(Context context, Map<String, String> map){
		//看Ta的个人中心按钮ID，关注、粉丝、他粉丝、他关注
		sendEventWithParams(context, "clickPersionalProfileBtnCount", map);
	}
	public static void reportUsePlayHighcount(Context context){
		sendEvent(context, "usePlayHighcount");
	}
	public static void reportToWaveContainHigh(Context context){
		sendEvent(context, "toWaveContainHighCount");
	}
	public static void sendEventValueAlt(Context context, String key, Map<String, String> map, int duration) {
		// Behaves the same as reportEventWithValue: both pass the id, attribute map and integer
		// straight to sendEventValue.
		sendEventValue(context, key, map, duration);
	}
	public static void reportClickVBtn(Context context){
		//总的点击v标识数量
		sendEvent(context, "clickVBtnCount");
	}
	public static void reportClickVBtnShield(Context context){
		//总的点击v标识的屏蔽按钮
		sendEvent(context, "clickVBtnShieldCount");
	}
	public static void reportClickVBtnReport(Context context){
		//总的点击v标识的举报
		sendEvent(context, "clickVBtnReportCount");
	}
	public static void reportClickVBtnReportNull(Context context){
		sendEvent(context, "clickVBtnReportNullCount");
	}
	public static void reportUesControlFrontPlayDuration(Context context, Map<String, String> map){
		sendEventWithParams(context, "uesControlFrontPlayDuration", map);
	}
	public static void reportUesControlRearPlayDuration(Context context, Map<String, String> map){
		sendEventWithParams(context, "uesControlRearPlayDuration", map);
	}
	public static void sendEventValueD(Context context, String eventId, Map<String, String> map, int value) {
		// This method and the next four lettered variants, D through H, all delegate to
		// sendEventValue with the same arguments. Choosing one over another changes nothing about
		// what is recorded.
		sendEventValue(context, eventId, map, value);
	}
	public static void sendEventValueE(Context context, String eventId, Map<String, String> map, int value) {
		sendEventValue(context, eventId, map, value);
	}
	public static void sendEventValueF(Context context, String eventId, Map<String, String> map, int value) {
		sendEventValue(context, eventId, map, value);
	}
	public static void sendEventValueG(Context context, String eventId, Map<String, String> map, int value) {
		sendEventValue(context, eventId, map, value);
	}
	public static void sendEventValueH(Context context, String eventId, Map<String, String> map, int value) {
		sendEventValue(context, eventId, map, value);
	}
	public static void reportClickCollect(Context context){
		//点击我的收藏
		sendEvent(context, "clickCollectCount");
	}
	public static void reportClickVBtnCollect(Context context){
		//点击书签
		sendEvent(context, "clickVBtnCollectCount");
	}
	public static void reportClickVBtnCancelCollect(Context context){
		//取消书签
		sendEvent(context, "clickVBtnCancelCollectCount");
	}
	public static void reportCollectTopicGuide(Context context){
		//收藏话题书签引导页
		sendEvent(context, "collectTopicGuideCount");
	}
	public static void reportClickHardwareWave(Context context){
		//硬件界面点击音频
		sendEvent(context, "clickHardwareWaveCount");
	}
	public static void reportClickHardwareActive(Context context){
		//硬件界面点击活跃用户
		sendEvent(context, "clickHardwareActiveCount");
	}
	public static void reportClickHardwareUncollect(Context context){
		//硬件中点击取消关注
		sendEvent(context, "clickHardwareUncollectCount");
	}
	public static void reportClickHerCollectWave(Context context){
		//她的收藏列表中点击音频
		sendEvent(context, "clickHerCollectWaveCount");
	}
	public static void reportClickHerUncollectWave(Context context){
		sendEvent(context, "clickHerUncollectWaveCount");
	}
	public static void reportClickHerCollectTopic(Context context){
		//她的收藏列表中点击话题
		sendEvent(context, "clickHerCollectTopicCount");
	}
	public static void reportClickHerUncollectTopic(Context context){
		sendEvent(context, "clickHerUncollectTopicCount");
	}
	public static void reportClickCollectListUnCollect(Context context){
		//我的收藏列表点击取消关注
		sendEvent(context, "clickCollectListUnCollectCount");
	}
	public static void reportClickCollectListWave(Context context){
		//我的收藏列表点击音频
		sendEvent(context, "clickCollectListWaveCount");
	}
	public static void reportClickCollectListHead(Context context){
		//我的收藏列表点击头像
		sendEvent(context, "clickCollectListHeadCount");
	}
	public static void reportClickCollectListTab(Context context, Map<String, String> map){
		//具体哪个tab被点击
		sendEventWithParams(context, "clickCollectListTabCount", map);
	}
	public static void reportClickCollectListDelCollect(Context context){
		//我的收藏列表中点击硬件下面的删除（取消关注）
		sendEvent(context, "clickCollectListDelCollectCount");
	}
	public static void reportClickUseHardware(Context context){
		sendEvent(context, "clickUseHardwareCount");
	}
	public static void reportClickSelectMonster(Context context, Map<String, String> map){
		// Forwards the caller's map untouched; the attributes recorded are whatever entries it
		// holds at call time.
		sendEventWithParams(context,  "clickSelectMonsterCount", map);
	}
	public static void reportClickMenuHead(Context context){
		//点击左侧头像
		sendEvent(context, "clickMenuHeadCount");
	}
	public static void reportClickMonsterRepetition(Context context, Map<String, String> map){
		sendEventWithParams(context, "clickMonsterRepetitionCount", map);
	}
	public static void reportClickMonsterGuest(Context context, Map<String, String> map){
		sendEventWithParams(context, "clickMonsterGuestCount", map);
	}
	public static void reportClickPersonalMonsterNull(Context context){
		sendEvent(context, "clickPersonalMonsterNullCount");
	}
	public static void reportClickPersonalMonster(Context context){
		sendEvent(context, "clickPersonalMonsterCount");
	}
	public static void reportClickPersonalEditBtn(Context context){
		//我的个人中心，点击编辑
		sendEvent(context, "clickPersonalEditBtnCount");
	}
	public static void reportClickMonsterAdoptBian(Context context, Map<String, String> map){
		sendEventWithParams(context, "clickMonsterAdoptBianCount", map);
	}
	public static void reportClickHerPersonalMonster(Context context){
		sendEvent(context, "clickHerPersonalMonsterCount");
	}
	public static void reportClickActiveNumWave(Context context){
		sendEvent(context, "clickActiveNumWaveCount");
	}
	public static void reportClickActiveChoicenessPlayWave(Context context){
		//点击本期精选音频（播放）
		sendEvent(context, "clickActiveChoicenessPlayWaveCount");
	}
	public static void reportClickActiveChoicenessNoPlayWave(Context context){
		//点击本期精选音频（未播放）
		sendEvent(context, "clickActiveChoicenessNoPlayWaveCount");
	}
	public static void reportClickActiveCollectWave(Context context){
		sendEvent(context, "clickActiveCollectWaveCount");
	}
	public static void reportClickActiveUnCollectWave(Context context){
		sendEvent(context, "clickActiveUnCollectWaveCount");
	}
	public static void reportClickPlaySaveWaveName(Context context){
		//播放界面点击保存波名称
		sendEvent(context, "clickPlaySaveWaveNameCount");
	}
	public static void reportClickPlayUnSaveWaveName(Context context){
		//播放界面不保存波名称
		sendEvent(context, "clickPlayUnSaveWaveNameCount");
	}
	public static void reportClickTopicHardware(Context context){
		sendEvent(context, "clickTopicHardwareCount");
	}
	public static void reportClickTopicParticulars(Context context){
		//话题详情界面
		sendEvent(context, "clickTopicParticularsCount");
	}
	public static void reportCommunityRefresh(Context context){
		//刷新话题列表
		sendEvent(context, "communityRefreshCount");
	}
	public static void reportCommunityLoad(Context context){
		//加载话题列表
		sendEvent(context, "communityLoadCount");
	}
	public static void reportTopicParticularsLoad(Context context){
		//加载话题详情
		sendEvent(context, "topicParticularsLoadCount");
	}
	
	public static void reportReplayClickWave(Context context){
		sendEvent(context, "replayClickWaveCount");
	}
	/**********************海外版************************/
	public static void reportOverseasFacebookRegister(Context context){
		//FB 注册按钮点击数
		sendEvent(context, "overseasVersionFacebookRegisterCount");
	}
	/**
	 * The overseas registration and sharing reports use their own overseasVersion-prefixed ids,
	 * kept apart from the registration ids above.
	 */
	public static void reportOverseasEmailRegister(Context context){
		//邮箱注册按钮点击数
		sendEvent(context, "overseasVersionEmailRegisterCount");
	}
	public static void reportOverseasWechatRegister(Context context){
		//wechat 注册按钮点击数
		sendEvent(context, "overseasVersionWechatRegisterCount");
	}
	/**
	 * This id reads LineSharerCount, unlike its siblings' spelling. It is sent as written, so its
	 * counts continue only while the text stays the same.
	 */
	public static void reportOverseasLineShare(Context context){
		//Line 分享按钮
		sendEvent(context, "overseasVersionLineSharerCount");
	}
	public static void reportOverseasWechatShare(Context context){
		//wechat 分享按钮
		sendEvent(context, "overseasVersionWechatShareCount");
	}
	public static void reportOverseasWhatsappShare(Context context){
		//WhatsApp 分享按钮
		sendEvent(context, "overseasVersionWhatsappShareCount");
	}
	public static void reportClickActiveWave(Context context){
		//点击热门播放音频
		sendEvent(context, "clickActiveWaveCount");
	}
	public static void reportClickMessageIcon(Context context){
		//点击消息图标的点击数
		sendEvent(context, "clickMessageIconCount");
	}
	public static void reportClickAllMessage(Context context){
		//全部清除按钮点击数
		sendEvent(context, "clickAllMessageCount");
	}
	public static void reportClickDelMessage(Context context){
		//删除消息记录次数
		sendEvent(context, "clickDelMessageCount");
	}
	public static void reportClickMessage(Context context){
		sendEvent(context, "clickMessageCount");
	}
	public static void reportClickBannerItem(Context context, Map<String, String> map){
		//点击banner上的按钮
		sendEventWithParams(context, "clickBannerItemCount", map);
	}
	public static void reportClickHomeMainExpandButton(Context context){
		//点击耳朵拓展按钮
		sendEvent(context, "clickHomeMainExpandButtonCount");
	}
	public static void reportClickHomeSelfPlayButton(Context context){
		//点击自主播放
		sendEvent(context, "clickHomeSelfPlayButtonCount");
	}
	public static void reportClickHomeRemoteControlButton(Context context){
		//点击远程遥控
		sendEvent(context, "clickHomeRemoteControlButtonCount");
	}
	public static void reportClickHomeWaveItem(Context context){
		//点击wave部门的item
		sendEvent(context, "clickHomeWaveItemCount");
	}
	public static void reportClickHomeWaveTopic(Context context){
		//点击wave部分的创建话题按钮
		sendEvent(context, "clickHomeWaveTopicCount");
	}
	public static void reportUseReplayOtherWaveLessOneMinute(Context context){
		//使用回复别人小于1分钟的波
		sendEvent(context, "useReplayOtherWaveLessOneMinuteCount");
	}
	public static void reportClickHomeKgeButton(Context context){
		sendEvent(context, "clickHomeKgeButtonCount");
	}
	public static void reportClickFeaturedTopic(Context context){
		//点击社区5类话题的话题
		sendEvent(context, "clickFeaturedTopicCount");
	}
	/**
	 * These community ids use underscores and mixed case instead of the camel-case-plus-Count
	 * form. They are distinct strings, so the spelling must match exactly.
	 */
	public static void reportCommunityFengmianRecordClick(Context context){
		//社区版块下的录音上传封面的个数
		sendEvent(context, "Community_fengmian_record_click");
	}
	public static void reportCommunityPlayDataClick(Context context){
		//见面资料上传按钮的点击个数
		sendEvent(context, "Community_PlayData_Click");

	}
	public static void reportCommunityInsertPlayData(Context context){
		//见面资料添加资料的个数
		sendEvent(context, "Community_Insert_PlayData");

	}
	public static void reportClickSeftWaveShare(Context context){
		//点击自己的波的share
		sendEvent(context, "clickSeftWaveShareCount");
	}

    public static void reportProfileWavelistSharingBtn() {
        // From here on, report methods take no Context and pass App.getAppContext() themselves,
        // which sendEvent would use anyway. They can be called from code that holds no context.
        sendEvent(App.getAppContext(), "profile_wavelist_sharing_btn_click");
    }

    public static void reportProfileDetailsMyMpMimi() {
        sendEvent(App.getAppContext(), "profile_details_my_mp_mimi_click");
    }

    public static void reportSearchUsesidAndNickname() {
        sendEvent(App.getAppContext(), "search_usesid_and_nickname_count");
    }

    public static void reportProfileFollowBtn() {
        sendEvent(App.getAppContext(), "profile_follow_btn_click");
    }

    public static void reportProfileChatBtn() {
        sendEvent(App.getAppContext(), "profile_chat_btn_click");
    }

    public static void reportProfileVoiceSignPlay() {
        // The id is spelled viocesign; changing the text would record under a different event.
        sendEvent(App.getAppContext(), "profile_viocesign_play");
    }
    public static void reportMatchGuideQuit() {
        sendEvent(App.getAppContext(), "match_guide_quit_count");
    }

    public static void reportMatchGuideFinished() {
        sendEvent(App.getAppContext(), "match_guide_finished_count");
    }

    public static void reportMatchChatDuration(Context context, String duration) {
        // The context argument is ignored. The duration is forwarded as text and becomes the
        // single time attribute built by sendEventWithTimeString, so a null duration is recorded
        // as the text null.
        sendEventWithTimeString(App.getAppContext(), "match_chat_duration", duration);
    }

    public static void reportMatchCloseMac() {
        sendEvent(App.getAppContext(), "match_closemac_count");
    }

    public static void reportImChatBurnedPic() {
        sendEvent(App.getAppContext(), "im_chat_burnedpic_count");
    }
    public static void reportMatchBeFriendPairs() {
        sendEvent(App.getAppContext(), "match_be_friend_pairs");
    }
    public static void reportMatchMessage() {
        sendEvent(App.getAppContext(), "match_message");
    }
    public static void reportMatchMessageCmd() {
        sendEvent(App.getAppContext(), "match_message_cmd");
    }
    public static void reportMatchMessageText() {
        sendEvent(App.getAppContext(), "match_message_text");
    }
    public static void reportMatchMessageVoice() {
        sendEvent(App.getAppContext(), "match_message_voice");
    }
    public static void reportMatchMessagePicBlur() {
        sendEvent(App.getAppContext(), "match_message_pic_blur");
    }
    public static void reportMatchMessageEmotion() {
        sendEvent(App.getAppContext(), "match_message_emotion_mp");
    }
    public static void reportMatchCallReceiver() {
        sendEvent(App.getAppContext(), "match_call_receiver");
    }
    public static void reportMatchCallTalk() {
        sendEvent(App.getAppContext(), "match_call_talk");
    }
    public static void sendEventValueNoMap(Context context, String eventid, int value) {
        // Passes null as the attribute map, so only the id and the integer value are supplied.
        // NoMapB and NoMapC are identical copies of this method.
        sendEventValue(context, eventid, null, value);
    }

    public static void sendEventValueNoMapB(Context context, String eventid, int value) {
        sendEventValue(context, eventid, null, value);
    }

    public static void reportMatchInvitation() {
        sendEvent(App.getAppContext(), "match_invitation");
    }

    public static void reportMatchJoinBtn() {
        sendEvent(App.getAppContext(), "match_join_btn_click");
    }

    public static void reportMatchJoined() {
        sendEvent(App.getAppContext(), "match_joined");
    }

    public static void reportMatchVoiceSignatureQuit() {
        sendEvent(App.getAppContext(), "match_voice_signature_quit");
    }

    public static void reportChatGreat() {
        sendEvent(App.getAppContext(), "chat_great");
    }

    public static void reportChatMessage() {
        sendEvent(App.getAppContext(), "chat_message");
    }

    public static void reportChatMessageText() {
        sendEvent(App.getAppContext(), "chat_message_text");
    }

    public static void reportChatMessageVoice() {
        sendEvent(App.getAppContext(), "chat_message_voice");
    }

    public static void reportChatMessagePicBlur() {
        sendEvent(App.getAppContext(), "chat_message_pic_blur");
    }

    public static void reportChatMessageEmotion() {
        sendEvent(App.getAppContext(), "chat_message_emotion_mp");
    }

    public static void reportChatCallReceiver() {
        sendEvent(App.getAppContext(), "chat_call_receiver");
    }

    public static void reportChatCallTalk() {
        sendEvent(App.getAppContext(), "chat_call_talk");
    }

    public static void sendEventValueNoMapC(Context context, String eventid, int value) {
        sendEventValue(context, eventid, null, value);
    }

    public static void reportBlacklist() {
        sendEvent(App.getAppContext(), "blacklist");
    }

    public static void reportUserReport() {
        sendEvent(App.getAppContext(), "user_report");
    }

    public static void reportMatchHandsUpClick() {
        sendEvent(App.getAppContext(), "match_hands_up_click");
    }

    public static void reportMatchSuccessed() {
        sendEvent(App.getAppContext(), "match_successed");
    }

    public static void reportMatchRule(int genderMode, int monsterMode, int distanceMode) {
        // The attribute text is built as match_rule_ followed by three words joined by
        // underscores, one word per mode.
        StringBuilder logicBigType = new StringBuilder("match_rule_");
        // Each mode is compared only with 1; any other number, including 0, 2 or negatives, picks
        // the second word. For example, genderMode 1, monsterMode 0 and distanceMode 1 give
        // match_rule_female_unlimited_near, and all three at 0 give
        // match_rule_male_unlimited_unlimited. Eight strings are possible in all.
        logicBigType.append(genderMode == 1 ? "female" : "male").append("_").append(monsterMode == 1 ? "monster" : "unlimited").append("_").append(distanceMode == 1 ? "near" : "unlimited");

        // A new map on each call, holding exactly one entry.
        Map<String, String> map = new HashMap<String, String>();
        // The built string is the attribute value, not the event id. String.valueOf on the
        // toString result returns that same text.
        map.put("条件", String.valueOf(logicBigType.toString()));
        // Every combination is counted under the single event id match_rule, so the rule choices
        // are told apart only by this attribute.
        sendEventWithParams(App.getAppContext(), "match_rule", map);
    }

}
