/*
 * Turns each location callback from the location SDK into a multi-line debug log. When the result
 * is not a failure, it saves the coordinates and region names through LocationStore. It then stops
 * the location service through App, so each callback ends the session and one started request
 * yields one handled result.
 */
package com.alsalor.misio.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.alsalor.misio.model.LocationModel;

public class AppLocationListener implements BDLocationListener{

    public static final String TAG = "AppLocationListener";
    @Override
    public void onReceiveLocation(BDLocation bdLocation){
        // StringBuffer 是一个线程安全的可变 Unicode 字符序列。
        // 一个字符串缓冲区就像一个 String，但是它可以被修改。
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(bdLocation.getTime());
        sb.append("\nerror code : ");
        sb.append(bdLocation.getLocType());
        sb.append("\nlatitude : ");
        // 纬度
        sb.append(bdLocation.getLatitude());
        sb.append("\nlontitude : ");
        // 经度
        sb.append(bdLocation.getLongitude());
        sb.append("\nradius : ");
        // 定位精准度
        sb.append(bdLocation.getRadius());

        // Branches on getLocType(): GPS results add motion, altitude and address fields, network
        // results add address and carrier fields, and the other known types add only a
        // description; any other type falls through with just the common fields.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation){
            sb.append("\nspeed : ");
            sb.append(bdLocation.getSpeed());
            // 卫星数目
            sb.append("\nsatellite : ");
            sb.append(bdLocation.getSatelliteNumber());
            // 海拔高度
            sb.append("\nheight : ");
            sb.append(bdLocation.getAltitude());
            sb.append("\ndirection : ");
            sb.append(bdLocation.getDirection());
            // 地址信息
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            sb.append("\nprovince : ");
            sb.append(bdLocation.getProvince());
            sb.append("\ncity : ");
            sb.append(bdLocation.getCity());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            sb.append("\nprovince : ");
            sb.append(bdLocation.getProvince());
            sb.append("\ncity : ");
            sb.append(bdLocation.getCity());
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(bdLocation.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");

        } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation){
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");

        } else if (bdLocation.getLocType() == BDLocation.TypeServerError){
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException){
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");

        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException){
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        // Appended after the branch, so every result, failures included, logs the nearby-place
        // description.
        sb.append("\nlocationdescribe : ");
        // 位置的附近信息
        sb.append(bdLocation.getLocationDescribe());
        AppLogger.debug(TAG, "location:" + sb.toString());

        // The location is saved unless the locType is one of the known failure types above, so a
        // failed request keeps the previously stored location; coordinates are kept as strings.
        int locType = bdLocation.getLocType();
        // For example, an offline result is saved like a GPS or network one, and so is any type
        // not named in this condition; only the three failure types skip the save.
        if (locType != BDLocation.TypeServerError
                && locType != BDLocation.TypeNetWorkException
                && locType != BDLocation.TypeCriteriaException) {
            LocationModel model = new LocationModel();
            // Stored through String.valueOf, so a longitude of 116.404 becomes the text "116.404".
            model.setLontitude(String.valueOf(bdLocation.getLongitude()));
            model.setLatitude(String.valueOf(bdLocation.getLatitude()));
            model.setCity(bdLocation.getCity());
            model.setProvince(bdLocation.getProvince());
            model.setDistrict(bdLocation.getDistrict());
            model.setCountry(bdLocation.getCountry());
            LocationStore.saveLocation(model);
        }

        // 获取到一次位置信息后，关闭定位服务
        App.getInstance().stopBDService();
    }
}
