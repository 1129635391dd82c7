/*
 * Supplies pages for a looping banner carousel. It reports an almost endless page count and maps
 * each pager position onto the banner list with position modulo list size. Each created page
 * inflates its own layout and loads the banner's thumb URL, or uses a solid colour when there is
 * none. It also attaches a click handler that reports an analytics event through UmengStats and
 * then opens WebViewActivity or TopicActivity, depending on content_type. destroyItem removes the
 * same view that instantiateItem added, which is why isViewFromObject compares by identity.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.R;
import com.alsalor.misio.WebViewActivity;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicsBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The click handlers read this field when the click happens, not when the page is built.
     * Changing the list contents after a page exists therefore changes what that page's click
     * opens.
     */
    List<BannerModel> bannerModels;
    /**
     * Overwritten on every instantiateItem call, so it only refers to the most recently created
     * page.
     */
    private ViewHolder mViewHolder;
    private View v;

    public TopicsBannerAdapter(Context mContext, List<BannerModel> bannerModels){
        this.mContext = mContext;
        this.bannerModels = bannerModels;
    }

    public class ViewHolder{
        public ExtendImageView image;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager scroll practically without end. The real content comes
        // from position % bannerModels.size(): for example, position 7 with 3 banners shows banner
        // 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so a page matches its
        // key only when they are the same instance.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // after setup.
        v = LayoutInflater.from(mContext).inflate(R.layout.banner_pic_adapter, container, false);
            try {
                // With a null or empty list, the page stays a bare inflated layout with no image
                // and no click handling. This check also keeps the modulo below from dividing by
                // zero.
                if (bannerModels != null && !bannerModels.isEmpty()) {
                    mViewHolder = new ViewHolder();
                    mViewHolder.image = (ExtendImageView) v.findViewById(R.id.mImage);
                    // The image counts as loadable only when thumb is both non-null and not the
                    // empty string.
                    Boolean imageSuccess = (bannerModels.get(position % bannerModels.size()).thumb != null) &
                            (!"".equals(bannerModels.get(position % bannerModels.size()).thumb));
                    if (imageSuccess) {
                        mViewHolder.image.loadUrl(bannerModels.get(position % bannerModels.size()).thumb);
                    } else {
                        // Without a thumb, the page shows the message_text3 colour from resources
                        // instead of an image.
                        mViewHolder.image.setBackgroundColor(mContext.getResources().getColor(R.color.message_text3));
                    }
                    mViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> map = new HashMap<String, String>();
                            // The reported label follows the banner index, not the raw pager
                            // position: with 5 banners, position 5 reports the first banner again.
                            switch (position % bannerModels.size()) {
                                case 0:
                                    map.put("类型", "点击第一个banner");
                                    break;
                                case 1:
                                    map.put("类型", "点击第二个banner");
                                    break;
                                case 2:
                                    map.put("类型", "点击第三个banner");
                                    break;
                                case 3:
                                    map.put("类型", "点击第四个banner");
                                    break;
                                case 4:
                                    map.put("类型", "点击第五个banner");
                                    break;
                                default:
                                    map.put("类型", "点击第五个banner");
                                    break;
                            }
                            if (map.size() != 0)
                                UmengStats.reportClickBannerItem(mContext, map);
                            // Web banners open WebViewActivity, passing type "advertisement" and
                            // the banner's redirect_url as the url extra.
                            if ("web".equals(bannerModels.get(position % bannerModels.size()).content_type)) {//web
                                Intent intent = new Intent();
                                intent.putExtra("type", "advertisement");
                                intent.putExtra("url", bannerModels.get(position % bannerModels.size()).redirect_url);
                                intent.setClass(mContext, WebViewActivity.class);
                                mContext.startActivity(intent);
                            } else if ("topic".equals(bannerModels.get(position % bannerModels.size()).content_type)) {//topic
                                // The topic id is turned into a String by concatenation. topic
                                // must be non-null here, because the try around page creation does
                                // not cover this later click.
                                Intent intent = new Intent(mContext, TopicActivity.class);
                                intent.putExtra("topic_id", bannerModels.get(position % bannerModels.size()).topic.id+"");
                                intent.putExtra("type", 0);
                                intent.putExtra("topic_type", 1);
                                mContext.startActivity(intent);
                            } else if ("web".equals(bannerModels.get(position % bannerModels.size()).content_type)) {

                            }
                        }
                    });
                }
            }catch (Exception e){
                // Any failure during page setup is printed and swallowed, so the page is still
                // added below, possibly without its image or click handler.
                e.printStackTrace();
            }
        // The page must be attached to the container before it is returned, because the returned
        // object is the key that isViewFromObject and destroyItem use.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so casting it back to View and
        // removing it undoes that call exactly.
        container.removeView((View)object);
    }
}
