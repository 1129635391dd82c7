package com.alsalor.misio.match;

import static org.junit.Assert.assertEquals;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.basic.AppConfig;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.ImTestUsers;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.match.presenter.QuickMatchPresenterImpl;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** J44: quick match on the match socket that api/activities/index hands out. */
@RunWith(AppTestRunner.class)
public class QuickMatchPresenterTest {

    /** Another phone asking the match socket for anyone, anywhere; what it is told goes to got. */
    static WebSocket partner(int uid, BlockingQueue<String> got) {
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url(AppConfig.token).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                got.add(text);
            }
        });
        ws.send("{\"op\":1,\"q\":{\"sex\":0,\"geo\":0,\"mon\":0},\"u\":{\"uid\":" + uid + ",\"lat\":0,\"lon\":0,\"sex\":0,\"mon\":0}}");
        return ws;
    }

    /** What the play tab does (NPlayTabPresenter): load the activities and keep the match socket's host. */
    static void loadActivities() throws InterruptedException {
        BaseMsg<?>[] msg = new BaseMsg<?>[1];
        new QuickMatchDataCenter().loadActivities().subscribe(m -> msg[0] = m, Throwable::printStackTrace);
        AppTestRunner.await(() -> msg[0] != null);
        AppConfig.token = ((QuickMatchBean) msg[0].data).getWebsock_host();
    }

    @Test
    public void twoUsersWhoseFiltersAcceptEachOtherArePaired() throws Exception {
        LoginModel bob = ImTestUsers.signIn("13900600032");
        LoginModel ann = ImTestUsers.signIn("13900600031");
        loadActivities();
        BlockingQueue<String> bobGot = new LinkedBlockingQueue<>();
        WebSocket bobPhone = partner(bob.id, bobGot);
        PersonalProfileDetailViewModel[] shown = new PersonalProfileDetailViewModel[1];
        QuickMatchPresenterImpl presenter = new QuickMatchPresenterImpl(vm -> shown[0] = vm);
        presenter.requestQuickMatch();
        AppTestRunner.await(() -> shown[0] != null);
        assertEquals(String.valueOf(bob.id), shown[0].getUidSafe());
        assertEquals("{\"op\":2,\"uid\":" + ann.id + "}", bobGot.poll(5, TimeUnit.SECONDS));
        presenter.release();
        bobPhone.close(1000, "");
    }

    @Test
    public void aBlockedCandidateIsPassedOverForTheNextOne() throws Exception {
        LoginModel carl = ImTestUsers.signIn("13900600035");
        LoginModel bob = ImTestUsers.signIn("13900600034");
        ImTestUsers.signIn("13900600033");
        assertEquals("200", RetrofitHelper.getUserApi().addBlack(AccountStore.getToken(), bob.id, MiscUtils.getDeviceCode())
                .toBlocking().single().status);
        loadActivities();
        BlockingQueue<String> bobGot = new LinkedBlockingQueue<>();
        WebSocket bobPhone = partner(bob.id, bobGot);
        PersonalProfileDetailViewModel[] shown = new PersonalProfileDetailViewModel[1];
        QuickMatchPresenterImpl presenter = new QuickMatchPresenterImpl(vm -> shown[0] = vm);
        presenter.requestQuickMatch();
        // the socket pairs them, the app turns Bob down and asks again
        AppTestRunner.await(() -> !bobGot.isEmpty());
        WebSocket carlPhone = partner(carl.id, new LinkedBlockingQueue<>());
        AppTestRunner.await(() -> shown[0] != null);
        assertEquals(String.valueOf(carl.id), shown[0].getUidSafe());
        presenter.release();
        bobPhone.close(1000, "");
        carlPhone.close(1000, "");
    }
}
