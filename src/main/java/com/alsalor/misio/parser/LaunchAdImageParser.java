/*
 * Deserializes the launch advertisement response into BaseMsg<LaunchAdImageModel> with Gson after
 * logging the raw text. It implements Parser directly rather than extending AbstractJsonParser, so
 * nothing converts exceptions: Gson's unchecked errors reach the caller as they are, and empty
 * input returns null.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.LaunchAdImageModel;

public class LaunchAdImageParser implements Parser {

    @Override
    public BaseType parse(String input) throws BaseException, ParseException {
        return parseLaunchAd(input);
    }

    public BaseMsg<LaunchAdImageModel> parseLaunchAd(String input) throws BaseException, ParseException {
        BaseMsg<LaunchAdImageModel> result = null;
        Log.i("LaunchAdImageModel", input);

        Gson gson = new Gson();
        result = gson.fromJson(input, new TypeToken<BaseMsg<LaunchAdImageModel>>() {
        }.getType());
        return result;
    }
}
