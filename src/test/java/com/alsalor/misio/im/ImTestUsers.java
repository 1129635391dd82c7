package com.alsalor.misio.im;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

/** Registers and logs in users through the app's own API for the messaging tests (P6). */
public final class ImTestUsers {
    private ImTestUsers() {
    }

    /** Registers tel if new, logs in and makes it the app's signed-in user; returns the login. */
    public static LoginModel signIn(String tel) throws Exception {
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", MiscUtils.getDeviceCode())
                .toBlocking().single();
        if (!"200".equals(login.status)) {
            assertEquals(200, RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single().getStatus());
            assertEquals(200, RetrofitHelper.getLoginApi().register(tel, "secret1", BackendServer.shared().smsCode(tel),
                    MiscUtils.getDeviceCode()).toBlocking().single().getStatus());
            login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", MiscUtils.getDeviceCode()).toBlocking().single();
        }
        assertEquals("200", login.status);
        AccountStore.setToken(login.data.token);
        AccountStore.setUid(login.data.id);
        // as LoginActivity.userTask does after a login: the own profile into the username table
        UserNameModel me = RetrofitHelper.getUserApi().getUserData(login.data.token, MiscUtils.getDeviceCode()).toBlocking().single().data;
        UserNameDao dao = new UserNameDao(App.getAppContext()).open();
        if (dao.getById(login.data.id) == null) {
            dao.insert(me);
        } else {
            dao.update(me);
        }
        dao.close();
        return login.data;
    }
}
