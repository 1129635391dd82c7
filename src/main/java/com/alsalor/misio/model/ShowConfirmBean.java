package com.alsalor.misio.model;

/**
 * 显示同意不同意性伴侣
 */

public class ShowConfirmBean {
	
	/**
	 * All four texts start null; this class supplies no fallback text.
	 */
	public String title; // 标题
	public String message; // 消息文字
	public String left; // 左边文字
	public String right; // 右边文字

}
