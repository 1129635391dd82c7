package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

/**
 * REST reply wrapper as Gson reads it: {status, message, data}. status is "200" on success.
 */
public class BaseMsg<T> implements BaseType {
  public String status;
  public String message;
  public T data;
}
