/*
 * RxJava Action1 holding one KgeScorePresenter; call casts its argument to SelfKgeScoreBean and
 * forwards both to KgeScorePresenter.showCachedSelfScore. Any other argument type throws
 * ClassCastException before the presenter is reached.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Action1;

final class SelfScoreConsumer implements Action1 {
    private final KgeScorePresenter presenter;

    private SelfScoreConsumer( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action1 create(final KgeScorePresenter presenter) {
        return new SelfScoreConsumer(presenter);
    }
    
    @Override
    public void call(final Object o) {
        KgeScorePresenter.showCachedSelfScore(this.presenter, (SelfKgeScoreBean)o);
    }
}
