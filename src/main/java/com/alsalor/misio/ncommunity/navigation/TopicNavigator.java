/*
 * Static helpers that open topic screens, either through NavUtils or by starting TopicActivity and
 * TopicEditActivity with explicit intents.
 */
package com.alsalor.misio.ncommunity.navigation;

import android.content.Context;
import android.content.Intent;

import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.TopicEditActivity;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;

public class TopicNavigator {

    public static void openRoute(Context context,int type, String dest) {
        NavUtils.startProfileSection2(context, type);
    }

    public static void openCommunity(Context context) {
        NavUtils.startTopicWithType(context, 1, 0);
    }

    public static void startTopic(Context context, String topic_id, int type) {
        final Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("type", type);
        // topic_type is always 1 here, whatever type the caller passes.
        intent.putExtra("topic_type", 1);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startTopicEdit(Context context, String type) {
        // The intent names its target through the app context, but the context argument still
        // performs the start.
        final Intent intent = new Intent(App.getAppContext(), TopicEditActivity.class);
        // type is stored as a String here, while startTopic stores the same key as an int, so a
        // reader must use the getter that matches each sender.
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
