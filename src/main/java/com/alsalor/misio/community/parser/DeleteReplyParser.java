/*
 * Logs a response body, which the log label marks as a reply deletion, then reads it into a raw
 * BaseMsg with Gson. doParse simply passes the body through to parseBody.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class DeleteReplyParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Log.i("tag", "删除回复 -- " + body);
        Gson gson = new Gson();
        // No type argument is given, so only the envelope's own fields get typed values. JSON that
        // Gson cannot read throws an unchecked JsonSyntaxException, not one of the declared
        // exceptions.
        TypeToken<BaseMsg> jsonType = new TypeToken<BaseMsg>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
