/*
 * Maps a JSON body onto BaseMsg<CommentModel> through Gson. doParse passes the body unchanged to
 * parseBody and returns its result as a BaseType.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class CommentParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<CommentModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the CommentModel type argument at runtime, so
        // Gson fills the payload with CommentModel objects. A null or empty body gives null.
        TypeToken<BaseMsg<CommentModel>> jsonType = new TypeToken<BaseMsg<CommentModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
