/*
 * Click listener made by of() for one NCommunityFeaturedAdapter.ViewHolderBody; on every tap it
 * calls the static ViewHolderBody._lambda$bodyData$3 with the stored holder and the tapped view.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.view.View;

final class BodyDataWaveClickListener implements View.OnClickListener {

    private final NCommunityFeaturedAdapter.ViewHolderBody body;

    private BodyDataWaveClickListener(NCommunityFeaturedAdapter.ViewHolderBody body) {
        this.body =body;
    }

    public static View.OnClickListener of(NCommunityFeaturedAdapter.ViewHolderBody body) {
        return new BodyDataWaveClickListener(body);
    }

    @Override
    public void onClick(View view) {
        NCommunityFeaturedAdapter.ViewHolderBody._lambda$bodyData$3(body, view);
    }

}
