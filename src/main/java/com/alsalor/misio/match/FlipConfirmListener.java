/*
 * FlipListener holding a QuickMatchFragment; flipBack passes that fragment and the flipped flag it
 * receives to the static _lambda$show06FlipConfirm$25, so the flag is read fresh on each call.
 */
package com.alsalor.misio.match;

final class FlipConfirmListener implements QuickMatchActivity.FlipListener {
    private final QuickMatchFragment fragment;

    private FlipConfirmListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static QuickMatchActivity.FlipListener create(QuickMatchFragment fragment) {
        return new FlipConfirmListener(fragment);
    }

    @Override
    public void flipBack(boolean flipped) {
        QuickMatchFragment._lambda$show06FlipConfirm$25(this.fragment, flipped);
    }
}
