/*
 * Builds the rows of an article list: position 0 is a summary header and every later position is
 * one article row. getCount adds one to the model size to make room for the header, and
 * getItemViewType sends position 0 to the header layout and all others to the article layout.
 * getView inflates a layout only when no recycled view is given, keeps the looked-up child views
 * in a ViewHolder stored as the view's tag, and then fills them. The header reads favour counts
 * from AccountStore and from the app's stored "total_favours" string.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.MBaseAdapter;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.xlistview.XListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ArticleAdapter extends MBaseAdapter {

	/**
	 * Replaced by the list passed to the constructor, so this empty initial list is never the one
	 * read.
	 */
	ArrayList<ArticleModel> model = new ArrayList<ArticleModel>();

	Context context;

	LayoutInflater inflater;

	/**
	 * Shared across getView calls and reassigned on every call, so it only describes the view
	 * currently being filled.
	 */
	ViewHolder holder;

	private final int TYPE_1 = 1;
	private final int TYPE_0 = 0;

	@Override
	public int getViewTypeCount() {
		// Two types let the list hand back recycled views only to rows of the same kind, so a
		// header view is never reused as an article row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return this.TYPE_0;
		} else {
			return this.TYPE_1;
		}
	}

	public ArticleAdapter(Context context, ArrayList<ArticleModel> model,
			XListView listView) {
		this.context = context;
		this.model = model;

		// The empty or data state is chosen only here, from the list size at construction time.
		if (model.size() == 0) {
			listView.showNoData();
		} else {
			listView.showData();
		}
	}

	@Override
	public int getCount() {
		// The extra slot is the header row at position 0, so an empty model still gives a count of
		// 1.
		return model.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Only a fresh view needs inflating and a lookup of its children; a recycled view already
		// carries its holder in the tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			holder = new ViewHolder();
			switch (type) {
			case TYPE_0:
				convertView = inflater.inflate(R.layout.article_item_head,
						parent, false);
				holder.headAllText = (TextView) convertView
						.findViewById(R.id.tv_article_head_all);
				holder.headPersonageText = (TextView) convertView
						.findViewById(R.id.tv_article_head_personage);

				break;
			case TYPE_1:
				convertView = inflater.inflate(R.layout.article_item,
						parent, false);
				holder.picImage = (ExtendImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_article_item);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_article_item_content);
				holder.authorText = (TextView) convertView
						.findViewById(R.id.tv_article_item_author);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_article_item_time);

				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
		case TYPE_0:
			UserNameModel userModel = AccountStore.loadUserName(
					AccountStore.getUid(), context);
			// A guest, or a user with no stored name model, shows "0" instead of a personal count.
			if (AccountStore.isGuest() || userModel == null) {
				holder.headPersonageText.setText("0");
			} else {
				holder.headPersonageText.setText(userModel.getUser_favours()
						+ "");
			}
			// An empty stored value shows "0"; otherwise the number gets grouping separators, e.g.
			// "12345" becomes "12,345", and any exception while parsing or formatting also falls
			// back to "0".
			if (App.getInstance().sp.getString("total_favours").equals("")) {
				holder.headAllText.setText("0");
			} else
			{
				try {
					DecimalFormat df = new DecimalFormat("#,###");
					holder.headAllText.setText(df
							.format(ParseUtils.parseInt(App.getInstance().sp
									.getString("total_favours"))) + "");
				} catch (Exception e) {
					holder.headAllText.setText("0");
				}
			}
			
			break;

		case TYPE_1:
			// Searches the whole list for the model whose getNumber equals the row position; if
			// none matches, the row's views keep whatever they showed before.
			for (ArticleModel m : model) {
				if (m.getNumber() == position) {
					holder.contentText.setText(m.getTitle());
					holder.authorText.setText(m.getAuthor());
					String str = m.getCreated_at();
					// Reparses a "yyyy-MM-dd HH:mm:ss" timestamp and shows only the date as
					// "yyyy.MM.dd", dropping the time; if parsing fails the time text is left as
					// it was.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						Date date = formatter.parse(str);
						SimpleDateFormat formatter1 = new SimpleDateFormat(
								"yyyy.MM.dd");
						String result = formatter1.format(date);
						holder.timeText.setText(result);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// An empty thumb string skips loading an image and clears the previous one.
					if (!m.getThumb().equals("")) {
						holder.picImage.loadUrl(m.getThumb());
					} else {
						holder.picImage.setImageDrawable(null);
					}
				}
			}
			break;
		}

		return convertView;
	}

	/**
	 * Header rows fill only the last two fields and article rows only the first five, so which
	 * fields are non-null depends on the view type.
	 */
	public class ViewHolder {

		public ExtendImageView picImage;
		public RelativeLayout itemLayout;

		public TextView contentText;
		public TextView authorText;
		public TextView timeText;

		public TextView headAllText;
		public TextView headPersonageText;
	}

}
