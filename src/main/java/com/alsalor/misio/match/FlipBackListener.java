/*
 * FlipListener implementation holding a QuickMatchFragment; flipBack forwards the flipped flag it
 * receives, together with that fragment, to the static _lambda$null$26.
 */
package com.alsalor.misio.match;

final class FlipBackListener implements QuickMatchActivity.FlipListener {
    private final QuickMatchFragment fragment;

    private FlipBackListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static QuickMatchActivity.FlipListener create(QuickMatchFragment fragment) {
        return new FlipBackListener(fragment);
    }

    @Override
    public void flipBack(boolean flipped) {
        QuickMatchFragment._lambda$null$26(this.fragment, flipped);
    }
}
