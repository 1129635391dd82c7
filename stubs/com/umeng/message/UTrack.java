// Stand-in for the Umeng push SDK UTrack (closed SDK; push service not here): only its callback type is used.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
