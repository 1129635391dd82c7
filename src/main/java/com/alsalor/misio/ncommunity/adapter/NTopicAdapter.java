/*
 * Binds a list of TopicListModel topics to RecyclerView rows, all inflated from
 * R.layout.community_item. onBindViewHolder hands the position to ViewHolderBody.bodyData, which
 * reads that topic from the shared topicLists and fills the author, tag, reply preview, counters,
 * images and per-author monster icons, and plays the favour animation once when the topic asks for
 * it. Every tappable area goes through reportClick to the single ItemClickListener, passing the
 * tapped view and the topic that row was bound to. setData, setAdapterData and removeItem only
 * change the list; none of them notifies the RecyclerView, so callers do that themselves.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.alsalor.misio.community.adapter.TopicItemImagesAdapter;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class NTopicAdapter extends RecyclerView.Adapter<NTopicAdapter.ViewHolderBody> {

    /**
     * Backing list, held by reference rather than copied, so changes made by the caller show up on
     * the next bind; getItemCount calls size() on it, so it must not be null.
     */
    private List<TopicListModel> topicLists;
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Compared with each topic's author id in bodyData to hide the block and report controls on
     * the current user's own topics.
     */
    private int uid;
    /**
     * Overwritten on every bind with the parsed content of the topic just bound, so between binds
     * it holds only the most recent row's items.
     */
    List<TopicContentItem> contentItems;
    /**
     * Filled in the constructor with loadLabels(context) and asked through keyFor(topic_type) for
     * the tag text shown on each row.
     */
    private TopicLabelMap topicTypesKeyMap = new TopicLabelMap();
    /**
     * Holds only the row inflated last; each onCreateViewHolder call replaces it.
     */
    private View mView = null;

    /**
     * The user id and topic labels are read once here, so both stay fixed for the whole life of
     * this adapter.
     */
    public NTopicAdapter(Context context, List<TopicListModel> topicLists) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.topicLists = topicLists;
        uid = AccountStore.getUid();
        topicTypesKeyMap.loadLabels(context);
    }
    /**
     * Swaps the backing list without notifying the RecyclerView; setAdapterData does exactly the
     * same.
     */
    public void setData(List<TopicListModel> topicLists) {
        this.topicLists = topicLists;
    }

    @Override
    public ViewHolderBody onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every view type gets the same layout; attachToRoot is false because the RecyclerView
        // adds the row to its parent itself.
        mView = mInflater.inflate(R.layout.community_item, parent, false);
        return  new ViewHolderBody(mView);

    }
    @Override
    public void onBindViewHolder(ViewHolderBody viewHolder, final int position) {
        // The holder reads topicLists at this position, and the click listeners it installs report
        // the topic bound here.
        viewHolder.bodyData(position);
    }

    @Override
    public int getItemCount() {
        return topicLists.size();
    }
    public void setAdapterData(List<TopicListModel> topicLists){
        this.topicLists=topicLists;
    }
    /**
     * Removes the topic and shifts later ones down one place without notifying the RecyclerView,
     * so rows bound before the call keep their old boundTopic until rebound.
     */
    public void removeItem(int position) {
        topicLists.remove(position);
    }
    @Override
    public void onViewDetachedFromWindow(final ViewHolderBody holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on rl_topic when the row scrolls off, so it does not
        // carry over when the holder is reused.
        holder.rl_topic.clearAnimation();
    }

    /**
     * Inner class, so each holder reads the adapter's topicLists, mContext, uid and
     * itemClickListener directly instead of keeping its own copies.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder   {
        public View vBlockAndReport;
        public View view_headPic;
        private View rl_topic;
        public RelativeLayout view_unread_messages;
        public TextView unread_messages_cont;
        public View view_content;
        public View community_comment;
        public TextView community_hot;
        public RelativeLayout community_hot_pic;
        public RelativeLayout community_top_pic;
        public ExtendImageView community_author_headPic;
        public TextView community_author;
        public TextView community_topic_type;
        public TextView community_topic_type1;
        public TextView community_topic_type2;
        public TextView community_content;
        public TopicItemGridView community_gridview;
        public TextView community_reply_content;
        public TextView community_reply_count;
        public TextView community_favours;
        public TextView community_view_count;
        public View bottom_view;
        public View community_view_reply;
        public View community_view_favours;
        public ImageView topic_self_favour;
        public ImageView topic_self_favour1;
        public View my_view;
        public ExtendImageView pic1,pic2,pic3;
        public ExtendImageView community_reply_pic;
        public View viewBlockAndReport;
        public LinearLayout monster_view;
        public LinearLayout monster_view_bottom;
        private int lastPosition = -1;
        /**
         * Result of the most recent showMonster query for this holder, replaced on every bind.
         */
        ArrayList<MonsterListBean> monsterListBeen;
        /**
         * Looks up every child view once per holder; both block and report views start visible,
         * and bodyData hides them again for the current user's own topics.
         */
        public ViewHolderBody(View view) {
            super(view);
            vBlockAndReport=view.findViewById(R.id.vBlockAndReport);
            vBlockAndReport.setVisibility(View.VISIBLE);
            view_headPic= view.findViewById(R.id.view_headPic);
            rl_topic=view.findViewById(R.id.rl_topic);
            view_unread_messages = (RelativeLayout) view.findViewById(R.id.view_unread_messages);
            unread_messages_cont= (TextView) view.findViewById(R.id.unread_messages_cont);
            view_content=  view.findViewById(R.id.view_content);
            community_comment=  view.findViewById(R.id.community_comment);
            community_hot= (TextView) view.findViewById(R.id.community_hot);
            community_hot_pic= (RelativeLayout) view.findViewById(R.id.community_hot_pic);
            community_top_pic=(RelativeLayout) view.findViewById(R.id.community_top_pic);
            community_author_headPic= (ExtendImageView) view.findViewById(R.id.community_author_headPic);
            community_author=(TextView) view.findViewById(R.id.community_author);
            community_topic_type= (TextView) view.findViewById(R.id.community_topic_type);
            community_topic_type1=(TextView) view.findViewById(R.id.community_topic_type1);
            community_topic_type2=(TextView) view.findViewById(R.id.community_topic_type2);
            community_content= (TextView) view.findViewById(R.id.community_content);
            community_gridview= (TopicItemGridView) view.findViewById(R.id.community_gridview);
            community_reply_content= (TextView) view.findViewById(R.id.community_reply_content);
            community_reply_count= (TextView) view.findViewById(R.id.community_reply_count);
            community_favours=(TextView) view.findViewById(R.id.community_favours);
            community_view_count=(TextView) view.findViewById(R.id.community_view_count);
            bottom_view=  view.findViewById(R.id.bottom_view);
            community_view_reply=  view.findViewById(R.id.community_view_reply);
            community_view_favours=  view.findViewById(R.id.community_view_favours);
            topic_self_favour=(ImageView) view.findViewById(R.id.topic_self_favour);
            topic_self_favour1=(ImageView) view.findViewById(R.id.topic_self_favour1);
            my_view=view.findViewById(R.id.my_view);
            pic1= (ExtendImageView) view.findViewById(R.id.iv1);
            pic2= (ExtendImageView) view.findViewById(R.id.iv2);
            pic3= (ExtendImageView) view.findViewById(R.id.iv3);
            community_reply_pic= (ExtendImageView) view.findViewById(R.id.community_reply_pic);
            viewBlockAndReport=view.findViewById(R.id.viewBlockAndReport);
            viewBlockAndReport.setVisibility(View.VISIBLE);
            //*怪兽图片
            monster_view= (LinearLayout) view.findViewById(R.id.monster_view);
            monster_view_bottom= (LinearLayout) view.findViewById(R.id.monster_view_bottom);
        }
        /**********
         * 显示底部怪兽图片
         * *********/
        public void showMonsterPic(LinearLayout linearLayout,List<MonsterListBean> monsterListBeen) {
            // Null or empty input returns before touching the layout, so any icons already in it
            // stay; showMonster hides the layout in that case instead.
            if (monsterListBeen==null||monsterListBeen.size()==0){
                return ;
            }
            // Clears the icons from the previous bind first, otherwise each rebind would append
            // another set.
            linearLayout.removeAllViews();
            for (MonsterListBean monsterListBean:monsterListBeen
            ){
                ImageView imageView=new ImageView(mContext);
                int monsterPic=monster_quest_showPic(monsterListBean.getMonster_id());
                // A result of 0 is not a usable drawable id, so that monster is skipped; for
                // example three monsters mapping to a resource, to 0 and to a resource add two
                // ImageViews.
                if (monsterPic!=0){
                    Drawable drawable=mContext.getResources().getDrawable(monsterPic);
                    imageView.setBackground(drawable);
                    linearLayout.addView(imageView);
                }

            }
        }
        private int monster_quest_showPic(String id) {
            return MonsterIcons.getIconRes(id);
        }
        /**
         * Topic this holder was last bound to; assigned first thing in bodyData and read by
         * reportClick at tap time, so a tap always reports the row's current topic.
         */
        private TopicListModel boundTopic;

        /**
         * Looks up the adapter's itemClickListener when the tap happens, so a listener set after
         * binding still receives the click.
         */
        private void reportClick(View v) {
            itemClickListener.onClick(v, boundTopic);
        }
        /**
         * Queries MonsterDao by the topic author's id, opening and closing the database on every
         * bind. monster_view is hidden in both branches, so icons only ever appear in
         * monster_view_bottom, and only when the query returns at least one monster.
         */
        public void showMonster(int position){
            /**********
             * 开始显示怪兽图片
             * *********/
            MonsterDao monsterDao=new MonsterDao(mContext);
            monsterDao.open();
            monsterListBeen=monsterDao.queryMonsters(topicLists.get(position).user.id);
            monsterDao.close();
            if (monsterListBeen==null||monsterListBeen.size()==0){
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.GONE);
            }else{
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.VISIBLE);
                showMonsterPic(monster_view_bottom,monsterListBeen);
            }
        }
        private void bodyData(final int position){
            // Set before any listener is installed below; a recycled holder switches to the new
            // topic here, and all its click reports follow.
            boundTopic = topicLists.get(position);

            topic_self_favour.setVisibility(View.VISIBLE);
            //调赞动画
            if (topicLists.get(position).isAnimation) {
                if (topicLists.get(position).self_favour) {
                    UmengStats.reportTopicFavourLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                    community_favours.setText("" + topicLists.get(position).favours);
                    setAnimation(topic_self_favour, topic_self_favour1);
                    topic_self_favour.setVisibility(View.VISIBLE);
                } else {
                    UmengStats.reportTopicFavourPLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                    community_favours.setText("" + topicLists.get(position).favours);
                    topic_self_favour.clearAnimation();
                    topic_self_favour1.clearAnimation();
                    topic_self_favour.setVisibility(View.VISIBLE);
                }
                // Clearing the flag on the model makes later binds of the same topic, for example
                // after scrolling back, take the plain branch and not replay the animation or
                // resend the event.
                topicLists.get(position).isAnimation = false;

            } else {
                // Without the flag only the icon follows self_favour; the favour count is set
                // further down in both cases.
                if (topicLists.get(position).self_favour) {
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                } else {
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                }
            }
            showMonster(position);
            community_reply_pic.loadUrl(topicLists.get(position).last_reply_user_avatar);
            // Parsed once per bind; the content section further down reads this result.
            contentItems = topicLists.get(position).pareseContent();
            // The unread banner can appear only on the first row, using the count from
            // AccountStore. Tapping it hides it until the next bind.
            if (position == 0 && AccountStore.getMessageCount() > 0) {
                view_unread_messages.setVisibility(View.VISIBLE);
                unread_messages_cont.setText("" + AccountStore.getMessageCount());
            } else {
                view_unread_messages.setVisibility(View.GONE);
            }
            if (topicLists.get(position).is_hot) {
                community_hot_pic.setVisibility(View.VISIBLE);
            } else {
                community_hot_pic.setVisibility(View.GONE);
            }
            // Checked after is_hot, so a topic that is both top and hot ends with the top badge
            // shown and the hot badge hidden.
            if (topicLists.get(position).is_top) {
                community_top_pic.setVisibility(View.VISIBLE);
                community_hot_pic.setVisibility(View.GONE);//显示置顶，就不显示热门了
            } else {
                community_top_pic.setVisibility(View.GONE);
            }
            //头像
            if (topicLists.get(position).user.avatar != null && !topicLists.get(position).user.avatar.equals("")) {
                // Called only for a non-null, non-empty avatar URL; otherwise the image view is
                // left as it was.
                community_author_headPic.loadUrl(topicLists.get(position).user.avatar);
            }
            community_author.setText(topicLists.get(position).user.nickname);
            //分类标签的显示
            community_topic_type1.setVisibility(View.VISIBLE);
            // Both extra tag views are made visible again before the lookup because a recycled
            // holder may still have them hidden from an earlier row without a tag.
            community_topic_type2.setVisibility(View.VISIBLE);
            String tag = topicTypesKeyMap.keyFor(topicLists.get(position).topic_type);
            // A null or empty label blanks the main tag and hides both extra tag views; any other
            // label is shown as the tag text.
            if (TextUtils.isEmpty(tag)) {
                community_topic_type.setText("");
                community_topic_type1.setVisibility(View.GONE);
                community_topic_type2.setVisibility(View.GONE);
            } else {
                community_topic_type.setText(tag);
            }
            //回复内容
            List<TopicContentItem> re_items = topicLists.get(position).replyContent();
            // Joins the non-null text of every reply piece, e.g. "Nice", null, "!" gives "Nice!";
            // an empty result hides the reply block and shows bottom_view, any text shows the
            // block and hides bottom_view.
            String replyAll = "";
            for (TopicContentItem re_item : re_items) {
                if (re_item.string != null) {
                    replyAll = replyAll + re_item.string;
                }
            }
            if (replyAll.equals("")) {
                community_comment.setVisibility(View.GONE);
                bottom_view.setVisibility(View.VISIBLE);
            } else {
                community_reply_content.setText(replyAll);
                community_comment.setVisibility(View.VISIBLE);
                bottom_view.setVisibility(View.GONE);
            }
            //设置回帖数
            community_reply_count.setText("" + topicLists.get(position).joins_count);
            //赞数
            community_favours.setText("" + topicLists.get(position).favours);
            community_view_count.setText("" + topicLists.get(position).view_count);
            /******************
             *内容区域
             ****************/
            String description = "";
            // One pass over contentItems: text items with non-empty strings are joined by line
            // breaks, so "a", "", "b" gives "a" and "b" on two lines; image items add their small
            // URL, large URL and color at the same index of three parallel lists.
            List<String> small = new ArrayList<>();
            List<String> large = new ArrayList<>();
            List<Rgba> colors=new ArrayList<>();
            if (contentItems != null) {
                for (TopicContentItem item : contentItems) {
                    if (item.type.equals("text")) {
                        if (item.string != null && !item.string.equals("")) {
                            if (description.equals("")) {
                                description = description + item.string;
                            } else {
                                description = description + "\n" + item.string;
                            }
                        }
                    } else if (item.type.equals("image")) {
                        small.add(item.small);
                        large.add(item.large);
                        colors.add(item.color);
                    }
                }
            }
            // A single image is shown from its large URL: small [s1] with large [l1] becomes [l1].
            if (small.size() == 1) {
                if (large == null || large.size() == 0) {
                    //不处理
                } else {
                    String bigPic = large.get(0);
                    small.clear();
                    small.add(bigPic);
                }
            } else if (small.size() == 3) {
                if (large != null && large.size() >= 3) {
                    String bigPic = large.get(2);
                    small.remove(2);
                    small.add(bigPic);
                }
                Log.i("tag", small.get(0) + "--" + small.get(1) + "--" + small.get(2));
            }
            // Layout by image count: none hides both the grid and the three-image row, exactly
            // three fills pic1 to pic3 in my_view with matching colors and a default placeholder,
            // and any other count goes to the grid through imageSmall.
            if (small.size() == 0) {
                community_gridview.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
            } else {
                if (small.size() == 3) {
                    community_gridview.setVisibility(View.GONE);
                    my_view.setVisibility(View.VISIBLE);
                    pic1.loadUrl(small.get(0),colors.get(0),R.drawable.sis_hardware_default,false);
                    pic2.loadUrl(small.get(1),colors.get(1),R.drawable.sis_hardware_default,false);
                    pic3.loadUrl(small.get(2),colors.get(2),R.drawable.sis_hardware_default,false);
                } else {
                    imageSmall(small,colors);
                    community_gridview.setVisibility(View.VISIBLE);
                    my_view.setVisibility(View.GONE);
                }
            }
            // With parsed content the joined description, which may be empty, becomes the body
            // text; with null content the body text is cleared.
            if (contentItems != null) {
                if (contentItems.equals("")) {
                }else {
                community_content.setText(description);
                }
            } else {
                community_content.setText("");
            }
            //屏蔽功能
            if (topicLists.get(position).user.id == uid) {
                vBlockAndReport.setVisibility(View.GONE);
                viewBlockAndReport.setVisibility(View.GONE);
            } else {
                vBlockAndReport.setVisibility(View.VISIBLE);
                viewBlockAndReport.setVisibility(View.VISIBLE);
            }
            // Every listener reports the topic this row was bound to, even if the list has changed
            // since. itemClickListener must be set before the first tap.
            viewBlockAndReport.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    reportClick(v);
                }
            });

            // New listener objects are created on every bind and replace the previous ones, so
            // each view keeps exactly one listener.
            rl_topic.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            //点击帖子
            view_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            community_view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            community_view_favours.setClickable(true);
            community_view_favours.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       reportClick(v);
                   }
               });

            view_headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            community_comment.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            // GridView触发监听事件
            community_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Reports the grid view itself rather than the tapped cell, and the cell index is
                // not passed on, so the listener cannot tell which image was tapped.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    reportClick(community_gridview);
                }
            });
            //点击消息条目的点击事件
            view_unread_messages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hide only changes this view; the count in AccountStore is untouched
                    // here, so a rebind of row 0 shows the banner again while the count stays
                    // positive.
                    reportClick(v);
                    view_unread_messages.setVisibility(View.GONE);
                }
            });
            monster_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
            monster_view_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
        }
        /**
         * Builds a TopicItemImagesAdapter from the small URLs and colors and picks the column
         * count: 1 gives 1, 2 and 4 give 2 (four images form a 2 by 2 block), and any other count
         * gives 3, e.g. 5 images fill one row of 3 and one of 2. bodyData only calls it for counts
         * other than 0 and 3.
         */
        private void imageSmall(List<String> small,List<Rgba> colors){
            if (small.size() == 0||small==null) {
                community_gridview.setAdapter(null);
                return;
            }
            community_gridview.setAdapter(new TopicItemImagesAdapter(mContext, small,colors));
            int size = small.size();
            switch (size) {
                case 0:
                    community_gridview.setNumColumns(0);
                    break;
                case 1:
                    community_gridview.setNumColumns(1);
                    break;
                case 2:
                    community_gridview.setNumColumns(2);
                    break;
                case 4:
                    community_gridview.setNumColumns(2);
                    break;
                default:
                    community_gridview.setNumColumns(3);
                    break;
            }
            community_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除listview点击的背景色
        }
        /**
         * Plays the like burst on two stacked views: view2 fades from opaque to clear while
         * growing to 1.5 times around its centre over 300 ms, then is hidden. view1 is hidden at
         * the start, pops in from 0.1 to 1.2 after a 200 ms delay over 300 ms, then bounces 1.2 to
         * 1.0, 1.0 to 1.2 and 1.2 to 1.0 at 130 ms each, so the icon settles about 890 ms after
         * the start (200 + 300 + 3 × 130).
         */
        public void setAnimation(final View view1, final View view2) {
            view2.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            // True makes both child animations share the set's interpolator, and setDuration on
            // the set applies 300 ms to both children.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnimation);
            set.setDuration(300);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Hiding view1 here leaves only the fading copy visible until the delayed
                    // pop-in starts and its own start callback shows view1 again.
                    view1.setVisibility(View.INVISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setStartOffset(200);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            view1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each bounce step is created and attached in the previous step's end
                            // callback, so the steps run strictly one after another on view1.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(130);
                            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                    scaleAnimation.setDuration(130);
                                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                            scaleAnimation.setDuration(130);
                                            view1.setAnimation(scaleAnimation);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    view1.setAnimation(scaleAnimation);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            view1.setAnimation(scaleAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    view1.setAnimation(scaleAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // view2 ends invisible once its fade and grow finish, leaving view1 as the
                    // only visible icon.
                    view2.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view2.setAnimation(set);

        }
    }
    /**
     * Replaces any previous listener; the same instance serves every row, including rows already
     * bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    ItemClickListener itemClickListener;

    /**
     * The view shows which area was tapped. The model is the item the row was bound to.
     */
    public interface ItemClickListener {
        void  onClick(View view, TopicListModel topicListModel);
    }
}
