/*
 * Two image URL strings, one full-size and one thumbnail.
 */
package com.alsalor.misio.model.v2;

public class NV2ImageUpload {

    public String img_url;
    public String thumb_url;
}
