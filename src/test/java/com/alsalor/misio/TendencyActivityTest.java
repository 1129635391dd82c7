package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.nhome.NHealthTabFragment;
import com.alsalor.misio.nhome.NHealthTabFragmentTest;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabHealth;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J16: the health report compares the last two workouts and leads to the score charts with everyone's average. */
@RunWith(AppTestRunner.class)
public class TendencyActivityTest {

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
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NHealthTabFragment ? (NHealthTabFragment) f : tab;
        }
        tab.navToKgeSelfScoreDetail(uid, AdapterHomeTabHealth.TendencyType.NUMBER);
        Intent report = shadowOf(home).getNextStartedActivity();
        TendencyActivity screen = Robolectric.buildActivity(TendencyActivity.class, report).setup().get();
        assertEquals("10", ((TextView) screen.findViewById(R.id.tvDiffScore)).getText().toString());
        assertEquals("10", ((TextView) screen.findViewById(R.id.tvJinDiff)).getText().toString());

        screen.findViewById(R.id.tv_kegel_xun).performClick();
        Intent charts = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthScoreActivity.class.getName(), charts.getComponent().getClassName());
        HealthScoreActivity chart = Robolectric.buildActivity(HealthScoreActivity.class, charts).setup().get();
        // the tightness chart's average line: (60 + 70) / 2 over the stored workouts
        assertEquals(chart.getString(R.string.strid_health_details_average) + "65", chart.mChart.getAxisLeft().getLimitLines().get(0).getLabel());
    }
}
