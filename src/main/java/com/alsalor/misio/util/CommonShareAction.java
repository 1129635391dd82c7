/*
 * Builds a bottom-sheet share board in a PopupWindow listing share targets in a five-column
 * RecyclerView grid. Callers configure it fluently with share items and a ShareBoardListener, then
 * call show(). The adapter and the click handler use the same shareItems list, so an adapter
 * position maps directly to the ShareBean handed to the listener. createShareItems supplies a
 * default set of six targets.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alsalor.misio.R;
import com.alsalor.misio.adapter.CommonShareAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonShareAction implements CommonShareAdapter.RVItemClickListener{

    private Activity activity;
    /**
     * Starts as an empty mutable list so addShareItem works without setShareItems. After
     * setShareItems, adds go into the caller's list.
     */
    private List<CommonShareAdapter.ShareBean> shareItems=new ArrayList<>();
    private ShareBoardListener listener;

    public CommonShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list reference instead of copying it. Later changes to the passed list show up
     * in the board and in click lookups.
     */
    public CommonShareAction setShareItems(List<CommonShareAdapter.ShareBean> shareItems) {
        this.shareItems = shareItems;
        return this;
    }
    public CommonShareAction addShareItem(CommonShareAdapter.ShareBean shareBean){
        shareItems.add(shareBean);
        return this;
    }

    public CommonShareAction setShareBoardListener(ShareBoardListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Each call inflates a new view and popup. The list should be final before calling this, since
     * the adapter reads it from this point on.
     */
    public void show(){
        View view=View.inflate(activity,R.layout.view_umeng_share,null);
        RecyclerView rvShare=(RecyclerView)view.findViewById(R.id.rvShare);
        View tvCancel=view.findViewById(R.id.tvCancel);
        rvShare.setLayoutManager(new GridLayoutManager(activity, 5));
        rvShare.setHasFixedSize(true);
        CommonShareAdapter adapter=new CommonShareAdapter(shareItems,rvShare);
        adapter.setClickListener(this);
        rvShare.setAdapter(adapter);

        // The focusable flag (the last argument) lets the popup take touch and back-key events
        // while it is shown.
        final PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);//设置动画
        // The popup is anchored to the activity's decor view, so the activity must already have a
        // window attached.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Restores full window opacity on any dismissal. This undoes a dim a caller may have
        // applied through setWindowAlpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

    }
    /**
     * Changes the alpha of the whole activity window, where 1.0f is fully opaque. Callers can pass
     * a lower value to dim the screen behind the board.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (listener!=null){
            CommonShareAdapter.ShareBean shareBean=shareItems.get(pos);
            listener.onclick(shareBean);
        }
    }

    public interface ShareBoardListener{
        void onclick(CommonShareAdapter.ShareBean shareBean);
    }

    /**
     * Returns a new list each call, in a fixed order: WeChat session, WeChat timeline, QQ, QZone,
     * Sina, then browser. Each entry carries a normal icon, a pressed icon, a localized label and
     * a plain key string.
     */
    public static List<CommonShareAdapter.ShareBean> createShareItems(Context context){
        List<CommonShareAdapter.ShareBean> shareItems=new ArrayList<>();
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_wechat_session_icon, R.drawable.sis_share_wechat_session_icon_pressed, context.getString(R.string.umeng_socialize_text_weixin_key), "WeChart"));
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_wechat_timeline_icon,R.drawable.sis_share_wechat_timeline_icon_pressed,context.getString(R.string.umeng_socialize_text_weixin_circle_key),"WeChartCircle"));
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_qq_icon_normal,R.drawable.sis_share_qq_icon_pressed,context.getString(R.string.umeng_socialize_text_qq_key),"QQ"));
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_qzone_icon,R.drawable.sis_share_qzone_icon_pressed, context.getString(R.string.umeng_socialize_text_qq_zone_key), "QZone"));
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_sina_icon,R.drawable.sis_share_sina_icon_pressed, context.getString(R.string.umeng_socialize_sina), "Sina"));
        shareItems.add(new CommonShareAdapter.ShareBean(R.drawable.sis_share_browser_icon,R.drawable.sis_share_browser_icon_pressed, context.getString(R.string.strid_common_explorer), "Explorer"));
        return shareItems;
    }
}
