/*
 * Shows short toasts through one shared Toast. It is created on first use with the application
 * context and later reused by setting new text. Each call centers the framework message TextView
 * and, when PushChannelUtil.useCustomToast() is true, applies a custom background and white text.
 * showFollowToast supplies a default prompt when none is given. For a mutual follow it shows a
 * separate custom-layout toast centered on screen.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalor.misio.R;

public class ToastUtil {
    /**
     * Static, so it lives as long as the process. It is built from the application context so that
     * it holds no activity.
     */
    static Toast toast;
    /**
     * Zero means not yet resolved. getIdentifier also returns 0 on no match, in which case the
     * lookup repeats on every call.
     */
    static int messageViewId = 0;

    public static void showToast(String str, Context context) {
        showStyledToast(str, context);
    }

    public static void showStyledToast(String str, Context context) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        if (messageViewId == 0) {
            messageViewId = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        // Found in the toast's default view by the cached framework id "message".
        TextView tvMsg = (TextView) toast.getView().findViewById(messageViewId);
        tvMsg.setGravity(Gravity.CENTER);

        if (PushChannelUtil.useCustomToast()) {
            toast.getView().setBackgroundResource(R.drawable.drawable_toast_bg);
            tvMsg.setTextColor(Color.WHITE);
        }
        toast.show();
    }


    /**
     * 显示字符串资源对应的提示
     *
     * @param strid
     * @param context
     */
    public static void showToast(int strid, Context context) {
        // Same flow as showStyledToast, except the text comes from a string resource id.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), strid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(strid);
        }
        if (messageViewId == 0) {
            messageViewId = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        TextView tvMsg = (TextView) toast.getView().findViewById(messageViewId);
        tvMsg.setGravity(Gravity.CENTER);

        if (PushChannelUtil.useCustomToast()) {
            toast.getView().setBackgroundResource(R.drawable.drawable_toast_bg);
            tvMsg.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    public static void showFollowToast(boolean isAddFriend) {
        showFollowToast(null, isAddFriend);
    }

    public static void showFollowToast(String followResultPrompt, boolean isAddFriend) {
        // A null or empty prompt falls back to a resource string chosen by isAddFriend: the
        // mutual-follow text when true, the one-way text otherwise.
        if (TextUtils.isEmpty(followResultPrompt)) {
            int prompt;
            if (isAddFriend) {
                prompt = R.string.strid_profile_follows_each_other;
            } else {
                prompt = R.string.strid_profile_follows_unidirectional;
            }
            followResultPrompt = StringUtils.getFormattedString(prompt, new Object[0]);
        }

        if (isAddFriend) {
            // A new Toast on every call, separate from the shared one, so its custom view never
            // alters the styled toast.
            Toast toast = new Toast(App.getAppContext());

            View view = View.inflate(App.getAppContext(), R.layout.dialog_attention_success, null);
            View rlContent = view.findViewById(R.id.rlContent);
            view.findViewById(R.id.ivTopIcon);
            TextView tvAttentionInfo = ((TextView) view.findViewById(R.id.tvAttentionInfo));
            tvAttentionInfo.setText(followResultPrompt);

            // Sets an elevation of 3 dp, converted to pixels for the current display.
            ViewCompat.setElevation(rlContent, DisplayUtil.dpToPx(App.getAppContext().getResources(), 3.0F));
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            ToastUtil.showToast(followResultPrompt, App.getAppContext());
        }
    }
}
