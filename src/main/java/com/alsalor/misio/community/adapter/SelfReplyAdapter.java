/*
 * Binds a list of SelfReplyItem records to RecyclerView rows that show a reply, the topic it
 * answers, the topic's first image, counts and a type label. The constructor reads the signed-in
 * nickname and loads the label table. On every bind, the uid passed in is compared with
 * AccountStore's uid to pick the heading text and decide whether the delete label shows.
 * ReplayViewHolder.build fills one row and sends every tap to the single ItemClickListener with
 * the item's ids and position. A tap on the favour area can also mark the item favoured, raise its
 * count, save it through SelfReplyDao and play a pop animation.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.database.SelfReplyDao;
import com.alsalor.misio.community.model.SelfReplyItem;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list passed in is kept by reference, and favour taps change its items in place, so the
 * caller's objects see the new self_favour and favours values.
 */
public class SelfReplyAdapter extends RecyclerView.Adapter<SelfReplyAdapter.ReplayViewHolder> {

    /**
     * Holds the row inflated most recently; it is only used as the return value of
     * onCreateViewHolder.
     */
    private View mView = null;
    private LayoutInflater mInflater;
    /**
     * The constructor always overwrites this default, either with the stored nickname or with an
     * empty string.
     */
    String nickname = "我";
    Context mContext;
    List<SelfReplyItem> replyModels;
    ItemClickListener itemClickListener;
    // compared with the signed-in uid to decide which labels and actions are shown
    private int uid;
    String state;
    /**
     * Filled once by loadLabels in the constructor and then read by keyFor for each row's type
     * label.
     */
    TopicLabelMap topicTypesKeyMap = new TopicLabelMap();

    public SelfReplyAdapter(Context context, List<SelfReplyItem> replyModels,int uid) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.replyModels = replyModels;
        UserNameModel model = AccountStore.loadUserName(AccountStore.getUid(), mContext);
        // Guests, a missing name record or a missing nickname all give an empty string rather than
        // the default.
        if (AccountStore.isGuest() || model == null || model.getNickname() == null) {
            nickname = "";
        } else {
            nickname = AccountStore.loadUserName(AccountStore.getUid(), mContext).getNickname();
        }
        this.uid = uid;
        // Labels must be loaded before the first bind, because build calls keyFor on every row.
        topicTypesKeyMap.loadLabels(context);

    }

    /**
     * Only swaps the list; the caller must trigger a RecyclerView refresh for the rows to change.
     */
    public void setData(List<SelfReplyItem> replyModels) {
        this.replyModels = replyModels;
    }

    @Override
    public ReplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        mView = mInflater.inflate(R.layout.selfreply_item, parent, false);

        return new ReplayViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ReplayViewHolder holder, int position) {
        holder.build(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return replyModels == null ? 0 : replyModels.size();
    }

    /**
     * Looks up the row's views once per holder; build then refills them each time the holder is
     * bound to a position.
     */
    class ReplayViewHolder extends RecyclerView.ViewHolder {
        TextView mAuthorName;
        TextView selfreply_self_name;
        TextView mTvTime;
        ExtendImageView mIvAvatar;
        TextView mTvTopicDesc;
        TextView mCbReply;
        TextView mCbLike;
        TextView mTvReply;
        View mReplyView;
        View mLikeView;
        View contentView;
        View view_delete;
        ImageView favours;
        ImageView favours1;
        TextView mType;

        public ReplayViewHolder(View itemView) {
            super(itemView);
            selfreply_self_name = (TextView) itemView.findViewById(R.id.selfreply_self_name);
            mAuthorName = (TextView) itemView.findViewById(R.id.selfreply_author_name);
            mTvTime = (TextView) itemView.findViewById(R.id.selfreply_creat_time);
            mIvAvatar = (ExtendImageView) itemView.findViewById(R.id.selfreply_content_pic);
            mTvTopicDesc = (TextView) itemView.findViewById(R.id.selfreply_content_text);
            mTvReply = (TextView) itemView.findViewById(R.id.selfreply_reply_text);
            mCbReply = (TextView) itemView.findViewById(R.id.selfreply_bottom_reply_count);
            mCbLike = (TextView) itemView.findViewById(R.id.selfreply_bottom_favours);
            contentView = itemView.findViewById(R.id.selfreply_content);
            // mLikeView gets the reply-count container and mReplyView gets the favours container;
            // the favour-toggling listener is on mReplyView.
            mLikeView = itemView.findViewById(R.id.selfreply_bottom_view_reply);
            mReplyView = itemView.findViewById(R.id.selfreply_bottom_view_favours);
            favours = (ImageView) itemView.findViewById(R.id.favours);
            favours1 = (ImageView) itemView.findViewById(R.id.favours1);
            mType = (TextView) itemView.findViewById(R.id.selfreply_type);
            view_delete = itemView.findViewById(R.id.view_delete);

        }

        /**
         * Rebuilds the whole row from replyModels.get(position), including fresh click listeners
         * that capture this item and position.
         */
        public void build(final int position) {
            List<String> indexLists = new ArrayList<>();
            final SelfReplyItem item = replyModels.get(position);
            mAuthorName.setText(item.topic_author);
            // The time view shows the delete label, and only when the list belongs to the
            // signed-in user.
            mTvTime.setText(mContext.getString(R.string.strid_common_delete));
            if (uid != AccountStore.getUid()) {
                mTvTime.setVisibility(View.GONE);
            } else {
                mTvTime.setVisibility(View.VISIBLE);
            }
            String reply_text = "";
            // Joins the reply's text pieces and skips null pieces and pieces that are only a
            // newline, so ["Hi", "\n", "there"] becomes "Hithere".
            for (TopicContentItem contentItem : item.pareseContent()) {
                if (contentItem.string != null && !"\n".equals(contentItem.string)) {
                    reply_text += contentItem.string;
                }
            }

            if (item.self_favour) {
                favours.setImageResource(R.drawable.selector_community_plike);
            } else {
                favours.setImageResource(R.drawable.selector_community_like);
            }
            mTvReply.setText(reply_text);
            String topic_text = "";
            // Joins the non-empty topic text and collects the small URL of each image piece; each
            // piece must have a non-null type, because type is dereferenced.
            for (TopicContentItem contentItem : item.topicContent()) {
                if (contentItem.string != null && !contentItem.string.equals("")) {
                    topic_text = topic_text + contentItem.string;
                }
                if (contentItem.type.equals("image")) {
                    indexLists.add(contentItem.small);
                }
            }
            // Only the first image is shown. For the pieces [text "A", image "u1", image "u2"],
            // the row shows "A" and loads "u1". If the first URL is null or empty, the image is
            // hidden even when later images exist.
            if (indexLists.size()!=0) {
                if (indexLists.get(0)!=null&&!indexLists.get(0).equals("")) {
                    mIvAvatar.setVisibility(View.VISIBLE);
                    mIvAvatar.loadUrl(indexLists.get(0));
                }else {
                    mIvAvatar.setVisibility(View.GONE);

                }
            }else {
                mIvAvatar.setVisibility(View.GONE);
            }
            if (uid == AccountStore.getUid()) {
                selfreply_self_name.setText(App.getAppContext().getString(R.string.strid_forum_replyedit_replied));
            } else {
                selfreply_self_name.setText(App.getAppContext().getString(R.string.strid_profile_tab_reply_other_replyed));
            }

            mTvTopicDesc.setText(topic_text);
            // Appending "" turns the ints into strings, so setText takes a CharSequence and does
            // not treat the count as a resource id.
            mCbReply.setText(item.comment_count + "");
            mCbLike.setText(item.favours + "");
            String keyFor = topicTypesKeyMap.keyFor(item.topic_type);
            mType.setText(keyFor);

            // The listener must be set through setItemClickListener before any tap, because every
            // handler calls it directly.
            view_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, item.topic_id, item.id, item.topic_author_id, position, item.self_favour);
                }
            });

            mReplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first and gets self_favour as it was before this tap.
                    itemClickListener.onClick(v, item.topic_id, item.id, item.topic_author_id, position, item.self_favour);
                    // Only a signed-in user's tap on an unfavoured item changes anything, and it
                    // flips self_favour to true. Guests and already favoured items only reach the
                    // listener.
                    if (!AccountStore.isGuest() && !item.self_favour) {
                        item.self_favour = !item.self_favour;
                        if (item.self_favour) {
                            UmengStats.reportReplyFavourLike(mContext);
                            favours.setImageResource(R.drawable.selector_community_plike);
                            // The shown count follows the local change, so a count of 4 becomes 5
                            // without waiting for the server.
                            item.favours = item.favours + 1;
                            mCbLike.setText(item.favours + "");
                            setAnimation(favours);
                        } else {
                            UmengStats.reportReplyFavourPLike(mContext);
                            favours.setImageResource(R.drawable.selector_community_like);
                            item.favours = item.favours - 1;
                            mCbLike.setText(item.favours + "");
                            favours.clearAnimation();
                        }
                        // Saves the changed item so the favour state survives a reload from the
                        // local store; open must come before update and close after it.
                        SelfReplyDao dao = new SelfReplyDao(mContext);
                        dao.open();
                        dao.update(item);
                        dao.close();

                    }
                }
            });
            // The content, reply-count and author views all send the same arguments, so the
            // receiver tells them apart by the view passed in.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, item.topic_id, item.id, item.topic_author_id, position, item.self_favour);
                }
            });
            mLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, item.topic_id, item.id, item.topic_author_id, position, item.self_favour);
                }
            });

            mAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, item.topic_id, item.id, item.topic_author_id, position, item.self_favour);
                }
            });
        }

        /**
         * Fades and grows the favours1 overlay for 300 ms, from scale 1 to 1.5 around its centre.
         * Meanwhile the heart in view is hidden and, 200 ms later, pops back in a chain of scale
         * animations.
         */
        public void setAnimation(final View view) {
            favours1.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // true makes the alpha and scale parts share one interpolator, so they move in step
            // over the shared 300 ms.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The heart stays invisible until the first stage of the pop starts, so it
                    // seems to reappear from the overlay's burst.
                    view.setVisibility(View.INVISIBLE);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // First stage: the heart grows from 0.1 to 1.2 in 300 ms and becomes
                            // visible as it starts. Each later stage is started from the end of
                            // the one before it.
                            ScaleAnimation scala = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scala.setDuration(300);
                            scala.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    view.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The heart settles from 1.2 back to 1 in 130 ms, and then the
                                    // next stage bounces it again.
                                    ScaleAnimation scala2 = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    scala2.setDuration(130);
                                    scala2.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The heart grows once more from 1 to 1.2 in 130 ms,
                                            // giving a double bounce.
                                            ScaleAnimation scala3 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            scala3.setDuration(130);
                                            scala3.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // The last stage returns the heart from 1.2 to 1 in
                                                    // 130 ms. The pop runs 300 + 3 × 130 = 690 ms after
                                                    // the 200 ms delay.
                                                    ScaleAnimation scala4 = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                    scala4.setDuration(130);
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
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            view.setAnimation(scala);
                        }
                    }, 200);


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is only a transient effect and is removed from the layout once
                    // its fade ends.
                    favours1.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            favours1.setAnimation(animationSet);
        }
    }

    /**
     * Replaces any earlier listener; one listener serves every row and every clickable view in it.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * p_id gets the reply's own id, postion gets the adapter position captured at bind time,
         * and selfFav gets the favour state at the moment of the tap, before any toggle.
         */
        void onClick(View view, int topic_id, int p_id, int topic_author_id, int postion, boolean selfFav);
    }
}
