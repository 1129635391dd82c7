/*
 * Manages the edit screen for a user's voice signature: it records a WAV clip, plays back samples,
 * the saved signature or the new recording, converts the recording to MP3 and uploads it, and
 * deletes the saved signature. Recording, the progress timer and the duration check share the
 * isRecording flag and the fixed recordPath/mp3Path pair chosen in the constructor. A single
 * MediaPlayer field, paired with playingPath, lets each play call act as a toggle. Server results
 * are mirrored into the local UserNameDao row for the current uid and reported to the view.
 */
package com.alsalor.misio.nuser.presenter;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2VoiceSignatureModel;
import com.alsalor.misio.nuser.NPersonalContract;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.support.media.AudioConvertUtils;
import com.alsalor.support.media.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NPersonalProfileSSEditPresenterImpl implements NPersonalContract.NPersonalProfileSSEditPresenter {
    public static final String TAG = "NPersonalProfileSSEditPresenterImpl";
    /**
     * Receives every UI callback; it is used from Rx subscribers and player listeners as well as
     * from the public methods.
     */
    NPersonalContract.NPersonalProfileSSEditView view;
    /**
     * Non-null exactly while something is playing or preparing; it is released and nulled on
     * completion or stop, which is how isPlaying decides.
     */
    MediaPlayer mediaPlayer;

    String recordPath;
    String mp3Path;
    /**
     * Set as a side effect inside uploadSignature's flatMap and read later in its success handler
     * to refresh the view.
     */
    long durationMillis = 0L;
    private AudioRecorder audioRecorder;
    private Subscription progressSubscription = null;
    private boolean isRecording = false;
    public static final String MP3_SUFFIX = ".mp3";
    public static final String WAV_SUFFIX = ".wav";
    public static final String HTTP_PREFIX = "http";

    /**
     * Path or URL of the currently saved signature, or null when there is none; it decides whether
     * upload asks for confirmation first.
     */
    String signaturePath = null;

    PersonalProfileDataCenter repository = new PersonalProfileDataCenter();

    /**
     * Picks a per-instance random file name in the first usable place: the external cache dir,
     * else external storage when mounted, else the internal cache dir. The MP3 sits beside the
     * WAV, named "<uuid>.wav.mp3".
     */
    public NPersonalProfileSSEditPresenterImpl(NPersonalContract.NPersonalProfileSSEditView view) {
        this.view = view;
        if (App.getAppContext().getExternalCacheDir() == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                recordPath =
                        new File(Environment.getExternalStorageDirectory(), ".misio/Temp/").getAbsolutePath() + File.separator + "record" + File.separator +
                        UUID.randomUUID() + WAV_SUFFIX;
            }
            else {
                recordPath =
                        new File(App.getAppContext().getCacheDir(), ".misio/Temp/").getAbsolutePath() + File.separator + "record" + File.separator +
                        UUID.randomUUID() +
                        WAV_SUFFIX;
            }
        }
        else {
            recordPath = App.getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator + "record" + File.separator + UUID.randomUUID() + WAV_SUFFIX;
        }
        mp3Path = recordPath + MP3_SUFFIX;
        audioRecorder = new AudioRecorder(recordPath);
        // The MP3 and WAV share one parent folder, so creating it here also lets the recorder
        // write recordPath.
        File file = new File(mp3Path);
        file = file.getParentFile();
        if (file.exists() == false) {
            file.mkdirs();
        }
    }

    @Override
    public void loadProfile() {
        // Reads the local row for the current uid; a missing row or empty signature leaves
        // signaturePath unchanged and the view untouched.
        UserNameDao dao = new UserNameDao(App.getAppContext());
        dao.open();
        UserNameModel userNameModel = dao.getById(AccountStore.getUid());
        if (userNameModel != null && !TextUtils.isEmpty(userNameModel.signature_sound)) {
            signaturePath = userNameModel.signature_sound;
            // Duration is stored in milliseconds and shown as whole seconds rounded up, e.g. 12300
            // ms gives ceil(12.3) = 13.
            view.refreshProfile(userNameModel.signature_sound, (int) Math.ceil(userNameModel.signature_sound_duration / 1000.0f));
        }
        dao.close();
    }

    @Override
    public void delSoundSignature() {
        repository.deleteSoundSignature()
                .filter(BaseMsgMapper.getInstance())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.dismissLoading())
                .subscribe(msg -> {
                    // On success the local row is cleared too, so a later loadProfile finds no
                    // signature; signaturePath is reset so the next upload skips the replace
                    // prompt.
                    if ("200".equals(msg.status)) {
                        view.hidePreReplyButton();
                        UserNameDao dao = new UserNameDao(App.getAppContext());
                        dao.open();
                        ContentValues values = new ContentValues();
                        values.put("USERNAME_SIGNATURE_SOUND", "");
                        values.put("USERNAME_SIGNATURE_SOUND_DURATION", 0);
                        dao.updateById(values, AccountStore.getUid());
                        dao.close();
                        signaturePath = null;
                        view.showToast(StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_delete_success));
                    }
                    else {
                        view.showNetworkMsg(msg);
                    }
                }, PrintStackTraceAction2.getInstance());
    }

    @Override
    public void playSampleSound(String sound) {
        if (isPlaying() && isCurrentPath(sound)) {
            stopPlaySound();
        }
        else {
            stopPlaySound();
            startPlayback(sound);
        }
    }

    @Override
    public void playPreRecordSound() {
        if (isPlaying() && isCurrentPath(signaturePath)) {
            view.replayOver();
            stopPlaySound();
        }
        else {
            stopPlaySound();
            playSound(signaturePath);
        }
    }

    @Override
    public void playRecordSound() {
        if (isPlaying() && isCurrentPath(recordPath)) {
            view.replayOver();
            stopPlaySound();
        }
        else {
            stopPlaySound();
            playSound(recordPath);
        }
    }

    private boolean isCurrentPath(String path) {
        // playingPath is never cleared on stop, so callers always pair this with isPlaying to
        // ignore a stale value.
        return StringUtils.equalsNullSafe(path, playingPath);
    }

    private boolean isPlaying() {
        return mediaPlayer != null;
    }

    private String playingPath = null;

    /**
     * Treats the sound string as an integer resource id, so samples are packaged resources rather
     * than files or URLs.
     */
    private void startPlayback(String path) {
        playingPath = path;
        mediaPlayer = MediaPlayer.create(App.getAppContext(), ParseUtils.parseInt(path));
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(player -> {
            view.replayOver();
            player.release();
            mediaPlayer = null;
        });
    }

    /**
     * Plays only an http URL or an existing local file; any other input does nothing, not even
     * replayOver.
     */
    private void playSound(String uri) {
        AppLogger.debug(TAG, "playSound..." + uri);
        try {
            boolean isReady = true;
            if (TextUtils.isEmpty(uri) || !(uri.startsWith(HTTP_PREFIX) || new File(uri).exists())) {
                isReady = false;
            }
            if (isReady) {
                playingPath = uri;
                //实例化播放器对象
                if (uri.startsWith(HTTP_PREFIX)) {
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(uri);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        //准备异步
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(player -> player.start());
                    }
                    catch (IOException e) {
                        // On a data-source failure the half-built player is released and the view
                        // reset, and the method returns before the volume and completion listener
                        // are set.
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        view.replayOver();
                        view.showToast(StringUtils.getFormattedString(R.string.strid_common_network_error));
                        return;
                    }
                }
                else {
                    mediaPlayer = MediaPlayer.create(App.getAppContext(), Uri.parse(uri));
                    mediaPlayer.start();
                }

                //设置音量
                mediaPlayer.setVolume(1.0f, 1.0f);
                //播放完毕的监听器
                mediaPlayer.setOnCompletionListener(player -> {
                    view.replayOver();
                    player.release();
                    mediaPlayer = null;
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(TAG, "prepare() failed");
        }
    }


    @Override
    public void stopPlaySound() {
        // Calls replayOver even when nothing is playing, so the view is always reset to its idle
        // state.
        view.replayOver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void startRecordSound() {
        AppLogger.debug(TAG, "startRecordSound");
        startRecording();
    }

    private boolean hasRecordPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void startRecording() {
        // The flag blocks a second start while recording; the old WAV is deleted first so a fresh
        // take starts from an empty file.
        if(!isRecording){
            isRecording = true;
            deleteRecordFile();
            audioRecorder.start();
            startProgressTimer();
        }
    }

    @Override
    public void stopRecordSound() {
        stopRecordSound(false);
    }

    @Override
    public void stopRecordSound(boolean cancel) {
        AppLogger.debug(TAG, "stopRecordSound");
        // Returns early when not recording, so a repeated stop, such as one from the timer after a
        // manual stop, has no effect.
        if(isRecording){
            isRecording = false;
            audioRecorder.stop();
            stopProgressTimer();
        }else{
            return;
        }
        if (!cancel) {
            // Measures the WAV just written; takes under 10000 ms (10 seconds) are refused and the
            // record controls come back.
            long dur = getAudioDuration(recordPath, false);
            if (dur < 10000l) {
                view.showToast(StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_not_less_than_10_seconds));
                view.showRecordViews();
            }
            else {
                view.showReplayViews();
            }
            AppLogger.debug(TAG, "dur--->" + dur);
        }
        else {
            view.showRecordViews();
        }
    }

    @Override
    public void delRecordSound() {
        // Removes both the raw take and any converted MP3 so neither is reused.
        new File(recordPath).delete();
        if (mp3Path != null) {
            new File(mp3Path).delete();
        }
        view.showRecordViews();
    }

    @Override
    public String getRecordPath() {
        return recordPath;
    }

    /**
     * Passed to the confirmation dialog and compared in its callback; only that code starts the
     * upload.
     */
    public static final int SAMPLE_DIALOG_CODE = 0x3FFFFFFD;

    @Override
    public void uploadSoundSignature() {
        stopPlaySound();
        // Fails fast without network, before any conversion work starts.
        if (!NetWorkUtil.isNetworkAvailable(App.getAppContext())) {
            view.showToast(StringUtils.getFormattedString(R.string.strid_common_network_not_available_and_retry));
            return;
        }
        // With no saved signature the upload runs at once; otherwise the user must confirm
        // replacing it.
        if (TextUtils.isEmpty(signaturePath)) {
            uploadSignature();
        }
        else {
            view.showSampleDialog(StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_change_query),
                    StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_yes),
                    StringUtils.getFormattedString(R.string.strid_profile_edit_listen_to_again),
                    SAMPLE_DIALOG_CODE, code -> {
                        if (SAMPLE_DIALOG_CODE == code) {
                            uploadSignature();
                        }
                    });
        }

    }

    /**
     * Chain: convert WAV to MP3 off the main thread, measure the MP3 duration, upload path and
     * duration, then apply the result on the subscriber side. The loading indicator wraps the
     * whole chain.
     */
    final void uploadSignature() {
        Observable.fromCallable(() -> {
                    AppLogger.debug(TAG, "stopRecordSound:" + AudioConvertUtils.getVersion());
                    // progress of the conversion is not used
                    AudioConvertUtils.convert(recordPath, mp3Path, 2, 16000, progress -> { });
                    return mp3Path;
                })
                .compose(AsyncSchedulers.asyncTransformer())
                .flatMap(path -> repository.updateSoundSignature(path, durationMillis = getAudioDuration(path, true)))
                .compose(AsyncSchedulers.asyncTransformer())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.dismissLoading())
                .subscribe(msg -> {
                    // A null message is ignored; a non-200 status goes to showNetworkMsg; errors
                    // anywhere in the chain give a network-error toast.
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            NV2VoiceSignatureModel data = msg.data;
                            UserNameDao dao = new UserNameDao(App.getAppContext());
                            dao.open();
                            ContentValues values = new ContentValues();
                            // The local row stores the server's sound value and duration, while
                            // signaturePath and the view use the local MP3, so playback works
                            // offline.
                            values.put("USERNAME_SIGNATURE_SOUND", data.signature_sound);
                            values.put("USERNAME_SIGNATURE_SOUND_DURATION", Long.valueOf(data.signature_sound_duration));
                            dao.updateById(values, AccountStore.getUid());
                            dao.close();
                            // The WAV is no longer needed once uploaded; the MP3 is kept because
                            // signaturePath now points to it.
                            deleteRecordFile();
                            signaturePath = mp3Path;
                            view.refreshProfile(mp3Path, (int) Math.ceil(durationMillis / 1000.0f));
                            AppLogger.debug(TAG, "uploadSoundSignature->" + msg);
                            view.showToast(StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_save_success));
                            view.showRecordViews();
                        }
                        else {
                            view.showNetworkMsg(msg);
                        }
                    }
                }, e -> {
                    view.showToast(StringUtils.getFormattedString(R.string.strid_common_network_error));
                    e.printStackTrace();
                });
    }

    /**
     * Tear-down order: stop playback and timer, cancel any recording (the true flag skips the
     * length check), then delete both temporary files.
     */
    @Override
    public void unSubscribe() {
        //dialog消失
        view.dismissLoading();
        stopPlaySound();
        stopProgressTimer();
        stopRecordSound(true);
        deleteRecordFile();
        File file = new File(mp3Path);
        if (file.exists()) {
            file.delete();
        }
    }

    final void deleteRecordFile() {
        // Deletes only the WAV; the MP3 is kept because after an upload signaturePath points to
        // it.
        File file2 = new File(recordPath);
        if (file2.exists()) {
            file2.delete();
        }
    }

    public void startProgressTimer() {
        // Any earlier timer is cancelled first so two timers never drive one progress bar.
        stopProgressTimer();
        // Ticks 0 through 1190 every 25 ms, about 29.75 s in all; progress is tick/1190*100, e.g.
        // tick 595 gives 50% and the last tick 100%. On completion it stops recording, which runs
        // the length check, then shows the replay controls.
        progressSubscription = Observable.interval(0L, 25L, TimeUnit.MILLISECONDS)
                .take(1191)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> view.updateRecordProgress(tick / 1190.0f * 100.0f), PrintStackTraceAction.getInstance(), () -> {
                    // Completion only fires when the timer runs out, since stopProgressTimer
                    // unsubscribes it on a manual stop.
                    stopRecordSound();
                    view.showReplayViews();
                });
    }

    public void stopProgressTimer() {
        if (progressSubscription != null) {
            if (!progressSubscription.isUnsubscribed()) {
                progressSubscription.unsubscribe();
                progressSubscription = null;
            }
        }
    }

    /**
     * Returns the duration in milliseconds from file metadata, or 0 when the path is invalid or
     * the value is missing or unparseable. NumberFormatException is an IllegalArgumentException,
     * so the catch covers it.
     */
    final long getAudioDuration(String path, boolean convert) {
        long result = 0;
        String dur;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            dur = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Released and nulled on success, so the finally block only releases when an exception
            // came first.
            retr.release();
            retr = null;
            if (!TextUtils.isEmpty(dur)) {
                result = Long.parseLong(dur);
            }
        }
        catch (IllegalArgumentException | java.io.IOException e) {
            // 非法路径
            e.printStackTrace();
        }
        finally {
            if (retr != null) {
                try {
                    retr.release();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }



}
