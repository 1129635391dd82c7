/*
 * Parser for the avatar upload response that yields an empty AvatarUploadModel once the text is
 * known to be JSON.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.AvatarUploadModel;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseAvatarUpload(input);
    }

    public AvatarUploadModel parseAvatarUpload(String input) throws JSONException, IOException, BaseException, ParseException {
        AvatarUploadModel result = new AvatarUploadModel();
        // only checks that the input is valid JSON
        new JSONObject(input);
        return result;
    }
}
