/*
 * Turns a replay response into a BaseMsg wrapping a ReplayModel: doParse delegates to parseReplay,
 * which logs the raw body and lets Gson map the JSON by field names.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.ReplayModel;

import java.io.IOException;

import org.json.JSONException;

public class ReplayParser extends AbstractJsonParser
{
	@Override
	protected BaseType doParse(String response) throws JSONException, IOException, BaseException, ParseException
	{
		return parseReplay(response);
	}

	protected BaseMsg<ReplayModel> parseReplay(String response) throws JSONException,
			IOException, BaseException, ParseException
	{
		Log.i("tag", "在线回忆 -- "+response);
		// The anonymous TypeToken subclass keeps the generic argument ReplayModel at runtime, so
		// Gson builds the payload as ReplayModel; a null or empty body makes Gson return null.
		return new Gson().fromJson(response,
				new TypeToken<BaseMsg<ReplayModel>>() {
				}.getType());
	}

}
