// Stand-in for the Alibaba mtl log SystemProperties helper (closed SDK): reads the Android system
// property, "" when it is unset or cannot be read.
package com.alibaba.mtl.log.utils;

public class SystemProperties {
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
