/*
 * Shows accost chat items as swipeable rows in a RecyclerView. setAccostItems fills the adapter's
 * list and onCreateViewHolder inflates one row per holder. onBindViewHolder then passes the item
 * at each position, plus the shared click listener, to AccostViewHolder.build. The avatar, the
 * whole row and the revealed delete button all report to that one listener, which starts as a
 * no-op and can be replaced but not set to null.
 */
package com.alsalor.misio.nmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.alsalor.misio.R;
import com.alsalor.misio.nmessage.listener.RvItemClickListener;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel.ChartMessageItem;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器
 */
public class RvMsgAccostAdapter extends RecyclerView.Adapter<RvMsgAccostAdapter.AccostViewHolder>{


    /**
     * Never null: it starts as handleDefaultClick and setItemClickListener ignores null, so build
     * can hand it to the click lambdas without checks.
     */
    private RvItemClickListener<ChartMessageItem> mItemClickListener;

    /**
     * ViewHolder设计
     */
    public static class AccostViewHolder extends RecyclerView.ViewHolder {

        /** 未读标识 */
        @BindView(R.id.flBadge) FrameLayout mFlBadge;
        /** 头像 */
        @BindView(R.id.eivAvatar) ExtendImageView mEivAvatar;
        /** 昵称 */
        @BindView(R.id.tvNickName) TextView mTvNickName;
        /** 内容 */
        @BindView(R.id.tvContent) TextView mTvContent;

        /** 组件 */
        @BindView(R.id.sml) SwipeLayout mSml;
        /** 删除按钮 */
        @BindView(R.id.btnDel) View mBtnDel;
        /** 整行按钮 */
        @BindView(R.id.rlItem) View mRlItem;

        public AccostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds one row. index is the position at bind time, captured in the lambdas, so it only
         * updates when the row is rebound. A null vm returns early and leaves what a recycled
         * holder showed before. The badge is VISIBLE for viewIndex 0 or 1 and INVISIBLE from 2 up,
         * keeping its space in the layout.
         */
        public void build(final int index, final ChartMessageItem vm,
                          final RvItemClickListener listener) {

            if (null == vm){
                return;
            }

            /* 加载头像 */
            mEivAvatar.loadUrl(vm.avatar);
            /* 昵称 */
            mTvNickName.setText(vm.nickName);
            /* 内容 */
            mTvContent.setText(vm.content);
            /* 未读标识 */
            mFlBadge.setVisibility(vm.viewIndex < 2 ? View.VISIBLE : View.INVISIBLE);
            /* 点击监听 */
            mEivAvatar.setOnClickListener(v -> handleAvatarClick(listener, index, vm, v));
            // The avatar, row and delete targets pass the same index and vm to the same listener.
            // Only the clicked View v tells them apart.
            mRlItem.setOnClickListener(v -> handleItemClick(listener, index, vm, v));
            mBtnDel.setOnClickListener(v -> handleDeleteClick(listener, index, vm, v));
            /* 组件 */
            mSml.setShowMode(SwipeLayout.ShowMode.PullOut);

        }

        static void handleAvatarClick(RvItemClickListener listener, int index, ChartMessageItem vm, View v){
            listener.onItemClick(v, index, vm);
        }
        static void handleItemClick(RvItemClickListener listener, int index, ChartMessageItem vm, View v){
            listener.onItemClick(v, index, vm);
        }
        static void handleDeleteClick(RvItemClickListener listener, int index, ChartMessageItem vm, View v){
            listener.onItemClick(v, index, vm);
        }

    }

    /** 数据集 */
    private List<ChartMessageItem> mAccostItems;

    /**
     * Installs the no-op listener so a tap before setItemClickListener does nothing instead of
     * failing.
     */
    public RvMsgAccostAdapter() {
        mItemClickListener = RvMsgAccostAdapter::handleDefaultClick;
        mAccostItems = new ArrayList<>();
    }

    /**
     * 设置数据集
     */
    public void setAccostItems(List<ChartMessageItem> accostItems, boolean isRefresh) {
        // isRefresh false replaces the list and true appends to it. With 10 items held, passing 5
        // gives 5 rows when false and 15 when true. A null list throws at addAll.
        if (!isRefresh){
            mAccostItems.clear();
        }
        mAccostItems.addAll(accostItems);
        // Rebinds every row, which also refreshes the indices captured in the click lambdas.
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件处理
     */
    public void setItemClickListener(RvItemClickListener<ChartMessageItem> listener) {
        if (listener != null) {
            mItemClickListener = listener;
        }
    }

    @Override
    public AccostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AccostViewHolder holder;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent keeps the layout params of the item layout's root element.
        View view = inflater.inflate(R.layout.view_item_nmessage_accost, parent, false);
        holder = new AccostViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AccostViewHolder holder, int position) {
        holder.build(position, mAccostItems.get(position), mItemClickListener);
    }

    /**
     * The default listener does nothing. Its parameters match onItemClick, so it serves as a
     * method reference.
     */
    static void handleDefaultClick(View view, int position, ChartMessageItem vm){

    }

    @Override
    public int getItemCount() {
        return mAccostItems == null ? 0 : mAccostItems.size();
    }
}
