/*
 * Shows the entries a user follows in a RecyclerView, one row per FollowingModel.ListBean, with
 * avatar, nickname, gender icon and follow state. onCreateViewHolder inflates each row into the
 * shared mView field, and the new ViewHolderBody finds its child views through that field, so
 * inflation must come right before holder construction. bodyData sets the row state from the entry
 * id compared with AccountStore.getUid(), the is_following and is_follower flags, and the entry
 * type. Taps on either half of a row go to the ItemClickListener from setItemClickListener.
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
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class SeftFollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<FollowingModel.ListBean> followingModels;
    /**
     * Most recently inflated row; the holder's field initializers read it, so it is only correct
     * during onCreateViewHolder.
     */
    private View mView = null;
    ItemClickListener itemClickListener;
    int uid;

    public interface ItemClickListener {
        void onClick(View v, int toUid, int isFollowing, int isFollower);
    }

    public SeftFollowingAdapter(Context mContext, List<FollowingModel.ListBean> mFollowingModels, int uid) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Copies the list so the caller's later edits do not change the rows; a null list makes
        // the ArrayList constructor throw.
        this.followingModels = new ArrayList<>(mFollowingModels);
        this.uid = uid;
    }

    /**
     * Replaces the list with a copy and calls no notify method, so rows update only after the
     * RecyclerView is told the data changed.
     */
    public void setData(List<FollowingModel.ListBean> mData){
        this.followingModels = new ArrayList<>(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Assigned before the holder is built because the holder's field initializers look up
        // views in mView.
        mView = mInflater.inflate(R.layout.activity_seftfollowing_adapter, parent, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBody)holder).bodyData(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (followingModels != null) {
            itemCount = itemCount + followingModels.size();
        }
        return itemCount;
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {

        /**
         * Runs inside the constructor after super(itemView), using the row onCreateViewHolder just
         * stored in mView.
         */
        ExtendImageView follow_headPic = mView.findViewById(R.id.follow_headPic);
        View follow_btn_view = mView.findViewById(R.id.follow_btn_view);
        TextView follow_btn = mView.findViewById(R.id.follow_btn);
        TextView name = mView.findViewById(R.id.follow_name);
        View follow_btn_view_lostfocus = mView.findViewById(R.id.follow_btn_view_lostfocus);
        TextView follow_tv_lostfocus = mView.findViewById(R.id.follow_tv_lostfocus);
        View left_view = mView.findViewById(R.id.left_view);
        View right_view = mView.findViewById(R.id.right_view);
        ImageView pic = mView.findViewById(R.id.pic);
        View view_view = mView.findViewById(R.id.view_view);
        public ViewHolderBody(View itemView) {
            super(itemView);
        }
        /**
         * position is captured by the listeners set below; rebinding replaces those listeners with
         * new ones.
         */
        private void bodyData(final int position) {
            // A null or empty avatar shows the default head drawable; otherwise the value is
            // loaded as a URL.
            if (followingModels.get(position).avatar == null || followingModels.get(position).avatar.equals("")) {
                follow_headPic.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                follow_headPic.loadUrl(followingModels.get(position).avatar);//URL
            }
            // Only rows for other users get follow controls; the logged-in user's own row hides
            // them.
            if(followingModels.get(position).id != AccountStore.getUid()){
                name.setText(followingModels.get(position).nickname);
                // Only the exact strings male and female give an icon; anything else leaves 0 and
                // clears the end drawable.
                int sexResId = 0;
                if("male".equals(followingModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_male;
                }else if("female".equals(followingModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_female;
                }
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,sexResId, 0);
                // is_following 1 shows the followed area; any other value shows the enabled follow
                // button instead.
                if (followingModels.get(position).is_following == 1) {
                    follow_btn_view.setVisibility(View.GONE);
                    follow_btn_view_lostfocus.setVisibility(View.VISIBLE);
                    // An entry whose type equals offical hides the label and view_view and shows
                    // only the official badge picture, whatever is_follower holds.
                    if("offical".equals(followingModels.get(position).type)){
                        view_view.setVisibility(View.GONE);
                        follow_tv_lostfocus.setVisibility(View.GONE);
                        pic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_community_badge_official2));
                    }else {
                        // The label and view_view are made visible again because a reused holder
                        // may come from an official row that hid them. For example, is_follower 1
                        // gives the mutual text and picture, and 0 gives the plain followed ones.
                        follow_tv_lostfocus.setVisibility(View.VISIBLE);
                        view_view.setVisibility(View.VISIBLE);
                        if (followingModels.get(position).is_follower == 1) {
                            follow_tv_lostfocus.setText(mContext.getString(R.string.strid_profile_info_followed_eachOther));
                            pic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_community_personal_mutual));
                        } else {
                            pic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_community_personal_added));
                            follow_tv_lostfocus.setText(mContext.getString(R.string.strid_profile_info_followed));
                        }
                    }
                } else {
                    // Hides the followed area and view_view so a reused holder from a followed row
                    // shows only the follow button.
                    view_view.setVisibility(View.GONE);
                    follow_btn_view.setVisibility(View.VISIBLE);
                    follow_btn_view_lostfocus.setVisibility(View.GONE);
                    follow_btn_view.setEnabled(true);
                    follow_btn.setText(mContext.getString(R.string.strid_profile_info_follow_1));
                }
            }else {//自己的信息
                name.setText(followingModels.get(position).nickname);
                int sexResId = 0;
                // Here an empty or null sexuality gives no icon, female the female icon, and any
                // other value, such as unknown, the male icon.
                if(TextUtils.isEmpty(followingModels.get(position).sexuality)){
                    sexResId = 0;
                }else if("female".equals(followingModels.get(position).sexuality)){
                    sexResId = R.drawable.sis_common_samll_female;
                }else {
                    sexResId = R.drawable.sis_common_samll_male;}
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,sexResId, 0);
                // Hides both follow areas so the logged-in user's own row offers no follow action.
                follow_btn_view.setVisibility(View.GONE);
                follow_btn_view_lostfocus.setVisibility(View.GONE);
            }
/*****************************item点击监听****************************************************************/

            left_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemClickListener is called without a null check and must be set before any
                    // tap.
                    itemClickListener.onClick(view,followingModels.get(position).id,followingModels.get(position).is_following,followingModels.get(position).is_follower);
                }
            });
            right_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read at tap time, so after setData the tap reports the entry
                    // now at the captured position.
                    int is_following = followingModels.get(position).is_following;
                    itemClickListener.onClick(view,followingModels.get(position).id,is_following,followingModels.get(position).is_follower);
                }
            });
        }
    }
    /**
     * Listeners set at bind time read this field on each tap, so it can be set or changed after
     * rows are shown.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
