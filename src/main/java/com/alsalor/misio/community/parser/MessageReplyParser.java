/*
 * Logs a response body, which the log label marks as a reply inside messages, and decodes it with
 * Gson into BaseMsg<ReplyModel>. ReplyParser produces the same type without logging, and doParse
 * only delegates.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class MessageReplyParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<ReplyModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        // The full body is written before any decoding, so bodies that later fail to parse are
        // still recorded.
        Log.i("tag", "消息里的回复 -- " + body);
        Gson gson = new Gson();
        TypeToken<BaseMsg<ReplyModel>> jsonType = new TypeToken<BaseMsg<ReplyModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
