/*
 * Tracks a timed matching activity from a list of server configurations and works out from the
 * clock which of four stages it is in: none, reservation, opening or closed. getStage picks the
 * first configuration that has not expired and copies its reservation and opening windows into the
 * nested before_opening, opening, closed and next_opening holders. It then tests those windows in
 * order and posts a CountEvent whenever the stage changes. Almost every other getter calls
 * getStage first, so each read refreshes this shared state against the current time. The static
 * helpers store the reserved activity id in shared preferences, keyed by language and user id, and
 * schedule a one-shot alarm for it.
 */
package com.alsalor.misio.nhome.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.alsalor.misio.R;
import com.alsalor.misio.event.CountEvent;
import com.alsalor.misio.model.v2.NV2ComActivities;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickMatchBean {

    public static final String TAG = "QuickMatchBean";
    // 预约id, key
    public static final String SP_KEY_RESERVATION_ACTIVITY_ID = "SP_KEY_RESERVATION_ACTIVITY_ID";
    public static boolean isStartTearAnim = true;
    public static boolean isStartTearFeatureAnim = true;

    /**
     * These are the values getStage returns. mPreStage starts at STAGE_NONE, so the first other
     * stage seen fires a CountEvent.
     */
    public static final int STAGE_NONE = 0;
    public static final int STAGE_BEFORE = 1;
    public static final int STAGE_OPENING = 2;
    public static final int STAGE_CLOSED = 3;

    @Override
    public String toString() {
        return "QuickMatchBean{" +
                "mAppointmentCount=" + mAppointmentCount +
                ", mDatingCount=" + mDatingCount +
                ", mDatedCount=" + mDatedCount +
                '}';
    }

    public int mAppointmentCount;
    public int mDatingCount;
    public int mDatedCount;
    /**
     * The configuration in use. getStage replaces it when it is missing or its expired_at is
     * earlier than now.
     */
    private NV2ComActivities mCurrentMatchConfig;
    private List<NV2ComActivities> mMatchConfigs;
    /**
     * Overwritten from the configuration extra on each getStage call that finds one, even when the
     * new value is null.
     */
    private String websock_host;
    /**
     * The stage from the previous getStage call, compared against the new stage to detect changes.
     */
    private int mPreStage = 0;

    public void setMatchConfigs(List<NV2ComActivities> matchConfigs) {
        this.mMatchConfigs = matchConfigs;
    }

    public List<NV2ComActivities> getMatchConfigs() {
        return mMatchConfigs;
    }

    public String getWebsock_host() {
        return websock_host;
    }

    public void setWebsock_host(String websock_host) {
        this.websock_host = websock_host;
    }

    public int getAppointmentCount() {
        return mAppointmentCount;
    }

    public int getDatingCount() {
        return mDatingCount;
    }

    public int getDatedCount() {
        return mDatedCount;
    }

    /**
     * 获取当前阶段的activityId
     */

    public int getActivityId() {
        // The stage is worked out again against the clock on every call, so two calls close
        // together can give different ids at a stage boundary.
        int stage = getStage();
        int activityId = _getActivityId(stage);

        return activityId;
    }

    /**
     * 根据 stage获取活动Id
     *
     * @param stage
     * @return
     */
    public int _getActivityId(int stage) {

        // Returns -1 for STAGE_NONE or any unknown stage. The closed stage reports next_opening's
        // id, which getStage sets to the current configuration's id.
        int activityId = -1;

        switch (stage) {
            case STAGE_BEFORE:
                activityId = getBefore_opening().getActivityId();
                break;
            case STAGE_OPENING:
                activityId = getOpening().getActivityId();
                break;
            case STAGE_CLOSED:
                activityId = getNext_opening().getActivityId();
                break;
        }
        return activityId;
    }

    /**
     * 获取当前最近的一个阶段的开始时间
     *
     * @return
     */
    public int getActivityTime() {
        // The reservation and opening stages both report the opening start, the closed stage
        // reports the next opening's start, and none reports -1. The times are epoch seconds, the
        // same unit getStage compares with.
        int stage = getStage();
        int d = -1;
        switch (stage) {
            case STAGE_BEFORE:
            case STAGE_OPENING:
                d = getOpening().getStart();
                break;
            case STAGE_CLOSED:
                d = getNext_opening().getStart();
                break;
        }
        return d;
    }

    /**
     * These holders are created once and never replaced. getStage overwrites their values, and any
     * value it does not write keeps its earlier value or the default of zero.
     */
    private BeforeOpeningBean before_opening = new BeforeOpeningBean();
    private NextOpeningBean next_opening = new NextOpeningBean();
    private OpeningBean opening = new OpeningBean();
    private ClosedBean closed = new ClosedBean();

    public BeforeOpeningBean getBefore_opening() {
        return before_opening;
    }

    public OpeningBean getOpening() {
        return opening;
    }

    public ClosedBean getClosed() {
        return closed;
    }

    public NextOpeningBean getNext_opening() {
        return next_opening;
    }


    /**
     * return 显示的背景资源
     */
    public int getBackgroundResByStage() {
        // The same drawable is returned for every stage.
        return R.drawable.sis_hardware_like_bg_2;
    }

    /**
     * 获取 参与人数的提示
     *
     * @return
     */
    public String getSJoinCount() {
        // Each stage shows a different counter: appointments, dates in progress, or successful
        // dates. STAGE_NONE gives an empty string.
        String sJoinCount = "";
        int stage = getStage();
        switch (stage) {
            case STAGE_BEFORE:// 预约中
                sJoinCount = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_appointment_join_count_info, getAppointmentCount());
                break;
            case STAGE_OPENING:// 约会中
                sJoinCount = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_dating_count_info, getDatingCount());
                break;
            case STAGE_CLOSED:// 结束了，等待下次
                sJoinCount = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_dating_success_count_info, getDatedCount());
                break;
            default:
        }
        return sJoinCount;
    }

    /**
     * 获取 等待下次的提示
     *
     * @return
     */
    public String getWatingNextTip() {
        String wetingNextTip = "";
        if (getNext_opening() == null) {
            return wetingNextTip;
        }
        // Only the closed stage produces text, using the next opening's start formatted as hours
        // and minutes.
        int stage = getStage();

        switch (stage) {
            case STAGE_CLOSED:// 结束了，等待下次
                wetingNextTip = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_dating_wait_for_your_next, dateFormatHHMM(getNext_opening().getStart()));
                break;
            default:
        }
        return wetingNextTip;
    }

    private String dateFormatHHMM(int timestamp) {
        // Uses the device's default time zone and locale. The cast to long before multiplying
        // avoids int overflow, since 1480070607 * 1000 does not fit in an int.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = new Date(((long) timestamp) * 1000);
        return sdf.format(d);
    }

    /**
     * 获取 倒计时，结束时间的提示
     *
     * @return
     */
    public String getSCountDownTip() {
        // Only the reservation and opening stages have a caption. Closed and none give an empty
        // string.
        String sCountDownTip = "";
        int stage = getStage();
        switch (stage) {
            case STAGE_BEFORE:// 预约中
                sCountDownTip = StringUtils.getFormattedString(R.string.strid_health_kegel_start);
                break;
            case STAGE_OPENING:// 约会中
                sCountDownTip = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_last_end);
                break;
            case STAGE_CLOSED:// 结束了，等待下次
                sCountDownTip = "";
                break;
            default:
        }
        return sCountDownTip;
    }

    /**
     * 获取 按钮状态
     *
     * @return
     */
    public int getSStatusRes() {
        // The reservation stage checks before_opening's id against the stored reservation, and the
        // closed stage checks next_opening's id. The opening stage always shows the enter
        // drawable, and none returns 0.
        int sStatusRes = 0;
        int s = getStage();
        switch (s) {
            case STAGE_NONE:
                break;
            case STAGE_BEFORE:// 预约中
                if (hasReservation(getBefore_opening().getActivityId())) {
                    // 已经预约过了
                    sStatusRes = R.drawable.sis_hardware_like_word_yiyuyue;
                } else {
                    sStatusRes = R.drawable.sis_hardware_like_word_yuyue;
                }
                break;
            case STAGE_OPENING:// 约会中
                sStatusRes = R.drawable.sis_hardware_like_word_jinru;
                break;
            case STAGE_CLOSED:// 结束了，等待下次
                if (hasReservation(getNext_opening().getActivityId())) {
                    // 已经预约过了
                    sStatusRes = R.drawable.sis_hardware_like_word_yiyuyue;
                } else {
                    sStatusRes = R.drawable.sis_hardware_like_word_yuyue;
                }
                break;
            default:
        }
        return sStatusRes;
    }

    /**
     * 活动 4个阶段。通过当前时间，计算活动的阶段
     *
     * @return 活动阶段
     */
    public int getStage() {
        int stage = STAGE_NONE;
        // 当前时间
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // The configuration is looked up again only when there is none yet or it has expired.
        // Otherwise the cached one is reused.
        if (mCurrentMatchConfig == null || mCurrentMatchConfig.expired_at < currentTime) {
            mCurrentMatchConfig = findActiveActivity(mMatchConfigs);
            if (mCurrentMatchConfig == null) {
                // Clearing the list means later calls find nothing and stay at STAGE_NONE until
                // setMatchConfigs supplies new data.
                setMatchConfigs(null);
                return stage;
            }
        }

        NV2ComActivities.ExtraMatch extraMatch = mCurrentMatchConfig.convertMatchExtra();
        if (extraMatch != null) {
            List<NV2ComActivities.ExtraMatch.ReservationBean> reservations = extraMatch.getReservation();
            if (reservations != null) {
                if (reservations.size() > 0) {//获取下次活动的信息，包括id,开始时间
                    // The first reservation entry defines the closed window. next_opening takes
                    // this configuration's id and the opening start from the same extra.
                    NV2ComActivities.ExtraMatch.ReservationBean nextBean = reservations.get(0);
                    //下次活动开始，本次活动结束
                    getClosed().setDuration(nextBean.getDuration());
                    getClosed().setStart(nextBean.getStart());

                    getNext_opening().setActivityId(mCurrentMatchConfig.id);
                    //下次活动开始时间等于 下次约会开始时间
                    if (extraMatch.getOpening() != null) {
                        getNext_opening().setStart(extraMatch.getOpening().getStart());
                    }
                }
                if (reservations.size() > 1) {//获取最近l预约开始的活动信息，包括id,开始时间
                    // before_opening is set only when there are two or more entries, and it takes
                    // the last one. With a single entry it keeps its earlier values, and a default
                    // duration of zero gives an empty window.
                    NV2ComActivities.ExtraMatch.ReservationBean beforeBean = reservations.get(reservations.size() - 1);
                    getBefore_opening().setStart(beforeBean.getStart());
                    getBefore_opening().setDuration(beforeBean.getDuration());
                    getBefore_opening().setActivityId(mCurrentMatchConfig.id);
                }
            }
            // A missing opening section leaves the opening holder with its earlier values.
            NV2ComActivities.ExtraMatch.OpeningBean openingBean = extraMatch.getOpening();
            if (openingBean != null) {//约会活动信息，包括id,开始时间
                getOpening().setActivityId(mCurrentMatchConfig.id);
                getOpening().setDuration(openingBean.getDuration());
                getOpening().setStart(openingBean.getStart());
            }
            // 保存可用的服务器地址
            setWebsock_host(extraMatch.getWebsock_host());
        }
        // 判断是否处于预约中，还是约会中
        boolean isWaiting = getBefore_opening() != null ? getBefore_opening().getStart() + getBefore_opening().getDuration() > currentTime && getBefore_opening().getStart() <= currentTime : false;
        if (!isWaiting) {// 当前不是处于排队中，那么就有可能是 倒计时中了
            boolean isCountDown = getOpening() != null ? getOpening().getStart() + getOpening().getDuration() > currentTime && getOpening().getStart() <= currentTime : false;
            if (isCountDown) {
                stage = STAGE_OPENING;// 此时处于开启中的状态
            }
        } else {
            stage = STAGE_BEFORE;// 此时处于预约状态
        }
        // The closed window is tested only when neither the reservation nor the opening window
        // matched.
        if (stage == STAGE_NONE) {
            boolean isBeforeClosed = getClosed() != null ? getClosed().getStart() + getClosed().getDuration() > currentTime && getClosed().getStart() <= currentTime : false;
            if (isBeforeClosed) {
                stage = STAGE_CLOSED; // 此时处于结束状态
            }
        }
        // Posting only on a change keeps repeated polling from flooding the bus. The event carries
        // the new stage's activity id, which is -1 for STAGE_NONE.
        if (mPreStage != stage) {
            int aid = _getActivityId(stage);
            // 通知活动阶段改变
            EventBus.getDefault().post(new CountEvent(aid));
            mPreStage = stage;
        }
        return stage;
    }

    /**
     * 保存活动的预约信息。
     *
     * @param activityId          活动Id
     * @param activityVirtualTime 闹钟触发的时间（秒）
     * @return
     */
    public static int saveReservation(int activityId, int activityVirtualTime) {
        // Reports the reservation to the statistics service before any state changes.
        UmengStats.reportMatchInvitation();

        // Cancelling with the same request code and action first leaves at most one pending
        // reservation alarm. The trigger time is widened from seconds to milliseconds.
        AlarmUtils.cancelAlarm(2, "com.alsalor.misio.util.alarm.like.reservation.ONCE");
        AlarmUtils.scheduleOnceAlarm(2, "com.alsalor.misio.util.alarm.like.reservation.ONCE", activityVirtualTime * 1000L);
        // The key joins the constant, the language and the user id, so each account and language
        // keeps one reservation, and a new one replaces the old.
        App.getInstance().getSp().putInt(SP_KEY_RESERVATION_ACTIVITY_ID + App.islanguage() + AccountStore.getUid(), activityId);
        // The alarm time is returned unchanged.
        return activityVirtualTime;
    }

    /**
     * 启动预约闹钟
     *
     * @param quickMatchBean
     */
    public static void startReservationAlarm(QuickMatchBean quickMatchBean) {
        if (quickMatchBean != null) {
            int activityId = quickMatchBean.getActivityId();
            // When the current activity is the reserved one, the alarm is moved to the opening
            // start, which replaces any time set in saveReservation.
            if (quickMatchBean.hasReservation(activityId) && quickMatchBean.getOpening() != null) {
                AlarmUtils.cancelAlarm(2, "com.alsalor.misio.util.alarm.like.reservation.ONCE");
                AlarmUtils.scheduleOnceAlarm(2, "com.alsalor.misio.util.alarm.like.reservation.ONCE", quickMatchBean.getOpening().getStart() * 1000L);
            }
        }
    }

    /**
     * 判断是否已经预约了
     */
    public boolean hasReservation(int activityId) {
        // Gives -1 when nothing is stored, so only an id equal to the saved one counts as
        // reserved.
        int aId = App.getInstance().getSp().getInt(SP_KEY_RESERVATION_ACTIVITY_ID + App.islanguage() + AccountStore.getUid(), -1);
        return aId == activityId ? true : false;
    }

    /**
     * 获取 剩余时间
     *
     * @return 不带倒计时提示的剩余时间
     */
    public SpannableString getSRemainTime() {
        return getSRemainTime(false);
    }

    /**
     * 剩余时间的文字倒计时
     *
     * @return
     */
    public SpannableString getSRemainTime(boolean isInHome) {

        // The sizes are in dip, because AbsoluteSizeSpan is given true below. The home screen uses
        // the smaller size.
        int size = 26;
        if (isInHome) {
            size = 22;
        }
        int stage = getStage();

        Drawable iColon = ContextCompat.getDrawable(App.getAppContext(), R.drawable.sis_hardware_like_colon_white);
        Drawable isSymbol = ContextCompat.getDrawable(App.getAppContext(), R.drawable.sis_hardware_like_points_white);
        Drawable iSecond = ContextCompat.getDrawable(App.getAppContext(), R.drawable.sis_hardware_like_seconds_white);
        SpannableString span = null;
        SpannableString countDownSpan = null;
        switch (stage) {
            case STAGE_CLOSED: {
                span = new SpannableString(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_this_dating_end));
                break;
            }
            default: {
                // Every stage other than closed, including none, builds the countdown from
                // getRemainTime, which is -1 for none.
                countDownSpan = StringUtils.buildDurationSpan(getRemainTime(), iColon, isSymbol, iSecond, getCountDownFontColor());
                break;
            }
        }
        // The size span applies only to the closed-stage text. The countdown span keeps whatever
        // styling buildDurationSpan gives it.
        if (span != null) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
            span.setSpan(absoluteSizeSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span != null ? span : countDownSpan;
    }

    /**
     * 获取 剩余时间
     *
     * @return 不带倒计时提示的剩余时间
     */
    public String getSRemainTimeDefault() {
        int stage = getStage();

        Drawable iColon = ContextCompat.getDrawable(App.getAppContext(), (stage == STAGE_OPENING ? R.drawable.sis_hardware_like_colon_green : R.drawable.sis_hardware_like_colon_white));
        String str = null;
        switch (stage) {
            case STAGE_CLOSED: {
                str = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_this_dating_end);
                break;
            }
            default: {
                // Remaining seconds are formatted as hours, minutes and seconds. The closed stage
                // shows the end message instead.
                str = StringUtils.formatSecondsHms(getRemainTime());
                break;
            }
        }
        return str;
    }

    public int getCountDownFontColor() {
        // A fixed white color is passed to the countdown span for every stage.
        return Color.WHITE;
    }

    /**
     * 计算 剩余时间。方便外部在单独处理 分分秒秒
     *
     * @return seconds
     */
    public int getRemainTime() {
        int bt = getStage();
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int countDown = -1;
        switch (bt) {
            case STAGE_BEFORE: {
                // Remaining seconds are the window end minus now: start 1000, duration 600 and now
                // 1200 give 400. STAGE_NONE returns -1.
                countDown = getBefore_opening().getDuration() + getBefore_opening().getStart() - currentTime;
                break;
            }
            case STAGE_OPENING: {
                countDown = getOpening().getDuration() + getOpening().getStart() - currentTime;
                break;
            }
            case STAGE_CLOSED: {
                countDown = getClosed().getDuration() + getClosed().getStart() - currentTime;
                break;
            }
        }
        return countDown;
    }

    /**
     * 找到第一个未过期的活动
     *
     * @param matchActs
     */
    public NV2ComActivities findActiveActivity(List<NV2ComActivities> matchActs) {
        // Returns the first non-null entry, in list order, whose expired_at is strictly later than
        // now. A null list, or one where every entry has expired, gives null.
        NV2ComActivities activeAct = null;
        if (matchActs != null) {
            int current = (int) (System.currentTimeMillis() / 1000);
            Iterator<NV2ComActivities> iterator = matchActs.iterator();
            while (iterator.hasNext()) {
                NV2ComActivities act = iterator.next();
                if (act != null && act.expired_at > current) {
                    activeAct = act;
                    break;
                }
            }
        }
        return activeAct;
    }

    /**
     * The reservation window, set from the last reservation entry, with the configuration id used
     * for the reservation check.
     */
    public static class BeforeOpeningBean {
        private int start;
        private int activityId;
        private int duration;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }
    }

    /**
     * The opening window, and the id reported for STAGE_OPENING.
     */
    public static class OpeningBean {
        private int start;
        private int activityId;
        private int duration;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }
    }

    /**
     * Has no activity id. The closed stage takes its id from NextOpeningBean.
     */
    public static class ClosedBean {
        private int start;
        private int duration;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * Only a start time and an id: the start feeds the waiting tip, and the id feeds the
     * reservation check in the closed stage.
     */
    public static class NextOpeningBean {
        private int start;
        private int activityId;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }
    }
}
