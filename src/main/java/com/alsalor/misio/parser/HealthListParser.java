/*
 * Turns a response whose data field is an array of health records into a HealthListModel holding
 * one RecordModel per element. Item fields use org.json's strict getters, so one missing key in
 * any element throws JSONException and parse reports the whole list as a ParseException.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.HealthListModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.util.AccountStore;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthListParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseHealthList(input);
    }

    public HealthListModel parseHealthList(String input) throws JSONException, IOException, BaseException, ParseException {
        HealthListModel result = new HealthListModel();

        JSONObject json = new JSONObject(input);
        result.setStatus(getInt(json, "status"));
        // getJSONArray throws when data is absent or not an array.
        JSONArray jsonArray = json.getJSONArray("data");
        ArrayList<RecordModel> heath_list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonItem = (JSONObject) jsonArray.get(i);
            RecordModel healthItem = new RecordModel();
            healthItem.setId(jsonItem.getInt("id"));
            // Some response keys differ from the setter names: points feeds setPoint and
            // create_time feeds setCreated_at.
            healthItem.setPoint(jsonItem.getString("points"));
            healthItem.setTightness(jsonItem.getString("tightness"));
            healthItem.setDuration(jsonItem.getString("duration"));
            healthItem.setTemperature(jsonItem.getString("temperature"));
            healthItem.setPercentage(jsonItem.getString("percentage"));
            healthItem.setKegel_status(jsonItem.getString("kegel_status"));
            healthItem.setTotal_health_data(jsonItem.getString("total_health_data"));
            healthItem.setCreated_at(jsonItem.getString("create_time"));
            healthItem.setClient_created_at(jsonItem.getString("client_created_at"));
            // The uid is not read from the response; each record gets whatever AccountStore.getUid
            // returns at parse time.
            healthItem.setUid(AccountStore.getUid());
            heath_list.add(healthItem);
        }
        result.setData(heath_list);
        return result;
    }


}
