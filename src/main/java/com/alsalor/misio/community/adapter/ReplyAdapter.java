/*
 * Feeds a RecyclerView that shows one topic as a header row, followed by its hot replies and then
 * its newest replies. The constructor or setData stores the topic model and both reply lists by
 * reference, and getItemCount and bodyData turn adapter positions into an index into one of those
 * lists. onCreateViewHolder stores each inflated layout in the shared mView field, which
 * ViewHolderBody reads while it is being built, so inflation must happen right before that holder
 * is constructed. When the user likes or unlikes a reply, the favour-setting setData overload
 * changes the count, saves it through ReplyDao and marks the reply, and the next bind of that row
 * plays the like animation once. Clicks are passed to three listener interfaces with the topic id,
 * the reply id, an index and a list type, where 0 means hot and 1 means new.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions map as follows: 0 is the header, 1..h are the h hot replies, and the rest are
 * new replies. For example, with 2 hot and 3 new replies the count is 6, position 2 is hot index 1
 * and position 4 is new index 1.
 */
public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Set to the most recently inflated row in onCreateViewHolder. ViewHolderBody resolves all of
     * its child views through this field, not through its constructor argument.
     */
    private View mView = null;
    private final LayoutInflater mInflater;

    /**
     * View type for position 0 only.
     */
    public static final int TypeHead = 0;
    public static final int TypeBody = 1;
    /**
     * Both lists are kept by reference, so upData and removeItem change the caller's lists
     * directly.
     */
    private List<ReplyModel> newTopicItem;
    private List<ReplyModel> hotTopicItem;
    private TopicListModel contentItems;
    /**
     * Body-row click handlers call this without a null check, so it must be set before any reply
     * row can be clicked.
     */
    ItemClickListener itemClickListener;
    ExItemClickListener exItemClickListener;
    ItemClickListenerWave itemClickListenerWave;
    /**
     * Read once at construction and compared with each reply author's id, to hide the block/report
     * view on the user's own replies.
     */
    private int uid;

    /**
     * Receives the topic's record for clicks on the header's wave panel and on its favour-user
     * avatars.
     */
    public interface ItemClickListenerWave {
        void onClick(View view,  SeftWaveModel.RecordBean data) ;
    }
    public interface ItemClickListener {
        /**
         * type is 0 for a hot reply and 1 for a new reply. position is the index in that list,
         * captured when the row was bound. user_id is the author's id for clicks on the reply or
         * its header, and 0 for the comment-count, favourite-count and more-comments views.
         */
        void onClick(View view, int topic_id, int reply_id, int position, int user_id, boolean self_favour, int type);
    }

    public interface ExItemClickListener{
        /**
         * Fired by the block/report view. position is looked up in the list at click time, not
         * taken from the bind.
         */
        void onClick(View view, int position, int type, int topic_id, int reply_id);
    }

    /**
     * Replaces only the stored references. Nothing here tells the RecyclerView to redraw, so the
     * caller has to send that notification itself.
     */
    public void setData(TopicListModel mContentItems, List<ReplyModel> hotTopicItem, List<ReplyModel> newTopicItem) {
        contentItems = mContentItems;
        this.newTopicItem = newTopicItem;
        this.hotTopicItem = hotTopicItem;

    }

    public ReplyAdapter(Context context, TopicListModel mContentItems, List<ReplyModel> hotTopicItem, List<ReplyModel> newTopicItem) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        contentItems = mContentItems;
        this.newTopicItem = newTopicItem;
        this.hotTopicItem = hotTopicItem;
        this.uid = AccountStore.getUid();
    }

    /**
     * position is an index into replyTopicItem, not an adapter position, and an index at or past
     * the end is ignored. For example, favours 5 with selfFavour true becomes 6 and is written to
     * the database. isAnimation is set after the save so that the row's next bind plays or clears
     * the like animation.
     */
    public void upData(int position, boolean selfFavour, List<ReplyModel> replyTopicItem) {
        if (replyTopicItem != null && position < replyTopicItem.size()) {
            if (selfFavour) {
                replyTopicItem.get(position).favours += 1;
            } else {
                replyTopicItem.get(position).favours -= 1;
            }
            replyTopicItem.get(position).self_favour = selfFavour;
            // A DAO is opened, used for one update and closed on every call, so nothing stays open
            // between calls.
            ReplyDao dao = new ReplyDao(mContext);
            dao.open();
            dao.update(replyTopicItem.get(position));
            dao.close();
            replyTopicItem.get(position).isAnimation = true;
        }
    }

    /**
     * isNew is parsed as an integer, so a non-numeric string throws NumberFormatException, and
     * values other than 0 or 1 change nothing.
     */
    public void setData(int position, boolean self_favour, String isNew) {
        if (self_favour) {
            Log.i("self_favour", self_favour + " +++ " + isNew);
        } else {
            Log.i("self_favour", self_favour + " --- " + isNew);
        }
        switch (Integer.valueOf(isNew)) {
            case 0:
                // For "0", the hot list is used unless it is null or empty. In that case the
                // position is taken as an index into the new list.
                if (hotTopicItem==null ||hotTopicItem.size() ==0) {
                    upData(position, self_favour, newTopicItem);
                } else {
                    upData(position, self_favour, hotTopicItem);
                }
                break;
            case 1:
                upData(position, self_favour, newTopicItem);
                break;
        }
    }

    /**
     * type 0 removes from the hot list and type 1 from the new list, by list index. Any other type
     * does nothing, and the RecyclerView is not notified here.
     */
    public void removeItem(int position, int type) {
        switch (type) {
            case 0:
                hotTopicItem.remove(position);
                break;
            case 1:
                newTopicItem.remove(position);
                break;
        }
    }

    /**
     * mView must be assigned before each holder is constructed, because ViewHolderBody reads mView
     * during construction. An unknown viewType returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TypeHead:
                mView = mInflater.inflate(R.layout.activity_topic_reply_content, parent, false);
                return new ViewHolderHead(mView);
            case TypeBody:
                mView = mInflater.inflate(R.layout.activity_topic_reply, parent, false);
                return new ViewHolderBody(mView);
        }

        return null;
    }


    // 绑定数据源
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header always binds the whole topic model. A body row receives the raw adapter
        // position and works out which list and index it shows.
        switch (getItemViewType(position)) {
            case TypeHead:
                ((ViewHolderHead) holder).headData(contentItems);
                break;
            case TypeBody:
                ((ViewHolderBody) holder).bodyData(position);
                break;
        }
    }

    // 获得总条目数
    @Override
    public int getItemCount() {
        // Starts at 1 for the header, and a null list adds nothing. For example, 2 hot and 3 new
        // replies give 1 + 2 + 3 = 6.
        int Count = 1;
        if (hotTopicItem != null) {
            Count += hotTopicItem.size();
        }

        if (newTopicItem != null) {
            Count += newTopicItem.size();
        }
        return Count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is a reply row, whichever list it
        // comes from.
        if (position == 0) {
            return TypeHead;
        } else {
            return TypeBody;
        }

    }


    /**
     * Its fields are filled by the generated ReplyAdapter$ViewHolderHead_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolderHead extends RecyclerView.ViewHolder {

        @BindView(R.id.wv)
        WaveView wv;
        @BindView(R.id.tvCreatTime)
        TextView tvCreatTime;

        @BindView(R.id.ivHot)
        ImageView ivHot;

        @BindView(R.id.ivAvatarPlayer1)
        ExtendImageView ivAvatarPlayer1;
        @BindView(R.id.ivAvatarPlayer2)
        ExtendImageView ivAvatarPlayer2;
        @BindView(R.id.ivAvatarPlayer3)
        ExtendImageView ivAvatarPlayer3;
        @BindView(R.id.ivAvatarPlayer4)
        ExtendImageView ivAvatarPlayer4;
        @BindView(R.id.tvWaveName)
        TextView tvWaveName;
        @BindView(R.id.tvFavCount)
        TextView tvFavCount;

        @BindView(R.id.tvPlayCount)
        TextView tvPlayCount;
        @BindView(R.id.ivCurPlay)
        ImageView ivCurPlay;

        @BindView(R.id.mTopicWaveView)
        View mTopicWaveView;

        @BindView(R.id.ivWaveDeviceType)
        ImageView ivWaveDeviceType;


        @BindView(R.id.tvWaveDur)
        TextView tvWaveDur;
        @BindView(R.id.ivWaveDeviceTypeAlt)
        ImageView ivWaveDeviceTypeAlt;


        @BindView(R.id.topic_content_content)
        ContentEditor contentEditorview;
        @BindView(R.id.moreBtn)
        ImageView moreBtn;
        @BindView(R.id.radioButton)
        ImageView radioButton;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.rlItemBg)
        ViewGroup rlItemBg;


        public ViewHolderHead(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 数据绑定
         */
        private void headData(TopicListModel contentItems) {
            // The topic text is parsed into items and converted to ContentEditor items. The static
            // ContentEditor.setState is called with 1 here, and with 2 in topicItemData, each time
            // just before that row's setDatas.
            List<TopicContentItem> topicContentItems = contentItems.pareseContent();
            List<ContentEditor.ContentItem> editorView = new ArrayList<>();
            ContentEditor.setState(1);// topic类型
            if (contentItems != null) {
                for (TopicContentItem item : topicContentItems) {
                    editorView.add(item.toContentEditorItem());
                }
                contentEditorview.setDatas(editorView);
            }
            // A topic without a recording hides the wave panel with GONE, so it takes no space.
            // Otherwise the panel is shown and filled.
            if (contentItems.play != null) {
                mTopicWaveView.setVisibility(View.VISIBLE);
                initViewWave(contentItems.play);
            } else {
                mTopicWaveView.setVisibility(View.GONE);
            }
        }

        private void initViewWave(SeftWaveModel.RecordBean record_value) {
            // record holds Base64 text. Base64.decode throws IllegalArgumentException on malformed
            // input, which would end this bind.
            byte[] datas = Base64.decode(record_value.record, Base64.DEFAULT);
            int[] ii = new int[datas.length];
            for (int i = 0; i < datas.length; i++) {
                int s = datas[i];

                ii[i] = s;
                if (s == 0) {
                    ii[i] = 1;
                }
            }

            // The line count is set before the data, and start() is called on the object that
            // setData returns.
            wv.setLineCount(27);
            wv.setData(datas).start();

            tvWaveName.setText(record_value.record_name);
            tvWaveDur.setText(StringUtils.formatSeconds(record_value.record_length));
            // The icon shows whether the viewing user has collected this record.
            ivCollect.setImageResource(record_value.is_viewer_collect ? R.drawable.sis_common_collect_icon_pressed : R.drawable.sis_common_collect_icon_normal);
            tvCreatTime.setText(TimeFormatter.formatTime(record_value.created_at));
            // A null favour_users list counts as zero favour users.
            int count = record_value.favour_users == null ? 0 : record_value.favour_users.size();
            // Shows up to four avatars. For example, 2 favour users make avatars 1 and 2 visible
            // and hide 3 and 4 with GONE. Any users past the fourth are not shown.
            final ExtendImageView ivArray[] = {ivAvatarPlayer1, ivAvatarPlayer2, ivAvatarPlayer3, ivAvatarPlayer4};
            int length = ivArray.length;

            // With no favour users the play indicator is hidden but keeps its space. It is made
            // visible again at i == 0, because a recycled holder may still be hidden from an
            // earlier bind.
            if (count == 0) {
                ivCurPlay.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < length; i++) {
                if (i < count) {
                    if (i == 0) {
                        ivCurPlay.setVisibility(View.VISIBLE);
                    }
                    ivArray[i].setVisibility(View.VISIBLE);
                    final SeftWaveModel.RecordBean.FavourUsersBean favourUsersBean = record_value.favour_users.get(i);


                    // Each avatar click passes the whole record to itemClickListenerWave, not the
                    // favour user it shows.
                    onClickListener(ivArray[i],record_value);
                    // A null entry still leaves its avatar visible, but no image is loaded into
                    // it.
                    if (favourUsersBean != null) {
                        ivArray[i].loadUrl(favourUsersBean.user_avatar);
                    }
                } else {

                    ivArray[i].setVisibility(View.GONE);
                }
            }

            String monster = "";
            // If record_monster_info is null, the default name set just above is what getIconRes
            // receives.
            if (record_value.record_monster_info != null) {
                monster = record_value.record_monster_info.monster;
            }

            ivWaveDeviceType.setImageResource(getMonsterIconCorner(monster));

            tvPlayCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_play_count, StringUtils.formatCountLocalized(record_value.use)));

            // A favour count of zero uses a separate "no favours" string instead of formatting 0
            // into the count string.
            if (record_value.record_favour == 0) {
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_no));
            } else {
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_count, StringUtils.formatCountLocalized(record_value.record_favour)));
            }
            // The whole wave panel also passes the record to the same listener as the avatars.
            onClickListener(mTopicWaveView,record_value);
        }


        /**
         * Maps a monster name to a drawable resource through MonsterIcons.
         */
        public int getMonsterIconCorner(String monster) {
            return MonsterIcons.getIconRes(monster);
        }
    }

    /**
     * Finds its child views by hand through the adapter's mView, which onCreateViewHolder has just
     * set to this holder's own inflated row.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        /**
         * This field initializer runs after super(view) and before the constructor body, so mView
         * has to be set already when the holder is created.
         */
        View mRabView= mView.findViewById(R.id.vBlockAndReport);
        View view_reply; /*回复*/
        View reply_new;/*全部-最新*/
        TextView reply_new_text;/*HOT/全部*/
        View reply_hot;/*HOT*/
        View reply_head_view;/*点头像*/
        ExtendImageView reply_author_headPic;/*点发布者头像*/
        TextView reply_authorName;/*点发布者名字*/
        TextView reply_sponsortime;/*回复时间*/
        ContentEditor reply_content;/*回复内容*/
        TextView reply_count_text;/*评论个数*/
        TextView replay_favours_text;/*喜欢个数*/
        View reply_reply_count;/*评论*/
        View replay_favorite_count;/*喜欢*/
        TextView comment_user_name;/*3*/
        TextView comment_user_name1;/*1*/
        TextView comment_user_name2;/*2*/
        TextView comment_content;/*3*/
        TextView comment_content1;/*1*/
        TextView comment_content2;/*2*/
        View comment_more;
        View comment_more1;/*1*/
        View comment_more2;/*2*/
        View comment_view;/*3*/
        View comment_view1;/*1*/
        View comment_view2;/*2*/
        ContentEditor contentEditorview;
        ImageView reply_self_favour;/*喜欢反馈*/
        ImageView reply_self_favour1;/*喜欢动画*/
        View topic_view_line;/*评论和喜欢的线*/
        View more_top_view;/*上面线*/
        View more_bottom_view;/*点击展开*/
        TextView reply_lou;/*楼*/
        public ViewHolderBody(View view) {
            super(view);
            // Shown by default. Each bind then hides it, keeping its space, when the reply's
            // author is the current user.
            mRabView.setVisibility(View.VISIBLE);

            // 绑定数据的控件
            view_reply = mView. findViewById(R. id.view_reply);
            reply_new = mView. findViewById(R. id.reply_new);
            reply_new_text= (TextView) mView. findViewById(R. id.reply_new_text);
            reply_hot = mView. findViewById(R.id.reply_hot);
            reply_head_view = mView. findViewById(R.id.reply_head_view);
            reply_author_headPic = (ExtendImageView) mView. findViewById(R.id.reply_author_headPic);
            reply_authorName= (TextView) mView. findViewById(R.id.reply_authorName);
            reply_sponsortime= (TextView) mView. findViewById(R.id.reply_sponsortime);
            reply_content = (ContentEditor) mView. findViewById(R.id.reply_content);
            reply_count_text= (TextView) mView. findViewById(R.id.reply_count_text);
            replay_favours_text= (TextView) mView. findViewById(R.id.replay_favours_text);
            reply_reply_count = mView. findViewById(R.id.reply_reply_count);
            replay_favorite_count = mView. findViewById(R.id.replay_favorite_count);
            comment_user_name= (TextView) mView. findViewById(R.id.comment_user_name);
            comment_user_name1= (TextView) mView. findViewById(R.id.comment_user_name1);
            comment_user_name2= (TextView) mView. findViewById(R.id.comment_user_name2);
            comment_content= (TextView) mView. findViewById(R.id.comment_content);
            comment_content1= (TextView) mView. findViewById(R.id.comment_content1);
            comment_content2= (TextView) mView. findViewById(R.id.comment_content2);
            comment_more = mView. findViewById(R.id.comment_more);
            comment_more1 = mView. findViewById(R.id.comment_more1);
            comment_more2 = mView. findViewById(R.id.comment_more2);
            comment_view = mView. findViewById(R.id.comment_view);
            comment_view1 = mView. findViewById(R.id.comment_view1);
            comment_view2 = mView. findViewById(R.id.comment_view2);
            // Uses the same id as reply_content, so contentEditorview and reply_content refer to
            // the same view.
            contentEditorview = (ContentEditor) mView.findViewById(R.id.reply_content);
            topic_view_line = mView.findViewById(R.id.topic_view_line);
            reply_self_favour= (ImageView) mView.findViewById(R.id.reply_self_favour);
            reply_self_favour1= (ImageView) mView.findViewById(R.id.reply_self_favour1);
            more_top_view = mView. findViewById(R.id.more_top_view);
            more_bottom_view = mView. findViewById(R.id.more_bottom_view);
            reply_lou= (TextView) mView.findViewById(R.id.reply_lou);
        }

        /**
         * 绑定评论数据
         */
        private void bodyData(int position) {
            // Turns the adapter position into a list index by skipping the header. Example with 2
            // hot replies: position 1 gives hot index 0 and shows the "HOT" label, and position 3
            // gives item_position 2, which is new index 2 - 2 = 0 and shows the "all" label
            // because 3 == 2 + 1.
            int item_position = position -1;


            // A non-null but empty hot list comes through here. Every index then falls into the
            // new-list branch with an offset of 0, and position 1 gets the "all" label.
            if (hotTopicItem != null) {
                if (hotTopicItem.size() > item_position) {
                    reply_hot.setVisibility(View.VISIBLE);
                    if (position == 1) {
                        reply_new_text.setText("HOT");
                        reply_new.setVisibility(View.VISIBLE);
                    } else {
                        reply_new.setVisibility(View.GONE);
                    }


                    // The like icon is set from self_favour on every bind, because holders are
                    // reused across replies.
                    if(hotTopicItem .get(item_position).self_favour){
                        reply_self_favour.setImageResource(R.drawable.selector_community_plike);
                    }else{
                        reply_self_favour.setImageResource(R.drawable.selector_community_like);
                    }

                    // Passes the hot-list index, the adapter position and type 0. The click
                    // handlers report the index, and type 0 tells listeners the index refers to
                    // the hot list.
                    topicItemData(hotTopicItem .get(item_position), item_position, position, 0);
                } else {
                    reply_hot.setVisibility(View.GONE);
                    // Index into the new list, equal to the row's offset past the last hot reply.
                    int hight_= item_position- hotTopicItem.size();
                    // Only the first new reply, directly after the last hot one, shows the "all"
                    // section label.
                    if (position == hotTopicItem.size() + 1) {
                        reply_new_text.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_profile_all));
                        reply_new.setVisibility(View.VISIBLE);
                    } else {
                        reply_new.setVisibility(View.GONE);
                    }
                    if(newTopicItem .get(hight_).self_favour){
                        reply_self_favour.setImageResource(R.drawable.selector_community_plike);
                    }else{
                        reply_self_favour.setImageResource(R.drawable.selector_community_like);
                    }
                    topicItemData(newTopicItem .get(hight_), hight_, position, 1);
                }

            } else {
                // without a hot list the first body row starts the "all" section
                if (position == 1) {
                    reply_new_text.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_profile_all));
                    reply_new.setVisibility(View.VISIBLE);
                } else {
                    reply_new.setVisibility(View.GONE);
                }
                if(newTopicItem .get(item_position).self_favour){
                    reply_self_favour.setImageResource(R.drawable.selector_community_plike);
                }else{
                    reply_self_favour.setImageResource(R.drawable.selector_community_like);
                }
                topicItemData(newTopicItem .get(item_position), item_position, position, 1);
            }

        }

        /**
         * index is the position in the list named by type (0 hot, 1 new). posi is the adapter
         * position and is not read below.
         */
        private void topicItemData(final ReplyModel replList000, final int index, int posi, final int type) {
            // isAnimation is set by upData after a like toggles. Clearing it here plays the effect
            // on one bind only, so scrolling the row back into view does not replay it.
            if (replList000 .isAnimation) {
                // A like reports reportReplyFavourLike and plays the burst animation. An unlike
                // reports reportReplyFavourPLike and stops any animation on the icon.
                if (replList000 .self_favour) {
                    UmengStats.reportReplyFavourLike(mContext);
                    reply_self_favour.setImageResource(R.drawable.selector_community_plike);
                    setAnimation(reply_self_favour);
                } else {
                    UmengStats.reportReplyFavourPLike(mContext);
                    reply_self_favour.setImageResource(R.drawable.selector_community_like);
                    reply_self_favour.clearAnimation();
                }
                replList000 .isAnimation = false;
            }

            // No preview comments hides all three comment rows and their separator lines.
            if (replList000 .last_three_comments == null || replList000 .last_three_comments.size() == 0) {
                comment_more1.setVisibility(View.GONE);
                comment_more2.setVisibility(View.GONE);
                comment_more.setVisibility(View.GONE);
                topic_view_line.setVisibility(View.GONE);
                more_top_view.setVisibility(View.GONE);
                more_bottom_view.setVisibility(View.GONE);
            } else {
                // Sizes 1, 2 and 3 fill the rows with suffix 1, then suffix 2, then no suffix, in
                // that order. Only the last filled row's comment_view is VISIBLE, and the others
                // are INVISIBLE. A size above three matches no case and leaves these views as an
                // earlier bind set them.
                switch (replList000 .last_three_comments.size()) {
                    case 1:
                        more_top_view.setVisibility(View.VISIBLE);
                        more_bottom_view.setVisibility(View.VISIBLE);
                        comment_more1.setVisibility(View.VISIBLE);
                        comment_more2.setVisibility(View.GONE);
                        comment_more.setVisibility(View.GONE);
                        topic_view_line.setVisibility(View.VISIBLE);
                        // The author's nickname is shown with a full-width colon appended, ahead
                        // of the comment text.
                        comment_user_name1.setText(replList000 .last_three_comments.get(0).comment_author_nickname + "：");
                        comment_content1.setText(replList000 .last_three_comments.get(0).comment_content);
                        comment_view1.setVisibility(View.VISIBLE);
                        comment_view2.setVisibility(View.INVISIBLE);
                        comment_view.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        more_top_view.setVisibility(View.VISIBLE);
                        more_bottom_view.setVisibility(View.VISIBLE);
                        comment_more1.setVisibility(View.VISIBLE);
                        comment_more2.setVisibility(View.VISIBLE);
                        comment_more.setVisibility(View.GONE);
                        topic_view_line.setVisibility(View.VISIBLE);
                        comment_user_name1.setText(replList000 .last_three_comments.get(0).comment_author_nickname + "：");
                        comment_content1.setText(replList000 .last_three_comments.get(0).comment_content);
                        comment_user_name2.setText(replList000 .last_three_comments.get(1).comment_author_nickname + "：");
                        comment_content2.setText(replList000 .last_three_comments.get(1).comment_content);
                        comment_view1.setVisibility(View.INVISIBLE);
                        comment_view2.setVisibility(View.VISIBLE);
                        comment_view.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        more_top_view.setVisibility(View.VISIBLE);
                        more_bottom_view.setVisibility(View.VISIBLE);
                        comment_more1.setVisibility(View.VISIBLE);
                        comment_more2.setVisibility(View.VISIBLE);
                        comment_more.setVisibility(View.VISIBLE);
                        topic_view_line.setVisibility(View.VISIBLE);
                        comment_user_name1.setText(replList000 .last_three_comments.get(0).comment_author_nickname + "：");
                        comment_content1.setText(replList000 .last_three_comments.get(0).comment_content);
                        comment_user_name2.setText(replList000 .last_three_comments.get(1).comment_author_nickname + "：");
                        comment_content2.setText(replList000 .last_three_comments.get(1).comment_content);
                        comment_user_name.setText(replList000 .last_three_comments.get(2).comment_author_nickname + "：");
                        comment_content.setText(replList000 .last_three_comments.get(2).comment_content);
                        comment_view1.setVisibility(View.INVISIBLE);
                        comment_view2.setVisibility(View.INVISIBLE);
                        comment_view.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // When user is null, the avatar, name and block/report visibility are left as an
            // earlier bind set them.
            if (replList000 .user != null) {
                // A null or empty avatar URL shows the default head drawable instead of loading an
                // image.
                if (replList000 .user.avatar != null && !replList000.user.avatar.equals("")) {
                    reply_author_headPic.loadUrl(replList000 .user.avatar);
                } else {
                    reply_author_headPic.setImageResource(R.drawable.sis_common_head_default);
                }

                if (replList000 .user.nickname != null) {
                    reply_authorName.setText(replList000 .user.nickname);
                }
                // On the current user's own reply, the block/report view is hidden with INVISIBLE,
                // so the row layout does not shift.
                if (replList000.user.id== uid) {
                    mRabView.setVisibility(View.INVISIBLE);
                } else {
                    mRabView.setVisibility(View.VISIBLE);
                }
            }
            // String concatenation makes these values text, so the CharSequence form of setText is
            // used, not the int form that takes a resource id.
            reply_sponsortime.setText(""+ TimeFormatter.formatTime(replList000 .created_at));
            reply_count_text.setText(""+ replList000 .comment_count);
            replay_favours_text.setText(""+ replList000 .favours);

            // If parsing gives null, the editor is not updated and keeps what it showed before.
            List<TopicContentItem> topicContentItems = replList000.pareseContent();
            List<ContentEditor.ContentItem> editorView = new ArrayList<>();
            ContentEditor.setState(2);// reply 类型
            if (topicContentItems != null) {
                for (TopicContentItem item : topicContentItems) {
                    editorView.add(item.toContentEditorItem());
                }
                contentEditorview.setDatas(editorView);
            }


            // The list index is looked up with indexOf when the view is clicked. It therefore
            // follows later removeItem calls, and gives -1 if this reply is no longer in its list.
            mRabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(exItemClickListener!=null){
                        exItemClickListener.onClick(v,type ==1?newTopicItem.indexOf(replList000):hotTopicItem.indexOf(replList000),type,Integer.valueOf(replList000 .topic_id),replList000 .id);

                    }
                }
            });

            // The reply body and the author header pass the author's user id. The three handlers
            // below pass 0 in that slot. All of them pass the index fixed at bind time.
            view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(replList000 .topic_id), replList000 .id, index, replList000 .user.id, replList000 .self_favour, type);
                }
            });
            reply_head_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(replList000 .topic_id), replList000 .id, index, replList000 .user.id, replList000 .self_favour, type);
                }
            });
            reply_reply_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(replList000 .topic_id), replList000 .id, index, 0, replList000 .self_favour, type);
                }
            });
            replay_favorite_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(replList000 .topic_id), replList000 .id, index, 0, replList000 .self_favour, type);
                }
            });
            comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, Integer.valueOf(replList000 .topic_id), replList000 .id, index, 0, replList000 .self_favour, type);
                }
            });

        }
        /**
         * Two effects run together. The overlay copy reply_self_favour1 fades from 1 to 0 while
         * growing from 1x to 1.5x about its center over 300 ms, then is set to GONE. The real icon
         * in view is hidden, then pops back in steps: 0.1x to 1.2x (after a 200 ms delay, 300 ms
         * long), then 1.2x to 1.0x, 1.0x to 1.2x and 1.2x to 1.0x at 130 ms each, about 890 ms in
         * total.
         */
        public void setAnimation(final View view) {
            reply_self_favour1.setVisibility(View.VISIBLE);
            /*渐变*/
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            /*拉伸*/
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1, 1.5f,//X轴的初始值1bai de倍  ———— X轴收缩的百分比
                    1, 1.5f,//Y轴初始值为1f dao 倍
                    Animation.RELATIVE_TO_SELF,//X轴的缩放模式————Animation.RELATIVE_TO_SELF：控件自身为基准的百分比。0.5f表示相对于控件自身的50%
                    0.5f,//x轴缩放中点的位置————50%代表以自身的50%的位置的xy点为基准收缩放大
                    Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                    0.5f);//Y轴的缩放中点位置
            // true makes the set's children share one interpolator. The set's 300 ms duration
            // applies to both the fade and the scale.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);//添加渐变动画
            animationSet.addAnimation(scaleAnimation);//添加拉伸动画
            animationSet.setDuration(300);//设置这个动画时间
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The real icon is hidden while the overlay bursts. It is shown again when the
                    // first scale step begins, after its 200 ms offset.
                    view.setVisibility(View.INVISIBLE);
                    ScaleAnimation scala2 = new ScaleAnimation(
                            0.1f, 1.2f,//X轴的初始值1bai de倍  ———— X轴收缩的百分比
                            0.1f, 1.2f,//Y轴初始值为1f dao 倍
                            Animation.RELATIVE_TO_SELF,//X轴的缩放模式————Animation.RELATIVE_TO_SELF：控件自身为基准的百分比。0.5f表示相对于控件自身的50%
                            0.5f,//x轴缩放中点的位置————50%代表以自身的50%的位置的xy点为基准收缩放大
                            Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                            0.5f);//Y轴的缩放中点位置
                    scala2.setDuration(300);
                    scala2.setStartOffset(200);
                    scala2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each step is created in the previous step's onAnimationEnd, so the
                            // steps run one after another rather than overlapping.
                            ScaleAnimation scala3 = new ScaleAnimation(
                                    1.2f, 1.0f,//X轴的初始值1bai de倍  ———— X轴收缩的百分比
                                    1.2f, 1.0f,//Y轴初始值为1f dao 倍
                                    Animation.RELATIVE_TO_SELF,//X轴的缩放模式————Animation.RELATIVE_TO_SELF：控件自身为基准的百分比。0.5f表示相对于控件自身的50%
                                    0.5f,//x轴缩放中点的位置————50%代表以自身的50%的位置的xy点为基准收缩放大
                                    Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                                    0.5f);//Y轴的缩放中点位置
                            scala3.setDuration(130);
                            scala3.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ScaleAnimation scala4 = new ScaleAnimation(
                                            1.0f, 1.2f,//X轴的初始值1bai de倍  ———— X轴收缩的百分比
                                            1.0f, 1.2f,//Y轴初始值为1f dao 倍
                                            Animation.RELATIVE_TO_SELF,//X轴的缩放模式————Animation.RELATIVE_TO_SELF：控件自身为基准的百分比。0.5f表示相对于控件自身的50%
                                            0.5f,//x轴缩放中点的位置————50%代表以自身的50%的位置的xy点为基准收缩放大
                                            Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                                            0.5f);//Y轴的缩放中点位置
                                    scala4.setDuration(130);
                                    scala4.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            ScaleAnimation scala5 = new ScaleAnimation(
                                                    1.2f, 1.0f,//X轴的初始值1bai de倍  ———— X轴收缩的百分比
                                                    1.2f, 1.0f,//Y轴初始值为1f dao 倍
                                                    Animation.RELATIVE_TO_SELF,//X轴的缩放模式————Animation.RELATIVE_TO_SELF：控件自身为基准的百分比。0.5f表示相对于控件自身的50%
                                                    0.5f,//x轴缩放中点的位置————50%代表以自身的50%的位置的xy点为基准收缩放大
                                                    Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                                                    0.5f);//Y轴的缩放中点位置
                                            scala5.setDuration(130);
                                            // The last step has no listener, and the icon ends at
                                            // its normal 1.0x size.
                                            view.setAnimation(scala5);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    view.setAnimation(scala4);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            view.setAnimation(scala3);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.setAnimation(scala2);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden once the fade ends, so it takes no layout space
                    // between likes.
                    reply_self_favour1.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            reply_self_favour1.setAnimation(animationSet);
        }

    }
    /**
     * The listener is read when the click happens and called without a null check, so
     * setItemClickListenerWave must be called before the header can be clicked.
     */
    public void onClickListener(View myView, final SeftWaveModel.RecordBean favourUsersBean) {

        myView.setOnClickListener(v -> itemClickListenerWave.onClick(v, favourUsersBean));
    }

    public void setItemClickListenerWave(ItemClickListenerWave itemClickListenerWave) {
        this.itemClickListenerWave = itemClickListenerWave;
    }

    /**
     * Only the block/report view's click uses this listener, and that handler checks it for null.
     */
    public void setExItemClickListener(ExItemClickListener exItemClickListener){
        this.exItemClickListener = exItemClickListener;
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
