// Stand-in for the Hyphenate (Easemob) IM SDK exception (closed SDK; no IM server here).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
