/*
 * Groups version data: an app entry, a list of firmware entries, a health entry and a corNordic
 * entry, each carrying url and version text. corNordic has the FirmwareBean type, so it also has
 * the product and message fields. The outer class implements Serializable, as do AppBean,
 * FirmwareBean and HealthBean.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.List;

public class VersionModel implements BaseType, Serializable {

	public AppBean app;
	public List<FirmwareBean> firmware;
	/* 下载心律固件的BEAN */
	public HealthBean health;
	/* 下载nordic的bean  */
	public FirmwareBean corNordic;



	public static class AppBean implements Serializable {
        /**
         * A plain boolean, so it reads false unless something sets it.
         */
        public boolean require;
        public String url;
        public String build;
        public String version;
        public String message;
        /**
         * Holds message text as a list of strings next to the single message field.
         */
        public List<String> message_json;
        public String version_minimum;
    }

	public static class FirmwareBean implements Serializable {
        public String product;
        public String url;
        public String version;
        public String message;
    }

	public static class NordicBean {
        public String url;
        public String version;
        public String message;
    }

	/**
	 * 这个类下载心律固件的时候会用到
	 **/
	public static class HealthBean implements Serializable {

		public String version;
		public String url;
	}
}
