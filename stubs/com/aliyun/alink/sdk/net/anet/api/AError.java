// Stand-in for the Aliyun Alink IoT SDK request error (closed SDK; IoT cloud not here): a plain data object.
package com.aliyun.alink.sdk.net.anet.api;

public class AError {
    private final int code;
    private final String msg;

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
