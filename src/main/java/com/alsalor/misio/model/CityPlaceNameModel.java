/*
 * Holds a string-to-string city map, created empty so callers can add to it without a null check.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 城市列表信息
 */

public class CityPlaceNameModel implements BaseType, Serializable {

    private static final long serialVersionUID = 1L;
    public Map<String,String> city = new HashMap<String,String>();
}
