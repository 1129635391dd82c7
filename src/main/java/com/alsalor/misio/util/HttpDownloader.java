/*
 * Blocking HTTP GET that returns the response body as bytes, using a new Apache HttpClient on each
 * call. It must run off the main thread, because the request executes on the caller's thread.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpDownloader {
	public static byte[] downloadBytes(String url,Context context) throws Exception{
		byte[] bytes = null;
		Log.i("tag", "url ==== "+url);
		//创建一个http的客户端
		HttpClient httpClient = new DefaultHttpClient();
		try {
		//使用get的方式发送url
		HttpGet httpGet = new HttpGet(url);
		//获取服务器相应的对象
		HttpResponse httpResponse = httpClient.execute(httpGet);
		int code = httpResponse.getStatusLine().getStatusCode();
		// Only status 200 yields bytes. Codes 10001 and 413 trigger the account-expiry flows and
		// return null; any other status also returns null, because bytes stays null.
		if(200 == code){
			InputStream inputStream = httpResponse.getEntity().getContent();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[100];
			int len = 0;
			// The body is copied in 100-byte chunks until read returns -1 (end of stream) or 0.
			while((len = inputStream.read(buffer, 0, 100)) > 0 ){
				byteArrayOutputStream.write(buffer, 0, len);
			}
			bytes = byteArrayOutputStream.toByteArray();
		}else if(code == 10001){
	    		AccountStore.showTokenExpiredDialog(context);
	    		return null;
	    	}else if(413 == code){
            AccountStore.startLoginOnExpire(context);
	    		return null;
	    	}
		return bytes;
		} finally {
			// Runs on every path, including the early returns and exceptions, so each call
			// releases the connections of its own client.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
