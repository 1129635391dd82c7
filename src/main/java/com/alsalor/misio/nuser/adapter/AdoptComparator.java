/*
 * Stateless comparator kept as one shared instance; it casts both arguments to MonsterAdopt2 and
 * leaves the ordering to MonsterAdoptAdapter.compareAdopts.
 */
package com.alsalor.misio.nuser.adapter;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;

import java.util.Comparator;

final class AdoptComparator implements Comparator {

    private static final AdoptComparator INSTANCE = new AdoptComparator();

    private AdoptComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any element that is not a MonsterAdopt2 makes this cast throw ClassCastException.
        return MonsterAdoptAdapter.compareAdopts((PersonalProfileViewModel.MonsterAdopt2) lhs, (PersonalProfileViewModel.MonsterAdopt2) rhs);
    }
}
