/*
 * Lists user search results in a RecyclerView, one row per result with avatar, nickname, gender
 * icon and divider. setDatas either replaces the results or appends a further page, then rebinds
 * every row, and build fills a row from its bean and hides the divider on the last row. Each row's
 * click listener carries the holder, position and bean, and dispatchItemClick passes them on to
 * the listener from setItemClickListener, if one is set.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.model.v2.NV2SearchUserModel;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private List<NV2SearchUserModel.ListBean> datas;
    private ItemClickListener<NV2SearchUserModel.ListBean> mClickListener;

    public SearchResultAdapter() {
        datas = new ArrayList<>();
    }

    /**
     * With isLoadMore false the new results replace the old ones; with true they are appended, so
     * 20 shown plus 10 more gives 30 rows.
     */
    public void setDatas(List<NV2SearchUserModel.ListBean> models, boolean isLoadMore) {
        if (!isLoadMore) {
            datas.clear();
        }
        datas.addAll(models);
        // A full refresh rebinds the row that was last before an append, so it gets its divider
        // back.
        notifyDataSetChanged();
    }

    @Override
    public SearchResultAdapter.SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflate = layoutInflater.inflate(R.layout.view_item_npersonal_profile_search_result, parent, false);
        return new SearchResultViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        holder.build(datas.get(position), position, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    public void setItemClickListener(ItemClickListener<NV2SearchUserModel.ListBean> clickListener) {
        mClickListener = clickListener;
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eivAvatar)
        ExtendImageView mEivAvatar;
        @BindView(R.id.tvNickName)
        TextView mTvNickName;
        @BindView(R.id.vLine)
        View mVLine;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void build(NV2SearchUserModel.ListBean bean, int position, boolean isLast) {
            //先判断头像是否为空
            if(TextUtils.isEmpty(bean.getAvatar())) {
                // A null or empty avatar address shows the default head drawable instead of
                // loading a URL.
                mEivAvatar.loadDrawable(R.drawable.sis_common_head_default);
            } else {
                mEivAvatar.loadUrl(bean.getAvatar());
            }
            mTvNickName.setText(bean.getNickname());
            int resId;
            // 性别
            resId = "male".equals(bean.getSexuality()) ? R.drawable.sis_common_samll_male : "female".equals(bean.getSexuality()) ? R.drawable.sis_common_samll_female : 0;
            mTvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
            mVLine.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
            itemView.setOnClickListener(SearchResultClickListener.create(this, position, bean));
        }

        void dispatchItemClick(SearchResultViewHolder holder, int position, NV2SearchUserModel.ListBean bean, View v) {
            // Clicks are dropped while no listener is set.
            if (null != holder.outerAdapter().mClickListener) {
                holder.outerAdapter().mClickListener.onItemClick(v, position, bean);
            }
        }

        private SearchResultAdapter outerAdapter() {
            return SearchResultAdapter.this;
        }
    }

}
