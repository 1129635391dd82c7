package com.alsalor.misio.community.emoji;

/**
 * Told of the emoji keyboard's keys: an emoji to insert, or the delete key.
 */
public interface EmojiItemClickListener {
    void onItemClick(EmojiItem emojiItem);

    void onDeleteClick();
}
