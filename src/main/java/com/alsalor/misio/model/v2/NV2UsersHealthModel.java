/*
 * A serializable record of one health reading: device versions, scores, per-metric values and
 * their changes, plus a nested summary of the user.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

public class NV2UsersHealthModel implements BaseType, Serializable {

    public int id;
    public String useragent;
    public String software_ver;
    public String firmware_ver;
    public String hardware_version;
    public float point;
    public boolean is_first;
    public int created_at;
    public int updated_at;
    public UserBean user;
    public int total_health_data;
    public int client_created_at;
    public float tightness;
    public float duration;
    public float temperature;
    public int percentage;
    public int kegel_total_time;
    public int kegel_status;
    public float tightness_change;
    public float duration_change;
    public float temperature_change;
    public int kegel_train_time;

    /**
     * Carries only the user's id, nickname and avatar; it is neither Serializable nor a BaseType,
     * unlike the class that holds it.
     */
    public static class UserBean {
        public int id;
        public String nickname;
        public String avatar;
    }
}
