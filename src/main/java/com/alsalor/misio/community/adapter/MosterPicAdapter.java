/*
 * Shows a user's monsters as cells, each with a picture background and a name label, from a list
 * of monster keys. getView reuses cells through the ViewHolder stored in the view tag. It then
 * picks a layout from the list size and from whether the entry is an empty string. An empty entry
 * gets a placeholder picture; when it is the only entry it also gets a message that depends on
 * whether uid is the logged-in account. Non-empty keys go to setMonsterPic, which picks the
 * drawable by exact key and the label through getMonsterName, which matches by substring.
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
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

public class MosterPicAdapter extends MBaseAdapter {
    /**
     * Used for inflation and for every resource lookup below.
     */
    private Context mContext;
    /**
     * Reassigned on each getView call, so it only refers to the cell being bound in the current
     * call.
     */
    private ViewHolder holder;
    /**
     * The caller's list is held by reference, so later changes to it show up on the next getCount
     * or getView.
     */
    public List<String> picPath;
    /**
     * Id of the profile being shown; compared with AccountStore.getUid() to choose the owner or
     * the visitor wording for the empty message.
     */
    int uid;
    
    public MosterPicAdapter(Context context, List<String> param,int uid){
        this.uid=uid;
        mContext=context;
        picPath=param;
    }
    
    @Override
    public int getCount() {
        return picPath.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // A new cell is inflated and its child views cached in the tag once; recycled cells skip
       // the findViewById lookups.
       if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.persional_monster_pic, parent,false);
            holder.monsterIdView=(TextView) convertView.findViewById(R.id.monster_id);
            holder.monsterPicView=(ImageView) convertView.findViewById(R.id.monster_pic);
            holder.lastView=convertView.findViewById(R.id.monster_view_last);
            convertView.setTag(holder);
       }else{
            holder=(ViewHolder) convertView.getTag();
       }
           
       // A single entry is either one real monster or the empty-string marker meaning the profile
       // has none.
       if(picPath.size()==1) {
           if("".equals(picPath.get(position))){
               // Owner and visitor see different empty messages: e.g. uid 42 viewing their own
               // profile (AccountStore.getUid() == 42) gets the owner text.
               if(uid==AccountStore.getUid()){
                   holder.monsterIdView.setText(R.string.strid_profile_info_empty_monsters_msg);
               }else{
                   holder.monsterIdView.setText(R.string.strid_profile_info_vistor_empty_monsters_msg);
               }
               holder.monsterIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
               holder.monsterPicView.setBackground(mContext.getResources().getDrawable( R.drawable.sis_personal_museum_more));
           }else{
            holder.lastView.setVisibility(View.GONE);
            holder.monsterIdView.setVisibility(View.VISIBLE);
            setMonsterPic(picPath.get(position),holder.monsterIdView,holder.monsterPicView);
           }
       }else{
           // With several entries, an empty string shows lastView and the placeholder picture in
           // place of a name.
           if("".equals(picPath.get(position))){
          
            holder.lastView.setVisibility(View.VISIBLE);
            holder.monsterIdView.setVisibility(View.GONE);
            holder.monsterPicView.setBackground(mContext.getResources().getDrawable( R.drawable.sis_personal_museum_more));
           }else {
           // Both visibilities are set in each multi-entry branch because the recycled cell may
           // last have held the other kind of entry.
           holder.lastView.setVisibility(View.GONE);
           holder.monsterIdView.setVisibility(View.VISIBLE);
           setMonsterPic(picPath.get(position),holder.monsterIdView,holder.monsterPicView);
       }
      
        }
        return convertView;
    }
    public class ViewHolder{
        public View lastView;
        public TextView monsterIdView;
        public ImageView monsterPicView;
    }
    /**
     * Chooses the drawable by exact key match, so "whale_1s" gets the whale 1s picture while any
     * unlisted key falls back to the godzilla picture. The label colour is the same in every
     * branch.
     */
    public void setMonsterPic(String picPath,TextView mainIdView,ImageView mainPicView){
        mainIdView.setText(getMonsterName(picPath,true));
        if("devil".equals(picPath)){
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_devil_gif));
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
        }else if("devil_1s".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_devil1s_gif ));
        }else if("whale".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_whale_gif));
        }else if("whale_1s".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_whale1s_gif));
        }else if("godzilla".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_godzila_gif));
        }else if("godzilla_1s".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_godzila1s_gif));
        }else if("gigi".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_gigi_gif));
        }else if("mimi".equals(picPath)){
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_mimi_gif));
        }else{
            mainIdView.setTextColor(mContext.getResources().getColor(R.color.txt_color_health_diff_same_score));
            mainPicView.setBackground(mContext.getResources().getDrawable( R.drawable.monster_personal_godzila_gif ));
        }
    }
    /**
     * Matches by substring and checks in order, so e.g. "devil_1s" contains "devil" but isn't
     * equal to it and gets the 1S name. With showText false the devil, whale and godzilla keys
     * return fixed English labels; gigi and mimi return their resource string either way. Keys
     * matching nothing give "".
     */
    public String getMonsterName(String uid,boolean showText){
        String strName = "";
        if(uid.contains("devil")){
            strName = uid.equals("devil")?(showText?StringUtils.getFormattedString(R.string.strid_play_hardware_devil, new Object[0]):"Monster.Devil"):(showText?StringUtils.getFormattedString(R.string.strid_common_devil_1s, new Object[0]):"Monster.Devil 1S");
        } else if(uid.contains("whale")) {
            strName = uid.equals("whale")?(showText?StringUtils.getFormattedString(R.string.strid_play_hardware_wale, new Object[0]):"Monster.Wale"):(showText?StringUtils.getFormattedString(R.string.strid_common_wale_1s, new Object[0]):"Monster.Wale 1S");
        } else if(uid.contains("godzilla")) {
            strName = uid.equals("godzilla")?(showText?StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla, new Object[0]):"Monster.Godzilla"):(showText?StringUtils.getFormattedString(R.string.strid_common_godzilla_1s, new Object[0]):"Monster.Godzilla 1S");
        }else  if(uid.contains("gigi")) {
            strName =uid.equals("gigi")?(showText?StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]):StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0])):StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji, new Object[0]);
            
        }else  if(uid.contains("mimi")) {
            strName =uid.equals("mimi")?(showText?StringUtils.getFormattedString(R.string.strid_common_monsterSchool_xiaomiao, new Object[0]):StringUtils.getFormattedString(R.string.strid_common_monsterSchool_xiaomiao, new Object[0])):StringUtils.getFormattedString(R.string.strid_common_monsterSchool_xiaomiao, new Object[0]);
            
        }
        else {
            strName = "";
        }
        return strName;
    }
}
