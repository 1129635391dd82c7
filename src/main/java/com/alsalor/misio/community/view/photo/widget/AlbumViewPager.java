/*
 * Pager that shows LocalAlbumManager photos one per page through its LocalViewPagerAdapter, each
 * page a zoomable PhotoDraweeView that Fresco loads from the photo's content uri. The listener set
 * with setOnSingleTapListener is handed to each page when the page is created, so it must be set
 * before the adapter builds its pages; pages already built keep the listener they were given.
 */
package com.alsalor.misio.community.view.photo.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.community.view.HackyViewPager;
import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Full-screen pager of the album's photos (zoomable); a single tap on a photo is reported.
 */
public class AlbumViewPager extends HackyViewPager {
    /**
     * Tap listener handed to every new page view; null until set.
     */
    private OnPhotoTapListener onSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(OnPhotoTapListener listener) {
        this.onSingleTapListener = listener;
    }

    /**
     * Pages over items; with indexes, only over the items at those indexes, in that order.
     */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<LocalAlbumManager.PhotoItem> items;
        /**
         * Null means every item in order; otherwise page n shows items.get(indexes.get(n)), e.g.
         * indexes [4, 1] show item 4 and then item 1.
         */
        private final List<Integer> indexes;

        public LocalViewPagerAdapter(List<LocalAlbumManager.PhotoItem> items, List<Integer> indexes) {
            this.items = items;
            this.indexes = indexes;
        }

        @Override
        public int getCount() {
            return indexes != null ? indexes.size() : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalAlbumManager.PhotoItem item = items.get(indexes != null ? indexes.get(position) : position);
            final PhotoDraweeView view = new PhotoDraweeView(container.getContext());
            // The adapter is an inner class, so it reads the enclosing pager's listener as it
            // stands at this moment.
            view.setOnPhotoTapListener(onSingleTapListener);
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(item.getUri()))
                    .setOldController(view.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // When the final image is set, its pixel size is passed to the view so
                            // that zooming fits the real picture; a null info leaves the view as
                            // it was.
                            if (imageInfo != null) {
                                view.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        }
                    })
                    .build());
            // The view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity and destroyItem removes.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
