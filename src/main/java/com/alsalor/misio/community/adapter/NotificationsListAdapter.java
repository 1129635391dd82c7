/*
 * Shows community notifications in a RecyclerView. Every list handed to the constructor or to
 * setData(List) is first filtered in place, so that only items with one of the known type strings
 * are kept. bodyData relies on that to read the type without a null check. For each row it sets
 * the texts and shows one of the two body views, derives a numeric typeCode, and dims items that
 * have been read. It also wires click listeners that pass the topic id, typeCode, URL and model on
 * to the ItemClickListener the host registers. None of the list-changing methods notify the
 * RecyclerView, so callers must do so after using them.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.community.model.TopicContentItem;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolderBody> {

	List<TopicContentItem> contentItems;
	/**
	 * Overwritten on every onCreateViewHolder call, so it only holds the most recently inflated
	 * row.
	 */
	private View mView = null;
	private final LayoutInflater mInflater;
	private List<NotificationsModel> notificationsModels;
	private Context mContext;
	/**
	 * Not reassigned anywhere in this class, so every click reports true as its last argument.
	 */
	private boolean isRead=true;
	private int messagesCont;

	/**
	 * Must be set through setItemClickListener before any row is clicked, since both click
	 * handlers call it without a null check.
	 */
	ItemClickListener itemClickListener;
	/**
	 * The filter runs on the caller's list itself, removing entries through its iterator, so an
	 * unmodifiable list would throw UnsupportedOperationException.
	 */
	public NotificationsListAdapter(Context context, List<NotificationsModel> items) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		filter(items);
		this.notificationsModels = items;
	}

	/**
	 * Filters and stores the new list without a notify call.
	 */
	public void setData(List<NotificationsModel> notificationsModels){
		filter(notificationsModels);
		this.notificationsModels = notificationsModels;
	}

	/**
	 * Marks the first item with a matching id as read, or does nothing when no id matches. The
	 * dimmed colours appear only once the row is rebound.
	 */
	public void setData(int id){
		for(int i =0 ;i<notificationsModels.size();i++){
			if(id == notificationsModels.get(i).id){
				notificationsModels.get(i).is_readed=true;
				break;
			}
		}
	}

	/**
	 * A null list is left alone. Null items and items with an empty or unknown type are removed,
	 * keeping the order of the rest.
	 */
	public void filter(List<NotificationsModel> notificationsModels){
		if(notificationsModels!=null){
			for (Iterator iter = notificationsModels.iterator(); iter.hasNext();) {
				NotificationsModel notificationsModel = (NotificationsModel) iter.next();
				if (!validate(notificationsModel)) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Accepts only the 17 type strings listed; a null item or a null or empty type returns false.
	 */
	public boolean validate(NotificationsModel item) {
		if(item!=null&&!TextUtils.isEmpty(item.type)){
			// A type added here also needs a branch in bodyData; otherwise it takes the typeCode 0
			// branch, which leaves the recycled views' texts and visibility as they were.
			if(item.type.equals("new_reply_about_topic")||
					item.type.equals("new_comment_about_reply")||
					item.type.equals("new_comment_about_comment")||
					item.type.equals("record_play_by_user")||
					item.type.equals("banned_by_admin")||
					item.type.equals("topic_deleted_by_admin")||
					item.type.equals("reply_deleted_by_admin")||
					item.type.equals("comment_deleted_by_admin")||
					item.type.equals("selection_popular_topic")||
					item.type.equals("voteup_topic")||
					item.type.equals("voteup_reply")||
					item.type.equals("following_post_topic")||
					item.type.equals("followed_by_user")||
					item.type.equals("following_post_play")||
					item.type.equals("collect_topic_have_new_reply")||
					item.type.equals("selected_recommend_play")||
					item.type.equals("report_processed")
					){

				return true;
			}
		}
		return false;
	}

	@Override
	public ViewHolderBody onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false because RecyclerView attaches the item view itself.
		mView = mInflater.inflate(R.layout.activity_notification_item, parent, false);
		return new ViewHolderBody(mView);
	}

	@Override
	public void onBindViewHolder(ViewHolderBody holder, int position) {
		holder.bodyData(position);
	}

	@Override
	public int getItemCount() {
		return notificationsModels != null ? notificationsModels.size() : 0;
	}

	public class ViewHolderBody extends RecyclerView.ViewHolder {

		TextView text1;
		TextView text2;
		TextView text_content;
		TextView text_content1;
		View notification_view;
		ColorStateList text2Colors;
		ColorStateList textContentColors;
		ColorStateList textContent1Colors;
		/**
		 * The default colour lists are captured once, at inflation, so unread rows can get them
		 * back after a recycled view was dimmed for a read item.
		 */
		public ViewHolderBody(View itemView) {
			super(itemView);
			text1 = (TextView) itemView.findViewById(R.id.notification_item_text2);
			text2 = (TextView) itemView.findViewById(R.id.notification_item_text3);
			text_content = (TextView) itemView.findViewById(R.id.notification_item_tvbody);
			text_content1 = (TextView) itemView.findViewById(R.id.notification_item_tvbody1);
			notification_view = itemView.findViewById(R.id.notification_view);
			text2Colors = text2.getTextColors();
			textContentColors = text_content.getTextColors();
			textContent1Colors = text_content1.getTextColors();
		}

		/**
		 * The model is read by position at bind time. Every known branch sets both body views'
		 * visibility and text1's text and colour, because the holder may come from a row of
		 * another type.
		 */
		private void bodyData(final int position) {
			// voteup_topic keeps the initial 8, unknown types get 0
			int typeCode = 8;
			text1.setVisibility(View.VISIBLE);
			if(notificationsModels.get(position).type.equals("new_reply_about_topic")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  1;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_reply_your_topic));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("new_comment_about_reply")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  2;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_comment_your_reply));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("new_comment_about_comment")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  3;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_comment_your_comment));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("record_play_by_user")){
				text_content1.setVisibility(View.VISIBLE);
				text_content.setVisibility(View.GONE);
				typeCode =  5;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_record));
				text_content1.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("banned_by_admin")){
				text_content1.setVisibility(View.VISIBLE);
				text_content.setVisibility(View.GONE);
				typeCode =  6;
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_banned));
				text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("topic_deleted_by_admin")){
				text_content1.setVisibility(View.VISIBLE);
				text_content.setVisibility(View.GONE);
				text1.setVisibility(View.VISIBLE);
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
				text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
				typeCode =  7;
			}else if(notificationsModels.get(position).type.equals("reply_deleted_by_admin")){
				text_content1.setVisibility(View.VISIBLE);
				text_content.setVisibility(View.GONE);
				text1.setVisibility(View.VISIBLE);
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
				text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
				typeCode =  7;
			}else if(notificationsModels.get(position).type.equals("comment_deleted_by_admin")){
				text_content1.setVisibility(View.VISIBLE);
				text_content.setVisibility(View.GONE);
				text1.setVisibility(View.VISIBLE);
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_delet_msg));
				text1.setTextColor(mContext.getResources().getColor(R.color.colors_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
				typeCode =  7;
			}else if(notificationsModels.get(position).type.equals("selection_popular_topic")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  4;
				text1.setVisibility(View.VISIBLE);
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_hot_1));
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText("");
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("voteup_topic")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_vote_up_topic));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("voteup_reply")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  9;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_vote_up_reply));
				text_content.setText(notificationsModels.get(position).msg);
			}else if (notificationsModels.get(position).type.equals("following_post_topic")) {
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  10;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_new_topic));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("followed_by_user")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  11;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_followed));
				text_content.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("following_post_play")){
				text_content.setVisibility(View.GONE);
				text_content1.setVisibility(View.VISIBLE);
				typeCode =  12;
				text1.setText(notificationsModels.get(position).author_name);
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText(mContext.getString(R.string.strid_sidebar_historyMsg_new_record));
				text_content1.setText(notificationsModels.get(position).msg);
			}else if(notificationsModels.get(position).type.equals("collect_topic_have_new_reply")){
				text_content.setVisibility(View.VISIBLE);
				text_content1.setVisibility(View.GONE);
				typeCode =  13;
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_your_topic_replied));
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText("");
				text_content.setText(notificationsModels.get(position).msg);
			}else if (notificationsModels.get(position).type.equals("selected_recommend_play")) {
				text_content.setVisibility(View.GONE);
				text_content1.setVisibility(View.VISIBLE);
				typeCode =  14;
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_playData_isBest));
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
			}else if (notificationsModels.get(position).type.equals("report_processed")) {
				text_content.setVisibility(View.GONE);
				text_content1.setVisibility(View.VISIBLE);
				typeCode =  15;
				text1.setText(mContext.getString(R.string.strid_sidebar_historyMsg_report_dispose));
				text1.setTextColor(mContext.getResources().getColor(R.color.local_text1));
				text2.setText("");
				text_content1.setText(notificationsModels.get(position).msg);
			}else {
				typeCode = 0;
			}
			// Pulls the first number after "/topics/" that is followed by "/reply", e.g.
			// ".../topics/123/reply/9" gives "123"; with no match or a null URL the id is "".
			String url = "";
			if(notificationsModels.get(position).content_url==null){
				url = "";
			}else{
				url = getStr(notificationsModels.get(position).content_url,"/topics/(\\d+)/reply");
			}
			// Read items get the dimmed colours except for codes 6 and 7. In the unread branch
			// text1 is not restored, because each known branch above has already set its colour.
			if(notificationsModels.get(position).is_readed&&typeCode!=6&&typeCode!=7){
				text1.setTextColor(mContext.getResources().getColor(R.color.notifications_text1));
				text2.setTextColor(mContext.getResources().getColor(R.color.notifications_text2));
				text_content.setTextColor(mContext.getResources().getColor(R.color.notifications_text3));
				text_content1.setTextColor(mContext.getResources().getColor(R.color.notifications_text3));
			}else{
				text2.setTextColor(text2Colors);
				text_content.setTextColor(textContentColors);
				text_content1.setTextColor(textContent1Colors);
			}
			// Only accessible items make the whole row clickable. Otherwise the listener is
			// cleared so that a recycled row can't keep one from an earlier item.
			if (notificationsModels.get(position).is_accessible ==1) {
				final String finalUrl = url;
				final int finalTypeCode = typeCode;
				notification_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read again at click time because the item may have moved
						// since binding; NO_POSITION means the row is being removed or the layout
						// is pending. The id and typeCode, by contrast, come from the time of
						// binding.
						int currentPosition = getAdapterPosition();
						if (currentPosition == RecyclerView.NO_POSITION) {
							return;
						}
						String source_url;
						// A null content_url is passed on as "" so the listener always gets a
						// non-null string.
						if (notificationsModels.get(currentPosition).content_url == null) {
							source_url = "";
						} else {
							source_url = notificationsModels.get(currentPosition).content_url;
						}
						itemClickListener.onClick(v, finalUrl, finalTypeCode, source_url, notificationsModels.get(currentPosition), isRead);
					}
				});
			} else {
				notification_view.setOnClickListener(null);
			}
			final String finalUrl1 = url;
			final int finalTypeCode1 = typeCode;
			// text1 is clickable for every item, accessible or not, and passes "" in place of the
			// content URL.
			text1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentPosition = getAdapterPosition();
					if (currentPosition == RecyclerView.NO_POSITION) {
						return;
					}
					itemClickListener.onClick(v,finalUrl1, finalTypeCode1, "",notificationsModels.get(currentPosition), isRead);
				}
			});
		}
	}

	/**
	 * Removes without notifying; an out-of-range position throws IndexOutOfBoundsException.
	 */
	public void removeData(int position){
		notificationsModels.remove(position);
	}


	/**
	 * Returns capture group 1 of the first match anywhere in str, or "" when nothing matches. The
	 * pattern is compiled on every call, and it must contain at least one group or group(1)
	 * throws.
	 */
	public static String getStr(String str,String patternStr){
		String reg = patternStr;
		// 创建 Pattern 对象
		Pattern r = Pattern.compile(reg);
		// 现在创建 matcher 对象
		Matcher m = r.matcher(str);
		// find() searches for the pattern anywhere in the string, rather than requiring the whole
		// string to match as matches() would.
		if (m.find( )) {
			return  m.group(1);
		} else {
			return  "";
		}
	}

	/**
	 * Unlike setData, this stores the list without filtering, so every item must already have a
	 * non-null type for bodyData to work.
	 */
	public void setAdapterData(List<NotificationsModel> notificationses) {
		this.notificationsModels=notificationses;
	}
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener=itemClickListener;
	}
	/**
	 * Callback for row and name clicks. replies_id gets the topic id pulled from the URL, flag
	 * gets the typeCode, and isBack gets isRead.
	 */
	public interface ItemClickListener{
		void onClick(View v, String replies_id, int flag, String content_url, NotificationsModel notificationsModel, boolean isBack);
	}


}
