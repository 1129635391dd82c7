package com.alsalor.misio;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

/** Test users, registered and logged in through the app's own REST client (password secret1). */
public final class TestUsers {
    private TestUsers() {
    }

    /** Registers tel unless the backend knows it already, and logs in; returns the login (token, id). */
    public static LoginModel login(String tel) throws Exception {
        return login(tel, null);
    }

    /** As login(tel); a nickname given completes the profile (nickname, birthday, sex), as NCompleteInfoActivity does. */
    public static LoginModel login(String tel, String nickname) throws Exception {
        String uuid = MiscUtils.getDeviceCode();
        if (RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single().getStatus() == 200) {
            RetrofitHelper.getLoginApi().register(tel, "secret1", BackendServer.shared().smsCode(tel), uuid).toBlocking().single();
        }
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", uuid).toBlocking().single();
        assertEquals("200", login.status);
        if (nickname != null) {
            RetrofitHelper.getUserApi().updateUser(nickname, "19900101", null, null, null, "female", null, login.data.token, uuid)
                    .toBlocking().single();
        }
        return login.data;
    }

    /**
     * Makes tel the app's signed-in account as LoginActivity leaves one: token, uid, no guest, the own profile row.
     * A nickname given completes the profile first, as login(tel, nickname).
     */
    public static LoginModel signIn(String tel, String nickname) throws Exception {
        LoginModel me = login(tel, nickname);
        String uuid = MiscUtils.getDeviceCode();
        AccountStore.setToken(me.token);
        AccountStore.setUid(me.id);
        AccountStore.setGuest(false);
        UserNameDao dao = new UserNameDao(App.getAppContext()).open();
        if (dao.getById(me.id) == null) {
            dao.insert(RetrofitHelper.getUserApi().getUserData(me.token, uuid).toBlocking().single().data);
        } else {
            dao.update(RetrofitHelper.getUserApi().getUserData(me.token, uuid).toBlocking().single().data);
        }
        dao.close();
        return me;
    }
}
