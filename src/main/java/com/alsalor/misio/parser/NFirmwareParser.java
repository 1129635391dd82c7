/*
 * Deserializes a response whose payload is a list of NFirmwareModel entries into a BaseMsg with
 * Gson. Both methods are protected, so code outside the package and its subclasses uses the class
 * only through parse.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.NFirmwareModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class NFirmwareParser extends AbstractJsonParser {
    @Override
    protected BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseNFirmware(input);
    }

    protected BaseMsg<List<NFirmwareModel>> parseNFirmware(String input)
            throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<List<NFirmwareModel>> resModels = null;
        // JsonSyntaxException is caught and its stack trace printed, so parse returns null for
        // malformed input as well as for empty input, rather than throwing.
        try {
            resModels = new Gson().fromJson(input, new TypeToken<BaseMsg<List<NFirmwareModel>>>() {
            }.getType());
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return resModels;
    }

}
