// Stand-in for the Aliyun Alink IoT SDK transitory request (closed SDK; IoT cloud not here): the method and parameters of a request.
package com.aliyun.alink.sdk.net.anet.api.transitorynet;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransitoryRequest {
    private String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return "TransitoryRequest{method=" + method + ", params=" + params.keySet() + "}";
    }
}
