/*
 * Pairs an integer code with a boolean flag in public fields.
 */
package com.alsalor.misio.event;

public class CodeFlagEvent {

    public int code;
    public boolean flag;

    public CodeFlagEvent(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }

}
