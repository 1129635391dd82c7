/*
 * Turns a JSON response body into a BaseMsg envelope with Gson. doParse, the hook
 * AbstractJsonParser overrides, just passes the body to parseBody.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class BaseMsgParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // The TypeToken names BaseMsg without a type argument, so any generic payload inside is
        // left as plain Gson maps and lists rather than a model class.
        TypeToken<BaseMsg> jsonType = new TypeToken<BaseMsg>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
