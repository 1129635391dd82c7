/*
 * Declares the view–presenter contract for the workout screen: the presenter drives the workout
 * (start, pause, resume, toggle, reset, sound switching) and pushes state into the view through
 * animation, arc-progress, dialog and text calls. View extends BaseView parameterised by this
 * contract's Presenter, tying each view to its presenter type. A separate Statistics interface
 * reports exercise counts and durations.
 */
package com.alsalor.misio.nworkout;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;

public interface NWorkoutContract {

    interface View extends BaseView<Presenter> {

        /**
         * 准备阶段
         */
        int TYPE_STATE_PREPARE = 0;

        /**
         * Together with TYPE_STATE_PREPARE, these are the codes 0, 1 and 2 that setWorkoutState
         * takes as its state argument.
         */
        int TYPE_STATE_FRAP = 1;

        int TYPE_STATE_BREATH = 2;

        void showRemainTimes(int remainTimes);

        void changePlayButton(boolean isPlaying, boolean isFullComplete);

        void startInhaleAnim(boolean with/**是否符合要求**/, int duration);

        void startExpirationAnim(int duration);

        void startTightenAnim(int duration);

        void startEasyAnim(int duration);

        void setWorkoutState(int state, String desc);

        /**
         * 设置Arc动画的progress
         * @param percent 0-100
         */
        void setArcProgress(int percent);

        /**
         *
         * @param idleRemainTimes 当前组剩余的(检测到)呼吸脱离次数
         */
        void startKgeBreathTxtChangeAnim(boolean manyTimesUpNoticedDescFlag, long nextStartTime, long delayToShowViewtime, String idleRemainTimes);

        void startChangeKgeStageAnim();

        void startShowArcMask();

        void hidePlayMask();

        void closeCurrentPage();

        void enableSoundSwitchAnim(boolean isAnimEnable);

        void enableSoundSwitch(boolean isSoundOn);

        void pauseAnim();

        void resumeAnim();

        void showNoneConnectingDialog();

        void showWorkoutIntroDialog();

        void showLoading(boolean isShow);

        void showYdFinishWorkoutDialog();

        void setPress(String press);

        void showRemainTime(String time);

        void updateTemp(float temp);

        void resetUI();
    }

    interface Presenter extends BasePresenter {

        boolean isKgePlaying();

        void startWorkout();

        void pauseWorkout();

        void resumeWorkout();

        void toggleWorkout();

        void switchSoundState(boolean isOpen);

        void vibMonster(int[] a);

        boolean isKgeFullComplete();

        void resetKgeStates();

        void saveKgeIntroDialogHasOpendState();

        void uploadHealthScore();

        void onDestory();

    }

    interface Statistics {

        /**
         * Reporting hooks implemented by StatisticsReporter; there the duration argument is read
         * as seconds and sorted into range labels before it is sent.
         */
        void uesKgeExerciseCount();

        void uesKgeExerciseDuration(int kgeTrainTime);

        void uesKgeAverageDuration(int times);

    }
}
