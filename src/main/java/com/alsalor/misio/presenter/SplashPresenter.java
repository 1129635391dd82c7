/*
 * Manages the splash-screen advertisement in two phases. loadLaunchImage fetches the ad config,
 * downloads the image and stores the details in the background; getAdImgPath later reads those
 * details to decide whether an image can be shown now. The current version lives under
 * KEY_AD_IMAGE_VERSION, and the JSON info lives under KEY_AD_IMAGE_INFO with that version
 * appended.
 */
package com.alsalor.misio.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alsalor.misio.SplashActivity;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.model.LaunchAdInfo;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.io.File;

import rx.schedulers.Schedulers;

public class SplashPresenter extends BaseImagePresenter<SplashActivity> {

    public SplashPresenter(SplashActivity activity){
        super(activity);
    }

    

    public void loadLaunchImage(){
        // The chain is subscribed on the io scheduler, with AdInfoSaver downloading synchronously
        // inside it, so this method returns before any download finishes.
        RetrofitHelper.getServiceApi().getLaunchImage()
			.map(AdImageExtractor.getInstance())
			.map(AdInfoSaver.of(this))
			.subscribeOn(Schedulers.io())
			.subscribe(LogSuccessAction.getInstance(),LogErrorAction.getInstance());
    }
    
    
    
    
    public static final String KEY_AD_IMAGE_VERSION = "SP_KEY_LAUNCH_AD_IMAGE_VER";
    public static final String KEY_AD_IMAGE_INFO = "SP_KEY_LAUNCH_AD_IMAGE_INFO";
    public static final String KEY_AD_RATE = "SP_KEY_LAUNCH_AD_RATE";
    public static final String TAG4 = "SplashPresenter";


    public void saveAdInfo(int ver, LaunchAdInfo info){
        AppLogger.debug(TAG4, "\u2462saving..." + ver + ":" + info);


		// For ver 3 the JSON goes under "SP_KEY_LAUNCH_AD_IMAGE_INFO3", and the version key is
		// then set to 3, which loadAdInfo follows.
		App.getInstance().sp.putString(KEY_AD_IMAGE_INFO + ver, new Gson().toJson(info));
        App.getInstance().sp.putInt(KEY_AD_IMAGE_VERSION, ver);
    }

    public LaunchAdInfo loadAdInfo(){
        int ver = App.getInstance().sp.getInt(KEY_AD_IMAGE_VERSION);

        String adinfoStr = App.getInstance().sp.getString(KEY_AD_IMAGE_INFO + ver);


        // 解析取得的结果
        AppLogger.debug(TAG4, "\u2463reading..." + adinfoStr);
        LaunchAdInfo info = null;
        // Both an empty string and JSON that Gson cannot parse leave info null, so callers see no
        // ad instead of an exception.
        if(!TextUtils.isEmpty(adinfoStr)){
            try {
                info = new Gson().fromJson(adinfoStr, LaunchAdInfo.class);

            } catch (Exception e) {
            }
        }
        return info;
    }


    /**
     * Link of the last ad returned by getAdImgPath; it stays "" until an ad is shown and is not
     * cleared when a later call finds none.
     */
    private String adLink = "";

    /**
     * 根据本地存储的 adInfo 获取可以展示的广告图片, 如果本地已有广告图片则返回其路径,
     * 否则触发下载, 并返回空
     */
    public String getAdImgPath(){
        String adPath = null;

        LaunchAdInfo adInfo = loadAdInfo();


        AppLogger.debug(TAG4, "\u2463getAdImgUrl..." + adInfo);
        if(adInfo != null){
            long now = System.currentTimeMillis()/1000;
            AppLogger.debug(TAG4, "\u2463getAdImgUrl..." + now);
            // Times are compared in epoch seconds. An existing file is used only inside its
            // start–end window, and using it also sets adLink. A missing file is requested again
            // through saveImage while end has not passed, and this call still returns null.
            if(new File(adInfo.path).exists()){
                if(adInfo.start <= now && adInfo.end >= now && new File(adInfo.path).exists()){
                    adLink = adInfo.link;
                    adPath = adInfo.path;
                }
            }else{
                if(adInfo.end >= now){
                    saveImage(adInfo.url, false);
                }
            }
        }
        return adPath;
    }

    public String getAdLink(){
        return adLink;
    }

    
}
