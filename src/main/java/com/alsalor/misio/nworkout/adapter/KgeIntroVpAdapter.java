/*
 * Supplies the four intro pages of a ViewPager, inflating one layout per position. Pages 1 and 2
 * start the frame animation set as their image background. The last page shows a bottom button
 * wired to the listener given through setOnClickListener. Each page is added to the container when
 * created and removed when destroyed, and the page view itself serves as the key object.
 */
package com.alsalor.misio.nworkout.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alsalor.misio.R;

public class KgeIntroVpAdapter extends PagerAdapter {

    /**
     * Page count; instantiateItem has cases for positions 0 to 3 only, and any other position
     * would add nothing and return null.
     */
    private static final int TIPS = 4;
    Context mContext;
    View.OnClickListener mOnClickListener;

    public KgeIntroVpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return TIPS;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        switch (position) {
            case 0:
                view = View.inflate(mContext, R.layout.view_workout_lean_frame, null);
                container.addView(view);
                break;
            case 1:
                view = View.inflate(mContext, R.layout.view_workout_lean_frame2, null);
                // The image background must be an AnimationDrawable or this cast throws; the
                // animation starts as soon as the page is built.
                ImageView iv2 = (ImageView) view.findViewById(R.id.iv1);
                AnimationDrawable ad2 = (AnimationDrawable) iv2.getBackground();
                ad2.start();
                container.addView(view);
                break;
            case 2:
                view = View.inflate(mContext, R.layout.view_workout_lean_frame3, null);
                ImageView iv3 = (ImageView) view.findViewById(R.id.iv1);
                AnimationDrawable ad3 = (AnimationDrawable) iv3.getBackground();
                ad3.start();
                container.addView(view);
                break;
            case 3:
                view = View.inflate(mContext, R.layout.view_workout_lean_frame4, null);
                // The listener is read when this page is built, so one set through
                // setOnClickListener afterwards does not reach an existing button.
                Button v = (Button) view.findViewById(R.id.btn_bottom);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(mOnClickListener);
                container.addView(view);
                break;
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
