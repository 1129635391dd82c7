/*
 * Maps a JSON body directly onto ImageUpload with Gson, with no BaseMsg envelope around it.
 * doParse just calls parseBody.
 */
package com.alsalor.misio.community.parser;

import com.google.gson.Gson;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.ImageUpload;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.AbstractJsonParser;

import java.io.IOException;

import org.json.JSONException;

/**
 * 图片上传的解析类
 */
public class ImageUploadParser extends AbstractJsonParser {
    @Override
    protected BaseType doParse(String body) throws JSONException, IOException, BaseException, ParseException {
        return parseBody(body);
    }

    protected ImageUpload parseBody(String body) throws BaseException {
        Gson gson = new Gson();
        ImageUpload imageUpload;
        // A plain Class object is enough here because ImageUpload is requested without type
        // arguments. Gson parse errors are unchecked, so no line here raises the declared
        // BaseException.
        imageUpload = gson.fromJson(body, ImageUpload.class);
        return imageUpload;
    }
}
