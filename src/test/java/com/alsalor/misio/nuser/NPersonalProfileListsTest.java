/*
 * Signs a user in, creates a topic with two replies and uploads a wave through the backend APIs,
 * then opens the profile's topics, replies and waves sections to check that each item is shown.
 * The lists load asynchronously, so each check polls the whole view tree with
 * ProfileTestUsers.shows until the text appears. The replies page is reached by tapping the topics
 * page's right-title button: the test reads the started intent's navigation extra and then builds
 * the next activity from that same intent.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J40: a user's topics (section 5), replies (section 6, reached from the topics page) and waves (section 7). */
@RunWith(AppTestRunner.class)
public class NPersonalProfileListsTest {

    /** Content as the editors send it: a list of content items. */
    static String content(String text) {
        // The text is spliced in as is, so content("Me too") gives [{"type":"text","string":"Me
        // too"}], the one-item list the create calls accept as content.
        return "[{\"type\":\"text\",\"string\":\"" + text + "\"}]";
    }

    @Test
    public void ownTopicsRepliesAndWavesAreListed() throws Exception {
        int me = TestUsers.signIn("13800004001", "Poster").id;
        String uuid = MiscUtils.getDeviceCode();
        // The device code taken above is passed as uuid on every call, and the created topic's id
        // is what the two replies attach to.
        TopicListModel topic = RetrofitHelper.getPlazaApi().createTopic(AccountStore.getToken(), "Morning walk", content("Who joins?"), "text", "", uuid)
                .toBlocking().single().data;
        RetrofitHelper.getReplyApi().createReply(topic.id, TestUsers.login("13800004002").token, "text", content("Me too"), uuid).toBlocking().single();
        RetrofitHelper.getReplyApi().createReply(topic.id, AccountStore.getToken(), "text", content("I will come"), uuid).toBlocking().single();

        NPersonalProfileActivity topics = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_TOPICS, me);
        View root = topics.getWindow().getDecorView();
        AppTestRunner.await(() -> ProfileTestUsers.shows(root, "Who joins?"));
        // the row shows the last reply in its reply box, and the two users who replied as joined
        View row = AppTestRunner.row((ViewGroup) topics.findViewById(R.id.mTopic), R.id.community_reply_count, "2");
        assertEquals("I will come", ((TextView) row.findViewById(R.id.community_comment).findViewById(R.id.community_reply_content)).getText().toString());

        topics.findViewById(com.alsalor.misio.R.id.tvRightTitle).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // replies page itself.
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(NPersonalProfileActivity.NAV_ACTION_TO_REPLIES, next.getIntExtra(NPersonalProfileActivity.EX_KEY_NAV_TO, 0));
        // Building from the recorded intent gives the replies page the same extras the topics page
        // sent.
        NPersonalProfileActivity replies = Robolectric.buildActivity(NPersonalProfileActivity.class, next).setup().get();
        View replyRoot = replies.getWindow().getDecorView();
        AppTestRunner.await(() -> ProfileTestUsers.shows(replyRoot, "I will come"));

        // a wave recorded on the play screen is listed on the waves page
        Map<String, RequestBody> form = new HashMap<>();
        // The wave is sent as a multipart form of plain-text fields plus a three-byte record file;
        // only record_name is checked later.
        MediaType text = MediaType.parse("text/plain");
        form.put("token", RequestBody.create(text, AccountStore.getToken()));
        form.put("uuid", RequestBody.create(text, uuid));
        form.put("record_name", RequestBody.create(text, "Evening hum"));
        form.put("record_length", RequestBody.create(text, "30"));
        RetrofitHelper.getPlayApi().upLoadPlay(form, MultipartBody.Part.createFormData("record", "play.pb",
                RequestBody.create(MediaType.parse("application/octet-stream"), new byte[] {1, 2, 3}))).toBlocking().single();
        // The waves page is opened for the signed-in user's own id.
        NPersonalProfileActivity waves = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_WAVES, me);
        View waveRoot = waves.getWindow().getDecorView();
        AppTestRunner.await(() -> ProfileTestUsers.shows(waveRoot, "Evening hum"));
    }
}
