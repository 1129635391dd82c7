/*
 * Static helpers that turn two JSON documents into location models: a country, province and city
 * tree sorted with a Chinese-locale Collator, and a flat map from place name to place code.
 * Neither goes through AbstractJsonParser, so Gson's exceptions reach the caller directly.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class CityParser {
    public static ArrayList<CityModel> parseCities(final String input) throws JSONException, IOException, BaseException, ParseException {
        Gson gson = new Gson();
        // Expected shape: an object keyed by country, each value an object keyed by province, each
        // of those an object keyed by city; the innermost values are read but not used.
        Map<String, Map<String, Map<String, Object>>> map = gson.fromJson(input, new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {
        }.getType());

        ArrayList<CityModel> result = null;
        // Gson returns null for empty input, so the method then returns null rather than an empty
        // list.
        if (map == null) {
            return result;
        }
        result = new ArrayList<>();

        // One Collator orders countries, provinces and cities by Chinese collation rules rather
        // than by the UTF-16 code units that String.compareTo compares.
        Collator collator = Collator.getInstance(Locale.CHINESE);
        ArrayList<String> countries = new ArrayList<>();
        countries.addAll(map.keySet());
        Collections.sort(countries, collator);

        for (String country : countries) {
            CityModel model = new CityModel();
            model.country = country;
            ArrayList<String> provinces = new ArrayList<>();
            provinces.addAll(map.get(country).keySet());
            Collections.sort(provinces, collator);
            for (String province : provinces) {
                // Province is an inner class and needs an enclosing CityModel, so a throwaway
                // instance supplies it; the new object is attached to model through
                // model.province.
                CityModel.Province province_obj = new CityModel().new Province(province);
                model.province.add(province_obj);
                Set<String> cities = map.get(country).get(province).keySet();
                for (String city : cities) {
                    province_obj.cities.add(city);
                }
                if (province_obj.cities.size() != 0) {
                    Collections.sort(province_obj.cities, collator);
                }
            }
            result.add(model);
        }
        return result;
    }

    public static CityPlaceNameModel parsePlaceNames(final String input) throws JSONException, IOException, BaseException, ParseException {
        CityPlaceNameModel model = new CityPlaceNameModel();

        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(input, new TypeToken<Map<String, String>>() {
        }.getType());

        Set<String> set = map.keySet();
        for (String placeName : set) {
            String placeCode = map.get(placeName);
            model.city.put(placeName, placeCode);
        }
        return model;
    }
}
