/*
 * Holds one list of strings as a BaseType model.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购买小兽返回结果
 */

public class MonsterShoppingImage implements BaseType, Serializable {

    public List<String> list;
}
