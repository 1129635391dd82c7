/*
 * Maps each String by returning what the static resolveSignaturePath gives for it and for the
 * presenter captured at creation. The input goes to that method unchanged and unchecked.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Func1;

final class SSEditStringMapper implements Func1<String, String> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditStringMapper(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Func1<String, String> create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditStringMapper(presenter);
    }

    @Override
    public String call(String arg1) {
        return NPersonalProfileSSEditPresenterImpl.resolveSignaturePath(presenter, arg1);
    }
}
