/*
 * Feeds a RecyclerView a list of skin items, one row per NV2SkinItem kept in the adapter's own
 * list. onBindViewHolder hands each item, its position and the current click listener to
 * SkinViewHolder.build. build picks the row's label, background image and button layout from the
 * item's skin, is_owner and selection flag. For unowned skins the adapter checks whether the
 * account's monster list holds product MP_MXY, caching that list for later rows. Taps go back out
 * through the ItemClickListener callbacks for select, get and buy.
 */
package com.alsalor.misio.nskins.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.MaskProgressView;

import java.util.ArrayList;
import java.util.List;

public class SkinListAdapter extends RecyclerView.Adapter<SkinListAdapter.SkinViewHolder> {
    /**
     * Never null; the caller's items are added into this list rather than the caller's list being
     * kept.
     */
    private List<NV2SkinItem> mItems = new ArrayList<>();

    public SkinListAdapter(List<NV2SkinItem> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Replaces the whole list and redraws every row; a null argument leaves the adapter empty.
     */
    public void setData(List<NV2SkinItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter what later binds show.
     */
    public List<NV2SkinItem> getData() {
        return mItems;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows a slot rather than a particular skin when the list
        // changes.
        return position;
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_skinlist_item, parent, false);
        return new SkinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, int position) {
        // The listener is read at bind time, so one set later reaches only rows bound after that.
        holder.build(position, mItems.get(position), mItemClickListener);
    }

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface ItemClickListener {

        void onItemSelect(View v, SkinViewHolder holder, int position, NV2SkinItem item);

        void onGetClick(View v, SkinViewHolder holder, int position, NV2SkinItem item);

        void onBuyClick(View v, SkinViewHolder holder, int position, NV2SkinItem item);
    }

    /**
     * Cached after the first non-null result from AccountStore; while it stays null, each call
     * fetches again.
     */
    private BaseMsg<MonsterListModel> monsterList = null;
    private MonsterListBean adoptMonster = null;
    private boolean hasContainsMxyInMonsterList() {
        try {
            if (monsterList == null) {
                monsterList = AccountStore.getMonsterList();
            }
            if (monsterList != null && monsterList.data != null && monsterList.data.list != null) {
                List<MonsterListBean> monsterListBeans = monsterList.data.list;
                // Stops at the first entry whose product id equals MP_MXY ignoring case and keeps
                // it in adoptMonster; an empty list or no match gives false.
                for (MonsterListBean item : monsterListBeans) {
                    if ("MP_MXY".equalsIgnoreCase(item.getProduct_id())) {
                        adoptMonster = item;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public class SkinViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMiMiLe)
        public TextView tvMiMiLe;
        @BindView(R.id.ivMiMILe)
        public ImageView ivMiMILe;
        @BindView(R.id.ivMiMiLeSelect)
        public ImageView ivMiMiLeSelect;
        @BindView(R.id.vMask)
        public MaskProgressView vMask;
        @BindView(R.id.btnGet)
        public Button mBtnGet;
        @BindView(R.id.btnBuy)
        public Button mBtnBuy;
        @BindView(R.id.tvAdoptInfo)
        public TextView mTvAdoptInfo;

        public SkinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void build(int position, NV2SkinItem item, ItemClickListener itemClickListener) {
            // The default skin always shows as usable, with no mask, buttons or adopt text, and
            // with the selection image visible.
            if ("default".equalsIgnoreCase(item.skin)) {
                vMask.setVisibility(View.INVISIBLE);
                mBtnGet.setVisibility(View.INVISIBLE);
                mBtnBuy.setVisibility(View.INVISIBLE);
                mTvAdoptInfo.setVisibility(View.INVISIBLE);
                ivMiMiLeSelect.setVisibility(View.VISIBLE);
                tvMiMiLe.setText(StringUtils.getFormattedString(R.string.strid_sidebar_skins_default_skin));

                // the tag remembers which built-in background is already loaded
                if (!"2130838733".equalsIgnoreCase("" + itemView.getTag())) {
                    Glide.with(itemView.getContext())
                            .load(R.drawable.sis_hardware_skinselect_classics_bg)
                            .dontAnimate()
                            .into(ivMiMILe);
                    // Because the tag is checked first, rebinding a holder that already shows this
                    // background skips a second Glide request.
                    itemView.setTag("2130838733");
                }
            } else {
                tvMiMiLe.setText(item.skin_name);

                if ("mimi".equalsIgnoreCase(item.skin)) {
                    // Same tag check as the default skin but with its own tag value, so switching
                    // a holder between these two built-in backgrounds reloads the image.
                    if (!"2130838734".equalsIgnoreCase("" + itemView.getTag())) {
                        Glide.with(itemView.getContext())
                                .load(R.drawable.sis_hardware_skinselect_mimi_bg)
                                .dontAnimate()
                                .into(ivMiMILe);
                        itemView.setTag("2130838734");
                    }
                } else {
                    // Other skins load skin_thumb on every bind, and the tag is cleared so a
                    // built-in background loads again when the holder is rebound.
                    Glide.with(itemView.getContext())
                            .load(item.skin_thumb)
                            .placeholder(R.drawable.sis_hardware_skinselect_classics_bg)
                            .into(ivMiMILe);
                    itemView.setTag(null);
                }

                // Only is_owner equal to 1 counts as owned; any other value, 0 included, shows the
                // locked state.
                if (item.is_owner == 1) {
                    vMask.setVisibility(View.INVISIBLE);
                    mBtnGet.setVisibility(View.INVISIBLE);
                    mBtnBuy.setVisibility(View.INVISIBLE);
                    mTvAdoptInfo.setVisibility(View.INVISIBLE);
                    ivMiMiLeSelect.setVisibility(View.VISIBLE);
                } else {
                    ivMiMiLeSelect.setVisibility(View.INVISIBLE);
                    vMask.setVisibility(View.VISIBLE);
                    // Resetting progress to 0 keeps a recycled holder from showing progress left
                    // over from an earlier item.
                    vMask.setProgress(0);
                    // Runs on every unowned row, but AccountStore is queried only until the cached
                    // list is non-null.
                    boolean hasContainsMxy = hasContainsMxyInMonsterList();
                    if (hasContainsMxy) {
                        mBtnBuy.setVisibility(View.INVISIBLE);
                        mTvAdoptInfo.setVisibility(View.INVISIBLE);
                        mBtnGet.setText(StringUtils.getFormattedString(R.string.strid_sidebar_skins_get_it_now));
                        mBtnGet.setVisibility(View.VISIBLE);
                        // The lambda captures this bind's position and item, so the callback
                        // reports the values from the holder's most recent bind.
                        mBtnGet.setOnClickListener(v -> {
                            if (itemClickListener != null) {
                                itemClickListener.onGetClick(v, this, position, item);
                            }
                        });
                    } else {
                        // The buy button is made visible only when App.islanguage() returns false;
                        // the adopt text is shown either way.
                        if (!App.islanguage()) {
                            mBtnBuy.setVisibility(View.VISIBLE);
                        }
                        mTvAdoptInfo.setVisibility(View.VISIBLE);
                        mBtnGet.setVisibility(View.INVISIBLE);
                        mTvAdoptInfo.setText(item.card_text);
                        mBtnBuy.setText(item.button_text);
                        mBtnBuy.setOnClickListener(v -> {
                            if (itemClickListener != null) {
                                itemClickListener.onBuyClick(v, this, position, item);
                            }
                        });
                    }
                }
            }

            // The selection image follows isCustomerSkinLocalSelected for every kind of skin,
            // separately from the visibility chosen above.
            ivMiMiLeSelect.setImageResource(item.isCustomerSkinLocalSelected ? R.drawable.sis_common_radiobutton_select : R.drawable.sis_common_radiobutton_default);
            // Tapping the background reports a selection for owned and unowned skins alike,
            // provided a listener was set at bind time.
            ivMiMILe.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelect(v, this, position, item);
                }
            });
        }
    }
}
