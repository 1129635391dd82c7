package com.alsalor.misio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts up (or down) from the now number to a played number in a given count of
 * frames, showing each value in its decimal format ("#" unless set).
 */
public class NumberTextView extends TextView {

    private static final long FRAME_MS = 30;

    private DecimalFormat format = new DecimalFormat("#");
    private int frames = 30;
    private double nowNumber;
    private double target;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            if (frame >= frames) {
                nowNumber = target;
                setText(format.format(target));
                return;
            }
            setText(format.format(nowNumber + (target - nowNumber) * frame / frames));
            postDelayed(this, FRAME_MS);
        }
    };

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    /**
     * Shows text as it is, without counting.
     */
    public void setFormatText(String text) {
        removeCallbacks(step);
        setText(text);
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setNowNumber(long number) {
        this.nowNumber = number;
        frame = frames;
    }

    public void playNumber(double number) {
        removeCallbacks(step);
        if (frame < frames) {
            nowNumber = nowNumber + (target - nowNumber) * frame / frames;
        }
        target = number;
        frame = 0;
        post(step);
    }
}
