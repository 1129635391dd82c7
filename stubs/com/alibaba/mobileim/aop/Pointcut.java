// Stand-in for the Alibaba mobileim (WangXin IM) SDK customisation point (closed SDK; IM service not here).
package com.alibaba.mobileim.aop;

public class Pointcut {
}
