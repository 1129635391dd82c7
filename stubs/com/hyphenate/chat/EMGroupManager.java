// Stand-in for the Hyphenate (Easemob) IM SDK group manager (closed SDK; no IM server here).
package com.hyphenate.chat;

public class EMGroupManager {
    /** Groups live only on the IM server, which is not here: there is nothing to load. */
    public void loadAllGroups() {
    }
}
