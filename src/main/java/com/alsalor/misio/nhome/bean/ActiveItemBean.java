/*
 * Holds the data for one activity item and turns it into values for display: drawable ids for the
 * collect state, the author badge and the monster icon, decoded wave bytes, one reply line, and
 * localized play, favourite and duration strings. The public fields and the PlayUser and ReplyUser
 * lists are filled from outside. Every getter only reads them, so the getters can be called in any
 * order.
 */
package com.alsalor.misio.nhome.bean;

import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;

import com.alsalor.misio.R;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 捏捏活动的拥有的数据
 */
public class ActiveItemBean {
    /**
     * "pid":"1",// 这个是无用的
     * "play_total_count":"1",//播放的次数
     * "play_total_fav_count":"0",// 收藏的次数
     * "is_visible":"1",
     * "play_time":"",
     * "updatetime":"1479880634", // 更新时间
     * "create_at":"1480070607", // 创建时间
     * "is_hot":"0",
     * "monster":"蓬",
     * "wave_name":"你的声音2",//相当于fop里面的项目名
     * "wave_id":"2048",//fop中用于生成ID
     * "remark":"",//皮肤类型
     * "wave_dur":"2",//波形时长
     * "wave_data":"AsA=",// 波形数据
     * "wave_version":"0",//固定包的版本，普通包无版本信息为0
     * "wave_skinid":"11",// 皮肤ID
     * "update_at":"1480070607", // 更新时间
     * "monster_purchase_url":"/static/monster/yign.html",
     * "is_collected":"0",
     * "comment_more_count":"0",
     * "author_type":"common",
     */
    public int mPlayTotalCount; // 播放的次数

    public int mPlayTotalFavCount; // 收藏的次数

    public boolean mIsVisible; // 是否可见

    public long mUpdatetime; // 更新时间

    public long mCreateAt; // 创建时间

    public boolean mIsHot; // 是否热门

    public int mAuthorUid; // 用户id

    public String mAuthorUname; // 用户名称

    public String mMonster;

    public String mWaveName; // 捏捏名字

    public int mWaveId;

    public int mWaveDur;//语音转化的长度秒

    public String mWaveData; // Base64 编码的波形数据

    public int mWaveVersion;

    public int mWaveSkinId;

    public long mUpdateAt;

    public String mMonsterPurchaseUrl;

    public boolean mIsCollected; // 是否收藏

    public int mCommentMoreCount;

    public int mAuthorType; // 是否是小助手

    public String mAuthorAvatar; // 用户头像

    // 播放人
    public List<PlayUser> mPlayUsers = new ArrayList<>();

    // 回复的人
    public List<ReplyUser> mReplyUsers = new ArrayList<>();

    /**
     * @return 官方用户的标识图片
     */
    @DrawableRes
    public int getAuthorTypeIvResId() {
        // The same official badge drawable is returned whatever mAuthorType holds.
        return R.drawable.sis_common_card_official;
    }

    /**
     * @param type 如果是common类型就是普通用户，否则就是小助手
     * @return 普通用户为0，否则为1
     */
    public static int getAuthorType(String type) {
        // Only the exact string common gives 0. Any other value gives 1, including null, because
        // equals on the literal treats null as unequal.
        return "common".equals(type) ? 0 : 1;
    }

    /**
     * @return 得到是否是收藏，说的明白一点就是取得点赞的信息
     */
    @DrawableRes
    public int getCollectIvResId() {
        // The pressed icon is used when the item is collected and the normal icon otherwise.
        return mIsCollected ? R.drawable.sis_common_collect_icon_pressed : R.drawable.sis_common_collect_icon_normal;
    }

    /**
     * @return 返回解码后的从服务器端返回的语音2进制文件
     */
    public byte[] getWaveData() {
        // A null or empty string gives a zero-length array and never reaches the decoder. Other
        // text is decoded with the default flags, and Android's Base64.decode throws
        // IllegalArgumentException on malformed input.
        return TextUtils.isEmpty(mWaveData) ? new byte[0] : Base64.decode(mWaveData, Base64.DEFAULT);
    }

    /**
     * @return 得到基底的monster图片的资源id
     */
    @DrawableRes
    public int getMonsterIconCorner() {
        return MonsterIcons.getIconRes(mMonster);
    }

    /**
     * @param position 需要得到的评论的位置
     * @return 得到的评论加用户名字的期待结果， 如果出现错误返回的则是空
     */
    public SpannableString getComment(int position) {
        // 得到需要拼接的文字
        SpannableString spannableString;
        // 判空操作
        if (mReplyUsers == null || mReplyUsers.isEmpty() || position >= mReplyUsers.size()) {
            // An empty or null reply list, or a position at or past the end, gives an empty span
            // instead of an exception.
            spannableString = new SpannableString("");
        } else {
            // 拼接需要的内容
            String extra = mReplyUsers.get(position).mReplyUname;
            if (TextUtils.isEmpty(extra)) {
                // A missing name becomes empty, so the line starts with the separator: a null name
                // with the content ok gives ：ok. A null reply content is appended as the text
                // null, because that is how string concatenation renders null.
                extra = "";
            }
            String content = extra + "：";
            // 得到回复的内容
            content += mReplyUsers.get(position).mReplyContent;
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    /**
     * @return 得到播放总数
     */
    public String getPlayCountStr() {
        // The raw play count passes through formatCountLocalized before it is put into the
        // template string.
        return StringUtils.getFormattedString(R.string.strid_play_play_list_item_play_count,
                                              StringUtils.formatCountLocalized(mPlayTotalCount));
    }

    /**
     * @return 得到喜欢的个数字符串
     */
    public String getFavCountStr() {
        // A count of zero uses a separate string that has no number in it. Any other count is
        // localized and put into the count template.
        return mPlayTotalFavCount == 0 ?
                StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_no)
                : StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_count,
                                                 StringUtils.formatCountLocalized(mPlayTotalFavCount));
    }

    public String getWaveDur() {
        // mWaveDur holds whole seconds, and formatSeconds turns them into the displayed duration
        // text.
        return StringUtils.formatSeconds(mWaveDur);
    }

    /**
     * 播放用户信息
     */
    public static class PlayUser {
        /**
         * Each play user carries only a user id and an avatar string.
         */
        public int mPlayUid;
        public String mPlayUavatar;
    }

    /**
     * 回复用户信息
     */
    public static class ReplyUser {
        /**
         * replyid 回复id
         * reply_uid 回复用户id
         * reply_uname       回复用户昵称
         * topic_id      评论对象id
         * reply_content      回复内容
         */
        public int mReplyid;
        public int mReplyUid;
        public String mReplyUname;
        public int mTopicId;
        public String mReplyContent;
    }
}
