/*
 * Connects parse to parseRecord, which returns a RecordModel from its default constructor and
 * reads no field of the input string.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.RecordModel;

import java.io.IOException;

import org.json.JSONException;

public class RecordParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseRecord(input);
    }

    public RecordModel parseRecord(String input) throws JSONException, IOException, BaseException, ParseException {
        RecordModel result = new RecordModel();

        return result;
    }
}
