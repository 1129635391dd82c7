/*
 * Checked exception for parse failures that adds nothing beyond BaseException's message
 * constructor.
 */
package com.alsalor.misio.basic;

public class ParseException extends BaseException {
    private static final long serialVersionUID = 1L;

    public ParseException(String Message) {
        super(Message);
    }
}
