/*
 * Click listener that captures a view holder, two follow flags and an adopt item when built, and
 * on every click forwards them with the clicked view to
 * MonsterAdoptAdapter.ViewHolder.onMonsterClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;

final class AdoptFollowClickListener implements View.OnClickListener {

    private final MonsterAdoptAdapter.ViewHolder holder;
    private final boolean isFollowing;
    private final boolean isFollower;
    private final PersonalProfileViewModel.MonsterAdopt2 item;

    /**
     * The flags are copied at construction, so a later follow change reaches the click only if a
     * new listener is created.
     */
    private AdoptFollowClickListener(MonsterAdoptAdapter.ViewHolder holder, boolean following, boolean follower, PersonalProfileViewModel.MonsterAdopt2 item) {
        this.holder = holder;
        this.isFollowing = following;
        this.isFollower = follower;
        this.item = item;
    }

    public static View.OnClickListener create(MonsterAdoptAdapter.ViewHolder holder, boolean following, boolean follower, PersonalProfileViewModel.MonsterAdopt2 item) {
        return new AdoptFollowClickListener(holder, following, follower, item);
    }

    @Override
    public void onClick(View view) {
        MonsterAdoptAdapter.ViewHolder.onMonsterClick(holder, isFollowing, isFollower, item, view);
    }
}
