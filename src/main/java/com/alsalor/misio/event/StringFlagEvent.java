/*
 * Carries text and a flag; label stays null unless assigned directly.
 */
package com.alsalor.misio.event;

public class StringFlagEvent {

    public boolean flag;
    public String text;
    public String label;

    public StringFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
