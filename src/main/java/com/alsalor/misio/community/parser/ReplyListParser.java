/*
 * Logs a body holding an array of replies, then turns it into BaseMsg<List<ReplyModel>> with Gson.
 * ReplyParser and MessageReplyParser decode a single ReplyModel instead, and doParse only
 * delegates.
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
import java.util.List;

import org.json.JSONException;

public class ReplyListParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<List<ReplyModel>> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Log.i("tag", "热门回复列表 -- " + body);
        Gson gson = new Gson();
        // Elements are built as ReplyModel because the TypeToken carries List<ReplyModel>. An
        // empty JSON array gives an empty list, not null.
        TypeToken<BaseMsg<List<ReplyModel>>> jsonType = new TypeToken<BaseMsg<List<ReplyModel>>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
