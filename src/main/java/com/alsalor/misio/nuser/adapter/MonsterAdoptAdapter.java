/*
 * Feeds a GridView of adopted monsters and, every few seconds, plays the frame animation of one
 * randomly picked visible cell. setAdoptList copies and sorts the list, appends a resource-backed
 * entry in non-language mode, sets the column count, restarts a three-second interval timer on the
 * main-thread scheduler and refreshes the grid. getView binds each item through a ViewHolder,
 * which picks the cell's look from two flags: the appended last entry, or that entry alone when
 * the real list was empty. pauseAnimate and resumeAnimate only flip mIsAlive, which isAlive
 * reports; the timer itself ends through removeAnimateQueue or the next setAdoptList.
 */
package com.alsalor.misio.nuser.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel.MonsterAdopt2;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MonsterAdoptAdapter extends BaseAdapter {
    public static final String TAG = "MonsterAdoptAdapter";
    /**
     * Adapter-owned copy, sorted, plus the appended entry in non-language mode; null until
     * setAdoptList runs, and getCount treats that as empty.
     */
    private List<PersonalProfileViewModel.MonsterAdopt2> mAdoptList;
    /**
     * Passed to each bind to choose between the owner and visitor empty-list messages.
     */
    private boolean mIsOwner;
    /**
     * 动画开关，为 false 时不播放随机动画
     */
    private boolean mIsAlive = true;

    /**
     * Handed to every ViewHolder on each getView; null leaves the holder's current listener in
     * place.
     */
    private ItemListener mItemListener;

    /**
     * Grid configured in setAdoptList; animateRandomMonster picks among its attached children.
     */
    private GridView mGv;

    /**
     * Active interval timer, or null; setAdoptList cancels the previous one first, so at most one
     * is kept.
     */
    private Subscription intervalSubscribe;


    public MonsterAdoptAdapter(GridView gv) {
        this.mGv = gv;
    }

    /**
     * Only clears the flag; the interval keeps ticking.
     */
    public void pauseAnimate() {
        mIsAlive = false;
    }

    public void resumeAnimate() {
        mIsAlive = true;
    }

    /**
     * Does nothing when no timer exists or it is already unsubscribed, so repeated calls are
     * harmless.
     */
    public void removeAnimateQueue() {
        if (null != intervalSubscribe && !intervalSubscribe.isUnsubscribed()) {
            intervalSubscribe.unsubscribe();
            intervalSubscribe = null;
        }
    }

    public void setAdoptList(List<MonsterAdopt2> adoptList, boolean isOwner) {
        // Null input becomes an empty list; otherwise a copy is taken, so later changes by the
        // caller do not reach the adapter.
        if (adoptList == null) {
            mAdoptList = new ArrayList<PersonalProfileViewModel.MonsterAdopt2>();
        } else {
            mAdoptList = new ArrayList<PersonalProfileViewModel.MonsterAdopt2>(adoptList);
        }
        // Sorting runs before the extra entry is added, so that entry stays last, where getView
        // expects it.
        Collections.sort(mAdoptList, AdoptComparator.getInstance());
        mIsOwner = isOwner;
        if(!App.islanguage()) {
            PersonalProfileViewModel.MonsterAdopt2 monsterAdopt = new MonsterAdopt2();
            monsterAdopt.monsterPicUrl = Uri.parse("res:///" + R.drawable.monster_adopt_berieve).toString();
            mAdoptList.add(monsterAdopt);
        }

        int size = mAdoptList.size();

        // At most three columns: 5 items give 3, 2 items give 2, an empty list gives 0.
        mGv.setNumColumns(size > 3 ? 3 : size);
        mGv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Cancel any earlier timer so repeated calls do not stack several animation loops.
        removeAnimateQueue();
        // First tick after 3 s, then one every 3 s, observed on the main-thread scheduler before
        // filtering and handling.
        intervalSubscribe = Observable
                .interval(3 * 1000L, 3 * 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AsyncSchedulers.mainThreadScheduler())
                .filter(AdoptItemMapper.create(this))
                .subscribe(AdoptIdSubscriber.create(this), AdoptErrorHandler.getInstance());

        notifyDataSetChanged();
    }

    /**
     * Orders by monsterAdoptTime with the larger value first: times 5 and 9 return 1, so 9 sorts
     * ahead; a null on either side counts as equal.
     */
    static int compareAdopts(MonsterAdopt2 lhs, MonsterAdopt2 rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return lhs.monsterAdoptTime == rhs.monsterAdoptTime
                ? 0
                : (lhs.monsterAdoptTime < rhs.monsterAdoptTime) ? 1 : -1;
    }

    /**
     * Reports the animation switch; the tick index is ignored.
     */
    static Boolean isAlive(MonsterAdoptAdapter target, Long index) {
        return target.mIsAlive;
    }

    static void animateRandomMonster(MonsterAdoptAdapter target, Long index) {
        // Counts attached grid children, which are the cells currently laid out, not all adapter
        // positions.
        int count = target.mGv.getChildCount();
        if (count > 0) {
            // Seeded from uptime so each call gets a fresh pick.
            Random random = new Random(SystemClock.uptimeMillis());
            int randomIndex = random.nextInt(count);

            View child = target.mGv.getChildAt(randomIndex);
            View iv = child.findViewById(R.id.ivMonster);
            if (iv.getVisibility() == View.VISIBLE) {
                final Drawable background = iv.getBackground();
                // Only AnimationDrawable backgrounds play; bind sets a background only for
                // local-resource pictures, so remotely loaded images never animate here.
                if (background instanceof AnimationDrawable) {
                    AnimationDrawable animate = (AnimationDrawable) background;
                    // AnimationDrawable.start does nothing while already running, so stopping
                    // first restarts it from the first frame.
                    if (animate.isRunning()) {
                        animate.stop();
                    }
                    animate.start();
                }
            }
        }
    }

    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void setAdoptClickListener(ItemListener listener) {
        mItemListener = listener;
    }

    @Override
    public int getCount() {
        return mAdoptList == null ? 0 : mAdoptList.size();
    }

    @Override
    public MonsterAdopt2 getItem(int position) {
        // Requires setAdoptList to have run; an out-of-range position throws
        // IndexOutOfBoundsException.
        return mAdoptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell is inflated and tagged with its holder; a recycled view reuses the holder
        // stored in its tag.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.view_item_npersonal_profile_monster_adopt, null);
            holder = new MonsterAdoptAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MonsterAdoptAdapter.ViewHolder) convertView.getTag();
        }

        // Reassigned on every bind because recycled holders may come from earlier data;
        // setItemListener ignores null.
        holder.setItemListener(mItemListener);
        // isMore marks the last position in non-language mode, which is the appended entry;
        // special is true when that entry is the only item, meaning the sorted list was empty.
        holder.bind(mAdoptList.get(position),
                !(App.islanguage()) && position == mAdoptList.size() - 1,
                (!App.islanguage() && getCount() == 1),
                mIsOwner);
        return convertView;
    }

    /**
     * Receives clicks on the appended entry, on the empty-list cell and on the more area, together
     * with the bound item.
     */
    public interface ItemListener {
        void onAdoptItemClick(View v, MonsterAdopt2 adopt);
    }

    /**
     * Caches a cell's child views so recycled cells skip the lookups.
     */
    static class ViewHolder {
        public ExtendImageView ivMonster;
        public TextView tvMonsterName;
        public ViewGroup rlMonsterMore;
        public View tvMonsterMore;
        public ItemListener itemListener = AdoptItemListener.getInstance();

        public ViewHolder(View v) {
            ivMonster = (ExtendImageView) v.findViewById(R.id.ivMonster);
            tvMonsterName = (TextView) v.findViewById(R.id.tvMonsterName);
            rlMonsterMore = (ViewGroup) v.findViewById(R.id.rlMonsterMore);
            tvMonsterMore = v.findViewById(R.id.tvMonsterMore);
        }

        // 默认监听器，点击时什么也不做
        static void onDefaultAdoptClick(View v, MonsterAdopt2 adopt) {
        }

        public void bind(MonsterAdopt2 adopt, boolean isMore, boolean special, boolean isOwner) {
            if (UriUtil.isLocalResourceUri(Uri.parse(adopt.monsterPicUrl))) {
                // Clear any image a recycled cell still holds so the background shows.
                ivMonster.setImageURI((Uri) null);
                ivMonster.setBackgroundResource(ParseUtils.parseInt(adopt.monsterPicUrl.replaceAll("res:/+", "")));
            } else {
                // Drop a background left over from a recycled resource cell before loading the
                // URL.
                ivMonster.setBackgroundResource(0);
                ivMonster.loadUrl(adopt.monsterPicUrl);
            }

            // Created per bind so the listener captures this item's flags and data.
            ivMonster.setOnClickListener(AdoptFollowClickListener.create(this, isMore, special, adopt));

            // 初始化 more 状态
            rlMonsterMore.setOnClickListener(null);

            // special is checked before isMore because the lone appended entry is also the last
            // position.
            if (special) {
                // 列表里只有领养入口时，显示空列表提示
                tvMonsterName.setVisibility(View.VISIBLE);
                rlMonsterMore.setVisibility(View.GONE);
                // Owners and visitors get different empty-list messages.
                if (isOwner) {
                    tvMonsterName.setText(R.string.strid_profile_info_empty_monsters_msg);
                } else {
                    tvMonsterName.setText(R.string.strid_profile_info_vistor_empty_monsters_msg);
                }
            } else if (isMore) {
                // Show the more area with its own click handler and hide the name.
                if(!App.islanguage()) {
                    rlMonsterMore.setVisibility(View.VISIBLE);
                    rlMonsterMore.setOnClickListener(AdoptChatClickListener.create(this, adopt));
                    tvMonsterMore.setVisibility(View.VISIBLE);
                    tvMonsterName.setVisibility(View.GONE);
                }else{
                    rlMonsterMore.setVisibility(View.GONE);
                    tvMonsterMore.setVisibility(View.GONE);
                }
            } else {
                // Ordinary monster: hide the more area and show the title text derived from
                // monsterTitle.
                rlMonsterMore.setVisibility(View.GONE);
                tvMonsterName.setText(MonsterIcons.getTitleIcon(adopt.monsterTitle));
                tvMonsterName.setVisibility(View.VISIBLE);
            }
        }

        // 普通怪兽点击时播放动画，领养入口或空列表提示点击时交给监听器
        static void onMonsterClick(ViewHolder holder, boolean isMore, boolean special, MonsterAdopt2 adopt, View v) {
            // Ordinary cells restart their own background animation the same way
            // animateRandomMonster does.
            if (!isMore && !special) {
                Drawable background = holder.ivMonster.getBackground();
                if (background instanceof AnimationDrawable) {
                    AnimationDrawable animate = (AnimationDrawable) background;
                    if (animate.isRunning()) {
                        animate.stop();
                    }
                    animate.start();
                }
            } else {
                holder.itemListener.onAdoptItemClick(v, adopt);
            }
        }

        /**
         * Used by the more area; forwards to whichever listener the holder currently has.
         */
        static void onMoreClick(ViewHolder holder, MonsterAdopt2 adopt, View v) {
            holder.itemListener.onAdoptItemClick(v, adopt);
        }

        public void setItemListener(ItemListener listener) {
            // Null keeps the existing listener, so a missing adapter listener never replaces the
            // current one.
            if (listener != null) {
                this.itemListener = listener;
            }
        }
    }
}
