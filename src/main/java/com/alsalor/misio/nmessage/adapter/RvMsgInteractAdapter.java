/*
 * Shows interaction notices (likes, replies and comments) in a `RecyclerView`. `setItems` fills or
 * replaces the backing list and triggers a full rebind. On each bind the adapter gives the holder
 * its listener and calls `build`, which fills the avatar, name, date and two text lines depending
 * on the message type. `build` also attaches avatar and row click listeners. Those listeners call
 * back into the holder's dispatch methods, which use whichever `ItemClickListener` the holder
 * holds at click time.
 */
package com.alsalor.misio.nmessage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class RvMsgInteractAdapter extends RecyclerView.Adapter<RvMsgInteractAdapter.InteractViewHolder> {
    public static final String TAG = RvMsgInteractAdapter.class.getSimpleName();
    /**
     * This list is created here and never reassigned, so it is never null in practice.
     */
    private List<NMessageViewModel.InteractMessage> mItems = new ArrayList<>();
    /**
     * Stays null until `setItemClickListener` is called. Holders ignore null and keep their
     * default forwarder.
     */
    private ItemClickListener mItemClickListener;

    /**
     * With `append` false the list is replaced; with true the new items go after the existing
     * ones. `items` must not be null, because `addAll` throws on null.
     */
    public void setItems(List<NMessageViewModel.InteractMessage> items, boolean append) {
        if (!append) {
            mItems.clear();
        }
        mItems.addAll(items);
        // Rebinds every visible row. This is also what updates the last-item bottom space when new
        // rows are appended.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public InteractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_nmessage_interact, parent, false);
        return new InteractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InteractViewHolder holder, int position) {
        holder.setItemClickListener(mItemClickListener);
        // The last-item flag is true only when `position` equals size minus one. For example, with
        // 5 items only position 4 gets the bottom space.
        holder.build(position, mItems.get(position), (position == mItems.size() - 1));
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    /**
     * The listener receives the clicked view, the position captured at bind time and the message.
     * The avatar and row clicks call the same method.
     */
    public interface ItemClickListener {
        void onItemClickListener(View view, int position, NMessageViewModel.InteractMessage interactMessage);
    }

    public static class InteractViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.spTop)
        Space mSpTop;
        @BindView(R.id.eivAvatar)
        ExtendImageView mEivAvatar;
        @BindView(R.id.tvNickName)
        TextView mTvNickName;
        @BindView(R.id.tvMsgDate)
        TextView mTvMsgDate;
        @BindView(R.id.tvContentCenter)
        TextView mTvContentCenter;
        @BindView(R.id.tvDelInfo)
        TextView mTvDelInfo;
        @BindView(R.id.vLineHor)
        View mVLineHor;
        @BindView(R.id.tvContentBottom)
        TextView mTvContentBottom;
        @BindView(R.id.spBottom)
        Space mSpBottom;
        /**
         * Starts as `InteractItemClickForwarder.getInstance()`, so a click that comes before any
         * listener is set still has a non-null target.
         */
        ItemClickListener mItemClickListener;

        public InteractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mItemClickListener = InteractItemClickForwarder.getInstance();
        }

        /**
         * Has an empty body, so calling it has no effect.
         */
        static void ignoreClick(View itemView, int position, NMessageViewModel.InteractMessage interactMessage) {
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            // A null argument is ignored, so the holder keeps the last non-null listener it was
            // given.
            if (null != itemClickListener) this.mItemClickListener = itemClickListener;
        }

        public void build(final int position, final NMessageViewModel.InteractMessage interactMessage, final boolean isLastItem) {
            // A null message returns before any view is touched, so a recycled row keeps its
            // previous contents and click listeners.
            if (null == interactMessage) return;

            String senderAvatar = interactMessage.getSenderAvatar();
            mEivAvatar.loadUrl(senderAvatar);

            String senderName = interactMessage.getSenderName();
            mTvNickName.setText(senderName);

            String createdAt = interactMessage.getCreatedAtText();
            mTvMsgDate.setText(createdAt);

            String msg = interactMessage.getMsg();
            // Null or empty text becomes "", so `SpannableString` below always gets a non-null
            // source.
            msg = TextUtils.isEmpty(msg) ? "" : msg;

            SpannableString spMsg = new SpannableString(msg);
            String content = interactMessage.getContent();

            // 2 and 6 are likes, 3 to 5 are replies and comments
            switch (interactMessage.getType()) {
                // Types 3, 4 and 5 put a localized prefix before the bottom content and keep the
                // original text in the centre line.
                case 3:
                    content = StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_reply_your_topic, new Object[0]) + content;
                    break;

                case 5:
                    content = StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_comment_your_comment, new Object[0]) + content;
                    break;

                case 4:
                    content = StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_comment_your_reply, new Object[0]) + content;
                    break;

                // Types 2 and 6 replace the centre text with a localized string and leave
                // `content` unchanged. Types not listed keep both lines as received.
                case 2:
                    spMsg = new SpannableString(StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_vote_up_topic, new Object[0]));
                    // Only the first character is colored, and only when the string has at least 2
                    // characters. A 1-character string gets no span.
                    if (spMsg.length() > 1) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff516f"));
                        spMsg.setSpan(colorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    break;

                case 6:
                    spMsg = new SpannableString(StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_vote_up_reply, new Object[0]));

                    if (spMsg.length() > 1) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff516f"));
                        spMsg.setSpan(colorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    break;

            }

            mTvContentCenter.setText(spMsg);
            mTvContentBottom.setText(content);

            // The bottom spacer appears only under the last row. It is reset on every bind, so a
            // recycled holder does not keep it by mistake.
            mSpBottom.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            // New listeners are created on every bind, so they capture the current position and
            // message rather than the ones from a previous bind.
            mEivAvatar.setOnClickListener(InteractAvatarClickListener.create(this, position, interactMessage));
            itemView.setOnClickListener(InteractRowClickListener.create(this, position, interactMessage));
        }

        /**
         * Reads `holder.mItemClickListener` when the click happens, so a listener set after
         * binding still receives it. This method and `dispatchItemClick` make the same call.
         */
        static void dispatchAvatarClick(final InteractViewHolder holder, final int position, final NMessageViewModel.InteractMessage interactMessage, final View itemView) {
            holder.mItemClickListener.onItemClickListener(itemView, position, interactMessage);
        }

        static void dispatchItemClick(final InteractViewHolder holder, final int position, final NMessageViewModel.InteractMessage interactMessage, final View itemView) {
            holder.mItemClickListener.onItemClickListener(itemView, position, interactMessage);
        }
    }
}
