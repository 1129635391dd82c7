// Stand-in for the Alibaba mobileim (WangXin IM) SDK conversation (closed SDK; IM service not here).
package com.alibaba.mobileim.conversation;

public class YWConversation {
}
