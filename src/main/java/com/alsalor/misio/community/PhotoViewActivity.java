/*
 * Full-screen image viewer that pages through image URLs and can animate each page out of, and
 * back into, the on-screen rectangle its thumbnail came from. processData reads the intent extras
 * into mUrls, mUrlsWithRects and the rectangles mPosFrom and mPosTo, then feeds the pager adapter.
 * The adapter builds each page with one of three viewers and calls initAnim when the image is
 * ready; only the first call for the starting page runs the opening animation. A tap or back press
 * runs startCloseAnim, which animates back to mPosFrom or scales the page down, and the activity
 * finishes when that animation ends. A long press offers to save the current image through an Rx
 * chain that downloads on an IO thread and notifies the media scanner on the main thread.
 */
package com.alsalor.misio.community;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageSaveCallback;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.utils.ImgOptions;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.community.view.HackyViewPager;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.roundedimageview.RoundedImageView;

import java.io.Closeable;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the tap, click and long-press listener for every page viewer kind, so all of them reach
 * the same close and save handling.
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, OnViewTapListener, PhotoViewAttacher.OnViewTapListener  {
    /**
     * Index of the page shown first; it also picks which thumbnail rectangle becomes mPosFrom.
     */
    public static final String KEY_EXTRA_IMGS_URLS_CURRENT_INDEX = "KEY_EXTRA_IMGS_URLS_CURRENT_INDEX";
    public static final String KEY_EXTRA_IMGS_URLS = "KEY_EXTRA_IMGS_URLS";
    /**
     * Array of UrlsWithRect; when present and non-empty, its URLs replace those from
     * KEY_EXTRA_IMGS_URLS.
     */
    public static final String KEY_EXTRA_IMGS_WITH_RECT = "KEY_EXTRA_IMGS_WITH_RECT";
    public static final String KEY_EXTRA_ISANIM_NAV = "KEY_EXTRA_ISANIM_NAV";
    /**
     * When true, pages use a RoundedImageView whose corner radius changes during the rect
     * animations, and end rectangles keep the status bar height.
     */
    public static final String KEY_EXTRA_IS_FROM_CIRCLE = "KEY_EXTRA_IS_FROM_CIRCLE";
    /**
     * ContentItem array parallel to the URLs; its sizes choose the viewer kind for each page.
     */
    public static final String KEY_EXTRA_CONTENT_ITEMS = "KEY_EXTRA_CONTENT_ITEMS";
    /**
     * Resolved against the external storage root; saveImageToGallery downloads into this folder.
     */
    public static final String LOCAL_PATH_PIC = "misio/Pic/";

    /**
     * Read from the intent extra "state"; values 1 and 2 pick which statistics event a confirmed
     * save reports, and any other value reports nothing.
     */
    public int state;
    int mCurrentIndex = 0 ;
    String[] mUrls;
    UrlsWithRect[] mUrlsWithRects;
    View vNav;
    View vNavMask;
    View vContent;
    TextView mTvPageInfo;
    ContentEditor.ContentItem[] contentItems;

    ViewPager mViewPager;
    SamplePagerAdapter sAdapter;

    boolean isAnimNav = false;
    boolean isFromCircle = false;

    /**
     * Set after the first initAnim for the starting page, so the opening animation runs once even
     * though several load callbacks can call initAnim for that page.
     */
    boolean hasStartShowAnim = false;

    int windowWidth;

    AlertDialog dialog;

    /**
     * mPosFrom is the current page's thumbnail rectangle (start of the opening animation, end of
     * the closing one); mPosTo is the full-screen rectangle (the reverse).
     */
    Rect mPosFrom;
    Rect mPosTo;

    int stateBarHeight = 0;

    /**
     * One shared animator; startTransAnimatior retargets it while it runs, so a single rect
     * animation drives the page at a time.
     */
    ValueAnimator transAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        View contentView = View.inflate(this,R.layout.activity_photoview,null);
        setContentView(contentView);

        // Looks up the platform's status_bar_height dimension by name; it is used to move
        // rectangles up by the status bar and to size nav checks.
        stateBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));

        mViewPager = (HackyViewPager)findViewById(R.id.view_pager);

        vContent = findViewById(R.id.vContent);
        vNav = findViewById(R.id.nav);
        vNavMask = findViewById(R.id.navMask);
        mTvPageInfo = (TextView) findViewById(R.id.tvPageInfo);
        mTvPageInfo.setVisibility(View.INVISIBLE);
        // The adapter must exist before processData runs, because processData pushes the URLs into
        // it.
        mViewPager.setAdapter(sAdapter = new SamplePagerAdapter());

        processData(getIntent());

        // Runs after processData so isAnimNav and mPosFrom are already set when the nav check is
        // made.
        startDefaultBgAnimation();

        overridePendingTransition(0, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // no exit transition
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the confirm dialog lazily and keeps it in the dialog field, so later long presses
     * reuse the same instance.
     */
    public void showSaveDialog(final String url){
        if(dialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.strid_forum_topicedit_save_pic));
            dialogBuilder.setNegativeButton(getString(R.string.strid_play_game_cancel),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.setPositiveButton(getString(R.string.strid_common_ok),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //保存图片
                    saveImageToGallery(getApplicationContext(),url);
                    dialog.dismiss();
                    // state 1 and 2 select which statistics event is reported; other values report
                    // nothing.
                    switch (state){
                        case 1:
                            UmengStats.reportToCommunityPic(mContext);
                            break;
                        case 2:
                            UmengStats.reportToReplyPic(mContext);
                            break;
                    }
                }
            });
            dialog = dialogBuilder.create();
        }
        // Avoids showing the dialog a second time while it is visible, and avoids showing a window
        // for a finishing activity.
        if(!dialog.isShowing() && !isFinishing()){
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity finishes from the close animation's end callback
        // instead.
        startCloseAnim();
        dismissSaveDialog();
    }

    public void startCloseAnim(){
        // Pages are tagged with their position in instantiateItem, so this finds the current
        // page's root; it is null when that page is not attached.
        View v = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
        // The rect-based close runs only when thumbnail rectangles were supplied: it animates from
        // full screen back to mPosFrom over 300 ms, and finishListener ends the activity.
        if(mUrlsWithRects != null && mUrlsWithRects.length > 0 && v != null){
            startDefaultBgCloseAnim();
            startTransAnimatior(v,300,mPosTo,mPosFrom,finishListener);
        }else{
            // Fallback that fades the background, scales the page down and finishes when the scale
            // ends.
            startDefaultCloseAnimation(v);
        }
    }

    public void dismissSaveDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //当activity单例模式存在时，需要再次处理数据
        processData(intent);
    }

    /**
     * 处理传过来的数据
     * @param intent
     */
    void processData(Intent intent){
        // Each element is cast to ContentItem and kept in intent order, so index i matches URL i.
        Parcelable[] contentParcelables = intent.getParcelableArrayExtra(KEY_EXTRA_CONTENT_ITEMS);
        if(contentParcelables != null){
            contentItems = new ContentEditor.ContentItem[contentParcelables.length];
            for(int i = 0 ;i < contentParcelables.length; i++){
                contentItems[i] = ((ContentEditor.ContentItem)contentParcelables[i]);
            }
        }
        state = intent.getIntExtra("state",0);
        mUrls = intent.getStringArrayExtra(KEY_EXTRA_IMGS_URLS);
        isAnimNav = false;
        intent.getBooleanExtra(KEY_EXTRA_ISANIM_NAV,false);
        isFromCircle = intent.getBooleanExtra(KEY_EXTRA_IS_FROM_CIRCLE, false);
        // Cleared first so an intent without rectangles, arriving through onNewIntent, does not
        // reuse rectangles from an earlier intent.
        mUrlsWithRects = null;
        Parcelable[] parcelables = intent.getParcelableArrayExtra(KEY_EXTRA_IMGS_WITH_RECT);
        if(parcelables != null && parcelables.length > 0){
            mUrlsWithRects = new UrlsWithRect[parcelables.length];
            for(int i = 0 ;i < parcelables.length;i++){
                // Elements that are not UrlsWithRect leave a null slot in the array.
                if(parcelables[i] instanceof UrlsWithRect){
                    mUrlsWithRects[i] = (UrlsWithRect)parcelables[i];
                }
            }
        }
        mCurrentIndex = intent.getIntExtra(KEY_EXTRA_IMGS_URLS_CURRENT_INDEX,0);
        //setup urls by rects
        if(mUrlsWithRects != null && mUrlsWithRects.length > 0){
            mUrls = new String[mUrlsWithRects.length];
            for(int i = 0 ;i < mUrlsWithRects.length;i++){
                mUrls[i] = mUrlsWithRects[i].url;
            }
        }
        AppLogger.debug("BaseActivity", "urls:" + Arrays.toString(mUrls));


        // mPosTo starts as the whole display; initAnim later trims the status bar height from its
        // bottom.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        mPosTo = new Rect(0,0,width,height);
        // A missing rectangle for the starting page falls back to a copy of the full-screen
        // rectangle, so the animations run without moving the page.
        if(mUrlsWithRects != null && mUrlsWithRects.length  > 0 && mCurrentIndex < mUrlsWithRects.length){
            Rect tempRect = mUrlsWithRects[mCurrentIndex].rect;
            if(tempRect != null){
                mPosFrom = new Rect(tempRect.left,tempRect.top,tempRect.right,tempRect.bottom);
            }else{
                mPosFrom = new Rect(mPosTo.left,mPosTo.top,mPosTo.right,mPosTo.bottom);
            }
        }

        sAdapter.setUrls(mUrls);
        sAdapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mPosFrom in step with the selected page so closing returns to that page's
                // thumbnail; no status bar offset is applied on this path.
                if(mUrlsWithRects != null && mUrlsWithRects.length > position){
                    Rect tempRect = mUrlsWithRects[position].rect;
                    if(tempRect != null){
                        mPosFrom = new Rect(tempRect.left,tempRect.top,tempRect.right,tempRect.bottom);
                    }else{
                        mPosFrom = new Rect(mPosTo.left,mPosTo.top,mPosTo.right,mPosTo.bottom);
                    }
                }
                // Shows a 1-based counter, e.g. item index 2 of 5 URLs reads "3 / 5".
                mTvPageInfo.setText(MessageFormat.format("{0} / {1}", mViewPager.getCurrentItem() + 1, mUrls == null ? 1 : mUrls.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Called from the page load callbacks; only the first call for the starting page animates, and
     * every other call just places the view at mPosTo.
     */
    public void initAnim(int position,View view){
        //process anim from thumb to middle
        if(!hasStartShowAnim && mCurrentIndex == position){
            if(mUrlsWithRects != null && mUrlsWithRects.length > 0 && position < mUrlsWithRects.length){
                //如果是圆形，最后的位置不需要减去状态栏高度
                mPosTo = new Rect(mPosTo.left,mPosTo.top,mPosTo.right,mPosTo.bottom - (isFromCircle?0:stateBarHeight));
                Rect tempRect = mUrlsWithRects[position].rect;
                if(tempRect != null){
                    mPosFrom = new Rect(tempRect.left,tempRect.top,tempRect.right,tempRect.bottom);
                    // shift up by the status bar height
                    if(!isFromCircle){
                        mPosFrom.offset(0, -stateBarHeight);
                    }
                }else{
                    mPosFrom = new Rect(mPosTo.left,mPosTo.top,mPosTo.right,mPosTo.bottom);
                }
                // The view is placed at the thumbnail rectangle first so the opening frame starts
                // there rather than at full size.
                resetPhotoViewPos(view, mPosFrom);
                // 400 ms animation to full screen; showListener reveals the page counter when it
                // ends.
                startTransAnimatior(view,400,mPosFrom,mPosTo,showListener);
                AppLogger.debug("BaseActivity", position + "ce:rect:pv:" + mPosFrom + "--->" + mPosFrom.height());
            }else{
                // Without rectangles, the page scales in from half size instead.
                startDefaultShowAnimation(view);
            }
            hasStartShowAnim = true;
        }else{
            // Not the starting page, or the opening animation already ran: place the view at the
            // full-screen rectangle.
            resetPhotoViewPos(view, mPosTo);
        }
    }

    /**
     * Both implemented tap interfaces declare this same method, so one body serves the
     * PhotoDraweeView and PhotoViewAttacher pages.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        dismissSaveDialog();
        startCloseAnim();
    }

    @Override
    public void onClick(View view) {
        dismissSaveDialog();
        startCloseAnim();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows it.
        showSaveDialog(mUrls[mViewPager.getCurrentItem()]);
        return true;
    }

    public void startDefaultBgAnimation(){
        // Fades the background content in over 300 ms.
        Animation animBg = new AlphaAnimation(0f,1f);
        animBg.setDuration(300);
        animBg.setInterpolator(new DecelerateInterpolator());
        vContent.startAnimation(animBg);

        // Room below the nav: display height minus the status bar (24 dp if unknown) minus the nav
        // height; the nav mask fades in only when the thumbnail is shorter than this.
        float h = getWindowManager().getDefaultDisplay().getHeight() - (stateBarHeight==0?DisplayUtil.dpToPx(getResources(), 24f):stateBarHeight) - vNav.getMeasuredHeight();
        if(isAnimNav && mPosFrom != null && mPosFrom.height() < h){
            vNav.setVisibility(View.VISIBLE);
            Animation animNavMask = new AlphaAnimation(0f,1f);
            // hideNavListener makes the nav invisible when this fade ends.
            animNavMask.setAnimationListener(hideNavListener);
            animNavMask.setDuration(300);
            animNavMask.setInterpolator(new DecelerateInterpolator());
            vNavMask.startAnimation(animNavMask);
        }

    }

    public void startDefaultBgCloseAnim(){
        Animation animBg = new AlphaAnimation(1f,0f);
        animBg.setDuration(200);
        // Fill-after holds the faded-out state until finish, so the content does not flash back to
        // full opacity.
        animBg.setFillAfter(true);
        animBg.setInterpolator(new AccelerateInterpolator());
        vContent.startAnimation(animBg);

        // Measures the nav with unspecified specs so getMeasuredHeight below has a value even
        // before layout.
        vNav.measure(0,0);
        float h = getWindowManager().getDefaultDisplay().getHeight() - (stateBarHeight==0?DisplayUtil.dpToPx(getResources(), 24f):stateBarHeight) - vNav.getMeasuredHeight();
        if(isAnimNav && mPosFrom != null && mPosFrom.height() < h){
            vNav.setVisibility(View.VISIBLE);
            Animation animNavMask = new AlphaAnimation(1f,0f);
            animNavMask.setDuration(200);
            animNavMask.setFillAfter(true);
            animNavMask.setInterpolator(new AccelerateInterpolator());
            vNavMask.startAnimation(animNavMask);
        }
    }

    //=========================================anim process
    public void startDefaultShowAnimation(View v){
        // Scales from 50% around the view centre; the overshoot interpolator goes briefly past
        // 100% before settling.
        Animation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setInterpolator(new OvershootInterpolator());
        v.startAnimation(scaleAnim);
    }
    public void startDefaultCloseAnimation(View v){
        startDefaultBgCloseAnim();
        // Shrinks to 30% around the centre over 200 ms; fill-after holds that size, and the end
        // callback finishes the activity.
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnim.setDuration(200);
        scaleAnim.setFillAfter(true);
        scaleAnim.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(scaleAnim);
    }
    /**
     * Drives resetPhotoViewPos on every frame while a rectangle moves from startRect to endRect;
     * both are copied first so the clamping below does not change the caller's rectangles such as
     * mPosTo.
     */
    public void startTransAnimatior(final View view, int duration,Rect startRect,final Rect endRect,AnimatorListenerAdapter listener){
        AppLogger.debug("BaseActivity", "startTransAnimatior:[" + startRect + "]-[" + endRect + "]");
        final Rect finalEndRect = new Rect(endRect.left,endRect.top,endRect.right,endRect.bottom);
        Rect finalStartRect = new Rect(startRect.left,startRect.top,startRect.right,startRect.bottom);
        AppLogger.debug("BaseActivity", "startTransAnimatior:after[" + finalStartRect + "]-[" + finalEndRect + "]");
        //minus
        if(finalEndRect.bottom < 0){
            finalEndRect.top = finalEndRect.top + finalEndRect.bottom;
            finalEndRect.bottom = 0;
        }
        //maxer
        int sh = getWindowManager().getDefaultDisplay().getHeight();
        // A target starting below the display has its top set to the display height.
        if(finalEndRect.top > sh){
            int top = sh;
            finalEndRect.top = top;
            finalEndRect.bottom = finalEndRect.bottom - (finalEndRect.top-top);
        }
        // an animation is already running: retarget it from its current value
        if(transAnim != null && transAnim.isStarted()){
            // The current value is read before cancel so the new run starts where the view is now;
            // the old listeners are then removed so they do not stay attached to the new run.
            Rect temp = (Rect)transAnim.getAnimatedValue();
            transAnim.cancel();
            transAnim.removeAllListeners();
            transAnim.removeAllUpdateListeners();
            transAnim.setObjectValues(temp, finalEndRect);
            transAnim.setDuration(duration);
        }else{
            //new the new,otherwise
            transAnim = ValueAnimator.ofObject(evaluator, finalStartRect, finalEndRect);
            transAnim.setDuration(duration);
        }
        transAnim.addListener(listener);
        transAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Rect rect = (Rect) animation.getAnimatedValue();
                //set fraction for radius
                float fra = animation.getAnimatedFraction();
                // When animating toward full screen (endRect equals mPosTo by coordinates) the
                // fraction is used as is, otherwise inverted, so the corner radius reaches 0 at
                // full screen and grows back when closing.
                float restFra = !endRect.equals(mPosTo)?(1-fra):fra;
                Log.d("pv","result:" + rect);
                resetPhotoViewPos(view, rect, restFra);
            }
        });

        transAnim.start();


    }

    //reset view pos
    void resetPhotoViewPos(View view, Rect result){
        // A fraction of 0 gives the full starting corner radius on the circular path.
        resetPhotoViewPos(view, result, 0);
    }
    /**
     * Writes the rectangle into the view's layout params, handling the AbsoluteLayout and
     * RelativeLayout parents that instantiateItem creates.
     */
    void resetPhotoViewPos(View view, Rect result, float fra){
        Rect rect = new Rect(result.left,result.top,result.right,result.bottom);
        AppLogger.debug("BaseActivity", "resetPhotoViewPos:" + rect);
        View v = view;
        // On the circular path, the RoundedImageView inside the page moves instead of the page
        // root, and the rectangle is shifted up by the status bar height.
        if(isFromCircle){// circular: position the inner RoundedImageView
            v = findRoundedImageView(view);
            rect.offset(0, -stateBarHeight);
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Non-circular pages sit inside an AbsoluteLayout, so x and y place them directly.
        if(lp instanceof AbsoluteLayout.LayoutParams){
            AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) lp;
            alp.x = rect.left;
            alp.y = rect.top;
            alp.width = rect.width();
            alp.height = rect.height();
            v.setLayoutParams(alp);
        }else if(lp instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) lp;
            alp.width = rect.width();
            alp.height = rect.height();
            int sh = getWindowManager().getDefaultDisplay().getHeight();
            // A rectangle reaching past the display bottom is anchored to the parent's bottom,
            // otherwise to its top; e.g. display 1920, top 1500, height 600 and a 72 px status bar
            // give bottomMargin -252.
            if(rect.top + rect.height() > sh){
                alp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                alp.bottomMargin = sh - rect.top - rect.height()-stateBarHeight;
            }else{
                alp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                alp.topMargin = rect.top;
            }
            alp.leftMargin = rect.left;
            v.setLayoutParams(alp);
        }
        if(isFromCircle && v != null){
            if(v instanceof RoundedImageView){
                // radius shrinks from 0.8 of the start rect's diagonal as the fraction grows
                float rad = (float)((1-fra) * Math.sqrt(mPosFrom.width()*mPosFrom.width() + mPosFrom.height()*mPosFrom.height())*0.8f);
                AppLogger.debug("BaseActivity", "rad:" + rad + "--->fra:" + fra);
                ((RoundedImageView)v).setCornerRadius(rad);
            }
        }
    }

    /**
     * Walks only first children: returns the view itself if it is a RoundedImageView, otherwise
     * follows child 0 downward; siblings are never searched, and null comes back when the chain
     * ends at another view.
     */
    public RoundedImageView findRoundedImageView(View v){
        if(v == null){
            return null;
        }else if(v instanceof RoundedImageView){
            return (RoundedImageView) v;
        }
        if(v instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) v;
            if(0 < vg.getChildCount()){
                View view = vg.getChildAt(0);
                if(view instanceof ViewGroup){
                    return findRoundedImageView(view);
                }else{
                    return view instanceof RoundedImageView?(RoundedImageView)view:null;
                }
            }
        }
        return null;

    }

    /**
     * Makes the nav invisible once the mask fade-in finishes.
     */
    Animation.AnimationListener hideNavListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            vNav.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };






    /**
     * Builds a new Rect per frame with each edge moved linearly; the int cast truncates toward
     * zero, e.g. left 0 to 10 at fraction 0.33 gives 3.
     */
    TypeEvaluator evaluator = new TypeEvaluator() {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return evaluateRect(fraction,(Rect)startValue,(Rect)endValue);
        }


        public Rect evaluateRect(float fraction, Rect startValue,
                                 Rect endValue) {
            int left = (int) (fraction * (endValue.left - startValue.left));
            int right = (int) (fraction * (endValue.right - startValue.right));
            int top = (int) (fraction * (endValue.top - startValue.top));
            int bottom = (int) (fraction * (endValue.bottom - startValue.bottom));

            int current_left = startValue.left + left;
            int current_right = startValue.right + right;
            int current_top = startValue.top + top;
            int current_bottom = startValue.bottom + bottom;

            return new Rect(current_left, current_top, current_right,
                    current_bottom);
        }
    };


    /**
     * The page counter stays hidden from onCreate until the opening animation ends, then shows the
     * current position.
     */
    AnimatorListenerAdapter showListener = new AnimatorListenerAdapter() {


        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mTvPageInfo.setVisibility(View.VISIBLE);
            mTvPageInfo.setText(MessageFormat.format("{0} / {1}", mViewPager.getCurrentItem() + 1, mUrls == null ? 1 : mUrls.length));

        }
    };

    /**
     * Hides the counter when closing starts and finishes the activity at the end; Android also
     * calls onAnimationEnd when an animator is cancelled, as startTransAnimatior does before
     * retargeting.
     */
    AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            mTvPageInfo.setVisibility(View.INVISIBLE);

        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finish();
        }
    };

    /**
     * Creates one page per URL; each page root is a RelativeLayout tagged with its position so
     * startCloseAnim can find it.
     */
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * Starts empty so getCount works before processData supplies URLs.
         */
        String[] urls = new String[0];

        public void setUrls(String[] urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            RelativeLayout rv = new RelativeLayout(container.getContext());
            rv.setTag(position);
            final ViewGroup contentView = rv;
            // Circular path: a RoundedImageView with PhotoViewAttacher for zoom and taps, filled
            // from a decoded image fetched straight from the pipeline.
            if(isFromCircle){
                final ImageView imageView = new RoundedImageView(container.getContext());
                contentView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams riv = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                riv.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setLayoutParams(riv);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
                mAttacher.setOnViewTapListener(PhotoViewActivity.this);
                mAttacher.setOnLongClickListener(PhotoViewActivity.this);
                // Progressive rendering is off, so only the final decoded image is delivered.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls[position]))
                        .setProgressiveRenderingEnabled(false).build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // With CallerThreadExecutor, the subscriber runs on whichever thread delivers the
                // result.
                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, mContext);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failed load shows a default drawable from the skin resources.
                        if(!isFinishing()){
                            Drawable drawable = skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.sis_common_head_default) ;
                            imageView.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                        if(!isFinishing()){
                            // The pipeline bitmap is only valid during this call, so a private
                            // copy is shown.
                            final Bitmap copy = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                            // View changes are posted to the UI thread because the callback may
                            // run on a background thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(copy);
                                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    imageView.setLayoutParams(lp);
                                }
                            });
                        }
                    }
                }, CallerThreadExecutor.getInstance());
                // On this path the opening animation starts right away, before the image has
                // loaded.
                initAnim(position, imageView);

                container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return contentView;
            }else{
                boolean useDrawee = false;
                ContentEditor.ContentItem item = null;
                // Drawee is chosen only when the content items match the URLs one to one, the
                // texture limits are known, and the item is smaller than both; e.g. with 2048x2048
                // limits, a 1000x3000 item goes to BigImageView.
                if(contentItems != null && contentItems.length  == urls.length && ContentEditor.maxTextureheight != 0 && ContentEditor.maxTextureWidth != 0){
                    item = contentItems[position];
                    if(item.width < ContentEditor.maxTextureWidth && item.height < ContentEditor.maxTextureheight){
                        useDrawee = true;
                    }
                }

                if(useDrawee){
                    final PhotoDraweeView mAttacher = new PhotoDraweeView(container.getContext());
                    if(item != null){
                        // Width over height, or 1 when height is 0; e.g. 1080x1920 gives 0.5625.
                        float aspectRatio = 1;
                        if(item.height != 0){
                            aspectRatio =  item.width * 1f/ item.height;
                        }
                        mAttacher.setAspectRatio(aspectRatio);
                    }

                    contentView.addView(mAttacher, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    RelativeLayout.LayoutParams riv = (RelativeLayout.LayoutParams) mAttacher.getLayoutParams();
                    riv.addRule(RelativeLayout.CENTER_VERTICAL);
                    mAttacher.setLayoutParams(riv);


                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                    builder.setTapToRetryEnabled(false);
                    builder.setAutoPlayAnimations(true);
                    // The resize hint is the window size with each side at least 200 px.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls[position]))
                            .setResizeOptions(new ResizeOptions(Math.max(App.getWindowSize()[0], 200), Math.max(App.getWindowSize()[1], 200))).build();
                    builder.setImageRequest(request);
                    // Passing the old controller lets the builder reuse it.
                    builder.setOldController(mAttacher.getController());
                    builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            updateFinalImage(id, imageInfo, animatable);
                        }

                        public void updateFinalImage(String id, ImageInfo imageInfo, Animatable animatable){
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // initAnim runs only after the final image is set, so the opening
                            // animation starts with content in place.
                            if(imageInfo != null && mAttacher != null){
                                mAttacher.update(imageInfo.getWidth(), imageInfo.getHeight());//修复缩放源大小;
                                initAnim(position, contentView);
                            }
                        }
                    });
                    mAttacher.setController(builder.build());
                    mAttacher.setOnViewTapListener(PhotoViewActivity.this);
                    mAttacher.setOnLongClickListener(PhotoViewActivity.this);
                }else{
                    // Tiled viewer for images too large for the Drawee path.
                    final BigImageView sampView = new BigImageView(container.getContext());
                    final SubsamplingScaleImageView ssiv = sampView.getSSIV();
                    ssiv.setOnClickListener(PhotoViewActivity.this);
                    ssiv.setOnLongClickListener(PhotoViewActivity.this);
                    contentView.addView(sampView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ssiv.setZoomEnabled(true);
                    // Default zoom range of 0.1x to 5x, replaced below for narrow items.
                    ssiv.setMinScale(0.1f);
                    ssiv.setMaxScale(5f);
                    ssiv.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                        @Override
                        public void onImageLoaded(){
                            // The background turns black once the image is loaded, replacing the
                            // placeholder colour.
                            ssiv.setBackgroundColor(Color.BLACK);
                            initAnim(position, contentView);
                        }
                    });
                    // While loading, the item's colour is the background; items under 1280 px wide
                    // get a zoom floor, e.g. width 640 gives min scale 2 and max 4.
                    if(item != null && item.color != null && item.width != 0 && item.height != 0){
                        int color =  item.color.toColor();
                        ssiv.setBackgroundColor(color);
                        float scale800 = 1;
                        if(item.width < 1280 && item.width > 0){
                            scale800 = 1280f / item.width;
                            ssiv.setMinScale(scale800);
                            ssiv.setMaxScale(scale800 * 2);
                        }
                    }else{
                        ssiv.setBackgroundResource(R.drawable.sis_hardware_default);
                    }
                    sampView.showImage(Uri.parse(urls[position]));
                    // initAnim also runs after a save through the view succeeds; hasStartShowAnim
                    // keeps the opening animation to a single run.
                    sampView.setImageSaveCallback(new ImageSaveCallback() {
                        @Override
                        public void onSuccess(String s) {
                            initAnim(position, contentView);
                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
                }

                // Wrapping the page in an AbsoluteLayout lets resetPhotoViewPos place it with x
                // and y.
                AbsoluteLayout al = new AbsoluteLayout(container.getContext());
                al.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(al, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                return al;
            }


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key object for each page is the root view returned by instantiateItem.
            return view == o;
        }
    }

    /**
     * Parcelable pair of an image URL and its thumbnail's on-screen rectangle.
     */
    public static class UrlsWithRect implements Parcelable{
        public String url;
        public Rect rect;
        public UrlsWithRect(String url,Rect rect) {
            this.url = url;
            this.rect = rect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeParcelable(this.rect, flags);
        }

        public UrlsWithRect() {
        }

        protected UrlsWithRect(Parcel in) {
            this.url = in.readString();
            // Reads in the same order writeToParcel writes: url, then rect.
            this.rect = in.readParcelable(Rect.class.getClassLoader());
        }

        public static final Parcelable.Creator<UrlsWithRect> CREATOR = new Parcelable.Creator<UrlsWithRect>() {
            @Override
            public UrlsWithRect createFromParcel(Parcel source) {
                return new UrlsWithRect(source);
            }

            @Override
            public UrlsWithRect[] newArray(int size) {
                return new UrlsWithRect[size];
            }
        };
    }

    @Override
    public String getuMengPageName() {
        return "PhotoViewActivity";
    }


    /**
     * Downloads the image into LOCAL_PATH_PIC on an IO thread, then on the main thread has the
     * media scanner index the saved file and shows a success toast.
     */
    public void saveImageToGallery(final Context context, final String url) {
        Observable
            .create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    ImgOptions.downloadImage(context, url, new File(Environment.getExternalStorageDirectory(), LOCAL_PATH_PIC).getAbsolutePath(), new ImgOptions.Callback() {
                        @Override
                        public void onFail(Throwable result) {
                            Log.d("BaseActivity", result.getMessage());
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                // On failure the stream completes without a value, so neither the
                                // scan nor the toast runs.
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            Log.d("BaseActivity", "onSucces");
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                // Emits the saved file's URI string, or null when the result is
                                // not a File.
                                subscriber.onNext(result instanceof File ? Uri.fromFile((File) result).toString() : null);
                                subscriber.onCompleted();
                            }

                        }
                    });
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    handleError(s);
                }

                public void handleError(String s) {
                    if (url != null) {
                        // The scan broadcast makes the saved file visible to gallery apps.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(s)));
                        ToastUtil.showToast(getString(R.string.strid_forum_topicedit_save_succeed), getApplicationContext());
                    }
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    // Errors raised inside the chain are only printed.
                    handleError(e);
                }

                public void handleError(Throwable e) {
                    e.printStackTrace();

                }
            });

    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing
     * if 'closeable' is null.
     */
    public static void closeSilently(Closeable closeable) {
        // Any Exception from close is caught, so runtime exceptions are swallowed as well.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }



}
