/*
 * Checked exception with no message or fields, signalling an aborted upload.
 */
package com.ti.ble.dfu.exception;

/**
 * 类描述：自定义异常类
 */
public class UploadAbortedException extends Exception {
    /**
     * Constructor takes nothing.
     */
    public UploadAbortedException() {
        super();
    }
}
