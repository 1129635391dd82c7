// Stand-in for the Aliyun Alink IoT SDK transitory response (closed SDK; IoT cloud not here): a plain data object.
package com.aliyun.alink.sdk.net.anet.api.transitorynet;

import com.aliyun.alink.sdk.net.anet.api.AResponse;

public class TransitoryResponse extends AResponse {
}
