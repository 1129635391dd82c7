package com.alsalor.misio.util;

/**
 * Shared state of the notification and push navigation: where the app should go once the home
 * screen is up. NotifyNavProcess and CommunityPushProcess both read and write the one status.
 */
public class BaseNavProcess {

    /**
     * The target left by the last notification or push; NONE when nothing is pending.
     */
    public static Status status = Status.NONE;

    public enum Status {
        NONE, TO_HOME, TO_CALENDAR, TO_HEALTH, TO_ARTICLE_DETAIL, TO_COMMUNITY_MESSAGE_LIST,
        TO_COMMUNITY_TOPIC, TO_COMMUNITY_COMMENT, TO_COMMUNITY_REPLY, TO_GIFT_SHOP, TO_ActiveActivity;

        private String url;
        private String topicId;
        private String replyId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }
    }
}
