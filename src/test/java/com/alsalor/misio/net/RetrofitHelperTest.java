package com.alsalor.misio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendServer;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The REST client (J02, J04, J29, J34): the app's own Retrofit interfaces and interceptors against the backend. */
@RunWith(AppTestRunner.class)
public class RetrofitHelperTest {

    private static String register(String tel) throws Exception {
        assertEquals(200, RetrofitHelper.getLoginApi().validate("register", tel).toBlocking().single().getStatus());
        String code = BackendServer.shared().smsCode(tel);
        assertEquals(200, RetrofitHelper.getLoginApi().register(tel, "secret1", code, MiscUtils.getDeviceCode())
                .toBlocking().single().getStatus());
        BaseMsg<LoginModel> login = RetrofitHelper.getLoginApi().login(tel, null, "secret1", "phone", MiscUtils.getDeviceCode())
                .toBlocking().single();
        assertEquals("200", login.status);
        return login.data.token;
    }

    @Test
    public void registerLogInPostReplyAndReadTheNotification() throws Exception {
        String author = register("13800000101");
        String reader = register("13800000102");
        String uuid = MiscUtils.getDeviceCode();
        BaseMsg<TopicListModel> topic = RetrofitHelper.getPlazaApi().createTopic(author, "Hello", "First topic", "text", "", uuid)
                .toBlocking().single();
        assertEquals("200", topic.status);
        BaseMsg<ReplyModel> reply = RetrofitHelper.getReplyApi().createReply(topic.data.id, reader, "text", "Welcome", uuid)
                .toBlocking().single();
        assertEquals("Welcome", reply.data.content);
        BaseMsg<List<NV2MessageModel>> inbox = RetrofitHelper.getNotificationApi()
                .getMessageListByCategory("interact", 1, author, uuid).toBlocking().single();
        assertEquals(1, inbox.data.size());
        assertNotNull(inbox.data.get(0).getMsg());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnUnknownTokenLosesTheSession() throws Exception {
        register("13800000103");
        assertEquals("401", RetrofitHelper.getLoginApi().login("13800000103", null, "wrong!!", "phone", MiscUtils.getDeviceCode())
                .toBlocking().single().status);
        assertEquals("40001", RetrofitHelper.getLoginApi().tokenLogin("nobody", MiscUtils.getDeviceCode()).toBlocking().single().status);
    }
}
