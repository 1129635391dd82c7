/*
 * Holds an iv and a value string; toString quotes value but not iv.
 */
package com.alsalor.misio.model;

/**
 * 加密的结果对象
 */
public class CipherResult {
    public String iv;
    public String value;


    @Override
    public String toString() {
        return "CipherResult{" +
                "iv=" + iv +
                ", value='" + value + '\'' +
                '}';
    }
}
