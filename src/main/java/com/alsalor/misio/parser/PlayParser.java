/*
 * Reads status and message from the response envelope, and the record and its length from the
 * nested data object, into a PlayModel.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.PlayModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parsePlay(input);
    }

    public PlayModel parsePlay(String input) throws JSONException, IOException, BaseException, ParseException {
        PlayModel result = new PlayModel();

        String str_json = "";
        JSONObject json = new JSONObject(input);
        result.setStatus(getInt(json, "status"));
        result.setMessage(getString(json, "message"));
        str_json = getString(json, "data");
        // data is fetched as text and parsed again; when it is missing, the empty string makes
        // this constructor throw, which parse reports as a ParseException.
        JSONObject json_data = new JSONObject(str_json);
        result.setRecord(getString(json_data, "record"));
        result.setRecord_length(getInt(json_data, "record_length"));
        return result;
    }
}
