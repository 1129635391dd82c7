/*
 * Adapts EmojiKeyboardFragment.OnItemClickListener to TopicEditActivity: each item click passes
 * the bound activity and the tapped position, as reported by the fragment, to the static
 * hideBubbleOnWaveStep.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.emoji.EmojiKeyboardFragment;

final class TopicEditEmojiClickListener implements EmojiKeyboardFragment.OnItemClickListener {
  private final TopicEditActivity activity;

  private TopicEditEmojiClickListener(TopicEditActivity activity) {
    this.activity = activity;
  }

  public static EmojiKeyboardFragment.OnItemClickListener create(TopicEditActivity activity) {
    return new TopicEditEmojiClickListener(activity);
  }

  @Override
  public void onItemClick(int position) {
    TopicEditActivity.hideBubbleOnWaveStep(activity, position);
  }
}
