// Stand-in for the Hyphenate (Easemob) IM SDK "no active call" exception (closed SDK; no call service here).
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
