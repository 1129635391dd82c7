package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alsalor.misio.util.VdiskPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J12: the home shell after login (tabs, side menu, heartbeat). */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTabsMenuAndKeepsTheHeartbeat() throws Exception {
        HomeUser.logIn("13800000201");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.bodyArea);
        assertEquals(3, tabs.getAdapter().getCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mContent") instanceof HomeFragment);
        assertNotNull(home.findViewById(R.id.menu_frame));
        VdiskPreferences sp = new VdiskPreferences();
        AppTestRunner.await(() -> !TextUtils.isEmpty(sp.getString("total_favours")));
    }
}
