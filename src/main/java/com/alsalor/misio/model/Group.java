/*
 * An ArrayList of BaseType items that is itself a BaseType, tagged with a type string; toString
 * shows only the tag, not the items.
 */
package com.alsalor.misio.model;

import java.util.ArrayList;

public class Group<T extends BaseType> extends ArrayList<T> implements BaseType {

    private static final long serialVersionUID = 1L;
    private String mType;

    public void setType(String n) {
        mType = n;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "Group [mType=" + mType + "]";
    }

}
