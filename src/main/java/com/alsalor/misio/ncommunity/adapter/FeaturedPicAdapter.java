/*
 * Feeds a ViewPager with pages that each show one drawable from a list of resource ids, repeating
 * the list without end. instantiateItem inflates a page, sets the drawable chosen by position
 * modulo the list size, adds the page to the container and returns the page itself as its key.
 * isViewFromObject and destroyItem rely on that key being the view.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsalor.misio.R;

import java.util.List;

public class FeaturedPicAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * mViewHolder and view are overwritten on every instantiateItem call, so they refer only to
     * the most recently built page.
     */
    private ViewHolder mViewHolder;
    /**
     * Must hold at least one id; an empty list makes the modulo in instantiateItem throw
     * ArithmeticException.
     */
    private List<Integer> pics;
    private View view;

    public FeaturedPicAdapter(Context context, List<Integer> pics) {
        mContext = context;
        this.pics = pics;
    }


    public class ViewHolder {
        public ImageView image;
    }


    // effectively endless paging; positions wrap around the picture list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        view = LayoutInflater.from(mContext).inflate(R.layout.feature_pic_adapter, container, false);
        mViewHolder = new ViewHolder();
        mViewHolder.image = (ImageView) view.findViewById(R.id.mImage);
        // Example: with three ids, position 7 gives 7 % 3 = 1, the second picture.
        mViewHolder.image.setBackground(mContext.getResources().getDrawable(pics.get(position % pics.size())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
