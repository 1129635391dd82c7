/*
 * Robolectric tests that drive the account screens against the test backend and check the refusals
 * behind the account jobs: form checks and their order, wrong codes, a missing agreement, masked
 * passwords, a rejected token, launch routing and the unlock pattern. Each test types and clicks
 * as a user would, then waits on toasts, finishing screens or started intents. Tests that change
 * shared state (a static API field, the lock flag) put it back in a finally block.
 */
package com.alsalor.misio;

import static com.alsalor.misio.AccountJobsTest.loginStatus;
import static com.alsalor.misio.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.net.api.UserApi;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import rx.Observable;

/** The rules and error paths the account jobs rest on: input checks, refused codes, lost sessions, the lock. */
@RunWith(AppTestRunner.class)
public class AccountRulesTest {

    /**
     * Compares the newest toast with the string resource, so only the latest message of a sequence
     * counts.
     */
    static void expectToast(Activity a, int id) {
        assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Accepts both the domestic and the international login screen as the login destination.
     */
    static boolean isLogin(Intent i) {
        Class<?> c = shadowOf(i).getIntentClass();
        return c == LoginActivity.class || c == InternationalLoginActivity.class;
    }

    /** The login form checks phone then password, first failure only; a wrong password is refused with the server's word. */
    @Test
    public void loginChecksRunInOrderAndAWrongPasswordIsRefused() throws Exception {
        AccountJobsTest.register("13800000401", "secret1");
        LoginActivity a = AccountJobsTest.start(LoginActivity.class, new Intent());
        // Each case pairs with the toast at the same index: an empty phone, seven digits, a
        // letter, twelve digits, then a valid number with a five-character password. Each toast is
        // read right after the click without waiting, so these checks complete before any server
        // reply.
        String[][] cases = {{"", "secret1"}, {"1380000", "secret1"}, {"1380000040a", "secret1"}, {"138000004011", "secret1"},
                {"13800000401", "12345"}};
        int[] toasts = {R.string.strid_account_forgetPwd_tel_examine_2, R.string.strid_account_forgetPwd_tel_examine_3,
                R.string.strid_account_forgetPwd_tel_examine_1, R.string.strid_common_input_valid_phone_number,
                R.string.strid_account_forgetPwd_check_pwd_count};
        for (int k = 0; k < cases.length; k++) {
            type(a, R.id.telEditText, cases[k][0]);
            type(a, R.id.passwordEditText, cases[k][1]);
            a.findViewById(R.id.login_btn).performClick();
            expectToast(a, toasts[k]);
        }
        // The last case left the registered number in the phone field, so only the password
        // changes and this attempt reaches the server.
        type(a, R.id.passwordEditText, "wrong!!");
        a.findViewById(R.id.login_btn).performClick();
        AppTestRunner.await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(AccountStore.getToken() == null || AccountStore.getToken().isEmpty());
    }

    /** Sign-up needs the agreement ticked and the code that was sent; password reset needs the code too. */
    @Test
    public void signUpAndResetRefuseAMissingAgreementOrAWrongCode() throws Exception {
        RegisterActivity r = AccountJobsTest.start(RegisterActivity.class, new Intent());
        type(r, R.id.tel, "13800000402");
        type(r, R.id.password, "secret2");
        type(r, R.id.security_code, "1234");
        // The test expects this click to untick the agreement and the next one to tick it again.
        r.findViewById(R.id.iv_register_checkbox).performClick();
        r.findViewById(R.id.register_btn).performClick();
        expectToast(r, R.string.strid_account_register_select_protocal_continue);
        r.findViewById(R.id.iv_register_checkbox).performClick();
        r.findViewById(R.id.register_btn).performClick();
        // The code 1234 was never sent for this number, and a 401 afterwards shows no account was
        // created.
        AppTestRunner.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("401", loginStatus("13800000402", null, "secret2"));

        AccountJobsTest.register("13800000403", "secret3");
        // Asks the backend for a reset code directly instead of using the forgot-password screen,
        // so a code is outstanding when the wrong one is typed.
        RetrofitHelper.getLoginApi().validate("resetpwd", "13800000403").toBlocking().single();
        NewPasswordActivity n = Robolectric.buildActivity(NewPasswordActivity.class,
                new Intent().putExtra("phone", "13800000403")).setup().get();
        type(n, R.id.duanxin_password, "newpass3");
        type(n, R.id.duanxin_security_code, "1111");
        n.findViewById(R.id.register_queren_btn).performClick();
        AppTestRunner.await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(n.isFinishing());
        // The old password still signing in shows the reset was not applied.
        assertEquals("200", loginStatus("13800000403", null, "secret3"));
    }

    /** Every account screen's password field shows dots for what is typed. */
    @Test
    public void passwordsShowAsDots() throws Exception {
        Object[][] screens = {{LoginActivity.class, R.id.passwordEditText}, {InternationalLoginActivity.class, R.id.passwordEditText},
                {RegisterActivity.class, R.id.password}, {InternationalRegisterActivity.class, R.id.password},
                {NewPasswordActivity.class, R.id.duanxin_password}, {InternationalNewPasswordActivity.class, R.id.duanxin_password}};
        for (Object[] s : screens) {
            Activity a = AccountJobsTest.start((Class<? extends Activity>) s[0], new Intent().putExtra("phone", "13800000406"));
            type(a, (int) s[1], "secret6");
            // Using the screen class as the failure message names which screen let the password
            // show.
            assertTrue(s[0].toString(), ((EditText) a.findViewById((int) s[1])).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    /** A reply saying the token is unknown signs the user out and opens the login screen; an ordinary refusal does not. */
    @Test
    public void aLostSessionLogsOutAndOtherRefusalsDoNot() throws Exception {
        TestUsers.signIn("13800000404", null);
        Robolectric.buildActivity(AboutActivity.class).setup(); // the screen the user is on
        String token = AccountStore.getToken();
        // A wrong password is an ordinary 401 refusal: the session token must survive it and no
        // screen may be started.
        assertEquals("401", loginStatus("13800000404", null, "wrong!!"));
        AppTestRunner.await(() -> true);
        assertEquals(token, AccountStore.getToken());
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        // Status 40001 marks a token the server does not know. The app must then clear the token
        // to an empty string, become a guest and start a login screen.
        assertEquals("40001", RetrofitHelper.getLoginApi().tokenLogin("stale", MiscUtils.getDeviceCode()).toBlocking().single().status);
        AppTestRunner.await(() -> "".equals(AccountStore.getToken()));
        assertTrue(AccountStore.isGuest());
        assertTrue(isLogin(shadowOf(App.getInstance()).getNextStartedActivity()));
    }

    /** The first launch shows the guide and records its version; a launch with a token the server no longer knows goes to login. */
    @Test
    public void launchShowsTheGuideFirstAndLoginForAStaleToken() throws Exception {
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LaunchJobsTest.pass(first::isFinishing);
        assertEquals(GuideActivity.class, shadowOf(shadowOf(first).getNextStartedActivity()).getIntentClass());
        assertEquals(5, new VdiskPreferences().getInt("GUIDE_VERSION"));

        // A token the backend never issued makes the second launch go to login instead of the
        // guide.
        AccountStore.setToken("stale");
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LaunchJobsTest.pass(again::isFinishing);
        assertTrue(isLogin(shadowOf(again).getNextStartedActivity()));
    }

    /** On the guide a valid token signs in, but the user data then fails to load (the network drops): the guide goes on to login. */
    @Test
    public void theGuideGoesToLoginWhenTheUserDataFailsToLoad() throws Exception {
        TestUsers.signIn("13800421001", null);
        Field field = RetrofitHelper.class.getDeclaredField("userApi");
        field.setAccessible(true);
        UserApi api = RetrofitHelper.getUserApi();
        // The proxy fails only getUserData, with an IOException as a dropped network would, and
        // forwards every other call to the real API object saved before the swap.
        field.set(null, Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, m, args) -> "getUserData".equals(m.getName()) ? Observable.error(new IOException("network down")) : m.invoke(api, args)));
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            guide.tiaoZhuan();
            LaunchJobsTest.pass(guide::isFinishing);
            assertTrue(isLogin(shadowOf(guide).getNextStartedActivity()));
        } finally {
            // Puts the real API back so later tests talk to the backend again.
            field.set(null, api);
        }
    }

    /** The lock takes only a pattern of four dots confirmed alike, and a wrong pattern leaves the app locked. */
    @Test
    public void theLockStaysInForce() throws Exception {
        int uid = TestUsers.signIn("13800000405", null).id;
        String key = String.valueOf(uid);
        LockActivity set = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("type", 0)).setup().get();
        Lock9View pad = (Lock9View) set.findViewById(R.id.lock_9_view);
        // Three dots confirmed alike are refused, so no pattern is stored.
        LaunchJobsTest.draw(pad, 0, 1, 2);
        LaunchJobsTest.draw(pad, 0, 1, 2);
        assertFalse(AccountStore.hasValue(key));
        // Four dots whose confirmation differs in the last dot are refused too.
        LaunchJobsTest.draw(pad, 0, 4, 8, 5);
        LaunchJobsTest.draw(pad, 0, 4, 8, 7);
        assertFalse(AccountStore.hasValue(key));
        LaunchJobsTest.draw(pad, 0, 4, 8, 5);
        LaunchJobsTest.draw(pad, 0, 4, 8, 5);
        // Dots are stored one-based: 0, 4, 8, 5 becomes 1, 5, 9, 6.
        assertEquals("1596", AccountStore.getValue(key));

        App.isLocking = true;
        try {
            LockActivity verify = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("type", 2)).setup().get();
            // 0, 1, 2, 5 differs from the stored pattern, so the flag stays set and the pad stays
            // open.
            LaunchJobsTest.draw((Lock9View) verify.findViewById(R.id.lock_9_view), 0, 1, 2, 5);
            assertTrue(App.isLocking);
            assertFalse(verify.isFinishing());
            // Any other screen opened while locked starts the lock screen first.
            Activity home = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals(LockActivity.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
        } finally {
            // The flag is static, so leaving it set would lock every later test.
            App.isLocking = false;
        }
    }
}
