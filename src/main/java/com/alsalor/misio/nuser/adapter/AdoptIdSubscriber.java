/*
 * Rx callback bound to one adapter: each emitted value is cast to Long and passed, together with
 * that adapter, to MonsterAdoptAdapter.animateRandomMonster.
 */
package com.alsalor.misio.nuser.adapter;

import rx.functions.Action1;

final class AdoptIdSubscriber implements Action1 {

    private final MonsterAdoptAdapter adapter;

    private AdoptIdSubscriber(MonsterAdoptAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(MonsterAdoptAdapter adapter) {
        return new AdoptIdSubscriber(adapter);
    }

    @Override
    public void call(Object aLong) {
        Long id = (Long) aLong;
        MonsterAdoptAdapter.animateRandomMonster(adapter, id);
    }
}
