/*
 * Describes one page of replay history: page data and a count at the top, then a list of
 * HistoryBean entries. Each entry wraps a RecordBean, which has its own list of FavourUsersBean.
 * The nested classes are static, so each can be built without an outer instance.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 记录回放
 */

public class ReplayModel implements BaseType, Serializable{

	public static final long serialVersionUID = 1L;

	/**
	 * page is text while page_total and history_count are ints, so comparing the current page with
	 * the total needs a parse.
	 */
	public String page;
	public int page_total;
	public int history_count;
	public List<HistoryBean> history;
	

	public static class HistoryBean {

		public String id;
		public String user_id;
		/**
		 * created_at is an int here and in RecordBean, while the ids beside it are strings.
		 */
		public int created_at;
		public RecordBean record;


		public static class RecordBean {

			public String name;
			public String record_address;
			public String record_monster_id;
			public String zodiac;
			public int created_at;
			public int record_skin_id;
			public int record_version;
			public String use;
			public String avatar;
			public String id;
			public String uid;
			public boolean is_viewer_favour;
			public String record_length;
			public String nickname;
			public String address_code;
			public String default_name;
			public boolean is_recommend;
			public String record_path;
			public String record;
			public String record_favour;
			public boolean is_viewer_collect;
			public boolean visible;
			public String mark;

			public List<FavourUsersBean> favour_users;

			public static class FavourUsersBean {

				public String user_avatar;
				public int user_id;
			}
		}

	}



}
