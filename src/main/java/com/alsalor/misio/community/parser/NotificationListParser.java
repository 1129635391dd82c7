/*
 * Reads a body whose payload is an array of notifications into BaseMsg<List<NotificationsModel>>
 * with Gson. doParse passes the body through to parseBody.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class NotificationListParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<List<NotificationsModel>> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // Nested type arguments survive only through the TypeToken, so each list element is built
        // as a NotificationsModel; with a bare List, Gson would create maps instead. An object
        // payload in place of an array fails to parse.
        TypeToken<BaseMsg<List<NotificationsModel>>> jsonType = new TypeToken<BaseMsg<List<NotificationsModel>>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
