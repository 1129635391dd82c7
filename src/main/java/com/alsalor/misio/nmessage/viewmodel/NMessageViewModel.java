/*
 * Converts server message models into list-ready items for three feeds: system notices,
 * interaction events and chat entries. The static fromModel and fromChartModel factories read a
 * model's type string, parse JSON extras with Gson or pull topic and reply ids out of content
 * URLs. They return a typed item, or null when the type is unknown or the payload is missing. The
 * holder's getters then drop those null entries before handing the lists out, and integer type
 * constants on each item class tell callers which fields are filled.
 */
package com.alsalor.misio.nmessage.viewmodel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alsalor.misio.R;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.PlaceNameUtils;
import com.alsalor.misio.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息列表
 */
public class NMessageViewModel {
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_INTERACT = "interact";
    public static final String TYPE_ACCOST = "accost";

    /**
     * Public, so callers can add the null results of the fromModel factories directly; the getters
     * below remove them.
     */
    public List<SysMessageItem> sysMessages = new ArrayList<>();
    public List<InteractMessage> interactMessages = new ArrayList<>();
    public List<ChartMessageItem> chartMessages = new ArrayList<>();

    public List<SysMessageItem> getSysMessages() {
        // removeAll with a one-element null list deletes every null entry in place, so the caller
        // gets this same mutated list and not a copy; for example [a, null, b, null] becomes [a,
        // b].
        sysMessages.removeAll(Collections.singletonList(null));
        return sysMessages;
    }

    public List<InteractMessage> getInteractMessages() {
        interactMessages.removeAll(Collections.singletonList(null));
        return interactMessages;
    }

    public List<ChartMessageItem> getChartMessages() {
        chartMessages.removeAll(Collections.singletonList(null));
        return chartMessages;
    }

    /**
     * 从url中解析出话题id
     *
     * @param url
     * @return 话题id
     */
    public static int parseTopicId(String url) {
        // Stays 0 when url is null or empty or has no /topics/<digits> segment, so 0 means no
        // topic id.
        int id = 0;
        if (!TextUtils.isEmpty(url)) {
            // find takes the first match anywhere in the string, so .../topics/42/reply/7/ gives
            // 42. The pattern is compiled again on every call.
            Pattern p = Pattern.compile("/topics/(\\d+)");
            Matcher m = p.matcher(url);
            if (m.find()) {
                id = ParseUtils.parseInt(m.group(1));
            }
        }
        return id;
    }

    /**
     * 从评论论的链接中解析出话题id跟回复id
     *
     * @param url
     * @return [话题id, 回复id]
     */
    public static String[] parseTopicReplyIds(String url) {
        // Null means no match, so callers must check for it before indexing.
        String[] ids = null;

        if (!TextUtils.isEmpty(url)) {
            // Both ids must be digits, and the reply id must be followed by a slash:
            // topics/12/reply/34/ gives ["12", "34"], while topics/12/reply/34 with no trailing
            // slash gives null. The ids are returned as strings and are not parsed.
            Pattern p = Pattern.compile("topics/(\\d+)/reply/(\\d+)/");
            Matcher m = p.matcher(url);
            if (m.find()) {
                ids = new String[]{m.group(1), m.group(2)};
            }
        }

        return ids;
    }

    /**
     * Marker interface with no methods, implemented by SysMessageItem, ContentMessageItem and
     * ChartMessageItem.
     */
    public interface MessageItem {
    }

    public static abstract class SysMessageItem implements MessageItem {
        /**
         * Values for type. ContentMessageItem carries TYPE_TOPIC_COVER or TYPE_ACTIVITY,
         * TextMessageItem carries TYPE_ADMIN_NOTICE or TYPE_BAN, and AccostMessageItem carries
         * TYPE_USER.
         */
        public static final int TYPE_ADMIN_NOTICE = 1;
        public static final int TYPE_BAN = 2;
        public static final int TYPE_TOPIC_COVER = 3;
        public static final int TYPE_USER = 4;
        public static final int TYPE_ACTIVITY = 5;
        public static final int TYPE_UNUSED = 6;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public int type = 0;
        /**
         * Boxed so it can hold null, in which case getTimeText returns an empty string instead of
         * unboxing.
         */
        public Long time = 0L;
        public boolean read = false;

        public String getTimeText() {
            return time == null ? "" : StringUtils.formatTimestamp(time.longValue());
        }

        public int getType() {
            return type;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * 由 Model 解析出 ViewModel
         *
         * @param model Model
         * @return ViewModel
         */
        public static SysMessageItem fromModel(NV2MessageModel model) {
            // A null model, an unknown type string and an extra whose JSON parses to null each
            // give null, which the list getters later drop. A null type string throws
            // NullPointerException in the string switch.
            if (model == null) {
                return null;
            }
            switch (model.getType()) {
                // Admin deletion notices, report results and recommended-play notices all become
                // unread text items with TYPE_ADMIN_NOTICE.
                case "topic_deleted_by_admin":
                    return createText(TYPE_ADMIN_NOTICE, model.getMsg(), model.getCreated_at());
                case "reply_deleted_by_admin":
                    return createText(TYPE_ADMIN_NOTICE, model.getMsg(), model.getCreated_at());
                case "comment_deleted_by_admin":
                    return createText(TYPE_ADMIN_NOTICE, model.getMsg(), model.getCreated_at());
                // Ban and unban both map to TYPE_BAN, so only the text tells them apart.
                case "banned_by_admin":
                    return createText(TYPE_BAN, model.getMsg(), model.getCreated_at());
                case "unbanned_by_admin":
                    return createText(TYPE_BAN, model.getMsg(), model.getCreated_at());
                case "followed_by_user":
                    // extra carries the follower profile as JSON. If Gson yields null, for example
                    // for a null extra, the case breaks and reaches the final return null.
                    NV2MessageModel.ExtUserInfo info = new Gson().fromJson(model.getExtra(), NV2MessageModel.ExtUserInfo.class);
                    if (info != null) {
                        return createUser(info, model.getMsg(), model.getCreated_at());
                    }
                    break;
                case "report_processed":
                    return createText(TYPE_ADMIN_NOTICE, model.getMsg(), model.getCreated_at());
                case "topic_be_chosen_cover":
                    // Thumb and title come from the extra JSON; the topic id comes from the model
                    // itself.
                    NV2MessageModel.ExtThumbTxt topicCoverInfo = new Gson().fromJson(model.getExtra(), NV2MessageModel.ExtThumbTxt.class);
                    if (topicCoverInfo != null) {
                        return createTopicCover(TYPE_TOPIC_COVER, model.getContent_id(), topicCoverInfo.thumb, model.getMsg(), topicCoverInfo.title, model.getCreated_at());
                    }
                    break;
                // Recognised, but produces no item; execution reaches the final return null.
                case "selection_popular_topic":
                    break;
                case "selected_recommend_play":
                    return createText(TYPE_ADMIN_NOTICE, model.getMsg(), model.getCreated_at());
                case "activities":
                    // Both branches below keep TYPE_ACTIVITY, so a consumer has to check
                    // contentUrl to tell a URL activity from one that opens a topic by contentId.
                    NV2MessageModel.ExtThumbTxt activityInfo = new Gson().fromJson(model.getExtra(), NV2MessageModel.ExtThumbTxt.class);
                    if (activityInfo != null) {
                        //优先使用URL的活动，否则进入topic
                        if (!TextUtils.isEmpty(model.getContent_url())) {
                            // The URL branch copies only the URL, thumb and message; the title
                            // from the extra JSON is not set.
                            return createActivity(TYPE_ACTIVITY, model.getContent_url(), activityInfo.thumb, model.getMsg(), model.getCreated_at());
                        } else {
                            //使用图文链接
                            return createTopicCover(TYPE_ACTIVITY, model.getContent_id(), activityInfo.thumb, model.getMsg(), activityInfo.title, model.getCreated_at());
                        }
                    }
            }
            // Reached by unknown types, by selection_popular_topic, and after any break above.
            return null;
        }

        /**
         * Only text items start unread; the content and user builders below set read to true.
         */
        public static TextMessageItem createText(int type, String txt, long time) {
            TextMessageItem item = new TextMessageItem();
            item.read = false;
            item.type = type;
            item.text = txt;
            item.time = time;
            return item;
        }

        /**
         * Fills contentId and leaves contentUrl null, unlike createActivity.
         */
        public static ContentMessageItem createTopicCover(int type, int topicId, String image, String content, String title, long time) {
            ContentMessageItem item = new ContentMessageItem();
            item.type = type;
            item.contentId = topicId;
            item.msg = content;
            item.thumb = image;
            item.time = time;
            item.read = true;
            item.title = title;
            return item;
        }

        public static ContentMessageItem createActivity(int type, String url, String image, String msg, long time) {
            ContentMessageItem item = new ContentMessageItem();
            item.type = type;
            item.contentUrl = url;
            item.msg = msg;
            item.thumb = image;
            item.time = time;
            item.read = true;
            return item;
        }

        /**
         * info must not be null; fromModel checks this before calling.
         */
        public static AccostMessageItem createUser(@NonNull NV2MessageModel.ExtUserInfo info, String msg, long time) {
            AccostMessageItem item = new AccostMessageItem();
            item.type = TYPE_USER;
            item.userId = info.id;
            item.msg = msg;
            item.avatar = info.avatar;
            item.nickname = info.nickname;
            item.sexuality = info.sexuality;
            item.time = time;
            item.birthday = StringUtils.getAge(info.birthday);
            // The address code becomes a city name, with an empty string passed as the fallback.
            item.address = PlaceNameUtils.getCityNameOrDefault(info.address_code, "");
            item.age = StringUtils.getZodiac(info.birthday);
            item.read = true;
            return item;
        }
    }

    /**
     * System item that points at content, either by contentId for topic covers and topic-based
     * activities or by contentUrl for URL activities.
     */
    public static class ContentMessageItem extends SysMessageItem implements MessageItem {
        public String contentUrl;

        public String msg;
        public int contentId;
        public String thumb;
        public String title;

        public String getThumb() {
            return thumb;
        }

        public String getMsg() {
            return msg;
        }

        public int getContentId() {
            return contentId;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TextMessageItem extends SysMessageItem {
        public String text;

        public String getText() {
            return text;
        }
    }

    public static class AccostMessageItem extends SysMessageItem {
        public int userId;
        public String nickname;
        public String avatar;
        public String sexuality;
        public String msg;
        public String birthday;
        public String address;
        public String age;

        public int getUserId() {
            return userId;
        }

        public String getMsg() {
            return msg;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSexuality() {
            return sexuality;
        }

        public String getBirthday() {
            // Appends the string resource strid_sidebar_message_year to the stored value on every
            // call.
            return birthday + StringUtils.getFormattedString(R.string.strid_sidebar_message_year);
        }

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
        }
    }

    public static class InteractMessage {

        /**
         * Public type codes. fromModel reaches them through an internal code from 0 to 5, so the
         * numbers differ: a reply to a topic is internal 0 but TYPE_REPLY_TOPIC 3.
         */
        public static final int TYPE_PLAY = 1;
        public static final int TYPE_VOTE_TOPIC = 2;
        public static final int TYPE_REPLY_TOPIC = 3;
        public static final int TYPE_COMMENT_REPLY = 4;
        public static final int TYPE_COMMENT_COMMENT = 5;
        public static final int TYPE_VOTE_REPLY = 6;
        public int type = 0;

        public boolean accessible;
        /**
         * Boxed; getCreatedAtText returns an empty string when it is null.
         */
        public Long createdAt = 0L;
        public String senderAvatar;
        public String senderName;
        public int senderId;
        public String msg;
        public int topicId;
        public int replyId;
        public int commentId;
        public int contentId;
        public String contentUrl;
        public String content;

        public String getCreatedAtText() {
            return createdAt == null ? "" : StringUtils.formatTimestamp(createdAt.intValue());
        }

        public int getType() {
            return type;
        }

        public boolean isAccessible() {
            return accessible;
        }

        public int getSenderId() {
            return senderId;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getMsg() {
            return msg;
        }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public static InteractMessage fromModel(NV2MessageModel model) {
            if (model == null) {
                return null;
            }
            // The first pass turns the server type string into an internal code from 0 to 5.
            // Unsupported types return null before any field is read.
            int type;
            switch (model.getType()) {
                case "new_reply_about_topic":
                    type = 0;
                    break;
                case "new_comment_about_reply":
                    type = 1;
                    break;
                case "new_comment_about_comment":
                    type = 2;
                    break;
                case "record_play_by_user":
                    type = 3;
                    break;
                case "voteup_topic":
                    type = 4;
                    break;
                case "voteup_reply":
                    type = 5;
                    break;
                default:
                    return null;
            }

            InteractMessage item = new InteractMessage();
            // Only the exact value 1 counts as accessible; any other value, such as 0 or 2, leaves
            // the flag false.
            item.accessible = model.getIs_accessible() == 1;
            item.createdAt = (long) model.getCreated_at();
            item.senderId = model.getSender_id();
            item.senderAvatar = model.getSender_avatar();
            item.senderName = model.getSender_name();

            item.contentUrl = model.getContent_url();
            item.content = model.getContent();
            item.msg = model.getMsg();

            // Tries the topic-and-reply pattern first and then the topic-only one. So
            // .../topics/12/reply/34/ sets topicId 12 and replyId 34, .../topics/12 sets only
            // topicId 12, and an unmatched or empty URL leaves both at 0.
            String[] ids = parseTopicReplyIds(model.getContent_url());
            if (ids == null) {
                int id = NMessageViewModel.parseTopicId(model.getContent_url());
                if (id != 0) {
                    item.topicId = id;
                }
            } else {
                item.topicId = ParseUtils.parseInt(ids[0]);
                item.replyId = ParseUtils.parseInt(ids[1]);
            }
            // The second pass maps the internal code to the public constant; for example
            // voteup_reply gives 5 and then TYPE_VOTE_REPLY 6. Only play records copy contentId
            // from the model.
            switch (type) {
                case 0:
                    item.type = TYPE_REPLY_TOPIC;
                    break;
                case 1:
                    item.type = TYPE_COMMENT_REPLY;
                    break;
                case 2:
                    item.type = TYPE_COMMENT_COMMENT;
                    break;
                case 3:
                    item.type = TYPE_PLAY;
                    item.contentId = model.getContent_id();
                    break;
                case 4:
                    item.type = TYPE_VOTE_TOPIC;
                    break;
                case 5:
                    item.type = TYPE_VOTE_REPLY;
                    break;
            }
            return item;
        }
    }

    /**
     * Subclass of McChartItemModel, so it can be passed wherever that model type is accepted.
     */
    public static class ChartMessageItem extends McChartItemModel implements MessageItem {
        /**
         * Returns null for a null model and otherwise copies eleven named fields one by one into a
         * new instance; any field not listed here keeps its default.
         */
        public static ChartMessageItem fromChartModel(McChartItemModel model) {
            if (model == null) {
                return null;
            }
            ChartMessageItem item = new ChartMessageItem();
            item.id = model.id;
            item.muIdentify = model.muIdentify;
            item.type = model.type;
            item.uid = model.uid;
            item.avatar = model.avatar;
            item.nickName = model.nickName;
            item.gender = model.gender;
            item.content = model.content;
            item.updateAt = model.updateAt;
            item.count = model.count;
            item.viewIndex = model.viewIndex;
            return item;
        }
    }
}
