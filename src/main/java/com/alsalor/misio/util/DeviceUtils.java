/*
 * Answers device questions for the UI. It reports whether the ROM is MIUI, judged by reading the
 * system build.prop file through BuildProp, and whether Build has a hasSmartBar method. It also
 * gives the status bar height from the system dimension resource and a view's unconstrained
 * measured size.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 手机设备相关的方法
 * 
 */
public class DeviceUtils {
	private final static String MIUI_UI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
	private final static String MIUI_UI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
	private final static String MIUI_INTERNAL_STORAGE_KEY = "ro.miui.internal.storage";
	/**
	 * 根据build.prop中的MIUI属性判断是否为MIUI系统
	 * 
	 * @return
	 */
	public static boolean isMiui() {
		// Each call reloads build.prop; any one of the three keys being present is enough, and an
		// unreadable file gives false.
		boolean isMiui = false;

		try {
			BuildProp properties = BuildProp.load();
			isMiui = properties.getProperty(MIUI_UI_VERSION_CODE_KEY, null) != null
					|| properties.getProperty(MIUI_UI_VERSION_NAME_KEY, null) != null
					|| properties.getProperty(MIUI_INTERNAL_STORAGE_KEY, null) != null;
		} catch (IOException e) {
			// Ignore
		}

		return isMiui;
	}

	/**
	 * 是否有SmartBar
	 * 
	 * @return
	 */
	public static boolean hasSmartBar() {
		try {
			// 反射检查Build.hasSmartBar()是否存在
			final Method method = Build.class.getMethod("hasSmartBar");
			return method != null;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * 得到状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// Returns -1 when the system defines no status_bar_height dimension, because getIdentifier
		// then gives 0.
		int result = -1;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android"); // 获取系统内部代码定义的状态栏高度
		if (resourceId > 0) {
			// 获取相应资源id代表的高度的像素信息
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static int[] getMeasuredSize(View v) {
		int[] size = new int[2];
		// Both specs are UNSPECIFIED with size 0, so the view reports its preferred size; the
		// result is {width, height} in pixels.
		v.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
				MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
		size[0] = v.getMeasuredWidth();
		size[1] = v.getMeasuredHeight();
		return size;
	}

	static class BuildProp {
		private final Properties properties;

		/**
		 * Reads build.prop from the system root directory; the stream is closed even when parsing
		 * fails, and the IOException passes to the caller of load.
		 */
		private BuildProp() throws IOException {
			properties = new Properties();
			FileInputStream in = new FileInputStream(new File(Environment
					.getRootDirectory(), "build.prop"));
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}

		public boolean containsKey(final Object key) {
			return properties.containsKey(key);
		}

		public boolean containsValue(final Object value) {
			return properties.containsValue(value);
		}

		public Set<Map.Entry<Object, Object>> entrySet() {
			return properties.entrySet();
		}

		public String getProperty(final String name) {
			return properties.getProperty(name);
		}

		public String getProperty(final String name, final String defaultValue) {
			return properties.getProperty(name, defaultValue);
		}

		public boolean isEmpty() {
			return properties.isEmpty();
		}

		public Enumeration<Object> keys() {
			return properties.keys();
		}

		public Set<Object> keySet() {
			return properties.keySet();
		}

		public int size() {
			return properties.size();
		}

		public Collection<Object> values() {
			return properties.values();
		}

		public static BuildProp load() throws IOException {
			return new BuildProp();
		}
	}

}
