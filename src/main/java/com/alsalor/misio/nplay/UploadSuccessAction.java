/*
 * First check on the upload response in PlayActions.uploadWithCallback. A non-200 status reports
 * the server message to the callback and throws to end the chain. A 200 deletes the uploaded local
 * file, reports success with null and counts one statistics event, chosen by whether the record
 * name is empty. A null response passes through untouched and then completes empty in the flatMap.
 */
package com.alsalor.misio.nplay;

import android.text.TextUtils;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.exception.PlayDataNameRepeatException;
import com.alsalor.misio.model.v2.NV2UploadPlayDataRsp;
import com.alsalor.misio.util.AppLogger;

import rx.functions.Action1;

final class UploadSuccessAction implements Action1 {

    private final NPlayContract.DataCenter.UploadParams uploadParams;

    private final NPlayContract.DataCenter.CallBack callBack;

    private UploadSuccessAction(NPlayContract.DataCenter.UploadParams uploadParams, NPlayContract.DataCenter.CallBack callBack) {
        this.uploadParams = uploadParams;
        this.callBack = callBack;
    }

    public static rx.functions.Action1 create(NPlayContract.DataCenter.UploadParams uploadParams, NPlayContract.DataCenter.CallBack callBack) {
        return new UploadSuccessAction(uploadParams, callBack);
    }

    @Override
    public void call(Object o) {
        BaseMsg<NV2UploadPlayDataRsp> recordUploadModelBaseMsg = (BaseMsg<NV2UploadPlayDataRsp>) o;
        if (recordUploadModelBaseMsg != null) {
            // a non-200 status aborts the chain by throwing
            if (!"200".equals(recordUploadModelBaseMsg.status)) {
                if (callBack != null) {
                    callBack.onResult(recordUploadModelBaseMsg.message);
                } else {
                    // Without a callback, a plain RuntimeException is thrown instead of
                    // PlayDataNameRepeatException; either way the error reaches UploadErrorAction.
                    throw new RuntimeException("don't care");
                }
                throw new PlayDataNameRepeatException();
            } else {
                AppLogger.debug(NPlayDataCenter.TAG, "uploadPlayData-recordFile-success");
                // The result of delete is ignored, so a failed delete leaves the file on disk.
                if (uploadParams.file != null) {
                    uploadParams.file.delete();
                }

                if (callBack != null) {
                    callBack.onResult(null);
                }
                NPlayContract.IStatistics iStatistics = new NPlayStatisticsImpl();
                // A non-empty recordName counts clickPlayUnSaveWaveNameCount; an empty or null one
                // counts clickPlaySaveWaveNameCount.
                if(!TextUtils.isEmpty(uploadParams.recordName)){
                    iStatistics.clickPlayUnSaveWaveNameCount();
                }else {
                    iStatistics.clickPlaySaveWaveNameCount();
                }
            }
        }

    }
}
