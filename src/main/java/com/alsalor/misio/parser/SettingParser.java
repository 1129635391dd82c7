/*
 * Maps a settings response onto BaseMsg<SettingModel> with Gson; doParse only forwards to
 * parseSetting, so both return the same object.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.SettingModel;

import java.io.IOException;

import org.json.JSONException;

public class SettingParser extends AbstractJsonParser
{
	public static final String TAG = "SettingInfoParser";

	@Override
	public BaseType doParse(String response) throws JSONException, IOException,
			BaseException, ParseException
	{
		return parseSetting(response);
	}

	public BaseMsg<SettingModel> parseSetting(String response)
			throws JSONException, IOException, BaseException, ParseException
	{
		// The TypeToken subclass carries the full generic type, which a plain class literal would
		// lose to erasure; malformed JSON surfaces as Gson's unchecked syntax exception rather
		// than the declared ones.
		return new Gson().fromJson(response, new TypeToken<BaseMsg<SettingModel>>()
        {
        }.getType());
	}

}
