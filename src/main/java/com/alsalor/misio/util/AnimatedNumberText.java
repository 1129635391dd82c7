/*
 * Animates a TextView's number from the value it currently shows to a target, with thousands
 * grouping. TextViewUpdateListener writes each frame using the shared NUMBER_FORMAT, so the text
 * can be parsed again on the next call.
 */
package com.alsalor.misio.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class AnimatedNumberText {

    public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#,###");

    public static Animator animateNumber(final TextView text, int value, final int duration) {
        // Grouping commas are removed first, so text such as 1,234 reaches ParseUtils.parseInt
        // without separators.
        int origin = ParseUtils.parseInt(text.getText().toString().replace(",", ""));
        Animator animator = null;
        if (text != null) {
            // If the shown value already equals the target, the text is only reformatted and null
            // is returned. Null is also returned when the text already matches the formatted
            // target.
            if (origin == value) {
                text.setText(NUMBER_FORMAT.format(value));
            }  else if(!NUMBER_FORMAT.format(value).equals(text.getText().toString())) {
                int diff = Math.abs(origin - value);
                final ValueAnimator vAnimator = ValueAnimator.ofInt(origin, value);
                // Jumps of less than 100 always take 500 ms. For example, going from 40 to 120 (a
                // difference of 80) ignores duration.
                vAnimator.setDuration(diff < 100 ? 500 : duration);
                vAnimator.addUpdateListener(TextViewUpdateListener.create(text));
                vAnimator.start();
                animator = vAnimator;
            }
        }
        return animator;
    }

}
