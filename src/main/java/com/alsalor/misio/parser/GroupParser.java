/*
 * Parses a list response by handing each element of the data array, as a string, to a delegate
 * parser fixed at construction and collecting the results in a Group, so the delegate sees one
 * item's JSON at a time.
 */
package com.alsalor.misio.parser;

import android.text.TextUtils;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.Group;

import java.io.IOException;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends AbstractJsonParser {
    private static final Logger LOG = Logger.getLogger(GroupParser.class.getCanonicalName());
    private static final boolean DEBUG = false;

    private final Parser<? extends BaseType> delegate;

    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseGroup(input);
    }

    public GroupParser(final Parser<? extends BaseType> delegate) {
        this.delegate = delegate;
    }

    public Group<BaseType> parseGroup(String responseBody) throws ParseException, BaseException, JSONException {
        final Group<BaseType> group = new Group<BaseType>();
        // An empty or null body yields an empty group instead of an error.
        if (!TextUtils.isEmpty(responseBody)) {
            JSONObject object = new JSONObject(responseBody);
            JSONArray array = new JSONArray(object.getString("data"));
            for (int i = 0; i < array.length(); i++) {
                array.getString(i);
                // A failure in any item propagates out of the loop, so no partial group is
                // returned.
                group.add(delegate.parse(array.getString(i)));
            }
        }
        return group;
    }
}
