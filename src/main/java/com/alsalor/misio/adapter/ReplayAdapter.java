/*
 * Shows history entries in a RecyclerView, one layout per entry. The constructor and setData copy
 * the given list, so later changes to the caller's list are not seen until setData runs again.
 * ViewHolderBody is an inner class, so bodyData reads the adapter's context, list and listener
 * directly. It picks a plain or boxed style from App.islanguage, fills the date, time, favour
 * marker, duration, author and name, then decodes the Base64 waveform into the WaveView and starts
 * it. Clicks on the wave area, the author name and the bottom area all pass the view and the entry
 * to ItemClickListener.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.model.ReplayModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.TextSpanUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class ReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private final LayoutInflater mInflater;
    private View mView = null;
    private List<ReplayModel.HistoryBean> historyBeans;

    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;

    /**
     * Passing null throws NullPointerException, since the ArrayList copy constructor reads the
     * list.
     */
    public ReplayAdapter(final Context context, final List<ReplayModel.HistoryBean> historyBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.historyBeans = new ArrayList<>(historyBeans);
    }

    /**
     * Only replaces the stored copy; rows on screen change only when the RecyclerView binds them
     * again.
     */
    public void setData(List<ReplayModel.HistoryBean> historyBeans) {
        this.historyBeans = new ArrayList<>(historyBeans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        // Every item uses the same layout, so the view type argument is not consulted.
        mView = mInflater.inflate(R.layout.replay_tiem, vg, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int i) {
        ((ViewHolderBody) vh).bodyData(i);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (historyBeans != null) {
            size += historyBeans.size();
        }
        return size;
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {
        TextView title_yymmdd;
        TextView wave_duration;
        WaveView view_wave;
        TextView author_name;
        TextView title_hhmm;
        TextView wave_nickname;
        View pic_badge_badge;
        View viewleft;
        View view_bg;//背景
        ImageView viewIcollect;
        ImageView replay_favour;
        View view_wave_top;
        View rl_view;
        View interval;
        ImageView use_monster_pic;
        View bottom_wrapper;

        public ViewHolderBody(View itemView) {
            super(itemView);
            viewIcollect = (ImageView) itemView.findViewById(R.id.viewIcollect);
            replay_favour = (ImageView) itemView.findViewById(R.id.replay_favour);
            title_yymmdd = (TextView) itemView.findViewById(R.id.title_yymmdd);
            title_hhmm = (TextView) itemView.findViewById(R.id.title_hhmm);
            rl_view = itemView.findViewById(R.id.view);
            bottom_wrapper = itemView.findViewById(R.id.bottom_wrapper);
            view_wave_top = itemView.findViewById(R.id.view_wave_top);
            interval = itemView.findViewById(R.id.interval);
            pic_badge_badge = itemView.findViewById(R.id.pic_badge_badge);
            wave_nickname = (TextView) itemView.findViewById(R.id.wave_nickname);
            wave_duration = (TextView) itemView.findViewById(R.id.wave_duration);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            view_wave = (WaveView) itemView.findViewById(R.id.view_wave);
            viewleft = itemView.findViewById(R.id.viewleft);
            view_bg = itemView.findViewById(R.id.view_bg);
            use_monster_pic = (ImageView) itemView.findViewById(R.id.use_monster_pic);
        }

        /**
         * position indexes historyBeans directly and is captured by the click listeners below, so
         * a click reports the entry that was at that index when the row was bound.
         */
        private void bodyData(final int position) {
            //list的背景和头像动态
            if (App.islanguage) {
                viewleft.setVisibility(View.VISIBLE);
                use_monster_pic.setVisibility(View.GONE);
                view_bg.setBackgroundColor(Color.WHITE);
            } else {
                view_bg.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_wave_box_bg));
                use_monster_pic.setVisibility(View.VISIBLE);
                viewleft.setVisibility(View.GONE);
                // A null or empty id leaves the image INVISIBLE rather than GONE, so its space
                // stays in the row; otherwise the drawable is looked up by that name through
                // AccountStore.
                if (historyBeans.get(position).record.record_monster_id != null && !"".equals(historyBeans.get(position).record.record_monster_id)) {
                    use_monster_pic.setVisibility(View.VISIBLE);
                    use_monster_pic.setBackground(AccountStore.getDrawableByName(mContext, historyBeans.get(position).record.record_monster_id));
                } else {
                    use_monster_pic.setVisibility(View.INVISIBLE);
                }
            }
            // Set on every bind because holders are reused, and a value left by an earlier entry
            // would otherwise remain.
            interval.setVisibility(View.VISIBLE);
            viewIcollect.setVisibility(View.GONE);
            // created_at is cast to long and formatted twice, once as a relative date and once as
            // a short time.
            title_yymmdd.setText(StringUtils.formatDateRelative((long) historyBeans.get(position).created_at));
            title_hhmm.setText(StringUtils.formatTimeShort((long) historyBeans.get(position).created_at));
            if (historyBeans.get(position).record.is_viewer_favour) {
                replay_favour.setVisibility(View.VISIBLE);
            } else {
                replay_favour.setVisibility(View.GONE);
            }
            wave_duration.setText(StringUtils.formatSeconds(Integer.valueOf(historyBeans.get(position).record.record_length)));
            // A null or empty nickname shows the generic unknown string; otherwise the nickname is
            // put into the active-from text and passed again with the groub color to
            // TextSpanUtils.setHighlightText.
            if (historyBeans.get(position).record.nickname == null || "".equals(historyBeans.get(position).record.nickname)) {
                author_name.setText(mContext.getString(R.string.strid_common_unknown));
            } else {
                TextSpanUtils.setHighlightText(author_name, StringUtils.getFormattedString(R.string.strid_play_active_activeFrom, historyBeans.get(position).record.nickname), historyBeans.get(position).record.nickname, mContext.getResources().getColor(R.color.groub), 0);
            }
            // Falls back to default_name when name is null or empty.
            if (historyBeans.get(position).record.name != null && !"".equals(historyBeans.get(position).record.name)) {
                wave_nickname.setText(historyBeans.get(position).record.name);
            } else {
                wave_nickname.setText(historyBeans.get(position).record.default_name);
            }
            // Malformed Base64 throws IllegalArgumentException here, which is outside the try
            // below.
            byte[] rvbytes = Base64.decode(historyBeans.get(position).record.record, Base64.DEFAULT);
            int[] data = new int[rvbytes.length];
            for (int a = 0; a < rvbytes.length; a++) {
                data[a] = rvbytes[a];
                if (data[a] == 0) {
                    data[a] = 1;
                }
            }
            // A failure in the wave view is printed and binding continues, so the click listeners
            // below are still attached.
            try {
                view_wave.setData(rvbytes).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // itemClickListener is called without a null check, so setItemClickListener must run
            // before any of these views can be clicked.
            view_wave_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, historyBeans.get(position));
                }
            });
            author_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, historyBeans.get(position));
                }
            });
            bottom_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, historyBeans.get(position));
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked view and the entry bound to that row.
     */
    public interface ItemClickListener {
        void onClick(View view, ReplayModel.HistoryBean layoutBeen);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface ItemLongClickListener {
        void onLongClick(View view, ReplayModel.HistoryBean layoutBeen);
    }

}
