package com.alsalor.misio.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsalor.misio.R;

/**
 * The app's simple dialogs: a message with confirm / cancel, the report-or-block action sheet,
 * the report reason input and the unfollow question.
 */
public class DialogFactory {

    /**
     * Called when the confirm button of a dialog is tapped, with the id the dialog was made with.
     */
    public interface DialogCallback {
        void onConfirm(int id);
    }

    /**
     * Message dialog. confirmText / cancelText null give the common OK / Cancel texts; id is
     * handed back to callback on confirm. Cancel only closes the dialog.
     */
    public static Dialog createDialog(Context context, String message, String confirmText, String cancelText,
                                      final int id, final DialogCallback callback) {
        final Dialog dialog = newDialog(context, R.layout.dialog_factory_sample, Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(message);
        TextView confirm = (TextView) dialog.findViewById(R.id.tvConfirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tvCancel);
        confirm.setText(TextUtils.isEmpty(confirmText) ? context.getString(R.string.strid_common_ok) : confirmText);
        cancel.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.strid_common_cancel) : cancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm(id);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * Bottom sheet with collect (shown when showCollect), report and block rows. The rows go to
     * listener, the collect row to collectListener.
     */
    public static Dialog createActionDialog(Activity activity, View.OnClickListener listener,
                                            View.OnClickListener collectListener, boolean showCollect) {
        final Dialog dialog = newDialog(activity, R.layout.dialog_report_action, Gravity.BOTTOM);
        dialog.findViewById(R.id.tvReport).setOnClickListener(listener);
        dialog.findViewById(R.id.tvBlock).setOnClickListener(listener);
        View collect = dialog.findViewById(R.id.viewCollect);
        collect.setOnClickListener(collectListener);
        collect.setVisibility(showCollect ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Reason input (R.id.etReportReason) with a submit button (R.id.tvSubmit) going to listener.
     */
    public static Dialog createReportDialog(Activity activity, View.OnClickListener listener) {
        Dialog dialog = newDialog(activity, R.layout.dialog_report_reason, Gravity.CENTER);
        dialog.findViewById(R.id.tvSubmit).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Asks whether to stop following; confirm goes to listener.
     */
    public static Dialog createUnfollowDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.strid_profile_follows_cancel_attention_tips)
                .setPositiveButton(R.string.strid_profile_info_cancel_attention, listener)
                .setNegativeButton(R.string.strid_common_cancel, null)
                .create();
    }

    /**
     * Dismisses dialog if it is showing; null is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Dialog newDialog(Context context, int layoutResId, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
