/*
 * Tests quick matching against the live match socket. loadActivities stores the socket host in
 * AppConfig.token, and partner connects to whatever is stored there, so loadActivities must run
 * before it. The presenter also goes by that value, as the last test shows by pointing it at an
 * unreachable port. The first test drives QuickMatchActivity frame by frame until a face-down
 * accelerometer reading leads to a started chat. The other two call QuickMatchPresenterImpl
 * directly through a stub view: one checks that a blocked candidate is skipped, the other that a
 * failed match is reported on the main thread.
 */
package com.alsalor.misio.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.basic.AppConfig;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.dialog2.ChatActivity;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.match.presenter.QuickMatchPresenterImpl;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.service.MotionControlService;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** J44: quick match with a stranger on the match socket (websock_host of api/activities/index), then chat. */
@RunWith(AppTestRunner.class)
public class QuickMatchJobsTest {

    /** A man's phone asking the match socket for anyone anywhere; got gets what it is told. */
    static WebSocket partner(int uid, BlockingQueue<String> got) {
        // Every text frame the socket receives is added to got, so a test can wait for the queue
        // to become non-empty to know this phone was answered.
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url(AppConfig.token).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                got.add(text);
            }
        });
        // The uid in the request is the one the app under test should be matched with. Tests later
        // expect it in the chat intent or in the shown match.
        ws.send("{\"op\":1,\"q\":{\"sex\":0,\"geo\":0,\"mon\":0},\"u\":{\"uid\":" + uid + ",\"lat\":0,\"lon\":0,\"sex\":2,\"mon\":0}}");
        return ws;
    }

    /** As the play tab (NPlayTabPresenter): load the activities, keep the match socket's host. */
    static void loadActivities() throws InterruptedException {
        // A one-element array lets the subscriber lambda hand the message out, and await polls
        // until it is set.
        BaseMsg<?>[] msg = new BaseMsg<?>[1];
        // Errors are only printed, so a failed load shows up as await never seeing a message.
        new QuickMatchDataCenter().loadActivities().subscribe(m -> msg[0] = m, Throwable::printStackTrace);
        AppTestRunner.await(() -> msg[0] != null);
        AppConfig.token = ((QuickMatchBean) msg[0].data).getWebsock_host();
    }

    /** 16 ms frames, the card drawn in each (Robolectric stops an endless view animation after one pass). */
    static void frames(QuickMatchActivity screen, long ms) throws InterruptedException {
        // Each pass advances the main looper by 16 ms. For example, 8000 ms gives 500 passes.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16);
            Animation card = screen.findViewById(R.id.rlFlipContainer).getAnimation();
            // With the choreographer paused, the card animation only moves when its transformation
            // is taken by hand at the current uptime.
            if (card != null) card.getTransformation(SystemClock.uptimeMillis(), new Transformation());
            // The real 1 ms pause per frame means 8000 ms of frames take at least 500 ms of wall
            // time, which gives work off the main thread time to progress.
            Thread.sleep(1);
        }
    }

    @Test
    public void aStrangerIsFlippedUpAndChatted() throws Exception {
        // sounds outlast the test (the shadow re-arms loops twice); frames wait for the clock (tips cycle endlessly)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // While the choreographer is paused, frames advance only through frames().
        ShadowChoreographer.setPaused(true);
        // bob is signed in only for his uid. The last sign-in makes the other user the one using
        // the screen.
        LoginModel bob = TestUsers.signIn("13966000002", null);
        TestUsers.signIn("13966000001", null);
        loadActivities();
        QuickMatchActivity screen = Robolectric.buildActivity(QuickMatchActivity.class).setup().get();
        // 8000 ms of frames run before any option is chosen, and each option gets a further 2000
        // ms after its click.
        frames(screen, 8000);
        for (int option : new int[]{R.id.tvGenderMale, R.id.tvDistanceUnknown, R.id.tvIdentityUnknown}) {
            screen.findViewById(option).performClick();
            frames(screen, 2000);
        }
        // bob's socket opens only after all three options are chosen.
        WebSocket bobPhone = partner(bob.id, new LinkedBlockingQueue<>());
        // the screen's motion service hears the accelerometer: the phone turned face down
        ServiceController<MotionControlService> motion = Robolectric.buildService(MotionControlService.class).create();
        ShadowSensorManager sensors = shadowOf((SensorManager) motion.get().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        motion.startCommand(0, 1);
        // The reading has x and y at 0 and z at -9.8.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, -9.8f}).build());
        android.content.Intent chat = null;
        // Runs at most 60 rounds of 500 ms of frames, 30 s of looper time, and stops at the first
        // activity started.
        for (int i = 0; i < 60 && chat == null; i++) {
            frames(screen, 500);
            chat = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must open on bob's uid, the one his socket announced.
        assertEquals(bob.id, chat.getIntExtra(NavUtils.INTENT_KEY_PAGER_FROM, 0));
        bobPhone.close(1000, "");
    }

    @Test
    public void aBlockedCandidateIsPassedOverForTheNextOne() throws Exception {
        LoginModel carl = TestUsers.signIn("13900600035", null);
        LoginModel bob = TestUsers.signIn("13900600034", null);
        TestUsers.signIn("13900600033", null);
        // The acting user blocks bob through the backend first, and the call must answer with
        // status "200".
        assertEquals("200", RetrofitHelper.getUserApi().addBlack(AccountStore.getToken(), bob.id, MiscUtils.getDeviceCode())
                .toBlocking().single().status);
        loadActivities();
        BlockingQueue<String> bobGot = new LinkedBlockingQueue<>();
        WebSocket bobPhone = partner(bob.id, bobGot);
        PersonalProfileDetailViewModel[] shown = new PersonalProfileDetailViewModel[1];
        QuickMatchPresenterImpl presenter = new QuickMatchPresenterImpl(new QuickMatchContract.IView() {
            @Override
            public void showMatch(PersonalProfileDetailViewModel vm) {
                shown[0] = vm;
            }

            @Override
            public void showMatchError() {
            }
        });
        // requestQuickMatch starts the match, and the stub view above records whatever match it
        // shows.
        presenter.requestQuickMatch();
        // the socket pairs them, the app turns Bob down and asks again
        AppTestRunner.await(() -> !bobGot.isEmpty());
        WebSocket carlPhone = partner(carl.id, new LinkedBlockingQueue<>());
        AppTestRunner.await(() -> shown[0] != null);
        // The shown uid is a string, so carl's int id is compared in string form.
        assertEquals(String.valueOf(carl.id), shown[0].getUidSafe());
        // The presenter is released and both sockets closed, so nothing is left connected for
        // later tests.
        presenter.release();
        bobPhone.close(1000, "");
        carlPhone.close(1000, "");
    }

    @Test
    public void aMatchThatCannotBeMadeIsToldOnTheMainThread() throws Exception {
        TestUsers.signIn("13800442001", null);
        // AppConfig.token is pointed straight at the unreachable address, and loadActivities is
        // skipped.
        AppConfig.token = "ws://localhost:1/"; // no match socket answers there
        // told[0] records that showMatchError ran, and told[1] records whether it ran on the main
        // looper.
        boolean[] told = new boolean[2];
        QuickMatchPresenterImpl presenter = new QuickMatchPresenterImpl(new QuickMatchContract.IView() {
            @Override
            public void showMatch(PersonalProfileDetailViewModel vm) {
            }

            @Override
            public void showMatchError() {
                told[0] = true;
                told[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        presenter.requestQuickMatch();
        // six retries 3 s apart, then the error
        for (int i = 0; i < 300 && !told[0]; i++) {
            // Idling the main looper lets a callback posted there run, so told can be set.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(told[0]);
        assertTrue(told[1]);
        presenter.release();
    }
}
