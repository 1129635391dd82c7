/*
 * Shows fan entries in a RecyclerView, one row per FansModel.ListBean, with avatar, nickname, a
 * gender icon and a follow-state area. onCreateViewHolder inflates a row into the shared mView
 * field, and the new ViewHolderBody looks up its child views from that field, so inflation must
 * come right before holder construction. onBindViewHolder hands the position to bodyData. bodyData
 * picks the row state by comparing the entry id with AccountStore.getUid() and by reading the
 * is_following and is_follower flags. Taps on either half of a row go to the ItemClickListener set
 * through setItemClickListener.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.FansModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class SeftFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<FansModel.ListBean> fansModels;
    /**
     * Holds the most recently inflated row; ViewHolderBody reads it while initializing its fields,
     * so it only points at the right row during onCreateViewHolder.
     */
    private View mView = null;
    ItemClickListener itemClickListener;
    int uid;

    /**
     * Receives the tapped view, the entry id and that entry's is_following and is_follower values
     * as they are in the list at tap time.
     */
    public interface ItemClickListener {
        void onClick(View v, int toUid, int isFollowing, int isFollower);
    }

    public SeftFansAdapter(Context mContext, List<FansModel.ListBean> mFansModels, int uid) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Copies the list, so later changes to the caller's list do not change the rows; a null
        // list makes the ArrayList constructor throw.
        this.fansModels = new ArrayList<>(mFansModels);
        this.uid = uid;
    }

    /**
     * Swaps in a copy without calling any notify method, so the rows shown only change once the
     * RecyclerView is told the data changed.
     */
    public void setData(List<FansModel.ListBean> mdata){
        fansModels = new ArrayList<>(mdata);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be assigned before the holder is created, because the holder's field initializers
        // call findViewById on mView.
        mView = mInflater.inflate(R.layout.activity_seftfans_adapter, parent, false);
        return new ViewHolderBody(mView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBody)holder).bodyData(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (fansModels != null) {
            itemCount = itemCount + fansModels.size();
        }
        return itemCount;
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {
        /**
         * These initializers run inside the constructor right after super(itemView), reading the
         * mView that onCreateViewHolder set just before, so each holder binds to its own freshly
         * inflated row.
         */
        TextView name = mView.findViewById(R.id.fans_name);
        ExtendImageView fans_headPic = mView.findViewById(R.id.fans_headPic);
        View fans_btn_view = mView.findViewById(R.id.fans_btn_view);
        TextView fans_btn = mView.findViewById(R.id.fans_btn);
        View fans_btn_view_lostfocus = mView.findViewById(R.id.fans_btn_view_lostfocus);
        TextView fans_tv_lostfocus = mView.findViewById(R.id.fans_tv_lostfocus);
        View left_view = mView.findViewById(R.id.left_view);
        View right_view = mView.findViewById(R.id.right_view);
        ImageView pic = mView.findViewById(R.id.pic);
        View view_view = mView.findViewById(R.id.view_view);
        public ViewHolderBody(View itemView) {
            super(itemView);
        }

        /**
         * position is captured by the click listeners below; each rebind installs new listeners
         * that replace the previous ones.
         */
        private void bodyData(final int position) {
            // A null or empty avatar falls back to the default head drawable; any other value is
            // loaded as a URL.
            if (fansModels.get(position).avatar == null || fansModels.get(position).avatar.equals("")) {
                fans_headPic.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                fans_headPic.loadUrl(fansModels.get(position).avatar);//URL
            }
            // Rows for other users show follow controls, while the row whose id equals the
            // logged-in uid shows none. Each branch sets the visibility of the views it uses
            // because holders are reused across positions.
            if(fansModels.get(position).id != AccountStore.getUid()){
                name.setText(fansModels.get(position).nickname);
                // Only the exact strings male and female give an icon; any other value, including
                // null, leaves 0, which clears the end drawable.
                int sexResId = 0;
                if("male".equals(fansModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_male;
                }else if("female".equals(fansModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_female;
                }
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,sexResId, 0);
                // is_following 1 shows the followed area. Its label and picture then follow
                // is_follower: 1 and 1 gives the mutual text and picture, and 1 and 0 gives the
                // plain followed ones. Any other is_following value shows the enabled follow
                // button.
                if (fansModels.get(position).is_following == 1) {
                    view_view.setVisibility(View.VISIBLE);
                    fans_btn_view.setVisibility(View.GONE);
                    fans_btn_view_lostfocus.setVisibility(View.VISIBLE);
                    if (fansModels.get(position).is_follower == 1) {
                        fans_tv_lostfocus.setText(mContext.getString(R.string.strid_profile_info_followed_eachOther));
                        pic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_community_personal_mutual));
                    } else {
                        fans_tv_lostfocus.setText(mContext.getString(R.string.strid_profile_info_followed));
                        pic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_community_personal_added));
                    }
                } else {
                    view_view.setVisibility(View.GONE);
                    fans_btn_view.setVisibility(View.VISIBLE);
                    fans_btn_view_lostfocus.setVisibility(View.GONE);
                    fans_btn_view.setEnabled(true);
                    fans_btn.setText(mContext.getString(R.string.strid_profile_info_follow_1));
                }
            }else {
                name.setText(fansModels.get(position).nickname);
                int sexResId = 0;
                // Unlike the other-user branch, an empty or null sexuality gives no icon, female
                // gives the female icon, and every other value, such as unknown, gives the male
                // icon.
                if(TextUtils.isEmpty(fansModels.get(position).sexuality)){
                    sexResId = 0;
                }else if("female".equals(fansModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_female;
                }else {
                    sexResId = R.drawable.sis_common_samll_male;}
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,sexResId, 0);
                // Hides all three follow-state views, so a holder reused from another user's row
                // shows no controls.
                view_view.setVisibility(View.GONE);
                fans_btn_view.setVisibility(View.GONE);
                fans_btn_view_lostfocus.setVisibility(View.GONE);
            }
/*****************************item点击监听****************************************************************/

            left_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemClickListener is called without a null check, so it must be set before
                    // any row is tapped.
                    itemClickListener.onClick(view,fansModels.get(position).id,fansModels.get(position).is_following,fansModels.get(position).is_follower);
                }
            });
            right_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read at tap time from the current list, so after setData a tap
                    // reports whatever entry now sits at the captured position.
                    int is_following = fansModels.get(position).is_following;
                    itemClickListener.onClick(view,fansModels.get(position).id,is_following,fansModels.get(position).is_follower);
                }
            });
        }
    }
    /**
     * Bound listeners read this field when tapped, so setting it after the rows are shown still
     * takes effect.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
