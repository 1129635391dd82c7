/*
 * Logs the raw version response at info level and deserializes it with Gson into
 * BaseMsg<VersionModel>.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.VersionModel;

import java.io.IOException;

import org.json.JSONException;

public class VersionModelParser extends AbstractJsonParser {
    public final static String TAG2 = "VersionModelParser";

    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseVersion(input);
    }

    public BaseMsg<VersionModel> parseVersion(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<VersionModel> result = null;

        Log.i("tag", "版本号：=" + input);
        Gson gson = new Gson();
        // The TypeToken keeps VersionModel as the payload type; an empty body gives null, and
        // malformed JSON throws Gson's unchecked exception, which parse does not catch.
        result = gson.fromJson(input, new TypeToken<BaseMsg<VersionModel>>() {
        }.getType());
        return result;
    }
}
