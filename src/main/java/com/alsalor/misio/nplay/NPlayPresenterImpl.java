/*
 * Implements the play-page presenter contract without keeping any state or calling anything: the
 * constructor ignores both arguments, every void method returns at once, and isFirstPlay,
 * hasPlayedOneMinute and isFirstHigh each return false.
 */
package com.alsalor.misio.nplay;

import android.os.Bundle;

import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.misio.model.v2.NV2SkinItem;

public class NPlayPresenterImpl implements NPlayContract.IPresenter {

    /**
     * Neither the view nor the activity is stored, so no method here can reach them later.
     */
    public NPlayPresenterImpl(NPlayContract.IView iView, NPlayActivity activity) {

    }

    @Override
    public void setSkin(NV2SkinItem item) {

    }

    @Override
    public boolean isFirstPlay() {
        return false;
    }

    @Override
    public boolean hasPlayedOneMinute() {
        return false;
    }

    @Override
    public void saveLocFlagHasPlayed() {

    }

    @Override
    public void uploadPlayData(String name) {

    }

    @Override
    public void setReplayData(byte[] mRecordInfo, int timeLimit) {

    }
    @Override
    public void startReplay() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void verbMonster(int monsterId) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void onCocosEventData(PBTouchEventOuterClass.PBTouchEvent event) {

    }

    @Override
    public void changeModeEight(boolean isFirst, boolean is8, int status) {

    }

    @Override
    public void setStopProcessVib() {

    }


    @Override
    public void doSj(boolean isFirst) {

    }

    @Override
    public boolean isFirstHigh() {
        return false;
    }

    @Override
    public void saveLocFlagFirstHigh() {

    }

    @Override
    public void doRename(String s) {

    }

}
