/*
 * Carries one boolean flag in a public, mutable field.
 */
package com.alsalor.misio.event;

public class FlagEvent {

    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

}
