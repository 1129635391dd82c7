/*
 * Callback interface whose one method receives a connection state.
 */
package com.alsalor.misio.im.util;

public interface ImPlayStateCallBack {
    void connectState(int state);
}
