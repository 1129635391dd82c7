/*
 * Action1 holding the MenuFragment given to create; each call casts the emitted value to BaseMsg
 * and passes fragment and value to MenuFragment._lambda$calendarShowMore$0, throwing
 * ClassCastException for any other type.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MenuFragmentCalendarShowMoreSuccessAction implements Action1 {
    private final  MenuFragment fragment;

    private MenuFragmentCalendarShowMoreSuccessAction(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MenuFragment fragment) {
        return new MenuFragmentCalendarShowMoreSuccessAction(fragment);
    }

    @Override public void call(Object value) {
         MenuFragment._lambda$calendarShowMore$0(this.fragment, (BaseMsg) value);
    }
}
