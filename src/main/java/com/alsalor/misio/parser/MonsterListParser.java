/*
 * Deserializes a monster list response with Gson and, when the envelope status is the string 200,
 * stores the raw response text in VdiskPreferences under the key monsterList.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.util.VdiskPreferences;

import java.io.IOException;

import org.json.JSONException;

public class MonsterListParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseMonsterList(input);
    }

    public BaseMsg<MonsterListModel> parseMonsterList(String input) throws JSONException, IOException, BaseException, ParseException {
        BaseMsg<MonsterListModel> result = null;
        VdiskPreferences mPrefs = new VdiskPreferences();
        Gson gson = new Gson();
        result = gson.fromJson(input, new TypeToken<BaseMsg<MonsterListModel>>() {
        }.getType());
        // Gson yields null for empty input; throwing JSONException here lets parse report it as a
        // ParseException instead of returning null.
        if (result == null) {
            throw new JSONException("Empty response body");
        }
        // The comparison is on the string form, with the constant first so that a null status just
        // skips the save.
        if ("200".equals(result.status)){
            mPrefs.putString("monsterList", input);
        }

        return result;
    }
}
