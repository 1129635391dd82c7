/*
 * Holds one configured image: its name, an int id, an image URL and the image bytes held as a
 * String. toString prints all four, including the full byte string.
 */
package com.alsalor.misio.model;

/**
 * 怪兽形象配置信息
 */

public class MonsterConfigImageModel {

    /**
     * 怪兽名称
     */
    public String monster_name;

    /**
     * 怪兽id
     */
    public int monster_id;

    /**
     * 怪兽图片url
     */
    public String monster_img_url;

    /**
     * 怪兽图片byte
     */
    public String monster_img_byte;

    @Override
    public String toString() {
        return "MonsterConfigImageModel{" +
                "monster_name='" + monster_name + '\'' +
                ", monster_id=" + monster_id +
                ", monster_img_url='" + monster_img_url + '\'' +
                ", monster_img_byte='" + monster_img_byte + '\'' +
                '}';
    }
}
