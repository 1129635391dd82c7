/*
 * Holds one block of topic content: either an image (large and small URLs, width, height, optional
 * Rgba colour) or text (string), with type telling which. The JSON parsers in the reply and topic
 * models build lists of these. toContentEditorItem converts one item into a
 * ContentEditor.ContentItem, and the Parcelable members write it to and read it from a Parcel.
 */
package com.alsalor.misio.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsalor.misio.community.view.ContentEditor;

public class TopicContentItem implements Parcelable {
    public String type;
    public String string;
    public String large;
    public String small;
    public int w;
    public int h;
    public Rgba color;

    /**
     * Gson skips static and transient fields, so these constants are never read from or written to
     * JSON.
     */
    public transient static final String TYPE_IMG = "image";
    public transient static final String TYPE_TXT = "text";

    public TopicContentItem(String large, String small, int w, int h, Rgba color) {
        this.type = TYPE_IMG;
        this.large = large;
        this.small = small;
        this.w = w;
        this.h = h;
        this.color = color;
    }

    /**
     * Leaves color null, and toContentEditorItem passes that null on.
     */
    public TopicContentItem(String large, String small, int w, int h) {
        this.type = TYPE_IMG;
        this.large = large;
        this.small = small;
        this.w = w;
        this.h = h;
    }

    public TopicContentItem(String string) {
        this.type = TYPE_TXT;
        this.string = string;
    }

    /**
     * Calling equals on the constant keeps a null type from throwing. Image items keep large,
     * color, w and h but drop small and pass "" first. Any other type, such as "video" or null,
     * returns null, so callers must check the result.
     */
    public ContentEditor.ContentItem toContentEditorItem() {
        if(TYPE_IMG.equals(type)) {
            return new ContentEditor.ContentItem("", large, color, w, h);
        } else if(TYPE_TXT.equals(type)) {
            return new ContentEditor.ContentItem(string);
        }
        return null;
    }

    @Override
    public String toString() {
        return "TopicContentItem{" +
                "type='" + type + '\'' +
                ", string='" + string + '\'' +
                ", large='" + large + '\'' +
                ", small='" + small + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", color=" + color +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in exactly this order; reordering either side
        // shifts every later value.
        dest.writeString(this.type);
        dest.writeString(this.string);
        dest.writeString(this.large);
        dest.writeString(this.small);
        // writeValue boxes w and h as Integer, and the reader casts them back, so both sides must
        // keep using the value methods.
        dest.writeValue(this.w);
        dest.writeValue(this.h);
        // A null color is written as a null marker and read back as null.
        dest.writeParcelable(this.color, flags);
    }

    /**
     * Mirrors writeToParcel field for field; Rgba's class loader lets readParcelable find its
     * Creator.
     */
    protected TopicContentItem(Parcel in) {
        this.type = in.readString();
        this.string = in.readString();
        this.large = in.readString();
        this.small = in.readString();
        this.w = (Integer) in.readValue(Integer.class.getClassLoader());
        this.h = (Integer) in.readValue(Integer.class.getClassLoader());
        this.color = in.readParcelable(Rgba.class.getClassLoader());
    }

    public static final Parcelable.Creator<TopicContentItem> CREATOR = new Parcelable.Creator<TopicContentItem>() {
        @Override
        public TopicContentItem createFromParcel(Parcel source) {
            return new TopicContentItem(source);
        }

        @Override
        public TopicContentItem[] newArray(int size) {
            return new TopicContentItem[size];
        }
    };
}
