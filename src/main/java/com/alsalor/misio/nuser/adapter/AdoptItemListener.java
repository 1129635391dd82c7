/*
 * Default ItemListener for the adopt list, kept as one stateless shared instance; every item click
 * is sent with its view and item to MonsterAdoptAdapter.ViewHolder.onDefaultAdoptClick.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;

final class AdoptItemListener implements MonsterAdoptAdapter.ItemListener {

    private static final AdoptItemListener INSTANCE = new AdoptItemListener();

    private AdoptItemListener() {
    }

    public static MonsterAdoptAdapter.ItemListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAdoptItemClick(View view, PersonalProfileViewModel.MonsterAdopt2 ma) {
        MonsterAdoptAdapter.ViewHolder.onDefaultAdoptClick(view, ma);
    }
}
