/*
 * Captures a presenter and four ints at creation so that a later Rx emission, expected to be a
 * byte array, reaches the presenter's static onWaveDataLoaded together with them.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Rx Action1 that fixes four ints when it is created and passes them, together with each emitted
 * value, to onWaveDataLoaded.
 */
final class ImageDataAction implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;
    private final int fourthValue;

    private ImageDataAction(NPersonalProfileDetailPresenterImpl presenter, int firstValue, int secondValue, int thirdValue, int fourthValue) {
        this.presenter = presenter;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; it returns the raw
     * Action1 type.
     */
    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter, int firstValue, int secondValue, int thirdValue, int fourthValue) {
        return new ImageDataAction(presenter, firstValue, secondValue, thirdValue, fourthValue);
    }

    @Override public void call(Object p1) {
        // A non-null value that is not a byte[] makes this cast throw ClassCastException; null
        // passes through to onWaveDataLoaded.
        NPersonalProfileDetailPresenterImpl.onWaveDataLoaded(presenter, firstValue, secondValue, thirdValue, fourthValue, (byte[]) p1);
    }
}
