/*
 * Draws its children normally, and while a flash runs it repaints a horizontal band of them in one
 * flash color that slides down the view. startFlash posts a Runnable that moves offsetY by speed
 * each step and invalidates. draw then renders the children offscreen and recolors the band that
 * starts at offsetY. Once offsetY reaches 1.2 times the view height, the runnable stops, resets
 * offsetY and calls the listener.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alsalor.misio.R;

public class ExFlashRelativeLayout extends RelativeLayout {
    Bitmap offscreenBitmap;
    Canvas offscreenCanvas;
    int flashColor;
    int speed = 1;
    Paint arcPaint;
    boolean isStarting = false;
    int offsetY;
    int height;
    Handler handler = new Handler();
    int flashHeight;
    int flashOffsetY;
    AnimListener animListener;

    /**
     * Reposts itself on the main handler at each step, so the band moves by speed per message;
     * with height 500, speed 2 and start offset 0 it takes 300 steps to reach 600.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if (offsetY < getHeight() * 1.2F) {
                offsetY += speed;
                handler.post(this);
                invalidate();
            } else {
                isStarting = false;
                // Resets to the styled start offset, not to any value given through
                // setFlashOffsetY.
                offsetY = flashOffsetY;
                if (animListener != null) {
                    animListener.complete();
                }
            }
        }
    };

    public ExFlashRelativeLayout(Context context) {
        this(context, null);
    }

    public ExFlashRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExFlashRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        // Attribute indexes 0, 1 and 2 give the band height, start offset and flash color; the
        // current offset begins at the start offset.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExFlashRelativeLayout);
        flashHeight = (int) ta.getDimension(0, 0);
        flashOffsetY = (int) ta.getDimension(1, 0);
        flashColor = ta.getColor(2, 0);
        offsetY = (int) ta.getDimension(1, 0);
        ta.recycle();
        setBackgroundColor(Color.TRANSPARENT);
        // ViewGroups skip their own drawing by default; clearing this flag lets the overridden
        // draw run.
        setWillNotDraw(false);
    }

    public void setFlashOffsetY(int offsetY) {
        this.offsetY = offsetY;
        invalidate();
    }

    public void setFlashMashHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isStarting) {
            if (offscreenBitmap == null) {
                // Created once at the size of the first canvas and reused for later frames.
                offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                offscreenCanvas = new Canvas(offscreenBitmap);
            }
            offscreenBitmap.eraseColor(Color.TRANSPARENT);
            // 在offscreenCanvas上绘制目标（dst）
            super.draw(offscreenCanvas);

            // 创建Paint对象
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With SRC_IN, the rectangle below keeps only pixels the children already painted
            // inside the band and gives them flashColor, so transparent areas stay transparent.
            paint.setColor(flashColor);

            // 设置PorterDuffXfermode
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // 在offscreenCanvas上绘制源（src）
            offscreenCanvas.drawRect(new Rect(0, offsetY, canvas.getWidth(), offsetY + flashHeight), paint);

            // 将offscreenBitmap绘制到实际的canvas上
            canvas.drawBitmap(offscreenBitmap, 0, 0, new Paint());
        } else {
            super.draw(canvas);
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public interface AnimListener {
        void complete();
    }

    public void startFlash() {
        // Removing pending steps first keeps a single chain running; offsetY is not reset, so a
        // restart continues from the band's current position.
        handler.removeCallbacks(run);
        isStarting = true;
        handler.post(run);
    }
}
