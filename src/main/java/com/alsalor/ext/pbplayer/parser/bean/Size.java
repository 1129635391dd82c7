/*
 * Immutable width and height pair held as floats and compared by value, with a hash that agrees
 * with that comparison.
 */
package com.alsalor.ext.pbplayer.parser.bean;

public final class Size  {

    private final float mWidth ;
    private final float mHeight ;

    public Size(float width, float height) {
        mWidth = width ;
        mHeight = height ;
    }

    public float getWidth() {
        return mWidth ;
    }

    public float getHeight() {
        return mHeight ;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false ;
        }
        if (this == obj) {
            return true ;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj ;
            // Plain == makes 0f and -0f count as equal, while a NaN side never matches, so a size
            // holding NaN equals only the same instance through the identity check above.
            return mWidth == other.mWidth && mHeight == other.mHeight ;
        }
        return false ;
    }

    @Override
    public int hashCode() {
        // Adding 0f turns -0f into 0f, so sizes that compare equal hash alike.
        return 31 * Float.floatToIntBits(mWidth + 0f) + Float.floatToIntBits(mHeight + 0f) ;
    }

    @Override
    public String toString() {
        // Float concatenation, so a width of 1080 and a height of 1920 print as 1080.0x1920.0.
        return mWidth + "x" + mHeight ;
    }

    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }


}
