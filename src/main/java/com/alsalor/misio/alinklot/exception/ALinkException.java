/*
 * Checked exception built from an SDK AError, keeping its message and numeric code, or an empty
 * message and code 0 when the error is null.
 */
package com.alsalor.misio.alinklot.exception;

import com.aliyun.alink.sdk.net.anet.api.AError;

public class ALinkException extends Exception{

    private int code;

    public ALinkException(AError error) {
        super(error == null ? "" : error.getMsg());
        code = error == null ? 0 : error.getCode();
    }
}
