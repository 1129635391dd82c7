// Stand-in for the Aliyun Alink IoT SDK business request (closed SDK; the IoT cloud is an outside service, not here).
// No cloud is reachable from this machine: every request is answered with onFailed, saying so.
package com.aliyun.alink.business.alink;

import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

public class ALinkBusinessEx {
    public static final int ERROR_NOT_CONNECTED = -1;

    public interface IListener {
        void onSuccess(TransitoryRequest request, TransitoryResponse response);

        void onFailed(TransitoryRequest request, AError error);
    }

    public void request(TransitoryRequest request, IListener listener) {
        if (listener != null) {
            listener.onFailed(request, new AError(ERROR_NOT_CONNECTED, "not connected to the IoT cloud"));
        }
    }
}
