/*
 * Drives the notification screens under Robolectric against the backend reached through
 * RetrofitHelper, waiting with AppTestRunner.await wherever loading or a server call finishes
 * later. The first test has one account follow another, lets the followed account post two topics,
 * then checks that the feed count is 2, that the first row opens TopicActivity on the newer topic,
 * that deleting a row leaves one feed message on the server, and that the read-all control clears
 * the stored count. The second test has another account reply to a topic and checks that the reply
 * screen shows the topic's text and leads back to that topic.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J34: the notification history (posts of followed users): opening the topic, deleting one, reading all. */
@RunWith(AppTestRunner.class)
public class HistoryNotificationsActivityTest {

    @Test
    public void aFollowedUsersPostIsListedOpenedAndDeleted() throws Exception {
        // The author only needs a token to post; me is signed in afterwards, and every
        // notification query below uses me.token.
        LoginModel author = TestUsers.login("13944000071");
        LoginModel me = TestUsers.signIn("13944000072", null);
        // The follow comes before both posts, so both count toward me's feed; the check below
        // expects feed_count 2.
        RetrofitHelper.getUserApi().follow(String.valueOf(author.id), me.token, MiscUtils.getDeviceCode()).toBlocking().single();
        CommunityUsers.topic(author, "Older post");
        // Only the second topic is kept because the first row must open it, meaning the list puts
        // the newer post on top.
        TopicListModel topic = CommunityUsers.topic(author, "Newer post");
        // The local unread count is set to match the server's 2, so the read-all step at the end
        // has a nonzero value to bring down.
        AccountStore.setMessageCount(2);
        assertEquals(2, RetrofitHelper.getNotificationApi().getMessageCount(me.token, MiscUtils.getDeviceCode())
                .toBlocking().single().data.feed_count);

        HistoryNotificationsActivity screen = Robolectric.buildActivity(HistoryNotificationsActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.notification_recycler);
        // The adapter is attached once the list has loaded; calling rowView earlier would find no
        // child and throw.
        AppTestRunner.await(() -> ((android.support.v7.widget.RecyclerView) rows).getAdapter() != null);
        // rowView lays the list out at 480 by 1600 and takes the first row that holds
        // notification_view, which is the newer post.
        CommunityUsers.rowView(rows, R.id.notification_view).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a string extra, so the int from the model is compared through
        // String.valueOf.
        assertEquals(String.valueOf(topic.id), next.getStringExtra("topic_id"));

        // After this click on the first row's bottom_wrapper, page 1 of me's feed on the server
        // must drop from two messages to one.
        CommunityUsers.rowView(rows, R.id.bottom_wrapper).performClick();
        AppTestRunner.await(() -> RetrofitHelper.getNotificationApi().getMessageListByCategory("feed", 1, me.token, MiscUtils.getDeviceCode())
                .toBlocking().single().data.size() == 1);
        // Clicking tvRead must bring the stored count from 2 to 0.
        screen.findViewById(R.id.tvRead).performClick();
        AppTestRunner.await(() -> AccountStore.getMessageCount() == 0);
    }

    @Test
    public void aReplyNotificationShowsTheReplyAndLeadsToTheTopic() throws Exception {
        // me owns the topic and is the one signed in, so another account's reply lands in me's
        // interact category.
        LoginModel me = TestUsers.signIn("13944000073", null);
        TopicListModel topic = CommunityUsers.topic(me, "Reply to me");
        LoginModel other = TestUsers.login("13944000074");
        RetrofitHelper.getReplyApi().createReply(topic.id, other.token, "text", "[{\"type\":\"text\",\"string\":\"Hi\"}]",
                MiscUtils.getDeviceCode()).toBlocking().single();
        // With a single reply posted, the first interact notification on page 1 is the one for
        // that reply.
        NV2MessageModel note = RetrofitHelper.getNotificationApi().getMessageListByCategory("interact", 1, me.token,
                MiscUtils.getDeviceCode()).toBlocking().single().data.get(0);

        // The screen is opened as a notification row would open it: the note's content id as a
        // string topic_id, plus its content_url.
        NotificationsReplyActivity screen = Robolectric.buildActivity(NotificationsReplyActivity.class,
                new Intent(App.getAppContext(), NotificationsReplyActivity.class).putExtra("topic_id", String.valueOf(note.getContent_id()))
                        .putExtra("content_url", note.getContent_url())).setup().get();
        TextView text = (TextView) screen.findViewById(R.id.notification_content_text);
        // The expected text is the topic's only content item, which CommunityUsers.topic builds as
        // the title followed by " text".
        AppTestRunner.await(() -> "Reply to me text".equals(text.getText().toString()));
        screen.findViewById(R.id.notification_view).performClick();
        assertEquals(String.valueOf(topic.id), shadowOf(screen).getNextStartedActivity().getStringExtra("topic_id"));
    }
}
