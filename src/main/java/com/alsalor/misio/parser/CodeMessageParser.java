/*
 * Reads only the status and message fields of a response into a CodeMessageModel, ignoring any
 * payload.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.CodeMessageModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMessageParser extends AbstractJsonParser{
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseCodeMessage(input);
    }
    public CodeMessageModel parseCodeMessage(String input) throws JSONException, IOException, BaseException, ParseException {
        CodeMessageModel result = new CodeMessageModel();
        JSONObject json = new JSONObject(input);
        // The tolerant helpers make a missing status read as 0 and a missing or null message as an
        // empty string, so only malformed JSON fails.
        result.setStatus(getInt(json, "status"));
        result.setMessage(getString(json, "message"));
        return result;

    }
}
