/*
 * Persists a LocationModel as six separate string preferences and rebuilds it from them.
 * loadLocation and saveLocation must use identical keys, including the "lontitude" spelling. A new
 * VdiskPreferences is created for every call.
 */
package com.alsalor.misio.util;

import com.alsalor.misio.model.LocationModel;
import com.alsalor.misio.model.UserNameModel;
import com.umeng.socialize.utils.Log;

public class LocationStore {

    public LocationStore() {

    }

    /**
     * Every field is read independently, so a partly saved location loads with whatever values the
     * preferences return for the missing keys.
     */
    public static LocationModel loadLocation() {
        LocationModel l = new LocationModel();
        VdiskPreferences pref = new VdiskPreferences();
        String latitude = pref.getString("latitude");
        String lontitude = pref.getString("lontitude");
        String province = pref.getString("province");
        String city = pref.getString("city");
        String district = pref.getString("district");
        String country = pref.getString("country");
        l.setLatitude(latitude);
        l.setLontitude(lontitude);
        l.setProvince(province);
        l.setCity(city);
        l.setDistrict(district);
        l.setCountry(country);
        return l;
    }

    public static void saveLocation(LocationModel l) {
        VdiskPreferences pref = new VdiskPreferences();
        Log.i("tag", l.getLatitude() + "---" + l.getLontitude() + "---" + l.getProvince() + "---" + l.getCity() + "---" + l.getDistrict());
        pref.putString("latitude", l.getLatitude());// 纬度
        pref.putString("lontitude", l.getLontitude());// 经度

        pref.putString("province", l.getProvince());// 省份
        pref.putString("city", l.getCity());// 市
        pref.putString("district", l.getDistrict());// 区

        pref.putString("country", l.getCountry());// 国家
    }

    /**
     * The parameter is not used. Ten user-related keys are overwritten with empty strings instead
     * of being removed.
     */
    public void clearUserInfo(UserNameModel l) {
        VdiskPreferences pref = new VdiskPreferences();
        pref.putString("token", "");
        pref.putString("avatar", "");
        pref.putString("nickname", "");
        pref.putString("birthday", "");
        pref.putString("address", "");
        pref.putString("points", "");
        pref.putString("tightness", "");
        pref.putString("duration", "");
        pref.putString("temperature", "");
        pref.putString("menstruation_version","");
    }

}
