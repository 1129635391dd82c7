/*
 * Vertical RecyclerView that shows the scrolling month list. Construction reads the DayPickerView
 * styled attributes and installs a linear layout manager and a scroll listener. setDataSource then
 * builds a SimpleMonthAdapter from the controller, those attributes and the range list.
 * setController must run before setDataSource, because the adapter keeps the controller it
 * receives when it is created.
 */
package com.alsalor.misio.view.CalendarListview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alsalor.misio.R;

import java.util.List;

public class DayPickerView extends RecyclerView {
    private DatePickerController mController;
    protected long mPreviousScrollPosition;
    protected int mPreviousScrollState = 0;
    protected int mCurrentScrollState = 0;
    protected Context mContext;
    private TypedArray typedArray;
    protected SimpleMonthAdapter mAdapter;
    private OnScrollListener onScrollListener;


    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor this is skipped, so typedArray, the layout params and the layout
        // manager all stay unset there.
        if (!isInEditMode()) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            init(context);
        }
    }

    public void setController(DatePickerController controller) {
        mController = controller;
    }

    public void setDataSource(List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> datalist) {
        setUpAdapter(datalist);

    }

    public void init(Context context) {

        // LinearLayoutManager's default orientation is vertical, so months stack from top to
        // bottom.
        setLayoutManager(new LinearLayoutManager(context));

        mContext = context;

        // Records the last vertical scroll delta and the previous scroll state, but returns early
        // while no month view is attached; the first child is cast to SimpleMonthView.
        onScrollListener = new OnScrollListener() {
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                SimpleMonthView child = (SimpleMonthView) view.getChildAt(0);
                if (child == null) {
                    return;
                }
                mPreviousScrollPosition = dy;
                mPreviousScrollState = mCurrentScrollState;
            }
        };
        setUpListView();
    }

    protected void setUpAdapter(List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> datalist) {
        // Each call builds a new adapter, so the highlight held by the previous adapter is
        // dropped, and the controller used is whatever setController stored before this call.
        this.mAdapter = new SimpleMonthAdapter(getContext(), mController, typedArray, datalist);
        setAdapter(mAdapter);
        // Sets the initial scroll position after the adapter is attached, then forces a full
        // rebind.
        getItem();
        mAdapter.notifyDataSetChanged();
    }


    protected void setUpListView() {
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(onScrollListener);
        setFadingEdgeLength(0);
    }

    /**
     * mAdapter stays null until setDataSource has run.
     */
    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return mAdapter.getSelectedDays();
    }

    protected DatePickerController getController() {
        return mController;
    }

    protected TypedArray getTypedArray() {
        return typedArray;
    }

    public void getItem() {
        scrollToPosition((typedArray.length() / 2) + 1);
    }


}
