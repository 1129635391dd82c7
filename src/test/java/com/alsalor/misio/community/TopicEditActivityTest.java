/*
 * Checks publishing from TopicEditActivity, whose type extra decides the target: the localized
 * free-topic string posts a new topic, while a topic id as a string posts a reply to it. type
 * writes into the first EditText of the ContentEditor, photo writes a 4 by 3 PNG into the cache
 * directory, and Gallery answers media store queries with two pictures backed by files that photo
 * creates. Each test presses view_btn, waits for the editor to finish, and checks the content the
 * server returns. The album tests build LocalAlbumDetail from the captured intent and hand its
 * result back to the editor by hand, since Robolectric neither launches activities nor returns
 * results.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.community.view.photo.LocalAlbumDetail;
import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** J29: posting a topic with a photo, and a reply to a topic. */
@RunWith(AppTestRunner.class)
public class TopicEditActivityTest {

    static TopicEditActivity open(String type) {
        return Robolectric.buildActivity(TopicEditActivity.class, new Intent(App.getAppContext(), TopicEditActivity.class)
                .putExtra("type", type)).setup().get();
    }

    /**
     * The editor's first child is taken to be the text field that new typing goes into.
     */
    static void type(TopicEditActivity screen, String text) {
        ContentEditor editor = (ContentEditor) screen.findViewById(R.id.ceContent);
        ((EditText) editor.getChildAt(0)).setText(text);
    }

    static File photo(String name) throws Exception {
        File photo = new File(App.getAppContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4 by 3 bitmap is enough for the upload path; the PNG quality argument is ignored
            // for lossless output.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The phone's media store with two pictures in its Camera folder (ids 1 and 2). */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (int id = 1; id <= 2; id++) {
                // A row for an id is added when the whole image list is asked for or when the uri
                // ends in that id; for example a uri ending in 2 yields just the row for
                // album2.png, and the list uri yields both rows.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.getLastPathSegment().equals(String.valueOf(id))) {
                    String path = new File(getContext().getCacheDir(), "album" + id + ".png").getPath();
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        // Every column other than _ID and DATA gets "Camera", so any folder name
                        // the album reads is Camera.
                        row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? id
                                : projection[c].equals(MediaStore.Images.Media.DATA) ? path : "Camera";
                    }
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports a PNG; insert, delete and update below change nothing and report
            // nothing done.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTopicWithAPhotoIsPublished() throws Exception {
        LoginModel me = TestUsers.signIn("13944000021", null);
        File photo = photo("photo.png");
        // Passing the localized free-topic string as type makes this a new topic, not a reply.
        TopicEditActivity screen = open(App.getAppContext().getString(R.string.strid_forum_topicedit_xianliao));
        type(screen, "Look at this");
        ((ContentEditor) screen.findViewById(R.id.ceContent)).addImg(photo.getPath());
        screen.findViewById(R.id.view_btn).performClick();
        AppTestRunner.await(screen::isFinishing);

        List<TopicListModel> mine = RetrofitHelper.getUserApi().getTopics(me.id, 1, me.id).toBlocking().single().data;
        // The account is new, so page 1 of its topics holds only the one just published.
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).content, mine.get(0).content.contains("Look at this") && mine.get(0).content.contains("\"image\""));
    }

    @Test
    public void aReplyIsPostedToTheTopic() throws Exception {
        TopicListModel topic = CommunityUsers.topic(TestUsers.login("13944000022"), "Answer me");
        TestUsers.signIn("13944000023", null);
        // A topic id as type makes the editor post a reply to that topic.
        TopicEditActivity screen = open(String.valueOf(topic.id));
        type(screen, "An answer");
        screen.findViewById(R.id.view_btn).performClick();
        AppTestRunner.await(screen::isFinishing);

        // The newest replies of the topic, starting at 0, must hold only the one just posted.
        List<ReplyModel> replies = RetrofitHelper.getReplyApi().getNewReplys(topic.id, 0, 0, 1).toBlocking().single().data;
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).content.contains("An answer"));
    }

    /** J29: the album opens on its first use, and two photos ticked in it reach the published topic. */
    @Test
    public void twoPhotosPickedInTheAlbumArePublished() throws Exception {
        LoginModel me = TestUsers.signIn("13944000024", null);
        photo("album1.png");
        photo("album2.png");
        // The provider is set up before the editor opens so every album query finds the two
        // pictures.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        TopicEditActivity screen = open(App.getAppContext().getString(R.string.strid_forum_topicedit_xianliao));
        type(screen, "Two views");
        screen.findViewById(R.id.ibGallery).performClick();
        // Letting 200 ms of main-looper time pass runs the delayed work after the gallery button,
        // after which photoHeadImg opens the album for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        screen.findViewById(R.id.photoHeadImg).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        LocalAlbumDetail album = Robolectric.buildActivity(LocalAlbumDetail.class, opened).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gridview);
        AppTestRunner.await(() -> grid.getAdapter() != null);
        // The grid creates its cells only after measure and layout, so the first two checkboxes
        // exist only after these calls.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        album.findViewById(R.id.bottom_btn).performClick();
        // Pressing bottom_btn with two ticks must close the album at once.
        assertTrue(album.isFinishing());
        // The album's result code is delivered with no data intent, yet both photos are expected
        // in the topic.
        shadowOf(screen).receiveResult(opened, shadowOf(album).getResultCode(), null);
        screen.findViewById(R.id.view_btn).performClick();
        AppTestRunner.await(screen::isFinishing);

        String content = RetrofitHelper.getUserApi().getTopics(me.id, 1, me.id).toBlocking().single().data.get(0).content;
        // Splitting on the image key gives one more piece than it has occurrences, so 3 pieces
        // means exactly two images were published.
        assertEquals(content, 3, content.split("\"image\"").length);
    }

    /** J29: on a phone with no pictures the album opens with an empty grid. */
    @Test
    public void theAlbumOpensEmptyOnAPhoneWithoutPictures() {
        // No Gallery is registered here, so the album manager finds no pictures when it loads.
        LocalAlbumManager.getInstance().initImages();
        LocalAlbumDetail album = Robolectric.buildActivity(LocalAlbumDetail.class,
                new Intent(App.getAppContext(), LocalAlbumDetail.class).putExtra("pic_size", 0)).setup().get();
        assertFalse(album.isFinishing());
        // With pic_size 0 the album must stay open and leave its grid without an adapter.
        assertNull(((GridView) album.findViewById(R.id.gridview)).getAdapter());
    }
}
