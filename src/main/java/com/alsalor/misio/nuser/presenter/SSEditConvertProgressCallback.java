/*
 * Holds no presenter, so one shared instance serves every conversion. Each progress value from
 * AudioConvertUtils goes unchanged to the static onConvertProgress, which receives nothing that
 * tells conversions apart.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.support.media.AudioConvertUtils;

final class SSEditConvertProgressCallback implements AudioConvertUtils.ConvertCallback {
    private static final SSEditConvertProgressCallback instance = new SSEditConvertProgressCallback();

    private SSEditConvertProgressCallback(){
    }

    public static AudioConvertUtils.ConvertCallback getInstance(){
        return instance;
    }

    @Override
    public void setConvertProgress(int progress) {
        NPersonalProfileSSEditPresenterImpl.onConvertProgress(progress);
    }
}
