/*
 * Declares the MVP contract for the complete-info screen: Presenter holds sex, address code, image
 * picking and cropping, cached user data and submission, while View exposes the form values and
 * the display updates the presenter can trigger. NCompleteInfoActivity implements View and
 * receives its Presenter through setPresenter.
 */
package com.alsalor.misio.nuser;

import android.content.Intent;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.model.UserNameModel;

import java.util.ArrayList;

public interface NCompleteInfoContract {
    //    BasePresenter
    interface Presenter extends BasePresenter {

        public void openGallery();

        /**
         * The activity calls this before both openGallery and takePicture.
         */
        public void pictureInIt();

        public void takePicture();

        public void requestCodeCropImage(Intent data);

        public void setSexuality(String sexuality);

        String getAddress(String address_code);

        public void setAddressCode(String address_code);

        public ArrayList<CityModel> getCityArray();

        public CityPlaceNameModel getCityPlaceNameModel();

        public void requestCodeGallery(Intent data);

        public void startCropImage();

        public void onCLickAddressEven();

        public UserNameModel getCacheData();// 获取缓存 数据

        public void submitEven();

        /**
         * The activity treats true as ready to submit and false as missing sex or name.
         */
        public boolean submitDispose();

    }

    // BaseView
    interface View extends BaseView<Presenter> {
        public void onClickEven();

        public void setSubmitBg();

        public void showPhotoView(String path);

        /// 设置显示
        public void shouView();

        /// 男的显示
        public void changeStatusBoyView();

        //女的显示
        public void changeStatusGrilView();

        public String getNickname();

        public String getCity();

        /**
         * The activity's version returns the field's hint text when the field is empty.
         */
        public String getBirthday();

    }
}
