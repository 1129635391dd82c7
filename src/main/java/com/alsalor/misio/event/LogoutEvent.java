package com.alsalor.misio.event;

/**
 * 登出事件
 */
public class LogoutEvent {
}
