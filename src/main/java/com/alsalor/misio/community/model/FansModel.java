/*
 * Holds a counted page of user entries (perpage, total, list); FollowingModel declares the same
 * shape with its own ListBean.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.List;

public class FansModel implements BaseType , Serializable{

    private static final long serialVersionUID = 1L;

    public int perpage;
    public int total;
    public List<FansModel.ListBean> list;

    /**
     * Not Serializable, so a FansModel whose list holds an entry cannot be Java-serialized.
     */
    public static class ListBean {

        public int id;
        public String nickname;
        public String avatar;
        public int is_unfollow;
        public String sexuality;
        public String type;
        public int is_following;
        public int is_follower;
    }
}
