/*
 * Parses a response straight into SimpleModel with Gson, with doParse forwarding to parseSimple.
 */
package com.alsalor.misio.parser;

import com.google.gson.Gson;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.SimpleModel;

import java.io.IOException;

import org.json.JSONException;

public class SimpleParser extends AbstractJsonParser
{
	@Override
	protected BaseType doParse(String response) throws JSONException, IOException, BaseException, ParseException
	{
		return parseSimple(response);
	}

	protected SimpleModel parseSimple(String simple) throws JSONException, IOException, BaseException, ParseException {
		// SimpleModel is not generic, so a class literal is enough for Gson; JSON keys with no
		// matching field are ignored.
		return new Gson().fromJson(simple,
				SimpleModel.class);
	}
}
