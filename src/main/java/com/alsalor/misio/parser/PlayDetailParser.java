/*
 * Reads a play record's details from the top level of the response, with no status or data
 * envelope, into a PlayModel.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.PlayModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayDetailParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parsePlayDetail(input);
    }

    public PlayModel parsePlayDetail(String input) throws JSONException, IOException, BaseException, ParseException {
        PlayModel result = new PlayModel();

        // All reads go through the tolerant helpers, so missing keys become empty strings or 0 and
        // only malformed JSON fails.
        JSONObject json = new JSONObject(input);
        result.setId(getString(json, "id"));
        result.setRecord(getString(json, "record"));
        // Length and favour count are ints; a numeric string such as "42" is coerced to 42, and
        // any other text gives 0.
        result.setRecord_length(getInt(json, "record_length"));
        result.setRecord_favour(getInt(json, "record_favour"));
        result.setRecord_address(getString(json, "record_address"));
        result.setAvatar(getString(json, "avatar"));
        result.setNickname(getString(json, "nickname"));
        result.setZodiac(getString(json, "zodiac"));
        result.setRecord_path(getString(json,"record_path"));

        return result;
    }
}
