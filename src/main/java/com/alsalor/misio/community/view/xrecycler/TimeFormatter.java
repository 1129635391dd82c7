package com.alsalor.misio.community.view.xrecycler;

import com.alsalor.misio.util.StringUtils;

/**
 * Time of a post from its Unix seconds, as the lists show it: "just now", "5 minutes ago" or
 * "3 hours ago" within a day, else the date and clock time, e.g. "03-05 14:22".
 */
public class TimeFormatter {

    public static String formatTime(long time) {
        String date = StringUtils.formatDateRelative(time);
        String clock = StringUtils.formatTimeShort(time);
        return date.isEmpty() ? clock : date + " " + clock;
    }
}
