package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.NCompleteInfoActivity;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/** Sign-up, sign-in and password-reset jobs (J02-J07) driven through their screens. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void register(String tel, String pwd) {
        RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single();
        RetrofitHelper.getLoginApi().register(tel, pwd, backend().smsCode(tel), MiscUtils.getDeviceCode()).toBlocking().single();
    }

    public static String loginStatus(String tel, String email, String pwd) {
        return RetrofitHelper.getLoginApi().login(tel, email, pwd, tel != null ? "phone" : "email", MiscUtils.getDeviceCode())
                .toBlocking().single().status;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return shadowOf(i).getIntentClass();
    }

    /**
     * A sign-in fetches the monster pictures on the app's background threads, each waiting for Glide to answer on the
     * main looper; they finish within the test that started them, else the next tests of this class find no thread free.
     */
    @After
    public void letPictureDownloadsFinish() throws Exception {
        AppTestRunner.await(() -> ((ThreadPoolExecutor) AsyncSchedulers.EXECUTOR).getActiveCount() == 0);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.putExtra("type", 0)).setup().get();
    }

    /** Types the number and password into the login screen and taps sign in; returns the screen once it closes. */
    private static LoginActivity logInOnScreen(String tel, String pwd) throws Exception {
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.telEditText, tel);
        type(a, R.id.passwordEditText, pwd);
        a.findViewById(R.id.login_btn).performClick();
        AppTestRunner.await(a::isFinishing);
        return a;
    }

    /** J04: phone + password signs in, stores token/uid and the profile row, and goes on to the home screens. */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        register("13800000201", "secret1");
        LoginActivity a = logInOnScreen("13800000201", "secret1");
        assertFalse(AccountStore.getToken().isEmpty());
        assertFalse(AccountStore.isGuest());
        UserNameDao dao = new UserNameDao(a);
        dao.open();
        assertNotNull(dao.getById(AccountStore.getUid()));
        dao.close();
        assertEquals(HomeActivity.class, next(a));
    }

    /** J04: on a phone that has not granted the phone-state permission the login screen opens and signs in. */
    @Test
    public void logInWithoutPhoneStatePermission() throws Exception {
        register("13800000209", "secret9");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setReadPhoneStatePermission(false);
        logInOnScreen("13800000209", "secret9");
        assertFalse(AccountStore.getToken().isEmpty());
    }

    /** J02: the SMS code asked for on the register screen signs the number up and the new user lands on the profile form. */
    @Test
    public void registerByPhoneAndSmsCode() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, new Intent());
        type(a, R.id.tel, "13800000202");
        a.findViewById(R.id.btn_get_security_code).performClick();
        AppTestRunner.await(() -> backend().smsCode("13800000202") != null);
        type(a, R.id.password, "secret2");
        type(a, R.id.security_code, backend().smsCode("13800000202"));
        a.findViewById(R.id.register_btn).performClick();
        AppTestRunner.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NCompleteInfoActivity.class, next(a));
        assertEquals("200", loginStatus("13800000202", null, "secret2"));
    }

    /** J03: an email sign-up on the overseas screen logs the user in and opens the profile form. */
    @Test
    public void registerByEmail() throws Exception {
        InternationalRegisterActivity a = start(InternationalRegisterActivity.class, new Intent());
        type(a, R.id.tel, "ann@example.org");
        type(a, R.id.password, "secret3");
        a.findViewById(R.id.register_btn).performClick();
        AppTestRunner.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NCompleteInfoActivity.class, next(a));
        assertFalse(AccountStore.getToken().isEmpty());
    }

    /** J05: a third-party sign-in is answered "not available": the wait dialog closes, nobody is signed in. */
    @Test
    public void thirdPartyLoginIsNotAvailable() throws Exception {
        LoginActivity a = start(LoginActivity.class, new Intent());
        ArrayList<View> worded = new ArrayList<>(); // the user finds the QQ button by its word
        a.getWindow().getDecorView().findViewsWithText(worded, a.getString(R.string.umeng_socialize_text_qq_key), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, worded.size());
        a.findViewById(R.id.im_qq).performClick();
        AppTestRunner.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountStore.getToken() == null || AccountStore.getToken().isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** J04: the login screen opened by an expired token closes every screen below it. */
    @Test
    public void tokenExpiryClosesEveryScreenBelowLogin() {
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent());
        RegisterActivity b = start(RegisterActivity.class, new Intent());
        start(LoginActivity.class, new Intent().putExtra("TokenExpire", true));
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
    }

    /** Registers the number, then asks for its reset code on the forgot-password screen. */
    private static ChangePasswordActivity askForResetCode(String phone, String password) {
        register(phone, password);
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent());
        type(a, R.id.tel_chong, phone);
        a.findViewById(R.id.register_huoqu_btn).performClick();
        return a;
    }

    /** J06: the SMS code asked for on the forgot-password screen sets a new password. */
    @Test
    public void resetPasswordBySms() throws Exception {
        ChangePasswordActivity a = askForResetCode("13800000206", "secret6");
        AppTestRunner.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPasswordActivity.class, shadowOf(i).getIntentClass());
        NewPasswordActivity b = Robolectric.buildActivity(NewPasswordActivity.class, i).setup().get();
        type(b, R.id.duanxin_password, "newpass6");
        type(b, R.id.duanxin_security_code, backend().smsCode("13800000206"));
        b.findViewById(R.id.register_queren_btn).performClick();
        AppTestRunner.await(b::isFinishing);
        assertEquals("200", loginStatus("13800000206", null, "newpass6"));
    }

    /** J06: the number typed on after the code is asked for: the next screen keeps the number the code went to. */
    @Test
    public void resetPasswordKeepsTheNumberTheCodeWentTo() throws Exception {
        ChangePasswordActivity a = askForResetCode("13800000210", "secret10");
        type(a, R.id.tel_chong, "138000002101");
        AppTestRunner.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("13800000210", shadowOf(a).getNextStartedActivity().getStringExtra("phone"));
    }

    /** J07: the code mailed from the overseas forgot-password screen sets a new password. */
    @Test
    public void resetPasswordByEmail() throws Exception {
        RetrofitHelper.getLoginApi().registerEmail("bob@example.org", "secret7", MiscUtils.getDeviceCode()).toBlocking().single();
        InternationalChangePasswordActivity a = start(InternationalChangePasswordActivity.class, new Intent());
        type(a, R.id.tel_chong, "bob@example.org");
        a.findViewById(R.id.register_huoqu_btn).performClick();
        AppTestRunner.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        InternationalNewPasswordActivity b = Robolectric.buildActivity(InternationalNewPasswordActivity.class, i).setup().get();
        type(b, R.id.duanxin_password, "newpass7");
        type(b, R.id.duanxin_security_code, backend().emailCode("bob@example.org"));
        b.findViewById(R.id.register_queren_btn).performClick();
        AppTestRunner.await(b::isFinishing);
        assertEquals("200", loginStatus(null, "bob@example.org", "newpass7"));
    }

    /** J06: a code typed with a letter in it is sent and refused by the server; the reset screen stays open. */
    @Test
    public void resetPasswordWithAMistypedCodeIsRefused() throws Exception {
        register("13800422001", "secret1");
        NewYanActivity b = start(NewYanActivity.class, new Intent().putExtra("phone", "13800422001"));
        type(b, R.id.duanxin_password, "newpass1");
        type(b, R.id.duanxin_security_code, "12O456");
        b.findViewById(R.id.register_queren_btn).performClick();
        AppTestRunner.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(b.isFinishing());
        assertEquals("200", loginStatus("13800422001", null, "secret1"));
    }

    /** J07: once the countdown has run out, the get-code key on the overseas new-password screen mails a new code. */
    @Test
    public void resetByEmailMailsANewCodeAfterTheCountdown() throws Exception {
        RetrofitHelper.getLoginApi().registerEmail("carl422@example.org", "secret8", MiscUtils.getDeviceCode()).toBlocking().single();
        InternationalNewPasswordActivity b = start(InternationalNewPasswordActivity.class,
                new Intent().putExtra("email", "carl422@example.org"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        b.findViewById(R.id.btn_duanxin_security_code).performClick();
        AppTestRunner.await(() -> backend().emailCode("carl422@example.org") != null);
    }

    /** J06: the reset screen, once left by its back key, is no longer held by its get-code key. */
    @Test
    public void aLeftResetScreenIsLetGo() throws Exception {
        ActivityController<NewYanActivity> c = Robolectric.buildActivity(NewYanActivity.class,
                new Intent().putExtra("phone", "13800441001").putExtra("type", 0)).setup();
        c.get().findViewById(R.id.btn_duanxin_back).performClick();
        c.pause().stop().destroy();
        assertNull(NewYanActivity.btn_duanxin_security_code);
    }
}
