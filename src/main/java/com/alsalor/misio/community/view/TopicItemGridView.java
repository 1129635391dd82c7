package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a topic's pictures inside a list row: measures all its rows, so it shows its full
 * height and never scrolls on its own.
 */
public class TopicItemGridView extends GridView {
    public TopicItemGridView(Context context) {
        super(context);
    }

    public TopicItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
