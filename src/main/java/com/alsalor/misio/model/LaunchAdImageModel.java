/*
 * A read-only holder: its fields are private and have no setters, so values can enter only by
 * reflective filling, and list stays null when nothing fills it.
 */
package com.alsalor.misio.model;

import java.util.List;

/**
 * Launch ad reply data (service/launch_image): {version, list:[{android, start, end, link, rate}]}.
 */
public class LaunchAdImageModel implements BaseType {

	private String version;
	private List<ListBean> list;

	public String getVersion() {
		return version;
	}

	public List<ListBean> getList() {
		return list;
	}

	/**
	 * One ad entry; its private fields likewise have no setters and keep their default values
	 * until filled.
	 */
	public static class ListBean {
		private String android;
		private int start;
		private int end;
		private String link;
		private int rate;

		public String getAndroid() {
			return android;
		}

		public int getStart() {
			return start;
		}

		public int getEnd() {
			return end;
		}

		public String getLink() {
			return link;
		}

		public int getRate() {
			return rate;
		}
	}
}
