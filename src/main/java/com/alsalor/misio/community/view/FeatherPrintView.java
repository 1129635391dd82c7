/*
 * Shows an overlay with a button and a paper image, padded at the bottom by the navigation bar
 * height, and reacts to the button through RepeatingImageView callbacks. Until the first long
 * press, pressing and releasing swap the button between its pressed and normal images. That long
 * press plays haptic feedback, grows the button to 110% and swaps its image. After a 2 second
 * delay it fades the whole overlay out over 500 ms, hides it and notifies the CompleteListener.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alsalor.misio.R;
import com.alsalor.misio.adapter.AnimationEndAdapter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;

public class FeatherPrintView extends FrameLayout implements RepeatingImageView.ButtonPassListener {
    public static final String TAG = "FeatherPrintView";
    public static final String SP_KEY_PRINT_VIEW_HAS_PRESSED = "SP_KEY_PRINT_VIEW_HAS_PRESSED";
    RepeatingImageView mIvButton;
    ImageView mIvPaper;
    private View containerView;
    /**
     * Set once the long-press sequence starts; from then on onPress, onUp and onLongPress do
     * nothing, and the shown code never clears it.
     */
    boolean hasPressed = false;
    CompleteListener completeListener;

    public FeatherPrintView(Context context) {
        this(context, null);
    }

    public FeatherPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatherPrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        containerView = View.inflate(getContext(), R.layout.view_featherprintview, null);
        mIvButton = (RepeatingImageView) containerView.findViewById(R.id.ivButton);
        mIvPaper = (ImageView) containerView.findViewById(R.id.ivPage);
        // Being clickable, the container consumes taps that would otherwise reach views behind the
        // overlay.
        containerView.setClickable(true);

        int navBarH = DisplayUtil.getNavigationBarHeight(App.getAppContext());
        containerView.setPadding(0, 0, 0, navBarH);
        addView(containerView);
        mIvButton.bindPressLinstener(this);
    }

    /**
     * Fades the overlay in from transparent over 500 ms; it does not change the overlay's
     * visibility.
     */
    public void startShowAnim() {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(500);
        containerView.startAnimation(alpha);
    }

    @Override
    public void onUp(View v) {
        if (!hasPressed) {
            mIvButton.setImageResource(R.drawable.sis_community_paper_button_1_normal);
        }
    }

    @Override
    public void onLongPress(View v) {
        if (!hasPressed) {
            mIvButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            // Scales about the button's center; fill-after keeps the enlarged size once the 300 ms
            // animation ends.
            ScaleAnimation scale = new ScaleAnimation(1.0f, 1.1f,
                    1.0f, 1.1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            scale.setFillAfter(true);

            scale.setAnimationListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mIvButton.setImageResource(R.drawable.sis_community_paper_button_2);
                    AlphaAnimation alpha = new AlphaAnimation(1, 0);
                    // Counted from the long press, the fade starts after about 2.3 s (300 ms scale
                    // plus 2000 ms offset) and ends at about 2.8 s.
                    alpha.setStartOffset(2000);
                    alpha.setDuration(500);

                    alpha.setAnimationListener(new AnimationEndAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (containerView != null) {
                                // Without fill-after the fade would snap back to full opacity when
                                // it ends, so the container is hidden here.
                                containerView.setVisibility(INVISIBLE);
                            }

                            if (completeListener != null) {
                                completeListener.onComplete();
                            }
                        }
                    });

                    if (containerView != null) {
                        containerView.startAnimation(alpha);
                    }
                }
            });
            mIvButton.startAnimation(scale);

            // Set right after the animation starts, so the release that follows this long press
            // leaves the enlarged button's image alone.
            hasPressed = true;
        }
    }

    @Override
    public void onPress(View v) {
        if (!hasPressed) {
            mIvButton.setImageResource(R.drawable.sis_community_paper_button_1_pressed);
        }
    }

    public static interface CompleteListener {
        public void onComplete();
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
