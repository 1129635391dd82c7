// Stand-in for the Alibaba mobileim (WangXin IM) SDK message (closed SDK; IM service not here): a plain data object.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private int subType;

    public int getSubType() {
        return subType;
    }
}
