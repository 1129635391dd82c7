/*
 * Tests the own-profile editor: adding photos to the album from the gallery or the camera through
 * the crop screen, the rule that the last photo cannot be deleted, and two direct calls that
 * replace a stored photo and upload an avatar. openEditor opens the edit section and waits for the
 * nickname, which shows the profile has loaded. addPhoto runs the gallery-to-crop flow by
 * answering each started activity through the Robolectric shadow with prepared results. An upload
 * counts as done when the server's album grows and the slot's item in the view turns remote.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.view.dragview.DraggableSquareView;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J37: edit own profile (section 3): a photo picked from the gallery or taken, and cropped, joins the album. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileEditTest {

    static NPersonalProfileActivity openEditor(String nickname) throws Exception {
        ProfileTestUsers.hub(nickname);
        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_EDIT_PROFILE, 0);
        // The nickname showing means the profile data has loaded and the album slots are ready.
        AppTestRunner.await(() -> ProfileTestUsers.shows(a.findViewById(R.id.tvNickName), nickname));
        return a;
    }

    /** Taps album slot i, picks picture from the gallery and confirms the crop. */
    static void addPhoto(NPersonalProfileActivity a, int slot) throws Exception {
        // One file per slot, so adding two photos in a test does not overwrite the first picture.
        File picture = new File(App.getAppContext().getCacheDir(), "picked" + slot + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((DraggableSquareView) a.findViewById(R.id.topPhotoArea)).getChildAt(slot).performClick();
        // photoHeadImg picks the gallery as the source in the sheet opened by the slot tap.
        a.findViewById(R.id.photoHeadImg).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent gallery = shadow.getNextStartedActivity();
        // The gallery is asked for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked picture is returned as a file Uri in the result data.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the picture is copied for the crop screen, whose reply names the cropped file
        Intent toCrop = shadow.getNextStartedActivity();
        // The next started activity must be the crop screen.
        assertEquals(ImageCropActivity.class.getName(), toCrop.getComponent().getClassName());
        File copy = new File(toCrop.getStringExtra("key_pic_path"));
        // Equal lengths show the picture was copied whole before cropping.
        assertEquals(picture.length(), copy.length());
        // The crop reply names the copy unchanged, and the editor goes on to upload that file.
        shadow.receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(ImageCropActivity.IMAGE_PATH, copy.getPath()));
    }

    @Test
    public void aPickedAndCroppedPhotoJoinsTheAlbum() throws Exception {
        int uid = TestUsers.signIn("13800003701", "Editor").id;
        NPersonalProfileActivity a = openEditor("Editor");
        addPhoto(a, 0);
        // The server's album must gain the photo.
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(uid, uid).albums.size() == 1);
        // the editor takes the upload back (its wait dialog closed), so no dialog outlives the test
        AppTestRunner.await(() -> ((DraggableSquareView) a.findViewById(R.id.topPhotoArea)).getItemList().get(0).isRemote());
    }

    /** With no shared storage mounted, the camera writes through the app's content provider. */
    @Test
    public void aPhotoTakenWithTheCameraJoinsTheAlbum() throws Exception {
        int uid = TestUsers.signIn("13800003703", "Camera").id;
        // Granting both permissions keeps a permission prompt out of the camera path.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NPersonalProfileActivity a = openEditor("Camera");
        ((DraggableSquareView) a.findViewById(R.id.topPhotoArea)).getChildAt(0).performClick();
        a.findViewById(R.id.camerHeadImg).performClick();
        ShadowActivity shadow = shadowOf(a);
        Intent camera = shadow.getNextStartedActivity();
        // The picture is written to the Uri the editor passed in EXTRA_OUTPUT.
        try (OutputStream out = a.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is returned, so the editor must use the Uri it passed itself.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent toCrop = shadow.getNextStartedActivity();
        // The crop reply hands back the same path the crop screen was given.
        shadow.receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(ImageCropActivity.IMAGE_PATH, toCrop.getStringExtra("key_pic_path")));
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(uid, uid).albums.size() == 1);
        AppTestRunner.await(() -> ((DraggableSquareView) a.findViewById(R.id.topPhotoArea)).getItemList().get(0).isRemote());
    }

    @Test
    public void theLastPhotoCannotBeDeletedButOneOfTwoCan() throws Exception {
        int uid = TestUsers.signIn("13800003702", "Two photos").id;
        NPersonalProfileActivity a = openEditor("Two photos");
        DraggableSquareView album = (DraggableSquareView) a.findViewById(R.id.topPhotoArea);
        // tvDelete is looked up once and checked for each tap below.
        View delete = a.findViewById(R.id.tvDelete);
        addPhoto(a, 0);
        AppTestRunner.await(() -> album.getItemList().get(0).isRemote());
        assertEquals(1, ProfileTestUsers.seenBy(uid, uid).albums.size());
        album.getChildAt(0).performClick();
        // With one photo the delete control is GONE, so the last photo cannot be removed.
        assertEquals(View.GONE, delete.getVisibility());
        // cancelHeadImg closes the sheet, so the next slot tap starts from a closed state.
        a.findViewById(R.id.cancelHeadImg).performClick();

        addPhoto(a, 1);
        AppTestRunner.await(() -> album.getItemList().get(1).isRemote());
        assertEquals(2, ProfileTestUsers.seenBy(uid, uid).albums.size());
        // The second photo's id is kept to check which photo survives the delete.
        int second = ProfileTestUsers.seenBy(uid, uid).albums.get(1).getId();
        album.getChildAt(0).performClick();
        // With two photos the delete control is shown for slot 0.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Leaving with back follows the delete; the server is then expected to hold just one
        // photo.
        a.onBackPressed();
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(uid, uid).albums.size() == 1);
        // The surviving photo is the second one, so the first was the one deleted.
        assertEquals(second, ProfileTestUsers.seenBy(uid, uid).albums.get(0).getId());
    }

    /** updateAlbum puts a new picture in place of the stored photo it names. */
    @Test
    public void aStoredPhotoTakesANewPicture() throws Exception {
        int uid = TestUsers.signIn("13800424002", "Replacer").id;
        File picture = new File(App.getAppContext().getCacheDir(), "replacing.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data center is used directly, with no screen involved.
        PersonalProfileDataCenter center = new PersonalProfileDataCenter();
        AtomicReference<String> created = new AtomicReference<>(), updated = new AtomicReference<>();
        // Both the success and the error callbacks fill the reference, so the wait ends either way
        // and a failure shows in the assert that follows.
        center.createAlbum(picture.getPath()).subscribe(m -> created.set(m.status), e -> created.set(e.toString()));
        AppTestRunner.await(() -> created.get() != null);
        // The stored url is kept to show it changes.
        String before = ProfileTestUsers.seenBy(uid, uid).albums.get(0).getSmall_url();
        // updateAlbum is given the id of the photo created above.
        center.updateAlbum(picture.getPath(), ProfileTestUsers.seenBy(uid, uid).albums.get(0).getId()).subscribe(m -> updated.set(m.status), e -> updated.set(e.toString()));
        AppTestRunner.await(() -> updated.get() != null);
        assertEquals("200", updated.get());
        // The count stays at one: the photo was replaced, not added.
        assertEquals(1, ProfileTestUsers.seenBy(uid, uid).albums.size());
        // A different url shows the new picture was stored.
        assertNotEquals(before, ProfileTestUsers.seenBy(uid, uid).albums.get(0).getSmall_url());
    }

    /** LoginApi.avatarUpload sends the picture itself, which the server takes as the avatar. */
    @Test
    public void anAvatarUploadSendsThePicture() throws Exception {
        String token = TestUsers.login("13800443002").token;
        File picture = new File(App.getAppContext().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        BaseMsg msg = RetrofitHelper.getLoginApi().avatarUpload(RequestBody.create(MediaType.parse("text/plain"), token),
                MultipartBody.Part.createFormData("files", picture.getName(), RequestBody.create(MediaType.parse("image/*"), picture)),
                RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode())).toBlocking().single();
        // Status "200" shows the server accepted the picture as the avatar.
        assertEquals("200", msg.status);
    }
}
