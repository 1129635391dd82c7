/*
 * Deserializes an activity response into BaseMsg<ActiveModel> with Gson, after logging the raw
 * text and handing it to LoadingDataStore.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.LoadingDataStore;
import com.alsalor.misio.util.VdiskPreferences;

import java.io.IOException;

import org.json.JSONException;

public class ActiveParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseActive(input);
    }

    public BaseMsg<ActiveModel> parseActive(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<ActiveModel> result = null;
        VdiskPreferences mPrefs = new VdiskPreferences();
        AppLogger.json2("ActiveParserActiveParserActiveParser", input);
        // The raw response is stored before Gson runs, so it is stored even if deserialization
        // later fails.
        LoadingDataStore.saveLoadingData(input);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime; with a plain
        // class literal Gson could not know the payload is an ActiveModel. Empty input yields
        // null.
        result = gson.fromJson(input, new TypeToken<BaseMsg<ActiveModel>>() {
        }.getType());

        return result;
    }
}
