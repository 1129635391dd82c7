package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.BackendServer;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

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
}
