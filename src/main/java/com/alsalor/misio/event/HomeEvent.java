/*
 * Immutable pair of a type and a flag, built only through the create factories because both
 * constructors are private. flag is false when the one-argument factory is used.
 */
package com.alsalor.misio.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeEvent {

    /**
     * These byte constants name types 1 to 4, but type is an int and nothing checks it against
     * them.
     */
    public static final byte TYPE_FIRST = 1;
    public static final byte TYPE_SECOND = 2;
    public static final byte TYPE_THIRD = 3;
    public static final byte TYPE_FOURTH = 4;

    private int type = 0;
    private boolean flag = false;

    /**
     * Source-retained and memberless, so it leaves no trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    private HomeEvent(int type) {
        this.type = type;
    }

    private HomeEvent(int type, boolean flag) {
        this.flag = flag;
        this.type = type;
    }

    public static HomeEvent create(int type) {
        return new HomeEvent(type);
    }

    public static HomeEvent create(int type, boolean flag) {
        return new HomeEvent(type, flag);
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }
}
