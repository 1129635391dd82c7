/*
 * A single shared MemoryTrimmable for Fresco that passes every trim request, with its trim type,
 * on to App._lambda$initFresco$1 and does nothing else itself.
 */
package com.alsalor.misio.util;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

final class FrescoMemoryTrimmer implements MemoryTrimmable {
    private static final FrescoMemoryTrimmer INSTANCE = new FrescoMemoryTrimmer();

    private FrescoMemoryTrimmer() {

    }

    public static MemoryTrimmable getInstance() {
        return INSTANCE;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        App._lambda$initFresco$1(trimType);
    }
}
