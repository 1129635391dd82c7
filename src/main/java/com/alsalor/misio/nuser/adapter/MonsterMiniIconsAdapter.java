/*
 * Grid adapter that shows each URL in a list as a 30 dp square image. The constructor and setData
 * both copy the list and treat null as empty; setData also refreshes the view. getView logs the
 * URL and builds a fresh image view every time, without reusing convertView.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class MonsterMiniIconsAdapter extends BaseAdapter {
    public static final String TAG = "MonsterMiniIconsAdapter";
    /**
     * Never null: setUrls replaces it with either an empty list or a copy.
     */
    private List<String> urls = new ArrayList<String>();

    public MonsterMiniIconsAdapter(List<String> urls) {
        setUrls(urls);
    }

    public void setData(List<String> urls) {
        setUrls(urls);
        // Refresh after the copy so the grid reads the new list.
        notifyDataSetChanged();
    }

    private void setUrls(List<String> urls) {
        if (urls == null) {
            this.urls = new ArrayList<String>();
        } else {
            this.urls = new ArrayList<String>(urls);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLogger.debug(TAG, "url->" + urls.get(position));
        ExtendImageView ivMonster = new ExtendImageView(parent.getContext());
        // 30 dp converted to pixels for the current display, used for both width and height.
        final int size = (int) DisplayUtil.dpToPx(App.getAppContext().getResources(), 30f);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        ivMonster.setLayoutParams(layoutParams);
        ivMonster.loadUrl(urls.get(position));
        return ivMonster;
    }
}
