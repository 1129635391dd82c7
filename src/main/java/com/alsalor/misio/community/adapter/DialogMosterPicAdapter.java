/*
 * Supplies a list with one row per monster key in picPath, each row showing a label and a picture.
 * getView reuses convertView and keeps the row's child views in a holder stored as the view's tag.
 * It then calls setMonsterPic, which gets the label from getMonsterName and picks a background
 * drawable by matching the key exactly. getMonsterName can also return fixed English labels when
 * isFormat is false.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.MBaseAdapter;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

public class DialogMosterPicAdapter extends MBaseAdapter {
    /**
     * Each entry is a monster key such as "devil" or "whale_1s", and its size is the row count
     * given by getCount.
     */
    public List<String> picPath;
    /**
     * Holds only the holder of the row most recently handled in getView; each call sets it before
     * using it.
     */
    private MonsterHolder holder;
    private Context mContext;

    public DialogMosterPicAdapter(Context context, List<String> pics) {
        this.mContext = context;
        this.picPath = pics;
    }

    @Override
    public int getCount() {
        return picPath.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a row view's first use, the layout is inflated and both child views are cached in a
        // holder set as its tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new MonsterHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_monster_pic, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.monster_id);
            holder.picView = (ImageView) convertView.findViewById(R.id.monster_pic);
            convertView.setTag(holder);
        } else {
            holder = (MonsterHolder) convertView.getTag();
        }
        setMonsterPic(picPath.get(position), holder.nameView, holder.picView);
        return convertView;

    }

    /**
     * The drawable is chosen by exact match, so "devil_1s" gets the 1s picture. A key that matches
     * none of the seven names leaves the image view's background as it was. The label always uses
     * the formatted resource text because isFormat is true.
     */
    public void setMonsterPic(String name, TextView textView, ImageView imageView) {
        textView.setText(getMonsterName(name, true));
        if ("devil".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_devil1));
        } else if ("devil_1s".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_devil1s));
        } else if ("whale".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_whale1));
        } else if ("whale_1s".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_whale1s));
        } else if ("godzilla".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_godzilla1));
        } else if ("godzilla_1s".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_godzilla1s));
        } else if ("gigi".equals(name)) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.sis_personal_select_gigi1));
        }
    }

    /**
     * Matching checks for a substring first and exact equality second. "whale" gives the plain
     * whale label, while "whale_1s", or any other key that contains "whale", gives the 1S label.
     * Order counts: a key that contains both "devil" and "whale" is treated as devil. A key that
     * contains none of the four names returns the empty string.
     */
    public String getMonsterName(String name, boolean isFormat) {
        String monsterName = "";
        if (name.contains("devil")) {
            if (name.equals("devil")) {
                // When isFormat is true the label comes from a string resource, and when it is
                // false it is a fixed English label; the gigi branches use the resource in both
                // cases.
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_play_hardware_devil, new Object[0]) : "Monster.Devil";
            } else {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_common_devil_1s, new Object[0]) : "Monster.Devil 1S";
            }
        } else if (name.contains("whale")) {
            if (name.equals("whale")) {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_play_hardware_wale, new Object[0]) : "Monster.Wale";
            } else {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_common_wale_1s, new Object[0]) : "Monster.Wale 1S";
            }
        } else if (name.contains("godzilla")) {
            if (name.equals("godzilla")) {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla, new Object[0]) : "Monster.Godzilla";
            } else {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_common_godzilla_1s, new Object[0]) : "Monster.Godzilla 1S";
            }
        } else if (name.contains("gigi")) {
            if (name.equals("gigi")) {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]) : StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]);
            } else {
                monsterName = isFormat ? StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]) : StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]);
            }
        }
        return monsterName;
    }

    /**
     * Caches the label and picture views of one row and is stored as that row view's tag.
     */
    public class MonsterHolder {
        public TextView nameView;
        public ImageView picView;
    }

}
