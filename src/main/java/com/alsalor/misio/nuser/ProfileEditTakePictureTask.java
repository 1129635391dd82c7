/*
 * Runnable holding one NPersonalProfileEditFragment; run calls that fragment's own _takePicture
 * method, on whatever thread executes the task.
 */
package com.alsalor.misio.nuser;

final class ProfileEditTakePictureTask implements Runnable {
  private final NPersonalProfileEditFragment fragment;

  private ProfileEditTakePictureTask(NPersonalProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new task holding the given fragment.
   */
  public static Runnable create(NPersonalProfileEditFragment fragment) {
    return new ProfileEditTakePictureTask(fragment);
  }

  @Override
  public void run() {
    fragment._takePicture();
  }
}
