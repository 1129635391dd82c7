package com.ti.ble.dfu.exception;

/**
 * 类描述：自定义异常类
 */
public class OadException extends Exception {
    /**
     * The error number is kept apart from the message, so callers can branch on it without parsing
     * text.
     */
    private final int mError;

    /**
     * Constructor takes a message.
     *
     * @param message  detailed message.
     * @param errorNum error number.
     */
    public OadException(String message, int errorNum) {
        super(message);
        mError = errorNum;
    }

    /**
     * Get the error number.
     */
    public int getErrorNumber() {
        return mError;
    }

    /**
     * Get the error message.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
