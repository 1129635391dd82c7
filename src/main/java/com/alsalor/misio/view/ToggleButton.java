/*
 * Custom switch that draws a background bitmap chosen by state, a spot bitmap sliding between two
 * x positions, and an on or off label. Clicks flip the state only while isAvailable is true;
 * otherwise a toast is shown. Every state change goes through takeEffect. Animated changes set the
 * Rebound spring's end value, and springListener feeds each spring update to calculateEffect;
 * instant changes call calculateEffect directly. calculateEffect derives spotX and borderColor
 * from a 0 to 1 value and schedules a redraw, relying on spotMinX and spotMaxX set by onLayout.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.alsalor.misio.R;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.ToastUtil;

/**
 * 直播聊天tab切换开关
 */
public class ToggleButton extends View {
    /**
     * Defaults that XML attributes may override in setup; onColor and offBorderColor are the two
     * ends of the borderColor blend.
     */
    private int onColor = Color.parseColor("#53d569");
    private int offBorderColor = Color.parseColor("#cdd1d8");
    private int offColor = Color.parseColor("#cdd1d8");
    private int spotColor = Color.parseColor("#ffffff");

    /**
     * Paint colour used when drawing the background bitmap, blended by calculateEffect.
     */
    private int borderColor = offBorderColor;
    private boolean toggleOn = false;

    /**
     * Geometry computed in onLayout from the view size and borderWidth.
     */
    private float centerY;
    private float startX;
    private float endX;
    private float spotMinX;
    /**
     * Current spot centre x, normally between spotMinX and spotMaxX.
     */
    private float spotX;
    private float spotMaxX;

    private float radius;
    /**
     * Set in calculateEffect to 10 when on and spotSize when off; onLayout resets it to 0.
     */
    private float offLineWidth;
    private int spotSize;
    private int borderWidth = 2;
    private Paint paint;
    private RectF rect = new RectF();

    private OnToggleChanged listener;
    private boolean defaultAnimate = true;
    private SpringSystem springSystem;
    private Spring spring;

    private Bitmap bitmapBgOpen;
    private Bitmap bitmapBgClose;
    private Bitmap bitmapOpen;

    private Paint textPaint;
    /**
     * Label strings and text colour are read during field initialisation, which runs before any
     * constructor body, including setup.
     */
    private final String TEXT_ON = getContext().getResources().getString(R.string.strid_im_chat_switch_btn_on);
    private final String TEXT_OFF = getContext().getResources().getString(R.string.strid_im_chat_switch_btn_off);
    private final float TEXTSIZE = 9.6f;
    private final int TEXTCOLOR = getContext().getResources().getColor(R.color.white);

    private boolean isAvailable;    // 是否连麦中

    /**
     * Skips setup, so spring, paints and bitmaps stay null with this constructor.
     */
    private ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Gates clicks: while false, a click shows a toast and leaves the state unchanged.
     */
    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both attach and detach use the spring built in setup. While detached, spring updates
        // never reach calculateEffect, and onLayout places the spot from toggleOn instead.
        spring.removeListener(springListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        spring.addListener(springListener);
    }

    public void setup(AttributeSet attrs) {

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(TEXTCOLOR);
        textPaint.setTextSize(DisplayUtil.dpToPx(getResources(), TEXTSIZE));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Each view owns its own SpringSystem and spring, configured with Origami tension 30 and
        // friction 7.
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(30, 7));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAvailable) {
                    ToastUtil.showToast(R.string.strid_im_chat_banned_not_connect_mic, getContext());
                    return;
                }
                // Uses defaultAnimate, which the XML attribute at index 5 or setAnimate can
                // change.
                toggle(defaultAnimate);
            }
        });
        TypedArray customAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        // Attribute indices: 0 border width, 1 off border colour, 2 off colour, 3 on colour, 4
        // spot colour, 5 animate; absent ones keep the field defaults.
        offBorderColor = customAttributes.getColor(1, offBorderColor);
        onColor = customAttributes.getColor(3, onColor);
        spotColor = customAttributes.getColor(4, spotColor);
        offColor = customAttributes.getColor(2, offColor);
        borderWidth = customAttributes.getDimensionPixelSize(0, borderWidth);
        defaultAnimate = customAttributes.getBoolean(5, defaultAnimate);
        customAttributes.recycle();

        bitmapOpen = BitmapFactory.decodeResource(getResources(), R.drawable.sis_title_chat_sound_offline);
        bitmapBgOpen = BitmapFactory.decodeResource(getResources(), R.drawable.sis_chat_tab_control_switch_on);
        bitmapBgClose = BitmapFactory.decodeResource(getResources(), R.drawable.sis_chat_tab_control_switch_off);

        // Re-derived because offBorderColor may have changed from XML.
        borderColor = offBorderColor;
    }

    public void setBitMapSpot(int id) {
        // Takes effect on the next draw; no redraw is requested here.
        bitmapOpen = BitmapFactory.decodeResource(getResources(), id);
    }

    public void toggle() {
        this.toggle(true);
    }

    /**
     * Flips the state and notifies the listener at once, before any animation finishes.
     */
    public void toggle(boolean animate) {
        toggleOn = !toggleOn;
        takeEffect(animate);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * Unlike setToggleOn, this notifies the listener, even when the state was already on.
     */
    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * Animated by default and silent: the listener is not called.
     */
    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        takeEffect(animate);
    }

    public void setToggleOff() {
        setToggleOff(true);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        takeEffect(animate);
    }

    private void takeEffect(boolean animate) {
        if (animate) {
            // The spring then moves the spot over time through springListener.
            spring.setEndValue(toggleOn ? 1 : 0);
        } else {
            // Jumps the spring so a later animation starts from here, then applies the end state
            // immediately.
            spring.setCurrentValue(toggleOn ? 1 : 0);
            calculateEffect(toggleOn ? 1 : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Resources resources = Resources.getSystem();
        // Any width or height spec that is not exact becomes an exact 50dp or 30dp, using system
        // display metrics.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // For 100 x 60 with borderWidth 2: radius 30, centerY 30, startX 30, endX 70, spotMinX 32,
        // spotMaxX 68, spotSize 52.
        int min = Math.min(w, h);
        radius = min * 0.5f;
        centerY = radius;
        startX = radius;
        endX = w - radius;
        spotMinX = startX + borderWidth;
        spotMaxX = endX - borderWidth;
        spotSize = h - 4 * borderWidth;
        // Spot position follows toggleOn directly, discarding any position the spring was moving
        // through.
        spotX = toggleOn ? spotMaxX : spotMinX;
        offLineWidth = 0;
    }

    private int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    @Override
    public void setClickable(boolean clickable) {
        // A non-clickable switch is shown at 20% alpha; clickability does not change isAvailable.
        super.setClickable(clickable);
        if (clickable) {
            setAlpha(1);
        } else {
            setAlpha(0.2f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The background bitmap is stretched over the whole view and chosen by toggleOn, not the
        // spring value, so it switches at once.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(borderColor);
        canvas.drawBitmap(toggleOn ? bitmapBgOpen : bitmapBgClose, null, rect, paint);

        float halfBorderWidth = 0;
        if (offLineWidth > 0) {
            halfBorderWidth = offLineWidth * 0.5f;
            rect.set(spotX - halfBorderWidth - 6, centerY - halfBorderWidth - 4, endX + halfBorderWidth + 4, centerY + halfBorderWidth + 4);
            paint.setColor(offColor);
        }

        // The spot is a spotSize square centred on (spotX, centerY); at 100 x 60 with borderWidth
        // 2 and spotX 32, it fills x 6..58 and y 4..56.
        halfBorderWidth = spotSize * 0.5f;
        rect.set(spotX - halfBorderWidth, centerY - halfBorderWidth, spotX + halfBorderWidth, centerY + halfBorderWidth);
        paint.setColor(spotColor);
        canvas.drawBitmap(bitmapOpen, null, rect, paint);
        drawToggleStatusText(canvas);
    }

    private void drawToggleStatusText(Canvas canvas) {
        String toggleStatusText;    // 当前开关状态显示的文字
        if (toggleOn) {
            toggleStatusText = TEXT_ON;
        } else {
            toggleStatusText = TEXT_OFF;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(toggleStatusText, 0, toggleStatusText.length(), bounds);
        int textH = bounds.height();
        int textW = bounds.width();
        // On text starts 14 border widths from the left, and off text ends 10 border widths from
        // the right: x 28 when on with borderWidth 2, or width - textW - 20 when off.
        float startX = toggleOn ? 14 * borderWidth : getWidth() - textW - 10 * borderWidth;
        int ViewH = getHeight() / 2;
        // Baseline is half the height plus half the text-bounds height, using integer division:
        // height 60 and textH 11 give 35.
        float startY = ViewH + textH / 2;
        canvas.drawText(toggleStatusText, startX, startY, textPaint);
    }

    /**
     * Value 0..1 moves spotX from spotMinX to spotMaxX; for example, 0.5 gives 50 in the 100 x 60
     * case. Spring overshoot can push value outside 0..1, which is why the colour channels are
     * clamped.
     */
    private void calculateEffect(double value) {
        spotX = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, spotMinX, spotMaxX);
        // Because 1 - value is mapped, this is 10 at value 1 and spotSize at value 0.
        offLineWidth = (float) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, 10, spotSize);
        int onB = Color.blue(onColor);
        int onR = Color.red(onColor);
        int onG = Color.green(onColor);
        int offB = Color.blue(offBorderColor);
        int offR = Color.red(offBorderColor);
        int offG = Color.green(offBorderColor);

        // borderColor is onColor at value 1 and offBorderColor at value 0; with the default
        // colours, value 0.5 blends red 0x53 and 0xcd to 144.
        int r = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, onR, offR);
        int g = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, onG, offG);
        int b = (int) SpringUtil.mapValueFromRangeToRange(1 - value, 0, 1, onB, offB);
        borderColor = Color.rgb(clamp(r, 0, 255), clamp(g, 0, 255), clamp(b, 0, 255));
        // postInvalidate queues the redraw through the view's handler, so it also works off the UI
        // thread.
        postInvalidate();
    }

    /**
     * Turns each spring step into a new spot position and colour.
     */
    SimpleSpringListener springListener = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring spring) {
            double value = spring.getCurrentValue();
            calculateEffect(value);
        }
    };

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    public boolean isAnimate() {
        return defaultAnimate;
    }

    public void setAnimate(boolean animate) {
        this.defaultAnimate = animate;
    }

    /**
     * Receives the new state after toggle, toggleOn or toggleOff.
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
