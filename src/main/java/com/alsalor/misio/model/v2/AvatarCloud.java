/*
 * A serializable pair of an integer id and an avatar_cloud string, with a readable toString.
 */
package com.alsalor.misio.model.v2;

import java.io.Serializable;

public class AvatarCloud implements Serializable {

    public int id;

    public String avatar_cloud;

    @Override
    public String toString() {
        return "AvatarCloud{"
                + "id=" + id + ", avatar_cloud='" + avatar_cloud  + '\''  + '}';
    }
}
