/*
 * Holds a set of counts, averages and thresholds as private fields behind getter and setter pairs.
 * Every value is a String except status, which is an int. Setters store what they are given with
 * no parsing or checks, so callers turn the text into numbers themselves.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class GuestModel implements BaseType, Serializable {
    private static final long serialVersionUID = 1L;
    private String total_favours;
    private String active_users;
    private String common_users;
    /**
     * The only int field; it stays 0 until set.
     */
    private int status;
    private String article_list_time;
    private String average_score;


    /**
     * These values are text. Parse them before use and handle null or non-numeric content, since
     * Integer.parseInt or Double.parseDouble throws on such input.
     */
    private String pressure_divisor_number;
    private String average_tightness;
    private String average_duration;
    private String average_temperature;
    private String kegel_min_degree;
    private String kegel_max_degree;
    private String pressure_threshold;

    public String getArticle_list_time() {
        return article_list_time;
    }

    public void setArticle_list_time(String article_list_time) {
        this.article_list_time = article_list_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static accessor that returns the fixed serialization id, 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getTotal_favours() {
        return total_favours;
    }

    public void setTotal_favours(String total_favours) {
        this.total_favours = total_favours;
    }

    public String getActive_users() {
        return active_users;
    }

    public void setActive_users(String active_users) {
        this.active_users = active_users;
    }

    public String getCommon_users() {
        return common_users;
    }

    public void setCommon_users(String common_users) {
        this.common_users = common_users;
    }

    public String getAverage_score() {
        return average_score;
    }

    public void setAverage_score(String average_score) {
        this.average_score = average_score;
    }

    public String getPressure_divisor_number() {
        return pressure_divisor_number;
    }

    public void setPressure_divisor_number(String pressure_divisor_number) {
        this.pressure_divisor_number = pressure_divisor_number;
    }

    public String getAverage_tightness() {
        return average_tightness;
    }

    public void setAverage_tightness(String average_tightness) {
        this.average_tightness = average_tightness;
    }

    public String getAverage_duration() {
        return average_duration;
    }

    public void setAverage_duration(String average_duration) {
        this.average_duration = average_duration;
    }

    public String getAverage_temperature() {
        return average_temperature;
    }

    public void setAverage_temperature(String average_temperature) {
        this.average_temperature = average_temperature;
    }

    public String getKegel_min_degree() {
        return kegel_min_degree;
    }

    public void setKegel_min_degree(String kegel_min_degree) {
        this.kegel_min_degree = kegel_min_degree;
    }

    public String getKegel_max_degree() {
        return kegel_max_degree;
    }

    public void setKegel_max_degree(String kegel_max_degree) {
        this.kegel_max_degree = kegel_max_degree;
    }

    public String getPressure_threshold() {
        return pressure_threshold;
    }

    public void setPressure_threshold(String pressure_threshold) {
        this.pressure_threshold = pressure_threshold;
    }
}
