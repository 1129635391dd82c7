/*
 * String keys for stored preferences, kept as constants so every reader and writer uses the same
 * spelling; changing a value orphans anything already saved under the old key.
 */
package com.alsalor.misio.basic;

/**
 * 偏好的键值
 */
public class PrefKeys {
	public static final String PREF_FIRST_OPEN_REGUI = "KEY_SP_UMENG_ISFIRST_OPEN_REGUI";
	public static final String PREF_FIRST_OPEN_REGUI_BY_VISITOR = "KEY_SP_UMENG_ISFIRST_OPEN_REGUI_BYVISITOR";
	public static final String PREF_FIRST_ENTER_PLAYUI_CONNECTED = "KEY_SP_UMENG_ISFIRST_ENTER_PLAYUI_AND_CONNECTED";
	public static final String PREF_FIRST_ENTER_HOME = "KEY_SP_UMENG_ISFRIST_ENTER_HOME";

}
