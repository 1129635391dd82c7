/*
 * Reads recommended forum content: a paged topic list, banners for a viewer, and paged picks. Each
 * method is a GET that returns a BaseMsg-wrapped list, and getFeaturedApi builds it on the timed
 * client.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 推荐板接口
 */

public interface FeaturedApi {
    /**
     * The only method here without a viewer query; it pages by page alone.
     */
    @GET("api/forum/recommend/list")
    Observable<BaseMsg<List<TopicListModel>>> getFeaturedTopics(@Query("page") int page);

    @GET("api/forum/recommend/banner_list")
    Observable<BaseMsg<List<BannerModel>>> getFeaturedBanners(@Query("viewer") int viewer);

    @GET("api/forum/recommend/pick_list")
    Observable<BaseMsg<List<FeaturedTopicModel>>> getFeaturedPick(@Query("page") int page,
                                                                  @Query("viewer") int viewer);

}//end of interface
