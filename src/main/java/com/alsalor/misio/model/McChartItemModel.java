/*
 * Represents one row of the message list: the sender, the message kind, preview text, time, unread
 * count and read state. Two static factories fill an item for a service chat or for an IM
 * conversation. Each factory stamps the item with the current account identifier and resets the
 * read state to the default. The int constants give the values used for type and viewIndex.
 */
package com.alsalor.misio.model;

import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 我的消息列表数据
 */
public class McChartItemModel {
    public static final int TYPE_VIEWINDEX_MC_DEFAULT = 0;  // 默认 不显示提醒小点
    public static final int TYPE_VIEWINDEX_MC_ENTER_LIST = 1; // 进入列表显示
    public static final int TYPE_VIEWINDEX_MC_READED = 2; // 已读取
    public static final int TYPE_MC_GREET = 1; //招呼信息
    public static final int TYPE_MC_SELF_GREET = 2; // 自己主动招呼
    public static final int TYPE_MC_CHART = 3; // 普通文本
    public static final int TYPE_MC_SERVICE = 4; //客服信息

    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    // 消息类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    // 男、女属性
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }
    /**
     * 客服默认ID
     */
    public int id = -1; // 默认值
    /**
     * Holds getUidIdentify()'s value at creation time; for example, uid 42 gives "42:" followed by
     * App.islanguage()'s value.
     */
    public String muIdentify = "";
    public
    @Type int type;

    public int uid;
    public String hxid;
    public String avatar;
    public String nickName;
    public
    @Gender String gender;
    public String content;
    public long updateAt = 0;

    /**
     * 未读数新消息
     */
    public int count = 0;
    /**
     * 已读状态
     */
    public int viewIndex = 0;

    /**
     * 创建新客服信息
     */
    public static McChartItemModel createServiceItem(String hxid, int newCount) {
        McChartItemModel item = new McChartItemModel();
        // The hxid argument goes into content, not the hxid field. uid, avatar, nickName and
        // gender keep their defaults, and updateAt is the current time in milliseconds.
        item.muIdentify = getUidIdentify();
        item.type = TYPE_MC_SERVICE;
        item.content = hxid;
        item.updateAt = System.currentTimeMillis();
        item.count = newCount;
        item.viewIndex = TYPE_VIEWINDEX_MC_DEFAULT;
        return item;
    }

    public static McChartItemModel createIm(@McChartItemModel.Type int type, String hxid, int creatorId, String avatar,
                                            String nickName, String gender, String text, int newCount, long updateAt) {
        McChartItemModel item = new McChartItemModel();
        item.muIdentify = getUidIdentify();
        item.type = type;
        item.uid = creatorId;
        item.hxid = hxid;
        item.avatar = avatar;
        item.nickName = nickName;
        item.gender = gender;
        item.content = text;
        // updateAt is stored as passed; getUpdateAtSec() divides it by 1000, so callers should
        // pass milliseconds.
        item.updateAt = updateAt;
        item.count = newCount;
        item.viewIndex = TYPE_VIEWINDEX_MC_DEFAULT;
        return item;
    }

    /**
     * 获取秒为单位的时间戳
     */
    public long getUpdateAtSec() {
        // Integer division truncates: 1500 ms gives 1 and 999 ms gives 0.
        return updateAt / 1000;
    }

    /**
     * 获取uid的唯一标识
     */
    public static String getUidIdentify() {
        // Joins the account uid and App.islanguage() with a colon. Both are read at call time, so
        // a change of account or language gives a different value.
        return AccountStore.getUid() + ":" + App.islanguage();
    }

    @Override
    public String toString() {
        return "McChartItemModel{" +
                "id=" + id +
                ", muIdentify='" + muIdentify + '\'' +
                ", type=" + type +
                ", uid=" + uid +
                ", hxid='" + hxid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", content='" + content + '\'' +
                ", updateAt=" + updateAt +
                ", count=" + count +
                ", viewIndex=" + viewIndex +
                '}';
    }
}
