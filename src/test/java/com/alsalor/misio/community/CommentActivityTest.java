/*
 * Posts and deletes a comment on a reply through CommentActivity, checking both the server's
 * comment list and the local CommentDao table. One account makes the topic and reply over the REST
 * client. A second account is signed in as the app's user and writes the comment.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.database.CommentDao;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J30: commenting on a reply and deleting the own comment. */
@RunWith(AppTestRunner.class)
public class CommentActivityTest {

    @Test
    public void aCommentIsPostedAndDeleted() throws Exception {
        LoginModel author = TestUsers.login("13944000031");
        TopicListModel topic = CommunityUsers.topic(author, "Comment on it");
        // The reply content is a JSON array of typed parts, here a single text part.
        ReplyModel reply = RetrofitHelper.getReplyApi().createReply(topic.id, author.token, "text",
                "[{\"type\":\"text\",\"string\":\"A reply\"}]", MiscUtils.getDeviceCode()).toBlocking().single().data;
        // Only this account becomes the app's stored user; the author is only logged in, to own
        // the topic and reply.
        TestUsers.signIn("13944000032", null);
        String tid = String.valueOf(topic.id);
        String rid = String.valueOf(reply.id);
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, new Intent(App.getAppContext(), CommentActivity.class)
                .putExtra("topic_id", tid).putExtra("reply_id", rid)).setup().get();

        ((EditText) screen.findViewById(R.id.comment_edit)).setText("Nice one");
        screen.findViewById(R.id.comment_btn).performClick();
        // Waits until the server lists exactly one comment on the reply, then until the local
        // table does; the DAO stays open across both polls and the deletion.
        AppTestRunner.await(() -> RetrofitHelper.getCommentApi().getComment(topic.id, reply.id, 0).toBlocking().single().data.size() == 1);
        CommentDao comments = new CommentDao(App.getAppContext()).open();
        AppTestRunner.await(() -> comments.queryComments(tid, rid).size() == 1);

        // Clicks the row of the posted comment so that the delete control can be clicked next.
        CommunityUsers.rowView((ViewGroup) screen.findViewById(R.id.comment_view), R.id.comment_view).performClick();
        screen.findViewById(R.id.delete).performClick();
        AppTestRunner.await(() -> comments.queryComments(tid, rid).isEmpty());
        comments.close();
        // Read once, without polling, after the local row is gone.
        assertEquals(0, RetrofitHelper.getCommentApi().getComment(topic.id, reply.id, 0).toBlocking().single().data.size());
    }
}
