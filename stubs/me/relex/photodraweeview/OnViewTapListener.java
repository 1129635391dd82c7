// Replaces PhotoDraweeView (me.relex.photodraweeview): told of a single tap anywhere on the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
