/*
 * Final onNext of the upload chain, run once the favour request for the new record returns. It
 * tells the callback the work has ended. It then bumps the local favourite count when the response
 * status equals RetrofitHelper.SUCCESS_CODE_INT and the upload mode is "1".
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.net.RetrofitHelper;

import rx.functions.Action1;

final class UploadResultAction implements Action1 {

    private final NPlayContract.DataCenter.CallBack callBack;

    private final NPlayContract.DataCenter.UploadParams uploadParams;

    private final NPlayDataCenter dataCenter;

    private UploadResultAction(NPlayContract.DataCenter.CallBack callBack, NPlayContract.DataCenter.UploadParams uploadParams, NPlayDataCenter dataCenter) {
        this.callBack = callBack;
        this.uploadParams = uploadParams;
        this.dataCenter = dataCenter;
    }

    public static rx.functions.Action1 create(NPlayContract.DataCenter.CallBack callBack, NPlayContract.DataCenter.UploadParams uploadParams,
                                              NPlayDataCenter dataCenter) {
        return new UploadResultAction(callBack, uploadParams, dataCenter);
    }

    @Override
    public void call(Object o) {
        SuccessModel successModel = (SuccessModel) o;
        // onEnd is only called here, so an upload whose chain completes empty or fails never
        // reaches it.
        if (callBack != null) {
            callBack.onEnd();
        }
        // mode is compared as text: "1" matches, but "01" or " 1" do not.
        if (successModel != null && successModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT
                && "1".equals(uploadParams.mode)) {
            dataCenter.increateLocalSelfFavCount();
        }
    }
}
