/*
 * Wraps the raw response text, unparsed, in a StrModel so the plain body still goes through the
 * parser interface.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.StrModel;

import java.io.IOException;

import org.json.JSONException;

public class StrParser extends AbstractJsonParser
{
	@Override
	protected BaseType doParse(String response) throws JSONException, IOException, BaseException, ParseException
	{
		return parseStr(response);
	}

	/**
	 * No JSON is read here, so any text, including an empty or null string, passes through as is.
	 */
	protected StrModel parseStr(String str) throws JSONException, IOException, BaseException, ParseException {
		StrModel strModel = new StrModel();
		strModel.str = str;
		return strModel;
	}

}
