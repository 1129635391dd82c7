/*
 * Holds firmware details as strings: product and hardware ids, a version, three links (url, url_a,
 * url_b) and a message. toString prints all of them.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * 获取固件信息
 */

public class NFirmwareModel implements Serializable {

    /**
     * 产品id
     */
    public String product_id;
    /**
     * 硬件id
     */
    public String hardware_id;
    /**
     * 固件版本
     */
    public String version;
    /**
     * 更新链接
     */
    public String url;
    /**
     * 更新链接A
     */
    public String url_a;
    /**
     * 更新链接B
     */
    public String url_b;
    /**
     * 消息
     */
    public String message;

    @Override
    public String toString() {
        return "NFirmwareModel{" +
                "product_id='" + product_id + '\'' +
                ", hardware_id='" + hardware_id + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", url_a='" + url_a + '\'' +
                ", url_b='" + url_b + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
