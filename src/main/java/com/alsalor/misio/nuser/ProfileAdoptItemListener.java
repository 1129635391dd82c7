package com.alsalor.misio.nuser;

import android.view.View;

import com.alsalor.misio.nuser.adapter.MonsterAdoptAdapter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;

/**
 * Passes MonsterAdoptAdapter item clicks to the fragment. The view and the tapped MonsterAdopt2
 * item go unchanged to onAdoptItemClick.
 */
final class ProfileAdoptItemListener implements MonsterAdoptAdapter.ItemListener {
  private final NPersonalProfileFragment fragment;

  private ProfileAdoptItemListener(NPersonalProfileFragment fragment) {
    this.fragment = fragment;
  }

  public static MonsterAdoptAdapter.ItemListener create(NPersonalProfileFragment fragment) {
    return new ProfileAdoptItemListener(fragment);
  }

  @Override
  public void onAdoptItemClick(View view, PersonalProfileViewModel.MonsterAdopt2 item) {
    NPersonalProfileFragment.onAdoptItemClick(fragment, view, item);
  }
}
