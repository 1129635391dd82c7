package com.alsalor.support.media;

import java.io.IOException;

/**
 * Records one WAV file at a fixed path through AudioRecorderWrapper (OmRecorder). start() and
 * stop() report failures in the log only, so a missing card or microphone leaves no file.
 */
public class AudioRecorder {

  private final AudioRecorderWrapper wrapper;

  public AudioRecorder(String path) {
    // With an output path set the wrapper never needs a Context.
    wrapper = AudioRecorderWrapper.create(null).setOutputPath(path);
  }

  public void start() {
    try {
      wrapper.startRecording();
    } catch (AudioRecorderWrapper.StorageUnMountException | IOException e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    try {
      wrapper.stopRecording();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
