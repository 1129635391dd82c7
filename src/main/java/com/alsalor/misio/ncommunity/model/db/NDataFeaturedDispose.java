/*
 * Backs the featured page with two sources of data. Banner, featured-pick and vote-up requests are
 * returned as RetrofitHelper observables that carry the stored user id or token. Fetched topics
 * are cached in the featuredtopic table through FeaturedInfoHelper, and monster lists through
 * MonsterDao. Each database method opens its helper, does one operation and closes it again.
 */
package com.alsalor.misio.ncommunity.model.db;

import android.content.Context;

import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.ncommunity.contract.CommunityFeaturedContract;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.AccountStore;

import java.util.List;

import rx.Observable;

/**
 * Description     精选页
 */

public class NDataFeaturedDispose implements CommunityFeaturedContract.DataFeaturedDispose
{
    Context mContext;

    public NDataFeaturedDispose(Context context)
    {
        mContext = context;
    }

    @Override
    public Observable<BaseMsg<List<BannerModel>>> bannerTask()
    {
        return RetrofitHelper.getFeaturedApi().getFeaturedBanners(AccountStore.getUid());
    }

    @Override
    public Observable<BaseMsg<List<FeaturedTopicModel>>> featuredTask(int page)
    {
        return RetrofitHelper.getFeaturedApi().getFeaturedPick(page, AccountStore.getUid());
    }

    @Override
    public void dataDispose(List<FeaturedTopicModel> p, int page)
    {
        FeaturedInfoHelper helper = new FeaturedInfoHelper(App.getAppContext());
        helper.open();
        // Page 1 replaces the whole cached list in one transaction. Later pages are appended one
        // insert at a time without clearing, so the table builds up across pages until the next
        // page-1 load.
        if (page == 1)
            helper.saveAllMessageModel(p);
        else
        {
            for (FeaturedTopicModel model : p)
            {
                helper.insert(model);
            }
        }
        helper.close();
    }

    @Override
    public void dbFeaturedTopics(List<FeaturedTopicModel> features)
    {


    }

    @Override
    public void dbFeaturedTopic(FeaturedTopicModel feature)
    {


    }

    @Override
    public void dbFeaturedMonster(List<MonsterListBean> monster, int uid)
    {
        // The monster list for uid is handed to MonsterDao.replaceAllMonsters between open and
        // close.
        MonsterDao helper = new MonsterDao(App.getAppContext());
        helper.open();
        helper.replaceAllMonsters(monster, uid);
        helper.close();
    }

    @Override
    public void dbDelFeaturedMonster(int uid)
    {
        MonsterDao helper = new MonsterDao(App.getAppContext());
        helper.open();
        helper.deleteMonstersByUid(uid);
        helper.close();
    }

    @Override
    public List<FeaturedTopicModel> getFaturedTopicListModels()
    {
        // Returns the cached topics in the order getAllModel reads them. An empty list means
        // nothing has been cached yet.
        FeaturedInfoHelper helper = new FeaturedInfoHelper(App.getAppContext());
        helper.open();
        List<FeaturedTopicModel> models = helper.getAllModel();
        helper.close();
        return models;
    }

    /**
     * topicLike takes tid first and like second, the reverse of this method's parameter order.
     */
    @Override
    public Observable<BaseMsg> voteupTopicTask(int like, int tid)
    {
        // Unlike the other network tasks here, this call sends the login token and the device
        // code (uuid), as every other vote-up call does.
        return RetrofitHelper.getCommunityApi().topicLike(tid, like, AccountStore.getToken(), MiscUtils.getDeviceCode());
    }
}
