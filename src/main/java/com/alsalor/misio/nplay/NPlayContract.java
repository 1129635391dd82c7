/*
 * Groups the contracts of the play screen: DataCenter for network and local-storage work,
 * IPresenter and IView for the screen's presenter and view, and IStatistics for usage counters.
 * NPlayDataCenter implements DataCenter, and its Rx chains are what drive the CallBack methods.
 * UploadParams carries every field of an upload request into NPlayDataCenter.uploadPlayData.
 */
package com.alsalor.misio.nplay;

import android.os.Bundle;

import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.ActiveUpdataModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.model.v2.NV2UploadPlayDataRsp;

import java.io.File;

import rx.Observable;

public class NPlayContract {
    /**
     * The Observable methods only start their request once something subscribes. The two void
     * methods write to local storage directly when they are called.
     */
    interface DataCenter {
        Observable<BaseMsg<NV2UploadPlayDataRsp>> uploadPlayData(UploadParams params);

        /**
         * NPlayDataCenter sends isFavour as given. PlayActions.favourRecord passes 1 or 0, while
         * uploadWithCallback passes the new record id as type and the parsed upload mode as
         * isFavour.
         */
        Observable<SuccessModel> favourPlayRecord(int type, int isFavour, int duration);

        Observable<BaseMsg<ActiveUpdataModel>> updateActiveRecord(int recordId);

        void increateLocalSelfFavCount();

        /**
         * recordId selects the stored record, and fromActives picks which local store is updated.
         */
        void updateLocalUserFav(BaseMsg<ActiveUpdataModel> data, boolean fromActives, int recordId);


        /**
         * Plain holder of upload fields. NPlayDataCenter.uploadPlayData dereferences file and
         * stats, so those two must be non-null.
         */
        class UploadParams {
            public File file;
            public String recordName;
            public String desc;
            public String length;
            public String extra;
            public String mode;
            public long time;
            public String monster;
            /**
             * The constructor always overwrites this default, even with null.
             */
            public String version = "2";
            public String productId;
            /**
             * Sent as decimal text, so 7 becomes "7".
             */
            public int skinId;
            public NPlayPresenter.PlayRecordAnalysisBean stats;

            public UploadParams(File file, String recordName, String desc, String length, String extra, String mode, long time, String monster, String version, String productId, int skinId, NPlayPresenter.PlayRecordAnalysisBean stats) {
                this.file = file;
                this.recordName = recordName;
                this.desc = desc;
                this.length = length;
                this.extra = extra;
                this.mode = mode;
                this.time = time;
                this.productId = productId;
                this.monster = monster;
                this.version = version;
                this.skinId = skinId;
                this.stats = stats;
            }

        }

        /**
         * In PlayActions.uploadWithCallback, onStart runs on subscribe, and onResult gets the
         * server message on a non-200 status or null on success. onEnd runs when the favour
         * response arrives, and onError gets an empty message plus the throwable.
         */
        interface CallBack<T> {
            void onStart();

            void onEnd();

            void onResult(T t);

            void onError(String msg, Throwable err);
        }
    }

    interface IStatistics {
        void clickUseHardwareCount();

        void newPlayEightGesture(int position, int count);

        void newPlayGameEightDecathlonButton(int count);

        void newPlayGameFinish(int count);

        void newGameGestureUseCount(GestureType type, int count);

        void newPlayGameBack(int now);

        void newlayGameImmersionFinish(int count);

        void uesNewGameDuration(int ducationAll);

        void uesMemoryUIPlayDuration(int playMusicTime);

        void uesActiveUIPlayDuration(int durationAll);

        void useGameJionCount(int channelCount);

        void useGameFavCount(int gripCount);

        void uesFavCount();

        void usePlayHighCount();

        void useReplayOtherWaveLessOneMinuteCount();

        void usePlayHighAverageTime(long durationAll);

        void useNewPlayAverageTime(int maxDuration);

        void useRePlayAverageTime(int rePlayMax);

        void useActivePlayAverageTime(int watchWave);

        void toWaveContainHighCount(int count);

        void clickPlaySaveWaveNameCount();

        void clickPlayUnSaveWaveNameCount();

        /**
         * The four gesture kinds passed to newGameGestureUseCount.
         */
        enum GestureType {
            LPRESS, CIRCLE, LINE, CLICK
        }
    }

    interface IPresenter {

        void onCreate(Bundle savedInstanceState);

        void onCocosEventData(PBTouchEventOuterClass.PBTouchEvent data);

        void setReplayData(byte[] replayData, int frameLen);

        void pause();

        void verbMonster(int monster);

        void pausePlay();

        void saveLocFlagHasPlayed();

        void saveLocFlagFirstHigh();

        void uploadPlayData(String recordName);

        void doRename(String recordNameTemp);

        void changeModeEight(boolean curMode, boolean toHighMode, int cnt);

        void resumePlay();

        void setStopProcessVib();

        boolean isFirstPlay();


        boolean isFirstHigh();

        boolean hasPlayedOneMinute();

        void setSkin(NV2SkinItem skinV2Obj);

        void startReplay();

        void doSj(boolean showShortDialog);

        void destory();

    }

    interface IView {


        void hideEightMode();

        void resumeEightMode();

        boolean isHandGameStart();

        void updateProgress(float progress);

        void updateRecordDur(long duration);

        void renderCoco2d(byte[] channelInfo);

        void showHighTip();

        void hideHighTip();

        void showPlayGuidNext();

        void showRenameWaveDialog();

        void dismissAllDialog();

        void responseRenameDialog(String recordNameTemp);

        void showSJDialog();

        boolean isRenameDialogShowing();

        void quit();

        void showShortTimeDialog();

        void showLoading(boolean b);
    }
}
