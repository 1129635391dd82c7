// Stand-in for the Baidu location SDK listener (closed SDK; location service not here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
