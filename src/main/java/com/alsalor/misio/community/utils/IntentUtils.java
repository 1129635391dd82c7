/*
 * Starts activities with the signed-in user's uid always attached as the "uid" extra, plus an
 * optional Bundle of further extras.
 */
package com.alsalor.misio.community.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsalor.misio.nuser.NCompleteInfoActivity;
import com.alsalor.misio.util.AccountStore;

public class IntentUtils {

    public static void startCompleteInfoActivity(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        launchActivityWithExtras(context, NCompleteInfoActivity.class, bundle);
    }

    public static void launchActivity(Context context, Class<?> cls){
        launchActivityWithExtras(context, cls, null);
    }

    public static void launchActivityWithExtras(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("uid", AccountStore.getUid());
        if (bundle != null) {
            // Bundle extras are merged after uid, so a "uid" key in the bundle replaces the
            // account value.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
