/*
 * A mutable holder of a position and its place names. Every field is a String with a getter and a
 * setter and no checks, so any of them may be null.
 */
package com.alsalor.misio.model;

/**
 * Last located position as LocationStore keeps it; coordinates are kept as strings.
 */
public class LocationModel implements BaseType {

    /**
     * The coordinates are text, so callers parse them before doing any arithmetic.
     */
    private String latitude;
    /**
     * The field and both of its accessors use the spelling lontitude, and callers must use that
     * same spelling.
     */
    private String lontitude;
    private String province;
    private String city;
    private String district;
    private String country;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLontitude() {
        return lontitude;
    }

    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
