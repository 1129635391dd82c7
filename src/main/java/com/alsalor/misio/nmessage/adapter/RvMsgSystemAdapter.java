/*
 * Shows system messages in a `RecyclerView`, where each row is one of three layouts chosen by the
 * item's runtime subtype. `setItems` replaces the list or puts new items in front, then rebinds
 * everything. On bind the adapter hands the holder its click listener, and `build` first hides
 * every optional section. It then shows the one section matching the item, sets the time line, and
 * attaches a click listener only for items marked read. That row listener later calls
 * `dispatchClick`, which uses the holder's current `ItemClickListener`.
 */
package com.alsalor.misio.nmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class RvMsgSystemAdapter extends RecyclerView.Adapter<RvMsgSystemAdapter.MsgSystemViewHolder> {
    /**
     * Created here and never reassigned, so it is never null in practice.
     */
    private List<NMessageViewModel.SysMessageItem> mItems = new ArrayList<>();
    /**
     * Can stay null. Holders then keep their default forwarder.
     */
    private ItemClickListener mItemClickListener;

    public void setItems(List<NMessageViewModel.SysMessageItem> items, boolean append) {
        if (!append) {
            mItems.clear();
        }
        // New items are inserted at index 0, so appending puts them before the existing ones. For
        // example, [A, B] plus [C, D] gives [C, D, A, B]. `items` must not be null.
        mItems.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public MsgSystemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_nmessage_system, parent, false);
        return new MsgSystemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgSystemViewHolder holder, int position) {
        // Set on every bind because holders are reused. A null adapter listener leaves the
        // holder's previous one in place.
        holder.setItemClickListener(mItemClickListener);
        // Only the final position, size minus one, is flagged as the last item. That flag drives
        // both bottom spacers.
        holder.build(position, mItems.get(position), (position == mItems.size() - 1));
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public static class MsgSystemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.spMsgTop)
        Space mSpMsgTop;
        @BindView(R.id.tvMsgTime)
        TextView mTvMsgTime;
        @BindView(R.id.eivMsgType1Img)
        ExtendImageView mEivMsgType1Img;
        @BindView(R.id.tvMsgType1Info)
        TextView mTvMsgType1Info;
        @BindView(R.id.tvCoverTitle)
        TextView mTvCoverTitle;
        @BindView(R.id.rlMsgType1)
        RelativeLayout mRlMsgType1;
        @BindView(R.id.tvMsgType2Del)
        TextView mTvMsgType2Del;
        @BindView(R.id.tvAttentionPop)
        TextView mTvAttentionPop;
        @BindView(R.id.eivAvatar)
        ExtendImageView mEivAvatar;
        @BindView(R.id.tvNickName)
        TextView mTvNickName;
        @BindView(R.id.tvUserAge)
        TextView mTvUserAge;
        @BindView(R.id.tvComeFrom)
        TextView mTvComeFrom;
        @BindView(R.id.vLineVer)
        TextView mVLineVer;
        @BindView(R.id.tvConstellation)
        TextView mTvConstellation;
        @BindView(R.id.rlMsgType3Attention)
        RelativeLayout mRlMsgType3Attention;
        @BindView(R.id.spMsgBottom)
        Space mSpMsgBottom;
        @BindView(R.id.spLastItemSpace)
        Space mLastItemSpace;
        /**
         * Defaults to `SystemItemClickForwarder.getInstance()` so `dispatchClick` always has a
         * non-null target.
         */
        ItemClickListener mItemClickListener;

        public MsgSystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemClickListener = SystemItemClickForwarder.getInstance();
        }

        /**
         * Has an empty body, so calling it does nothing.
         */
        static void ignoreClick(View itemView, int position, NMessageViewModel.SysMessageItem sysMessageItem) {
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            // A null argument is ignored, so the holder keeps the last non-null listener.
            if (null != itemClickListener) this.mItemClickListener = itemClickListener;
        }

        /**
         * All optional sections are hidden before anything else, so a recycled row never shows a
         * section left over from an earlier item. The top spacer is always hidden, and both bottom
         * spacers appear only on the last row.
         */
        public void build(final int position, final NMessageViewModel.SysMessageItem sysMessageItem, final boolean isLastItem) {
            mSpMsgTop.setVisibility(View.GONE);
            mSpMsgBottom.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            mLastItemSpace.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            mTvMsgType2Del.setVisibility(View.GONE);
            mRlMsgType1.setVisibility(View.GONE);
            mRlMsgType3Attention.setVisibility(View.GONE);

            // A null item leaves every section hidden, but the time text and any earlier click
            // listener stay as they were.
            if (null == sysMessageItem) return;

            // The subtype checks run in this order and the first match wins. An item of any other
            // subtype shows no section but still gets the time line and click handling below.
            if (sysMessageItem instanceof NMessageViewModel.ContentMessageItem) {
                NMessageViewModel.ContentMessageItem contentMessageItem = (NMessageViewModel.ContentMessageItem) sysMessageItem;
                mRlMsgType1.setVisibility(View.VISIBLE);
                mTvMsgType2Del.setVisibility(View.GONE);
                mRlMsgType3Attention.setVisibility(View.GONE);

                String title = contentMessageItem.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    SpannableString spTitle = new SpannableString(title);
                    // The first character is drawn at 28 dp only when the title has at least 2
                    // characters. The second argument of `AbsoluteSizeSpan` makes the size
                    // density-independent.
                    if (spTitle.length() > 1) {
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28, true);
                        spTitle.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    mTvCoverTitle.setText(spTitle);
                } else {
                    // The title is cleared instead of left alone, so a recycled row does not show
                    // an earlier item's title.
                    mTvCoverTitle.setText("");
                }

                mEivMsgType1Img.loadUrl(contentMessageItem.getThumb());
                mTvMsgType1Info.setText(contentMessageItem.getMsg());

            } else if (sysMessageItem instanceof NMessageViewModel.TextMessageItem) {
                NMessageViewModel.TextMessageItem textMessageItem = (NMessageViewModel.TextMessageItem) sysMessageItem;

                mRlMsgType1.setVisibility(View.GONE);
                mTvMsgType2Del.setVisibility(View.VISIBLE);
                mRlMsgType3Attention.setVisibility(View.GONE);

                mTvMsgType2Del.setText(textMessageItem.getText());
            } else if (sysMessageItem instanceof NMessageViewModel.AccostMessageItem) {
                NMessageViewModel.AccostMessageItem accostMessageItem = (NMessageViewModel.AccostMessageItem) sysMessageItem;

                mRlMsgType1.setVisibility(View.GONE);
                mTvMsgType2Del.setVisibility(View.GONE);
                mRlMsgType3Attention.setVisibility(View.VISIBLE);

                mTvAttentionPop.setText(accostMessageItem.getMsg());

                mEivAvatar.loadUrl(accostMessageItem.getAvatar());
                mTvNickName.setText(accostMessageItem.getNickname());

                // When the sexuality is neither "male" nor "female", the id stays 0. Passing 0
                // below removes any left drawable a recycled row still shows.
                int drawableId = 0;
                String sex = accostMessageItem.getSexuality();
                if ("male".equals(sex)) {
                    drawableId = R.drawable.sis_common_samll_male;
                } else if ("female".equals(sex)) {
                    drawableId = R.drawable.sis_common_samll_female;
                }

                mTvNickName.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                mTvUserAge.setText(accostMessageItem.getBirthday());
                mTvComeFrom.setText(accostMessageItem.getAddress());
                mTvConstellation.setText(accostMessageItem.getAge());
            }

            // Null or empty time text hides the time line. Any other value shows it, so recycled
            // rows are always reset.
            String timeText = sysMessageItem.getTimeText();
            if (TextUtils.isEmpty(timeText)) {
                mTvMsgTime.setVisibility(View.GONE);
            } else {
                mTvMsgTime.setVisibility(View.VISIBLE);
                mTvMsgTime.setText(timeText);
            }

            // Only items whose `read` flag is true get a click listener. For the others the row is
            // made not clickable.
            if (sysMessageItem.read) {
                itemView.setOnClickListener(SystemClickListener.create(this, position, sysMessageItem));
            } else {
                itemView.setClickable(false);
            }
        }

        /**
         * Reads the holder's listener at click time, so a listener set after `build` still
         * receives the click.
         */
        static void dispatchClick(final MsgSystemViewHolder holder, final int position, final NMessageViewModel.SysMessageItem systemItem, final View itemView) {
            holder.mItemClickListener.onItemClick(itemView, position, systemItem);
        }
    }

    /**
     * Receives the clicked row, the position captured in `build` and the system item.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, NMessageViewModel.SysMessageItem sysMessageItem);
    }
}
