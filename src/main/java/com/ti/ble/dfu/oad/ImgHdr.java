/*
 * Mutable image header holding a version, a length, an image type and a four-byte user id, with
 * reset clearing every field in place.
 */
package com.ti.ble.dfu.oad;

import java.util.Arrays;

public class ImgHdr {
    /**
     * 定义镜像头结构
     */
    public short ver;
    public short len;

    public Character imgType;
    public byte[] uid = new byte[4]; // User-defined Image Identification Bytes

    /**
     * 重置镜像头
     */
    public void reset() {
        ver = 0;
        len = 0;
        // Because imgType is a boxed Character, null marks an unset type and appears as
        // imgType=null in toString.
        imgType = null;
        Arrays.fill(uid, (byte) 0);
    }

    /**
     * 将字符串形式显示出来
     */
    @Override
    public String toString() {
        return "ImgHdr{" +
                "ver=" + ver +
                ", len=" + len +
                ", imgType=" + imgType +
                ", uid=" + Arrays.toString(uid) +
                '}';
    }
}
