package com.alsalor.misio.community.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Main colour of a topic picture, stored with the picture in the topic content (Gson fills the
 * fields by name). Channels are 0-255. Shown behind the picture while it loads.
 */
public class Rgba implements Parcelable {
    public int r;
    public int g;
    public int b;
    public int a = 255;

    public Rgba(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int toColor() {
        return Color.argb(a, r, g, b);
    }

    @Override
    public String toString() {
        return "Rgba{" + r + "," + g + "," + b + "," + a + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(r);
        dest.writeInt(g);
        dest.writeInt(b);
        dest.writeInt(a);
    }

    protected Rgba(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public static final Parcelable.Creator<Rgba> CREATOR = new Parcelable.Creator<Rgba>() {
        @Override
        public Rgba createFromParcel(Parcel source) {
            return new Rgba(source);
        }

        @Override
        public Rgba[] newArray(int size) {
            return new Rgba[size];
        }
    };
}
