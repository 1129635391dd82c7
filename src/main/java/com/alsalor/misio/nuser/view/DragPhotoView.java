/*
 * Arranges six photo views over six placeholder slots and lets the user drag one photo onto
 * another to reorder them. A ViewDragHelper made in the constructor receives touches through
 * onInterceptTouchEvent and onTouchEvent. When a photo is released over another photo, reArrange
 * reorders mAvatarList and urls together and re-pins view i to slot i with an animated constraint
 * change; otherwise the photo glides back to its slot. The listener hears about reorders and
 * clicks by list index.
 */
package com.alsalor.misio.nuser.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DragPhotoView extends ConstraintLayout {
    public static final String TAG = "DragPhotoView";
    private ViewDragHelper mDragHelper;
    private ItemOrderChangeListener mListener;
    private List<Point> mPos = new ArrayList<>();
    /**
     * A view's index in this list is its slot, so reArrange moves views on screen by reordering
     * this list.
     */
    private LinkedList<ExtendImageView> mAvatarList = new LinkedList<>();
    private int mPosX;
    private int mPosY;
    private ConstraintSet mCs = new ConstraintSet();
    private List<View> mShList = new ArrayList<>();
    /**
     * Entry i belongs to mAvatarList index i. loadPhotos stores the caller's list itself, so
     * reordering and delete change that list.
     */
    private List<PersonalProfileDetailViewModel.ImgUrl> urls = new ArrayList<>();

    public DragPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initImageView();
    }

    void init() {
        // A sensitivity of 2.0f halves the helper's touch slop, so a drag starts after less
        // movement.
        mDragHelper = ViewDragHelper.create(this, 2.0f, new ViewDragHelper.Callback() {

            @Override public boolean tryCaptureView(View p1, int p2) {
                if (mAvatarList.isEmpty()) {
                    for (int i = 0; i < urls.size(); ++i) {
                        mAvatarList.get(i).loadUrl(urls.get(i).url);
                    }
                }

                // mPos is indexed like mShList. It is filled on the first capture attempt, once
                // layout has given the slots real positions, and is never refreshed after that.
                if (mPos.isEmpty()) {
                    for (int i = 0; i < mShList.size(); ++i) {
                        mPos.add(new Point(mShList.get(i).getLeft(), mShList.get(i).getTop()));
                    }
                }

                // Only views in mAvatarList can be captured; the placeholders cannot.
                return mAvatarList.indexOf(p1) >= 0;
            }

            // Both clamps pass the position through unchanged, so a photo can be dragged anywhere,
            // even past this view's edges.
            @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            // A range above zero lets the helper turn movement past the slop into a drag of these
            // clickable children, and it also scales the settle animation's duration.
            @Override public int getViewHorizontalDragRange(View child) {
                int w = getWidth();
                AppLogger.debug(TAG, "getViewHorizontalDragRange:" + w);
                return w;
            }

            @Override public int getViewVerticalDragRange(View child) {
                int h = getHeight();
                AppLogger.debug(TAG, "getViewVerticalDragRange:" + h);
                return h;
            }

            @Override public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // Bringing the captured photo to the front draws it above the others. Blocking
                // parent interception keeps an enclosing scroller from taking the gesture until
                // release lifts the block.
                capturedChild.bringToFront();
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override public void onViewPositionChanged(View changedView, int left, int top,
                    int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                Rect r1 = new Rect(releasedChild.getLeft(), releasedChild.getTop(),
                        releasedChild.getRight(), releasedChild.getBottom());
                Point released = new Point(
                        releasedChild.getLeft() + releasedChild.getWidth() / 2,
                        releasedChild.getTop() + releasedChild.getHeight() / 2);
                Rect r2 = new Rect(0, 0, 0, 0);//target rect
                //order changes only when both views hold a loaded photo
                int idx = mAvatarList.indexOf(releasedChild);

                View anotherBitmapView = null;
                int targetIdx;
                for (View view : mAvatarList) {
                    r2.left = view.getLeft();
                    r2.top = view.getTop();
                    r2.right = view.getRight();
                    r2.bottom = view.getBottom();

                    targetIdx = mAvatarList.indexOf(view);
                    // A target needs both indices below urls.size(), so that both hold photos, and
                    // one rect must contain the other view's center; the first match in list order
                    // wins. With three urls, dropping index 1 onto index 0 picks 0, while index 4
                    // is never a target.
                    boolean inRange = (view != releasedChild
                            && targetIdx < urls.size()
                            && idx < urls.size()) && (
                            r1.contains(view.getLeft() + view.getWidth() / 2,
                                    view.getTop() + view.getHeight() / 2)
                                    || r2.contains(released.x, released.y));

                    if (inRange) {
                        anotherBitmapView = view;
                        break;
                    }
                }

                // The target is passed first, so the target moves to the released view's index and
                // the views between shift by one. The released view reaches its new slot through
                // the constraint transition.
                if (anotherBitmapView != null) {//reArrange
                    reArrange((ExtendImageView) anotherBitmapView,
                            (ExtendImageView) releasedChild);
                } else {
                    // With no target, the photo settles back to its slot's stored top-left corner;
                    // invalidate starts the computeScroll loop that drives the settle.
                    mDragHelper.settleCapturedViewAt(mPos.get(mAvatarList.indexOf(releasedChild)).x,
                            mPos.get(mAvatarList.indexOf(releasedChild)).y);
                    invalidate();
                }

                getParent().requestDisallowInterceptTouchEvent(false);
            }
        });
    }

    private void initImageView() {
        //init avatar list
        ExtendImageView avatar1 = findViewById(R.id.ivAvatar1);
        ExtendImageView avatar2 = findViewById(R.id.ivAvatar2);
        ExtendImageView avatar3 = findViewById(R.id.ivAvatar3);
        ExtendImageView avatar4 = findViewById(R.id.ivAvatar4);
        ExtendImageView avatar5 = findViewById(R.id.ivAvatar5);
        ExtendImageView avatar6 = findViewById(R.id.ivAvatar6);

        mAvatarList.add(avatar1);
        mAvatarList.add(avatar2);
        mAvatarList.add(avatar3);
        mAvatarList.add(avatar4);
        mAvatarList.add(avatar5);
        mAvatarList.add(avatar6);

        // Placeholder i is slot i, so the order of these adds, not the id names, decides where
        // each index sits on screen.
        View sh1 = findViewById(R.id.vPh4);
        View sh2 = findViewById(R.id.vPh5);
        View sh3 = findViewById(R.id.vPh6);
        View sh4 = findViewById(R.id.vPh9);
        View sh5 = findViewById(R.id.vPh8);
        View sh6 = findViewById(R.id.vPh7);

        mShList.add(sh1);
        mShList.add(sh2);
        mShList.add(sh3);
        mShList.add(sh4);
        mShList.add(sh5);
        mShList.add(sh6);

        for (ExtendImageView view : mAvatarList) {
            view.setOnClickListener(v -> responseClick(v));
        }
    }

    public void setListener(ItemOrderChangeListener listener) {
        mListener = listener;
    }

    public void delete(int pos) {
        // Only the url entry is removed; the photo views keep their images until loadPhotos runs
        // again.
        urls.remove(pos);
    }

    /**
     * Moves view1 to view2's index and shifts the views in between; the two are not swapped. For
     * example, with [A,B,C,D], reArrange(D,B) gives [A,D,B,C]. urls is reordered the same way.
     */
    public void reArrange(final ExtendImageView view1, final ExtendImageView view2) {
        AppLogger.debug(TAG, "reArrange:before:" + mAvatarList);

        // Both views must be in mAvatarList. The urls move is skipped unless both indices hold
        // photos, but the views still move and the listener is still told.
        int i0 = mAvatarList.indexOf(view1);
        int i1 = mAvatarList.indexOf(view2);//target
        mAvatarList.remove(view1);
        mAvatarList.add(i1, view1);
        if (i0 < urls.size() && i1 < urls.size()) urls.add(i1, urls.remove(i0));
        if (mListener != null) mListener.onItemOrderChange(i0, i1);

        AppLogger.debug(TAG, "reArrange:after:" + mAvatarList);

        // Cloning first keeps every other constraint of this layout; only each photo's four edges
        // are re-pinned to the slot at its new index.
        mCs.clone(this);
        for (int i = 0; i < mShList.size(); ++i) {
            View view = mShList.get(i);
            View item = mAvatarList.get(i);
            mCs.connect(item.getId(), ConstraintSet.LEFT, view.getId(),
                    ConstraintSet.LEFT);
            mCs.connect(item.getId(), ConstraintSet.TOP, view.getId(),
                    ConstraintSet.TOP);
            mCs.connect(item.getId(), ConstraintSet.RIGHT, view.getId(),
                    ConstraintSet.RIGHT);
            mCs.connect(item.getId(), ConstraintSet.BOTTOM, view.getId(),
                    ConstraintSet.BOTTOM);
        }

        // The transition must begin before applyTo so that the change animates instead of jumping.
        TransitionManager.beginDelayedTransition(DragPhotoView.this);
        mCs.applyTo(DragPhotoView.this);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        // Up and cancel end any drag without intercepting. Other events let the helper decide, and
        // once it captures a photo the rest of the gesture comes to onTouchEvent.
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragHelper.cancel();
                result = false;
                break;
            default:
                result = mDragHelper.shouldInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPosX = (int) event.getX();
            mPosY = (int) event.getY();
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming, which processTouchEvent needs to
        // follow the drag through to release.
        return true;
    }

    public void loadPhotos(List<PersonalProfileDetailViewModel.ImgUrl> imgUrls) {
        // A null list keeps the previous urls, and the views are looked up here if onFinishInflate
        // has not run yet. With two urls, views 0 and 1 load photos and the rest show the add
        // image.
        if (imgUrls != null) urls = imgUrls;
        if (mAvatarList.isEmpty()) initImageView();
        for (int i = 0; i < mAvatarList.size(); ++i) {
            if (i < urls.size()) {
                mAvatarList.get(i).loadUrl(urls.get(i).url);
            } else {
                mAvatarList.get(i).loadDrawable(R.drawable.sis_profile_mutual_add);
            }
        }
    }

    @Override public void computeScroll() {
        super.computeScroll();
        if (mDragHelper != null) {
            // Invalidating while the settle is still moving schedules the next computeScroll; the
            // loop ends when the photo arrives.
            if (mDragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    public void responseClick(View v) {
        // The index is the view's current slot, so after a reorder it reflects where the photo
        // sits now.
        if (mListener != null) mListener.onItemClick(v, mAvatarList.indexOf(v));
    }

    public interface ItemOrderChangeListener {
        void onItemOrderChange(int v1P, int v2P);

        void onItemClick(View view, int pos);
    }
}
