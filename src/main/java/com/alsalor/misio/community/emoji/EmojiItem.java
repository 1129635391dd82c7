package com.alsalor.misio.community.emoji;

/**
 * One key of the emoji keyboard; text is what gets inserted into the edited field.
 */
public class EmojiItem {
    public final String text;

    public EmojiItem(String text) {
        this.text = text;
    }
}
