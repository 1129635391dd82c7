/*
 * Holds skin configuration for a monster: HTML content, a product id, an image list, the skin
 * version, id and name, and a has_skin flag. SkinInfoBean carries the popup, card, button and
 * purchase-page details. Neither class is Serializable.
 */
package com.alsalor.misio.model;

import java.util.List;

/**
 * 怪兽皮肤数据
 */

public class MonsterConfigModel {

    /**
     * HTML内容
     */
    public String html_body;

    /**
     * 皮肤信息
     */
    public SkinInfoBean skin_info;

    /**
     * 什么兽
     */
    public String monster;

    /**
     * 商品id，是服务器定义好的商品ID
     */
    public String monster_product_id;

    /**
     * 怪兽画片图册
     */
    public List<String> monster_imgs;

    /**
     * 皮肤版本
     */
    public int skin_version;

    /**
     * 创建时间
     */
    public int created_at;

    /**
     * 更新时间
     */
    public int updated_at;

    /**
     * 皮肤id
     */
    public int skin_id;

    /**
     * 皮肤名字
     */
    public String skin_name;

    /**
     * 是否有皮肤
     */
    public boolean has_skin;

    /**
     * Repeats skin_name from the outer class and adds its own id alongside the outer skin_id.
     */
    public static class SkinInfoBean {

        /**
         * 皮肤弹窗
         */
        public String skin_url;

        /**
         * 获取更多形象按钮
         */
        public String button_text;

        /**
         * end_time and start_time are long, unlike the int created_at and updated_at on the outer
         * class.
         */
        public long end_time;
        public int id;

        /**
         * 卡片截图
         */
        public String skin_thumb;

        /**
         * 卡片文字
         */
        public String card_text;

        /**
         * 商品标识符
         */
        public String skin;

        /**
         * 获取更多形象点击跳转页面
         */
        public String buy_url;

        /**
         * 文字描述
         */
        public String description;

        /**
         * 皮肤标题
         */
        public String skin_name;

        public long start_time;
    }
}
