/*
 * A stateless RxJava Action1 that forwards each BaseMsg to the static
 * GuideActivity._lambda$userAdoptMonstersTask$5. It holds no activity, so the target sees only the
 * message.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class GuideAdoptMonstersResultAction implements Action1 {
    private static final GuideAdoptMonstersResultAction instance = new GuideAdoptMonstersResultAction();

    private GuideAdoptMonstersResultAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Any argument that is not a BaseMsg fails this cast with ClassCastException.
        GuideActivity._lambda$userAdoptMonstersTask$5((BaseMsg) obj);
    }
}
