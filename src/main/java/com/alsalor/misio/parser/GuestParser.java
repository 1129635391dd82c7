/*
 * Fills a GuestModel with aggregate statistics read as strings from the data object of a response,
 * along with the status and an article list time. Every value goes through the tolerant helpers,
 * so absent keys become empty strings or 0.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.GuestModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseGuest(input);
    }

    public GuestModel parseGuest(String input) throws JSONException, IOException, BaseException, ParseException {
        GuestModel result = new GuestModel();
        String str_json = "";
        JSONObject json = new JSONObject(input);
        result.setStatus(getInt(json, "status"));
        // getString never returns null, so a missing, null or empty data field skips the block and
        // those fields are not set here.
        str_json = getString(json, "data");
        if (str_json != null && !str_json.equals("")) {
            // json is reassigned here, so later reads, including article_list_time, come from the
            // data object when data is present and from the top level otherwise.
            json = new JSONObject(str_json);
        result.setTotal_favours(getString(json, "total_favours"));
        result.setActive_users(getString(json, "active_users"));
        result.setCommon_users(getString(json, "common_users"));
        result.setAverage_score(getString(json, "average_score"));
        result.setPressure_divisor_number(getString(json, "pressure_divisor_number"));
        result.setAverage_tightness(getString(json, "average_tightness"));
        result.setAverage_duration(getString(json, "average_duration"));
        result.setAverage_temperature(getString(json, "average_temperature"));
        result.setKegel_min_degree(getString(json, "kegel_min_degree"));
        result.setKegel_max_degree(getString(json, "kegel_max_degree"));
        result.setPressure_threshold(getString(json, "pressure_threshold"));
        }
        result.setArticle_list_time(getString(json,"article_list_time"));
        return result;
    }
}
