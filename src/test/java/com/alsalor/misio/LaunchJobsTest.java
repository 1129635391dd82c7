package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.HealthJsPresenter;
import com.alsalor.misio.presenter.JsExecutor;
import com.alsalor.misio.presenter.SplashPresenter;
import com.alsalor.misio.receiver.DownloadCompleteReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AnswerResources;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.Lock9View;

import android.app.DownloadManager;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Launch, quiz, app lock, log-out, update and settings jobs (J01, J09, J10, J11, J13, J19). */
@RunWith(AppTestRunner.class)
public class LaunchJobsTest {

    /** Lets time pass on the main looper (delayed splash hand-offs, animations) until cond holds. */
    static void pass(BooleanSupplier cond) throws InterruptedException {
        AppTestRunner.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return cond.getAsBoolean();
        });
    }

    static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return shadowOf(i).getIntentClass();
    }

    /** Draws a pattern through the given dots (0-8, row by row) on a 300x300 pad. */
    static void draw(Lock9View v, int... dots) {
        v.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < dots.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.onTouchEvent(MotionEvent.obtain(t, t, action, 50 + 100 * (dots[k] % 3), 50 + 100 * (dots[k] / 3), 0));
        }
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** J01: a returning user is signed in with the stored token, profile and settings preloaded, and lands home. */
    @Test
    public void launchSignsInWithTheStoredTokenAndPreloads() throws Exception {
        TestUsers.signIn("13800000301", null);
        new VdiskPreferences().putInt("GUIDE_VERSION", 5);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(a::isFinishing);
        assertEquals(HomeActivity.class, next(a));
        pass(() -> {
            SettingDao s = new SettingDao(a);
            s.open();
            boolean done = s.queryByUserId(AccountStore.getUid()) != null;
            s.close();
            return done;
        });
        UserNameDao dao = new UserNameDao(a);
        dao.open();
        assertNotNull(dao.getById(AccountStore.getUid()));
        dao.close();
    }

    /**
     * J01: a launch ad and a newer workout script that the vendor publishes are fetched at one launch; the script replaces
     * the bundled one and, at the next launch, the ad shows and its tap opens its page.
     */
    @Test
    public void aPublishedLaunchAdAndHealthJsAreTakenAtLaunch() throws Exception {
        TestUsers.signIn("13800000302", null);
        new VdiskPreferences().putInt("GUIDE_VERSION", 5);
        long now = System.currentTimeMillis() / 1000;
        BackendServer.shared().publishLaunchAd(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="),
                "https://www.app.example/ad", now - 60, now + 3600);
        String bundled = new java.util.Scanner(App.getInstance().getAssets().open("health.js"), "UTF-8").useDelimiter("\\A").next();
        BackendServer.shared().publishHealthJs(2, bundled.replace("HEALTH_JS_VERSION = 1;", "HEALTH_JS_VERSION = 2;"));
        try {
            Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
            pass(() -> first.isFinishing() && App.getInstance().sp.getInt(SplashPresenter.KEY_AD_IMAGE_VERSION) != 0
                    && new HealthJsPresenter().getSavedJsVersion() == 2);
            assertEquals(2, JsExecutor.readJsVersion());

            Activity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View ad = next.findViewById(R.id.ivLaunchAd);
            AppTestRunner.await(() -> ad.getVisibility() == View.VISIBLE); // shown half a second in, before the splash moves on
            ad.performClick();
            Intent page;
            do {
                page = shadowOf(next).getNextStartedActivity();
            } while (shadowOf(page).getIntentClass() != WebViewActivity.class);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertEquals("https://www.app.example/ad", shadowOf((android.webkit.WebView) web.findViewById(R.id.wvSupportVideo)).getLastLoadedUrl());
        } finally {
            BackendServer.shared().publishLaunchAd(null, null, 0, 0);
        }
    }

    /** J09: answering every quiz question right shows the hands; tapping them records the quiz as done and opens home. */
    @Test
    public void introQuizAnsweredOnce() throws Exception {
        TestUsers.signIn("13800000309", null);
        AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.answerViewPager);
        int pages = pager.getAdapter().getCount();
        for (int p = 0; p < pages; p++) {
            final int page = p;
            pass(() -> pager.getCurrentItem() == page);
            View shown = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView label = (TextView) pager.getChildAt(c).findViewById(R.id.pageViewTV);
                if (label.getText().toString().startsWith((page + 1) + "/")) {
                    shown = pager.getChildAt(c);
                }
            }
            TextView first = (TextView) shown.findViewById(R.id.answerTxt1);
            shown.findViewById(AnswerResources.containsAnswerText(first.getText().toString()) ? R.id.answerView1 : R.id.answerView2)
                    .performClick();
        }
        View hands = a.findViewById(R.id.image);
        pass(() -> hands.getVisibility() == View.VISIBLE);
        hands.performClick();
        assertTrue(App.getInstance().getSp().getBoolean(AnswerActivity.ANSWER_FLAG, false));
        assertEquals(HomeActivity.class, next(a));
    }

    /** J10: a pattern drawn twice becomes the lock; a locked app shows the lock over a screen and the pattern lifts it. */
    @Test
    public void appLockIsSetAndPassed() throws Exception {
        int uid = TestUsers.signIn("13800000310", null).id;
        LockActivity set = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("type", 0)).setup().get();
        draw((Lock9View) set.findViewById(R.id.lock_9_view), 0, 1, 2, 5);
        draw((Lock9View) set.findViewById(R.id.lock_9_view), 0, 1, 2, 5);
        assertEquals("1236", AccountStore.getValue(String.valueOf(uid)));
        App.isLocking = true;
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockActivity.class, shadowOf(lock).getIntentClass());
        LockActivity verify = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        draw((Lock9View) verify.findViewById(R.id.lock_9_view), 0, 1, 2, 5);
        assertFalse(App.isLocking);
        assertTrue(verify.isFinishing());
    }

    /** J11: logging out in the settings drops the session and opens the login screen. */
    @Test
    public void logOutFromSettings() throws Exception {
        TestUsers.signIn("13800000311", null);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.settings_btn).performClick();
        assertEquals("", AccountStore.getToken());
        assertEquals(0, AccountStore.getUid());
        assertTrue(AccountStore.isGuest());
        Class<?> login = shadowOf(shadowOf(App.getInstance()).getNextStartedActivity()).getIntentClass();
        assertTrue(login == LoginActivity.class || login == InternationalLoginActivity.class);
    }

    /** J11: logging out in settings opened over home with another screen between also closes that screen. */
    @Test
    public void logOutClosesTheScreensAboveHome() throws Exception {
        TestUsers.signIn("13800443001", null);
        App.getActivityList().clear(); // screens of earlier tests are never destroyed
        AppTestRunner.home(null);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.settings_btn).performClick();
        assertTrue(about.isFinishing());
    }

    /** J13: a newer published build is offered in About; accepting queues the download, whose completion asks to install it. */
    @Test
    public void appUpdateFoundDownloadedAndInstalled() throws Exception {
        TestUsers.signIn("13800000313", null);
        BackendServer.shared().publishApp("999", false);
        try {
            PackageInfo downloads = new PackageInfo(); // a device has the system download provider
            downloads.packageName = "com.android.providers.downloads";
            downloads.applicationInfo = new ApplicationInfo();
            downloads.applicationInfo.packageName = downloads.packageName;
            shadowOf(App.getInstance().getPackageManager()).installPackage(downloads);
            AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
            a.findViewById(R.id.rl_update).performClick();
            AppTestRunner.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rl_versions_btna) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.rl_versions_btna).performClick();
            assertNotNull(App.getInstance().versionDownloadId);
            new DownloadCompleteReceiver().onReceive(App.getInstance(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) App.getInstance().versionDownloadId));
            Intent install = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            BackendServer.shared().publishApp("0", false);
        }
    }

    private static SettingModel serverSettings() {
        return RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().single().data;
    }

    /** J19: a tap on each settings switch turns it; period reminder and community push are stored on the server, the lock asks for a pattern. */
    @Test
    public void settingsSwitchesAreTappedAndSaved() throws Exception {
        TestUsers.signIn("13800000319", null);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView cache = (TextView) a.findViewById(R.id.clear_cache_text);
        pass(() -> cache.getText().length() > 0); // the settings have come from the server
        SettingModel before = serverSettings();
        // one tap after the other has reached the server, as a user taps (each tap sends both settings)
        a.findViewById(R.id.message_period).performClick();
        AppTestRunner.await(() -> serverSettings().period_remind != before.period_remind);
        a.findViewById(R.id.message_dynamic).performClick();
        AppTestRunner.await(() -> serverSettings().push_remind != before.push_remind);
        a.findViewById(R.id.lock_togglebutton).performClick();
        assertEquals(LockActivity.class, next(a));
    }
}
