/*
 * Holds two permission name strings in a nested Permissions class; as static final literals, both
 * are inlined wherever they are used.
 */
package com.alsalor.misio;

public final class PushConstants {
    public static final class Permissions {
        public final static String c2dMessagePermission = "com.alsalor.misio.permission.C2D_MESSAGE";
        public final static String mipushReceivePermission = "com.alsalor.misio.permission.MIPUSH_RECEIVE";
    }
}
