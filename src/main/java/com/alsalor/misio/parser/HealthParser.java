/*
 * Connects parse to parseHealth, which returns a HealthModel from its default constructor and
 * reads no field of the input string.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.HealthModel;

import java.io.IOException;

import org.json.JSONException;

public class HealthParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseHealth(input);
    }

    public HealthModel parseHealth(String input) throws JSONException, IOException, BaseException, ParseException {
        HealthModel result = new HealthModel();

        return result;
    }
}
