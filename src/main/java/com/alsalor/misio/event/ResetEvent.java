package com.alsalor.misio.event;

/**
 * 重置事件
 */
public class ResetEvent {
}
