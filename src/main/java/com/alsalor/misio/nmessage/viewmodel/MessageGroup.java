/*
 * Holds a titled group as two mutable item lists, a main one and an other one, whose elements are
 * MessageGroupItem rows built with chained setters. The getters return the live lists, so callers
 * add or remove rows in place. Each row is tagged with one of the KIND_ constants and compares by
 * value through equals.
 */
package com.alsalor.misio.nmessage.viewmodel;

import com.alsalor.misio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageGroup {

    public String title;
    /**
     * Both lists start empty and are never reassigned, so getItems and getOtherItems never return
     * null.
     */
    private List<MessageGroupItem> items = new ArrayList<>();
    private List<MessageGroupItem> otherItems = new ArrayList<>();

    public List<MessageGroupItem> getItems() {
        return items;
    }

    public List<MessageGroupItem> getOtherItems() {
        return otherItems;
    }

    public static class MessageGroupItem {

        /**
         * Row kinds 0 to 6; the constructor stores any int without checking it against this set.
         */
        public static final int KIND_TITLE = 0;
        public static final int KIND_SWITCH = 1;
        public static final int KIND_ENTRY = 2;
        public static final int KIND_TEXT = 3;
        public static final int KIND_DIVIDER = 4;
        public static final int KIND_FOOTER = 5;
        public static final int KIND_BUTTON = 6;

        public MessageGroupItem(int kind) {
            this.kind = kind;
        }

        /**
         * Same as the constructor, but lets a row be built in one chained expression, for example
         * create(KIND_SWITCH).setTitle(t).setVisible(true).
         */
        public static MessageGroupItem create(int kind) {
            return new MessageGroupItem(kind);
        }

        /**
         * Fields left unset keep Java defaults: 0 for the counts and priority, null for the
         * strings, and false for clickable, visible and sticky, so isVisible reports false unless
         * setVisible(true) is called.
         */
        private int unreadCount;
        private int badgeCount;
        private String title;
        private String subtitle;
        private String extra;
        private String url;
        private String actionText;
        private int priority;
        private boolean clickable;
        private boolean visible;
        private boolean sticky;
        private int kind;

        /**
         * Each setter returns this so calls can be chained, and none checks its argument.
         */
        public MessageGroupItem setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }

        public MessageGroupItem setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }
        
        public MessageGroupItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageGroupItem setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public MessageGroupItem setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public MessageGroupItem setUrl(String url) {
            this.url = url;
            return this;
        }

        public MessageGroupItem setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public MessageGroupItem setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public MessageGroupItem setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public MessageGroupItem setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public MessageGroupItem setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        public int getKind() {
            return kind;
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        public String getTitle() {
            return title;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getExtra() {
            return extra;
        }

        public String getUrl() {
            return url;
        }

        public String getActionText() {
            return actionText;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isClickable() {
            return clickable;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isSticky() {
            return sticky;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares kind, both counts, priority, the three flags and the strings subtitle,
            // extra, url and actionText, the strings through StringUtils.equalsNullSafe. Title is
            // not compared, so two rows that differ only in title are equal.
            if (obj instanceof MessageGroupItem) {
                MessageGroupItem that = (MessageGroupItem) obj;
                return this.kind == that.kind &&
                       this.unreadCount == that.unreadCount &&
                       this.badgeCount == that.badgeCount &&
                       StringUtils.equalsNullSafe(this.subtitle, that.subtitle) &&
                       StringUtils.equalsNullSafe(this.extra, that.extra) &&
                       StringUtils.equalsNullSafe(this.url, that.url) &&
                       StringUtils.equalsNullSafe(this.actionText, that.actionText) &&
                       this.priority == that.priority &&
                       this.clickable == that.clickable &&
                       this.visible == that.visible &&
                       this.sticky == that.sticky;
            }
            // Reached only when obj is not a MessageGroupItem, null included; Object identity then
            // always gives false.
            return super.equals(obj);
        }
    }
}
