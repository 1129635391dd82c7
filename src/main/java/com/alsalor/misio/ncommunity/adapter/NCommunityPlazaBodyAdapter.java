/*
 * Binds a list of TopicListModel posts into RecyclerView rows for the community plaza. Every row
 * is inflated from plaza_body_adapter and held by ViewHolderViewPager. onBindViewHolder passes the
 * position to viewPagerData, which reads the post from the shared topicLists and fills the row:
 * author, badges, labels, last reply, counts, optional audio record, and either a one/two-image
 * layout or an image grid. It also queries MonsterDao for the author's monster icons. Taps on
 * every clickable area go to the single ItemClickListener, and like changes go through
 * setData(position, self_favour), which persists the post and flags the next bind to animate.
 */
package com.alsalor.misio.ncommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class NCommunityPlazaBodyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds the most recently inflated row only; each onCreateViewHolder call overwrites it, so it
     * does not refer to any particular row.
     */
    private View mView = null;
    /**
     * Backing list kept by reference and shared with the caller; setData and removeItem change it
     * without notifying the RecyclerView, so the caller has to issue the matching notify call for
     * rows to refresh.
     */
    private List<TopicListModel> topicLists;
    /**
     * Scratch result of pareseContent for the row currently being bound; every bind overwrites it,
     * so its value only matters within one viewPagerData call.
     */
    private List<TopicContentItem> contentItems;

    /**
     * The list is stored as given, not copied; a null list makes getItemCount throw
     * NullPointerException on the first layout pass.
     */
    public NCommunityPlazaBodyAdapter(Context mContext, List<TopicListModel> topicLists) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.topicLists = topicLists;
    }

    /**
     * Swaps the whole backing list by reference; rows already on screen keep their old content
     * until the caller notifies the adapter.
     */
    public void setData(List<TopicListModel> topicLists) {
        this.topicLists = topicLists;
    }

    /**
     * 点赞数据更新
     */
    public void setData(int position, boolean self_favour) {
        // Moves the count one step toward the new state, e.g. favours 7 with self_favour true
        // becomes 8, and false then brings it back to 7. Nothing checks the previous state, so two
        // calls with the same value move the count twice.
        if (self_favour) {
            topicLists.get(position).favours++;
        } else {
            topicLists.get(position).favours--;
        }

        topicLists.get(position).self_favour = self_favour;
        // Writes the whole updated model through TopicDao, opening and closing the database around
        // this single update on the calling thread.
        TopicDao ntd = new TopicDao(mContext);
        ntd.open();
        ntd.updateModel(topicLists.get(position));
        ntd.close();
        // Flags the post so the next viewPagerData for this position plays or clears the like
        // animation once; this method does not rebind the row, so the caller's notify call is what
        // triggers it.
        topicLists.get(position).isAnimation = true;
    }

    /**
     * Removes by index without notifying; click listeners of bound rows still carry their old
     * positions until those rows are rebound.
     */
    public void removeItem(int position) {
        topicLists.remove(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // viewType is ignored, so every row uses the same layout and the same holder class.
         mView = mInflater.inflate(R.layout.plaza_body_adapter, parent, false);


        return new ViewHolderViewPager(mView);
    }

    /**
     * The cast in onBindViewHolder holds only because onCreateViewHolder always returns
     * ViewHolderViewPager; creating any other holder type would make this throw
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ((ViewHolderViewPager) holder).viewPagerData(position);

    }


    @Override
    public int getItemCount() {
        // Counts the backing list directly, so it reflects removeItem and setData as soon as they
        // run.
        return topicLists.size();
    }


    //接口
    public interface ItemClickListener {
        /**
         * One callback serves every tappable area of a row; the receiver tells them apart by the
         * view passed in. The post is read from topicLists at tap time, using the position
         * captured at bind time.
         */
        public void onClick(View view, TopicListModel topic, int position);
    }

    //获取实现接口的对象
    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener. Every click handler calls it without a null check, so it
        // has to be set before rows can be tapped.
        this.itemClickListener = itemClickListener;
    }

    //供外部调用的接口实现对象
    ItemClickListener itemClickListener;

    /**
     * viewpager
     */
    public class ViewHolderViewPager extends RecyclerView.ViewHolder {
        private View rl_topic;
        public View view_content;
        public View view_headPic;
        public TextView unread_messages_cont;
        public TextView community_hot;
        public View community_comment;
        public RelativeLayout community_hot_pic;
        public RelativeLayout community_top_pic;

        //地图模式
        public LinearLayout monster_view;
        public LinearLayout monster_view_bottom;

        //推荐图
        public View fengmian;
        public View community_recommend_pic;
        public TextView fengmianTv;

        //头像、用户昵称、帖子内容、话题类型
        public ExtendImageView community_author_headPic;
        public TextView community_author;
        public TextView community_topic_type, community_topic_type1, community_topic_type2;
        public TextView community_content;

        //gridview  有三张或以上图片
        public TopicItemGridView community_gridview;

        //一到两张图片
        public View my_view;
        public ExtendImageView pic1, pic2;

        //展示最后一次回复的内容    图片
        public View bottom_view;
        public TextView community_reply_content;
        public ExtendImageView community_reply_pic;

        //右下角点击回复、点赞、阅读
        public View community_view_reply;
        public View community_view_favours;
        public TextView community_reply_count;
        public TextView community_favours;
        public TextView community_view_count;
        public ImageView topic_self_favour;
        public ImageView topic_self_favour1;

        public View vBlockAndReport;
        public View viewBlockAndReport;
        //专辑
        public View topicsWaveView;
        public TextView tvWaveName;
        public TextView tvWaveDur;
        public View wave_top_line;
        /**
         * Refilled by showMonster on every bind with the author's monsters read from the database.
         */
        ArrayList<MonsterListBean> monsterListBeen;
        String text = "";

        public ViewHolderViewPager(View itemView) {
            super(itemView);
            // 屏蔽相关
            vBlockAndReport = itemView.findViewById(R.id.vBlockAndReport);
            // Both block-and-report views are made visible once when the holder is created and
            // binding never hides them, so recycled rows keep them shown.
            vBlockAndReport.setVisibility(View.VISIBLE);
            view_headPic = itemView.findViewById(R.id.view_headPic);
            rl_topic = itemView.findViewById(R.id.rl_topic);
            unread_messages_cont = (TextView) itemView.findViewById(R.id.unread_messages_cont);
            view_content = itemView.findViewById(R.id.view_content);
            community_comment = itemView.findViewById(R.id.community_comment);
            community_hot = (TextView) itemView.findViewById(R.id.community_hot);
            community_hot_pic = (RelativeLayout) itemView.findViewById(R.id.community_hot_pic);
            community_top_pic = (RelativeLayout) itemView.findViewById(R.id.community_top_pic);

            community_author_headPic = (ExtendImageView) itemView.findViewById(R.id.community_author_headPic);
            community_author = (TextView) itemView.findViewById(R.id.community_author);
            community_topic_type = (TextView) itemView.findViewById(R.id.community_topic_type);
            community_topic_type1 = (TextView) itemView.findViewById(R.id.community_topic_type1);
            community_topic_type2 = (TextView) itemView.findViewById(R.id.community_topic_type2);
            community_content = (TextView) itemView.findViewById(R.id.community_content);

            //gridview布置
            community_gridview = (TopicItemGridView) itemView.findViewById(R.id.community_gridview);

            community_reply_content = (TextView) itemView.findViewById(R.id.community_reply_content);
            community_reply_count = (TextView) itemView.findViewById(R.id.community_reply_count);
            community_favours = (TextView) itemView.findViewById(R.id.community_favours);
            community_view_count = (TextView) itemView.findViewById(R.id.community_view_count);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            community_view_reply = itemView.findViewById(R.id.community_view_reply);
            community_view_favours = itemView.findViewById(R.id.community_view_favours);
            topic_self_favour = (ImageView) itemView.findViewById(R.id.topic_self_favour);
            topic_self_favour1 = (ImageView) itemView.findViewById(R.id.topic_self_favour1);

            my_view = itemView.findViewById(R.id.my_view);
            pic1 = (ExtendImageView) itemView.findViewById(R.id.iv1);
            pic2 = (ExtendImageView) itemView.findViewById(R.id.iv2);


            community_reply_pic = (ExtendImageView) itemView.findViewById(R.id.community_reply_pic);
            // 屏蔽相关
            viewBlockAndReport = itemView.findViewById(R.id.viewBlockAndReport);
            viewBlockAndReport.setVisibility(View.VISIBLE);

            //怪物view
            monster_view = (LinearLayout) itemView.findViewById(R.id.monster_view);
            monster_view_bottom = (LinearLayout) itemView.findViewById(R.id.monster_view_bottom);

            //推荐图封面
            fengmian = itemView.findViewById(R.id.fengmian);
            community_recommend_pic = itemView.findViewById(R.id.community_recommend_pic);
            fengmianTv = (TextView) itemView.findViewById(R.id.fengmian_tv);
            //专辑
            wave_top_line = itemView.findViewById(R.id.wave_top_line);
            topicsWaveView = itemView.findViewById(R.id.topicsWaveView);
            tvWaveDur = (TextView) itemView.findViewById(R.id.tvWaveDur);
            tvWaveName = (TextView) itemView.findViewById(R.id.tvWaveName);

        }

        /**
         * 地图模式
         * Prepare the pic of monster
         */
        public void showMonsterPic(LinearLayout layout, List<MonsterListBean> mosterList) {
            // A null or empty list returns before removeAllViews, leaving earlier icons in place;
            // showMonster only calls this with a non-empty list and hides the layout otherwise.
            if (mosterList == null || mosterList.size() == 0) {
                return;
            }
            // Clears icons left from the previous post, since holders are recycled across
            // positions.
            layout.removeAllViews();
            for (MonsterListBean monster : mosterList) {
                ImageView im = new ImageView(mContext);

                // show it
                int picRes = monster_quest_showPic(monster.getMonster());
                // Monsters whose icon lookup returns 0 add no view. The icon is applied as the
                // ImageView background rather than as its image source.
                if (picRes != 0) {
                    im.setBackground(mContext.getResources()
                            .getDrawable(picRes));
                    layout.addView(im);
                }

            }
        }

        private int monster_quest_showPic(String monst) {
            return MonsterIcons.getIconRes(monst);
        }

        public void showMonster(int position) {
            // query the monster db
            MonsterDao maid = new MonsterDao(mContext);
            maid.open();
            monsterListBeen = maid.queryMonsters(topicLists.get
                    (position).user.id);
            maid.close();
            // monster_view is hidden in both branches; only the bottom strip ever shows icons, and
            // only when the author has at least one monster.
            if (monsterListBeen != null && monsterListBeen.size() != 0) {
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.VISIBLE);
                showMonsterPic(monster_view_bottom, monsterListBeen);
            } else {
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.GONE);
            }
        }

        private void viewPagerData(final int position) {

            // Reset on every bind because the like animation hides this view while it runs, and a
            // recycled holder could otherwise stay invisible.
            topic_self_favour.setVisibility(View.VISIBLE);
            // A post carrying a play record shows the audio strip with its name and its length
            // formatted by StringUtils.formatSeconds; otherwise both audio views are hidden so a
            // recycled row does not keep another post's record.
            if (topicLists.get(position).play != null) {
                wave_top_line.setVisibility(View.VISIBLE);
                topicsWaveView.setVisibility(View.VISIBLE);
                tvWaveName.setText(topicLists.get(position).play.record_name);
                tvWaveDur.setText(StringUtils.formatSeconds(topicLists.get(position).play.record_length));
            } else {
                wave_top_line.setVisibility(View.GONE);
                topicsWaveView.setVisibility(View.GONE);
            }
            // The flag set by setData(position, self_favour) is consumed here. A like reports the
            // event, switches to the liked drawable, updates the count text and starts the burst
            // animation. An unlike reports, switches back and cancels any running animation on
            // both icons.
            if (topicLists.get(position).isAnimation) {
                if (topicLists.get(position).self_favour) {
                    UmengStats.reportTopicFavourLike(mContext);
                    this.topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                    this.community_favours.setText(topicLists.get(position).favours + "");
                    setAnimation(topic_self_favour, topic_self_favour1);
                    topic_self_favour.setVisibility(View.VISIBLE);
                } else {
                    UmengStats.reportTopicFavourPLike(mContext);
                    this.topic_self_favour.setImageResource(R.drawable.selector_community_like);
                    this.community_favours.setText(topicLists.get(position).favours + "");
                    // Cancelling both views stops a chain still running from an earlier like, so
                    // an unlike shortly after a like ends on the plain unliked icon.
                    topic_self_favour.clearAnimation();
                    topic_self_favour1.clearAnimation();
                    topic_self_favour.setVisibility(View.VISIBLE);

                }
                // Cleared so that the animation plays only on the first bind after the tap, not
                // every time the row scrolls back into view.
                topicLists.get(position).isAnimation = false;
            } else {
                // Ordinary bind with no pending animation: only the drawable follows the stored
                // self_favour state.
                if (topicLists.get(position).self_favour) {
                    this.topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                } else {
                    this.topic_self_favour.setImageResource(R.drawable.selector_community_like);
                }
            }


            //怪物的逻辑图
            showMonster(position);
            //回复内容
            this.community_reply_pic.loadUrl(topicLists.get(position).last_reply_user_avatar);

            //分割content 中的text 和 pic
            contentItems = topicLists.get(position).pareseContent();
            if (topicLists.get(position).is_recommend) {
                community_recommend_pic.setVisibility(View.VISIBLE);
            } else {
                community_recommend_pic.setVisibility(View.GONE);
            }
            if (topicLists.get(position).is_hot) {
                community_hot_pic.setVisibility(View.VISIBLE);
            } else {
                community_hot_pic.setVisibility(View.GONE);
            }
            // Pinned wins over hot: a post with both is_top and is_hot true shows only the top
            // badge, because this branch hides the hot badge after the is_hot check has shown it.
            if (topicLists.get(position).is_top) {
                community_top_pic.setVisibility(View.VISIBLE);
                community_hot_pic.setVisibility(View.GONE);
            } else {
                community_top_pic.setVisibility(View.GONE);
            }
            // 设置头像 用户名
            if (topicLists.get(position).user.avatar != null && !"".equals(topicLists.get(position).user.avatar)) {
                // The avatar URL is loaded only when it is non-null and non-empty; otherwise the
                // default head drawable is loaded explicitly, so a recycled row never keeps the
                // previous author's picture.
                this.community_author_headPic.loadUrl(topicLists.get(position).user.avatar);
            } else {
                this.community_author_headPic.loadDrawable(R.drawable.sis_common_head_default);
            }
            this.community_author.setText(topicLists.get(position).user.nickname);
            //帖子标签 专辑标签显示
            this.community_topic_type1.setVisibility(View.VISIBLE);
            this.community_topic_type2.setVisibility(View.VISIBLE);
            // The topic type is mapped to display text; an empty result blanks the main label and
            // hides the two extra label views.
            String topic_type = TopicLabelMap.create().keyFor(topicLists.get(position).topic_type);
            if (TextUtils.isEmpty(topic_type)) {
                this.community_topic_type.setText("");
                this.community_topic_type1.setVisibility(View.GONE);
                this.community_topic_type2.setVisibility(View.GONE);

            } else {
                this.community_topic_type.setText(topic_type);
            }
            //回复的内容
            List<TopicContentItem> content_reply = topicLists.get(position).replyContent();
            // This local shadows the holder field of the same name. It concatenates the non-null
            // strings of the reply items with no separator, so image items in the reply contribute
            // nothing.
            String text = "";
            for (TopicContentItem item : content_reply) {
                if (item.string != null) {
                    text += item.string;
                }
            }
            //防止回复内容为空
            if (!text.equals("")) {
                this.community_reply_content.setText(text);
                this.community_comment.setVisibility(View.VISIBLE);
                this.bottom_view.setVisibility(View.GONE);
            } else {
                this.community_comment.setVisibility(View.GONE);
                this.bottom_view.setVisibility(View.VISIBLE);
            }

            //右下方的回复、赞、阅读数
            this.community_reply_count.setText(topicLists.get(position).joins_count + "");
            this.community_favours.setText(topicLists.get(position).favours + "");
            this.community_view_count.setText(StringUtils.getFormattedString(R.string.strid_forum_forum_read, topicLists.get(position).view_count)
            );
            // The three lists are filled in parallel, so index i in smallPaths, largePaths and
            // rgbas always describes the same image.
            String textContent = "";
            List<String> smallPaths = new ArrayList<String>();
            List<String> largePaths = new ArrayList<String>();
            List<Rgba> rgbas = new ArrayList<Rgba>();
            // Text items are joined with newlines, skipping null or empty strings; e.g. items "a",
            // "", "b" give "a\nb". Image items add their small URL, large URL and color. Items of
            // other types are dropped.
            if (contentItems != null) {
                for (TopicContentItem item : contentItems) {
                    if (item.type.equals("text")) {
                        if (item.string != null && !item.string.equals("")) {
                            if (textContent.equals("")) {
                                textContent += item.string;
                            } else {
                                textContent = textContent + "\n" + item.string;
                            }
                        }
                    } else if (item.type.equals("image")) {
                        smallPaths.add(item.small);
                        largePaths.add(item.large);
                        rgbas.add(item.color);
                    }
                }
            }
            //一张图时若有大图则展示大图；三张图时第三张若有大图则展示大图
            if (smallPaths.size() == 1) {

                // With exactly one image, a non-empty large URL replaces the small one, so a lone
                // picture is loaded at full size.
                if (largePaths != null && largePaths.size() != 0 && !TextUtils.isEmpty(largePaths.get(0))) {
                    String bigPath = largePaths.get(0);
                    smallPaths.clear();
                    smallPaths.add(bigPath);
                }
                Log.i("smallPath", smallPaths.get(0));
            } else if (smallPaths.size() == 3) {
                // With exactly three images, only the third is swapped for its large URL.
                // remove(2) followed by add puts it back at index 2, so small [a,b,c] with large
                // [A,B,C] becomes [a,b,C]. Two images, or four and more, keep all small URLs.
                if (largePaths != null && largePaths.size() >= 3 && !TextUtils.isEmpty(largePaths.get(2))) {
                    String bigPath = largePaths.get(2);
                    smallPaths.remove(2);
                    smallPaths.add(bigPath);
                }
                Log.i("smallPath", smallPaths.get(0) + "--" + smallPaths.get(1) + "--" + smallPaths.get(2));

            }

            // Zero images hide both image areas. One or two use the pair of fixed image views, and
            // three or more use the grid. The substitutions above never change the count, so rgbas
            // indexes still line up.
            if (smallPaths.size() != 0) {
                if (smallPaths.size() < 3) {
                    community_gridview.setVisibility(View.GONE);
                    my_view.setVisibility(View.VISIBLE);
                    if (smallPaths.size() == 1) {
                        // A single image hides pic2, which may still be visible from a two-image
                        // post bound earlier to this holder.
                        pic1.loadUrlToSmall(smallPaths.get(0),
                                rgbas.get(0), R.drawable.sis_hardware_default, false);
                        pic2.setVisibility(View.GONE);
                    } else {
                        pic2.setVisibility(View.VISIBLE);
                        pic1.loadUrlToSmall(smallPaths.get(0),
                                rgbas.get(0), R.drawable.sis_hardware_default, false);
                        pic2.loadUrlToSmall(smallPaths.get(1),
                                rgbas.get(1), R.drawable.sis_hardware_default, false);
                    }
                } else {
                    // The grid gets a new adapter built from the final paths and colors on each
                    // bind; it is shown and the pair view hidden.
                    imageSmall(smallPaths, rgbas, position + "");
                    community_gridview.setVisibility(View.VISIBLE);
                    my_view.setVisibility(View.GONE);
                }
            } else {
                community_gridview.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
            }

            // Sets the joined text built from the text items; when the post has no parsed content,
            // the text is cleared so a recycled row shows none.
            if (contentItems != null && !contentItems.equals("")) {
                this.community_content.setText(textContent);
            } else {
                this.community_content.setText("");
            }

            //点击监听事件
            viewBlockAndReport.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onClick(v, topicLists.get(position), position);

                        }
                    });
            // Every bind replaces this holder's listeners, each capturing the bound position. The
            // post is read from topicLists again at tap time, so the list and the bound positions
            // must stay in step.
            rl_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });

            view_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });

            community_view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });
            // Marked clickable so the like area delivers taps to the shared listener, which the
            // receiver distinguishes by this view.
            community_view_favours.setClickable(true);
            community_view_favours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });

            view_headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });

            community_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });
            community_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                    // The grid passes itself instead of the tapped cell and drops the cell index,
                    // so the receiver learns only that the image grid was tapped.
                    itemClickListener.onClick(community_gridview, topicLists.get(position), position);
                }
            });
            //地图模式
            monster_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });
            monster_view_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicLists.get(position), position);
                }
            });

        }

        /**
         * Builds a TopicItemImagesAdapter over the given paths and colors, laid out in three
         * columns with a transparent selector so tapped cells show no highlight. An empty list
         * detaches the adapter.
         */
        private void imageSmall(List<String> paths, List<Rgba> rgbas, String id) {

            if (paths.size() != 0 && paths != null) {

                community_gridview.setAdapter(new TopicItemImagesAdapter(mContext, paths, rgbas));

                paths.size();
                community_gridview.setNumColumns(3);
                community_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

            } else {
                community_gridview.setAdapter(null);
            }

        }

        /**
         * 自定义Animation展示动画
         */
        public void setAnimation(final View view, final View view1) {

            // view1 is the overlay icon that plays the burst: it is made visible and then fades
            // from fully opaque to transparent while growing to 1.5 times its size around its
            // center.
            view1.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(1, 0);//第一个参数fromAlpha为透明度的初始值；第二个参数toAlpha为透明度的终止值；
            ScaleAnimation sa = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//四个参数指的是frmX---->toX,fromY:----->toY,axis是轴

            // Passing true makes the set use one shared interpolator, and setDuration(300) applies
            // to both the fade and the scale.
            AnimationSet as = new AnimationSet(true);//第一个参数，当为true的时候，表示使用Animation的interpolator，当为false的时候每个Animation使用各自的interpolator
            as.addAnimation(aa);
            as.addAnimation(sa);
            as.setDuration(300);
            as.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // The main icon is hidden when the burst starts and reappears only when its
                    // own pop-in begins, so the two icons are not both fully shown at the start.
                    view.setVisibility(View.INVISIBLE);
                    // Pop-in of the main icon from 0.1 to 1.2 times its size over 300 ms, delayed
                    // 200 ms. It then chains three 130 ms stages, each started from the previous
                    // stage's end callback.
                    ScaleAnimation sa = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    sa.setDuration(300);
                    sa.setStartOffset(200) ;
                    sa.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // First settle, from 1.2 back to normal size.
                            ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            sa.setDuration(130);
                            sa.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Second overshoot, from normal size to 1.2 again, giving the
                                    // icon a bounce.
                                    ScaleAnimation sa = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    sa.setDuration(130);
                                    sa.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Final settle to normal size with no listener, which
                                            // ends the chain. The pop-in and the three stages add
                                            // up to 200 + 300 + 3 × 130 = 890 ms.
                                            ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            sa.setDuration(130);
                                            view.setAnimation(sa);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    view.setAnimation(sa);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            view.setAnimation(sa);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.setAnimation(sa);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden after its 300 ms burst and stays invisible until the
                    // next like.
                    view1.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Attaching the set to the overlay is what starts the whole sequence; the main icon's
            // stages are attached only from inside the listener callbacks above.
            view1.setAnimation(as);

        }

    }



    /**
     * Holds only the item view, with no child references.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        public ViewHolderBody(View itemView) {
            super(itemView);

        }

        /**
         * The body is empty, so binding through this holder leaves the row exactly as it was
         * inflated.
         */
        public void bodyData(int position) {

        }
    }
}
