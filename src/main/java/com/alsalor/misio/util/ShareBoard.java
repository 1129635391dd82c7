/*
 * Builds and shows a bottom popup grid of share targets. Callers set media types, custom platforms
 * and a listener through chained setters, then call show(). show() lists the built-in media types
 * first and the custom platforms after them. It resolves each icon and label name to a resource ID
 * in the app's own package, fills a three-column RecyclerView and opens a PopupWindow at the
 * bottom of the activity. Clicks return through onItemClick, which maps the clicked position in
 * the same items list to a platform for the listener. show() iterates over mediaTypes, so
 * setMediaTypes must be called first.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alsalor.misio.R;
import com.alsalor.misio.adapter.UmShareAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗的对象
 */
public class ShareBoard implements UmShareAdapter.RVItemClickListener{
    private Activity activity;
    private SHARE_MEDIA[] mediaTypes;
    /**
     * Custom platforms appear after the built-in media types, in the order they were added.
     */
    private List<SnsPlatform> customPlatforms = new ArrayList<>();
    private ShareBoardlistener listener;
    /**
     * Rebuilt on each show(). Its positions are the adapter positions that onItemClick receives,
     * so its order must match what the adapter was given.
     */
    private ArrayList<UmShareAdapter.ShareItem> items;

    public ShareBoard(Activity activity) {
        this.activity = activity;
    }

    public ShareBoard setMediaTypes(SHARE_MEDIA[] mediaTypes) {
        this.mediaTypes = mediaTypes;
        return this;
    }

    public ShareBoard addPlatform(String platNameGlogal, String platName, String iconNameGray, String keyWord) {

        int index = -1;
        customPlatforms.add(SHARE_MEDIA.createSnsPlatform(platNameGlogal, platName, iconNameGray, keyWord, index));
        return this;
    }

    public ShareBoard setListener(ShareBoardlistener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        View contentView = View.inflate(activity, R.layout.view_umeng_share, null);
        RecyclerView rvShare = (RecyclerView) contentView.findViewById(R.id.rvShare);
        items = new ArrayList<>();
        for (SHARE_MEDIA media : mediaTypes) {
            SnsPlatform platform = media.toSnsPlatform();
            // For WEIXIN the platform's gray icon name is replaced by a fixed drawable name. Any
            // name not found in the package makes getDrawableId throw, which aborts show().
            items.add(new UmShareAdapter.ShareItem(
                    getDrawableId(platform.mIcon),
                    getDrawableId(media == SHARE_MEDIA.WEIXIN ? "umeng_socialize_wechat_gray" : platform.mGrayIcon),
                    activity.getResources().getString(getStringId(platform.mShowWord)),
                    media,
                    platform.mKeyword,
                    media.toSnsPlatform()));
        }
        for (SnsPlatform platform : customPlatforms) {
            // Custom items carry a null media type, which tells onItemClick to use the stored
            // platform instead.
            items.add(new UmShareAdapter.ShareItem(
                    getDrawableId(platform.mIcon),
                    getDrawableId(platform.mGrayIcon),
                    activity.getResources().getString(getStringId(platform.mShowWord)),
                    null,
                    platform.mKeyword,
                    platform));
        }

        rvShare.setLayoutManager(new GridLayoutManager(activity, 3));
        rvShare.setHasFixedSize(true);
        UmShareAdapter adapter = new UmShareAdapter(items, rvShare);
        adapter.setClickListener(this);
        rvShare.setAdapter(adapter);

        // The final true makes the popup focusable.
        PopupWindow finalWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        finalWindow.setTouchable(true);
        // 设置弹出窗体的背景
        finalWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.background_dark)));
        // 设置弹出窗体动画效果
        finalWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        // 在底部显示
        finalWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        finalWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity window back to full opacity (1f) when the popup closes.
                setBackgroundAlpha(1f);
            }
        });
    }

    //设置popWindow的Alpha值
    public void setBackgroundAlpha(float bgAlpha) {
        // The attributes of the whole activity window are read, changed and written back. Alpha
        // runs from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public int getDrawableId( String resName) {
        return getResourceId(activity, "drawable", resName);
    }

    public int getStringId(String resName) {
        return getResourceId(activity, "string", resName);
    }

    /**
     * Looks up a resource by name and type in the context's own package. getIdentifier returns 0
     * when nothing matches, so a missing name ends in a RuntimeException, never a 0 ID. For
     * example, type "drawable" with name "umeng_socialize_wechat_gray" resolves against the app's
     * drawables.
     */
    public static int getResourceId(Context context, String type, String resName) {

        Resources mResources = context.getResources();
        String pkgName = context.getPackageName();

        int resId = mResources.getIdentifier(resName, type, pkgName);
        if (resId<=0) {
            throw new RuntimeException("获取资源ID失败:(packageName=" + pkgName + " type=" + type + " name=" + resName );
        }

        return resId;
    }

    @Override
    public void onItemClick(View view, int position) {
        if(listener != null){
            // position indexes the items list built by the most recent show().
            UmShareAdapter.ShareItem item = items.get(position);
            SnsPlatform snsPlatform;
            // A built-in item gets a fresh platform from its media type, while a custom item falls
            // back to the platform made in addPlatform. The listener receives that platform
            // together with its mPlatform value.
            if(item.shareMedia == null){
                snsPlatform = null;
            }else{
                snsPlatform = item.shareMedia.toSnsPlatform();
            }
            if(snsPlatform == null){
                snsPlatform = item.platform;
            }
            listener.onclick(snsPlatform,snsPlatform.mPlatform);
        }
    }
}
