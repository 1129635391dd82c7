package com.alsalor.misio.nhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** J14: the health tab lists the kegel records of the users who trained, with what rose, and whom the own last one beat. */
@RunWith(AppTestRunner.class)
public class NHealthTabFragmentTest {

    /** A kegel record on the server, as a finished workout leaves one. */
    public static void train(String tightness, String points) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        assertEquals("200", RetrofitHelper.getHealthApi().healthCreate(AccountStore.getToken(), MiscUtils.getDeviceCode(), tightness,
                "300", "36.5", "1", "300", "300", "1.0", "1.0", "1.0", now, points, "android", null, null, null, null, null, null,
                null, null, null, "1", null, null, null, null).toBlocking().single().status);
    }

    private static NHealthTabFragment healthTab() {
        HomeActivity home = AppTestRunner.home(null).get();
        NHealthTabFragment tab = null;
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NHealthTabFragment ? (NHealthTabFragment) f : tab;
        }
        return tab;
    }

    @Test
    public void theHealthTabListsWhoTrainedWhatRoseAndWhomTheLastBeat() throws Exception {
        TestUsers.signIn("13800000141", "Ann");
        train("60", "95");
        TestUsers.signIn("13800000142", "Bea");
        train("50", "70");
        Thread.sleep(1000); // the next workout, a second later
        train("70", "90");
        NHealthTabFragment tab = healthTab();
        RecyclerView.Adapter<?> rows = ReflectionHelpers.getField(tab, "mAdapter");
        // the header (own score) and one row per user who trained
        AppTestRunner.await(() -> rows.getItemCount() >= 4);
        // Bea's second workout rose 20 in tightness over her first and beat one of the two before it
        ViewGroup list = ReflectionHelpers.getField(tab, "xrv");
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvKgeBeyond, "Your last workout beat 50% of users") != null);
        View rose = AppTestRunner.row(list, R.id.tvItemScoreSingle, "20");
        assertEquals(View.VISIBLE, rose.findViewById(R.id.llItemSingle).getVisibility());
        assertEquals("Bea", ((TextView) rose.findViewById(R.id.tvUName)).getText().toString());
    }

    /** After two workouts the header shows the newer one, and its tightness risen over the older. */
    @Test
    public void theHeaderShowsTheNewerWorkout() throws Exception {
        TestUsers.signIn("13800000143", "Ann");
        train("60", "80");
        Thread.sleep(1000); // the next workout, a second later
        train("70", "90");
        ViewGroup list = healthTab().getView().findViewById(R.id.xrv);
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvKgeSelfScore, "90") != null);
        ImageView tightnessDiff = AppTestRunner.row(list, R.id.tvKgeSelfScore, "90").findViewById(R.id.ivKgeJinDiff);
        assertNotNull(tightnessDiff.getDrawable());
        assertEquals(R.drawable.sis_healthy_state_arrow_up_white, shadowOf(tightnessDiff.getDrawable()).getCreatedFromResId());
    }

    /** A user with no workout yet sees the hint where the own scores would be. */
    @Test
    public void aNewUserSeesTheNoWorkoutHint() throws Exception {
        TestUsers.signIn("13800000144", "New");
        ViewGroup list = healthTab().getView().findViewById(R.id.xrv);
        String hint = list.getContext().getString(R.string.strid_health_health_no_self_data);
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvNoSelfData, hint) != null
                && AppTestRunner.row(list, R.id.tvNoSelfData, hint).findViewById(R.id.tvNoSelfData).isShown());
    }
}
