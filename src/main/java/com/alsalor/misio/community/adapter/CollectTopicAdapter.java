/*
 * Shows a list of topic models as cards in a RecyclerView, all built from one layout and one view
 * holder. Each bind fills the card from the topic at that position: author, counts, joined text,
 * up to two inline images or a three-column grid, an audio bar and a reply preview. Every click is
 * passed to one ItemClickListener, and the listener tells the clicked areas apart by the View it
 * gets. A favour tap also changes the shared model in place, plays a burst-and-bounce animation
 * and saves the model through TopicDao. The adapter uses the caller's list by reference, so the
 * caller and the adapter see the same changes.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Has a single view type, so every row is a ViewHolderBody and onBindViewHolder casts without
 * checking.
 */
public class CollectTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds the most recently inflated row and is only read inside onCreateViewHolder, right after
     * it is assigned.
     */
    private View mView = null;
    private int uid;
    /**
     * Starts as null and is set only through setItemClickListener; every click handler in bodyData
     * calls it without a null check, so it must be set before any bound row can be tapped.
     */
    ItemClickListener itemClickListener;

    /**
     * The list handed in by the caller; it may be null, and getItemCount then reports zero rows.
     */
    private List<TopicListModel> topicItems;
    public CollectTopicAdapter(Context context, List<TopicListModel> data,int uid){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        topicItems = data;
        this.uid = uid;
    }
    /**
     * Replaces the list reference only; redrawing the rows is up to the caller.
     */
    public void setData(List<TopicListModel> topicItems){
        this.topicItems = topicItems;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // passed only so the layout params resolve.
        mView = mInflater.inflate(R.layout.plaza_body_adapter, parent,false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBody)holder).bodyData(position);
    }

    /**
     * Removes by index, which shifts every later item down by one; listeners already bound still
     * hold their old position until those rows are bound again.
     */
    public void removeItem(int position){
        topicItems.remove(position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data arrives.
        int count = 0;

        if (topicItems != null)
            count += topicItems.size();
        return count;
    }
    public class ViewHolderBody extends RecyclerView.ViewHolder{
        public RelativeLayout community_top_pic,community_hot_pic;
        public View wave_top_line,bottom_view,fengmian,view_headPic,community_comment,community_view_reply,community_view_favours;
        public View topicsWaveView,viewBlockAndReport,vBlockAndReport,view_content,community_recommend_pic,sefttopic_delete,view_click;
        public ImageView topic_self_favour,topic_self_favour1;
        public TextView fengmianTv,community_topic_type, community_author, community_content, community_reply_content, community_reply_count, community_favours, community_view_count, community_topic_type1, community_hot,unread_messages_cont,tvWaveName,tvWaveDur;
        public ExtendImageView community_author_headPic,community_reply_pic,pic1,pic2;
        public TopicItemGridView community_gridview;
        public LinearLayout monster_view,monster_view_bottom;
        public View my_view;
        private View rl_topic;
        /**
         * Looks up every child view once per holder, so recycled rows reuse these references on
         * each bind.
         */
        public ViewHolderBody(View itemView) {
            super(itemView);
            vBlockAndReport = itemView.findViewById(R.id.vBlockAndReport);
            view_headPic = itemView.findViewById(R.id.view_headPic);

            community_comment = itemView.findViewById(R.id.community_comment);
            view_content = itemView.findViewById(R.id.view_content);

            community_hot = (TextView) itemView.findViewById(R.id.community_hot);
            community_top_pic = (RelativeLayout) itemView.findViewById(R.id.community_top_pic);
            community_author_headPic = (ExtendImageView) itemView.findViewById(R.id.community_author_headPic);
            community_reply_pic = (ExtendImageView) itemView.findViewById(R.id.community_reply_pic);
            community_author = (TextView) itemView.findViewById(R.id.community_author);
            community_topic_type = (TextView) itemView.findViewById(R.id.community_topic_type);
            community_content = (TextView) itemView.findViewById(R.id.community_content);
            community_gridview = (TopicItemGridView) itemView.findViewById(R.id.community_gridview);
            community_reply_content = (TextView) itemView.findViewById(R.id.community_reply_content);
            community_reply_count = (TextView) itemView.findViewById(R.id.community_reply_count);
            community_favours = (TextView) itemView.findViewById(R.id.community_favours);
            community_view_count = (TextView) itemView.findViewById(R.id.community_view_count);
            community_view_reply = itemView.findViewById(R.id.community_view_reply);
            community_view_favours = itemView.findViewById(R.id.community_view_favours);
            topic_self_favour = (ImageView)itemView.findViewById(R.id.topic_self_favour);
            topic_self_favour1 = (ImageView)itemView.findViewById(R.id.topic_self_favour1);

            my_view = itemView.findViewById(R.id.my_view);
            pic1 = (ExtendImageView)itemView.findViewById(R.id.iv1);
            pic2 = (ExtendImageView)itemView.findViewById(R.id.iv2);
            sefttopic_delete = itemView.findViewById(R.id.sefttopic_delete);
            view_click = itemView.findViewById(R.id.view_click);
            topicsWaveView = itemView.findViewById(R.id.topicsWaveView);
            community_recommend_pic = itemView.findViewById(R.id.community_recommend_pic);
            wave_top_line = itemView.findViewById(R.id.wave_top_line);
            tvWaveDur = (TextView)itemView.findViewById(R.id.tvWaveDur);
            tvWaveName = (TextView)itemView.findViewById(R.id.tvWaveName);
        }

        /**
         * position is final because every click listener below captures it; each listener reads
         * topicItems at that index when the tap happens, not when the row is bound.
         */
        private void bodyData(final int position){
            // The top badge is hidden on every bind, so a recycled row never shows it.
            community_top_pic.setVisibility(View.GONE);
            // A non-null play shows the audio bar with the record name and its length formatted by
            // StringUtils.formatSeconds; otherwise the bar and its divider are hidden.
            if(topicItems.get(position).play != null){
                wave_top_line.setVisibility(View.VISIBLE);
                topicsWaveView.setVisibility(View.VISIBLE);
                tvWaveName.setText(topicItems.get(position).play.record_name);
                tvWaveDur.setText(StringUtils.formatSeconds(topicItems.get(position).play.record_length));

            }else {
                wave_top_line.setVisibility(View.GONE);
                topicsWaveView.setVisibility(View.GONE);
            }


            // The content is parsed once here and reused for both the text and the image passes
            // below.
            List<TopicContentItem> contentItems = topicItems.get(position).pareseContent();

            // A null or empty avatar falls back to the default head drawable, so a recycled row
            // never keeps the previous author's picture.
            if (topicItems.get(position).user.avatar != null && !topicItems.get(position).user.avatar.equals(""))
                community_author_headPic.loadUrl(topicItems.get(position).user.avatar);
            else
                community_author_headPic.loadDrawable(R.drawable.sis_common_head_default);
            community_author.setText(topicItems.get(position).user.nickname);
            community_topic_type.setText(topicItems.get(position).topic_type);
            // Appending "" turns the int counts into a String; passing a bare int to setText would
            // be read as a string resource id.
            community_reply_count.setText(topicItems.get(position).joins_count + "");
            community_favours.setText(topicItems.get(position).favours + "");
            community_view_count.setText(StringUtils.getFormattedString(R.string.strid_forum_forum_read, topicItems.get(position).view_count));
            String contents = "";
            List<String> smallUrls = new ArrayList<String>();
            List<Rgba> colors = new ArrayList<Rgba>();
            if (contentItems != null) {
                for (TopicContentItem item : contentItems) {
                    // Non-empty text items are joined with newlines, and empty or null strings are
                    // skipped so no blank lines appear; for example "a", "", "b" gives "a\nb".
                    if (item.type.equals("text")) {
                        if (item.string != null && !item.string.equals("")) {
                            contents = contents.equals("") ? contents + item.string : contents + "\n" + item.string;
                        }
                    } else if (item.type.equals("image")) {
                        smallUrls.add(item.small);
                        colors.add(item.color);
                    }
                }
            }

            // Picks a layout by image count: 0 hides both image areas; 1 fills pic1 and makes pic2
            // INVISIBLE so it keeps its space; 2 fills both; 3 or more use the grid, so 4 images
            // give two grid rows of 3 and 1.
            if (smallUrls.size() != 0) {
                if (smallUrls.size() < 3) {
                    community_gridview.setVisibility(View.GONE);
                    my_view.setVisibility(View.VISIBLE);
                    if (smallUrls.size() == 1) {
                        pic1.loadUrlToSmall(smallUrls.get(0), colors.get(0), R.drawable.sis_hardware_default, false);
                        pic2.setVisibility(View.INVISIBLE);
                    } else {
                        pic1.loadUrlToSmall(smallUrls.get(0), colors.get(0), R.drawable.sis_hardware_default, false);
                        pic2.setVisibility(View.VISIBLE);
                        pic2.loadUrlToSmall(smallUrls.get(1), colors.get(1), R.drawable.sis_hardware_default, false);
                    }
                } else {
                    // Only reached with three or more URLs, so the empty branch of imageSmall
                    // never runs from here.
                    imageSmall(smallUrls, colors, "" + position);
                    community_gridview.setVisibility(View.VISIBLE);
                    my_view.setVisibility(View.GONE);
                }
            } else {
                community_gridview.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
            }

            // contents stays "" when there are no text items, so the content view is cleared in
            // that case too.
            if (contentItems != null && !contentItems.equals(""))
                community_content.setText(contents);
            else
                community_content.setText("");

            // The like icon follows self_favour on every bind, which resets whatever a recycled
            // row showed before.
            if (topicItems.get(position).self_favour)
                topic_self_favour.setImageResource(R.drawable.selector_community_plike);
            else
                topic_self_favour.setImageResource(R.drawable.selector_community_like);

            // The reply list is iterated without a null check, so replyContent must return a list,
            // even an empty one. Its strings are joined with no separator, and null strings are
            // skipped.
            List<TopicContentItem> replyItems = topicItems.get(position).replyContent();
            String reply = "";
            for (TopicContentItem item : replyItems) {
                reply = item.string != null ? reply + item.string : reply;
            }
            // The count colors are set again on every bind so that recycled rows look the same.
            community_reply_count.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            community_favours.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            community_view_count.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            // The comment box is shown only when the joined reply text is non-empty; otherwise it
            // is GONE along with its background.
            if (reply != null && !reply.equals("")) {
                community_comment.setVisibility(View.VISIBLE);
                community_reply_content.setText(reply);
                community_reply_content.setVisibility(View.VISIBLE);
                community_reply_content.setTextColor(mContext.getResources().getColor(R.color.textColor_svprogresshuddefault_msg));
                community_comment.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_strokebox_black));
            } else {
                community_comment.setVisibility(View.GONE);
            }
            vBlockAndReport.setVisibility(View.VISIBLE);
            // The recommend badge follows is_recommend both ways so recycled rows don't keep it.
            if(topicItems.get(position).is_recommend){
                community_recommend_pic.setVisibility(View.VISIBLE);
            }else {
                community_recommend_pic.setVisibility(View.GONE);
            }
            // Block/report sends the topic id, the row position as the third argument and
            // is_viewer_collect as the last one; it is the only handler whose last argument is not
            // false.
            vBlockAndReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v,Integer.valueOf(topicItems.get(position).id),position,false,topicItems.get(position).is_viewer_collect);
                }
            });
            // This handler and the ones for content, reply, comment, grid and delete send the same
            // values: topic id, author id, self_favour and false, so the listener must tell them
            // apart by v.
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });
            view_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });
            community_view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });
            // The tap is forwarded first with the old self_favour. Only a topic not yet favoured
            // then changes locally, so tapping an already favoured topic just forwards the click.
            community_view_favours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                    if (!topicItems.get(position).self_favour) {
                        // Sets self_favour to true, so the next check takes the like branch.
                        topicItems.get(position).self_favour = !topicItems.get(position).self_favour ? true : false;
                        if (topicItems.get(position).self_favour) {
                            //点赞
                            UmengStats.reportTopicFavourLike(mContext);
                            topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                            // The count changes on the shared model as well as on screen, so 7
                            // favours becomes 8 and a rebind shows 8 too.
                            topicItems.get(position).favours++;
                            community_favours.setText(topicItems.get(position).favours + "");
                            setAnimation(topic_self_favour);

                        } else {
                            //取消点赞
                            UmengStats.reportTopicFavourPLike(mContext);
                            topic_self_favour.setImageResource(R.drawable.selector_community_like);
                            topicItems.get(position).favours--;
                            community_favours.setText(topicItems.get(position).favours + "");
                            topic_self_favour.clearAnimation();
                        }
                        // Opens a DAO for this one write and closes it right away, saving the
                        // model with its new self_favour and favours values.
                        TopicDao dao = new TopicDao(mContext);
                        dao.open();
                        dao.updateModel(topicItems.get(position));
                        dao.close();
                    }
                }
            });


            // The head picture sends the row position, not the topic id, as the second argument,
            // followed by the author id.
            view_headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, position, topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });




            community_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });



            // position3 is ignored: any cell reports the grid view itself along with the row's
            // topic, so the listener can't tell which image was tapped.
            community_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position3, long id) {
                    itemClickListener.onClick(community_gridview, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });


            sefttopic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicItems.get(position).id), topicItems.get(position).user.id,topicItems.get(position).self_favour,false);
                }
            });

        }
        /**
         * Plays a burst on the overlay icon, then a bounce on view. The overlay fades from 1 to 0
         * while scaling from 1 to 1.5 about its centre for 300 ms and goes GONE at the end. When
         * the overlay starts, view is hidden, and 200 ms later it grows from 0.1 to 1.2 in 300 ms,
         * then scales 1.2→1.0, 1.0→1.2 and 1.2→1.0 in 130 ms steps. Each step starts from the
         * previous one's onAnimationEnd, so the bounce ends about 890 ms after the start.
         */
        public void setAnimation(final View view){
            topic_self_favour1.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
            // RELATIVE_TO_SELF with 0.5 pivots the scale on the view's centre, so the icon grows
            // in place instead of from its top-left corner.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.5f,1.0f,1.5f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            // true makes both animations share the set's interpolator, and setDuration on the set
            // applies 300 ms to both.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // view stays hidden until its own pop-in starts, so the burst plays alone for
                    // the first 200 ms.
                    view.setVisibility(View.INVISIBLE);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScaleAnimation animation1 = new ScaleAnimation(0.1f,1.2f,0.1f,1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                        animation1.setDuration(300);
                        animation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // view becomes visible only when its grow animation begins,
                                // starting from 0.1 scale, so it appears to pop out of the burst.
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Settles from the 1.2 overshoot back to normal size before the
                                // second bounce.
                                ScaleAnimation animationSet1 = new ScaleAnimation(1.2f,1.0f,1.2f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                                animationSet1.setDuration(130);
                                animationSet1.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation1) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation1) {
                                        ScaleAnimation animation2 = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                                        animation2.setDuration(130);
                                        animation2.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation2) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation2) {
                                                // The last step has no listener, so the chain ends
                                                // here with view at scale 1.0.
                                                ScaleAnimation animation3 = new ScaleAnimation(1.2f,1.0f,1.2f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                                                animation3.setDuration(130);
                                                view.setAnimation(animation3);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation2) {

                                            }
                                        });
                                        view.setAnimation(animation2);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation1) {

                                    }
                                });
                                view.setAnimation(animationSet1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        view.setAnimation(animation1);

                    }
                },200);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the overlay once its fade ends so it takes no space and catches no
                    // touches while idle.
                    topic_self_favour1.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The animation is attached to the overlay icon, not to view; view is animated only
            // through the listener above.
            topic_self_favour1.setAnimation(animationSet);
        }
        /**
         * Fills the grid with a new TopicItemImagesAdapter on every bind; null or empty URLs clear
         * the grid adapter instead, so no earlier images stay.
         */
        private void imageSmall(List<String> urls, List<Rgba> colors, String action) {
            if ((urls == null) || (urls.size() == 0)) {
                community_gridview.setAdapter(null);
                return;
            }
            community_gridview.setAdapter(new TopicItemImagesAdapter(mContext, urls, colors));
            urls.size();
            // Three columns always, so the number of rows is the image count divided by 3, rounded
            // up.
            community_gridview.setNumColumns(3);
            // A transparent selector removes the grid's default press highlight on cells.
            community_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Must be called before rows can be tapped, because the bound handlers call the listener
     * directly.
     */
    public void setItemClickListener(ItemClickListener pItemClickListener) {
        this.itemClickListener = pItemClickListener;
    }

    /**
     * The meaning of the arguments depends on v: id is the topic id, or the row position for the
     * head picture; aid is the author id, or the row position for block/report; data_Type is
     * is_viewer_collect for block/report and false everywhere else.
     */
    public interface ItemClickListener {
        void onClick(View v, int id,int aid,boolean self_favour,boolean data_Type);
    }

}
