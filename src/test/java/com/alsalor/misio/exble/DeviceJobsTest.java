package com.alsalor.misio.exble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.SplashActivity;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.NewHardwareConnectActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.exble.gatt.GattDeviceManager;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.DfuPresenter;
import com.alsalor.misio.service.DfuService;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.MonsterDialog;

import backend.BackendServer;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The device jobs (J20 connect, J21 adopt, J22 firmware) against SimulatedBleDevice and the backend. */
@RunWith(AppTestRunner.class)
public class DeviceJobsTest {

    /** A login as LoginActivity leaves one: token, uid, profile row, adopted monsters and monster config cached. */
    public static int logIn(String tel) throws Exception {
        Field monsterDialog = MonsterDialog.class.getDeclaredField("instance"); // a new app process: no dialog of an earlier one
        monsterDialog.setAccessible(true);
        monsterDialog.set(null, null);
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance"); // nor its subscribers: each home screen left would download the firmware too
        eventBus.setAccessible(true);
        eventBus.set(null, null);
        int uid = TestUsers.signIn(tel, "Ann").id;
        // the launch with the stored token preloads monsters and the monster config (with its frames), then goes home
        new VdiskPreferences().putInt("GUIDE_VERSION", 5);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitTicking(() -> splash.isFinishing() && AccountStore.getMonsterList() != null && !frames("whale").isEmpty());
        return uid;
    }

    static List<MonsterConfigImageModel> frames(String monster) {
        MonsterConfigImageDao dao = new MonsterConfigImageDao(App.getAppContext());
        dao.open();
        List<MonsterConfigImageModel> list = dao.findByName(monster);
        dao.close();
        return list == null ? new ArrayList<>() : list;
    }

    static BaseMsg<MonsterListModel> adopted(int uid) {
        return RetrofitHelper.getUserApi().getUserAdoptMonsters(uid, uid).toBlocking().single();
    }

    /** Lets the main looper's clock run on (BLE work is posted with delays) until cond holds. */
    public static void awaitTicking(BooleanSupplier cond) throws InterruptedException {
        AppTestRunner.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    /** Home screen up (it starts the BLE manager), the device advertises, the app connects and reads its info. */
    public static HomeActivity connect(SimulatedBleDevice device) throws Exception {
        // each test is a new app process: no link, no manager left from an earlier one
        App.isBleCont = false;
        Field manager = GattDeviceManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        device.powerOn(RuntimeEnvironment.getApplication());
        HomeActivity home = AppTestRunner.home(null).get();
        BLEManagerClass ble = App.getInstance().getBLE();
        awaitTicking(ble::isScanning);
        device.advertise();
        awaitTicking(() -> !ble.getPid().isEmpty() && !ble.getSoftwareVersion().isEmpty() && !ble.getCountOffline().isEmpty());
        return home;
    }

    @Test
    public void connectADeviceAndSeeItsState() throws Exception {
        logIn("13800000301");
        SimulatedBleDevice device = new SimulatedBleDevice();
        connect(device);
        BLEManagerClass ble = App.getInstance().getBLE();
        assertTrue(device.isConnected());
        assertEquals(BLEManagerClass.DEVICE_TYPE_MB, ble.getPid());
        assertEquals(SimulatedBleDevice.ADDRESS, ble.getMac());
        assertEquals("1.0.3", ble.getSoftwareVersion());
        assertEquals(SimulatedBleDevice.ADDRESS, ble.getDeviceAddress());
        device.notifyPower(64);
        awaitTicking(() -> ble.getPower() == 64);

        NewHardwareConnectActivity screen = Robolectric.buildActivity(NewHardwareConnectActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connected).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tvHv)).getText().toString().contains("1.0.3"));
    }

    @Test
    public void adoptTheConnectedDevice() throws Exception {
        int uid = logIn("13800000302");
        connect(new SimulatedBleDevice());
        // HomeActivity offers the monster dialog for a device not in the user's list; the device's pid is a known monster
        awaitTicking(() -> adopted(uid).data.list.size() == 1);
        assertEquals(SimulatedBleDevice.ADDRESS, adopted(uid).data.list.get(0).getMonster_id());
        assertEquals("whale", adopted(uid).data.list.get(0).getMonster());
        awaitTicking(() -> AccountStore.getMonsterList().data.list.size() == 1);
        // HomeFragment posts the device mapping once the device info is complete: all six fields
        BackendServer server = BackendServer.shared();
        awaitTicking(() -> server.deviceMapping(uid) != null);
        for (String field : new String[]{"mac", "serialNumber", "hardwareVersion", "softwareVersion", "power_on_times", "offline_use_times"}) {
            assertFalse(field, TextUtils.isEmpty(server.deviceMapping(uid).get(field)));
        }
        // the Alink cloud stand-in refuses the bind, so no device stats go there
        assertNull(App.getInstance().getBLE().authToken);

        // another user on this phone connects the same device: the backend refuses the adoption, the refusal shows, no badge
        new VdiskPreferences().putBoolean("showHeadBadge", false); // the first user has seen it
        int other = logIn("13800000306");
        connect(new SimulatedBleDevice());
        awaitTicking(() -> "device already adopted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new VdiskPreferences().getBoolean("showHeadBadge", false));
        assertTrue(adopted(other).data.list.isEmpty());
    }

    /** J21: a device that may be one of several monsters (MP_JK) offers the configured monsters to choose from. */
    @Test
    public void aDeviceOfSeveralMonstersOffersThemToChooseFrom() throws Exception {
        logIn("13800000305");
        SimulatedBleDevice device = new SimulatedBleDevice();
        device.pid = BLEManagerClass.DEVICE_TYPE_JK;
        connect(device);
        GridView[] grid = new GridView[1];
        awaitTicking(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                GridView g = (GridView) d.findViewById(R.id.selsect_gridview);
                grid[0] = d.isShowing() && g != null && g.getAdapter() != null ? g : grid[0];
            }
            return grid[0] != null;
        });
        assertEquals(2, grid[0].getAdapter().getCount()); // whale and gigi
    }

    /** The title of the firmware dialog if one shows. */
    static String firmwareDialogTitle() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_newhv_title) != null && d.findViewById(R.id.rl_hversions).getVisibility() == View.VISIBLE) {
                return ((TextView) d.findViewById(R.id.tv_newhv_title)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void upgradeTheFirmwareTheDeviceCannotTake() throws Exception {
        logIn("13800000303");
        SimulatedBleDevice device = new SimulatedBleDevice();
        device.hardwareVersion = "MB_N_V1"; // Nordic hardware; the backend has 1.0.4 for it, the device runs 1.0.3
        HomeActivity home = connect(device);
        awaitTicking(() -> firmwareDialogTitle().equals(home.getString(R.string.strid_common_firmware_upgrade_title)));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rl_newhv_Btn) != null) {
                d.findViewById(R.id.rl_newhv_Btn).performClick();
            }
        }
        // the link is dropped and the one downloaded file handed to the DFU service
        int[] error = new int[1];
        DfuServiceListenerHelper.registerProgressListener(home, new DfuProgressListenerAdapter() {
            @Override
            public void onError(String deviceAddress, int code, int errorType, String message) {
                error[0] = code;
            }
        }, SimulatedBleDevice.ADDRESS);
        Intent[] dfu = new Intent[1];
        awaitTicking(() -> {
            for (Intent i; (i = shadowOf(home.getApplication()).getNextStartedService()) != null; ) {
                dfu[0] = DfuService.class.getName().equals(i.getComponent().getClassName()) ? i : dfu[0];
            }
            return dfu[0] != null;
        });
        File file = new File(dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertEquals(Arrays.asList(file.getName()), Arrays.asList(file.getParentFile().list()));
        Robolectric.buildService(DfuService.class, dfu[0]).create().startCommand(0, 1);
        // Nordic's service reads the backend's package and then finds no DFU service on the device: the dialog says the update failed
        awaitTicking(() -> firmwareDialogTitle().startsWith(home.getString(R.string.strid_common_firmware_upgrade_failed, "").trim()));
        assertEquals(DfuBaseService.ERROR_SERVICE_NOT_FOUND, error[0]);
        assertFalse(App.getInstance().getBLE().isBleContinuous());
    }

    @Test
    public void firmwareVersionsCompareByNumberAndOnlyAtEqualLength() {
        assertTrue(DfuPresenter.compareVersion("1.0.3", "1.0.4") < 0);
        assertTrue(DfuPresenter.compareVersion("1.0.10", "1.0.9") > 0);
        assertEquals(0, DfuPresenter.compareVersion("1.2", "1.2"));
        assertEquals(0, DfuPresenter.compareVersion("1.0", "1.0.1"));
        assertEquals(0, DfuPresenter.compareVersion("1.a", "1.1"));
        assertEquals(0, DfuPresenter.compareVersion("", "1.1"));
    }

    @Test
    public void vibrationLevelsReachTheDeviceAsIntensityBytesOnlyWhileConnected() throws Exception {
        logIn("13800000304");
        SimulatedBleDevice device = new SimulatedBleDevice();
        connect(device);
        BLEManagerClass.vibrate(5);
        awaitTicking(() -> device.vibrationLevel() == 26);
        BLEManagerClass.vibrate(25); // clamped to level 20
        awaitTicking(() -> device.vibrationLevel() == 86);
        device.disconnect();
        awaitTicking(() -> !App.getInstance().getBLE().isBleContinuous());
        BLEManagerClass.vibrate(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(86, device.vibrationLevel());
    }

    @Test
    public void pressureIsShownAsAPercentOfTheGauge() {
        BLEManagerClass ble = new BLEManagerClass();
        assertEquals(50f, ble.calcPressPercent(125, 200, 50), 0f);
        assertEquals(50f, ble.calcPressPercent(-125, 200, 50), 0f);
        assertEquals(0f, ble.calcPressPercent(50, 200, 50), 0f);
        assertEquals(100f, ble.calcPressPercent(400, 200, 50), 0f);
        assertEquals(37f, ble.calcPressPercent(100, 60, 60), 0f);
        assertEquals(62f, ble.calcPressPercent(135, 60, 60), 0f);
        assertEquals(0f, ble.calcPressPercent(80, 60, 60), 0f);
        assertEquals(100f, ble.calcPressPercent(151, 60, 60), 0f);
    }
}
