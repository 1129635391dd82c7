/*
 * Deserializes a user name response into BaseMsg<UserNameModel> with Gson, reached through the
 * parse entry point.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.UserNameModel;

import java.io.IOException;

import org.json.JSONException;

public class UserNameParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseUserName(input);
    }

    public BaseMsg<UserNameModel> parseUserName(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<UserNameModel> result = null;
        Gson gson = new Gson();
        // The TypeToken preserves the generic payload type; empty input returns null, and
        // malformed text raises Gson's unchecked exception, which parse leaves unwrapped.
        result = gson.fromJson(input, new TypeToken<BaseMsg<UserNameModel>>() {
        }.getType());

        return result;
    }
}
