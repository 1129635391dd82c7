/*
 * Checks the health report screen against workouts stored on the server and on the phone. The
 * first test trains twice through the health tab test helper. It waits until the local table holds
 * both records and the average tightness preference is set, then follows the tab's navigation
 * intent into TendencyActivity and on to HealthScoreActivity, checking the differences and the
 * average line. The second test writes records straight into the local table and delivers the same
 * report intent again to a running screen, checking that the second banner's visibility follows
 * the newest record.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.nhome.NHealthTabFragment;
import com.alsalor.misio.nhome.NHealthTabFragmentTest;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabHealth;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DateUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J16: the health report compares the last two workouts and leads to the score charts with everyone's average. */
@RunWith(AppTestRunner.class)
public class TendencyActivityTest {

    /**
     * Opens and closes its own DAO on each call so it can be polled by await; returns how many
     * rows getLastTwo yields.
     */
    private static int localRecords() {
        HealthDao dao = new HealthDao(App.getAppContext()).open();
        int n = dao.getLastTwo().size();
        dao.close();
        return n;
    }

    @Test
    public void theReportComparesTheLastTwoWorkouts() throws Exception {
        int uid = TestUsers.signIn("13800000161", "Ann").id;
        NHealthTabFragmentTest.train("60", "80");
        NHealthTabFragmentTest.train("70", "90");
        // the health tab keeps the user's records on the phone
        HomeActivity home = AppTestRunner.home(null).get();
        AppTestRunner.await(() -> localRecords() == 2 && !App.getInstance().sp.getString("h_average_tightness").isEmpty());
        NHealthTabFragment tab = null;
        // Keeps the last NHealthTabFragment found among the home content's child fragments.
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NHealthTabFragment ? (NHealthTabFragment) f : tab;
        }
        tab.navToKgeSelfScoreDetail(uid, AdapterHomeTabHealth.TendencyType.NUMBER);
        Intent report = shadowOf(home).getNextStartedActivity();
        TendencyActivity screen = Robolectric.buildActivity(TendencyActivity.class, report).setup().get();
        // Both pairs of values differ by 10: the first values go from 60 to 70 and the second from
        // 80 to 90.
        assertEquals("10", ((TextView) screen.findViewById(R.id.tvDiffScore)).getText().toString());
        assertEquals("10", ((TextView) screen.findViewById(R.id.tvJinDiff)).getText().toString());

        screen.findViewById(R.id.tv_kegel_xun).performClick();
        Intent charts = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthScoreActivity.class.getName(), charts.getComponent().getClassName());
        HealthScoreActivity chart = Robolectric.buildActivity(HealthScoreActivity.class, charts).setup().get();
        // the tightness chart's average line: (60 + 70) / 2 over the stored workouts
        assertEquals(chart.getString(R.string.strid_health_details_average) + "65", chart.mChart.getAxisLeft().getLimitLines().get(0).getLabel());
    }

    /**
     * Inserts a local record with fixed scores and the offline sync status, so only the id,
     * creation time and kegel status change between calls.
     */
    private static void storeWorkout(int id, String clientCreatedAt, String kegelStatus) {
        RecordModel r = new RecordModel();
        r.id = id;
        r.point = "80";
        r.tightness = "60";
        r.duration = "300";
        r.temperature = "36.5";
        r.kegel_status = kegelStatus;
        r.client_created_at = clientCreatedAt;
        r.syn_status = RecordModel.TYPE_SYN_STATUS_OFFLINE;
        HealthDao dao = new HealthDao(App.getAppContext()).open();
        dao.insertRecord(r);
        dao.close();
    }

    /** A report shown again for a broken-off workout shows the second banner that a finished one hid. */
    @Test
    public void aNewReportOfABrokenOffWorkoutShowsTheSecondBannerAgain() throws Exception {
        TestUsers.signIn("13800424001", "Tess");
        // A workout with kegel status 1 is the only record, so the report opens with the second
        // banner gone.
        storeWorkout(1, "1500000000", "1");
        Intent report = new Intent(App.getAppContext(), TendencyActivity.class).putExtra("2", DateUtils2.buildResult(20));
        ActivityController<TendencyActivity> screen = Robolectric.buildActivity(TendencyActivity.class, report).setup();
        View banner2 = screen.get().findViewById(R.id.tvGameFinished2);
        assertEquals(View.GONE, banner2.getVisibility());

        // This record is 100 seconds newer and has status 0, so the report must now take it as the
        // latest workout.
        storeWorkout(2, "1500000100", "0");
        // Delivers the same intent to the running activity; the banner view found before is the
        // one checked, not a fresh lookup.
        screen.newIntent(report);
        assertEquals(View.VISIBLE, banner2.getVisibility());
    }
}
