/*
 * Shows that a required update cannot be dismissed. The test lowers the installed version code,
 * publishes a forced build and sets the stored flags that let the splash screen go straight home.
 * It then brings home up from the splash's next intent and searches the shown dialogs for a
 * visible version panel. The published build is reset in finally, and the home screen is destroyed
 * there, so a failure cannot leak either into later tests.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import backend.BackendServer;

import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.VdiskPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J13's gate: a required update stays in force. */
@RunWith(AppTestRunner.class)
public class ForcedUpdateTest {

    /** A forced update leaves no way past: the offer over the home screen has no "later" key and does not cancel. */
    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        // The installed package reports version code 40, below the published "999", so the app
        // sees a newer build.
        shadowOf(App.getInstance().getPackageManager()).getInternalMutablePackageInfo(App.getInstance().getPackageName()).versionCode = 40;
        TestUsers.signIn("13800000406", null);
        // The signed-in user is given a name and gender on the server before the app launches.
        RetrofitHelper.getUserApi().updateUser("Eve", null, null, null, null, "female", null, AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().single();
        BackendServer.shared().publishApp("999", true);
        ActivityController<HomeActivity> home = null;
        try {
            // These stored values let the splash go home without the guide, quiz or quiz animation
            // appearing first.
            new VdiskPreferences().putInt("GUIDE_VERSION", 5);
            App.getInstance().getSp().putBoolean(AnswerActivity.ANSWER_FLAG, true);
            new VdiskPreferences().putBoolean("answerAnimation", false);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            LaunchJobsTest.pass(splash::isFinishing);
            home = AppTestRunner.home(shadowOf(splash).getNextStartedActivity());
            // A one-element array, because the lambda cannot assign a local variable.
            Dialog[] offer = new Dialog[1];
            LaunchJobsTest.pass(() -> {
                // Every shown dialog is checked. The last one that is showing with a visible
                // version panel becomes the match.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    offer[0] = d.isShowing() && d.findViewById(R.id.rl_versions) != null
                            && d.findViewById(R.id.rl_versions).getVisibility() == View.VISIBLE ? d : offer[0];
                }
                return offer[0] != null;
            });
            // The second button is hidden, so no dismiss choice is offered.
            assertEquals(View.GONE, offer[0].findViewById(R.id.rl_versions_btnb).getVisibility());
            offer[0].onBackPressed();
            // Back does not close the offer.
            assertTrue(offer[0].isShowing());
        } finally {
            BackendServer.shared().publishApp("0", false);
            if (home != null) {
                home.pause().stop().destroy(); // a live home would keep working for the next test's user
            }
        }
    }
}
