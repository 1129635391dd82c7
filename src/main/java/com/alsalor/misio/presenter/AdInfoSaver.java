/*
 * Second step of the splash chain: it takes the unwrapped ad model, refreshes the stored rate
 * bookkeeping and downloads the first list entry's Android image synchronously through the
 * presenter. When a file comes back, it hands the presenter a LaunchAdInfo to persist under the
 * parsed version. It returns that image url, or null when the model is null or its list is empty.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.model.LaunchAdImageModel;
import com.alsalor.misio.presenter.model.LaunchAdInfo;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import java.io.File;
import java.util.List;

import rx.functions.Func1;

final class AdInfoSaver implements Func1<LaunchAdImageModel, String> {
	private final SplashPresenter presenter;

	private AdInfoSaver(SplashPresenter presenter) {
		this.presenter = presenter;
	}

	public static Func1 of(SplashPresenter presenter) {
		return new AdInfoSaver(presenter);
	}

	@Override
	public String call(LaunchAdImageModel model) {
		String url = null;
		if(model != null){
			int ver = ParseUtils.parseInt(model.getVersion());
			int localVer = App.getInstance().sp.getInt(SplashPresenter.KEY_AD_IMAGE_VERSION);
			List<LaunchAdImageModel.ListBean> list = model.getList();
			if(list.isEmpty()){
				return url;
			}
			LaunchAdImageModel.ListBean listBean = list.get(0);



			int localRate = App.getInstance().getSp().getInt(SplashPresenter.KEY_AD_RATE);
			int i = listBean.getRate();
			// A changed rate or a changed version writes 1 under the literal key
			// "SP_KEY_SPLASH_RATE" before the new rate is stored under KEY_AD_RATE. For example, a
			// stored rate of 2 against a server rate of 3 triggers this.
			if(localRate != i || ver != localVer){
				AppLogger.debug(SplashPresenter.TAG4, "\u2461resetting...rate...");
				App.getInstance().getSp().putInt("SP_KEY_SPLASH_RATE", 1);
			}

			App.getInstance().sp.putInt(SplashPresenter.KEY_AD_RATE, i);


			if(!list.isEmpty()){
				AppLogger.debug(SplashPresenter.TAG4, "\u2461checking..." + ver + ":" + localVer);
				url = listBean.getAndroid();
				// url is already set at this point, so it is returned even when the download
				// yields no file and nothing is saved.
				File imgSaveFile = presenter.downloadImageSync(url, null);
				if(imgSaveFile != null){
					AppLogger.debug(SplashPresenter.TAG4, "\u2461checking...renameto..." + imgSaveFile.exists());

					LaunchAdInfo launchAdInfo = new LaunchAdInfo();
					launchAdInfo.url = url;
					launchAdInfo.start = listBean.getStart();
					launchAdInfo.end = listBean.getEnd();
					launchAdInfo.path = imgSaveFile.getAbsolutePath();
					launchAdInfo.link = listBean.getLink();
					launchAdInfo.rate = listBean.getRate();
					presenter.saveAdInfo(ver, launchAdInfo);
				}
			}

		}
		return url;
	}
}
