/*
 * Shows a list of recorded waves in a RecyclerView, with one row layout for every item. Each row
 * shows a decoded waveform, name, duration and the uploader's avatar. It also shows up to four
 * avatars of users who favoured it, play and favour counts, and up to three recent replies. The
 * adapter keeps its own copy of the model list in activeModels, and setData replaces that copy
 * without calling any notify method. Clicks on several parts of a row go through onClickListener
 * and onItemClick to the ItemClickListener, which receives the row's model looked up by position
 * when the click happens.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class CollectWaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Created once from the context in the constructor and reused for every row inflation.
     */
    private final LayoutInflater mInflater;
    /**
     * A private copy, so later changes to the list the caller passed in do not change what the
     * adapter shows.
     */
    private List<SeftWaveModel.RecordBean> activeModels;
    /**
     * Must be set before any bound view is clicked, because onItemClick calls it without a null
     * check.
     */
    ItemClickListener itemClickListener;

    /**
     * Holds only the most recently inflated row view.
     */
    private View mView = null;

    public CollectWaveAdapter(Context context, List<SeftWaveModel.RecordBean> models) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The ArrayList copy constructor throws on a null list.
        activeModels = new ArrayList<>(models);
    }

    public void setData(List<SeftWaveModel.RecordBean> models) {
        activeModels = new ArrayList<>(models);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same layout and holder class.
        mView = mInflater.inflate(R.layout.collect_wave_adapter_item, parent, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBody) holder).bodyData(position);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // Counts zero if the list is null, although the constructor and setData always assign a
        // non-null copy.
        if (activeModels != null) {
            size += activeModels.size();
        }
        return size;
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {

        @BindView(R.id.rlItemBg)
        ViewGroup rlItemBg;//item背景
        @BindView(R.id.ivWaveDeviceType)
        ImageView ivWaveDeviceType;//设备类型
        @BindView(R.id.ivWaveDeviceTypeAlt)
        ImageView ivWaveDeviceTypeAlt;
        @BindView(R.id.ivAvatar)
        ExtendImageView ivAvatar;//用户头像
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvWaveName)
        TextView tvWaveName;//音频名字
        @BindView(R.id.tvWaveDur)
        TextView tvWaveDur;//音频时长
        @BindView(R.id.ivHot)
        ImageView ivHot;//热门标签
        @BindView(R.id.ivCollect)
        ImageView ivCollect;//收藏 标签
        @BindView(R.id.wv)
        WaveView wv;//波形
        @BindView(R.id.ivAvatarPlayer1)
        ExtendImageView ivAvatarPlayer1;//收藏用户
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

        //第一条回复
        @BindView(R.id.replyView1)
        View replyView1;
        @BindView(R.id.replyTvName1)
        TextView replyTvName1;
        @BindView(R.id.replyTvContent1)
        TextView replyTvContent1;
        //第二条回复
        @BindView(R.id.replyView2)
        View replyView2;
        @BindView(R.id.replyTvName2)
        TextView replyTvName2;
        @BindView(R.id.replyTvContent2)
        TextView replyTvContent2;
        //第三条回复
        @BindView(R.id.replyView3)
        View replyView3;
        @BindView(R.id.replyTvName3)
        TextView replyTvName3;
        @BindView(R.id.replyTvContent3)
        TextView replyTvContent3;

        public ViewHolderBody(View view) {
            super(view);
            // Fills every BindView field through the generated binding class; it must run before
            // bodyData touches any of them.
            ButterKnife.bind(this, itemView);
        }

        private void bodyData(int position) {
            // When islanguage is true, both device icons are removed from the layout and a rounded
            // background is set; otherwise the alt icon keeps its space while invisible, and the
            // main icon shows.
            if (App.islanguage()) {
                ivWaveDeviceTypeAlt.setVisibility(View.GONE);
                ivWaveDeviceType.setVisibility(View.GONE);
                rlItemBg.setBackgroundResource(R.drawable.bg_shape_corner_rad_play_item);
            } else {
                ivWaveDeviceTypeAlt.setVisibility(View.INVISIBLE);
                ivWaveDeviceType.setVisibility(View.VISIBLE);
            }
            // The record string is Base64 text whose decoded bytes are the waveform samples handed
            // to the wave view.
            byte[] showWaves = Base64.decode(activeModels.get(position).record, Base64.DEFAULT);
            int[] waves = new int[showWaves.length];
            for (int i = 0; i < showWaves.length; i++) {
                waves[i] = showWaves[i];
                if (waves[i] == 0) waves[i] = 1;
            }
            // The wave view is set to draw 27 lines before the decoded data is set and started.
            wv.setLineCount(27);
            wv.setData(showWaves).start();
            tvWaveName.setText(activeModels.get(position).record_name);
            tvWaveDur.setText(StringUtils.formatSeconds(activeModels.get(position).record_length));
            // Checked first so the avatar test below does not read from a null user.
            boolean hasUser = activeModels.get(position).user == null ? false : true;
            if (!hasUser || TextUtils.isEmpty(activeModels.get(position).user.avatar)) {
                // 默认图片
                ivAvatar.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                ivAvatar.loadUrl(activeModels.get(position).user.avatar);
            }
            // A missing favour list counts as zero users.
            int listSize = activeModels.get(position).favour_users == null ?
                    0 : activeModels.get(position).favour_users.size();
            ExtendImageView[] uivs = new ExtendImageView[]{ivAvatarPlayer1,
                    ivAvatarPlayer2, ivAvatarPlayer3, ivAvatarPlayer4};
            int len = uivs.length;
            // The play marker is hidden when nobody favoured the record and shown as soon as the
            // first avatar slot is filled.
            if (listSize == 0) {
                ivCurPlay.setVisibility(View.INVISIBLE);
            }
            // Fills the four avatar slots in order: with 2 users, slots 0 and 1 show and 2 and 3
            // are removed; with 6 users, all four show and the rest are not displayed.
            for (int i = 0; i < len; i++) {
                if (i < listSize) {
                    if (i == 0) {
                        ivCurPlay.setVisibility(View.VISIBLE);
                    }
                    uivs[i].setVisibility(View.VISIBLE);
                    SeftWaveModel.RecordBean.FavourUsersBean u = activeModels.get(position).favour_users.get(i);
                    onClickListener(uivs[i], position);
                    // A null user entry leaves its slot visible but loads no new image into it.
                    if (u != null) {
                        uivs[i].loadUrl(u.user_avatar);
                    }
                } else {
                    uivs[i].setVisibility(View.GONE);
                }
            }
            // Missing monster info passes an empty type to MonsterIcons.
            ivWaveDeviceType.setImageResource(getMonsterIconCorner(activeModels.get(position).record_monster_info == null ?
                    "" : activeModels.get(position).record_monster_info.monster));
            tvPlayCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_play_count, StringUtils.formatCountLocalized(activeModels.get(position).use)));
            // A favour count of zero shows the separate no-favours string instead of a number.
            if (activeModels.get(position).record_favour == 0) {
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_no));
            } else {
                tvFavCount.setText(StringUtils.getFormattedString(R.string.strid_play_play_list_item_fav_count, StringUtils.formatCountLocalized(activeModels.get(position).record_favour)));
            }
            //设置话题模块
            if (activeModels.get(position).topic != null && activeModels.get(position).topic.last_reply_list != null) {
                // Shows as many reply rows as there are replies, capped at three: a list of 5
                // takes the default branch and shows only the first three.
                switch (activeModels.get(position).topic.last_reply_list.size()) {
                    case 0:
                        replyView1.setVisibility(View.GONE);
                        replyView2.setVisibility(View.GONE);
                        replyView3.setVisibility(View.GONE);
                        break;
                    case 1:
                        replyTvUi(replyTvName1, replyTvContent1, activeModels.get(position).topic.last_reply_list.get(0));
                        replyView1.setVisibility(View.VISIBLE);
                        replyView2.setVisibility(View.GONE);
                        replyView3.setVisibility(View.GONE);
                        break;
                    case 2:
                        replyTvUi(replyTvName1, replyTvContent1, activeModels.get(position).topic.last_reply_list.get(0));
                        replyTvUi(replyTvName2, replyTvContent2, activeModels.get(position).topic.last_reply_list.get(1));
                        replyView1.setVisibility(View.VISIBLE);
                        replyView2.setVisibility(View.VISIBLE);
                        replyView3.setVisibility(View.GONE);
                        break;
                    // Case 3 has no statements of its own and falls through to the default branch.
                    case 3:
                    default:
                        replyTvUi(replyTvName1, replyTvContent1, activeModels.get(position).topic.last_reply_list.get(0));
                        replyTvUi(replyTvName2, replyTvContent2, activeModels.get(position).topic.last_reply_list.get(1));
                        replyTvUi(replyTvName3, replyTvContent3, activeModels.get(position).topic.last_reply_list.get(2));
                        replyView1.setVisibility(View.VISIBLE);
                        replyView2.setVisibility(View.VISIBLE);
                        replyView3.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                replyView1.setVisibility(View.GONE);
                replyView2.setVisibility(View.GONE);
                replyView3.setVisibility(View.GONE);
            }
            //-------点击事件---------
            onClickListener(ivWaveDeviceType, position);
            onClickListener(ivAvatar, position);
            onClickListener(rlItemBg, position);
            onClickListener(wv, position);
            onClickListener(ivCollect, position);
            onClickListener(replyView1, position);
            onClickListener(replyView2, position);
            onClickListener(replyView3, position);
        }

        /**
         * The name is set only when the reply has a user with a non-empty nickname, and the
         * content only when parsing yields a list; otherwise the view keeps its previous text.
         */
        public void replyTvUi(TextView nameTv, TextView contentTv, ReplyModel replyModel) {
            if (replyModel.user != null) {
                if (!TextUtils.isEmpty(replyModel.user.nickname)) {
                    nameTv.setText(replyModel.user.nickname + "：");
                }
            }
            List<TopicContentItem> list = replyModel.pareseContent();
            if (list != null) {
                String content = "";
                // The content text is the parsed items' strings joined in order, with no
                // separator.
                for (TopicContentItem item : list) {
                    content += item.string;
                }
                contentTv.setText(content);
            }
        }

        /**
         * Maps a monster type string to a drawable resource through MonsterIcons.
         */
        public int getMonsterIconCorner(String monsterType) {
            return MonsterIcons.getIconRes(monsterType);
        }
    }

    /**
     * Looks up the model when the click happens, using the position that was captured at bind
     * time.
     */
    static void onItemClick(CollectWaveAdapter adapter, int position, View view) {
        adapter.itemClickListener.onClick(view, adapter.activeModels.get(position));
    }

    public void onClickListener(View view, int position) {
        // The lambda keeps the position passed at bind time.
        view.setOnClickListener(v -> onItemClick(this, position, v));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked view and the model of its row.
     */
    public interface ItemClickListener {
        void onClick(View v, SeftWaveModel.RecordBean model);
    }
}
