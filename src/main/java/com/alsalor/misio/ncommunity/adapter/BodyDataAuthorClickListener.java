/*
 * Click listener that holds one NCommunityFeaturedAdapter.ViewHolderBody, made through of(), and
 * on each tap passes that holder and the tapped view to the static
 * ViewHolderBody._lambda$bodyData$1.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.view.View;

final class BodyDataAuthorClickListener implements View.OnClickListener {

    private final NCommunityFeaturedAdapter.ViewHolderBody body;

    private BodyDataAuthorClickListener(NCommunityFeaturedAdapter.ViewHolderBody body) {
        this.body =body;
    }

    public static View.OnClickListener of(NCommunityFeaturedAdapter.ViewHolderBody body) {
        return new BodyDataAuthorClickListener(body);
    }

    @Override
    public void onClick(View view) {
        NCommunityFeaturedAdapter.ViewHolderBody._lambda$bodyData$1(body, view);
    }

}
