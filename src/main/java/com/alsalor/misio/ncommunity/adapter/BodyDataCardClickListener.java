/*
 * Click listener that keeps one NCommunityFeaturedAdapter.ViewHolderBody, created through of(),
 * and forwards each tap, with the tapped view and that holder, to the static
 * ViewHolderBody._lambda$bodyData$0.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.view.View;

final class BodyDataCardClickListener implements View.OnClickListener {

    private final NCommunityFeaturedAdapter.ViewHolderBody body;

    private BodyDataCardClickListener(NCommunityFeaturedAdapter.ViewHolderBody body) {
        this.body =body;
    }

    public static View.OnClickListener of(NCommunityFeaturedAdapter.ViewHolderBody body) {
        return new BodyDataCardClickListener(body);
    }

    @Override
    public void onClick(View view) {
        NCommunityFeaturedAdapter.ViewHolderBody._lambda$bodyData$0(body, view);
    }

}
