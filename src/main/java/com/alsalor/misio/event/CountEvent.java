/*
 * Carries one integer count in a public, mutable field.
 */
package com.alsalor.misio.event;

public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
