/*
 * Unchecked exception that carries a BaseMsg, so code that catches it can read the message behind
 * the error. It sets no text and no cause.
 */
package com.alsalor.misio.exception;

import com.alsalor.misio.community.model.BaseMsg;

public class RxBaseMsgExcpetion extends RuntimeException {

    public BaseMsg msg;

    public RxBaseMsgExcpetion(BaseMsg msg) {
        this.msg = msg;
    }
}
