/*
 * Deserializes a response whose payload is a CollectWaveListModel into a BaseMsg with Gson, for
 * use through the parse entry point.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectWaveListModel;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;

import org.json.JSONException;

public class CollectWaveListParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseCollectWaveList(input);
    }

    public BaseMsg<CollectWaveListModel> parseCollectWaveList(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<CollectWaveListModel> result = null;

        Gson gson = new Gson();
        // The TypeToken keeps the payload type at runtime; empty input gives null, and Gson's
        // unchecked syntax error is not converted by parse.
        result = gson.fromJson(input, new TypeToken<BaseMsg<CollectWaveListModel>>() {
        }.getType());

        return result;
    }
}
