package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

/**
 * One album photo of a user (reply of api/user/album/create and /update, and an entry of
 * UserNameModel.albums): its id and the small and large image urls.
 */
public class NV2AlbumCreateModel implements BaseType, Serializable {

    private int id;
    private String small_url;
    private String large_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }

    public String getLarge_url() {
        return large_url;
    }

    public void setLarge_url(String large_url) {
        this.large_url = large_url;
    }
}
