/*
 * Three string values with plain getters and setters.
 */
package com.alsalor.misio.model.v2;

public class NV2HealthState {
    /**
     * The count-like fields are Strings, so any arithmetic on them needs parsing first.
     */
    private String total_kegel_user;
    private String total_kegel_count;
    private String user_kegel;

    public String getTotal_kegel_user() {
        return total_kegel_user;
    }

    public void setTotal_kegel_user(String total_kegel_user) {
        this.total_kegel_user = total_kegel_user;
    }

    public String getTotal_kegel_count() {
        return total_kegel_count;
    }

    public void setTotal_kegel_count(String total_kegel_count) {
        this.total_kegel_count = total_kegel_count;
    }

    public String getUser_kegel() {
        return user_kegel;
    }

    public void setUser_kegel(String user_kegel) {
        this.user_kegel = user_kegel;
    }
}
