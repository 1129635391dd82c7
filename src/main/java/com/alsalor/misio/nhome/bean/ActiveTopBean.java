/*
 * Carries the data for the top panel: a count and a list of users, each with an id, an avatar and
 * a name. The list starts empty, not null.
 */
package com.alsalor.misio.nhome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 介绍顶部的信息控件的数据信息
 */
public class ActiveTopBean {
    // 顶部的今日拍人的数据
    public int mCurrentBeatCount;
    // 还有还是那个拍我的用户的基本信息头像的数据
    public List<CurrentBeatUserInfo> mCurrentBeatUserInfoList = new ArrayList<>();

    // 顶部拍我的基本信息
    public static class CurrentBeatUserInfo {
        public int mUid;
        public String mAvatar;
        public String mUserName;
    }
}
