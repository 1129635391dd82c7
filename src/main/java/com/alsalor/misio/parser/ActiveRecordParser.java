/*
 * Deserializes a response envelope whose payload is a single ActiveModel.RecordBean with Gson,
 * reached through the doParse hook.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;

import org.json.JSONException;

public class ActiveRecordParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseActiveRecord(input);
    }

    public BaseMsg<ActiveModel.RecordBean> parseActiveRecord(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<ActiveModel.RecordBean> result = null;

        Gson gson = new Gson();
        // Gson reports malformed text with its own unchecked exception, which parse does not
        // catch; empty input gives a null result instead of an exception.
        result = gson.fromJson(input, new TypeToken<BaseMsg<ActiveModel.RecordBean>>() {
        }.getType());

        return result;
    }
}
