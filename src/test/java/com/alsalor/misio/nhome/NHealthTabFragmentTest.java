package com.alsalor.misio.nhome;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** J14: the health tab lists the kegel records of the users who trained. */
@RunWith(AppTestRunner.class)
public class NHealthTabFragmentTest {

    /** A kegel record on the server, as a finished workout leaves one. */
    public static void train(String tightness, String points) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        assertEquals("200", RetrofitHelper.getHealthApi().healthCreate(AccountStore.getToken(), MiscUtils.getDeviceCode(), tightness,
                "300", "36.5", "1", "300", "300", "1.0", "1.0", "1.0", now, points, "android", null, null, null, null, null, null,
                null, null, null, "1", null, null, null, null).toBlocking().single().status);
    }

    @Test
    public void theHealthTabListsWhoTrained() throws Exception {
        TestUsers.signIn("13800000141", "Ann");
        train("60", "80");
        TestUsers.signIn("13800000142", "Ann");
        train("70", "90");
        HomeActivity home = AppTestRunner.home(null).get();
        NHealthTabFragment tab = null;
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NHealthTabFragment ? (NHealthTabFragment) f : tab;
        }
        RecyclerView.Adapter<?> rows = ReflectionHelpers.getField(tab, "mAdapter");
        // the header (own score) and one row per user who trained
        AppTestRunner.await(() -> rows.getItemCount() >= 3);
    }
}
