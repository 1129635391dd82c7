/*
 * Logs the raw response at info level and deserializes it with Gson into
 * BaseMsg<ActiveUpdataModel>.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.ActiveUpdataModel;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;

import org.json.JSONException;

public class ActiveUpdateParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseActiveUpdate(input);
    }

    public BaseMsg<ActiveUpdataModel> parseActiveUpdate(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<ActiveUpdataModel> result = null;
        Log.i("tag", "ActiveUpdataParser = " + input);

        Gson gson = new Gson();
        // The TypeToken carries the full generic type, so the nested payload becomes an
        // ActiveUpdataModel instead of a generic map; malformed JSON raises Gson's unchecked
        // exception, which passes through parse unwrapped.
        result = gson.fromJson(input, new TypeToken<BaseMsg<ActiveUpdataModel>>() {
        }.getType());

        return result;
    }
}
