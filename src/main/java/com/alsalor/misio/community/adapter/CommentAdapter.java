/*
 * Shows a list of comments as RecyclerView rows, all of one row type built from the comment_item
 * layout. onCreateViewHolder inflates a row and wraps it in a ViewHolderBody. onBindViewHolder
 * then calls bodyData with the row position, which fills in the avatar, author, time, content and
 * reply target, and attaches the click handlers. Every handler forwards to the one
 * ItemClickListener set through setItemClickListener, and passes the tapped view so the caller can
 * tell which part of the row was hit. setData only swaps the list; nothing here tells RecyclerView
 * that the data changed.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.view.ExtendImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private final LayoutInflater mInflater;
    private View mView = null;
    /**
     * Click handlers call commentItems.get(position) at tap time, so they read whatever list is
     * current when the tap happens.
     */
    private List<CommentModel> commentItems;


    public CommentAdapter(Context mContext, List<CommentModel> commentItems) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.commentItems = commentItems;
    }

    /**
     * Only the reference is replaced and no notify method is called, so the rows already on screen
     * stay as they are until the caller notifies the adapter.
     */
    public void setData(List<CommentModel> commentItems) {
        this.commentItems = commentItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mView = mInflater.inflate(R.layout.comment_item, parent, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ViewHolderBody, so this cast holds for every row.
        ViewHolderBody viewHolderBody = (ViewHolderBody) holder;
        viewHolderBody.bodyData(position);
        bodyClickListener(viewHolderBody, position);
    }

    private void bodyClickListener(ViewHolderBody holder, final int position) {

    }

    /**
     * Shared by the handlers of every row and read only when a click happens, so it can be set
     * after binding but must be in place before the first tap.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The view argument is one of comment_view, comment_avatar, view_comment_authorName or
     * comment_to_user_name, so an implementation can branch on its id.
     */
    public interface ItemClickListener {
        void onClick(View view, CommentModel content, int position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        int count = 0;
        if (commentItems != null) {
            count += commentItems.size();
        }
        return count;
    }

    /**
     * A non-static inner class, so it can read the adapter's commentItems and itemClickListener
     * directly.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {

        ExtendImageView comment_avatar;
        TextView comment_authorName, comment_createtime, comment_content, comment_name, comment_to_user_name;

        View view_comment_authorName;
        View comment_view;

        public ViewHolderBody(View itemView) {
            super(itemView);
            view_comment_authorName = itemView.findViewById(R.id.view_comment_authorName);
            comment_view = itemView.findViewById(R.id.comment_view);
            comment_avatar = (ExtendImageView) itemView.findViewById(R.id.comment_avatar);
            comment_authorName = (TextView) itemView.findViewById(R.id.comment_authorName);
            comment_createtime = (TextView) itemView.findViewById(R.id.comment_createtime);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_name = (TextView) itemView.findViewById(R.id.comment_name);
            comment_to_user_name = (TextView) itemView.findViewById(R.id.comment_to_user_name);
        }

        /**
         * Listeners are attached again on each bind because a recycled holder still has handlers
         * that captured the position it was bound to before.
         */
        private void bodyData(final int position) {

            comment_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, commentItems.get(position), position);
                }
            });
            comment_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, commentItems.get(position), position);
                }
            });
            view_comment_authorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, commentItems.get(position), position);
                }
            });
            // An avatar URL that is null or empty falls back to the default head drawable; any
            // other value is loaded from the URL.
            if (commentItems.get(position).user.avatar != null && !commentItems.get(position).user.avatar.equals("")) {
                comment_avatar.loadUrl(commentItems.get(position).user.avatar);
            } else {
                comment_avatar.setImageResource(R.drawable.sis_common_head_default);
            }

            // The current user's own name is shown as "you"
            if (Integer.valueOf(commentItems.get(position).user.id) == AccountStore.getUid()) {
                comment_authorName.setText(App.getAppContext().getString(R.string.strid_sidebar_historyMsg_you));
            } else {
                comment_authorName.setText(commentItems.get(position).user.name);
            }
            // The empty-string prefix turns whatever formatTime returns into a String for setText.
            comment_createtime.setText("" + TimeFormatter.formatTime(commentItems.get(position).created_at));
            comment_content.setText(commentItems.get(position).content);

            // A non-empty target name marks the comment as a reply, and both the comment_name
            // label and the target name become visible. Otherwise both are set to GONE, so a
            // recycled row does not keep showing an earlier reply target.
            if (!"".equals(commentItems.get(position).comment_to_user_name)) {
                // The same "you" substitution as for the author, checked against
                // comment_to_user_id instead of user.id.
                if (Integer.valueOf(commentItems.get(position).comment_to_user_id) == AccountStore.getUid()) {
                    comment_to_user_name.setText(App.getAppContext().getString(R.string.strid_sidebar_historyMsg_you));
                } else {
                    comment_to_user_name.setText(commentItems.get(position).comment_to_user_name);
                }
                comment_name.setVisibility(View.VISIBLE);
                comment_to_user_name.setVisibility(View.VISIBLE);

            } else {
                comment_name.setVisibility(View.GONE);
                comment_to_user_name.setVisibility(View.GONE);
            }

            // A tap on the reply target goes to the same listener; the caller tells it apart by
            // the view passed in.
            comment_to_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, commentItems.get(position), position);
                }
            });

        }


    }
}
