package com.alsalor.misio.event;

/**
 * 更新事件
 */
public class RefreshEvent {
}
