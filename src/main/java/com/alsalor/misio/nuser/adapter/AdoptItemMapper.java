/*
 * Rx mapping function bound to one adapter: it casts each value to Long and emits whatever
 * MonsterAdoptAdapter.isAlive returns for that adapter and id.
 */
package com.alsalor.misio.nuser.adapter;

import rx.functions.Func1;

final class AdoptItemMapper implements Func1 {

    private final MonsterAdoptAdapter adapter;

    private AdoptItemMapper(MonsterAdoptAdapter adapter) {
        this.adapter = adapter;
    }

    public static Func1 create(MonsterAdoptAdapter adapter) {
        return new AdoptItemMapper(adapter);
    }

    @Override
    public Object call(Object object) {
        Long id = (Long) object;
        return MonsterAdoptAdapter.isAlive(adapter, id);
    }
}
