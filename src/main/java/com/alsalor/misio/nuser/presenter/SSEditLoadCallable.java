/*
 * Produces its String by calling the static loadSignatureData with the presenter captured at
 * creation. Any exception that loadSignatureData throws passes straight out of call to whoever
 * runs the Callable.
 */
package com.alsalor.misio.nuser.presenter;

import java.util.concurrent.Callable;

final class SSEditLoadCallable implements Callable<String> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditLoadCallable(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Callable<String> create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditLoadCallable(presenter);
    }

    @Override
    public String call() throws Exception {
        return NPersonalProfileSSEditPresenterImpl.loadSignatureData(presenter);
    }
}
