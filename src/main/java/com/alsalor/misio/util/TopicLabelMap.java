/*
 * Keeps a two-way lookup between topic label texts read from the app's string resources and fixed
 * Chinese terms. create() builds an instance from the app context. loadLabels fills labelByKey
 * from resource text to term and then derives keyByLabel as its inverse.
 */
package com.alsalor.misio.util;

import android.content.Context;

import com.alsalor.misio.R;

import java.util.HashMap;
import java.util.Map;

public class TopicLabelMap {
    Map<String, String> labelByKey = new HashMap<>();
    Map<String, String> keyByLabel = new HashMap<>();

    public static TopicLabelMap create(){
        return new TopicLabelMap().loadLabels(App.getAppContext());
    }

    public TopicLabelMap loadLabels(Context context){
        // With a null context both maps stay empty, so every lookup returns the empty string.
        if(context == null){
            return this;
        }
        labelByKey.put(context.getString(R.string.strid_forum_topicedit_xianbai),"显摆");
        labelByKey.put(context.getString(R.string.strid_forum_topicedit_haowu), "好污");
        labelByKey.put(context.getString(R.string.strid_forum_topicedit_qiujie), "求解");
        labelByKey.put(context.getString(R.string.strid_forum_topicedit_bagua), "八卦");
        labelByKey.put(context.getString(R.string.strid_forum_topicedit_xianliao), "闲聊");
        // The inverse is built after all five puts. If two resource strings were equal, the later
        // put would overwrite the earlier one, and both maps would hold fewer entries.
        for (String key:labelByKey.keySet()
             ) {
            keyByLabel.put(labelByKey.get(key), key);
        }
        return this;
    }

    /**
     * Get label by key word, for display label from label field.
     * @param key
     * @return
     */
    public String labelFor(String key){
        // An unknown or null key gives an empty string, never null.
        if(labelByKey.containsKey(key)){
            return labelByKey.get(key);
        }
        return "";
    }
    /**
     * Get key by label word, for find key word from label field.
     * @param label
     * @return
     */
    public String keyFor(String label){
        // Uses the same empty-string fallback as labelFor, applied to the inverse map.
        if(keyByLabel.containsKey(label)){
            return keyByLabel.get(label);
        }
        return "";
    }
}
