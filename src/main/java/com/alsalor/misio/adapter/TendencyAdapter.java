/*
 * Draws a horizontally scrolling bar chart of records, two records per list item, with an empty
 * leading slot and a trailing blank item. getItemCount sizes the list from the record count, and
 * onBindViewHolder hands each position to the holder's build. build first resets the recycled
 * views with initState, then fills up to three slots through buildFirst, buildSecond and
 * buildThird, each turning a record's point into a bar height with getHeight. The item holding the
 * final record also shows an average panel, whose slanted connector setBiasLink places from
 * measured sizes. fullLeft is called separately with the same list to stretch the first item when
 * every item fits on screen.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 趋势图adapter
 * <p/>
 * 0.no record
 */
public class TendencyAdapter extends RecyclerView.Adapter<TendencyAdapter.TendencyViewHolder> {
    private static final String TAG = "TendencyAdapter";
    /**
     * Pattern of month/day plus 24-hour hour:minute, used for the slot 2 and slot 3 labels.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm");
    /**
     * Records in display order; the last entry supplies the score text shown on every item. point
     * and created_at are parsed as integers, so non-numeric strings throw.
     */
    private List<RecordModel> modes;
    /**
     * Used for dp conversion and string resources in the holder.
     */
    private Context mContext;

    public TendencyAdapter(Context context, List<RecordModel> modes) {
        mContext = context;
        this.modes = modes;
    }

    @Override
    public TendencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.tendency_item, null);
        return new TendencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TendencyViewHolder holder, int position) {
        holder.build(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing, so build never runs without at least one record.
        if (modes == null || modes.isEmpty()) {
            return 0;
        }
        // Two records per item plus one trailing blank item; e.g. 5 records give ceil(2.5) + 1 = 4
        // items and 4 records give 2 + 1 = 3. Item 0 holds only record 0, so the pairs start at
        // record 1.
        return (int) Math.ceil(modes.size() / 2f) + 1;
    }

    public class TendencyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Average panel and its slanted connector (rlViewXie is rotated, ivViewXie is stretched),
         * positioned by setBiasLink.
         */
        LinearLayout llAvarage;
        RelativeLayout rlItemAvarage;
        RelativeLayout rlViewXie;
        ImageView ivViewXie;
        /**
         * Set on every bind to the last record's point followed by the points suffix string.
         */
        TextView mTvLastScore;
        //fisrt
        RelativeLayout rlItem;
        /**
         * Slot 1 views: label, vertical line, bar container, base image and bar image. On item 0
         * and on the trailing item this slot is shown empty.
         */
        TextView tvTime;
        View vLine;
        LinearLayout rlTendencyS;
        ImageView ivTendencyBase;
        ImageView ivTendencyItem;

        //second
        RelativeLayout rlItem1;
        /**
         * Slot 2 views; on item 0 this slot holds record 0.
         */
        TextView tvTime1;
        View vLine1;
        LinearLayout rlTendencyS1;
        ImageView ivTendencyBase1;
        ImageView ivTendencyItem1;

        /**
         * Slot 3 views, filled only on the item whose final record has an odd index, i.e. when the
         * record count is even.
         */
        RelativeLayout rlItem2;
        TextView tvTime2;
        View vLine2;
        LinearLayout rlTendencyS2;
        ImageView ivTendencyBase2;
        ImageView ivTendencyItem2;

        /**
         * Looks up every view once so build can reuse them each time the holder is rebound.
         */
        public TendencyViewHolder(View itemView) {
            super(itemView);
            llAvarage = (LinearLayout) itemView.findViewById(R.id.llAvaerage);
            rlItemAvarage = (RelativeLayout) itemView.findViewById(R.id.rl_item_average);
            rlViewXie = (RelativeLayout) itemView.findViewById(R.id.rlViewXie);
            ivViewXie = (ImageView) itemView.findViewById(R.id.view_xie);
            mTvLastScore = (TextView) itemView.findViewById(R.id.tvLastScore);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvTime = (TextView) itemView.findViewById(R.id.tv_tendency_times);
            vLine = itemView.findViewById(R.id.vline);

            rlTendencyS = (LinearLayout) itemView.findViewById(R.id.rl_tendency_s);
            ivTendencyBase = (ImageView) itemView.findViewById(R.id.iv_tendency_base);
            ivTendencyItem = (ImageView) itemView.findViewById(R.id.tendency_item);

            rlItem1 = (RelativeLayout) itemView.findViewById(R.id.rl_item_1);
            tvTime1 = (TextView) itemView.findViewById(R.id.tv_tendency_times_1);
            vLine1 = itemView.findViewById(R.id.vline_1);

            rlTendencyS1 = (LinearLayout) itemView.findViewById(R.id.rl_tendency_s_1);
            ivTendencyBase1 = (ImageView) itemView.findViewById(R.id.iv_tendency_base_1);
            ivTendencyItem1 = (ImageView) itemView.findViewById(R.id.tendency_item_1);

            rlItem2 = (RelativeLayout) itemView.findViewById(R.id.rl_item_2);
            tvTime2 = (TextView) itemView.findViewById(R.id.tv_tendency_times_2);
            vLine2 = itemView.findViewById(R.id.vline_2);

            rlTendencyS2 = (LinearLayout) itemView.findViewById(R.id.rl_tendency_s_2);
            ivTendencyBase2 = (ImageView) itemView.findViewById(R.id.iv_tendency_base_2);
            ivTendencyItem2 = (ImageView) itemView.findViewById(R.id.tendency_item_2);
        }

        /**
         * Maps an adapter position to record indices. For 5 records (4 items): item 0 shows record
         * 0; item 1 shows 1 and 2; item 2 shows 3 and 4 with the average panel on slot 2; item 3
         * is blank.
         */
        public void build(int position) {
            // getItemCount here is the adapter's, since the holder is an inner class.
            AppLogger.debug(TAG, String.format("pos:%s,itemCount:%s", position, getItemCount()));
            // Must run first: holders are recycled, so slots, bar heights, backgrounds and the
            // average panel from an earlier position are cleared before this one turns its slots
            // on.
            initState();
            // Trailing blank item: only slot 1 is shown, with the bottom_0 base image and no
            // vertical line or record.
            if (position == getItemCount() - 1) {
                rlItem.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.INVISIBLE);
                ivTendencyBase.setBackgroundResource(R.drawable.sis_healthy_tendency_column_bottom_0);
            } else {
                // Item 0 keeps slot 1 empty with no line, so record 0 sits in slot 2.
                if (position == 0) {
                    rlItem.setVisibility(View.VISIBLE);
                    ivTendencyBase.setBackgroundResource(R.drawable.sis_healthy_tendency_column_bottom_0);
                    vLine.setVisibility(View.INVISIBLE);
                    buildSecond(position);
                    // With one or two records item 0 also holds the final record, so the average
                    // panel belongs here; with three or more it shows only record 0.
                    if (modes.size() == 1) {
                        buildAvarage(true);
                    }
                    if (modes.size() == 2) {
                        buildThird(position + 1);
                        buildAvarage(false);
                    }
                } else {
                    AppLogger.debug(TAG, String.format("->pos:%s,itemCount:%s", position, getItemCount()));
                    // Item p holds records 2p-1 and 2p; e.g. item 2 shows records 3 and 4.
                    buildFirst(position * 2 - 1);
                    buildSecond(position * 2);
                    // even num
                    if (modes.size() % 2 == 0) {
                        // An even count puts the final index n-1 = 2p+1 into slot 3 of this item;
                        // e.g. with 4 records item 1 shows 1, 2 and 3.
                        if (modes.size() - 1 == position * 2 + 1) {
                            buildThird(position * 2 + 1);
                            //偶数，且最后一个item。则显示平均参与度
                            buildAvarage(false);
                        }
                    }
                    //单数，且最后一个item。则显示平均参与度
                    if (modes.size() % 2 == 1) {
                        // An odd count leaves the final record in slot 2 when n-1 = 2p; e.g. with
                        // 5 records that is item 2.
                        if (modes.size() - 1 == position * 2) {
                            buildAvarage(true);
                        }
                    }
                }
            }
            // 最近能量分数
            mTvLastScore.setText(Integer.parseInt(modes.get(modes.size() - 1).getPoint()) + mContext.getString(R.string.strid_health_details_point));

        }

        /**
         * created_at holds seconds, hence the multiply by 1000 for Date; e.g. "1000" becomes
         * 1,000,000 ms.
         */
        public void buildFirst(int pos) {
            rlItem.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            tvTime.setText(sdf.format(new Date(Long.parseLong(modes.get(pos).getCreated_at()) * 1000)));
            ViewGroup.LayoutParams layoutParams = ivTendencyItem.getLayoutParams();
            // getHeight also sets the bar's background drawable, which initState clears on the
            // next rebind.
            layoutParams.height = getHeight(mContext, Integer.parseInt(modes.get(pos).getPoint()), ivTendencyItem);
            ivTendencyItem.setLayoutParams(layoutParams);
        }

        /**
         * Same as buildFirst for slot 2, but formatting with the shared timeFormat.
         */
        public void buildSecond(int pos) {
            rlItem1.setVisibility(View.VISIBLE);
            tvTime1.setText(timeFormat.format(new Date(Long.parseLong(modes.get(pos).getCreated_at()) * 1000)));

            ViewGroup.LayoutParams layoutParams1 = ivTendencyItem1.getLayoutParams();
            layoutParams1.height = getHeight(mContext, Integer.parseInt(modes.get(pos).getPoint()), ivTendencyItem1);
            ivTendencyItem1.setLayoutParams(layoutParams1);
        }

        /**
         * Same as buildSecond, for slot 3.
         */
        public void buildThird(int pos) {
            rlItem2.setVisibility(View.VISIBLE);
            tvTime2.setText(timeFormat.format(new Date(Long.parseLong(modes.get(pos).getCreated_at()) * 1000)));
            ViewGroup.LayoutParams layoutParams2 = ivTendencyItem2.getLayoutParams();
            layoutParams2.height = getHeight(mContext, Integer.parseInt(modes.get(pos).getPoint()), ivTendencyItem2);
            ivTendencyItem2.setLayoutParams(layoutParams2);
        }

        /**
         * useFirst anchors the connector to slot 2 (true) or slot 3 (false), whichever holds the
         * final record.
         */
        public void buildAvarage(boolean useFirst) {
            llAvarage.setVisibility(View.VISIBLE);
            // setBiasLink reads heights and widths, which are zero until layout measures the panel
            // after it becomes visible, so it waits for the next global layout. The listener then
            // removes itself so later layouts do not run it again.
            llAvarage.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            setBiasLink(itemView.getContext(), llAvarage,
                                    useFirst ? vLine1 : vLine2,
                                    rlItemAvarage,
                                    useFirst ? rlTendencyS1 : rlTendencyS2,
                                    ivViewXie, rlViewXie,
                                    useFirst ? rlItem1 : rlItem2);
                            llAvarage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
            // A second pass is queued on the panel's message queue and runs with whatever sizes
            // are known by then.
            llAvarage.post(new Runnable() {

                @Override
                public void run() {
                    setBiasLink(itemView.getContext(), llAvarage,
                            useFirst ? vLine1 : vLine2,
                            rlItemAvarage,
                            useFirst ? rlTendencyS1 : rlTendencyS2,
                            ivViewXie, rlViewXie,
                            useFirst ? rlItem1 : rlItem2);
                }
            });
        }

        /**
         * Restores everything build, getHeight and fullLeft change: slots hidden, base images back
         * to the plain bottom drawable with WRAP_CONTENT width, labels cleared, bars WRAP_CONTENT
         * with no background, lines shown and the average panel hidden.
         */
        public void initState() {
            itemView.setVisibility(View.VISIBLE);
            rlItem2.setVisibility(View.GONE);
            rlItem1.setVisibility(View.GONE);
            rlItem.setVisibility(View.GONE);
            //底部
            //first
            ivTendencyBase.setBackgroundResource(R.drawable.sis_healthy_tendency_column_bottom);
            ViewGroup.LayoutParams layoutParams = ivTendencyBase.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyBase.setLayoutParams(layoutParams);
            vLine.setVisibility(View.VISIBLE);
            tvTime.setText("");
            ViewGroup.LayoutParams layoutParams1 = ivTendencyItem.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyItem.setLayoutParams(layoutParams1);
            ivTendencyItem.setBackgroundResource(0);

            //second
            ivTendencyBase1.setBackgroundResource(R.drawable.sis_healthy_tendency_column_bottom);
            ViewGroup.LayoutParams layoutParams2 = ivTendencyBase1.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyBase1.setLayoutParams(layoutParams2);
            vLine1.setVisibility(View.VISIBLE);
            tvTime1.setText("");
            ViewGroup.LayoutParams layoutParams3 = ivTendencyItem1.getLayoutParams();
            layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyItem1.setLayoutParams(layoutParams3);
            ivTendencyItem1.setBackgroundResource(0);


            //three
            ivTendencyBase2.setBackgroundResource(R.drawable.sis_healthy_tendency_column_bottom);
            ViewGroup.LayoutParams layoutParams4 = ivTendencyBase2.getLayoutParams();
            layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyBase2.setLayoutParams(layoutParams4);
            vLine2.setVisibility(View.VISIBLE);
            tvTime2.setText("");
            ViewGroup.LayoutParams layoutParams5 = ivTendencyItem2.getLayoutParams();
            layoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTendencyItem2.setLayoutParams(layoutParams5);
            ivTendencyItem2.setBackgroundResource(0);

            //平均参与度
            llAvarage.setVisibility(View.GONE);
        }
    }

    /**
     * Converts a point value to a bar height in pixels in bands of 30. Up to 30 gives 26.1dp, each
     * later 30 points adds 39.4dp linearly, and above 120 it is capped at 26.1 + 3·39.4 = 144.3dp.
     * E.g. 45 gives 26.1 + (15/30)·39.4 = 45.8dp and 75 gives 85.2dp. As a side effect it sets
     * imageView's background to the band's drawable.
     */
    public static int getHeight(Context context, int maxHeight, ImageView imageView) {

        float height = 0f;
        if (maxHeight <= 30) {
            //第一段
            height = DisplayUtil.dpToPx(context.getResources(), 26.1f);
            imageView.setBackgroundResource(R.drawable.sis_healthy_tendency_column_base);
        } else if (30 < maxHeight && maxHeight <= 60) {
            //第二段
            height = (float) (DisplayUtil.dpToPx(context.getResources(), 26.1f) + ((maxHeight - 30) / 30.0) * DisplayUtil.dpToPx(context.getResources(), 39.4f));
            imageView.setBackgroundResource(R.drawable.sis_healthy_tendency_column_31_60_1);
        } else if (60 < maxHeight && maxHeight <= 90) {
            //第三段
            height = (float) (DisplayUtil.dpToPx(context.getResources(), 26.1f) + (1 + ((maxHeight - 60) / 30.0)) * DisplayUtil.dpToPx(context.getResources(), 39.4f));
            // 90 itself falls in this band: 26.1 + 2·39.4 = 104.9dp, the same height the next band
            // starts at.
            imageView.setBackgroundResource(R.drawable.sis_healthy_tendency_61_90_1);
        } else if (90 <= maxHeight && maxHeight <= 120) {
            //第四段
            height = (float) (DisplayUtil.dpToPx(context.getResources(), 26.1f) + (2 + ((maxHeight - 90) / 30.0)) * DisplayUtil.dpToPx(context.getResources(), 39.4f));
            imageView.setBackgroundResource(R.drawable.sis_healthy_tendency_column_91_120_1);
        } else if (maxHeight > 120) {
            //第四段
            height = DisplayUtil.dpToPx(context.getResources(), 26.1f) + 3 * DisplayUtil.dpToPx(context.getResources(), 39.4f);
            // Values above 120 keep the fourth band's drawable at its top height.
            imageView.setBackgroundResource(R.drawable.sis_healthy_tendency_column_91_120_1);
        }
        // The cast truncates toward zero, dropping fractional pixels.
        return (int) height;
    }

    /**
     * When every item fits on screen, widens the first item's base image so the row fills the
     * display. last = ceil(n/2) is the trailing blank item's index, getItemCount() - 1. The check
     * is posted so it runs after the scroll has laid out the children. This requires a
     * LinearLayoutManager.
     */
    public static void fullLeft(final RecyclerView recyclerView, final List<RecordModel> modes) {
        final int last = (int) Math.ceil(modes.size() / 2f);
        recyclerView.setFocusable(false);
        recyclerView.scrollToPosition(last);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // First and last items both visible means none is off screen, so the summed child
                // widths make up the whole row.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == last
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    int width = 0, count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View itemView = recyclerView.getChildAt(i);
                        int length = itemView.getWidth();
                        width += length;
                    }
                    // Child 0 is item 0, whose slot 1 is the empty leading slot.
                    ImageView base = (ImageView) recyclerView.getChildAt(0).findViewById(R.id.iv_tendency_base);
                    ViewGroup.LayoutParams layoutParams = base.getLayoutParams();
                    // The leftover width goes to that base: e.g. a 1080px display, 800px of items
                    // and a 60px base give 1080 - 800 + 60 = 340px.
                    layoutParams.width = ((WindowManager) recyclerView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
                            - width + base.getWidth();
                    base.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public static void setBiasLink(Context context, View llAvarage,
                                   View vLine, View rlItemAvarage,
                                   View rlTendencyS, ImageView viewXie,
                                   View rlViewXie, View rlItem) {


        llAvarage.setVisibility(View.VISIBLE);
        // a is the vertical span the connector must cover: the anchor slot's line height minus the
        // panel and bar container heights.
        int a = vLine.getHeight() - rlItemAvarage.getHeight() - rlTendencyS.getHeight();
        rlViewXie.setRotation(-15f);
        //解析view的宽高变长 斜边
        ViewGroup.LayoutParams layoutParams = viewXie.getLayoutParams();
        // A segment tilted 15° that spans height a needs length a/cos15° (e.g. a = 100px gives
        // 103px), plus 3dp; the next check keeps it at no less than 5dp.
        layoutParams.height = (int) (a / Math.cos(Math.toRadians(15F))) + (int) DisplayUtil.dpToPx(App.getAppContext().getResources(), 3f);
        if ((layoutParams.height - (int) DisplayUtil.dpToPx(context.getResources(), 5f)) < 0) {
            layoutParams.height = (int) DisplayUtil.dpToPx(context.getResources(), 5f);
        }
        viewXie.setLayoutParams(layoutParams);

        //平移viewXie根view所在的水平线
        //viewXie中点坐标点与 父布局RelativeLayout中心点x差
        float x = (float) (-rlItem.getWidth() * 0.5f + rlViewXie.getWidth() * 0.5f - a / 2 * Math.sin(Math.toRadians(15F)));
        // Lift of (a/2)(1 - cos15°), truncated: a = 100 gives -(int)1.7 = -1px. a / 2 is integer
        // division, so an odd a loses its half.
        int y = -(int) (a / 2 - a / 2 * Math.cos(Math.toRadians(15F)));
        // x moves the connector from the anchor slot's left edge to its center (half the slot
        // minus half the connector box), less the horizontal drift (a/2)·sin15°, about 12.9px for
        // a = 100.
        rlViewXie.setTranslationX(x);
        rlViewXie.setTranslationY(y);

        // Panel offset: half its width minus half the slot width plus half the connector box, less
        // the full drift a·sin15° (about 25.9px for a = 100).
        float x1 = (float) (rlItemAvarage.getWidth() * 0.5f - rlItem.getWidth() * 0.5f + rlViewXie.getWidth() * 0.5f - Math.sin(Math.toRadians(15F)) * a);
        // the average view is only ever shifted to the left
        rlItemAvarage.setTranslationX(x1 > 0 ? 0f : x1);
    }
}
