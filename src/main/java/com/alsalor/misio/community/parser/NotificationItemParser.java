/*
 * Decodes a single notification envelope, BaseMsg<NotificationsModel>, from JSON with Gson.
 * NotificationParser produces the same type by the same steps, while NotificationListParser
 * expects a list payload.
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

import org.json.JSONException;

public class NotificationItemParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<NotificationsModel> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // The token expects a single object as payload, so a body whose payload is a JSON array
        // makes Gson throw JsonSyntaxException.
        TypeToken<BaseMsg<NotificationsModel>> jsonType = new TypeToken<BaseMsg<NotificationsModel>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
