package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J29: posting a topic with a photo, and a reply to a topic. */
@RunWith(AppTestRunner.class)
public class TopicEditActivityTest {

    static TopicEditActivity open(String type) {
        return Robolectric.buildActivity(TopicEditActivity.class, new Intent(App.getAppContext(), TopicEditActivity.class)
                .putExtra("type", type)).setup().get();
    }

    static void type(TopicEditActivity screen, String text) {
        ContentEditor editor = (ContentEditor) screen.findViewById(R.id.ceContent);
        ((EditText) editor.getChildAt(0)).setText(text);
    }

    @Test
    public void aTopicWithAPhotoIsPublished() throws Exception {
        LoginModel me = TestUsers.signIn("13944000021", null);
        File photo = new File(App.getAppContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TopicEditActivity screen = open(App.getAppContext().getString(R.string.strid_forum_topicedit_xianliao));
        type(screen, "Look at this");
        ((ContentEditor) screen.findViewById(R.id.ceContent)).addImg(photo.getPath());
        screen.findViewById(R.id.view_btn).performClick();
        AppTestRunner.await(screen::isFinishing);

        List<TopicListModel> mine = RetrofitHelper.getUserApi().getTopics(me.id, 1, me.id).toBlocking().single().data;
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).content, mine.get(0).content.contains("Look at this") && mine.get(0).content.contains("\"image\""));
    }

    @Test
    public void aReplyIsPostedToTheTopic() throws Exception {
        TopicListModel topic = CommunityUsers.topic(TestUsers.login("13944000022"), "Answer me");
        TestUsers.signIn("13944000023", null);
        TopicEditActivity screen = open(String.valueOf(topic.id));
        type(screen, "An answer");
        screen.findViewById(R.id.view_btn).performClick();
        AppTestRunner.await(screen::isFinishing);

        List<ReplyModel> replies = RetrofitHelper.getReplyApi().getNewReplys(topic.id, 0, 0, 1).toBlocking().single().data;
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).content.contains("An answer"));
    }
}
