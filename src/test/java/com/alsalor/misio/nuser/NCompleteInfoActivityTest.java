/*
 * Runs the profile-completion screen, opened with "type" 0 after a fresh sign-in, and checks what
 * reaches the server and the local store. The first test shows that submit is refused until a
 * gender and nickname are given, then reads the saved profile back from both places. The second
 * shows that a nickname at the 16-character limit can still be edited in place. The third follows
 * the photo path from the camera intent through the crop screen to an upload whose stored picture
 * is square. Results are read back through the user API, so a change the server did not store
 * fails the test.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import android.content.Intent;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Completing the profile after sign-up (J08). */
@RunWith(AppTestRunner.class)
public class NCompleteInfoActivityTest {

    /** J08: gender and nickname are sent to the server and kept in the local profile; the user goes home. */
    @Test
    public void profileIsCompleted() throws Exception {
        // The user id is kept to read the local profile, which is stored per user.
        int uid = TestUsers.signIn("13800000308", null).id;
        NCompleteInfoActivity a = Robolectric.buildActivity(NCompleteInfoActivity.class, new Intent().putExtra("type", 0)).setup().get();
        a.findViewById(R.id.submit_btn).performClick(); // nothing chosen yet: refused
        // The screen stays open, which is how the refusal shows.
        assertFalse(a.isFinishing());
        // girlView selects the female gender asserted below.
        a.findViewById(R.id.girlView).performClick();
        ((EditText) a.findViewById(R.id.nickname)).setText("Mia");
        a.findViewById(R.id.submit_btn).performClick();
        // The screen finishes only after a successful submit.
        AppTestRunner.await(a::isFinishing);
        // Reading from the server checks what was actually sent, not just what the screen shows.
        UserNameModel sent = RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
        assertEquals("Mia", sent.getNickname());
        assertEquals("female", sent.getSexuality());
        // The local copy, looked up by user id, must hold the same nickname.
        assertEquals("Mia", AccountStore.loadUserName(uid, App.getAppContext()).getNickname());
    }

    /** J08: a nickname typed to its limit (16) can be corrected by typing over a selected part. */
    @Test
    public void aFullNicknameCanBeTypedOver() throws Exception {
        TestUsers.signIn("13800000318", null);
        NCompleteInfoActivity a = Robolectric.buildActivity(NCompleteInfoActivity.class, new Intent().putExtra("type", 0)).setup().get();
        EditText nickname = (EditText) a.findViewById(R.id.nickname);
        // The text fills all 16 places. Replacing positions 10 to 16, the six-letter surname, with
        // five letters leaves 15, so the edit stays within the limit and must be let through.
        nickname.setText("Alexandra Ivanov");
        nickname.getText().replace(10, 16, "Smith");
        assertEquals("Alexandra Smith", nickname.getText().toString());
    }

    /** J08: a photo taken on the screen, tapped before any field, is cropped to a square and uploaded with the profile. */
    @Test
    public void photoTakenIsCroppedAndUploaded() throws Exception {
        TestUsers.signIn("13800000309", null);
        // Both permissions are granted up front so the camera path is not stopped by a permission
        // prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone tapped by hand
        NCompleteInfoActivity a = Robolectric.buildActivity(NCompleteInfoActivity.class, new Intent().putExtra("type", 0)).setup().get();
        shadowOf(a).setCurrentFocus(a.getWindow().getCurrentFocus()); // Robolectric reports only the focus a test sets
        a.findViewById(R.id.btn_take_photo).performClick(); // the photo first: the first field holds the focus
        // selectHeadImgLayout is the sheet of photo sources, shown after the tap.
        assertEquals(View.VISIBLE, a.findViewById(R.id.selectHeadImgLayout).getVisibility());
        ((EditText) a.findViewById(R.id.nickname)).setText("Lea");
        a.findViewById(R.id.girlView).performClick();
        // camerHeadImg starts the camera activity for a result.
        a.findViewById(R.id.camerHeadImg).performClick();
        // the camera app writes a 400x300 picture where it is told to
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT names the Uri the screen expects the camera to write to.
        try (OutputStream out = a.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 400x300 picture is not square, so the square check at the end shows that cropping
            // happened.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, as with camera apps given EXTRA_OUTPUT; the screen has to
        // read the Uri it passed itself.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropping = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop screen is built from the exact intent the profile screen started.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
        crop.findViewById(R.id.btn_pic_ok).performClick();
        AppTestRunner.await(crop::isFinishing);
        // RESULT_OK confirms the crop succeeded before its reply is handed on.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result intent goes back to the profile screen as the answer to its
        // crop request.
        shadowOf(a).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        a.findViewById(R.id.submit_btn).performClick();
        // The upload runs asynchronously, so the test waits until the server's album holds a
        // photo.
        AppTestRunner.await(() -> !RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data.albums.isEmpty());
        String url = RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data.albums.get(0).getSmall_url();
        // Downloads the stored small image to check its real pixels.
        byte[] sent = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // Equal width and height prove the stored picture is square.
        assertEquals(uploaded.getHeight(), uploaded.getWidth());
    }
}
