/*
 * Checks reading a topic on TopicActivity and the like and collect actions, reading results back
 * from the server. open builds the screen from the extras a caller would pass, and fetch reads the
 * topic for whichever uid is signed in at that moment, so viewer flags follow the current account.
 * The first test posts a topic and a reply as the author, signs a reader in, waits for the reply
 * to reach the ReplyDao cache, then likes and collects. The second test marks the viewer as a
 * guest and expects reply and like to send it to login with no like recorded.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J28: reading a topic with its replies, liking and collecting it. */
@RunWith(AppTestRunner.class)
public class TopicActivityTest {

    /**
     * Also used by ReportAndBlockTest; the id is passed as a string extra, with type 0 and
     * topic_type 1 as given.
     */
    static TopicActivity open(int topicId) {
        Intent intent = new Intent(App.getAppContext(), TopicActivity.class)
                .putExtra("topic_id", String.valueOf(topicId)).putExtra("type", 0).putExtra("topic_type", 1);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    static TopicListModel fetch(int topicId) {
        return RetrofitHelper.getCommunityApi().getTopicBean(String.valueOf(topicId), AccountStore.getUid()).toBlocking().single().data;
    }

    @Test
    public void aReaderSeesTheRepliesAndLikesAndCollectsTheTopic() throws Exception {
        LoginModel author = TestUsers.login("13944000011");
        TopicListModel topic = CommunityUsers.topic(author, "Read me");
        RetrofitHelper.getReplyApi().createReply(topic.id, author.token, "text", "[{\"type\":\"text\",\"string\":\"First\"}]",
                MiscUtils.getDeviceCode()).toBlocking().single();
        // Signed in after the author's posts, so the like and collect below are the reader's.
        TestUsers.signIn("13944000012", null);

        TopicActivity screen = open(topic.id);
        ReplyDao replies = new ReplyDao(App.getAppContext()).open();
        // The screen caches replies by topic id and page; one reply was posted, so page 1 must
        // hold exactly one.
        AppTestRunner.await(() -> replies.queryByTopic(String.valueOf(topic.id), 1).size() == 1);
        replies.close();

        screen.findViewById(R.id.mLickView).performClick();
        AppTestRunner.await(() -> fetch(topic.id).favours == 1);
        screen.findViewById(R.id.mcollectView).performClick();
        AppTestRunner.await(() -> fetch(topic.id).is_viewer_collect);
        // Checked after both actions, this shows the like is still recorded for the reader once
        // the collect is done.
        assertTrue(fetch(topic.id).self_favour);
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfReplyingOrLiking() throws Exception {
        TopicListModel topic = CommunityUsers.topic(TestUsers.login("13944000013"), "Guests");
        AccountStore.setGuest(true);
        TopicActivity screen = open(topic.id);
        screen.findViewById(R.id.view_bottom_tv).performClick();
        CommunityUsers.assertLogin(screen);
        screen.findViewById(R.id.mLickView).performClick();
        CommunityUsers.assertLogin(screen);
        // Both clicks went to login, so the server must still show no likes.
        assertEquals(0, fetch(topic.id).favours);
    }
}
