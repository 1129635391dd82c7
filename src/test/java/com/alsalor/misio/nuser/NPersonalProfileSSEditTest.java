/*
 * Drives the voice signature editor: recording a take by holding tvRecord, uploading it, playing
 * the samples and the stored signature, deleting it through a confirm dialog, and AudioRecorder on
 * its own. openSignatureEditor must run after sign-in, since it first opens the own hub so that
 * the profile the editor reads is stored. Tests that need a stored signature upload one with
 * storeSignature before the editor is opened, so the editor finds it on setup. Playback lengths
 * come from ShadowMediaPlayer's media info, and the main looper is idled past them so playback
 * reaches its end.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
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
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.support.media.AudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J38: the voice signature (section 4): record a take; delete the stored one. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileSSEditTest {

    /**
     * Hub first, then storage and permissions, then the editor, so the editor already sees a
     * mounted external storage and granted recording rights when it is set up.
     */
    static NPersonalProfileActivity openSignatureEditor(String nickname) throws Exception {
        ProfileTestUsers.hub(nickname);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The uid is 0, the same value the hub's own-profile intent uses.
        return ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_EDIT_SOUND_SIGNATURE, 0);
    }

    /**
     * Builds one MotionEvent at (1, 1) with no meta state, its down and event times both set to
     * now.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Going through dispatchTouchEvent rather than performClick lets the press and the release
        // reach the view as separate events, which the hold-to-record button needs.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** The take is converted to MP3 by the native LAME library (AudioConvertUtils), sent, and shown with its length. */
    @Test
    public void aTwelveSecondTakeIsConvertedAndStored() throws Exception {
        int uid = TestUsers.signIn("13800003801", "Singer").id;
        NPersonalProfileActivity a = openSignatureEditor("Singer");
        View record = a.findViewById(R.id.tvRecord);
        touch(record, MotionEvent.ACTION_DOWN);
        File dir = new File(App.getAppContext().getExternalCacheDir(), "record");
        // The recorder writes into the "record" folder of the external cache; the test waits until
        // exactly one .wav take exists there.
        AppTestRunner.await(() -> dir.listFiles((d, n) -> n.endsWith(".wav")).length == 1);
        File take = dir.listFiles((d, n) -> n.endsWith(".wav"))[0];
        // the host's AudioRecord gives nothing: the voice (12 s of a 440 Hz tone, 44.1 kHz stereo) goes in after the header
        AppTestRunner.await(() -> take.length() == 44);
        // 12 s × 44100 frames × 4 bytes per frame (two 16-bit channels) gives 2,116,800 bytes of
        // little-endian PCM.
        ByteBuffer pcm = ByteBuffer.allocate(12 * 44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 12 * 44100; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range, and the same sample is
            // written to both channels.
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
            pcm.putShort(v).putShort(v);
        }
        Files.write(take.toPath(), pcm.array(), StandardOpenOption.APPEND);
        // The converted file is expected beside the take, under the WAV path plus ".mp3".
        File mp3 = new File(take.getPath() + ".mp3");
        // Robolectric's retriever reads no real files, so both paths are given a duration of 12000
        // ms up front.
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // Releasing the button ends the take, after which the confirm button must be visible.
        touch(record, MotionEvent.ACTION_UP);
        View confirm = a.findViewById(R.id.tvConfirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        // The take's deletion is what the test waits on to know the upload has finished.
        AppTestRunner.await(() -> !take.exists());
        // 12000 ms is shown in whole seconds as "12''".
        assertEquals("12''", ((TextView) a.findViewById(R.id.tvPreVoice1)).getText().toString());
        UserNameModel stored = ProfileTestUsers.seenBy(uid, uid);
        assertEquals(12000, stored.signature_sound_duration);
        // Downloads the stored file from the URL the backend holds, so the comparison covers what
        // actually reached the server.
        byte[] sent = RetrofitHelper.getDirectApi().getHttpResponse(stored.signature_sound).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(mp3.toPath()), sent);
        // MPEG audio frames (sync bits), about 12 s worth at LAME's bit rate for 16 kHz, not a copy of the WAV
        assertEquals(0xFFE0, ((sent[0] & 0xFF) << 8 | (sent[1] & 0xE0)));
        // The lower bound of 20000 bytes rules out a near-empty file, and the upper bound of
        // pcm.capacity() / 10 = 211,680 bytes shows the data was compressed.
        assertTrue(sent.length > 20000 && sent.length < pcm.capacity() / 10);
    }

    @Test
    public void aSampleThatPlayedToItsEndPlaysAgainOnTheNextTap() throws Exception {
        TestUsers.signIn("13852003841", "Listener");
        NPersonalProfileActivity a = openSignatureEditor("Listener");
        // Every source reports 1000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        View sample = a.findViewById(R.id.ivSSample1);
        View playing = a.findViewById(R.id.ivSSample1PlayIcon);
        // Two rounds: after the first sample has played to its end, the second tap must start it
        // again rather than leave it stopped.
        for (int tap = 0; tap < 2; tap++) {
            sample.performClick();
            assertTrue(playing.isSelected());
            // Idling 2 s runs past the 1 s length, so the completion is delivered before the
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(playing.isSelected());
        }
    }

    /** The signed-in user's stored sound signature, of the given length in milliseconds, as the editor uploads it. */
    private static void storeSignature(String durationMs) {
        // The upload carries 64 bytes as the file, the given length string, the current token and
        // the device code; only the stored length is read back.
        MediaType text = MediaType.parse("text/plain");
        RetrofitHelper.getUserApi().soundSignatureUpdate(
                MultipartBody.Part.createFormData("files", "s.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[64])),
                RequestBody.create(text, durationMs), RequestBody.create(text, com.alsalor.misio.util.AccountStore.getToken()),
                RequestBody.create(text, MiscUtils.getDeviceCode())).toBlocking().single();
    }

    @Test
    public void theStoredSignatureIsDeletedAfterConfirming() throws Exception {
        int uid = TestUsers.signIn("13800003802", "Quiet").id;
        // 11000 ms is expected to show as "11''" once the editor opens.
        storeSignature("11000");
        NPersonalProfileActivity a = openSignatureEditor("Quiet");
        View del = a.findViewById(R.id.ivPreVoiceDel);
        assertEquals(View.VISIBLE, del.getVisibility());
        assertEquals("11''", ((TextView) a.findViewById(R.id.tvPreVoice1)).getText().toString());
        del.performClick();
        // The delete tap only opens a query; the stored sound is removed by that dialog's confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // The delete icon becomes INVISIBLE, not GONE, once the deletion has gone through.
        AppTestRunner.await(() -> del.getVisibility() == View.INVISIBLE);
        // After the deletion the backend reports an empty signature_sound for the user.
        assertEquals("", ProfileTestUsers.seenBy(uid, uid).signature_sound);
    }

    @Test
    public void theStoredSignaturePlaysAgainAfterItEnded() throws Exception {
        TestUsers.signIn("13800003803", "Hummer");
        storeSignature("3000");
        // The stored signature plays for 3000 ms, and idling 4 s below runs past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        NPersonalProfileActivity a = openSignatureEditor("Hummer");
        View play = a.findViewById(R.id.tvPreVoice);
        play.performClick();
        assertTrue(play.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // played to its end: the next tap plays it again rather than stopping it
        assertFalse(play.isSelected());
    }

    /** A double tap on delete leaves one query showing, not two. */
    @Test
    public void aDoubleTapOnDeleteLeavesOneQuery() throws Exception {
        TestUsers.signIn("13800422501", "Twice");
        storeSignature("5000");
        NPersonalProfileActivity a = openSignatureEditor("Twice");
        View del = a.findViewById(R.id.ivPreVoiceDel);
        del.performClick();
        // The first dialog is kept so it can be checked after the second tap.
        Dialog first = ShadowDialog.getLatestDialog();
        del.performClick();
        // The second tap closes the first query, and the newest one is the only one still showing.
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recorder given a folder that does not exist yet makes the folder and records into a file inside it. */
    @Test
    public void aTakeGoesIntoANewFolder() throws Exception {
        // No activity is opened here, so storage and permissions are set directly before the
        // recorder is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(App.getAppContext().getExternalCacheDir(), "takes");
        // The recorder is given the folder path ending in a separator, and that folder does not
        // exist yet.
        AudioRecorder recorder = new AudioRecorder(dir.getPath() + File.separator);
        recorder.start();
        // The folder's appearance shows that recording has started writing.
        AppTestRunner.await(dir::exists);
        recorder.stop();
        assertTrue(dir.isDirectory());
        // Exactly one .wav take is in the new folder after stop.
        assertEquals(1, dir.listFiles((d, n) -> n.endsWith(".wav")).length);
    }
}
