/*
 * Chooses which screen to open, based on a language flag, a stored user record and two saved
 * booleans. startMainActivity looks only at App.islanguage. startHomeActivity also checks
 * preferences, then either stacks AnswerActivity over HomeActivity or opens HomeActivity alone.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alsalor.misio.AnswerActivity;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.model.UserNameModel;

public class StartIntentUtils {

    public static final String TAG = "StartIntentUtils";

    public static void startMainActivity(Context context) {

        Intent intent = new Intent();
        // When App.islanguage is false the answer screen opens; when it is true the home screen
        // opens directly.
        if (!App.islanguage) {
            intent.setClass(context, AnswerActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
        }
    }


    public static void startHomeActivity(Context context) {

        UserNameModel mod = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        // A missing record (null) does not count as empty, so it does not block the answer screen.
        boolean isEmptySexuality = mod != null && TextUtils.isEmpty(mod.getSexuality());

        VdiskPreferences preferences = new VdiskPreferences();
        boolean answerAnimation = preferences.getBoolean("answerAnimation", true);
        boolean answerFlag = App.getInstance().getSp().getBoolean("ANSWER_FLAG", false);
        Intent intent = new Intent();
        AppLogger.debug(TAG, "startIntentHomeActivity..." + answerAnimation + ":" + answerFlag);

        // Every part must hold: the language flag is off, the animation is on or ANSWER_FLAG is
        // unset, the caller is not already AnswerActivity, and a loaded record has a non-empty
        // sexuality value.
        if (!App.islanguage && ((answerAnimation || !answerFlag) && !(context instanceof AnswerActivity) && !isEmptySexuality)) {
            intent.setClass(context, AnswerActivity.class);
            // Starting both intents together builds a back stack with AnswerActivity on top, so
            // leaving it returns to HomeActivity.
            context.startActivities(new Intent[]{new Intent(context, HomeActivity.class), intent});
        } else {
            if (context instanceof AnswerActivity) {
                preferences.getBoolean("answerAnimation", true);
            }
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);

        }


    }

}
