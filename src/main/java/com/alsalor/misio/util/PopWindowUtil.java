/*
 * Builds and shows popup windows. setupPopWindow stores a popup with the anchor's width and a
 * fixed 200-pixel height. showAsDropDown shows it below the anchor and relays its dismissal to
 * dismissListener. showTips inflates an up or down arrow layout into a fresh popup.
 * showArrowPopWindow then places that popup so its arrow points at xoff.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsalor.misio.R;

/**
 * Process-wide singleton holding the last popup built by setupPopWindow until the window of its
 * anchor goes. showAsDropDown uses that popup, so setupPopWindow must run first. showTips builds
 * a new popup on each call and leaves the held one alone.
 */
public class PopWindowUtil
{
    //弹出在上方
    public static final int DIRECTION_UP = 0;
    //弹出在下方
    public static final int DIRECTION_DOWN = 1;

    /**
     * Created lazily with double-checked locking on the class object.
     */
    private static PopWindowUtil instance;
    private PopupWindow popupWindow;

    private PopWindowUtil()
    {
    }

    public static PopWindowUtil getInstance()
    {
        if(instance == null)
        {
            synchronized(PopWindowUtil.class)
            {
                if(instance == null)
                {
                    instance = new PopWindowUtil();
                }
            }
        }
        return instance;
    }

    public PopWindowUtil setupPopWindow(Context context, View v, View popView, int bgcolor)
    {
        int popHeight = 200;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        int height = dm.heightPixels;

        // Replaces any previously held popup; the old one is no longer reachable from here.
        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(bgcolor));
        // MATCH_PARENT width lets the content fill the popup, whose width is the anchor's.
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // v.getWidth() is 0 before v has been laid out, so call this after layout.
        popupWindow.setWidth(v.getWidth());// 外部view一样的宽度
        popupWindow.setHeight(popHeight);
        popupWindow.setContentView(popView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup holds the Activity, so it is let go when the window v is in goes, as it does
        // when the Activity is destroyed.
        final PopupWindow held = popupWindow;
        v.getRootView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View view)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View view)
            {
                view.removeOnAttachStateChangeListener(this);
                // Cleared only if the held popup is still the one built here. A later
                // setupPopWindow call keeps its newer popup when this older window goes.
                if(popupWindow == held)
                {
                    popupWindow = null;
                }
            }
        });
        // Returns the singleton so that showAsDropDown can be chained onto the call.
        return instance;
    }

    /**
     * Shows the popup from setupPopWindow below v, offset by xoff and yoff from v's bottom-left
     * corner.
     */
    public PopupWindow showAsDropDown(final Context context, View v, int xoff, int yoff, int style)
    {
        popupWindow.setAnimationStyle(style);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // An alpha of 1 makes the host window fully opaque both while the popup shows and after it
        // closes.
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(v, xoff, yoff);
        // Set after showing; each call replaces the previous dismiss listener on the held popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                // dismissListener may be null, in which case dismissal only restores the alpha.
                if(dismissListener != null)
                {
                    dismissListener.dissmiss();
                }
            }

        });
        return popupWindow;
    }

    private OnDissmissListener dismissListener;

    public void setOnDismissListener(OnDissmissListener listener)
    {
        this.dismissListener = listener;
    }

    private interface OnDissmissListener
    {
        public void dissmiss();
    }

    /**
     * 创建一个PopupWindow
     */
    private PopupWindow createPopWindow(Context context, View contentView)
    {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The empty drawable gives the popup a background without drawing anything. PopupWindow
        // reacts to outside touches only when it has a background.
        popupWindow.setBackgroundDrawable(new AnimationDrawable());
        return popupWindow;
    }

    /**
     * 显示带有小箭头的PopupWindow
     *
     * @param popupWindow 待显示的PopupWindow
     * @param direction   小箭头弹出方向
     * @param v           指定View（即箭头会指向该View）
     * @param xoff        距离窗口左边的距离
     * @param yoff        距离窗口顶部的距离
     */
    private void showArrowPopWindow(PopupWindow popupWindow, int direction, View v, int xoff, int yoff)
    {
        if(popupWindow != null)
        {
            View contentView = popupWindow.getContentView();
            // Index 0 is used as the content's horizontal extent and index 1 as its vertical
            // extent, both taken before the popup is shown.
            int measuredSize[] = DeviceUtils.getMeasuredSize(contentView);
            View arrowView = contentView.findViewById(R.id.view_arrow);
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            //设置箭头在PopupWindow中的位置
            if(xoff - measuredSize[0] / 2 <= 0)
            {
                arrowParams.leftMargin = xoff;
                arrowView.setLayoutParams(arrowParams);
            }
            else
            {
                arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
                arrowView.setLayoutParams(arrowParams);
            }

            switch(direction)
            {
                case DIRECTION_UP:
                    // UP places the popup's top a full content height above yoff, so its bottom
                    // edge meets yoff. DOWN places its top at yoff. Any other direction shows
                    // nothing.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xoff - measuredSize[0] / 2, yoff - measuredSize[1]);
                    break;
                case DIRECTION_DOWN:
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xoff - measuredSize[0] / 2, yoff);
                    break;
            }
        }
    }

    /**
     * 显示带有小箭头的文字提示框,可以指定弹出方向，但不能保证显示完整
     *
     * @param direction          弹出方向
     * @param v                  指定View（即箭头会指向该View）
     * @param xoff               , 距离窗口左边的距离
     * @param yoff               ,距离窗口顶部的距离
     * @param content            , 弹框提示的内容
     */
    public PopupWindow showTips(Context context, int direction, View v, int xoff, int yoff,
            String content)
    {
        View contentView = null;
        // Only DIRECTION_UP and DIRECTION_DOWN select a layout; any other value reaches
        // findViewById with contentView still null.
        switch(direction)
        {
            case DIRECTION_UP:
                contentView = View.inflate(context, R.layout.view_tips_popupwindow_up, null);
                break;
            case DIRECTION_DOWN:
                contentView = View.inflate(context, R.layout.view_tips_popupwindow_down, null);
                break;
        }
        TextView tv = (TextView) contentView.findViewById(R.id.tv_content);
        tv.setText(content);
        // A new popup is made on each call and returned to the caller; the popup held for
        // showAsDropDown is left unchanged.
        PopupWindow popupWindow = createPopWindow(context, contentView);
        showArrowPopWindow(popupWindow, direction, v, xoff, yoff);
        return popupWindow;
    }
}
