/*
 * Converts a response body into BaseMsg<FansModel> using a new Gson instance on every call.
 * doParse only routes AbstractJsonParser's call to this typed parseBody.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FansModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class FansParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<FansModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // Without the TypeToken, erasure would hide FansModel and Gson could not build the payload
        // objects. Malformed JSON surfaces as Gson's unchecked JsonSyntaxException.
        TypeToken<BaseMsg<FansModel>> jsonType = new TypeToken<BaseMsg<FansModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
