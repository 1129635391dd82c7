/*
 * Feeds a RecyclerView with a history of community notifications. Incoming lists are pruned in
 * place to the eighteen type strings accepted by validate, then copied into notificationsModels,
 * which every count, bind and mutation reads. Each bind maps an item's type string to a header, a
 * text color, one of two body views and a numeric code, pulls a topic id out of content_url, and
 * wires clicks that hand those values to the single ItemClickListener. None of the mutators calls
 * a notify method, so callers must refresh the view themselves after changing data.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.community.model.TopicContentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The eighteen type strings in validate and the eighteen branches in bodyData form the same set,
 * so any item that passed filtering gets a non-zero type code when bound.
 */
public class HistoryNotificationsListAdapter extends RecyclerView.Adapter<HistoryNotificationsListAdapter.ViewHolderBody> {
    private Context mContext;
    ItemClickListener itemClickListener;
    /**
     * Overwritten on every onCreateViewHolder call, so it only ever holds the most recently
     * inflated row.
     */
    private View mView = null;
    private final LayoutInflater mInflater;
    /**
     * Constructor and setData(List) store a filtered copy here, while setAdapterData stores the
     * caller's list as is.
     */
    private List<NotificationsModel> notificationsModels;
    List<TopicContentItem> contentItems;
    private int messagesCont;
    private boolean isRead;

    /**
     * Passing null throws, because filter skips null but the ArrayList copy constructor does not
     * accept it.
     */
    public HistoryNotificationsListAdapter(Context context, List<NotificationsModel> data) {
        this.mInflater = LayoutInflater.from(context);//LayoutInflater.from上下文获取当前布局管理器
        this.mContext = context;
        // Filtering runs on the caller's list before the copy, so the caller's list also loses
        // rejected items, and a list that does not support removal makes this throw.
        this.filter(data);
        // The copy means later setData(int) or removeData calls change only the adapter's list,
        // not the caller's.
        this.notificationsModels = new ArrayList(data);
    }

    /**
     * Same pruning and copying as the constructor; a null argument throws on the copy.
     */
    public void setData(List<NotificationsModel> data) {
        this.filter(data);
        this.notificationsModels = new ArrayList(data);
    }

    /**
     * Marks only the first item whose id matches as read; an id that is not present changes
     * nothing. The unread dot follows only on the next bind of that row.
     */
    public void setData(int id) {
        for (int x = 0; x < notificationsModels.size(); x++) {
            if (id == notificationsModels.get(x).id) {
                notificationsModels.get(x).is_readed = true;
                break;
            }
        }
    }

    /**
     * Uses the iterator's own remove, which is what allows deleting items during the walk without
     * a ConcurrentModificationException.
     */
    private void filter(List<NotificationsModel> data) {
        if (data != null) {
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                NotificationsModel item = (NotificationsModel) iterator.next();
                if (!this.validate(item)) {
                    iterator.remove();
                }
            }

        }
    }

    public HistoryNotificationsListAdapter.ViewHolderBody onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        this.mView = this.mInflater.inflate(R.layout.activity_notification_item, parent, false);
        return new HistoryNotificationsListAdapter.ViewHolderBody(this.mView);
    }

    @Override
    public void onBindViewHolder(HistoryNotificationsListAdapter.ViewHolderBody holder, int position) {
        holder.bodyData(position);
    }

    /**
     * The list can only be null after setAdapterData(null), since the other paths always store a
     * new ArrayList.
     */
    public int getItemCount() {
        return this.notificationsModels != null ? this.notificationsModels.size() : 0;
    }

    /**
     * Rejects null items and empty types as well as any type outside the listed eighteen; the
     * comparison is exact and case-sensitive.
     */
    public boolean validate(NotificationsModel item) {
        return item != null && !TextUtils.isEmpty(item.type) && (item.type.equals("new_reply_about_topic") || item.type.equals("new_comment_about_reply") || item.type.equals("new_comment_about_comment") || item.type.equals("record_play_by_user") || item.type.equals("banned_by_admin") || item.type.equals("topic_deleted_by_admin") || item.type.equals("reply_deleted_by_admin") || item.type.equals("comment_deleted_by_admin") || item.type.equals("selection_popular_topic") || item.type.equals("voteup_topic") || item.type.equals("voteup_reply") || item.type.equals("following_post_topic") || item.type.equals("followed_by_user") || item.type.equals("following_post_play") || item.type.equals("collect_topic_have_new_reply") || item.type.equals("selected_recommend_play") || item.type.equals("report_processed") || item.type.equals("topic_be_chosen_cover"));
    }

    /**
     * Throws IndexOutOfBoundsException for a bad position. Click listeners keep the index they
     * were bound with, so rows after the removed one must be rebound before their clicks map to
     * the right model again.
     */
    public void removeData(int position) {
        this.notificationsModels.remove(position);
    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches. For example, with
     * "/topics/(\\d+)/reply" a url containing "/topics/42/reply/7" gives "42". The pattern must
     * contain at least one group, and inputStr must not be null; bodyData checks for null before
     * calling.
     */
    public static String getStr(String inputStr, String reg) {
        Matcher matcher = Pattern.compile(reg).matcher(inputStr);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * No validate pass and no copy here, so the adapter shares the caller's list and may hold
     * types that bodyData maps to code 0, or a null type, which bodyData would dereference and
     * throw on.
     */
    public void setAdapterData(List<NotificationsModel> datas) {
        this.notificationsModels = datas;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {
        /**
         * text_content and text_content1 are two alternative body views; each known type shows
         * exactly one and hides the other.
         */
        TextView text_content, text_content1, text1, text2, bottom_wrapper;
        View notification_view, view_top;

        public ViewHolderBody(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.notification_item_text2);
            text2 = (TextView) itemView.findViewById(R.id.notification_item_text3);
            bottom_wrapper = (TextView) itemView.findViewById(R.id.bottom_wrapper);
            text_content = (TextView) itemView.findViewById(R.id.notification_item_tvbody);
            text_content1 = (TextView) itemView.findViewById(R.id.notification_item_tvbody1);
            notification_view = itemView.findViewById(R.id.notification_view);
            view_top = itemView.findViewById(R.id.view_top);
        }

        /**
         * Holders are recycled, so every branch sets the visibility of both body views and
         * overwrites text2 to clear what an earlier item left behind.
         */
        private void bodyData(final int position) {
            // Reset here because nothing else in the bind makes the header visible again on a
            // recycled holder.
            text1.setVisibility(View.VISIBLE);
            final int type;
            if (notificationsModels.get(position).type.equals("new_reply_about_topic")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 1;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_reply_your_topic));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("new_comment_about_reply")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 2;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_comment_your_reply));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("new_comment_about_comment")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 3;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_comment_your_comment));
                text_content.setText(notificationsModels.get(position).msg);

            } else if (notificationsModels.get(position).type.equals("record_play_by_user")) {
                text_content1.setVisibility(View.VISIBLE);
                text_content.setVisibility(View.GONE);
                type = 5;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_record));
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("banned_by_admin")) {
                text_content1.setVisibility(View.VISIBLE);
                text_content.setVisibility(View.GONE);
                type = 6;
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_banned));
                text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("topic_deleted_by_admin")) {
                text_content1.setVisibility(View.VISIBLE);
                text_content.setVisibility(View.GONE);
                type = 7;
                text1.setVisibility(View.VISIBLE);
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
                text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("reply_deleted_by_admin")) {
                text_content1.setVisibility(View.VISIBLE);
                text_content.setVisibility(View.GONE);
                type = 7;
                text1.setVisibility(View.VISIBLE);
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
                text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("comment_deleted_by_admin")) {
                text_content1.setVisibility(View.VISIBLE);
                text_content.setVisibility(View.GONE);
                type = 7;
                text1.setVisibility(View.VISIBLE);
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
                text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("selection_popular_topic")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 4;
                text1.setVisibility(View.VISIBLE);
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_hot_1));
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText("");
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("voteup_topic")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 8;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_vote_up_topic));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("voteup_reply")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 9;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_vote_up_reply));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("following_post_topic")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 10;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_new_topic));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("followed_by_user")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 11;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_followed));
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("following_post_play")) {
                text_content.setVisibility(View.GONE);
                text_content1.setVisibility(View.VISIBLE);
                type = 12;
                text1.setText(notificationsModels.get(position).author_name);
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_new_record));
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("collect_topic_have_new_reply")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 13;
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_your_topic_replied));
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText("");
                text_content.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("selected_recommend_play")) {
                text_content.setVisibility(View.GONE);
                text_content1.setVisibility(View.VISIBLE);
                type = 14;
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_playData_isBest));
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("report_processed")) {
                text_content.setVisibility(View.GONE);
                text_content1.setVisibility(View.VISIBLE);
                type = 15;
                text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_report_dispose));
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText("");
                text_content1.setText(notificationsModels.get(position).msg);
            } else if (notificationsModels.get(position).type.equals("topic_be_chosen_cover")) {
                text_content.setVisibility(View.VISIBLE);
                text_content1.setVisibility(View.GONE);
                type = 10;
                text1.setText("我的话题上封面了");
                text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
                text2.setText("");
                text_content.setText(notificationsModels.get(position).msg);
            } else {
                type = 0;
            }
            // Effectively final so the click listeners below can capture it; it is "" when
            // content_url is null or holds no topic id.
            String content_id = notificationsModels.get(position).content_url == null ? "" : getStr(notificationsModels.get(position).content_url, "/topics/(\\d+)/reply");
            if (notificationsModels.get(position).is_readed == false) {
                view_top.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the unread marker's space, so read and unread
                // rows keep the same layout.
                view_top.setVisibility(View.INVISIBLE);
            }
            // Only accessible items make the whole row report a click; the null listener otherwise
            // drops any listener left from an earlier bind of this holder.
            if (notificationsModels.get(position).is_accessible==1) {
                notification_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content_url = notificationsModels.get(position).content_url == null ? "" : notificationsModels.get(position).content_url;
                        // itemClickListener must be set before any click, or this throws. The
                        // position is the one captured at bind time, so the model is looked up
                        // again at click time from the current list.
                        itemClickListener.onClick(v, content_id, type, content_url, notificationsModels.get(position), isRead);
                    }
                });
            } else {
                notification_view.setOnClickListener(null);
            }
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header clicks send an empty content_url, so a listener can tell them apart
                    // from row clicks even for the same item.
                    itemClickListener.onClick(v, content_id, type, "", notificationsModels.get(position), isRead);
                }
            });
            // Behaves the same as the header click, including the empty content_url.
            bottom_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, content_id, type, "", notificationsModels.get(position), isRead);
                }
            });
        }
    }

    /**
     * Receives the clicked view, the topic id taken from content_url, the numeric code chosen in
     * bodyData, either the full url or "" for header and bottom clicks, the item itself and the
     * adapter's isRead field.
     */
    public interface ItemClickListener {
        void onClick(View view, String content_id, int type, String content_url, NotificationsModel notificationsModel, boolean isRead);
    }

}
