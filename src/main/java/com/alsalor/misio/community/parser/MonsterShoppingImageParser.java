/*
 * Decodes a body into a BaseMsg wrapping a MonsterShoppingImage from the shared model package. The
 * other parsers here take their payload types from the community model package. doParse forwards
 * to parseBody.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.MonsterShoppingImage;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class MonsterShoppingImageParser extends AbstractJsonParser {

    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected BaseMsg<MonsterShoppingImage> parseBody(String body) throws JSONException, IOException, BaseException, ParseException{
        Gson gson = new Gson();
        // The TypeToken supplies the full generic type so the payload becomes a
        // MonsterShoppingImage. Null or empty input yields null.
        TypeToken<BaseMsg<MonsterShoppingImage>> jsonType = new TypeToken<BaseMsg<MonsterShoppingImage>>(){};
        return gson.fromJson(body, jsonType.getType());
    }
}
