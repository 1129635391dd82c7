/*
 * Click listener that stores one view holder and one adopt item when built and, on every click,
 * passes both plus the clicked view to MonsterAdoptAdapter.ViewHolder.onMoreClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;

final class AdoptChatClickListener implements View.OnClickListener {

    private final MonsterAdoptAdapter.ViewHolder holder;
    private final PersonalProfileViewModel.MonsterAdopt2 item;

    private AdoptChatClickListener(MonsterAdoptAdapter.ViewHolder holder, PersonalProfileViewModel.MonsterAdopt2 item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * The only way to build the listener, since the constructor is private; holder and item stay
     * fixed for its lifetime.
     */
    public static View.OnClickListener create(MonsterAdoptAdapter.ViewHolder holder, PersonalProfileViewModel.MonsterAdopt2 item) {
        return new AdoptChatClickListener(holder, item);
    }

    @Override
    public void onClick(View view) {
        MonsterAdoptAdapter.ViewHolder.onMoreClick(holder, item, view);
    }
}
