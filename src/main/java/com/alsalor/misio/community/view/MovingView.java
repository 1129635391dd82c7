/*
 * A floating publish button slides up into place; a tap flips it half a turn about its Y axis into
 * a close icon while a mask fades in and five sub buttons shoot up in turn, and a second tap, or a
 * tap on the sub-button area, plays this back. The constructor inflates the views, and init() must
 * then build listeners and animators before toggle or toogleSub run. The mask fade sets
 * preventMove, which dispatchTouchEvent uses to stop the parent taking touches. Sub-button taps
 * play a bounce and go to the listener given to setOnClickListener.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.alsalor.misio.R;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;

public class MovingView extends FrameLayout implements View.OnClickListener
{
    public static final String TAG = "MovingView";

    /**
     * Written only by the mask-alpha update listener and read on every touch dispatch.
     */
    private boolean preventMove = false;

    /**
     * True once toggle(true) has run, even while the slide is still playing; toggle does nothing
     * when asked for the state it already holds.
     */
    boolean isShow = false;

    public static final float ALPHA_FROM_CONTENT_BG = 0.0F;
    public static final float ALPHA_TO_CONTENT_BG = 1.0F;

    /**
     * Receives sub-button taps; it is the listener last passed to the overridden
     * setOnClickListener.
     */
    OnClickListener subOnclickListener;

    public static final int ANGLE_FROM_BTN_PUB_Y = 0;
    public static final int ANGLE_TO_BTN_PUB_Y = 180;
    public static final int DURATION_BTN_PUB = 300;
    public static final int DURATION_SHOOT = 200;
    View mContentView;
    View mIvPub;
    View mIbXianbai;
    View mIbHaowu;
    View mIbQiujie;
    View mIbBagua;
    View mIbXianliao;
    View mBtn;
    /**
     * Despite its name this moves mBtn along translationY: the offset ANGLE_FROM_BTN_PUB is the
     * hidden position and ANGLE_TO_BTN_PUB (0) is the shown one.
     */
    ObjectAnimator oaBtnPubRotate;
    /**
     * Turns mBtn 0 to 180 degrees about Y; aulRotateY swaps the button face for the close icon as
     * the value passes 90.
     */
    ObjectAnimator oaBtnPubRotateY;
    ObjectAnimator oaContentBgAlpha;
    /**
     * Fades the view passed to replaceMaskView together with mRlMask; left out of the set when it
     * has no target.
     */
    ObjectAnimator oaContentBgAlphaPatch;
    Animator aniXianbai;
    Animator aniHaowu;
    Animator aniQiujie;
    Animator aniBagua;
    Animator aniXianliao;
    Animator aniShootXianbai;
    Animator aniShootQingwu;
    Animator aniShootQiujie;
    Animator aniShootBagua;
    Animator aniShootXianliao;
    View mRlBtnSubs;
    View mRlBtnArea;

    View mRlVmContent;

    /**
     * initAnimator reads this field when it builds the patch fade, so the view only fades if it is
     * given before init(). The clickable switch in aulBgMaskAlpha reads the field on every frame,
     * so it applies at any time.
     */
    public void replaceMaskView(View patchView)
    {
        mRlMaskPatch = patchView;
    }

    View mRlMask;
    View mRlMaskPatch;
    View mIvClose;

    AnimatorSet aSetScaleCloseShow;
    AnimatorSet aSetScaleCloseHide;

    /**
     * toggle recomputes this as button height plus bottom margin before every slide, so this first
     * value only seeds the animator built in initAnimator.
     */
    public static int ANGLE_FROM_BTN_PUB = (int) DisplayUtil.dpToPx(App.getInstance().getResources(), 378.0F) + 20;
    public static int ANGLE_TO_BTN_PUB = 0;

    public MovingView(Context context)
    {
        this(context, null);
    }

    public MovingView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MovingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Must run after construction and before toggle or toogleSub, which use the animators created
     * here. Set a click listener only after this call, because initListener replaces it with a
     * no-op.
     */
    public void init()
    {
        initListener();
        initAnimator();
    }

    void initView()
    {
        // Passing a null root inflates the layout without layout params of its own; addView then
        // gives it the frame's default params.
        mContentView = View.inflate(getContext(), R.layout.view_moving, null);
        addView(mContentView);
        mRlVmContent = findViewById(R.id.rlVmContent);
        mBtn = findViewById(R.id.rlBtn);
        mIvPub = findViewById(R.id.ivPub);
        mIvClose = findViewById(R.id.ivClose);
        mRlMask = findViewById(R.id.rlMask);
        mIbXianbai = findViewById(R.id.sibXianbai);
        // The five sub buttons start hidden; only the shoot animation in toogleSub makes them
        // visible.
        mIbXianbai.setVisibility(View.INVISIBLE);
        mIbHaowu = findViewById(R.id.sibHaowu);
        mIbHaowu.setVisibility(View.INVISIBLE);
        mIbQiujie = findViewById(R.id.sibQiujie);
        mIbQiujie.setVisibility(View.INVISIBLE);
        mIbBagua = findViewById(R.id.sibBagua);
        mIbBagua.setVisibility(View.INVISIBLE);
        mIbXianliao = findViewById(R.id.sibXianliao);
        mIbXianliao.setVisibility(View.INVISIBLE);

        mRlBtnSubs = findViewById(R.id.rlBtnSubs);
        mRlBtnArea = findViewById(R.id.rlBtnArea);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While the mask is mostly opaque the parent, for example a scrolling list, is told not to
        // intercept, so drags over the mask stay with this view.
        getParent().requestDisallowInterceptTouchEvent(preventMove);
        return super.dispatchTouchEvent(ev);
    }

    void initListener()
    {
        mIvPub.setOnClickListener(this);
        mRlBtnSubs.setOnClickListener(this);
        // Goes through the overridden setOnClickListener, so the effect is to wire the five sub
        // buttons to onClick with a no-op forward target.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // nothing to do
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener)
    {
        // The listener is kept for sub-button taps rather than handed to the frame; onClick calls
        // it with the tapped sub button.
        subOnclickListener = onClickListener;

        mIbXianbai.setOnClickListener(this);
        mIbHaowu.setOnClickListener(this);
        mIbQiujie.setOnClickListener(this);
        mIbBagua.setOnClickListener(this);
        mIbXianliao.setOnClickListener(this);
    }

    /**
     * Bounce played on a tapped sub button: both axes scale 1, 1.2, 0.8, 1 over 500 ms, with the
     * accelerate interpolator applied to both children through the set.
     */
    Animator getClickScaleAnim(View targetView)
    {
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1, 1.2f, .8f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1, 1.2f, .8f, 1);
        anim.playTogether(scaleX, scaleY);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        return anim;
    }

    /**
     * Entry for one sub button: it fades 0 to 1 while rising from one own height below its place,
     * overshooting slightly, in 200 ms.
     */
    Animator getShootAnim(View targetView)
    {
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, "alpha", 0, 1);
        // The height is read now. An INVISIBLE view is still laid out, so a 60 px button starts 60
        // px low, but before the first layout the height is 0 and it does not rise.
        ObjectAnimator transY = ObjectAnimator.ofFloat(targetView, "translationY", targetView.getHeight(), 0);
        transY.setInterpolator(new OvershootInterpolator());
        anim.playTogether(alpha, transY);
        anim.setDuration(DURATION_SHOOT);
        return anim;

    }

    void initAnimator()
    {
        // The shown or hidden offsets given here are replaced by setFloatValues in toggle before
        // every start.
        oaBtnPubRotate = ObjectAnimator.ofFloat(mBtn, "translationY", ANGLE_FROM_BTN_PUB, ANGLE_TO_BTN_PUB);

        oaBtnPubRotate.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // isShow is read at the end, so a slide that was reversed mid-way ends in the
                // state last asked for.
                if (!isShow)
                {
                    mBtn.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // 重设旋转轴中点
                    ViewHelper.setPivotY(mBtn, mBtn.getHeight() * .5f);
                    ViewHelper.setPivotX(mBtn, mBtn.getWidth() * .5f);
                }
            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                // The pivot is moved to 1.5 widths to the right during the slide, and the button
                // is made visible because a hide leaves it INVISIBLE.
                ViewHelper.setPivotY(mBtn, mBtn.getHeight() * .5f);
                ViewHelper.setPivotX(mBtn, mBtn.getWidth() * 1.5f);
                mBtn.setVisibility(View.VISIBLE);
            }
        });
        oaContentBgAlpha = ObjectAnimator.ofFloat(mRlMask, "alpha", ALPHA_FROM_CONTENT_BG, ALPHA_TO_CONTENT_BG);
        oaContentBgAlpha.addUpdateListener(aulBgMaskAlpha);

        // The clone starts with the same values and update listener and is only given a different
        // target.
        oaContentBgAlphaPatch = oaContentBgAlpha.clone();
        oaContentBgAlphaPatch.setTarget(mRlMaskPatch);



        oaBtnPubRotateY = ObjectAnimator.ofFloat(mBtn, "rotationY", 0, 180);
        oaBtnPubRotateY.addUpdateListener(aulRotateY);

    }

    ValueAnimator.AnimatorUpdateListener aulRotateY = new ValueAnimator.AnimatorUpdateListener()
    {
        // Makes showClose run once each time the angle crosses above 90; it is cleared again
        // whenever the angle is at or below 90.
        boolean closeShown = false;

        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            // At 90 degrees the button is edge-on, so swapping faces there hides the switch. For 0
            // to 180 the update at 91 shows the close icon and starts its grow animation.
            if ((Float) animation.getAnimatedValue() <= 90)
            {
                mIvClose.setVisibility(View.INVISIBLE);
                mRlBtnArea.setVisibility(View.VISIBLE);
                closeShown = false;
            }
            else
            {
                mIvClose.setVisibility(View.VISIBLE);
                mRlBtnArea.setVisibility(View.INVISIBLE);
                if (!closeShown)
                {
                    showClose();
                    closeShown = true;
                }
            }
        }
    };

    // Mask is clickable and blocks parent scrolling while it is mostly opaque
    ValueAnimator.AnimatorUpdateListener aulBgMaskAlpha = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            Float progress = (Float) animation.getAnimatedValue();
            // Both fade directions change state at half opacity. Fading 1 to 0, the mask stops
            // catching taps and the parent may scroll again once alpha drops below 0.5.
            if (Math.abs(progress) < 0.5)
            {
                mRlMask.setClickable(false);
                preventMove = false;
                if (mRlMaskPatch != null)
                {
                    mRlMaskPatch.setClickable(false);
                }
            }
            else
            {
                preventMove = true;
                mRlMask.setClickable(true);
                if (mRlMaskPatch != null)
                {
                    mRlMaskPatch.setClickable(true);
                }
            }
        }
    };

    public void showClose()
    {
        // A running grow is cancelled before a new one is built so two sets never drive the same
        // properties.
        if (aSetScaleCloseShow != null && aSetScaleCloseShow.isStarted())
        {
            aSetScaleCloseShow.cancel();
        }
        aSetScaleCloseShow = new AnimatorSet();

        // The pivot moves from below the icon to its centre while it scales from 0 to 1, so it
        // grows up into place; for a 48 px icon the pivot goes from 96 to 24. The halving is
        // integer division.
        ObjectAnimator closePivotY = ObjectAnimator.ofFloat(mIvClose, "pivotY", mIvClose.getHeight() * 2, mIvClose.getHeight() / 2);
        closePivotY.setDuration(500);

        ObjectAnimator closeScaleX = ObjectAnimator.ofFloat(mIvClose, "scaleX", 0, 1);
        closeScaleX.setDuration(500);
        ObjectAnimator closeScaleY = ObjectAnimator.ofFloat(mIvClose, "scaleY", 0, 1);
        closeScaleY.setDuration(500);
        mIvClose.setPivotX(mIvClose.getWidth() / 2);
        aSetScaleCloseShow.playTogether(closePivotY, closeScaleX, closeScaleY);
        aSetScaleCloseShow.start();
    }

    public void hideClose()
    {
        if (aSetScaleCloseHide != null && aSetScaleCloseHide.isStarted())
        {
            aSetScaleCloseHide.cancel();
        }
        aSetScaleCloseHide = new AnimatorSet();

        // The reverse of showClose: the pivot moves from the centre to the bottom edge while the
        // icon shrinks to 0, so it collapses downward.
        ObjectAnimator closePivotY = ObjectAnimator.ofFloat(mIvClose, "pivotY", mIvClose.getHeight() / 2, mIvClose.getHeight());
        closePivotY.setDuration(500);

        ObjectAnimator closeScaleX = ObjectAnimator.ofFloat(mIvClose, "scaleX", 1, 0f);
        closeScaleX.setDuration(500);
        Animator closeScaleY = ObjectAnimator.ofFloat(mIvClose, "scaleY", 1, 0f);
        closeScaleY.setDuration(500);
        mIvClose.setPivotX(mIvClose.getWidth() / 2);
        aSetScaleCloseHide.playTogether(closePivotY, closeScaleX, closeScaleY);
        aSetScaleCloseHide.start();
    }

    /**
     * Slides mBtn in when isShow is true and out when false. The cast needs mBtn to sit in a
     * RelativeLayout, and it must already be laid out so its height is known.
     */
    public void toggle(boolean isShow)
    {
        if (this.isShow != isShow)
        {
            int btnHeight = mBtn.getHeight();
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mBtn.getLayoutParams();
            // The hidden offset puts the button just below the bottom edge: height 120 px with
            // bottom margin 30 px gives 150 px.
            ANGLE_FROM_BTN_PUB = btnHeight + rlParams.bottomMargin;
            this.isShow = isShow;
            if (oaBtnPubRotate.isStarted())
            {
                // The current position is read before setFloatValues replaces the values, so a
                // reversed slide starts from where the button is now.
                Float currAngle = (Float) oaBtnPubRotate.getAnimatedValue();
                oaBtnPubRotate.setFloatValues(currAngle, isShow ? ANGLE_TO_BTN_PUB : ANGLE_FROM_BTN_PUB);
                // The remaining time matches what was left: at fraction 0.4 the reversed slide
                // takes 300 × 0.6 = 180 ms.
                oaBtnPubRotate.setDuration((long) (DURATION_BTN_PUB * (1 - oaBtnPubRotate.getAnimatedFraction())));
                oaBtnPubRotate.cancel();
                oaBtnPubRotate.start();
            }
            else
            {
                oaBtnPubRotate.setFloatValues(isShow ? ANGLE_FROM_BTN_PUB : ANGLE_TO_BTN_PUB, isShow ? ANGLE_TO_BTN_PUB : ANGLE_FROM_BTN_PUB);
                oaBtnPubRotate.setDuration(DURATION_BTN_PUB);
                oaBtnPubRotate.start();
            }
            // Hiding while the sub menu is open collapses it first. toogleSub ends the slide just
            // started, so in this case the button reaches its hidden offset at once.
            if (!this.isShow && !isReverse)
            {
                toogleSub(true);
            }
        }
    }

    /**
     * True means the sub menu is collapsed, which is the starting state; toogleSub stores its
     * argument here.
     */
    boolean isReverse = true;

    /**
     * Reads the container's visibility, which toogleSub sets at once, so it reports the state
     * asked for even while animations still play.
     */
    public boolean isShowSub()
    {
        return mRlBtnSubs.getVisibility() == View.VISIBLE;
    }

    /**
     * true collapses the sub menu and false expands it. Either way the mask fade and the Y flip
     * play together in one set; expanding also shoots the five sub buttons.
     */
    public void toogleSub(boolean isReverse)
    {
        this.isReverse = isReverse;
        mRlBtnSubs.setVisibility(isReverse ? View.INVISIBLE : View.VISIBLE);
        // A slide still playing jumps to its end so it does not overlap the flip.
        if (oaBtnPubRotate.isStarted())
        {
            oaBtnPubRotate.end();
        }

        // ContentAlpha Anim
        float alphaFrom = isReverse ? ALPHA_TO_CONTENT_BG : ALPHA_FROM_CONTENT_BG;
        float alphaTo = isReverse ? ALPHA_FROM_CONTENT_BG : ALPHA_TO_CONTENT_BG;
        // Each animator is cancelled before its values change, so a direction change mid-way
        // restarts from the new start value.
        cancelAnimator(oaContentBgAlpha);
        oaContentBgAlpha.setFloatValues(alphaFrom, alphaTo);
        cancelAnimator(oaContentBgAlphaPatch);
        oaContentBgAlphaPatch.setFloatValues(alphaFrom, alphaTo);

        // RotationY Anim
        float angleFrom = isReverse ? 180f : 0;
        float angleTo = isReverse ? 0 : 180f;
        cancelAnimator(oaBtnPubRotateY);
        oaBtnPubRotateY.setFloatValues(angleFrom, angleTo);

        AnimatorSet aSetSub = new AnimatorSet();
        if (!isReverse)
        {
            // Shot anim
            if (aniShootXianbai != null && aniShootXianbai.isStarted())
            {
                aniShootXianbai.end();
            }
            // A shoot still playing is ended first so the button sits in its final place before a
            // new animator is built for it.
            aniShootXianbai = getShootAnim(mIbXianbai);
            if (aniShootQingwu != null && aniShootQingwu.isStarted())
            {
                aniShootQingwu.end();
            }
            aniShootQingwu = getShootAnim(mIbHaowu);
            if (aniShootQiujie != null && aniShootQiujie.isStarted())
            {
                aniShootQiujie.end();
            }
            aniShootQiujie = getShootAnim(mIbQiujie);
            if (aniShootBagua != null && aniShootBagua.isStarted())
            {
                aniShootBagua.end();
            }
            aniShootBagua = getShootAnim(mIbBagua);
            if (aniShootXianliao != null && aniShootXianliao.isStarted())
            {
                aniShootXianliao.end();
            }
            aniShootXianliao = getShootAnim(mIbXianliao);

            aniShootXianbai.addListener(new ViewShowListener(mIbXianbai));
            // Starts are staggered at 0, 100, 200, 300 and 500 ms, and each button becomes visible
            // only when its own shoot starts.
            aniShootQingwu.setStartDelay(100);
            aniShootQingwu.addListener(new ViewShowListener(mIbHaowu));
            aniShootQiujie.setStartDelay(200);
            aniShootQiujie.addListener(new ViewShowListener(mIbQiujie));
            aniShootBagua.setStartDelay(300);
            aniShootBagua.addListener(new ViewShowListener(mIbBagua));
            aniShootXianliao.setStartDelay(500);
            aniShootXianliao.addListener(new ViewShowListener(mIbXianliao));

            // All parts are tied to the mask fade with with(), so the whole set starts together,
            // apart from the delays above.
            AnimatorSet.Builder builder = aSetSub.play(oaContentBgAlpha);
            // The patch fade joins only when replaceMaskView supplied a view before init().
            if (null != oaContentBgAlphaPatch && null != oaContentBgAlphaPatch.getTarget())
            {
                builder.with(oaContentBgAlphaPatch);
            }

            builder.with(oaBtnPubRotateY).with(aniShootXianbai).with(aniShootQingwu).with(aniShootQiujie)
                    .with(aniShootBagua).with(aniShootXianliao);
        }
        else
        {
            if (null != oaContentBgAlphaPatch && null != oaContentBgAlphaPatch.getTarget())
            {
                aSetSub.playTogether(oaContentBgAlpha, oaContentBgAlphaPatch, oaBtnPubRotateY);
            }
            else
            {
                aSetSub.playTogether(oaContentBgAlpha, oaBtnPubRotateY);
            }

            // Collapsing has no exit animation for the sub buttons; they vanish at once while the
            // mask fades and the button flips back.
            mIbXianbai.setVisibility(View.INVISIBLE);
            mIbHaowu.setVisibility(View.INVISIBLE);
            mIbQiujie.setVisibility(View.INVISIBLE);
            mIbBagua.setVisibility(View.INVISIBLE);
            mIbXianliao.setVisibility(View.INVISIBLE);
        }
        aSetSub.start();
    }

    @Override
    public void onClick(View v)
    {
        // The ids are compared in a switch, so each must be a compile-time constant.
        switch (v.getId())
        {
            case R.id.ivPub:
                // Flips the stored state, and toogleSub stores the same value again, so each tap
                // on the publish icon alternates expand and collapse.
                isReverse = !isReverse;
                toogleSub(isReverse);
                break;
            case R.id.rlBtnSubs:
                // The sub-button container is only visible while expanded, so a tap on it
                // collapses the menu and also shrinks the close icon away.
                toogleSub(true);
                hideClose();
                break;
            case R.id.sibXianbai:

                // A bounce still playing is ended so the new one starts from scale 1.
                if (aniXianbai != null && aniXianbai.isStarted())
                {
                    aniXianbai.end();
                }
                aniXianbai = getClickScaleAnim(mIbXianbai);
                aniXianbai.start();
                // The listener gets the sub button itself, so it can tell which one was tapped by
                // its id.
                if (subOnclickListener != null)
                {
                    subOnclickListener.onClick(mIbXianbai);
                }
                break;
            case R.id.sibHaowu:
                if (aniHaowu != null && aniHaowu.isStarted())
                {
                    aniHaowu.end();
                }
                aniHaowu = getClickScaleAnim(mIbHaowu);
                aniHaowu.start();
                if (subOnclickListener != null)
                {
                    subOnclickListener.onClick(mIbHaowu);
                }
                break;
            case R.id.sibQiujie:
                if (aniQiujie != null && aniQiujie.isStarted())
                {
                    aniQiujie.end();
                }
                aniQiujie = getClickScaleAnim(mIbQiujie);
                aniQiujie.start();
                if (subOnclickListener != null)
                {
                    subOnclickListener.onClick(mIbQiujie);
                }
                break;
            case R.id.sibBagua:
                if (aniBagua != null && aniBagua.isStarted())
                {
                    aniBagua.end();
                }
                aniBagua = getClickScaleAnim(mIbBagua);
                aniBagua.start();
                if (subOnclickListener != null)
                {
                    subOnclickListener.onClick(mIbBagua);
                }
                break;
            case R.id.sibXianliao:
                if (aniXianliao != null && aniXianliao.isStarted())
                {
                    aniXianliao.end();
                }
                aniXianliao = getClickScaleAnim(mIbXianliao);
                aniXianliao.start();
                if (subOnclickListener != null)
                {
                    subOnclickListener.onClick(mIbXianliao);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes its view visible when the animation it is attached to starts, so a delayed sub button
     * stays hidden until its turn.
     */
    class ViewShowListener extends AnimatorListenerAdapter
    {
        View view;

        public ViewShowListener(View view)
        {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation)
        {
            // Alpha is set to 0 first so the button becomes visible fully transparent and the
            // fade-in starts from nothing.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for null or for an animator that has not started.
     */
    public void cancelAnimator(Animator animator)
    {
        if (animator != null && animator.isStarted())
        {
            animator.cancel();
        }
    }

}
