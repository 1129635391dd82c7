/*
 * Builders and senders in pairs: createHttpGet and createHttpPost make a request from name-value
 * pairs, and doHttpPost posts form fields and returns a String; the File overloads do the same for
 * an upload whose string arguments are named after record fields. Both doHttpPost variants declare
 * ParseException, BaseException and IOException.
 */
package com.alsalor.misio.util;

import com.alsalor.misio.basic.BaseException;

import org.apache.http.ParseException;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.File;
import java.io.IOException;

/**
 * The requests BaseHttpClient offers: form posts, multipart wave uploads and the request builders.
 */
public interface HttpApi {

    String doHttpPost(String url, NameValuePair... postParams) throws ParseException, BaseException, IOException;

    HttpGet createHttpGet(String url, NameValuePair... params);

    HttpPost createHttpPost(String url, NameValuePair... params);

    String doHttpPost(File file, String url, String name, String desc, String record_length, String record_address, String record_favour, String recorded_at,
                      String record_version, String record_monster_id) throws ParseException, BaseException, IOException;

    /**
     * Takes an already assembled MultipartEntity instead of the file and field strings.
     */
    HttpPost createHttpPost(MultipartEntity multiEntity, String url);

    HttpPost createHttpPost(File file, String url, String name, String desc,
                            String record_length, String record_address, String record_favour, String recorded_at, String record_version, String record_monster_id);
}
