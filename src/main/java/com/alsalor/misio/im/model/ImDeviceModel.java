/*
 * Serializable holder of four int fields; nothing here fills them, and toString prints each as
 * name=value.
 */
package com.alsalor.misio.im.model;

import java.io.Serializable;

/**
 * 连屏时，双方空闲状态
 */
public class ImDeviceModel implements Serializable {
  public int earpiece;//听筒模式
  public int mic;//麦克风
  public int mUserId;
  public int hUserId;  //用户id

  @Override
  public String toString() {
    // Example output: ImDeviceModel{earpiece=1, mic=0, mUserId=5, hUserId=7}.
    return "ImDeviceModel{" +
        "earpiece=" + earpiece +
        ", mic=" + mic +
        ", mUserId=" + mUserId +
        ", hUserId=" + hUserId +
        '}';
  }
}
