/*
 * Aggregate counts and averages that can be serialized, with a toString that lists every field.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

public class NV2HeartBeat implements BaseType, Serializable {
    public int total_favours;
    public int active_users;
    public int common_users;
    public String article_list_time;
    /**
     * Only average_score is numeric; the other averages are held as Strings.
     */
    public float average_score;
    public String average_tightness;
    public String average_duration;
    public String average_temperature;

    /**
     * String fields are quoted and numeric ones are not, so a null String prints as 'null' in
     * quotes.
     */
    @Override
    public String toString() {
        return "NV2HeartBeat{" +
                "total_favours=" + total_favours +
                ", active_users=" + active_users +
                ", common_users=" + common_users +
                ", article_list_time='" + article_list_time + '\'' +
                ", average_score=" + average_score +
                ", average_tightness='" + average_tightness + '\'' +
                ", average_duration='" + average_duration + '\'' +
                ", average_temperature='" + average_temperature + '\'' +
                '}';
    }
}
