/*
 * Runs play-screen flows against a SimulatedBleDevice. Home is connected through DeviceJobsTest,
 * frames are advanced by hand with a paused Choreographer, and touches reach NPlayActivity as the
 * protobuf messages the game engine sends. The helpers record a wave file, upload it through
 * NPlayDataCenter while logging each callback, find the play tab, and open play screens from taps.
 * The tests check results on the server through the play API, and the last test reads the event
 * strings that MobclickAgent keeps in a static list.
 */
package com.alsalor.misio.nplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alsalor.ext.PBCCMessageOuterClass.PBCCMessage;
import com.alsalor.ext.PBTouchEventOuterClass.PBTouchEvent;
import com.alsalor.ext.PBTouchOuterClass.PBTouch;
import com.alsalor.ext.PBVec2OuterClass.PBVec2;
import com.alsalor.ext.pbplayer.parser.PlayGameRecorderImpl;
import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.exble.DeviceJobsTest;
import com.alsalor.misio.exble.SimulatedBleDevice;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.NPlayTabFragment;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.google.protobuf.Any;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J23, on the play screen with the device stand-in: a wave recorded from the Play button is published with a name, and
 * another user plays it from the feed on the device, rates and favours it; a name cannot be taken twice.
 */
@RunWith(AppTestRunner.class)
public class NPlayJobsTest {

    /** The play counters, as a recording play screen's presenter keeps them. */
    static NPlayPresenter.PlayRecordAnalysisBean stats() {
        NPlayActivity screen = Robolectric.buildActivity(NPlayActivity.class, new Intent().putExtra("state", 1)).setup().get();
        // PlayRecordAnalysisBean is an inner class, so a presenter instance is needed to create
        // one.
        return new NPlayPresenter(screen, screen).new PlayRecordAnalysisBean(30);
    }

    /** What the upload callback was told, in order. */
    static List<String> publish(String name, File file) throws InterruptedException {
        // Callbacks append to told in the order they fire. The result entry carries the error text
        // or null, and errors are logged by exception class name.
        List<String> told = new ArrayList<>();
        NPlayDataCenter.PlayActions.uploadWithCallback(new NPlayContract.DataCenter.UploadParams(file, name, "", "3", "", "1",
                System.currentTimeMillis() / 1000, "whale", "2", "", 0, stats()),
                new NPlayDataCenter.EmptyCallBack<String>() {
                    @Override
                    public void onResult(String error) {
                        told.add("result:" + error);
                    }

                    @Override
                    public void onEnd() {
                        told.add("end");
                    }

                    @Override
                    public void onError(String msg, Throwable err) {
                        told.add("error:" + err.getClass().getSimpleName());
                    }
                });
        // awaitTicking keeps time moving until the upload either ends or reports an error, so a
        // rejected upload also returns.
        DeviceJobsTest.awaitTicking(() -> told.contains("end") || told.stream().anyMatch(s -> s.startsWith("error")));
        return told;
    }

    /** A short recording (touch down, move, up) written as the play screen writes it. */
    static File record() throws Exception {
        PlayGameRecorderImpl recorder = new PlayGameRecorderImpl();
        recorder.initWithWindowSize(1080, 1920, 30);
        recorder.touchBeginAt(0, 100, 200);
        recorder.update();
        recorder.touchMoveTo(0, 300, 400);
        recorder.update();
        recorder.touchEnd(0);
        recorder.update();
        // The file name is fixed, so each call overwrites the previous recording in the cache
        // directory.
        File file = new File(App.getAppContext().getCacheDir(), "wave.pb");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MiscUtils.compress(recorder.createPlayData().toByteArray()));
        }
        return file;
    }

    static List<SeftWaveModel.RecordBean> waves(int uid) {
        // Fetches page 1 of the user's own waves, with the user as both owner and viewer.
        return RetrofitHelper.getPlayApi().getUserWaveBeans(uid, uid, 1, 0, "0").toBlocking().single().data.records;
    }

    static NPlayTabFragment feed(HomeActivity home) {
        NPlayTabFragment tab = null;
        // Returns null until the play tab is attached, which is why the fan part polls for it.
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NPlayTabFragment ? (NPlayTabFragment) f : tab;
        }
        return tab;
    }

    /** The play screen that a tap on v opens from home. */
    static NPlayActivity open(HomeActivity home, View v) throws InterruptedException {
        v.performClick();
        // A one-slot array lets the lambda keep the intent it polled. Intents for other activities
        // are taken off the queue and skipped until one targets NPlayActivity.
        Intent[] next = new Intent[1];
        DeviceJobsTest.awaitTicking(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(NPlayActivity.class.getName()));
        return Robolectric.buildActivity(NPlayActivity.class, next[0]).setup().get();
    }

    /** A touch of the first finger as the game engine reports it to the screen. */
    static void touch(NPlayActivity play, PBTouchEvent.TouchEventType type, float x, float y) {
        // Builds a touch for finger id 0 and wraps it with Any.pack in a touch-event message, the
        // form onReceiveCocos2dxData parses.
        PBTouchEvent event = PBTouchEvent.newBuilder().setType(type)
                .setTouch(PBTouch.newBuilder().setId(0).setPoint(PBVec2.newBuilder().setX(x).setY(y))).build();
        play.onReceiveCocos2dxData(PBCCMessage.newBuilder().setMsgId(PBCCMessage.CCMessageId.CCMessageTouchEvent)
                .setMsgData(Any.pack(event)).build().toByteArray());
        // Advancing the main looper by 33 ms after each touch lets the screen handle it before the
        // next touch arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
    }

    /** Plays on for a minute and more (after a replay's 6 s countdown); then both close buttons at once and the thumbs-up ("shuang") of the rating. */
    static void playAMinuteAndRate(NPlayActivity play, SimulatedBleDevice device) {
        // frame by frame, as the screen draws: a drawing pass holds back the countdown until its frame comes
        for (long end = SystemClock.uptimeMillis() + 70000; SystemClock.uptimeMillis() < end; ) {
            // With the Choreographer paused, idling by one frame delay advances the clock that
            // uptimeMillis reads. The loop therefore covers 70 s of simulated time, not wall time.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        assertTrue(device.vibrationLevel() > 0);
        long now = SystemClock.uptimeMillis();
        // Both downs share one event time and hit 5,5 inside each button; the latest dialog after
        // them is the rating dialog.
        play.findViewById(R.id.btnCloseLeft).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        play.findViewById(R.id.btnCloseRight).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_play_shuang).performClick();
    }

    @Test
    public void recordAndPublishFromThePlayButtonThenPlayAndFavourFromTheFeed() throws Exception {
        int uid = DeviceJobsTest.logIn("13800000311");
        SimulatedBleDevice device = new SimulatedBleDevice();
        HomeActivity home = DeviceJobsTest.connect(device);
        // From here on, frames come only when the helpers idle the main looper.
        ShadowChoreographer.setPaused(true);
        App.getInstance().sp.putBoolean(NPlayPresenter.FIRST_PLAY_UID_KEY_PREFIX + uid, false); // played before: no guide

        // recorded from the Play button: a swipe, then the first of the eight modes
        NPlayActivity play = open(home, feed(home).getView().findViewById(R.id.ivBtnPlay));
        // A swipe from 40,100 in ten steps of +20 x and +15 y; the last move and the end both land
        // at 240,250.
        touch(play, PBTouchEvent.TouchEventType.TuochEventBegan, 40, 100);
        for (int i = 1; i <= 10; i++) {
            touch(play, PBTouchEvent.TouchEventType.TouchEventMoved, 40 + 20 * i, 100 + 15 * i);
        }
        touch(play, PBTouchEvent.TouchEventType.TouchEventEnded, 240, 250);
        play.findViewById(R.id.btnEightMode).performClick();
        playAMinuteAndRate(play, device);
        // After rating, a new recording shows the naming dialog.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.ed_name)).setText("Evening wave");
        rename.findViewById(R.id.saveView).performClick();
        // Saving uploads the wave and closes the screen; awaitTicking waits until the screen is
        // finishing.
        DeviceJobsTest.awaitTicking(play::isFinishing);
        SeftWaveModel.RecordBean wave = waves(uid).get(0);
        assertEquals("Evening wave", wave.record_name);
        // The stored length is at least 60, matching the play of over a minute above.
        assertTrue(wave.record_length >= 60);

        // played from the feed by another user, rated and favoured
        int fan = TestUsers.signIn("13800000313", "Bo").id;
        HomeActivity fansHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceJobsTest.awaitTicking(() -> feed(fansHome) != null);
        RecyclerView list = (RecyclerView) feed(fansHome).getView().findViewById(R.id.xrv);
        list.setItemAnimator(null); // rows are laid out by hand between frames (AppTestRunner.row)
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvWaveName, "Evening wave") != null);
        // The fan taps the row's wave view to open the replay.
        NPlayActivity replay = open(fansHome, AppTestRunner.row(list, R.id.tvWaveName, "Evening wave").findViewById(R.id.wv));
        playAMinuteAndRate(replay, device);
        assertTrue(replay.isFinishing());
        // Polled with the fan as viewer, because the favour reaches the server asynchronously.
        // After that, the use count must be 2.
        AppTestRunner.await(() -> RetrofitHelper.getPlayApi().getUserWaveBeans(uid, fan, 1, 0, "0")
                .toBlocking().single().data.records.get(0).is_viewer_favour);
        assertEquals(2, RetrofitHelper.getPlayApi().getUserWaveBeans(uid, fan, 1, 0, "0").toBlocking().single().data.records.get(0).use);
    }

    @Test
    public void aNameTakenTwiceAsksForAnotherAndAnEmptyNameIsFree() throws Exception {
        int uid = DeviceJobsTest.logIn("13800000312");
        publish("Morning", record());
        // The second Morning upload is rejected: onResult gets the message, then onError gets
        // PlayDataNameRepeatException, and no end is logged.
        assertEquals("[result:name already used, error:PlayDataNameRepeatException]", publish("Morning", record()).toString());
        // Empty names are not checked for clashes, so two empty-named uploads both end with a null
        // result and the user holds three waves.
        assertEquals("[result:null, end]", publish("", record()).toString());
        assertEquals("[result:null, end]", publish("", record()).toString());
        assertEquals(3, waves(uid).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lineAndCircleGesturesAreReportedUnderTheirOwnLabels() throws Exception {
        // Reads MobclickAgent's static records list by reflection; each event sent appends one
        // string, so the last entry is the newest.
        Field records = MobclickAgent.class.getDeclaredField("records");
        records.setAccessible(true);
        List<String> sent = (List<String>) records.get(null);
        NPlayStatisticsImpl statistics = new NPlayStatisticsImpl();
        // Each gesture type must be reported under its own label inside the event's attributes.
        statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.LINE, 1);
        assertEquals("event newGameGestureUseCount {类型=直线手势}", sent.get(sent.size() - 1));
        statistics.newGameGestureUseCount(NPlayContract.IStatistics.GestureType.CIRCLE, 1);
        assertEquals("event newGameGestureUseCount {类型=画圈手势}", sent.get(sent.size() - 1));
    }
}
