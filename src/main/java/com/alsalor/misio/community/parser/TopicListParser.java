/*
 * Logs a topic list body and decodes it into BaseMsg<List<TopicListModel>> with Gson. doParse
 * passes the body through to parseBody unchanged.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class TopicListParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<List<TopicListModel>> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        // The other logging parsers here use tag "tag", but this one logs under "TopicListModel",
        // even though its label text matches CollectTopicListParser. Log filters must use this tag
        // to see these bodies.
        Log.i("TopicListModel", "热门话题列表 -- " + body);
        Gson gson = new Gson();
        TypeToken<BaseMsg<List<TopicListModel>>> jsonType = new TypeToken<BaseMsg<List<TopicListModel>>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
