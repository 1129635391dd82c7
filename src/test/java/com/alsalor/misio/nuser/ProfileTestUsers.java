package com.alsalor.misio.nuser;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Profile screens and data for the profile job tests (users come from TestUsers). */
final class ProfileTestUsers {

    static Intent section(int navTo, int uid) {
        return new Intent(App.getAppContext(), NPersonalProfileActivity.class)
                .putExtra(NPersonalProfileActivity.EX_KEY_NAV_TO, navTo).putExtra(NPersonalProfileActivity.EX_KEY_UID, uid);
    }

    static NPersonalProfileActivity open(int navTo, int uid) {
        return Robolectric.buildActivity(NPersonalProfileActivity.class, section(navTo, uid)).setup().get();
    }

    /** The profile the backend gives viewer. */
    static UserNameModel seenBy(int uid, int viewer) {
        return RetrofitHelper.getUserApi().getUserDataV2(uid, viewer).toBlocking().single().data;
    }

    /** Opens the own hub until it shows nickname: the hub stores the profile the editors read. */
    static void hub(String nickname) throws Exception {
        ActivityController<NPersonalProfileActivity> hub = Robolectric.buildActivity(NPersonalProfileActivity.class,
                section(NPersonalProfileActivity.NAV_ACTION_TO_PROFILE, 0)).setup();
        View root = hub.get().getWindow().getDecorView();
        AppTestRunner.await(() -> shows(root, nickname));
        hub.pause().stop().destroy();
    }

    /** Whether a shown text view under v holds text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
