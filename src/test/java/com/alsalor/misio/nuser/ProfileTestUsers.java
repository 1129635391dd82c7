package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Users for the profile job tests: registered and logged in through the app's own REST client. */
final class ProfileTestUsers {

    /** Registers tel with the given nickname; returns {uid, token}. */
    static Object[] register(String tel, String nickname) throws Exception {
        String uuid = MiscUtils.getDeviceCode();
        RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single();
        RetrofitHelper.getLoginApi().register(tel, "secret1", BackendServer.shared().smsCode(tel), uuid).toBlocking().single();
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", uuid).toBlocking().single();
        assertEquals("200", login.status);
        RetrofitHelper.getUserApi().updateUser(nickname, null, null, null, null, null, null, login.data.token, uuid)
                .toBlocking().single();
        return new Object[]{login.data.id, login.data.token};
    }

    /** Registers and signs in as the app's session user. */
    static int signIn(String tel, String nickname) throws Exception {
        Object[] u = register(tel, nickname);
        AccountStore.setToken((String) u[1]);
        AccountStore.setUid((Integer) u[0]);
        AccountStore.setGuest(false);
        return (Integer) u[0];
    }

    static Intent section(int navTo, int uid) {
        return new Intent(App.getAppContext(), NPersonalProfileActivity.class)
                .putExtra(NPersonalProfileActivity.EX_KEY_NAV_TO, navTo).putExtra(NPersonalProfileActivity.EX_KEY_UID, uid);
    }

    static NPersonalProfileActivity open(int navTo, int uid) {
        return Robolectric.buildActivity(NPersonalProfileActivity.class, section(navTo, uid)).setup().get();
    }

    /** The profile the backend gives viewer. */
    static UserNameModel seenBy(int uid, int viewer) {
        return RetrofitHelper.getUserApi().getUserDataV2(uid, viewer).toBlocking().single().data;
    }

    /** Opens the own hub until it shows nickname: the hub stores the profile the editors read. */
    static void hub(String nickname) throws Exception {
        ActivityController<NPersonalProfileActivity> hub = Robolectric.buildActivity(NPersonalProfileActivity.class,
                section(NPersonalProfileActivity.NAV_ACTION_TO_PROFILE, 0)).setup();
        View root = hub.get().getWindow().getDecorView();
        AppTestRunner.await(() -> shows(root, nickname));
        hub.pause().stop().destroy();
    }

    /** Whether a shown text view under v holds text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
