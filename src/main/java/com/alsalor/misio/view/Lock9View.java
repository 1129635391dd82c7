/*
 * Maps touch points to the nearest of nine grid cells and collects the dot indices 0-8 in the
 * order the finger enters them, skipping repeats. onDraw draws the lines between the collected
 * dots, a trailing line to the finger while it is down, and then the dots. The error flag changes
 * the line and selected-dot colour. Because the flag is checked after the callback runs, the
 * pattern is kept on screen only when the callback reports an error.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock pattern of LockActivity: nine dots in a 3x3 grid. A finger stroke links dots; when it
 * lifts, the CallBack gets the linked dots as digits 1-9 in stroke order (e.g. "1235").
 * showError() draws the last pattern in the error colour until the next touch.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String result);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#d8d8d8");
    private static final int COLOR_SELECTED = Color.parseColor("#45d8ba");
    private static final int COLOR_ERROR = Color.parseColor("#f0506e");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot indices 0-8 in stroke order, each at most once.
     */
    private final List<Integer> selected = new ArrayList<>();
    private CallBack callBack;
    private boolean error;
    /**
     * Last touch position, used to draw the line that follows the finger.
     */
    private float touchX, touchY;
    private boolean touching;

    public Lock9View(Context context) {
        super(context);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lock9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void showError() {
        error = true;
        invalidate();
    }

    private float cell() {
        // Each cell is a third of the shorter side, so the 3×3 grid is square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int i) {
        // The column is i % 3 and the row is i / 3, offset so the grid is centred: index 5 is
        // column 2, row 1.
        return (getWidth() - cell() * 3) / 2 + cell() * (i % 3) + cell() / 2;
    }

    private float cy(int i) {
        return (getHeight() - cell() * 3) / 2 + cell() * (i / 3) + cell() / 2;
    }

    private int hit(float x, float y) {
        // The hit radius equals the drawn outer ring, so a touch counts only inside a ring; the
        // first matching dot is returned.
        float r = cell() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - cx(i), dy = y - cy(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                touching = true;
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                int i = hit(touchX, touchY);
                // Ignores dots already linked, so a stroke that passes back over a dot does not
                // add it twice.
                if (i >= 0 && !selected.contains(i)) {
                    selected.add(i);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (!selected.isEmpty() && callBack != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int n : selected) {
                        // Turns index 0-8 into digit 1-9; the pattern 0, 1, 2, 4 gives "1235".
                        sb.append(n + 1);
                    }
                    callBack.onFinish(sb.toString());
                }
                // The callback may call showError synchronously; then selected is kept so the
                // pattern stays drawn in red until the next ACTION_DOWN clears it.
                if (!error) {
                    selected.clear();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineColor = error ? COLOR_ERROR : COLOR_SELECTED;
        // Line width scales with the cell size, at a twentieth of a cell.
        paint.setStrokeWidth(cell() / 20);
        paint.setColor(lineColor);
        for (int k = 1; k < selected.size(); k++) {
            int a = selected.get(k - 1), b = selected.get(k);
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
        }
        if (touching && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? lineColor : COLOR_NORMAL);
            canvas.drawCircle(cx(i), cy(i), cell() / 3, paint);
            paint.setStyle(Paint.Style.FILL);
            // A selected dot gets a larger filled centre (a ninth of a cell instead of a
            // fourteenth).
            canvas.drawCircle(cx(i), cy(i), on ? cell() / 9 : cell() / 14, paint);
        }
    }
}
