/*
 * Plain holder for one share option: its icon bitmap, text label and click handler.
 */
package com.alsalor.misio.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 分享对象Item
 */
public class ShareItem {
    public Bitmap icon;
    public String label;
    public View.OnClickListener clickListener;
}
