/*
 * Runnable that, when run, calls NChatFragment._lambda$attributeStateCmd$14 with the fragment
 * given to create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class AttributeStateRunnable implements Runnable {
    private final NChatFragment fragment;

    private AttributeStateRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new AttributeStateRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$attributeStateCmd$14(fragment);
    }
}
