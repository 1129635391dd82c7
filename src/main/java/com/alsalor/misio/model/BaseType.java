package com.alsalor.misio.model;

/**
 * 数据模型的标记接口
 */
public interface BaseType {
}
