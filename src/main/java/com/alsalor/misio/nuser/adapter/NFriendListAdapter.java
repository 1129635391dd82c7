/*
 * Shows a RecyclerView list whose first row is a fixed entry with a WeChat-labelled icon and whose
 * later rows show the users in followingModels, one per row. Every position uses the same layout,
 * and bodyData fills it: row 0 gets a fixed icon and label, and row n gets list entry n - 1. Each
 * bind puts a click listener on the row's mView, and handlePagerClick passes the view, the
 * matching bean and the position to the itemClickListener given through setItemClickListener.
 */
package com.alsalor.misio.nuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ExtendImageView;

import java.util.List;

public class NFriendListAdapter extends RecyclerView.Adapter<NFriendListAdapter.ViewHolderViewPager> {

    /**
     * Holds only the most recently inflated row; the holder's own mView field is a separate view
     * found by id inside that row.
     */
    private View mView = null;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference, so later changes to the caller's list show after the next rebind; entry i
     * appears at adapter position i + 1.
     */
    private List< FollowingModel.ListBean > followingModels;

    public NFriendListAdapter ( Context context,List< FollowingModel.ListBean > followingModels ) {

        mInflater = LayoutInflater.from( context );
        mContext = context;
        this.followingModels = followingModels;
    }

    @NonNull
    @Override
    public ViewHolderViewPager onCreateViewHolder ( ViewGroup parent, int viewType ) {

        mView = mInflater.inflate( R.layout.activity_firend_adapter, parent, false );
        return new ViewHolderViewPager( mView );
    }

    @Override
    public void onBindViewHolder ( ViewHolderViewPager holder, int position ) {

        holder.bodyData( position );
    }

    @Override
    public int getItemCount () {

        // One extra row for the fixed entry at position 0: with 3 followed users the list shows 4
        // rows.
        return followingModels.size() + 1;
    }

    public class ViewHolderViewPager extends RecyclerView.ViewHolder {

        @BindView( R.id.headPicView )
        ExtendImageView headPicView;
        @BindView( R.id.nameView )
        TextView        nameView;
        @BindView( R.id.mView )
        View            mView;
        @BindView( R.id.sexImageView )
        ImageView       sexImageView;

        public ViewHolderViewPager ( View inflate ) {

            super( inflate );
            ButterKnife.bind( this, inflate );
        }

        public void bodyData ( int position ) {

            if ( position == 0 ) {
                // App.islanguage picks which icon and which second label the fixed row shows.
                if ( App.islanguage ) {
                    // Every branch sets the gender icon's visibility because a recycled holder
                    // keeps whatever state its previous row left.
                    sexImageView.setVisibility( View.GONE );
                    headPicView.setImageResource( R.drawable.sis_chat_im_linewechat );
                    nameView.setText( StringUtils.getFormattedString( R
                            .string.strid_profile_tab_profile_weChat ) + " | Line" );
                } else {
                    sexImageView.setVisibility( View.GONE );
                    headPicView.setImageResource( R.drawable.sis_chat_im_qqwechat );
                    nameView.setText( StringUtils.getFormattedString( R
                            .string.strid_profile_tab_profile_weChat ) + " | " + StringUtils.getFormattedString( R.string.strid_common_qq_friends ) );
                }
            } else {
                // Shift by one to skip the fixed row: position 3 reads followingModels entry 2.
                headPicView.loadUrl( followingModels.get( position - 1 ).avatar );
                nameView.setText( followingModels.get( position - 1 ).nickname );
                if ( "male".equals( followingModels.get( position - 1 ).sexuality ) ) {
                    sexImageView.setVisibility( View.VISIBLE );
                    sexImageView.setImageResource( R.drawable.sis_common_medium_male );
                } else if ( "female".equals( followingModels.get( position - 1 ).sexuality ) ) {
                    sexImageView.setVisibility( View.VISIBLE );
                    sexImageView.setImageResource( R.drawable.sis_common_medium_female );
                } else {
                    // Any sexuality other than exactly "male" or "female", null included, hides
                    // the icon.
                    sexImageView.setVisibility( View.GONE );
                }

            }
            mView.setOnClickListener( PagerClickListener.create( this, position ) );
        }

        /**
         * Row 0 reports a null bean; any other row reports the bean at position - 1, using the
         * position captured when the row was bound.
         */
        void handlePagerClick ( ViewHolderViewPager _this, int position, View view ) {

            if ( position == 0 ) {
                _this.outerAdapter().itemClickListener.onClick( view, null, position );
            } else {
                _this.outerAdapter().itemClickListener.onClick( view, _this.outerAdapter().followingModels.get( position - 1 ), position );
            }
        }

        /**
         * Lets the click handler reach the adapter instance that encloses this holder.
         */
        private NFriendListAdapter outerAdapter () {

            return NFriendListAdapter.this;
        }
    }

    public void setItemClickListener ( ItemClickListener itemClickListener ) {

        this.itemClickListener = itemClickListener;
    }

    ItemClickListener itemClickListener;

    public interface ItemClickListener {

        /**
         * bean is null for the fixed first row, and postion is one more than the bean's list
         * index.
         */
        void onClick ( View v, FollowingModel.ListBean bean, int postion );
    }
}
