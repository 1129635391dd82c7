/*
 * Checks the favourites screen against the shared backend. One account creates a wave and a topic,
 * and a second account, signed in on the app, collects them through the APIs. The screen is then
 * opened, and the test polls the local wave and topic tables until the collected ids appear. The
 * second test uncollects the topic on the server only, opens the screen again and waits until the
 * cached topic list for that user is empty. This shows that reopening the screen replaces the
 * cache rather than adding to it.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.CommunityUsers;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J32: the favourites screen lists the collected waves and topics and keeps them in the local cache. */
@RunWith(AppTestRunner.class)
public class CollectActivityTest {

    @Test
    public void collectedWavesAndTopicsAreListed() throws Exception {
        LoginModel author = TestUsers.login("13944000051");
        int wave = CommunityUsers.wave(author, "Collect wave");
        TopicListModel topic = CommunityUsers.topic(author, "Collect topic");
        // Only this account is signed in on the app. The author account only exists on the server.
        LoginModel me = TestUsers.signIn("13944000052", null);
        RetrofitHelper.getUserApi().collectWave(String.valueOf(wave), "1", me.token, MiscUtils.getDeviceCode()).toBlocking().single();
        RetrofitHelper.getCommunityApi().topicCollect(String.valueOf(topic.id), me.token, "1", MiscUtils.getDeviceCode()).toBlocking().single();

        // The screen fetches in the background, so the DAO is queried by polling, not right after
        // setup.
        Robolectric.buildActivity(CollectActivity.class).setup();
        SeftWaveDao waves = new SeftWaveDao(App.getAppContext()).open();
        AppTestRunner.await(() -> waves.queryByType(2).stream().anyMatch(w -> w.id == wave));
        waves.close();
        TopicDao topics = new TopicDao(App.getAppContext()).open();
        // The DAO stays open while await polls and is closed after the condition holds.
        AppTestRunner.await(() -> topics.queryList(4, me.id).stream().anyMatch(t -> t.id == topic.id));
        topics.close();
    }

    /** A topic uncollected elsewhere leaves the favourites (and their cache) when the screen is opened again. */
    @Test
    public void aTopicUncollectedElsewhereIsNoLongerListed() throws Exception {
        LoginModel author = TestUsers.login("13944000053");
        TopicListModel topic = CommunityUsers.topic(author, "Uncollected topic");
        LoginModel me = TestUsers.signIn("13944000054", null);
        RetrofitHelper.getCommunityApi().topicCollect(String.valueOf(topic.id), me.token, "1", MiscUtils.getDeviceCode()).toBlocking().single();
        Robolectric.buildActivity(CollectActivity.class).setup();
        TopicDao topics = new TopicDao(App.getAppContext()).open();
        AppTestRunner.await(() -> topics.queryList(4, me.id).stream().anyMatch(t -> t.id == topic.id));

        // The topic is removed on the server only. The local cache still holds it until the screen
        // fetches again.
        RetrofitHelper.getCommunityApi().topicUnCollect(String.valueOf(topic.id), me.token, "1", MiscUtils.getDeviceCode()).toBlocking().single();
        Robolectric.buildActivity(CollectActivity.class).setup();
        // Empty, not just without this topic, because this user had collected nothing else.
        AppTestRunner.await(() -> topics.queryList(4, me.id).isEmpty());
        topics.close();
    }
}
