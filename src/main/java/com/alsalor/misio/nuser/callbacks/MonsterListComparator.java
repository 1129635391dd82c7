/*
 * Stateless comparator singleton for MonsterListBean whose ordering comes entirely from
 * PersonalProfileDataCenter.compareItems, so any change to the sort order belongs there.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.MonsterListBean;

import java.util.Comparator;

final class MonsterListComparator implements Comparator<MonsterListBean> {
    private static final MonsterListComparator INSTANCE = new MonsterListComparator();

    public static Comparator<MonsterListBean> instance() {
        return INSTANCE;
    }

    private MonsterListComparator() {
    }

    @Override
    public int compare(MonsterListBean lhs, MonsterListBean rhs) {
        return PersonalProfileDataCenter.compareItems(lhs, rhs);
    }
}
