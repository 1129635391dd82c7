/*
 * Feeds the message-centre list. setVmList diffs a MessageGroup's other items against the rows
 * shown and sends the resulting change events to this adapter. It then keeps the group's items as
 * mTopList and its other items as mVmList. Row count and per-row data come from mVmList, each
 * bound by MsgBodyViewHolder. MsgTopViewHolder renders the follow, interact, accost and system
 * entries from the whole mTopList when a TYPE_TOP holder is bound. Both holders are inner classes,
 * so their click handlers reach the adapter's single mItemClickListener.
 */
package com.alsalor.misio.nmessage.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.alsalor.misio.R;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup.MessageGroupItem;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.MsgBadge99View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器
 */
public class RvMsgCentralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 1;  // Top类型（关注，搭讪，互动，系统消息）
    private static final int TYPE_BODY = 2; // body类型（其它消息）

    /** 头部数据集 */
    private List<MessageGroupItem> mTopList = new ArrayList<>();
    /** 数据集 */
    private List<MessageGroupItem> mVmList = new ArrayList<>();
    /** 设置数据集 */
    public void setVmList(final MessageGroup vm){
        // calculateDiff runs before the fields are replaced, so mVmList is still the old list
        // inside the callback. Swapping first would compare the new list with itself and emit no
        // changes. The trailing true asks DiffUtil to detect moves.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mVmList.size();
            }

            @Override
            public int getNewListSize() {
                return vm.getOtherItems().size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Every old/new pair counts as the same item. The diff therefore yields inserts or
                // removes only for the size difference, and change events where contents differ.
                // For example, 3 old rows and 5 new give two insertions.
                return true;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Relies on MessageGroupItem.equals; an unequal pair makes that row rebind.
                return mVmList.get(oldItemPosition).equals(vm.getOtherItems().get(newItemPosition));
            }
        }, true);
        // The fields are swapped later in this same call, so rows rebound after these events read
        // the new items.
        result.dispatchUpdatesTo(this);
        mTopList = vm.getItems();
        mVmList = vm.getOtherItems();
    }

    /**
     * ViewHolder设计
     */
    public class MsgTopViewHolder extends RecyclerView.ViewHolder{

        /** “关注”消息文本 */
        @BindView(R.id.tvMsgFollow) TextView mTvMsgFollow;
        /** “关注”消息徽标 */
        @BindView(R.id.tvFollowBadge) MsgBadge99View mTvFollowBadge;

        /** “搭讪”消息文本 */
        @BindView(R.id.tvMsgAccost) TextView mTvMsgAccost;
        /** “搭讪”消息徽标 */
        @BindView(R.id.tvAccostBadge) MsgBadge99View mTvAccostBadge;

        /** “互动”消息文本 */
        @BindView(R.id.tvMsgInteract) TextView mTvMsgInteract;
        /** “互动消息”徽标 */
        @BindView(R.id.tvInteractBadge) MsgBadge99View mTvInteractBadge;

        /** “系统消息”文本 */
        @BindView(R.id.tvMsgSystem) TextView mTvMsgSystem;
        /** “系统消息”徽标 */
        @BindView(R.id.tvMsgSystemBadge) MsgBadge99View mTvMsgSystemBadge;

        /** 底边界线 */
        @BindView(R.id.vBottom) View mVBottom;
        /** “互动”分组容器 */
        @BindView(R.id.rlMsgInteract) ViewGroup mRlMsgInteract;

        public MsgTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Renders the grouped entries from the whole list, not from one item. index is the
         * holder's bound position and reaches the listener unchanged.
         */
        public void build(final int index, List<MessageGroupItem> items){

            /* 显示分组容器 */
            mRlMsgInteract.setVisibility(View.VISIBLE);

            // A null list hides all four badges. Otherwise all four start visible, and only
            // categories present in items change theirs, so a badge whose category is absent stays
            // visible.
            if (null == items){
                mTvFollowBadge.setVisibility(View.INVISIBLE);
                mTvAccostBadge.setVisibility(View.INVISIBLE);
                mTvInteractBadge.setVisibility(View.INVISIBLE);
                mTvMsgSystemBadge.setVisibility(View.INVISIBLE);
            } else {

                mTvFollowBadge.setVisibility(View.VISIBLE);
                mTvAccostBadge.setVisibility(View.VISIBLE);
                mTvInteractBadge.setVisibility(View.VISIBLE);
                mTvMsgSystemBadge.setVisibility(View.VISIBLE);

                // Items are handled in list order. A later item with the same code overwrites the
                // badge state and listener set by an earlier one, and codes outside 0 to 3 are
                // ignored.
                for (MessageGroupItem item : items) {

                    /**
                     * item.getUnreadCount()取值：
                     * 0：关注
                     * 1：互动消息
                     * 2：搭讪
                     * 3：系统消息
                     */
                    switch (item.getUnreadCount()){

                        // Follow, accost and system show a dot-only badge through showJustBadge,
                        // visible only while the item is clickable. The text label gets its
                        // listener either way.
                        case 0:
                            mTvFollowBadge.showJustBadge();
                            mTvFollowBadge.setVisibility(item.isClickable() ? View.VISIBLE : View.INVISIBLE);
                            mTvMsgFollow.setOnClickListener(v -> handleFollowClick(this, index, item, v));
                            break;
                        // Interact shows a numeric badge from getPriority instead: priority 4
                        // shows 4, and 0 or below hides it.
                        case 1:
                            if (item.getPriority() > 0) {
                                mTvInteractBadge.setVisibility(View.VISIBLE);
                                mTvInteractBadge.setBadgeNum(item.getPriority());
                            } else {
                                mTvInteractBadge.setVisibility(View.INVISIBLE);
                            }
                            mTvMsgInteract.setOnClickListener(v -> handleInteractClick(this, index, item, v));
                            break;
                        case 2:
                            mTvAccostBadge.showJustBadge();
                            mTvAccostBadge.setVisibility(item.isClickable() ? View.VISIBLE : View.INVISIBLE);
                            mTvMsgAccost.setOnClickListener(v -> handleAccostClick(this, index, item, v));
                            break;
                        case 3:
                            mTvMsgSystemBadge.showJustBadge();
                            mTvMsgSystemBadge.setVisibility(item.isClickable() ? View.VISIBLE : View.INVISIBLE);
                            mTvMsgSystem.setOnClickListener(v -> handleSystemClick(this, index, item, v));
                            break;
                    }
                }

            }

        }

        /**
         * The four top handlers call mItemClickListener without a null check, so a tap on the top
         * row expects a listener to have been set.
         */
        void handleFollowClick(MsgTopViewHolder holder, int index, MessageGroupItem vm, View v){
            holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
        }
        void handleInteractClick(MsgTopViewHolder holder, int index, MessageGroupItem vm, View v){
            holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
        }
        void handleAccostClick(MsgTopViewHolder holder, int index, MessageGroupItem vm, View v){
            holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
        }
        void handleSystemClick(MsgTopViewHolder holder, int index, MessageGroupItem vm, View v){
            holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
        }

        /**
         * Returns the enclosing adapter, so handlers read mItemClickListener at click time and
         * pick up a listener set after binding.
         */
        private RvMsgCentralAdapter outerAdapter(){
            return RvMsgCentralAdapter.this;
        }

    }

    public class MsgBodyViewHolder extends RecyclerView.ViewHolder{
        /** 图标 */
        @BindView(R.id.eivIcon) ExtendImageView mEivIcon;
        /** 右侧小圆点标记 */
        @BindView(R.id.tvSystemBadgeRightMini) TextView mTvSystemBadgeRightMini;
        /** 右侧图标 */
        @BindView(R.id.eivIconRight) ExtendImageView mEivIconRight;
        /** 右侧标记数字 */
        @BindView(R.id.tvSystemBadgeRight) MsgBadge99View mTvSystemBadgeRight;
        /** 标题 */
        @BindView(R.id.tvMsgTitle) TextView mTvMsgTitle;
        /** 主标题（带扩展属性，即标题和副标题） */
        @BindView(R.id.tvMsgTitleMain) TextView mTvMsgTitleMain;
        /** 副标题 （带扩展属性，即标题和副标题） */
        @BindView(R.id.tvMsgTitleSub) TextView mTvMsgTitleSub;

        /** 底边界 */
        @BindView(R.id.vBottom) View mVBottom;
        /** 组件 */
        @BindView(R.id.sml) SwipeLayout mSml;
        /** 删除 */
        @BindView(R.id.btnDel) View mBtnDel;
        /** 内容 */
        @BindView(R.id.rlContent) View mRlContent;
        /** 底部线 */
        @BindView(R.id.vLineBottom) View mLineBottom;

        public MsgBodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void build(final int index, final MessageGroupItem vm){

            /* 数据填充 */
            /* 图标 */
            mEivIcon.loadUrl(vm.getUrl());
            /* 判断标题处理方式（主标题，副标题） */
            if(!TextUtils.isEmpty(vm.getExtra())){
                // With non-empty extra, the row uses the two-line form: main gets the subtitle,
                // and sub gets extra converted by EaseSmileUtils into emoji spans. Without extra,
                // only mTvMsgTitle shows. It gets the subtitle in both cases.
                mTvMsgTitleMain.setVisibility(View.VISIBLE);
                mTvMsgTitleSub.setVisibility(View.VISIBLE);
                mTvMsgTitle.setVisibility(View.INVISIBLE);
                mTvMsgTitleMain.setText(vm.getSubtitle());
                try {
                    Spannable span = EaseSmileUtils.getSmiledText(itemView.getContext(), vm.getExtra());
                    mTvMsgTitleSub.setText(span);
                } catch (Exception e){
                    // A failed emoji conversion is only logged, and mTvMsgTitleSub keeps whatever
                    // text a previous bind left in this recycled holder.
                    e.printStackTrace();
                }
            } else {
                mTvMsgTitleMain.setVisibility(View.INVISIBLE);
                mTvMsgTitleSub.setVisibility(View.INVISIBLE);
                mTvMsgTitle.setVisibility(View.VISIBLE);
            }
            /* 标题 */
            mTvMsgTitle.setText(vm.getSubtitle());
            /* 右侧图标，即actionText不为空时加载 */
            if (!TextUtils.isEmpty(vm.getActionText())){
                // actionText is loaded as an image address into the right icon, and both badges
                // are hidden. The priority checks below then set the final visibility of all three
                // right-side views.
                mEivIconRight.loadUrl(vm.getActionText());
                mTvSystemBadgeRightMini.setVisibility(View.INVISIBLE);
                mTvSystemBadgeRight.setVisibility(View.INVISIBLE);
            }
            /* 判断右侧图标处理方式（数字处理或者小圆点或空白） */
            if (vm.getPriority() > 0) {
                // Precedence: a positive priority shows the number badge (priority 12 shows 12).
                // Otherwise a clickable item shows the small dot, and otherwise all right-side
                // marks are hidden.
                mTvSystemBadgeRight.setVisibility(View.VISIBLE);
                mTvSystemBadgeRight.setBadgeNum(vm.getPriority());
                mEivIconRight.setVisibility(View.INVISIBLE);
                mTvSystemBadgeRightMini.setVisibility(View.INVISIBLE);
            } else if (vm.isClickable()){
                mTvSystemBadgeRightMini.setVisibility(View.VISIBLE);
                mEivIconRight.setVisibility(View.INVISIBLE);
                mTvSystemBadgeRight.setVisibility(View.INVISIBLE);
            } else {
                mTvSystemBadgeRightMini.setVisibility(View.INVISIBLE);
                mEivIconRight.setVisibility(View.INVISIBLE);
                mTvSystemBadgeRight.setVisibility(View.INVISIBLE);
            }
            /* 组件 */
            mSml.setShowMode(SwipeLayout.ShowMode.PullOut);
            /* 删按钮 */
            mBtnDel.setOnClickListener(v -> handleFirstClick(this, getAdapterPosition(), vm, v));
            mEivIcon.loadUrl(vm.getUrl());
            // Handlers take getAdapterPosition() when tapped, not the bound index. Positions
            // therefore stay current after diff inserts or removes that do not rebind this row.
            // Once the row has been removed, the value is RecyclerView.NO_POSITION (-1).
            mEivIcon.setOnClickListener(v -> handleSecondClick(this, getAdapterPosition(), vm, v));
            // GONE rather than INVISIBLE, so a non-sticky row gives up the bottom view's space.
            mVBottom.setVisibility(vm.isSticky() ? View.VISIBLE : View.GONE);
            mRlContent.setOnClickListener(v -> handleHolderClick(this, getAdapterPosition(), vm, v));
        }

        /**
         * Body handlers skip the call when no listener is set. Delete, icon and content all send
         * the same vm to one listener and differ only by v.
         */
        void handleFirstClick(MsgBodyViewHolder holder, int index, MessageGroupItem vm, View v){

            if (holder.outerAdapter().mItemClickListener != null){
                holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
            }

        }
        void handleSecondClick(MsgBodyViewHolder holder, int index, MessageGroupItem vm, View v){

            if (holder.outerAdapter().mItemClickListener != null){
                holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
            }

        }
        void handleHolderClick(MsgBodyViewHolder holder, int index, MessageGroupItem vm, View v){

            if (holder.outerAdapter().mItemClickListener != null){
                holder.outerAdapter().mItemClickListener.onItemClick(v, index, vm);
            }

        }

        private RvMsgCentralAdapter outerAdapter(){
            return RvMsgCentralAdapter.this;
        }

    }

    /**
     * Starts null and is shared by both holder types. setItemClickListener also accepts null,
     * which only the body handlers check for.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * 设置adapter的Item点击事件监听
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Item点击事件接口回调
     */
    public interface OnItemClickListener {

        /**
         * Receives the clicked View, the row position and the bound item; the View tells delete,
         * icon and content clicks apart.
         */
        void onItemClick(View view, int position, MessageGroupItem item);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_BODY, so rows are created from the central layout and bound
        // from mVmList.get(position).
        return TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType. Each type inflates its own row layout against
        // parent without attaching it.
        switch (viewType){

            case TYPE_BODY:
                View view2 = inflater.inflate(R.layout.view_item_nmessage_central, parent, false);
                holder = new MsgBodyViewHolder(view2);
                break;
            case TYPE_TOP:
                View view1 = inflater.inflate(R.layout.view_item_nmessage_top, parent, false);
                holder = new MsgTopViewHolder(view1);
                break;
            default:
                holder = new MsgTopViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){

            // The cast holds because onCreateViewHolder and this switch both key on
            // getItemViewType, so the holder class matches the type.
            case TYPE_BODY:
                ((MsgBodyViewHolder)holder).build(position, mVmList.get(position));
                break;
            case TYPE_TOP:
                ((MsgTopViewHolder)holder).build(position, mTopList);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts only mVmList; mTopList adds no rows, and a null list gives zero.
        return mVmList == null ? 0 : mVmList.size();
    }
}
