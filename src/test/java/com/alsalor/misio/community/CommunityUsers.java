package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

/** Community test users: registered and logged in through the app's REST client (phone numbers 1394400xxxx). */
public final class CommunityUsers {
    private CommunityUsers() {
    }

    /** Registers (once per backend) and logs in; returns the login (token, id). */
    public static LoginModel login(String tel) throws Exception {
        if (RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single().getStatus() == 200) {
            RetrofitHelper.getLoginApi().register(tel, "secret1", BackendServer.shared().smsCode(tel), MiscUtils.getDeviceCode())
                    .toBlocking().single();
        }
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", MiscUtils.getDeviceCode())
                .toBlocking().single();
        assertEquals("200", login.status);
        return login.data;
    }

    /** Logs the user in as the app's signed-in account, its profile row stored as the login screen stores it. */
    public static LoginModel signIn(String tel) throws Exception {
        LoginModel me = login(tel);
        AccountStore.setToken(me.token);
        AccountStore.setUid(me.id);
        AccountStore.setGuest(false);
        UserNameDao users = new UserNameDao(App.getAppContext()).open();
        users.insert(RetrofitHelper.getUserApi().getUserData(me.token, MiscUtils.getDeviceCode()).toBlocking().single().data);
        users.close();
        return me;
    }

    /** The screen sent the user to a login screen (guest gating). */
    public static void assertLogin(android.app.Activity screen) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** Lays the list out on a phone-sized area and returns the first row view with the given id. */
    public static android.view.View rowView(android.view.ViewGroup list, int id) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no row view " + id);
    }

    /** A wave (play record) uploaded by the given user, as the play screen uploads it; returns its id. */
    public static int wave(LoginModel author, String name) {
        java.util.Map<String, okhttp3.RequestBody> form = new java.util.HashMap<>();
        okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
        form.put("token", okhttp3.RequestBody.create(text, author.token));
        form.put("uuid", okhttp3.RequestBody.create(text, MiscUtils.getDeviceCode()));
        form.put("record_name", okhttp3.RequestBody.create(text, name));
        form.put("record_length", okhttp3.RequestBody.create(text, "30"));
        okhttp3.MultipartBody.Part data = okhttp3.MultipartBody.Part.createFormData("record", "play.pb",
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), new byte[] {1, 2, 3}));
        return RetrofitHelper.getPlayApi().upLoadPlay(form, data).toBlocking().single().data.getId();
    }

    /** A topic posted by the given user, its content as the editor sends it (a list of content items). */
    public static TopicListModel topic(LoginModel author, String title) {
        return RetrofitHelper.getPlazaApi().createTopic(author.token, title,
                "[{\"type\":\"text\",\"string\":\"" + title + " text\"}]", "text", null, MiscUtils.getDeviceCode())
                .toBlocking().single().data;
    }
}
