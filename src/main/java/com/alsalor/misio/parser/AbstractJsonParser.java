/*
 * Base for the JSON parsers: callers use parse, which runs the subclass's doParse and turns
 * IOException and JSONException into a ParseException carrying the same message, while
 * BaseException and ParseException thrown by doParse pass through unchanged. The static helpers
 * read one key from an org.json object and return a default instead of throwing when the key is
 * absent.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonParser<T extends BaseType> implements Parser<T> {
    private static final Logger LOG = Logger.getLogger(AbstractJsonParser.class.getCanonicalName());

    private static final boolean DEBUG = false;
    public final static String TAG = "AbstractParser";

    @Override
    public final T parse(String input) throws ParseException, BaseException {
        try {
            return doParse(input);
        } catch (final IOException e) {
            throw new ParseException(e.getMessage());
        } catch (final JSONException e) {
            try {
                final JSONObject json = new JSONObject(input);
                Integer.valueOf(getString(json, "status"));
            } catch (final Exception e2) {
            }
            throw new ParseException(e.getMessage());
        }
    }

    /**
     * Does the actual parsing; {@link AbstractJsonParser#parse(String)} turns its errors into ParseException.
     */
    protected abstract T doParse(String input) throws JSONException, IOException, BaseException, ParseException;

    /**
     * A missing key gives false; optBoolean also accepts the strings true and false.
     */
    protected static boolean getBoolean(final JSONObject json, final String key) {
        return json.has(key) ? json.optBoolean(key, false) : false;
    }

    protected static double getDouble(final JSONObject json, final String key) {
        return json.has(key) ? json.optDouble(key, 0) : 0;
    }

    /**
     * optInt coerces numeric strings, so "status":"200" gives 200; a missing key or non-numeric
     * text gives 0.
     */
    protected static int getInt(final JSONObject json, final String key) {
        return json.has(key) ? json.optInt(key, 0) : 0;
    }


    /**
     * The isNull check turns a JSON null into an empty string, so a missing key and a null value
     * both give "" and the result is never null.
     */
    protected static String getString(final JSONObject json, final String key) {
        return json.has(key) ? (json.isNull(key) ? "" : json.optString(key, "")) : "";
    }

}
