/*
 * Builds an ArticleListModel from an envelope of status, message and a data object holding a
 * timestamp and a list of articles, copying each article's fields into an ArticleModel with the
 * tolerant helpers.
 */
package com.alsalor.misio.parser;

import android.util.Log;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.ArticleListModel;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.model.BaseType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListParser extends AbstractJsonParser {
    @Override
    public BaseType doParse(String input) throws JSONException, IOException, BaseException, ParseException {
        return parseArticleList(input);
    }

    public ArticleListModel parseArticleList(String input) throws JSONException, IOException, BaseException, ParseException {
        ArticleListModel result = new ArticleListModel();
        Log.i("aaa", "--==--" + input);

        JSONObject json = new JSONObject(input);
        result.setStatus(getInt(json, "status"));
        result.setMessage(getString(json, "message"));
        // The data object is fetched as text and parsed again; if data is missing, the empty
        // string makes the JSONObject constructor throw, which parse reports as a ParseException.
        String str_json = getString(json, "data");
        JSONObject jsonData = new JSONObject(str_json);
        result.setTimestamp(getString(jsonData, "timestamp"));
        // Unlike the helper reads, getJSONArray throws when list is absent or not an array,
        // failing the whole parse.
        JSONArray jsonArray = jsonData.getJSONArray("list");
        ArrayList<ArticleModel> article_list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonItem = (JSONObject) jsonArray.get(i);
            ArticleModel articleItem = new ArticleModel();
            // Numbers are 1-based positions in response order: the third element gets 3.
            articleItem.setNumber(i + 1);
            articleItem.setId(getString(jsonItem, "id"));
            articleItem.setTitle(getString(jsonItem, "title"));
            articleItem.setThumb(getString(jsonItem, "thumb"));
            articleItem.setAuthor(getString(jsonItem, "author"));
           articleItem.setCreated_at(getString(jsonItem, "created_at"));
            articleItem.setUrl(getString(jsonItem,"url"));
            article_list.add(articleItem);
        }
        result.setList(article_list);
        return result;
    }
}
