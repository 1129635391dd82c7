/*
 * RecyclerView that wraps the caller's adapter in WrapAdapter, adding a refresh header row at
 * position 0 while pull refresh is enabled and a footer row at the end while load-more is enabled.
 * Touch moves at the top of the list feed ArrowRefreshHeader, and a release past its trigger calls
 * LoadingListener.onRefresh; reaching the end when scrolling stops calls onLoadMore. The caller
 * must end each with refreshComplete or loadMoreComplete, and the inner adapter's change events
 * are forwarded with positions shifted by getHeaderSize().
 */
package com.alsalor.misio.community.view.xrecycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView with pull-to-refresh (ArrowRefreshHeader above the first row) and load-more
 * (ArrowRefreshFooter after the last row). The given adapter is wrapped, so adapter positions of
 * the rows are shifted by getHeaderSize().
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * View types of the header and footer rows; the wrapped adapter must not use these values, or
     * its rows would be built as header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /**
     * A finger move is halved before it resizes the header, e.g. 100 px of drag grows the header
     * by 50 px.
     */
    private static final float DRAG_RATE = 2;

    private ArrowRefreshHeader refreshHeader;
    private ArrowRefreshFooter refreshFooter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the onLoadMore call until loadMoreComplete; it blocks another load-more in
     * between.
     */
    private boolean isLoadingData;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    /**
     * -1 marks that there is no previous touch Y, so the next event starts fresh.
     */
    private float lastY = -1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    /**
     * Forwards the wrapped adapter's changes to WrapAdapter with the header offset added, e.g. an
     * insert at inner position 3 becomes position 4 while the header row is shown.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + getHeaderSize(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderSize(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Notified as a single move of one row, at the shifted positions.
            wrapAdapter.notifyItemMoved(fromPosition + getHeaderSize(), toPosition + getHeaderSize());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both rows are created once and reused as the view of every header and footer holder.
        refreshHeader = new ArrowRefreshHeader(context);
        refreshFooter = new ArrowRefreshFooter(context);
    }

    public ArrowRefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public ArrowRefreshFooter getRefreshFooter() {
        return refreshFooter;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Disabling hides the footer at once, and the wrap adapter stops counting a footer
            // row.
            refreshFooter.setState(ArrowRefreshFooter.STATE_COMPLETE);
        }
    }

    /**
     * Style id of the refresh spinner; the header draws a plain progress spinner for every id.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /**
     * Style id of the load-more spinner; the footer draws a plain progress spinner for every id.
     */
    public void setLaodingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        refreshHeader.setArrowImageView(resId);
    }

    /**
     * 1 while the refresh header row is shown above the items, else 0.
     */
    public int getHeaderSize() {
        // Read live by every position shift, so calling setPullRefreshEnabled changes how every
        // row is mapped.
        return pullRefreshEnabled ? 1 : 0;
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        // Clearing the flag lets the next idle scroll at the end start another load.
        isLoadingData = false;
        refreshFooter.setState(ArrowRefreshFooter.STATE_COMPLETE);
    }

    public void notifyDataSetChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the item rows in place, without a structural change (no header/footer rebind).
     */
    public void notifyDataSetChangedEx() {
        if (wrapAdapter != null) {
            // Positions start after the header row and span the inner adapter's count, so the
            // header and footer are not rebound.
            wrapAdapter.notifyItemRangeChanged(getHeaderSize(), wrapAdapter.adapter.getItemCount());
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old inner adapter stops feeding this list before the new wrapper replaces it.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // Registered only after the wrapper exists, because each forwarded event notifies that
        // wrapper.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only once scrolling stops, and not while a load or a pull refresh
        // is running or when there is no listener.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || wrapAdapter == null || refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest of them counts.
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = into[0];
            for (int value : into) {
                lastVisible = Math.max(lastVisible, value);
            }
        } else {
            return;
        }
        // Loads when the last visible position reaches the last wrapped row and the list holds
        // more rows than are on screen, e.g. 12 rows with 8 shown and position 11 visible; a list
        // that fits on screen never loads more.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            refreshFooter.setState(ArrowRefreshFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be ACTION_DOWN, so its Y becomes the start of the delta.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull resizes the header only at the top of the list and only with pull refresh
                // turned on.
                if (isOnTop() && pullRefreshEnabled) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // Returning false while the header is partly out and not yet refreshing
                        // keeps the list itself from scrolling during the pull.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: the next move starts a new
                // delta, and a release past the trigger starts a refresh.
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The header row has the list as its parent only while RecyclerView keeps it attached, which
     * it does when row 0 is laid out.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    /**
     * Maps wrapped positions to inner ones: with both rows shown, position 0 is the header, the
     * last position is the footer, and position n is inner item n - 1.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isHeader(int position) {
            return pullRefreshEnabled && position == 0;
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The inner count plus the header and footer rows, e.g. 10 items give 12 rows, at
            // positions 0 to 11.
            return adapter.getItemCount() + getHeaderSize() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - getHeaderSize());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - getHeaderSize());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header and footer holders wrap the single shared views; all other holders come from
            // the inner adapter with its own view type.
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(refreshFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer are never bound; their look comes from setState calls.
            if (!isHeader(position) && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - getHeaderSize());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - getHeaderSize(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            // Header and footer span every column of a grid, while items keep the old lookup at
            // their inner position, e.g. with 3 spans the header takes all 3. Only a
            // GridLayoutManager that is set before the adapter attaches gets this lookup.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeader(position) || isFooter(position) ? grid.getSpanCount()
                                : lookup.getSpanSize(position - getHeaderSize());
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            int position = holder.getLayoutPosition();
            // In a staggered grid, the header and footer are made full width.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeader(position) || isFooter(position))) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // Only the inner adapter's own holders are passed on; the header and footer holders do
            // not belong to it.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
