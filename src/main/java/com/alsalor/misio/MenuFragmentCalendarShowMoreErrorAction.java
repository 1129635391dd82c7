/*
 * Stateless shared Action1 that casts each value to Throwable and forwards it to
 * MenuFragment._lambda$calendarShowMore$1, holding no fragment reference.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class MenuFragmentCalendarShowMoreErrorAction implements Action1 {
    private static final  MenuFragmentCalendarShowMoreErrorAction INSTANCE = new  MenuFragmentCalendarShowMoreErrorAction();

    private MenuFragmentCalendarShowMoreErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         MenuFragment._lambda$calendarShowMore$1((Throwable) value);
    }
}
