/*
 * Adds the detail screen's photos, tags, location and a feed of mixed items to the base profile
 * model. The photo getters derive display lists from photoUrls, and ImgUrl identifies a photo by
 * id alone. The two Dy classes copy a topic model or an active bean into a subclass marked
 * DynamicInfo, so both kinds can sit in dynamicInfos.
 */
package com.alsalor.misio.nuser.viewmodel;

import android.text.TextUtils;

import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.PlaceNameUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalProfileDetailViewModel extends PersonalProfileViewModel {
    /**
     * Photo entries in display order. getPhotoUrls returns this list itself, so callers that
     * reorder the result change the model.
     */
    public List<ImgUrl> photoUrls = new ArrayList<>();

    public List<String> tags = new ArrayList<>();

    public UserNameModel userName;

    public String mainPhotoUrl;
    public String nickName2;
    public String location;

    public List<DynamicInfo> dynamicInfos = new ArrayList<>();

    public List<String> getTags() {
        return tags;
    }

    public List<ImgUrl> getPhotoUrls() {
        return photoUrls;
    }

    /** Falls back to the avatar when there are no photos. */
    public List<ImgUrl> getDisplayPhotoUrls() {
        List<ImgUrl> imgUrls = photoUrls;
        // When the fallback applies, the result is a new one-element list with id 0 and the avatar
        // as both url and extra; otherwise photoUrls itself is returned, not a copy.
        if (MiscUtils.isAllEmpty(photoUrls) && !TextUtils.isEmpty(avatar)) {
            imgUrls = new ArrayList<>();
            imgUrls.add(new ImgUrl(0, avatar, avatar));
        }
        return imgUrls;
    }

    public List<String> getPhotoUrlStrings() {
        // Builds a new list on each call, in photoUrls order; a null url is carried over as null.
        List<String> photoUrlStrings = new ArrayList<>();
        for (ImgUrl photoUrl : photoUrls) {
            photoUrlStrings.add(photoUrl.url);
        }
        return photoUrlStrings;
    }

    public String getLocationText() {
        // With no userName, the city argument is the empty string.
        return PlaceNameUtils.getLocalizedCityName(location,
                this.userName != null ? this.userName.getCity(): "");
    }

    public List<DynamicInfo> getDynamicInfos() {
        return dynamicInfos;
    }

    /**
     * A single photo entry: url is the address that the photo views load, and id is the entry's
     * identity.
     */
    public static class ImgUrl {
        public int id;
        public String url, extra;

        public ImgUrl(int id, String url, String extra) {
            this.id = id;
            this.url = url;
            this.extra = extra;
        }

        @Override public boolean equals(Object obj) {
            if (obj instanceof ImgUrl) {
                ImgUrl mine = (ImgUrl) obj;
                // Two entries are equal when their ids match, whatever their url and extra, so
                // indexOf and remove(Object) on a list of them match by id. Any other object type
                // falls back to identity.
                return mine.id == id;
            }

            return super.equals(obj);
        }

        @Override public String toString() {
            // Prints only the id, wrapped in quotes.
            return "ImgUrl{" +
                    "id=\'" + id + '\'' +
                    '}';
        }
    }

    /**
     * A marker with no members that lets topics and active items share one list.
     */
    public interface DynamicInfo {}

    public static class DyTopicBean extends TopicListModel implements DynamicInfo {

        public static DyTopicBean fromTopcListMode(TopicListModel model) {
            // A null model yields null rather than an empty bean. Fields are assigned one by one,
            // so object fields such as user are shared with the source, not cloned.
            if (model == null) {
                return null;
            }
            DyTopicBean tp = new DyTopicBean();
            tp.id = model.id;
            tp.title = model.title;
            tp.description = model.description;
            tp.content = model.content;
            tp.topic_type = model.topic_type;
            tp.favours = model.favours;
            tp.dislikes = model.dislikes;
            tp.is_excellent = model.is_excellent;
            tp.is_blocked = model.is_blocked;
            tp.reply_count = model.reply_count;
            tp.view_count = model.view_count;
            tp.favorite_count = model.favorite_count;
            tp.last_reply_user_id = model.last_reply_user_id;
            tp.last_reply_user_name = model.last_reply_user_name;
            tp.last_reply_content = model.last_reply_content;
            tp.last_reply_user_avatar = model.last_reply_user_avatar;
            tp.created_at = model.created_at;
            tp.updated_at = model.updated_at;
            tp.self_favour = model.self_favour;
            tp.self_dislike = model.self_dislike;
            tp.type = model.type;
            tp.topic_id = model.topic_id;
            tp.is_hot = model.is_hot;
            tp.is_top = model.is_top;
            tp.joins_count = model.joins_count;
            tp.is_viewer_collect = model.is_viewer_collect;
            tp.myuid = model.myuid;
            tp.isAnimation = model.isAnimation;
            tp.user = model.user;
            tp.cat_id = model.cat_id;
            tp.cat_name = model.cat_name;
            tp.is_recommend = model.is_recommend;
            tp.play = model.play;
            return tp;
        }

    }

    public static class DyActiveBean extends ActiveItemBean implements DynamicInfo {

        public static DyActiveBean fromActiveItemBean(ActiveItemBean bean) {
            // Follows the same pattern as fromTopcListMode: null yields null, and each field is
            // assigned from the bean, so lists such as mPlayUsers are shared, not cloned.
            if (bean == null) {
                return null;
            }
            DyActiveBean active = new DyActiveBean();
            active.mAuthorUid = bean.mAuthorUid;
            active.mAuthorAvatar = bean.mAuthorAvatar;
            active.mAuthorUname = bean.mAuthorUname;
            active.mWaveDur = bean.mWaveDur;
            active.mIsHot = bean.mIsHot;
            active.mIsCollected = bean.mIsCollected;
            active.mAuthorType = bean.mAuthorType;
            active.mPlayTotalCount = bean.mPlayTotalCount;
            active.mPlayTotalFavCount = bean.mPlayTotalFavCount;
            active.mCommentMoreCount = bean.mCommentMoreCount;
            active.mWaveId = bean.mWaveId;
            active.mWaveName = bean.mWaveName;
            active.mWaveData = bean.mWaveData;
            active.mWaveVersion = bean.mWaveVersion;
            active.mWaveSkinId = bean.mWaveSkinId;
            active.mMonster = bean.mMonster;
            active.mMonsterPurchaseUrl = bean.mMonsterPurchaseUrl;
            active.mIsVisible = bean.mIsVisible;
            active.mUpdatetime = bean.mUpdatetime;
            active.mPlayUsers = bean.mPlayUsers;
            active.mReplyUsers = bean.mReplyUsers;
            active.mUpdatetime = bean.mUpdatetime;
            active.mUpdateAt = bean.mUpdateAt;
            active.mCreateAt = bean.mCreateAt;
            return active;
        }

    }

}
