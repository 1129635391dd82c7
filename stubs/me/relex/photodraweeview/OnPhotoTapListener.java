// Replaces PhotoDraweeView (me.relex.photodraweeview): told of a single tap on the photo, x and y as fractions
// of its width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
