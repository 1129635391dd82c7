/*
 * Builds dialogs. createDialog makes a themed dialog from a layout, sized to the screen width with
 * a chosen gravity and dim level. showErrorDialog shows one shared error dialog held in the static
 * errorDialog field. DismissClickListener closes that field's dialog when the error button is
 * tapped, so only the latest error dialog can be reached.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsalor.misio.R;

public class DialogUtils
{
    /**
     * Package-visible so DismissClickListener can dismiss it; each showErrorDialog call with a
     * message replaces it.
     */
    static Dialog errorDialog;

    /**
     * 创建全屏宽度的自定义布局对话框
     *
     * @param context
     * @param themeResId
     * @param layoutResId
     * @param gravity
     * @param canCancel
     * @param dimAmount
     */
    public static Dialog createDialog(Context context, int themeResId, int layoutResId, int gravity, boolean canCancel, float dimAmount)
    {
        Dialog dialog = new Dialog(context, themeResId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popup窗口布局
        View dialogLoadingView = inflater.inflate(layoutResId, null);
        // The 2000-pixel minimum width stops the content from wrapping narrower than the window
        // width set below.
        dialogLoadingView.setMinimumWidth(2000);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = gravity;
        // Gravity and the zero x and y offsets are applied through onWindowAttributesChanged
        // before the content is set.
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(dialogLoadingView);
        dialog.setCanceledOnTouchOutside(canCancel);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = dimAmount;
        // The context must be an Activity because it is cast here to read the display width; any
        // other Context type throws ClassCastException.
        attributes.width = getScreenWidth((Activity) context);
        window.setAttributes(attributes);
        return dialog;
    }

    private static int getScreenWidth(Activity context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static int getScreenHeight(Activity context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 加载错误提示对话框
     *
     * @param message
     * @param id
     * @param context
     */
    public static void showErrorDialog(String message, int id, Context context)
    {
        // Any earlier error dialog is closed first, so at most one stays on screen; a null message
        // only closes it.
        if (errorDialog != null)
        {
            errorDialog.dismiss();
        }

        if (message != null)
        {
            errorDialog = new Dialog(context, R.style.MDialog);
            errorDialog.setContentView(R.layout.dialog);
            View rel = errorDialog.findViewById(R.id.mRelativeLayoutError);
            TextView text = (TextView) errorDialog.findViewById(R.id.mRelativeLayoutErrorText);
            View view = errorDialog.findViewById(R.id.mRelativeLayoutBtn);
            rel.setVisibility(View.VISIBLE);
            // Touching outside does not close it; the button wired to DismissClickListener does.
            errorDialog.setCanceledOnTouchOutside(false);
            text.setText(message);
            view.setOnClickListener(DismissClickListener.getInstance());
            errorDialog.show();
        }
    }
}
