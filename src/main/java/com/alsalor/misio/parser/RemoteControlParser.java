/*
 * Fits the remote-control response into the AbstractJsonParser flow: doParse hands the body to
 * parseRemoteControl, which builds and returns a new RemoteControlModel without reading the
 * string.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.RemoteControlModel;

import java.io.IOException;

import org.json.JSONException;

public class RemoteControlParser extends AbstractJsonParser
{
	@Override
	public BaseType doParse(String response) throws JSONException, IOException,
			BaseException, ParseException
	{
		return parseRemoteControl(response);
	}

	/**
	 * Declares the same checked exceptions as doParse, so the delegation needs no wrapping.
	 */
	public RemoteControlModel parseRemoteControl(String response)
			throws JSONException, IOException, BaseException, ParseException
	{

		return new RemoteControlModel();
	}

}
