/*
 * Fixed sizes for OAD firmware transfer: the OAD buffer adds 2 bytes to a 16-byte block, giving 18
 * bytes, and the file buffer holds 256 * 1024 bytes.
 */
package com.ti.ble.dfu.oad;

public class Constants {
    /**
     * oad固件更新固件块大小
     */
    public final static int OAD_BLOCK_SIZE = 16;
    /**
     * 定义OAD缓冲区大小
     */
    public final static int OAD_BUFFER_SIZE = 2 + OAD_BLOCK_SIZE;

    /**
     * 定义HAL闪存文字大小
     */
    public final static int HAL_FLASH_WORD_SIZE = 4;

    /**
     * 定义使用HAL闪存长度的寻址
     */
    public final static int FILE_BUFFER_SIZE = 256 * 1024;

    /**
     * 定义镜像头的长度
     */
    public final static int OAD_IMG_HDR_SIZE = 8;
}
