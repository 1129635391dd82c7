/*
 * Feeds a RecyclerView with a forum topic list headed by an auto-advancing banner carousel.
 * Adapter position 0 is always the banner row, and each later position p binds topicLists entry p
 * - 1. So the topic indices used by the holders, setData and removeItem are list indices, not
 * adapter positions. ViewHolderBody fills a row from one TopicListModel, reads the poster's
 * monsters from the local database and routes every tap through the single ItemClickListener.
 * setData records a like toggle and arms a one-shot flag that plays the heart animation on the
 * next bind. ViewHolderViewPager builds the carousel once and drives it with a self-rescheduling
 * timer.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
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

import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.R;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @作品介绍：帖子列表
 */
public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list of topics; index i is shown at adapter position i + 1. It may be null, in which
     * case only the banner row is counted.
     */
    private List<TopicListModel> topicLists;//帖子列表
    /**
     * Banner entries shared with the carousel holder; their count sets the number of indicator
     * dots and the modulo used in onPageSelected.
     */
    private List<BannerModel> bannerModels;//Banner
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Current account id, read once at construction; rows whose poster has this id hide the
     * block-and-report controls.
     */
    private int uid;
    /**
     * Holds only the most recently inflated row view; each holder keeps its own reference to its
     * views.
     */
    private View mView = null;//帖子Item View
    /**
     * Maps a topic_type value to its display label; filled from the context's resources in the
     * constructor.
     */
    private TopicLabelMap topicTypesKeyMap = new TopicLabelMap();//帖子标签Map
    /**
     * Receives every tap from body rows; the click handlers call it without a check, so it must be
     * set through setItemClickListener before rows are tapped.
     */
    ItemClickListener itemClickListener;//RecyclerView点击事件回调
    /**
     * Parsed content of the row bound most recently; shared by all holders and overwritten on each
     * bind, so it only holds meaningful data during bodyData.
     */
    List<TopicContentItem> contentItems;

    /**
     * Keeps the given lists by reference, so the caller's later changes to them show up on the
     * next bind.
     */
    public TopicListAdapter(Context context, List<TopicListModel> topicLists, List<BannerModel> bannerModels) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.topicLists = topicLists;
        this.bannerModels = bannerModels;
        uid = AccountStore.getUid();
        topicTypesKeyMap.loadLabels(context);
    }

    /**
     * Applies a like or an unlike to the topic at list index position. true adds one to favours
     * and sets self_favour; false subtracts one and clears it. The updated model is written
     * through TopicDao. Then isAnimation is set, so the next bodyData of that row reports the
     * action and, for a like, plays the heart animation. Nothing on screen changes until that row
     * is bound again.
     */
    public void setData(int position, boolean isSetOpenType) {
        if (isSetOpenType) {
            topicLists.get(position).favours++;
        } else {
            topicLists.get(position).favours--;
        }
        topicLists.get(position).self_favour = isSetOpenType;
        // A fresh DAO is opened for this single update and closed right after it.
        TopicDao dao = new TopicDao(mContext);
        dao.open();
        dao.updateModel(topicLists.get(position));
        dao.close();
        topicLists.get(position).isAnimation = true;
    }

    /**
     * View types: the banner pager takes adapter position 0, and every other position is a topic
     * row.
     */
    public static final int TypeViewPager = 0;
    public static final int TypeBody = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types that getItemViewType returns are expected; any other value leaves
        // holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TypeViewPager:
                mView = mInflater.inflate(R.layout.featured_viewpager, parent, false);
                holder = new ViewHolderViewPager(mView);
                break;
            case TypeBody:
                mView = mInflater.inflate(R.layout.community_item, parent, false);
                holder = new ViewHolderBody(mView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TypeViewPager:
                ((ViewHolderViewPager) holder).viewPagerData();
                break;
            case TypeBody:
                ((ViewHolderBody) holder).bodyData(position - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TypeViewPager : TypeBody;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the banner row; with a null list the adapter still shows the banner
        // alone.
        return topicLists != null ? topicLists.size() + 1 : 1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Replaces the list reference only; no notify call is made here.
     */
    public void setAdapterData(List<TopicListModel> topicLists) {
        this.topicLists = topicLists;
    }

    /**
     * Holds the views of one topic row; bodyData fills them and replaces all click handlers each
     * time the holder is reused.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        public ImageView topic_self_favour1;//触发帖子点赞动画图片
        public ImageView topic_self_favour;//帖子点赞状态图片
        public View bottom_view;//不同布局
        public View community_comment;//不同布局
        public View view_headPic;
        private View rl_topic;
        public View view_content;
        public TopicItemGridView community_gridview;
        public RelativeLayout community_hot_pic;
        public RelativeLayout community_top_pic;
        public ExtendImageView community_author_headPic;
        public TextView community_hot;
        public TextView community_author;
        public TextView community_topic_type;
        public TextView community_topic_type1;
        public TextView community_topic_type2;
        public TextView community_content;
        public TextView community_reply_content;
        public TextView community_reply_count;
        public TextView community_favours;
        public TextView community_view_count;
        public ExtendImageView community_reply_pic;
        public View community_view_reply;
        public View community_view_favours;
        public ExtendImageView pic1, pic2, pic3;
        public View my_view;
        public View vBlockAndReport;
        public View viewBlockAndReport;
        public LinearLayout monster_view;//未背怪物时
        public LinearLayout monster_view_bottom;//有背怪物时

        /**
         * Looks up every row view once. Both block-and-report views start visible, and bodyData
         * later hides them for the user's own topics.
         */
        public ViewHolderBody(View itemView) {
            super(itemView);
            vBlockAndReport = itemView.findViewById(R.id.vBlockAndReport);
            vBlockAndReport.setVisibility(View.VISIBLE);
            view_headPic = itemView.findViewById(R.id.view_headPic);
            rl_topic = itemView.findViewById(R.id.rl_topic);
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
            pic3 = (ExtendImageView) itemView.findViewById(R.id.iv3);
            community_reply_pic = (ExtendImageView) itemView.findViewById(R.id.community_reply_pic);
            viewBlockAndReport = itemView.findViewById(R.id.viewBlockAndReport);
            viewBlockAndReport.setVisibility(View.VISIBLE);
            monster_view = (LinearLayout) itemView.findViewById(R.id.monster_view);
            monster_view_bottom = (LinearLayout) itemView.findViewById(R.id.monster_view_bottom);
        }

        //展示代怪图片
        public void showMonsterPic(LinearLayout monster_view, List<MonsterListBean> monsterListBeen) {
            // Null or empty input returns before the container is touched. Otherwise the container
            // is cleared and one ImageView per monster is added, with the icon resource as
            // background. Monsters whose icon id is 0 get no view, so three monsters with one
            // unknown name give two icons.
            if (monsterListBeen == null || monsterListBeen.size() == 0) {
                return;
            } else {
                monster_view.removeAllViews();
                for (MonsterListBean monsterListBean : monsterListBeen) {
                    ImageView imageView = new ImageView(mContext);
                    int src = monster_quest_showPic(monsterListBean.getMonster());
                    if (src != 0) {
                        imageView.setBackground(mContext.getResources().getDrawable(src));
                        monster_view.addView(imageView);
                    }
                }
            }
        }

        //判断怪物图片
        private int monster_quest_showPic(String monster) {
            return MonsterIcons.getIconRes(monster);
        }

        /**
         * Result of the most recent showMonster query; reassigned on every bind.
         */
        ArrayList<MonsterListBean> monsterListBeen;//怪物List

        //展示代怪（从本地库中读取）
        public void showMonster(int id) {
            // Loads the monsters stored for the topic poster's user id, opening and closing the
            // DAO around the single query. The upper monster_view is hidden in both branches. Only
            // monster_view_bottom is ever shown, and only when the query returns at least one
            // entry.
            MonsterDao dao = new MonsterDao(mContext);
            dao.open();
            monsterListBeen = dao.queryMonsters(topicLists.get(id).user.id);
            dao.close();
            if (monsterListBeen == null || monsterListBeen.size() == 0) {
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.GONE);
            } else {
                monster_view.setVisibility(View.GONE);
                monster_view_bottom.setVisibility(View.VISIBLE);
                showMonsterPic(monster_view_bottom, monsterListBeen);
            }
        }

        private int lastPosition = -1;

        /**
         * Fills the row for topicLists index position, which is the adapter position minus one.
         * The click handlers below capture this index and read the list again at click time, so a
         * tap acts on whatever topic sits at that index at that moment.
         */
        private void bodyData(final int position) {
            topic_self_favour.setVisibility(View.VISIBLE);
            // isAnimation is a one-shot flag armed by setData. The first bind after a toggle
            // reports the stat and, for a like, runs setAnimation. Clearing the flag at the end
            // stops later rebinds, such as scrolling back, from replaying it.
            if (topicLists.get(position).isAnimation) {
                if (topicLists.get(position).self_favour) {
                    UmengStats.reportTopicFavourLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                    community_favours.setText(topicLists.get(position).favours + "");
                    setAnimation(topic_self_favour, topic_self_favour1);
                    topic_self_favour.setVisibility(View.VISIBLE);
                } else {
                    UmengStats.reportTopicFavourPLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                    community_favours.setText(topicLists.get(position).favours + "");
                    // An unlike cancels any running heart animation on both the icon and its
                    // overlay.
                    topic_self_favour.clearAnimation();
                    topic_self_favour1.clearAnimation();
                    topic_self_favour.setVisibility(View.VISIBLE);
                }
                topicLists.get(position).isAnimation = false;
            } else {
                // Ordinary bind: only the icon image follows self_favour, with no stats and no
                // animation.
                if (topicLists.get(position).self_favour) {
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                } else {
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                }
            }

            showMonster(position);
            community_reply_pic.loadUrl(topicLists.get(position).last_reply_user_avatar);
            contentItems = topicLists.get(position).pareseContent();
            if (topicLists.get(position).is_hot) {
                community_hot_pic.setVisibility(View.VISIBLE);
            } else {
                community_hot_pic.setVisibility(View.GONE);
            }
            // A pinned topic shows the top badge and hides the hot badge even when is_hot is also
            // true, so top wins over hot.
            if (topicLists.get(position).is_top) {
                community_top_pic.setVisibility(View.VISIBLE);
                community_hot_pic.setVisibility(View.GONE);
            } else {
                community_top_pic.setVisibility(View.GONE);
            }
            // A null or empty avatar URL falls back to the default head drawable.
            if (topicLists.get(position).user.avatar != null && !topicLists.get(position).user.avatar.equals("")) {
                community_author_headPic.loadUrl(topicLists.get(position).user.avatar);
            } else {
                community_author_headPic.loadDrawable(R.drawable.sis_common_head_default);
            }

            community_author.setText(topicLists.get(position).user.nickname);
            // Both extra type views are first reset to visible, because a reused holder may come
            // from a row that hid them.
            community_topic_type1.setVisibility(View.VISIBLE);
            community_topic_type2.setVisibility(View.VISIBLE);

            //获取标签类型
            String topicLabel = topicTypesKeyMap.keyFor(topicLists.get(position).topic_type);
            // When no label exists for this topic_type, the type text is cleared and both extra
            // type views are hidden.
            if (TextUtils.isEmpty(topicLabel)) {
                community_topic_type.setText("");
                community_topic_type1.setVisibility(View.GONE);
                community_topic_type2.setVisibility(View.GONE);
            } else {
                community_topic_type.setText(topicLabel);
            }

            // Joins the non-null strings of the reply items with no separator. When the result is
            // empty, the reply preview is hidden and bottom_view is shown instead.
            List<TopicContentItem> list_reply = topicLists.get(position).replyContent();
            String str_reply = "";
            for (TopicContentItem topic_item : list_reply) {
                if (topic_item.string != null) {
                    str_reply += topic_item.string;
                }
            }
            if (!str_reply.equals("")) {
                community_reply_content.setText(str_reply);
                community_comment.setVisibility(View.VISIBLE);
                bottom_view.setVisibility(View.GONE);
            } else {
                community_comment.setVisibility(View.GONE);
                bottom_view.setVisibility(View.VISIBLE);
            }
            community_reply_count.setText(topicLists.get(position).joins_count + "");

            community_favours.setText(topicLists.get(position).favours + "");
            community_view_count.setText(topicLists.get(position).view_count + "");


            // Walks the parsed content. Text items are joined with newlines, skipping null or
            // empty ones. Each image item adds its small URL, large URL and color at the same
            // index of three parallel lists.
            String content = "";
            List<String> smallUrls = new ArrayList<>();
            List<String> largeUrls = new ArrayList<>();
            List<Rgba> colors = new ArrayList<>();
            if (contentItems != null) {
                for (TopicContentItem contentItem : contentItems) {

                    if (contentItem.type.equals("text")) {
                        if (contentItem.string == null || contentItem.string.equals("")) {
                        } else {
                            // The first text item is taken as is and each later one gets a leading
                            // newline, so items a, empty, b give a, newline, b.
                            content = content.equals("") ? content += contentItem.string : (content += "\n" + contentItem.string);
                        }
                    } else if (contentItem.type.equals("image")) {
                        smallUrls.add(contentItem.small);
                        largeUrls.add(contentItem.large);
                        colors.add(contentItem.color);
                    }

                }
            }
            // A single image is shown from its large URL in place of the small one.
            if (smallUrls.size() == 1) {
                if (largeUrls != null && largeUrls.size() != 0) {
                    String url = largeUrls.get(0);
                    smallUrls.clear();
                    smallUrls.add(url);
                }
            } else if (smallUrls.size() == 3) {
                // With three images only the third is swapped for its large URL, at the same
                // index. So small s0, s1, s2 with large l0, l1, l2 become s0, s1, l2, and the
                // colors list keeps the same order.
                if (largeUrls != null && largeUrls.size() >= 3) {
                    String url = largeUrls.get(2);
                    smallUrls.remove(2);
                    smallUrls.add(url);
                }
                Log.i("tag", smallUrls.get(0) + "--" + smallUrls.get(1) + "--" + smallUrls.get(2));
            }
            if (smallUrls.size() != 0) {
                // Exactly three images use the fixed three-view row. One, two, or four and more go
                // through the grid, and with no images both are hidden.
                if (smallUrls.size() == 3) {
                    community_gridview.setVisibility(View.GONE);
                    my_view.setVisibility(View.VISIBLE);
                    // colors.get(i) pairs with smallUrls.get(i) because both lists were filled
                    // from the same image items in the same order.
                    pic1.loadUrl(smallUrls.get(0), colors.get(0), R.drawable.sis_hardware_default, false);
                    pic2.loadUrl(smallUrls.get(1), colors.get(1), R.drawable.sis_hardware_default, false);
                    pic3.loadUrl(smallUrls.get(2), colors.get(2), R.drawable.sis_hardware_default, false);
                } else {
                    imageSmall(smallUrls, colors);
                    community_gridview.setVisibility(View.VISIBLE);
                    my_view.setVisibility(View.GONE);
                }
            } else {
                community_gridview.setVisibility(View.GONE);
                my_view.setVisibility(View.GONE);
            }
            if (contentItems != null && !contentItems.equals("")) {
                community_content.setText(content);
            } else {
                community_content.setText("");
            }
            // The user's own topics hide both block-and-report views; topics by any other poster
            // show them.
            if (topicLists.get(position).user.id == uid) {
                viewBlockAndReport.setVisibility(View.GONE);
                vBlockAndReport.setVisibility(View.GONE);
            } else {
                viewBlockAndReport.setVisibility(View.VISIBLE);
                vBlockAndReport.setVisibility(View.VISIBLE);
            }
            // Block-and-report tap: passes -1 as uid, the list index in the topicId slot, false as
            // selfFavour and the topic's is_viewer_collect. The two monster views below send the
            // same argument set.
            viewBlockAndReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), -1, position, false, topicLists.get(position).is_viewer_collect, position);
                }
            });
            // The topic, content, reply, favour and comment taps all send the numeric topic id,
            // poster id, topic_id, self_favour and the list index; only the view argument differs
            // between them.
            rl_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);
                }
            });
            view_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);
                }
            });
            community_view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);
                }
            });
            community_view_favours.setClickable(true);
            community_view_favours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);

                }
            });

            // A tap on the head picture sends the list index in the id slot instead of the topic
            // id.
            view_headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onClick(v, position, topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour,false,position);
                }
            });
            community_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onClick(v, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);
                }
            });
            // A tap on any grid cell reports the grid itself as the view and does not say which
            // cell was hit.
            community_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position_help, long id) {
                    itemClickListener.onClick(community_gridview, Integer.valueOf(topicLists.get(position).id), topicLists.get(position).user.id, topicLists.get(position).topic_id, topicLists.get(position).self_favour, false, position);
                }
            });

            monster_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, Integer.valueOf(topicLists.get(position).id), -1, position, false, topicLists.get(position).is_viewer_collect, position);
                }
            });
            monster_view_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, Integer.valueOf(topicLists.get(position).id), -1, position, false, topicLists.get(position).is_viewer_collect, position);
                }
            });
        }

        //用网格展示图片
        private void imageSmall(final List<String> smallUrls, final List<Rgba> colors) {
            // Sets a fresh image adapter on every bind and picks the column count from the image
            // count. One image gives one column; 2 or 4 give two, so 4 images form a 2 by 2 block;
            // any other count, such as 5, gives three. A null or empty list detaches the grid
            // adapter.
            if (smallUrls == null || smallUrls.size() == 0) {
                community_gridview.setAdapter(null);
            } else {
                community_gridview.setAdapter(new TopicItemImagesAdapter(mContext, smallUrls, colors));
                switch (smallUrls.size()) {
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
                // A transparent selector means tapped cells show no highlight.
                community_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        /**
         * Plays the like effect. view1 is an overlay that fades from opaque to clear while growing
         * to 1.5 times around its center over 300 ms. When the overlay starts, view is hidden and
         * a chain of scale animations is queued on it, each step started from the previous one's
         * end. The chain pops in from 0.1 to 1.2 after a 200 ms delay, then goes 1.2 to 1, 1 to
         * 1.2 and 1.2 to 1 at 130 ms each.
         */
        public void setAnimation(final View view, final View view1) {
            view1.setVisibility(View.VISIBLE);
            //透明度由1.0->0.0，不透明->透明
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            //缩放在坐标x由1.0 -> 1.5，在坐标y由1.0 -> 1.5
            ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // true makes alpha and scale share one interpolator, so both run in step over the same
            // 300 ms.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alpha);
            animationSet.addAnimation(scale);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // view stays hidden until its delayed pop-in actually begins, so it is not
                    // drawn at full size during the 200 ms offset.
                    view.setVisibility(View.INVISIBLE);
                    ScaleAnimation scale = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);
                    scale.setStartOffset(200);
                    scale.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ScaleAnimation shrink = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            shrink.setDuration(130);
                            shrink.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ScaleAnimation grow = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    grow.setDuration(130);
                                    grow.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            ScaleAnimation settle = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            settle.setDuration(130);
                                            // Last step of the chain; it has no listener, so the
                                            // icon comes to rest at scale 1.
                                            view.setAnimation(settle);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    view.setAnimation(grow);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            view.setAnimation(shrink);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.setAnimation(scale);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is visible only for the 300 ms of its own animation.
                    view1.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view1.setAnimation(animationSet);
        }
    }

    /**
     * Removes a topic by list index from the backing list only. Later topics move down one index,
     * and the adapter is not notified here.
     */
    public void removeItem(int position) {
        topicLists.remove(position);
    }

    /**
     * Owns the banner carousel: the pager, its indicator dots and the auto-advance timer.
     * pointIndex is the dot currently enabled. bannerTimer is the pending tick and is replaced on
     * every tick.
     */
    public class ViewHolderViewPager extends RecyclerView.ViewHolder {
        int pointIndex = 0;
        ViewPager mViewPager;
        LinearLayout pointsView;
        BannerListener bannerListener;
        TopicsBannerAdapter mAdapter;
        Subscription bannerTimer;

        public ViewHolderViewPager(View itemView) {
            super(itemView);
            mViewPager = (ViewPager) itemView.findViewById(R.id.mViewPager_top);
            pointsView = (LinearLayout) itemView.findViewById(R.id.pointsView);
            // Attach and detach control the timer. Leaving the window unsubscribes the pending
            // tick. Coming back restarts it with a 5 second delay, but only after viewPagerData
            // has built the adapter and while no timer is live.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mAdapter != null && (bannerTimer == null || bannerTimer.isUnsubscribed())) {
                        timeThead(5);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (bannerTimer != null) {
                        bannerTimer.unsubscribe();
                    }
                }
            });
        }

        /**
         * Builds the carousel only on the first bind of this holder, adding one dot per banner;
         * later binds do nothing while mAdapter is set.
         */
        public void viewPagerData() {
            if (mAdapter == null) {
                for (int i = 0; i < bannerModels.size(); i++) {
                    View view = pointPic();
                    pointsView.addView(view);
                }
                bannerListener = new BannerListener();
                mViewPager.setOnPageChangeListener(bannerListener);
                mAdapter = new TopicsBannerAdapter(mContext, bannerModels);
                mViewPager.setAdapter(mAdapter);
                // Example: with 3 banners the start page 1073741823 is a multiple of 3, so it maps
                // to banner 0.
                if (bannerModels != null && !bannerModels.isEmpty()) {
                    //从中间页开始，以便向两侧循环滑动
                    mViewPager.setCurrentItem(1073741823);
                }
                // The first advance comes after 1 second; every later tick waits 5 seconds.
                timeThead(1);
            }
        }

        /**
         * One indicator dot: 24 by 24 pixels with a 20 pixel left gap, created disabled.
         * onPageSelected enables the dot of the shown banner and disables the previous one.
         */
        public View pointPic() {
            View view = new View(mContext);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(24, 24);
            leftParams.leftMargin = 20;
            view.setBackgroundResource(R.drawable.featured_point_select);
            view.setLayoutParams(leftParams);
            view.setEnabled(false);
            return view;
        }

        /**
         * Schedules one tick on the main thread after the given seconds. When it completes, the
         * pager moves one page forward only while HomeFragment.timeThead is true, and the next
         * tick is always scheduled 5 seconds later. So clearing the flag pauses paging without
         * stopping the timer. Each call replaces bannerTimer, so the detach handler always
         * unsubscribes the pending tick.
         */
        public void timeThead(int second) {
            bannerTimer = Observable.timer(second, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            if (HomeFragment.timeThead) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                            timeThead(5);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
        }

        /**
         * Only page selection matters here; the scroll callbacks are left empty.
         */
        class BannerListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Without dots or banners there is nothing to sync, and this guard also keeps the
                // modulo below from dividing by zero.
                if (pointsView == null || bannerModels == null || bannerModels.isEmpty()) {
                    return;
                }
                // The dots are indexed by banner, not by pager page, so the page is reduced modulo
                // the banner count. The previously recorded dot is disabled before the new dot is
                // enabled.
                int newPosition = position % bannerModels.size();
                // Example with 3 banners: page 1073741824 gives dot 1, so the dot at pointIndex is
                // disabled and dot 1 is enabled.
                pointsView.getChildAt(pointIndex).setEnabled(false);
                pointsView.getChildAt(newPosition).setEnabled(true);
                pointIndex = newPosition;
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Single callback for every tap in a topic row; what each slot holds depends on the source
     * view. Block-and-report and monster taps send -1 for uid and the list index for topicId. The
     * head picture sends the list index for id.
     */
    public interface ItemClickListener {
        void onClick(View view, int id, int uid, int topicId, boolean selfFavour, boolean isViewerCollect, int position);
    }
}
