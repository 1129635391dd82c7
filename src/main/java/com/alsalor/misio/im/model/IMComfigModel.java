/*
 * Holds two boolean flags, voice_call and remote_control, false until set.
 */
package com.alsalor.misio.im.model;

/**
 * 用户全局配置
 */
public class IMComfigModel {
    public boolean voice_call;
    public boolean remote_control;
}
