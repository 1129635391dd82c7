/*
 * Holds a list of MonsterListBean entries and a list of brand strings; toString prints both lists
 * through their own toString.
 */
package com.alsalor.misio.model;

import com.alsalor.misio.community.model.MonsterListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 怪兽选择列表
 */

public class MonsterListModel implements BaseType, Serializable {
    private static final long serialVersionUID = 1L;

    public List<MonsterListBean> list;

    public List<String> brand_list;

    @Override
    public String toString() {
        return "MonsterListModel{" +
                "list=" + list +
                ", brand_list=" + brand_list +
                '}';
    }
}
