/*
 * Tests the health and period sync services and the location fix taken when the app starts. Each
 * sync test sets up local rows or periods and the server state, then runStartedService checks that
 * the app asked for the expected service and runs it once, as the system would, through
 * Robolectric's intent service controller. The outcome is read back from the backend through
 * RetrofitHelper and locally from HealthDao, AccountStore and LocationStore.
 */
package com.alsalor.misio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.LocationModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.LocationStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J49: background work (offline health and period sync, location). */
@RunWith(AppTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The id is the timestamp as a number, so offline("1000") gives row 1000 with tightness 3.5,
     * client time "1000" and offline status.
     */
    private static RecordModel offline(String clientCreatedAt) {
        RecordModel m = new RecordModel();
        m.setId(Integer.parseInt(clientCreatedAt));
        m.setTightness("3.5");
        m.setClient_created_at(clientCreatedAt);
        m.setSyn_status(RecordModel.TYPE_SYN_STATUS_OFFLINE);
        return m;
    }

    private static List<RecordModel> serverList() {
        return RetrofitHelper.getHealthApi().getHealthSelfList(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
    }

    /** Runs the service the app asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedService(Class<? extends IntentService> service) {
        // a new process has no sync running (a service another test left undestroyed keeps its flag set)
        HealthDataSynService.isIntentServiceRunning = PeriodDataSynService.isIntentServiceRunning = false;
        // The shadow application records the service the app started without running it.
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // create, handleIntent and destroy make one synchronous run of the service, which also
        // clears its running state for later tests.
        Robolectric.buildIntentService((Class<IntentService>) service, started).create().handleIntent().destroy();
    }

    @Test
    public void offlineWorkoutsAreUploadedOnceAndMarkedSyncedWhenTheServerHasThem() throws Exception {
        TestUsers.signIn("13900007301", "Ann");
        HealthDao dao = new HealthDao(App.getAppContext()).open();
        // One workout reached the server before (its local row is still marked offline), one never did.
        String uuid = MiscUtils.getDeviceCode();
        // The server already holds one record, so a correct sync ends with two there, not three.
        RetrofitHelper.getHealthApi().healthCreate(AccountStore.getToken(), uuid, "3.0", "10.0", "36.0", "1", "0", "0",
                null, null, null, "1000", "70", "android", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null).toBlocking().single();
        dao.insertRecord(offline("1000"));
        dao.insertRecord(offline("2000"));
        // The health tab stores the server list; offline rows left make it start the sync.
        dao.saveAll(new ArrayList<>(serverList()));
        runStartedService(HealthDataSynService.class);
        // The sync is finished when no local row is marked offline.
        AppTestRunner.await(() -> dao.getOfflineCount() == 0);

        List<RecordModel> server = serverList();
        // Two server records mean the row that had already reached the server was not uploaded a
        // second time.
        assertEquals(2, server.size());
        // The first entry in the server list is the newly uploaded record.
        assertEquals("2000", server.get(0).getClient_created_at());
        RecordModel synced = null;
        for (RecordModel r : dao.getAll()) {
            if ("2000".equals(r.getClient_created_at())) {
                synced = r;
            }
        }
        assertNotNull(synced);
        // The local row takes the server's id and is marked as stored on the server.
        assertEquals(server.get(0).getId(), synced.getId());
        assertEquals(RecordModel.TYPE_SYN_STATUS_SERVER, synced.getSyn_status());
        dao.close();
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheRowOfflineAndTheStaleSessionEnds() throws Exception {
        int uid = TestUsers.signIn("13900007303", "Ann").id;
        HealthDao dao = new HealthDao(App.getAppContext()).open();
        dao.insertRecord(offline("3000"));
        RecordModel elsewhere = offline("2500");
        // The stored server list holds only row 2500, so row 3000 is not matched to any server
        // record.
        dao.saveAll(new ArrayList<>(java.util.Collections.singletonList(elsewhere)));
        // With a token the server refuses, the upload fails and the app ends the session, which
        // the wait on isGuest observes.
        AccountStore.setToken("stale");
        runStartedService(HealthDataSynService.class);
        AppTestRunner.await(AccountStore::isGuest);
        AccountStore.setUid(uid);
        // The refused row is still counted as offline, ready for a later sync.
        assertEquals(1, dao.getOfflineCount());
        dao.close();
    }

    @Test
    public void aNewerLocalPeriodIsSentInsteadOfTheServersOlderOne() throws Exception {
        TestUsers.signIn("13900007302", "Ann");
        HealthModel local = new HealthModel();
        local.record = "{\"menstrual\":[\"2026-12-01\",\"2026-12-02\"]}";
        // The local period, recorded at 2000, is newer than the server's, recorded at 1000, so the
        // sync must send the local one.
        local.recorded_at = "2000";
        AccountStore.saveLocalPeriod(local);
        HealthModel server = new HealthModel();
        server.record = "{\"menstrual\":[]}";
        server.recorded_at = "1000";
        AccountStore.savePeriod(server);
        runStartedService(PeriodDataSynService.class);
        // A one-element array lets the polling lambda hand out the last server reply.
        HealthModel[] sent = new HealthModel[1];
        // Polls the server until its period has a recorded_at, meaning the upload has arrived.
        AppTestRunner.await(() -> (sent[0] = RetrofitHelper.getHealthApi().calendarShowMore(AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().single().data).recorded_at != null);
        // parseRecord turns the sent record into the two menstrual dates.
        assertEquals("[2026-12-01, 2026-12-02]", String.valueOf(sent[0].parseRecord()));
        assertEquals("2000", sent[0].recorded_at);
        // The local period keeps its own time of 2000 after the sync.
        assertEquals("2000", AccountStore.getLocalPeriod().recorded_at);
    }

    @Test
    public void theStartLocationFixFillsCountryProvinceAndCityThenStopsLocating() throws Exception {
        // The property supplies the location fix as comma-separated values; the check below reads
        // back its latitude, country, province and city.
        System.setProperty("baidu.location", "22.5,113.9,China,Guangdong,Shenzhen,Nanshan");
        try {
            // A client left running by an earlier start in this process is stopped, as App.exit does; then the app starts again.
            App.getInstance().stopBDService();
            App.getInstance().onCreate();
            // A null location client shows that locating stopped after the first fix.
            AppTestRunner.await(() -> App.mLocationClient == null);
        } finally {
            // The property is cleared even if the wait fails, so it cannot leak into other tests.
            System.clearProperty("baidu.location");
        }
        LocationModel at = LocationStore.loadLocation();
        // Joining the four values with "/" lets one assertion check them all.
        assertEquals("China/Guangdong/Shenzhen/22.5", at.getCountry() + "/" + at.getProvince() + "/" + at.getCity() + "/" + at.getLatitude());
    }
}
