/*
 * Wraps a single public string so it can be passed as a BaseType.
 */
package com.alsalor.misio.model;

public class StrModel implements BaseType {

    public String str;

}
