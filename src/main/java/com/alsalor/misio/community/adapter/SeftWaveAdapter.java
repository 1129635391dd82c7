/*
 * Shows a list of recorded waves as RecyclerView rows. Each row has a waveform, name, creation
 * time, duration, play and favourite counts, up to four avatars of favouring users, and up to
 * three latest replies. The adapter keeps its own copy of the records. onBindViewHolder passes the
 * position to ViewHolderBody.bodyData, which fills every view from that record and attaches click
 * handlers. Every click is forwarded, with the record and its position, to the single
 * ItemClickListener, which must be set before the first click. The state string switches rows into
 * a picking mode with a radio button, and uid decides whether the rows belong to the signed-in
 * account.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class SeftWaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * A private copy of the records. The constructor and setData copy the given list, so later
     * changes to the caller's list are not seen until setData is called again.
     */
    private List<SeftWaveModel.RecordBean> seftWaveModels;
    private Context mContext;
    private View mView = null;
    /**
     * The owner of the shown records. bodyData compares it with AccountStore.getUid() to choose
     * between the owner's more button and the collect icon.
     */
    int uid;
    /**
     * When it equals "EmojiKeyboardFragment", rows show a radio button instead of moreBtn and hide
     * replies. Any other value, including null, gives the normal row.
     */
    String state;
    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    private int selectPosition = -1;

    /**
     * The id of a record to preselect, where 0 means none. The first bound row whose record has
     * this id becomes selectPosition, and the value is then reset to 0 so it takes effect only
     * once.
     */
    int recordBeanId;

    public SeftWaveAdapter(Context context, List<SeftWaveModel.RecordBean> data, int uid, String state, int id) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        seftWaveModels = new ArrayList<>(data);
        this.uid = uid;
        this.state = state;
        recordBeanId = id;
    }

    /**
     * setData only replaces the list; it does not refresh the rows itself, so the caller must
     * notify the adapter.
     */
    public void setData(List<SeftWaveModel.RecordBean> data) {
        this.seftWaveModels = new ArrayList<>(data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Returns null for a position at or past the end instead of throwing. A negative position
     * still reaches List.get.
     */
    public SeftWaveModel.RecordBean getRecordBean(int position) {
        if (seftWaveModels.size() <= position) {
            return null;
        } else {
            return seftWaveModels.get(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the layout parameters resolve against
        // the RecyclerView while leaving the attaching to RecyclerView.
        mView = mInflater.inflate(R.layout.activity_seftwave_adapter, viewGroup, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((ViewHolderBody) viewHolder).bodyData(i);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (seftWaveModels != null) {
            count += seftWaveModels.size();
        }
        return count;
    }

    /**
     * Shrinks the view to 40% around its centre over 200 ms. When the shrink starts, a post starts
     * a 200 ms grow from 40% back to full size, and the icon is switched when that grow begins.
     */
    public void setAnimation(final ImageView view, boolean isIcon) {
        Animation alphaAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // 动画开始的时候改变图片
                view.post(() -> {
                    Animation scaleUp = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scaleUp.setDuration(200);
                    scaleUp.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // isIcon is the collect state passed by the caller. false switches to
                            // the pressed icon and true switches to the normal icon.
                            if (!isIcon) {
                                view.setImageResource(R.drawable.sis_common_collect_icon_pressed);
                            } else {
                                view.setImageResource(R.drawable.sis_common_collect_icon_normal);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.startAnimation(scaleUp);
                });
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        view.startAnimation(alphaAnimation);
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {
        @BindView(R.id.viewview)
        View viewview;
        @BindView(R.id.viewviewview)
        View viewviewview;
        @BindView(R.id.rlItemBg)
        ViewGroup rlItemBg;
        @BindView(R.id.ivWaveDeviceType)
        ImageView ivWaveDeviceType;
        @BindView(R.id.moreBtn)
        ImageView moreBtn;
        @BindView(R.id.ivWaveDeviceTypeAlt)
        ImageView ivWaveDeviceTypeAlt;
        @BindView(R.id.radioButton)
        ImageView radioButton;
        @BindView(R.id.radioButtonView)
        View radioButtonView;
        @BindView(R.id.tvWaveName)
        TextView tvWaveName;
        @BindView(R.id.tvCreatTime)
        TextView tvCreatTime;
        @BindView(R.id.tvWaveDur)
        TextView tvWaveDur;
        @BindView(R.id.ivHot)
        ImageView ivHot;
        @BindView(R.id.ivCollect)
        ImageView ivCollect;
        @BindView(R.id.wv)
        WaveView wv;
        @BindView(R.id.ivAvatarPlayer1)
        ExtendImageView ivAvatarPlayer1;
        @BindView(R.id.ivAvatarPlayer2)
        ExtendImageView ivAvatarPlayer2;
        @BindView(R.id.ivAvatarPlayer3)
        ExtendImageView ivAvatarPlayer3;
        @BindView(R.id.ivAvatarPlayer4)
        ExtendImageView ivAvatarPlayer4;
        @BindView(R.id.tvFavCount)
        TextView tvFavCount;
        @BindView(R.id.tvPlayCount)
        TextView tvPlayCount;
        @BindView(R.id.ivCurPlay)
        ImageView ivCurPlay;
        @BindView(R.id.replyView1)
        View replyView1;
        @BindView(R.id.replyTvName1)
        TextView replyTvName1;
        @BindView(R.id.replyTvContent1)
        TextView replyTvContent1;
        @BindView(R.id.replyView2)
        View replyView2;
        @BindView(R.id.replyTvName2)
        TextView replyTvName2;
        @BindView(R.id.replyTvContent2)
        TextView replyTvContent2;
        @BindView(R.id.replyView3)
        View replyView3;
        @BindView(R.id.replyTvName3)
        TextView replyTvName3;
        @BindView(R.id.replyTvContent3)
        TextView replyTvContent3;

        public ViewHolderBody(View itemView) {
            super(itemView);
            // Fills every @BindView field below from itemView. bodyData relies on all of them
            // being non-null.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the record at i from seftWaveModels on each use rather than caching it, so i must
         * be a valid index into the current list.
         */
        private void bodyData(int i) {
            // For the signed-in user's own records, moreBtn shows the more icon. For other users'
            // records, it shows the collect state and the two extra views appear.
            if (uid == AccountStore.getUid()) {
                viewview.setVisibility(View.GONE);
                viewviewview.setVisibility(View.GONE);
                moreBtn.setVisibility(View.VISIBLE);
                moreBtn.setImageResource(R.drawable.button_more);
            } else {
                viewview.setVisibility(View.VISIBLE);
                viewviewview.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.VISIBLE);
                if (seftWaveModels.get(i).is_viewer_collect) {
                    moreBtn.setImageResource(R.drawable.sis_common_collect_icon_pressed);
                } else {
                    moreBtn.setImageResource(R.drawable.sis_common_collect_icon_normal);
                }
            }
            // When App.islanguage() is true, both device icons are hidden and the row gets the
            // rounded play-item background. Otherwise the main device icon shows and the alternate
            // one stays invisible but keeps its layout space.
            if (App.islanguage()) {
                ivWaveDeviceTypeAlt.setVisibility(View.GONE);
                ivWaveDeviceType.setVisibility(View.GONE);
                rlItemBg.setBackgroundResource(R.drawable.bg_shape_corner_rad_play_item);
            } else {
                ivWaveDeviceTypeAlt.setVisibility(View.INVISIBLE);
                ivWaveDeviceType.setVisibility(View.VISIBLE);
            }
            /**
             * 开始UI：评论
             */
            boolean isCommont = seftWaveModels.get(i).topic != null;
            boolean isInputVoiceState = !"EmojiKeyboardFragment".equals(state);
            // Replies show only when the record has a topic and the row is not in picking mode.
            // For example, with two replies, rows one and two are filled and shown and row three
            // is hidden.
            if (isCommont & isInputVoiceState) {
                if (seftWaveModels.get(i).topic.last_reply_list != null) {
                    switch (seftWaveModels.get(i).topic.last_reply_list.size()) {
                        //当前只显示3行评论
                        case 0:
                            replyView1.setVisibility(View.GONE);
                            replyView2.setVisibility(View.GONE);
                            replyView3.setVisibility(View.GONE);
                            break;
                        case 1:
                            replyTvUi(replyTvName1, replyTvContent1, seftWaveModels.get(i).topic.last_reply_list.get(0));
                            replyView1.setVisibility(View.VISIBLE);
                            replyView2.setVisibility(View.GONE);
                            replyView3.setVisibility(View.GONE);
                            break;
                        case 2:
                            replyTvUi(replyTvName1, replyTvContent1, seftWaveModels.get(i).topic.last_reply_list.get(0));
                            replyTvUi(replyTvName2, replyTvContent2, seftWaveModels.get(i).topic.last_reply_list.get(1));
                            replyView1.setVisibility(View.VISIBLE);
                            replyView2.setVisibility(View.VISIBLE);
                            replyView3.setVisibility(View.GONE);
                            break;
                        case 3:
                            replyTvUi(replyTvName1, replyTvContent1, seftWaveModels.get(i).topic.last_reply_list.get(0));
                            replyTvUi(replyTvName2, replyTvContent2, seftWaveModels.get(i).topic.last_reply_list.get(1));
                            replyTvUi(replyTvName3, replyTvContent3, seftWaveModels.get(i).topic.last_reply_list.get(2));
                            replyView1.setVisibility(View.VISIBLE);
                            replyView2.setVisibility(View.VISIBLE);
                            replyView3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                replyView1.setVisibility(View.GONE);
                replyView2.setVisibility(View.GONE);
                replyView3.setVisibility(View.GONE);
            }
            /**
             * 结束UI：评论
             */

            tvCreatTime.setText(StringUtils.getFormattedString(R.string.strid_common_created_at, TimeFormatter.formatTime(seftWaveModels.get(i).created_at)));

            // The default radio background is reset on every bind because holders are reused, and
            // only the selected row then gets the select drawable. For example, if recordBeanId is
            // 42 and the record at position 3 has id 42, selectPosition becomes 3, recordBeanId
            // becomes 0, and row 3 shows as selected.
            if (state != null & "EmojiKeyboardFragment".equals(state)) {
                moreBtn.setVisibility(View.GONE);
                radioButtonView.setVisibility(View.VISIBLE);
                radioButton.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.sis_common_radiobutton_default));
                boolean isControlId = recordBeanId != 0;
                if (recordBeanId == seftWaveModels.get(i).id & isControlId) {
                    selectPosition = i;
                    recordBeanId = 0;
                }
                if (i == selectPosition) {
                    radioButton.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.sis_common_radiobutton_select));
                }
            }

            // The record field is Base64 text that decodes to the byte levels the waveform is
            // drawn from.
            byte[] wavedata = Base64.decode(seftWaveModels.get(i).record, Base64.DEFAULT);
            int wavedatanew[] = new int[wavedata.length];
            for (int t = 0; t < wavedata.length; t++) {
                wavedatanew[t] = wavedata[t];
                if (wavedatanew[t] == 0) {
                    wavedatanew[t] = 1;
                }
            }

            wv.setLineCount(27);
            wv.setData(wavedata).start();

            tvWaveName.setText(seftWaveModels.get(i).record_name);
            tvWaveDur.setText(StringUtils.formatSeconds(seftWaveModels.get(i).record_length));
            ivCollect.setVisibility(View.GONE);

            // A null favour_users list counts as zero favouring users.
            int playerCount = seftWaveModels.get(i).favour_users == null ? 0 : seftWaveModels.get(i).favour_users.size();

            final ExtendImageView mPlayIcons[] = new ExtendImageView[]{ivAvatarPlayer1, ivAvatarPlayer2,
                    ivAvatarPlayer3, ivAvatarPlayer4};
            int visibleIcons = mPlayIcons.length;
            // With no favouring users the current-play marker is hidden. Otherwise the first loop
            // pass makes it visible again, which matters on a reused holder.
            if (playerCount == 0) {
                ivCurPlay.setVisibility(View.INVISIBLE);
            }
            // Shows one avatar per favouring user, up to four. For example, with two users,
            // avatars 1 and 2 load their URLs and 3 and 4 are hidden; with six users, only the
            // first four appear.
            for (int j = 0; j < visibleIcons; j++) {
                if (j < playerCount) {
                    final boolean isCompored = j == 0;
                    if (isCompored) {
                        ivCurPlay.setVisibility(View.VISIBLE);
                    }
                    mPlayIcons[j].setVisibility(View.VISIBLE);
                    SeftWaveModel.RecordBean.FavourUsersBean bean = seftWaveModels.get(i).favour_users.get(j);
                    onClickListener(mPlayIcons[j], i);
                    // A null user entry leaves that avatar visible without loading a new image.
                    if (bean != null) {
                        mPlayIcons[j].loadUrl(bean.user_avatar);
                    }
                } else {
                    mPlayIcons[j].setVisibility(View.GONE);
                }
            }
            // A record with no monster info passes an empty code to the icon lookup.
            String deviceCode = seftWaveModels.get(i).record_monster_info == null ? "" : seftWaveModels.get(i).record_monster_info.monster;
            ivWaveDeviceType.setImageResource(getMonsterIconCorner(deviceCode));
            tvPlayCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_play_count,
                    StringUtils.formatCountLocalized(seftWaveModels.get(i).use)));
            // A favourite count of 0 shows the "no favourites" text instead of a formatted number.
            if (seftWaveModels.get(i).record_favour == 0) {
                //当没有收藏时：Fav None
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_no));
            } else {
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_count,
                        StringUtils.formatCountLocalized(seftWaveModels.get(i).record_favour)));
            }
            // All of these views forward the same record and position. The listener tells them
            // apart by the view it receives. Handlers are replaced on every bind so that a reused
            // holder reports its new position.
            onClickListener(ivWaveDeviceType, i);
            onClickListener(rlItemBg, i);
            onClickListener(wv, i);
            onClickListener(moreBtn, i);
            onClickListener(radioButtonView, i);
            onClickListener(replyView1, i);
            onClickListener(replyView2, i);
            onClickListener(replyView3, i);

            ivCollect.setOnClickListener(v -> bodyDataLambda(i, v));
        }

        /**
         * Notifies the listener first, then animates. The collect flag is read after the listener
         * returns, so the icon follows whatever value the record holds at that moment.
         */
        private void bodyDataLambda(int i, View v) {
            itemClickListener.onClick(v, seftWaveModels.get(i), i);
            //切换收藏的状态
            setAnimation(ivCollect, seftWaveModels.get(i).is_viewer_collect);
        }

        /**
         * The name gets a full-width colon suffix only when the reply has a user with a non-empty
         * nickname; otherwise tvName keeps its earlier text. The content joins the non-null string
         * pieces returned by pareseContent. For example, the pieces "hi", null and " there" give
         * "hi there". A null piece list leaves tvContent unchanged.
         */
        public void replyTvUi(TextView tvName, TextView tvContent, ReplyModel topic) {
            if (topic.user != null && !TextUtils.isEmpty(topic.user.nickname)) {
                tvName.setText(topic.user.nickname + "：");
            }
            String ct_content = "";
            List<TopicContentItem> _list = topic.pareseContent();
            if (_list != null) {
                for (TopicContentItem item : _list) {
                    if (item.string != null) {
                        ct_content += item.string;
                    }
                }
                tvContent.setText(ct_content);
            }

        }

        /**
         * Maps the monster code to a drawable through MonsterIcons.
         */
        public int getMonsterIconCorner(String code) {
            return MonsterIcons.getIconRes(code);
        }
    }

    /**
     * The handler captures position i and looks the record up at click time. setItemClickListener
     * must have been called before any click, because the handler calls the listener directly.
     */
    public void onClickListener(View v, final int i) {
        v.setOnClickListener(clicked -> itemClickListener.onClick(clicked, seftWaveModels.get(i), i));
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked view, the record bound to that row, and its adapter position.
     */
    public interface ItemClickListener {
        public void onClick(View v, SeftWaveModel.RecordBean reaordBeans, int i);
    }

}
