/*
 * Lays six DraggableItemView slots out as a three-column grid of equal squares and wires each
 * slot's input. Only draggable slots start a platform drag, with the slot itself as local state.
 * The drop handler on the target swaps images, so content moves while the slot views and their
 * indices stay fixed. fillItemImage writes a slot by index and getItemList reads the filled slots
 * in child order, which is slot order.
 */
package com.alsalor.misio.view.dragview;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Album area of the profile editor: six square photo slots ({@link DraggableItemView}) in three
 * columns; a tap on a slot goes to the item click listener, and a photo long-pressed and dropped
 * on another photo trades places with it (the album order is the slot order).
 */
public class DraggableSquareView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View childView);
    }

    private static final int SLOT_COUNT = 6;
    private static final int COLUMNS = 3;

    private OnItemClickListener itemClickListener;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOT_COUNT; i++) {
            final DraggableItemView item = new DraggableItemView(context);
            // Status equals the child index and never changes, because swaps move images, not
            // views. fillItemImage relies on this to find a slot by status.
            item.setStatus(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A slot that is empty or not draggable declines the long press, so no drag
                    // starts and the touch can still end as a click.
                    if (!((DraggableItemView) v).isDraggable()) {
                        return false;
                    }
                    // The source view travels as local state, and that is how the drop handler
                    // finds it. The clip data itself is empty.
                    v.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(v), v, 0);
                    return true;
                }
            });
            item.setOnDragListener(new OnDragListener() {
                @Override
                public boolean onDrag(View target, DragEvent event) {
                    // A photo dropped on another photo's slot trades places with it.
                    if (event.getAction() == DragEvent.ACTION_DROP) {
                        Object source = event.getLocalState();
                        // A drop on the source itself, or on a slot that is not draggable, does
                        // nothing. Empty slots are never draggable, so a photo cannot be moved
                        // into one.
                        if (source instanceof DraggableItemView && source != target
                                && ((DraggableItemView) target).isDraggable()) {
                            ((DraggableItemView) target).swapImageWith((DraggableItemView) source);
                        }
                    }
                    // Returning true for every event, including ACTION_DRAG_STARTED, keeps each
                    // slot receiving the later events up to the drop.
                    return true;
                }
            });
            addView(item);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void fillItemImage(int status, DraggableItemView.ItemImage image, boolean draggable) {
        // An out-of-range index is ignored without any error.
        if (status >= 0 && status < getChildCount()) {
            ((DraggableItemView) getChildAt(status)).fillImage(image, draggable);
        }
    }

    /**
     * The filled slots' items.
     */
    public List<DraggableItemView.DragItem> getItemList() {
        List<DraggableItemView.DragItem> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            DraggableItemView.DragItem item = ((DraggableItemView) getChildAt(i)).getDragItem();
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Truncating division: a 1000 px width gives 333 px squares and leaves 1 px unused. The
        // height spec is not consulted.
        int side = width / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up, so six children make two rows, a height of 666 px in that example.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, side * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the laid-out width, which matches onMeasure when the parent keeps the
        // measured width.
        int side = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % COLUMNS) * side;
            int top = (i / COLUMNS) * side;
            getChildAt(i).layout(left, top, left + side, top + side);
        }
    }
}
