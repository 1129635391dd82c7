/*
 * A checked exception that only carries a message, extended by ParseException.
 */
package com.alsalor.misio.basic;

public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException(String Message) {
        super(Message);
    }
}
