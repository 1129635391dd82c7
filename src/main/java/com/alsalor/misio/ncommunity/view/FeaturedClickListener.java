/*
 * Item click listener for the featured adapter, bound through create to one
 * NCommunityFeaturedFragment.
 */
package com.alsalor.misio.ncommunity.view;

import android.view.View;

import com.alsalor.misio.ncommunity.adapter.NCommunityFeaturedAdapter;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;

final class FeaturedClickListener implements NCommunityFeaturedAdapter.ItemClickListener {
  private final NCommunityFeaturedFragment fragment;

  private FeaturedClickListener(NCommunityFeaturedFragment fragment) {
    this.fragment = fragment;
  }

  public static NCommunityFeaturedAdapter.ItemClickListener create(
      NCommunityFeaturedFragment fragment) {
    return new FeaturedClickListener(fragment);
  }

  @Override
  public void onClick(View v, FeaturedTopicModel featuredTopicModel) {
    // The fragment is passed explicitly because handleItemClick is static; the clicked view and
    // its FeaturedTopicModel go through unchanged.
    NCommunityFeaturedFragment.handleItemClick(fragment, v, featuredTopicModel);
  }
}
