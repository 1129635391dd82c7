/*
 * Records microphone audio to a WAV file with omrecorder, reporting loudness, elapsed seconds and
 * the finished file to an optional listener. Callers create an instance, optionally set an output
 * path and listener, then call startRecording, which ends any earlier recording, builds a new
 * recorder and output file, and starts a one-second timer. stopRecording ends it; cancelRecording
 * also deletes the file. Timer ticks are posted to the main thread.
 */
package com.alsalor.support.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.OmRecorder;
import omrecorder.Recorder;

public class AudioRecorderWrapper {

  public static final String TAG = AudioRecorderWrapper.class.getSimpleName();
  /**
   * Shared by all instances, so the removeCallbacksAndMessages(null) in startRecording clears
   * pending ticks of every instance.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  private Context context;
  private Recorder recorder;
  private OmListener listener;
  private String outputPath;
  private String tempPath;
  private String fileName;

  private int elapsedSeconds = 0;
  private Timer timer = new Timer();
  private TimerTask tickTask = newTickTask();
  private File saveFile;
  private boolean recording;

  private AudioRecorderWrapper() {

  }

  // A TimerTask can be scheduled only once, so each recording needs a fresh one
  private TimerTask newTickTask() {
    return new TimerTask() {
      @Override
      public void run() {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              // Ticks count only while a listener is set, so elapsedSeconds falls behind if
              // setListener comes late.
              elapsedSeconds += 1;
              listener.onTimeTick(elapsedSeconds);
            }
          }
        });
      }
    };
  }

  public static AudioRecorderWrapper create(Context context) {
    AudioRecorderWrapper instance = new AudioRecorderWrapper();
    instance.context = context;

    return instance;
  }

  public AudioRecorderWrapper setOutputPath(String outputPath) {
    this.outputPath = outputPath;

    return this;
  }

  public AudioRecorderWrapper setListener(OmListener listener) {
    this.listener = listener;

    return this;
  }

  private void prepareRecorder() throws StorageUnMountException {
    // createOutputFile runs while the arguments are built, so a storage failure throws before
    // recorder is assigned and it stays null.
    recorder = OmRecorder.wav(
        new PullTransport.Default(createAudioSource(), new PullTransport.OnAudioChunkPulledListener() {
          @Override
          public void onAudioChunkPulled(AudioChunk audioChunk) {
            if (listener != null) {
              // Amplitude is scaled by 1/200: a peak of 1000 reports 5.0.
              listener.onVoiceChange((float) (audioChunk.maxAmplitude() / 200.0));
            }
          }
        }), saveFile = createOutputFile());
    Log.d(TAG, "mFinalSaveFile:" + saveFile);

  }

  private PullableSource createAudioSource() {
    return new PullableSource.Default(new AudioRecordConfig.Default(1, 2, AudioFormat.CHANNEL_IN_STEREO,
        44100));
  }

  private File createOutputFile() throws StorageUnMountException {
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      throw new StorageUnMountException("SdCard not mounted!");
    }
    File file;
    if (!TextUtils.isEmpty(outputPath)) {
      file = new File(outputPath);
      // An existing directory or a path ending in the separator gets a UUID-named .wav inside it,
      // making missing directories; any other path is the file itself, replacing an existing one.
      if (file.isDirectory() || outputPath.endsWith(File.separator)) {
        if (!file.exists()) {
          file.mkdirs();
        }
        file = new File(file, UUID.randomUUID() + ".wav");
      } else if (file.exists()) {
        file.delete();
      }
    } else {
      // Without an output path, falls back to the external cache, then the internal cache when
      // external storage is unavailable.
      File outputDir = context.getExternalCacheDir();
      if (outputDir == null) {
        outputDir = context.getCacheDir();
      }
      file = new File(outputDir, UUID.randomUUID() + ".wav");
    }

    return file;
  }

  public void startRecording() throws StorageUnMountException, IOException {
    // Ending the earlier recording first reports its file via onResult and nulls recorder, so a
    // new recorder and file are always prepared.
    stopRecording();

    if (recorder == null) {
      prepareRecorder();
    }
    if (saveFile.exists()) {
      saveFile.delete();
    }

    elapsedSeconds = 0;
    mainHandler.removeCallbacksAndMessages(null);
    recorder.startRecording();
    // stopRecording cancels and nulls the timer, so a new one is built each start; with delay 0
    // the first tick reports 1 right away.
    timer = new Timer();
    tickTask = newTickTask();
    timer.schedule(tickTask, 0, 1000);
  }

  public File stopRecording() throws IOException {
    if (recorder != null) {
      recorder.stopRecording();
      recorder = null;
      if (listener != null) {
        listener.onResult(saveFile);
      }
    }
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
    return saveFile;
  }

  public void cancelRecording() {
    try {
      stopRecording();

      if (saveFile != null && saveFile.exists()) {
        saveFile.delete();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the duration metadata in milliseconds and returns 0 when none is present; the retriever
   * is released even if setDataSource throws.
   */
  public static long getDurationMs(String audioPath) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    String time;
    try {
      retriever.setDataSource(audioPath);
      time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    } finally {
      try {
        retriever.release();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return !TextUtils.isEmpty(time) ? Long.parseLong(time) : 0;
  }

  public interface OmListener {

    void onVoiceChange(float maxAmplitude);

    void onTimeTick(int elapsedSeconds);

    void onResult(File file);
  }


  public static class StorageUnMountException extends Exception {

    public StorageUnMountException(String message) {
      super(message);
    }
  }
}
