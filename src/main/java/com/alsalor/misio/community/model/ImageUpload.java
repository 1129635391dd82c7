/*
 * Holds an integer status, a message string, and the img_url and thumb_url strings.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

public class ImageUpload implements BaseType {
  public int status;
  public String img_url;
  public String thumb_url;
  public String message;
}
