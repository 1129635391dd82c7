/*
 * A Func1 bound to one presenter and one index. Each item is cast to UserNameModel and passed with
 * both to NPlayTabPresenter.access$11100, whose return value becomes the mapped item.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Func1;

final class UserNameMapFunc implements Func1 {
    private final NPlayTabPresenter target;
    private final int index;

    private UserNameMapFunc(NPlayTabPresenter kPlayTabPresenter, int index) {
        target = kPlayTabPresenter;
        this.index = index;
    }

    public static Func1 of(NPlayTabPresenter kPlayTabPresenter, int index) {
        return new UserNameMapFunc(kPlayTabPresenter, index);
    }

    @Override
    public Object call(Object obj) {
        return NPlayTabPresenter.access$11100(target, index, (UserNameModel) obj);
    }
}
