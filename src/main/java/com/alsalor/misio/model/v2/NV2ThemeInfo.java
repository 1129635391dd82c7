/*
 * A theme name, URL, display name, text and start and end time, kept behind getters and setters,
 * with a toString that prints all six fields.
 */
package com.alsalor.misio.model.v2;

public class NV2ThemeInfo {

    private String theme;
    private String theme_url;
    private String theme_name;
    private String text;
    /**
     * start_time and end_time are ints here, while other models in this package use long for
     * similar timestamps, so values past the int range would not fit.
     */
    private int start_time;
    private int end_time;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme_url() {
        return theme_url;
    }

    public void setTheme_url(String theme_url) {
        this.theme_url = theme_url;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    /**
     * Strings are quoted and the two times are printed as bare numbers, so a null String shows as
     * 'null' in quotes.
     */
    @Override
    public String toString() {
        return "NV2ThemeInfo{" +
                "theme='" + theme + '\'' +
                ", theme_url='" + theme_url + '\'' +
                ", theme_name='" + theme_name + '\'' +
                ", text='" + text + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }
}
