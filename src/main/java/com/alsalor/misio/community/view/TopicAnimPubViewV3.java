/*
 * Draws a publish button that swings into and out of view and, when tapped, fans out three
 * publish-type buttons behind a fading mask. Construction inflates the layout, wires the tap area
 * and builds the animators once. Layout listeners then record each type button's resting position
 * and the point where type button 3 sits centred on the publish button. showPubType flips
 * isReverse and retargets those shared animators to expand or collapse, while toggle, showPub and
 * hidePub swing the publish button in or out by isShow. hidePub collapses the type buttons before
 * hiding the button, so the two flags change in that order.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.alsalor.misio.R;
import com.alsalor.misio.util.AppLogger;

/**
 * 发布按钮及三个发布类型按钮的显示、隐藏与展开、收起动画
 */
public class TopicAnimPubViewV3 extends FrameLayout implements View.OnClickListener {
    /**
     * Publish button container; every rotation, alpha and scale animator on the button targets
     * this view, and its centre defines pubPos.
     */
    View mBtn;
    /**
     * Tap area whose clicks reach onClick and expand or collapse the type buttons.
     */
    View mBtnArea;
    View mContentView;

    /**
     * Two icons of the publish button; aulRotateY shows one and hides the other depending on the Y
     * rotation angle.
     */
    View mIvPub;
    View mIvClose;
    /**
     * Background mask whose alpha oaContentBgAlpha animates, and which takes clicks only while it
     * is at least half opaque.
     */
    View mRlMask;

    /**
     * Three type buttons; a listener passed to setOnClickListener lands on these instead of on
     * this layout.
     */
    View mIvPubType1;
    View mIvPubType2;
    View mIvPubType3;

    // 显示动画
    ObjectAnimator oaContentBgAlpha;

    /**
     * Swing of the publish button in or out; its end listener starts aSetBtnPubOtherAnim when
     * showing.
     */
    ObjectAnimator oaBtnPubRotate;
    ObjectAnimator oaBtnPubAlpha;
    ObjectAnimator oaBtnPubScaleX;
    ObjectAnimator oaBtnPubScaleY;

    /**
     * Flip of the publish button around its Y axis, from 0 to 180 degrees when expanding and back
     * when collapsing.
     */
    ObjectAnimator oaBtnPubRotateY;

    ObjectAnimator oaBtnType1Alpha;

    /**
     * Path animators for the type buttons, driven through pointTypeEvaluator and applied by the
     * aulType listeners.
     */
    ValueAnimator vaBtnType3Trans;
    ValueAnimator vaBtnType1Trans;
    ValueAnimator vaBtnType2Trans;

    ObjectAnimator oaBtnType2Alpha;

    /**
     * Alpha pulse followed by a scale bounce, run once the button has swung into view.
     */
    AnimatorSet aSetBtnPubOtherAnim;
    AnimatorSet aSetBtnPubScale;
    public static final String TAG = "MainActivity";
    /**
     * Durations are in milliseconds and angles in degrees.
     */
    public static final int DURATION_BTN_PUB = 300;
    public static final int ANGLE_FROM_BTN_PUB = -30;
    public static final int ANGLE_TO_BTN_PUB = 0;
    public static final float ALPHA_TO_CONTENT_BG = 1.0f;
    public static final float ALPHA_FROM_CONTENT_BG = 0.0f;
    /**
     * Collapse runs each type button in half the expand time, 150 versus 300 ms, and the flip and
     * mask in 250 versus 500 ms.
     */
    public static final int DURATION_BTN_PUBTYPE_SHOOT_REVERSE = 150;
    public static final int DURATION_BTN_PUBTYPE_SHOOT_NORMAL = 300;
    public static final int DURATION_BTN_PUB_Y_ROTATE_REVERSE = 250;
    public static final int DURATION_BTN_PUB_Y_ROTATE_NORMAL = 500;
    public static final int ANGLE_TO_BTN_PUB_Y = 180;
    public static final int ANGLE_FROM_BTN_PUB_Y = 0;

    public TopicAnimPubViewV3(Context context) {
        this(context, null);
    }

    public TopicAnimPubViewV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The calls must stay in this order, because initListener and initAnimator read the views
     * found by initView. Field initialisers, including isReverse and the update listeners, have
     * already run by now, so initAnimator can use them.
     */
    public TopicAnimPubViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initListener();
        initAnimator();
    }

    /**
     * 初始化View
     */
    void initView() {
        // Inflated without a parent and then added, so the findViewById lookups below search this
        // layout's new child.
        mContentView = inflate(getContext(), R.layout.view_topic_anim_pub, null);
        addView(mContentView);
        mBtn = findViewById(R.id.rlBtn);
        mBtnArea = findViewById(R.id.rlBtnArea);
        mIvPub = findViewById(R.id.ivPub);
        mIvClose = findViewById(R.id.ivClose);

        mRlMask = findViewById(R.id.rlMask);
        mIvPubType1 = findViewById(R.id.ivPubType1);
        mIvPubType2 = findViewById(R.id.ivPubType2);
        mIvPubType3 = findViewById(R.id.ivPubType3);
        // Each listener records a view's resting position after the first layout pass and then
        // removes itself, so later moves made by the animators do not overwrite it.
        mIvPubType1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pubType1Pos = new PointF(mIvPubType1.getX(), mIvPubType1.getY());
                Log.d(TAG, "pos1:" + pubType1Pos);
                mIvPubType1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mIvPubType2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pubType2Pos = new PointF(mIvPubType2.getX(), mIvPubType2.getY());
                Log.d(TAG, "pos2:" + pubType2Pos);
                mIvPubType2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mIvPubType3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pubType3Pos = new PointF(mIvPubType3.getX(), mIvPubType3.getY());
                Log.d(TAG, "pos3:" + pubType3Pos);
                mIvPubType3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Top-left point at which type button 3 is centred on the publish button: for mBtn
                // at x=100 with width 80 and a type button width of 40, x is 100+40-20=120. Widths
                // are halved with integer division.
                pubPos = new PointF(mBtn.getX() + mBtn.getWidth() / 2 - mIvPubType3.getWidth() / 2
                        , mBtn.getY() + mBtn.getHeight() / 2 - mIvPubType3.getHeight() / 2);
                Log.d(TAG, "posbtn:" + pubPos);
                mBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mIvPubType1.setOnClickListener(l);
        mIvPubType2.setOnClickListener(l);
        mIvPubType3.setOnClickListener(l);
    }

    void initListener() {
        // Only the tap area is wired here; type-button clicks arrive through setOnClickListener.
        mBtnArea.setOnClickListener(this);
    }

    /////////////////////////////////////////////////
    // start 初始化动画
    /////////////////////////////////////////////////

    boolean isShow = false;
    /**
     * These positions are null until the layout listeners in initView have run, and showPubType
     * relies on them being set.
     */
    PointF pubPos;
    PointF pubType1Pos;
    PointF pubType2Pos;
    PointF pubType3Pos;

    /**
     * Builds each animator once; showPubType and toggle later change their values, durations and
     * interpolators rather than creating new ones, so the same instance can be cancelled and
     * reversed mid-run.
     */
    void initAnimator() {
        oaBtnPubRotate = ObjectAnimator.ofFloat(mBtn, "rotation", ANGLE_FROM_BTN_PUB, ANGLE_TO_BTN_PUB);
        oaBtnPubRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "1:px,py=[" + ViewHelper.getPivotX(mBtn) + "," + ViewHelper.getPivotY(mBtn) + "]");
                // The pivot moves to one and a half widths across, beyond the right edge, so the
                // -30 to 0 rotation swings the button in around a point to its right instead of
                // spinning it in place.
                ViewHelper.setPivotY(mBtn, mBtn.getHeight() * 0.5f);
                ViewHelper.setPivotX(mBtn, mBtn.getWidth() * 1.5f);
                Log.d(TAG, "2:px,py=[" + ViewHelper.getPivotX(mBtn) + "," + ViewHelper.getPivotY(mBtn) + "]");
                mBtn.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isShow is read at the end, not the start, so a toggle that reversed the swing
                // decides whether the button is hidden or the follow-up pulse starts.
                if (isShow == false) {
                    // hide pub
                    mBtn.setVisibility(INVISIBLE);
                } else {
                    // show pub
                    Log.d(TAG, "3:px,py=[" + ViewHelper.getPivotX(mBtn) + "," + ViewHelper.getPivotY(mBtn) + "]");
                    // The pivot goes back to the centre so the scale bounce grows and shrinks
                    // around the button's middle.
                    ViewHelper.setPivotY(mBtn, mBtn.getHeight() * 0.5f);
                    ViewHelper.setPivotX(mBtn, mBtn.getWidth() * 0.5f);
                    Log.d(TAG, "4:px,py=[" + ViewHelper.getPivotX(mBtn) + "," + ViewHelper.getPivotY(mBtn) + "]");
                    aSetBtnPubOtherAnim.start();
                }
            }
        });
        // Alpha dips to 0.9 and back over 200 ms after a 1000 ms delay.
        oaBtnPubAlpha = ObjectAnimator.ofFloat(mBtn, "alpha", 1.0f, 0.9f, 1.0f);
        oaBtnPubAlpha.setDuration(200);
        oaBtnPubAlpha.setStartDelay(1000);
        oaBtnPubScaleX = ObjectAnimator.ofFloat(mBtn, "scaleX", 1.0f, 0.9f, 1.1f, 1.0f);
        oaBtnPubScaleX.setDuration(DURATION_BTN_PUB);
        oaBtnPubScaleY = ObjectAnimator.ofFloat(mBtn, "scaleY", 1.0f, 0.9f, 1.1f, 1.0f);
        oaBtnPubScaleY.setDuration(DURATION_BTN_PUB);
        aSetBtnPubScale = new AnimatorSet();
        aSetBtnPubScale.playTogether(oaBtnPubScaleX, oaBtnPubScaleY);
        aSetBtnPubOtherAnim = new AnimatorSet();
        // The scale set starts only after the alpha pulse, so the bounce begins about 1200 ms
        // after the swing ends.
        aSetBtnPubOtherAnim.play(oaBtnPubAlpha).before(aSetBtnPubScale);

        // isReverse is still true here, so this first runs from 1 to 0; showPubType overwrites
        // both ends before each run.
        oaContentBgAlpha = ObjectAnimator.ofFloat(mRlMask, "alpha", isReverse ? ALPHA_TO_CONTENT_BG : ALPHA_FROM_CONTENT_BG, isReverse ? ALPHA_FROM_CONTENT_BG : ALPHA_TO_CONTENT_BG);
        oaContentBgAlpha.addUpdateListener(aulBgMaskAlpha);

        oaBtnPubRotateY = ObjectAnimator.ofFloat(mBtn, "rotationY", ANGLE_FROM_BTN_PUB_Y, ANGLE_TO_BTN_PUB_Y);
        oaBtnPubRotateY.addUpdateListener(aulRotateY);

        vaBtnType3Trans = ValueAnimator.ofObject(pointTypeEvaluator, new PointF(0, 0), new PointF(0, 0));
        vaBtnType3Trans.addUpdateListener(aulTyp3);

        // The two alpha animators also hide their button through listeners when it is nearly
        // transparent.
        oaBtnType1Alpha = ObjectAnimator.ofFloat(mIvPubType1, "alpha", 0, 1);
        oaBtnType1Alpha.addUpdateListener(aulType1Alpha);
        vaBtnType1Trans = ValueAnimator.ofObject(pointTypeEvaluator, new PointF(0, 0), new PointF(0, 0));
        vaBtnType1Trans.addUpdateListener(aulType1);

        oaBtnType2Alpha = ObjectAnimator.ofFloat(mIvPubType2, "alpha", 0, 1);
        oaBtnType2Alpha.addUpdateListener(aulType2Alpha);
        vaBtnType2Trans = ValueAnimator.ofObject(pointTypeEvaluator, new PointF(0, 0), new PointF(0, 0));
        vaBtnType2Trans.addUpdateListener(aulType2);
    }

    /////////////////////////////////////////////////
    // end 初始化动画
    /////////////////////////////////////////////////

    ValueAnimator.AnimatorUpdateListener aulRotateY = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // At 90 degrees the button is edge-on, so swapping icons there hides the switch: up to
            // 90 shows the publish icon, beyond it the close icon.
            float value = (float) animation.getAnimatedValue();
            if (value <= 90) {
                mIvClose.setVisibility(INVISIBLE);
                mIvPub.setVisibility(VISIBLE);

            } else {
                mIvClose.setVisibility(VISIBLE);
                mIvPub.setVisibility(INVISIBLE);
            }
        }
    };

    ValueAnimator.AnimatorUpdateListener aulType1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Moves type button 1 to the evaluated point; aulType2 does the same for button 2.
            PointF point1 = (PointF) animation.getAnimatedValue();
            ViewHelper.setX(mIvPubType1, point1.x);
            ViewHelper.setY(mIvPubType1, point1.y);
            Log.d(TAG, "updating:" + point1);
        }
    };

    ValueAnimator.AnimatorUpdateListener aulType2 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point2 = (PointF) animation.getAnimatedValue();
            ViewHelper.setX(mIvPubType2, point2.x);
            ViewHelper.setY(mIvPubType2, point2.y);
            Log.d(TAG, "updating:" + point2);
        }
    };

    ValueAnimator.AnimatorUpdateListener aulTyp3 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Button 3 has no separate alpha or scale animator, so both are derived here from the
            // animator's fraction, counted down when collapsing: at f=0.3 a collapse gives 0.7.
            float f = animation.getAnimatedFraction();
            // scale
            ViewHelper.setScaleX(mIvPubType3, isReverse ? 1 - f : f);
            ViewHelper.setScaleY(mIvPubType3, isReverse ? 1 - f : f);
            // trans
            PointF pointF = (PointF) animation.getAnimatedValue();
            ViewHelper.setX(mIvPubType3, pointF.x);
            ViewHelper.setY(mIvPubType3, pointF.y);
            // alpha
            float a = isReverse ? 1 - f : f;
            ViewHelper.setAlpha(mIvPubType3, a);
            AppLogger.debug(TAG,"aulTyp3Alpha:"+a);
            // Below 0.05 alpha the button is made INVISIBLE, and it becomes VISIBLE again once
            // alpha rises past that. Visibility changes only when it differs, not on every frame.
            if (Math.abs(a) < 0.05f) {
                if (mIvPubType3.getVisibility() == VISIBLE) {
                    mIvPubType3.setVisibility(INVISIBLE);
                }
            } else {
                if (mIvPubType3.getVisibility() == INVISIBLE) {
                    mIvPubType3.setVisibility(VISIBLE);
                }
            }
            Log.d(TAG, "updating:" + pointF + ",f:" + f);
        }
    };

    TypeEvaluator<PointF> pointTypeEvaluator = new TypeEvaluator() {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;
            return interpolate(fraction, startPoint, endPoint);
        }

        public PointF interpolate(float fraction, PointF startPoint, PointF endPoint) {
            // Linear interpolation truncated to whole pixels: from (0,0) to (100,50) at 0.33 gives
            // (33,16), since 16.5 is cut to 16.
            int x = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));
            int y = (int) (startPoint.y + fraction * (endPoint.y - startPoint.y));
            return new PointF(x, y);
        }
    };

    ValueAnimator.AnimatorUpdateListener aulBgMaskAlpha = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float alpha = (Float) animation.getAnimatedValue();
            AppLogger.debug(TAG, "mRlMaskAlpha:" +alpha);
            // The mask takes clicks only when at least half opaque, so a fading mask stops
            // catching touches midway.
            if (Math.abs(alpha) < 0.5f) {
                mRlMask.setClickable(false);

            } else {
                mRlMask.setClickable(true);
            }
        }
    };

    ValueAnimator.AnimatorUpdateListener aulType1Alpha = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float alpha = (Float) animation.getAnimatedValue();
            AppLogger.debug(TAG, "aulType1Alpha:" +alpha);
            // Same threshold as button 3: hidden below 0.05 alpha, shown above it.
            if (Math.abs(alpha) < 0.05f) {
                if (mIvPubType1.getVisibility() == VISIBLE) {
                    mIvPubType1.setVisibility(INVISIBLE);
                }
            } else {
                if (mIvPubType1.getVisibility() == INVISIBLE) {
                    mIvPubType1.setVisibility(VISIBLE);
                }
            }
        }
    };

    ValueAnimator.AnimatorUpdateListener aulType2Alpha = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float alpha = (Float) animation.getAnimatedValue();
            AppLogger.debug(TAG, "aulType2Alpha:" +alpha);
            // Same rule for button 2.
            if (Math.abs(alpha) < 0.05f) {
                if (mIvPubType2.getVisibility() == VISIBLE) {
                    mIvPubType2.setVisibility(INVISIBLE);
                }
            } else {
                if (mIvPubType2.getVisibility() == INVISIBLE) {
                    mIvPubType2.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * True while the type buttons are collapsed; each showPubType call flips it first, so the
     * value seen there names the direction just starting.
     */
    boolean isReverse = true;

    /**
     * 展开或收起发布类型按钮
     *
     * @param callback 动画结束时回调，可为 null
     */
    public void showPubType(final EndCallback callback) {
        // Any swing or pulse of the publish button is jumped to its end state first, so the flip
        // starts from a settled button.
        if (oaBtnPubRotate.isStarted())
            oaBtnPubRotate.end();
        if (aSetBtnPubOtherAnim.isStarted())
            aSetBtnPubOtherAnim.end();
        // step1
        isReverse = !isReverse;

        // step2
        float alphaFrom = isReverse ? ALPHA_TO_CONTENT_BG : ALPHA_FROM_CONTENT_BG;
        float alphaTo = isReverse ? ALPHA_FROM_CONTENT_BG : ALPHA_TO_CONTENT_BG;
        // Each animator is cancelled before it is retargeted, so a call made mid-animation
        // restarts it from the new ends rather than mixing values.
        cancelAnimator(oaContentBgAlpha);
        oaContentBgAlpha.setFloatValues(alphaFrom, alphaTo);

        float angleYFrom = isReverse ? ANGLE_TO_BTN_PUB_Y : ANGLE_FROM_BTN_PUB_Y;
        float angleYTo = isReverse ? ANGLE_FROM_BTN_PUB_Y : ANGLE_TO_BTN_PUB_Y;
        cancelAnimator(oaBtnPubRotateY);
        oaBtnPubRotateY.setFloatValues(angleYFrom, angleYTo);

        // step3
        PointF pref = (isReverse ? pubType3Pos : pubPos);
        // Button 3 travels between the publish button's centre and its own spot; buttons 2 and 1
        // travel from the spot of the button ahead of them, so they appear to unfold out of one
        // another.
        PointF prefTo = (isReverse ? pubPos : pubType3Pos);
        cancelAnimator(vaBtnType3Trans);
        vaBtnType3Trans.setObjectValues(pref, prefTo);
        vaBtnType3Trans.setEvaluator(pointTypeEvaluator);

        // step4
        PointF prefBtn2 = (isReverse ? pubType2Pos : pubType3Pos);
        PointF pointBnt2To = (isReverse ? pubType3Pos : pubType2Pos);

        cancelAnimator(oaBtnType2Alpha);
        oaBtnType2Alpha.setFloatValues(alphaFrom, alphaTo);
        cancelAnimator(vaBtnType2Trans);
        vaBtnType2Trans.setObjectValues(prefBtn2, pointBnt2To);
        vaBtnType2Trans.setEvaluator(pointTypeEvaluator);

        PointF prefBtn1 = (isReverse ? pubType1Pos : pubType2Pos);
        PointF pointBnt1To = (isReverse ? pubType2Pos : pubType1Pos);
        cancelAnimator(oaBtnType1Alpha);
        oaBtnType1Alpha.setFloatValues(alphaFrom, alphaTo);
        cancelAnimator(vaBtnType1Trans);
        vaBtnType1Trans.setObjectValues(prefBtn1, pointBnt1To);
        vaBtnType1Trans.setEvaluator(pointTypeEvaluator);


        // step5 参数设置
        if (isReverse) {
            // Collapse speeds up into the publish button; expand overshoots each resting spot and
            // settles back.
            vaBtnType3Trans.setInterpolator(new AccelerateInterpolator());
            vaBtnType2Trans.setInterpolator(new AccelerateInterpolator());
            vaBtnType1Trans.setInterpolator(new AccelerateInterpolator());

        } else {
            vaBtnType3Trans.setInterpolator(new OvershootInterpolator());
            vaBtnType2Trans.setInterpolator(new OvershootInterpolator());
            vaBtnType1Trans.setInterpolator(new OvershootInterpolator());

        }

        // step6 时长设置
        oaContentBgAlpha.setDuration(isReverse ? DURATION_BTN_PUB_Y_ROTATE_REVERSE : DURATION_BTN_PUB_Y_ROTATE_NORMAL);
        oaBtnPubRotateY.setDuration(isReverse ? DURATION_BTN_PUB_Y_ROTATE_REVERSE : DURATION_BTN_PUB_Y_ROTATE_NORMAL);
        // step7
        vaBtnType3Trans.setDuration(isReverse ? DURATION_BTN_PUBTYPE_SHOOT_REVERSE : DURATION_BTN_PUBTYPE_SHOOT_NORMAL);

        vaBtnType1Trans.setDuration(isReverse ? DURATION_BTN_PUBTYPE_SHOOT_REVERSE : DURATION_BTN_PUBTYPE_SHOOT_NORMAL);
        oaBtnType1Alpha.setDuration(isReverse ? DURATION_BTN_PUBTYPE_SHOOT_REVERSE : DURATION_BTN_PUBTYPE_SHOOT_NORMAL);
        vaBtnType2Trans.setDuration(isReverse ? DURATION_BTN_PUBTYPE_SHOOT_REVERSE : DURATION_BTN_PUBTYPE_SHOOT_NORMAL);
        oaBtnType2Alpha.setDuration(isReverse ? DURATION_BTN_PUBTYPE_SHOOT_REVERSE : DURATION_BTN_PUBTYPE_SHOOT_NORMAL);

        // step8 顺序
        AnimatorSet aSetProvier = new AnimatorSet();
        AnimatorSet seqSet = new AnimatorSet();
        AnimatorSet type1Set = new AnimatorSet();
        type1Set.playTogether(oaBtnType1Alpha, vaBtnType1Trans);
        AnimatorSet type2Set = new AnimatorSet();
        type2Set.playTogether(oaBtnType2Alpha, vaBtnType2Trans);
        if (isReverse) {
            // Collapse takes button 1 in first and button 3 last; expand runs in the opposite
            // order.
            seqSet.playSequentially(type1Set, type2Set, vaBtnType3Trans);
        } else {
            seqSet.playSequentially(vaBtnType3Trans, type2Set, type1Set);

        }
        aSetProvier.playTogether(oaContentBgAlpha, oaBtnPubRotateY, seqSet);
        aSetProvier.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.end();
                }
            }
        });
        aSetProvier.start();
    }

    public void cancelAnimator(Animator animator) {
        // Only started animators are cancelled, so null or idle animators are left alone.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tap area is handled here; the type buttons' clicks go to the listener given to
        // setOnClickListener.
        switch (v.getId()) {
            case R.id.rlBtnArea:
                showPubType(null);
                break;
        }
    }

    /**
     * 隐藏
     */
    public void hidePub() {
        // If the type buttons are already collapsed, or the button is already hidden, the button
        // is swung out directly, and only when it is shown.
        if (isReverse || isShow == false) {
            if (isShow) {
                toggle(false);
            }
        } else {
            // Otherwise the type buttons collapse first and the swing-out waits for the callback,
            // which rechecks both flags because calls made during the collapse may have changed
            // them.
            showPubType(new EndCallback() {
                @Override
                public void end() {
                    if (isReverse && isShow) {
                        toggle(false);
                    }
                }
            });
        }
    }

    /**
     * 展示
     */
    public void showPub() {
        toggle(true);
    }

    /**
     * 展示隐藏
     */
    public void toggle(boolean isShow) {
        // Repeating the current state does nothing, so a show during a show does not restart the
        // swing.
        if (this.isShow != isShow) {
            this.isShow = isShow;
            if (oaBtnPubRotate.isStarted()) {
                if (isShow == false) {
                    aSetBtnPubOtherAnim.end();
                } else {
                    aSetBtnPubOtherAnim.cancel();
                }
                // 如果正在旋转，反序
                Float curFloatValue = (Float) oaBtnPubRotate.getAnimatedValue();
                oaBtnPubRotate.setFloatValues(curFloatValue, isShow ? ANGLE_TO_BTN_PUB : ANGLE_FROM_BTN_PUB);
                // Reversing mid-rotation takes only the travelled share of the time. A fraction of
                // 0.4 gives 300*0.4=120 ms. The fraction is read before cancel().
                oaBtnPubRotate.setDuration((long) (DURATION_BTN_PUB * oaBtnPubRotate.getAnimatedFraction()));
                oaBtnPubRotate.cancel();
                oaBtnPubRotate.start();
            } else {
                // 没有旋转，直接开始
                oaBtnPubRotate.setFloatValues(isShow ? ANGLE_FROM_BTN_PUB : ANGLE_TO_BTN_PUB, isShow == false ? ANGLE_FROM_BTN_PUB : ANGLE_TO_BTN_PUB);
                oaBtnPubRotate.setDuration(DURATION_BTN_PUB);
                oaBtnPubRotate.start();
            }
        }
    }

    /**
     * Called once an expand or collapse started by showPubType ends; hidePub uses it to swing the
     * button out after a collapse.
     */
    interface EndCallback {
        void end();
    }

}
