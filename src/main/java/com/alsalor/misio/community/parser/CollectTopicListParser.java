/*
 * Decodes a response body into BaseMsg<CollectTopicListModel> with Gson after writing the raw body
 * to the log. parseBody is protected and returns the exact generic type, while doParse widens it
 * to BaseType for AbstractJsonParser.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectTopicListModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class CollectTopicListParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<CollectTopicListModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        // Logs the whole response body at info level under tag "tag", using the same label text as
        // TopicListParser.
        Log.i("tag", "热门话题列表 -- " + body);
        Gson gson = new Gson();
        TypeToken<BaseMsg<CollectTopicListModel>> jsonType = new TypeToken<BaseMsg<CollectTopicListModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
