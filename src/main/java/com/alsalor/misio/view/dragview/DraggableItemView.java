/*
 * Shows one photo slot of the album grid: a FrameLayout filled by a centre-cropped ImageView that
 * Glide loads from a local file or a URL. ItemImage describes an image as either a remote entry
 * (id, url, extra) or a local path. DragItem pairs an image with the slot index kept in status,
 * and serves as a snapshot of the slot order. The grid sets status once. After that, fillImage,
 * swapImageWith and delSelf change only the content, and getDragItem returns null while a slot is
 * empty.
 */
package com.alsalor.misio.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One photo slot of {@link DraggableSquareView}: shows its image; status is the slot index.
 */
public class DraggableItemView extends FrameLayout {

    /**
     * An image of the album: a remote one (id, url, extra) or a local file not uploaded yet.
     */
    public static class ItemImage {
        final int id;
        final String url;
        final String extra;
        final String filePath;

        private ItemImage(int id, String url, String extra, String filePath) {
            this.id = id;
            this.url = url;
            this.extra = extra;
            this.filePath = filePath;
        }

        public static ItemImage create(int id, String url, String extra) {
            return new ItemImage(id, url, extra, null);
        }

        public static ItemImage fromLocalPath(String path) {
            // Local images get id -1 and no url or extra.
            return new ItemImage(-1, null, null, path);
        }
    }

    /**
     * The image of one slot; items sort by slot (key).
     */
    public static class DragItem implements Comparable<DragItem> {
        private final int key;
        private final ItemImage image;

        DragItem(int key, ItemImage image) {
            this.key = key;
            this.image = image;
        }

        public int getKey() {
            return key;
        }

        public boolean isRemote() {
            // Decided only by filePath, so an image built with create counts as remote even if its
            // url is null.
            return image.filePath == null;
        }

        public int getId() {
            return image.id;
        }

        public String getUrl() {
            return image.url;
        }

        public String getExtra() {
            return image.extra;
        }

        public String getFilePath() {
            return image.filePath;
        }

        @Override
        public int compareTo(DragItem o) {
            // Keys are slot indices, small and non-negative, so the subtraction cannot overflow
            // and sorting puts slot 0 first.
            return key - o.key;
        }
    }

    private final ImageView imageView;
    private int status;
    private boolean draggable;
    private ItemImage image;

    public DraggableItemView(Context context) {
        this(context, null);
    }

    public DraggableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDraggable() {
        return draggable;
    }

    void fillImage(ItemImage image, boolean draggable) {
        this.image = image;
        this.draggable = draggable;
        // A local path takes precedence over url. image must not be null here, because its fields
        // are read directly.
        if (image.filePath != null) {
            Glide.with(getContext()).load(new File(image.filePath)).centerCrop().into(imageView);
        } else {
            Glide.with(getContext()).load(image.url).centerCrop().into(imageView);
        }
    }

    /**
     * Exchanges images (and draggable flags) with another slot.
     */
    void swapImageWith(DraggableItemView other) {
        // Both values are saved before other is refilled, so the two fills exchange content
        // instead of duplicating one side.
        ItemImage otherImage = other.image;
        boolean otherDraggable = other.draggable;
        other.fillImage(image, draggable);
        fillImage(otherImage, otherDraggable);
    }

    /**
     * Empties this slot.
     */
    public void delSelf() {
        image = null;
        draggable = false;
        // Clearing the Glide request first keeps a pending load from filling the slot after it has
        // been emptied.
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
    }

    DragItem getDragItem() {
        // The key is this slot's fixed index, so items report where the image now sits after any
        // swaps.
        return image == null ? null : new DragItem(status, image);
    }
}
