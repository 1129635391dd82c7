/*
 * Unchecked exception built with no message and no cause, so only its type tells a catcher what
 * went wrong.
 */
package com.alsalor.misio.exception;

public class PlayDataNameRepeatException extends RuntimeException {

    public PlayDataNameRepeatException() {
        super();
    }
}
