/*
 * Reads an upload reply by hand with org.json: status and message come from the top level and
 * record_id from a nested data object when one is present, all set on a SuccessModel.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.model.SuccessModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResultParser extends AbstractJsonParser
{

	@Override
	public BaseType doParse(String response) throws JSONException, IOException,
			BaseException, ParseException {
		return parseUpload( response);
	}


	public SuccessModel parseUpload(String response) throws JSONException,
			IOException, BaseException, ParseException
	{
		SuccessModel model = new SuccessModel();
		Log.i("tag", "我是上传资料哦-- - - -- "+response);
		// Throws JSONException if the body is not a JSON object, and it propagates out of doParse.
		JSONObject object = new JSONObject(response);
		model.setStatus(getInt(object, "status"));
		model.setMessage(getString(object, "message"));

		// data is read as text and parsed a second time, so a non-empty value that is not an
		// object string throws JSONException; an absent or empty one leaves record_id unset.
		String dataString = getString(object, "data");
		if (dataString != null && !dataString.equals("")) {
			JSONObject obj = new JSONObject(dataString);
			model.setRecord_id(getInt(obj, "record_id"));
		}
		return model;
	}

}
