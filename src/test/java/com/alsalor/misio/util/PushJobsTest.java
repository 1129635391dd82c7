package com.alsalor.misio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.ArticleActivity;
import com.alsalor.misio.ArticleWebView;
import com.alsalor.misio.CalendarActivity;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.NotificationActivity;
import com.alsalor.misio.NotifyClickActivity;
import com.alsalor.misio.SplashActivity;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.WebViewActivity;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.presenter.PushPresenter;
import com.alsalor.misio.receiver.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/** J45: a tapped push opens its target, at once when home is up, else after the app has started. */
@RunWith(AppTestRunner.class)
public class PushJobsTest {

    @Before
    public void appNotRunning() {
        // The activity list and the pending target are process-wide; a new process starts with neither.
        App.getActivityList().clear();
        BaseNavProcess.status = BaseNavProcess.Status.NONE;
    }

    /** The latest started screen of that class (screens started after it are passed over). */
    private static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(App.getInstance()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void tapPush(String... extra) {
        MiPushMessage msg = new MiPushMessage();
        for (int i = 0; i < extra.length; i += 2) {
            msg.getExtra().put(extra[i], extra[i + 1]);
        }
        new MiPushMessageReceiver().onNotificationMessageClicked(App.getInstance(), msg);
        // the clock moves on one frame: frames wait for it while the home screen is up (AppTestRunner.home)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    @Test
    public void aTopicPushStartsTheAppThenOpensTheTopicOnceHomeIsUp() throws Exception {
        Intent calendar = new Intent(App.getInstance(), NotifyClickActivity.class).putExtra("OPER", "OPER_OPEN_CALENDAR");
        Robolectric.buildActivity(NotifyClickActivity.class, calendar).setup(); // logged out: the tap only closes
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        TestUsers.signIn("13900007101", "Ann");
        tapPush("action", "topic", "topic_id", "7");
        assertNotNull(started(SplashActivity.class));
        ActivityController<HomeActivity> home = AppTestRunner.home(null);
        Intent topic = started(TopicActivity.class);
        assertEquals("7", topic.getStringExtra("topic_id"));
        assertEquals(BaseNavProcess.Status.NONE, BaseNavProcess.status);
        home.pause().stop().destroy();
    }

    @Test
    public void withHomeUpPushesAndNotificationsOpenTheirScreenAtOnceAndOddOnesNothing() throws Exception {
        TestUsers.signIn("13900007102", "Ann");
        ActivityController<HomeActivity> homeScreen = AppTestRunner.home(null);
        HomeActivity home = homeScreen.get();
        started(Void.class);
        tapPush("action", "show_shop");
        assertEquals("send", started(WebViewActivity.class).getStringExtra("type"));
        tapPush("action", "topic");
        tapPush("action", "no_such_action");
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        assertEquals(BaseNavProcess.Status.NONE, BaseNavProcess.status);

        CommunityPushProcess.dealWithCustomAction(home, new CommunityPushProcess.PushPayload(
                CommunityPushProcess.climaxPageAction, Collections.singletonMap("url", "https://www.app.example/a1")));
        // started as a back stack, the list under the article page; the newest start comes first here
        ArticleModel article = (ArticleModel) started(ArticleWebView.class).getSerializableExtra("articleModel");
        assertEquals("https://www.app.example/a1", article.getUrl());
        assertNotNull(started(ArticleActivity.class));

        Intent calendar = new Intent(home, NotifyClickActivity.class).putExtra("OPER", "OPER_OPEN_CALENDAR");
        Robolectric.buildActivity(NotifyClickActivity.class, calendar).setup();
        assertNotNull(started(CalendarActivity.class));

        // a push that arrives (not tapped) refreshes the home badge
        new MiPushMessageReceiver().onNotificationMessageArrived(App.getInstance(), new MiPushMessage());
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertEquals("notification_message", shadowOf(App.getInstance()).getBroadcastIntents()
                .get(shadowOf(App.getInstance()).getBroadcastIntents().size() - 1).getAction());
        // the firmware-update notification restarts the app through the splash with its extras
        Intent dfu = new Intent(home, NotificationActivity.class).putExtra("progress", 40);
        Robolectric.buildActivity(NotificationActivity.class, dfu).setup();
        assertEquals(40, started(SplashActivity.class).getIntExtra("progress", 0));
        homeScreen.pause().stop().destroy();
    }

    @Test
    public void onAXiaomiPhonePushesGoToTheLoggedInUserOnly() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        App.pushPresenter = new PushPresenter(); // as App.onCreate sets it up on that phone
        App.pushPresenter.init2(App.getInstance(), "channel");
        PushPresenter.bindUserAlias(7);
        PushPresenter.bindUserAlias(8);
        assertEquals(Collections.singletonList(Md5Utils.md5("8")), MiPushClient.getAllAlias(App.getInstance()));
        App.pushPresenter.removeAlias2("8", "KEY_UM_ALIAS");
        assertTrue(MiPushClient.getAllAlias(App.getInstance()).isEmpty());
    }
}
