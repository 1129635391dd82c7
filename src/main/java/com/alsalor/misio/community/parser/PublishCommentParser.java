/*
 * Logs and decodes a response body, which the log label marks as a published comment, into a
 * BaseMsg carrying a list of CommentModel. CommentParser, by contrast, expects a single
 * CommentModel payload.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class PublishCommentParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<List<CommentModel>> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Log.i("tag", "发布评论 -- " + body);
        Gson gson = new Gson();
        // The list form means the payload must be a JSON array. A single object there makes Gson
        // throw an unchecked JsonSyntaxException.
        TypeToken<BaseMsg<List<CommentModel>>> jsonType = new TypeToken<BaseMsg<List<CommentModel>>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
