/*
 * Supplies one shared Comparator that casts both arguments to NMessageViewModel.SysMessageItem and
 * hands the ordering to NMessageSystemListFragment._lambda$refreshMessageList$4. Arguments of any
 * other type fail the cast with ClassCastException.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

import java.util.Comparator;

final class SysMessageComparator implements Comparator {
    private static final SysMessageComparator INSTANCE = new SysMessageComparator();

    private SysMessageComparator() {
    }

    public static Comparator getComparator() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o, Object o1) {
        return NMessageSystemListFragment._lambda$refreshMessageList$4((NMessageViewModel.SysMessageItem) o, (NMessageViewModel.SysMessageItem) o1);
    }
}
