package com.alsalor.misio.model;

/**
 * The user's place as the play upload sends it.
 */
public class UserInfo {

	private String province;
	private String city;
	private String district;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
