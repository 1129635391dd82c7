package com.alsalor.misio;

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

/** A signed-up user with a completed profile, logged in as LoginActivity leaves one (token, uid, username row). */
public final class HomeUser {
    private HomeUser() {
    }

    public static int logIn(String tel) throws Exception {
        String uuid = MiscUtils.getDeviceCode();
        RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single();
        RetrofitHelper.getLoginApi().register(tel, "secret1", BackendServer.shared().smsCode(tel), uuid).toBlocking().single();
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", uuid).toBlocking().single();
        assertEquals("200", login.status);
        AccountStore.setToken(login.data.token);
        AccountStore.setUid(login.data.id);
        AccountStore.setGuest(false);
        RetrofitHelper.getUserApi().updateUser("Ann", "1990-01-01", null, null, null, "female", null, login.data.token, uuid)
                .toBlocking().single();
        UserNameModel me = RetrofitHelper.getUserApi().getUserData(login.data.token, uuid).toBlocking().single().data;
        UserNameDao dao = new UserNameDao(App.getAppContext()).open();
        dao.insert(me);
        dao.close();
        return login.data.id;
    }
}
