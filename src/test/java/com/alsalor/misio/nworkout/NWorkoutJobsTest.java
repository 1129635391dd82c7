/*
 * Runs a kegel workout end to end against a SimulatedBleDevice. start signs in, clears BLE state
 * left over from earlier tests, connects the device, opens the workout from the health tab and
 * presses play. train sends a steady pressure and steps the Rx clock and the main looper one
 * second at a time until the workout finishes. ended checks that the score page was started and
 * returns the local rows, and server reads the backend list. start swaps the Rx computation
 * scheduler for a TestScheduler, and @After puts the real one back.
 */
package com.alsalor.misio.nworkout;

import static com.alsalor.misio.exble.DeviceJobsTest.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.TendencyActivity;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.exble.SimulatedBleDevice;
import com.alsalor.misio.exble.gatt.GattDeviceManager;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.NHealthTabFragment;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** J15: a guided kegel workout with the device, scored by health.js, saved locally and on the server. */
@RunWith(AppTestRunner.class)
public class NWorkoutJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own device and clock.
     */
    private final SimulatedBleDevice device = new SimulatedBleDevice();
    /**
     * A TestScheduler only moves when advanceTimeBy is called, so workout time is set by train
     * alone.
     */
    private final TestScheduler clock = new TestScheduler();

    /** Home up, a kegel trainer connected and read, the workout opened from the health tab and started. */
    private NWorkoutActivity start(String tel) throws Exception {
        TestUsers.signIn(tel, "Ann");
        App.isBleCont = false; // a new app process: no link or BLE manager of an earlier test
        // Clearing the manager's singleton makes the next connection build a new one.
        ReflectionHelpers.setStaticField(GattDeviceManager.class, "instance", null);
        // The device type is set before the device is powered on.
        device.pid = BLEManagerClass.DEVICE_TYPE_JK;
        device.powerOn(RuntimeEnvironment.getApplication());
        HomeActivity home = AppTestRunner.home(null).get();
        BLEManagerClass ble = App.getInstance().getBLE();
        // The device advertises only once the app is scanning, so the scan can see it.
        awaitTicking(ble::isScanning);
        device.advertise();
        // The temperature is sent only after the device info is ready; 36.5 is checked later on
        // the server record.
        awaitTicking(() -> ble.dataManager.deviceInfo.isReady());
        device.notifyTemperature(36.5f);
        // the prompts are long sounds; the workout's timers run on a clock the test moves
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Every computation scheduler the workout asks for is replaced by the test clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // The health tab is found among the home content's child fragments, and its kegel button
        // is clicked.
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            if (f instanceof NHealthTabFragment) {
                f.getView().findViewById(R.id.ivKgeBtn).performClick();
            }
        }
        // The workout is built from the intent the health tab started.
        NWorkoutActivity workout = Robolectric.buildActivity(NWorkoutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        workout.findViewById(R.id.btn_kegel_play).performClick();
        return workout;
    }

    /** The user squeezes all along (raw 400 = 150 mmHg); the workout steps once a second. */
    private void train(NWorkoutActivity workout, int seconds) {
        // The loop stops early once the workout finishes, so a count larger than the workout is
        // safe.
        for (int s = 0; s < seconds && !workout.isFinishing(); s++) {
            // Each second: pressure first, then the Rx clock, then the main looper, so main-thread
            // work posted by that tick also runs.
            device.notifyPressure(400);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The page gives way to the score page; returns the user's local rows. */
    private static List<RecordModel> ended(NWorkoutActivity workout) throws Exception {
        awaitTicking(workout::isFinishing);
        // The next started activity must be TendencyActivity, the score page.
        assertEquals(TendencyActivity.class.getName(), shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
        return new HealthDao(App.getAppContext()).open().getAll();
    }

    private static List<RecordModel> server() {
        return RetrofitHelper.getHealthApi().getHealthSelfList(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().single().data;
    }

    @After
    public void realClock() {
        RxJavaHooks.reset();
    }

    @Test
    public void aFullWorkoutIsScoredAndSaved() throws Exception {
        NWorkoutActivity workout = start("13955000151");
        // 400 s is more than the 266 s the workout lasts, and train stops once it finishes.
        train(workout, 400);
        List<RecordModel> local = ended(workout);
        assertEquals(1, server().size());
        RecordModel r = server().get(0);
        // all 266 s; tightness 150 of 200, a long hold, a usual temperature: 34 + 45 + 10 points
        assertEquals("266", r.kegel_train_time);
        assertEquals("1", r.kegel_status);
        assertEquals(150f, Float.parseFloat(r.tightness), 0f);
        assertEquals(36.5f, Float.parseFloat(r.temperature), 0f);
        assertEquals(89f, Float.parseFloat(r.point), 0f);
        assertEquals(1, local.size());
        // The local row takes the server record's id and is marked as coming from the server.
        assertEquals(r.id, local.get(0).id);
        assertEquals("TYPE_LOCAL_FROM_SERVER", local.get(0).syn_status);
    }

    @Test
    public void aWorkoutLeftEarlyWithoutNetworkIsKeptOfflineForTheSync() throws Exception {
        NWorkoutActivity workout = start("13955000152");
        train(workout, 40);
        // The network is removed after 40 s of training and before leaving, so the save cannot
        // reach the server.
        shadowOf(App.getAppContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        workout.onBackPressed();
        List<RecordModel> local = ended(workout);
        assertEquals(1, local.size());
        assertEquals(RecordModel.TYPE_SYN_STATUS_OFFLINE, local.get(0).syn_status);
        // An unfinished workout is saved with status "0", against "1" for the full one above.
        assertEquals("0", local.get(0).kegel_status);
        assertEquals(0, server().size());
    }
}
