/*
 * Holds a single byte value that can be read and replaced after construction.
 */
package com.alsalor.misio.event;

public class ByteValueEvent {

    private byte value;

    public ByteValueEvent(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
}
