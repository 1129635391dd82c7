package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J38: the voice signature (section 4): record a take; delete the stored one. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileSSEditTest {

    static NPersonalProfileActivity openSignatureEditor(String nickname) throws Exception {
        ProfileTestUsers.hub(nickname);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_EDIT_SOUND_SIGNATURE, 0);
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * The take is sent as MP3 made by the native LAME library (AudioConvertUtils), which this build does not
     * ship: loading it fails on the worker thread, so nothing reaches the server and the take is kept.
     */
    @Test
    public void aTwelveSecondTakeIsOfferedButCannotBeConvertedWithoutLame() throws Exception {
        int uid = TestUsers.signIn("13800003801", "Singer").id;
        NPersonalProfileActivity a = openSignatureEditor("Singer");
        View record = a.findViewById(R.id.tvRecord);
        touch(record, MotionEvent.ACTION_DOWN);
        File dir = new File(App.getAppContext().getExternalCacheDir(), "record");
        AppTestRunner.await(() -> dir.listFiles((d, n) -> n.endsWith(".wav")).length == 1);
        File take = dir.listFiles((d, n) -> n.endsWith(".wav"))[0];
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        touch(record, MotionEvent.ACTION_UP);
        View confirm = a.findViewById(R.id.tvConfirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(take.exists());
        assertTrue(ProfileTestUsers.seenBy(uid, uid).signature_sound.isEmpty());
    }

    @Test
    public void theStoredSignatureIsDeletedAfterConfirming() throws Exception {
        int uid = TestUsers.signIn("13800003802", "Quiet").id;
        String uuid = MiscUtils.getDeviceCode();
        MediaType text = MediaType.parse("text/plain");
        RetrofitHelper.getUserApi().soundSignatureUpdate(
                MultipartBody.Part.createFormData("files", "s.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[64])),
                RequestBody.create(text, "11000"), RequestBody.create(text, com.alsalor.misio.util.AccountStore.getToken()),
                RequestBody.create(text, uuid)).toBlocking().single();
        NPersonalProfileActivity a = openSignatureEditor("Quiet");
        View del = a.findViewById(R.id.ivPreVoiceDel);
        assertEquals(View.VISIBLE, del.getVisibility());
        assertEquals("11''", ((TextView) a.findViewById(R.id.tvPreVoice1)).getText().toString());
        del.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        AppTestRunner.await(() -> del.getVisibility() == View.INVISIBLE);
        assertEquals("", ProfileTestUsers.seenBy(uid, uid).signature_sound);
    }
}
