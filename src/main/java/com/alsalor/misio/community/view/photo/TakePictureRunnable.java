/*
 * Wraps a LocalAlbum in a Runnable whose run calls its _takePicture method; instances are built
 * only through create.
 */
package com.alsalor.misio.community.view.photo;

final class TakePictureRunnable implements Runnable {
  private final LocalAlbum album;

  private TakePictureRunnable(LocalAlbum album) {
    this.album = album;
  }

  public static Runnable create(LocalAlbum album) {
    return new TakePictureRunnable(album);
  }

  @Override
  public void run() {
    album._takePicture();
  }
}
