// Stand-in for the Aliyun Alink IoT SDK response (closed SDK; IoT cloud not here): a plain data object.
package com.aliyun.alink.sdk.net.anet.api;

public class AResponse {
    public Object data;
}
