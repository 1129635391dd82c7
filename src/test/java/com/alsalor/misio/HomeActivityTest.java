/*
 * Checks the home screen after sign-in and theme fetching. The first test checks the tabs, the
 * first tab's fragment and the side-menu frame. It then waits for a stored preference that a
 * server round trip fills, and after destroy checks that no receiver for the close-system-dialogs
 * action is still registered. The second test publishes one theme whose window has passed and one
 * that covers now. With shared storage mounted it waits for the current theme's file and checks
 * that the expired one was never saved. The third test hides the first tab indicator and lays the
 * strip out again.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.VdiskPreferences;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/** J12: the home shell after login (tabs, side menu, heartbeat, no receiver left once closed); UI themes only inside their time window. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTabsMenuAndKeepsTheHeartbeat() throws Exception {
        TestUsers.signIn("13800000201", "Ann");
        ActivityController<HomeActivity> shell = AppTestRunner.home(null);
        HomeActivity home = shell.get();
        ViewPager tabs = home.findViewById(R.id.bodyArea);
        // Three pages in the tab pager.
        assertEquals(3, tabs.getAdapter().getCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mContent") instanceof HomeFragment);
        assertNotNull(home.findViewById(R.id.menu_frame));
        VdiskPreferences sp = new VdiskPreferences();
        // The key is empty until a response from the server has been saved.
        AppTestRunner.await(() -> !TextUtils.isEmpty(sp.getString("total_favours")));
        shell.pause().stop().destroy();
        // Every receiver still registered is checked, including those left by earlier tests.
        for (ShadowApplication.Wrapper left : shadowOf(App.getInstance()).getRegisteredReceivers()) {
            assertFalse(left.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)); // the Home key watcher
        }
    }

    private static boolean saved(String themeId) {
        // list() returns null when the folder does not exist, and that case is treated as no saved
        // themes.
        String[] names = App.getThemesSavedDir().list();
        for (String n : names == null ? new String[0] : names) {
            if (n.startsWith(themeId) && n.endsWith(".mptz")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyAThemeInsideItsTimeWindowIsFetched() throws Exception {
        // Seconds, because the theme windows below are given in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Spring ran from two hours ago until one hour ago. Summer runs from one hour ago until
        // one hour from now, so only Summer covers now.
        BackendServer.shared().publishTheme(5, "Spring", new byte[]{1}, now - 7200, now - 3600);
        BackendServer.shared().publishTheme(6, "Summer", new byte[]{2}, now - 3600, now + 3600);
        TestUsers.signIn("13800000202", "Ann");
        // a phone with its shared storage mounted, where themes are kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestRunner.home(null);
        AppTestRunner.await(() -> saved("6"));
        // Checked only after Summer is saved, so the fetch has had time to run.
        assertFalse(saved("5"));
    }

    /** J12: with the first tab hidden, the tabs after it are still measured and placed side by side. */
    @Test
    public void tabsAfterAHiddenTabAreStillLaidOut() throws Exception {
        TestUsers.signIn("13800444001", "Ann");
        HomeActivity home = AppTestRunner.home(null).get();
        ViewGroup indicator = home.findViewById(R.id.indicator);
        indicator.getChildAt(0).setVisibility(View.GONE);
        // The height is UNSPECIFIED so the strip takes its natural height. That height is then
        // used to lay it out.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        indicator.layout(0, 0, 1080, indicator.getMeasuredHeight());
        assertTrue(indicator.getChildAt(1).getRight() > 0);
        // The second and third tabs sit edge to edge: the left side of one is where the other
        // ends.
        assertEquals(indicator.getChildAt(1).getRight(), indicator.getChildAt(2).getLeft());
    }
}
