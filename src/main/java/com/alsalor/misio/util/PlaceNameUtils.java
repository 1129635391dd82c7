/*
 * Loads the place tree and the localized place names from JSON assets once, caches them in a
 * static field, and turns underscore-separated city codes into display names. loadPlaceData picks
 * the names file from the country code of the current Cocos2dx activity. The name lookups call it
 * lazily, so the first lookup pays for reading and parsing the assets.
 */
package com.alsalor.misio.util;

import android.text.TextUtils;

import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.parser.CityParser;

import java.io.IOException;
import java.util.ArrayList;

import okio.BufferedSource;
import okio.Okio;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PlaceNameUtils {

    /**
     * Cache shared by all callers. It is set after any load that gets past the place-tree read,
     * including a load that fails later; parts that failed to load stay null.
     */
    public static PlaceData placeData = null;
    public static final String LANG_CN = "CN";
    public static final String LANG_TW = "TW";
    public static final String LANG_EN = "EN";

    public static class PlaceData {
        public CityPlaceNameModel placeNames;
        public ArrayList<CityModel> cities;
    }

    public static PlaceData loadPlaceData() {
        if (placeData != null)
            return placeData;

        PlaceData data = new PlaceData();

        try {
            String placeTreeJson = readAssetText("PlaceTree.json");
            // An empty or unreadable place tree returns a blank PlaceData without caching it, so
            // the next call tries again.
            if (placeTreeJson == null || "".equals(placeTreeJson))
                return data;
            data.cities = CityParser.parseCities(placeTreeJson);

            String language = LocaleEnvironment.getCountryCode(Cocos2dxHelper.getActivity());
            // Country code CN selects the ZH_CN names, TW selects ZH_TW, and any other code
            // selects English.
            String placeNamesJson = language.equals(LANG_CN) ? readAssetText("PlaceNameZH_CN.json")
                    : (language.equals(LANG_TW) ? readAssetText("PlaceNameZH_TW.json")
                    : readAssetText("PlaceNameEN.json"));

            data.placeNames = CityParser.parsePlaceNames(placeNamesJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        placeData = data;
        return data;
    }

    /**
     * Reads the whole asset as UTF-8. An I/O error is logged and gives an empty string, and the
     * source is closed in every case.
     */
    public static String readAssetText(String path) {
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(App.getAppContext().getResources().getAssets().open(path)));
            return bufferedSource.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (bufferedSource != null) bufferedSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the code on underscores and joins two levels of names with a space: "a_b" gives the
     * name of "a" followed by the name of "a_b", "a_b_c" gives the names of "a_b" and "a_b_c", and
     * a single part gives its own name. Four or more parts, or missing name data, return
     * defaultValue; an empty or null code returns an empty string.
     */
    public static String getCityName(String cityCode, String defaultValue) {
        if (!TextUtils.isEmpty(cityCode)) {
            PlaceData data = loadPlaceData();
            if (data.placeNames != null && data.placeNames.city != null) {
                String[] parts = cityCode.split("_");
                switch (parts.length) {
                    case 1:
                        return data.placeNames.city.get(cityCode);
                    case 2:
                        return data.placeNames.city.get(parts[0]) + " "
                                + data.placeNames.city.get(parts[0] + "_" + parts[1]);

                    case 3:
                        return data.placeNames.city.get(parts[0] + "_" + parts[1]) + " "
                                + data.placeNames.city.get(parts[0] + "_" + parts[1] + "_" + parts[2]);
                }
            }
            return defaultValue;
        }

        return "";
    }


    /**
     * Returns only the deepest level's name, so "a_b_c" gives the name of "a_b_c" alone. The
     * default is kept for four or more parts or for missing name data, and an empty code gives an
     * empty string.
     */
    public static String getCityNameOrDefault(String cityCode, String defaultValue) {
        String cityName = defaultValue;
        if (!TextUtils.isEmpty(cityCode)) {
            PlaceData data = loadPlaceData();
            if (data.placeNames != null && data.placeNames.city != null) {
                String[] parts = cityCode.split("_");
                switch (parts.length) {
                    case 1:
                        cityName = data.placeNames.city.get(cityCode);
                        break;
                    case 2:
                        cityName = data.placeNames.city.get(parts[0] + "_" + parts[1]);
                        break;
                    case 3:
                        cityName = data.placeNames.city.get(parts[0] + "_" + parts[1] + "_" + parts[2]);
                        break;
                }
            }
        } else {
            cityName = "";
        }

        return cityName;
    }

    public static String getLocalizedCityName(String cityCode, String defalut) {
        String cityName = getCityName(cityCode, defalut);

        return cityName;
    }
}
