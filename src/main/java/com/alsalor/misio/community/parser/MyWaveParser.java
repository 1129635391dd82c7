/*
 * Logs a body and then decodes it into BaseMsg<SeftWaveModel> with Gson. SeftWaveModel is the type
 * whose nested RecordBean ReplyClickListener carries. doParse passes straight through to
 * parseBody.
 */
package com.alsalor.misio.community.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class MyWaveParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<SeftWaveModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        // Because logging comes first, a JsonSyntaxException from fromJson still leaves the raw
        // body in the log.
        Log.i("tag", "我的波形列表 -- " + body);
        Gson gson = new Gson();
        TypeToken<BaseMsg<SeftWaveModel>> jsonType = new TypeToken<BaseMsg<SeftWaveModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
