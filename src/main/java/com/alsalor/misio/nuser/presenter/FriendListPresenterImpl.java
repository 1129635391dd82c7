/*
 * Loads the current account's following list one page at a time and keeps every loaded entry in a
 * single list that the view shows. folowingLists fetches the page held in page. Each message then
 * goes through FriendListMsgAction to dataDispose, or to pageFailed, and each stream error goes
 * through FriendListErrorAction to pageFailed. onRefresh and onLoadMore change page before they
 * fetch, so page always names the request in flight.
 */
package com.alsalor.misio.nuser.presenter;

import android.content.Context;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.nuser.NFriendListContract;
import com.alsalor.misio.nuser.callbacks2.PersonalProfileProvider;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

public class FriendListPresenterImpl implements NFriendListContract.NFriendListPresenter {
    private Context context;
    private NFriendListContract.NFriendListView view;
    private int page = 1;
    private List<FollowingModel.ListBean> list;

    public FriendListPresenterImpl(Context context, NFriendListContract.NFriendListView view) {
        this.context = context;
        this.view = view;
        list = new ArrayList<>();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void folowingLists() {
        PersonalProfileProvider.fetchFollowing(AccountStore.getUid(), page)
                .a(AsyncSchedulers.asyncTransformer())
                .b(FriendListMsgAction.create(this), FriendListErrorAction.create(this::pageFailed));
    }

    /**
     * Appends the new entries, then chooses one of two view calls. For page 2 or later with no
     * entries it calls only loadMoreComplete. Otherwise it calls setAdapter with the whole list,
     * so an empty page 1 still shows an empty list.
     */
    @Override
    public void dataDispose(List<FollowingModel.ListBean> mData) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mData != null) {
            for (FollowingModel.ListBean bean : mData) {
                list.add(bean);
            }
        }
        if (page > 1 && (mData == null || mData.size() == 0)) {
            view.loadMoreComplete();
        } else {
            view.setAdapter(list);
        }
    }

    /**
     * A page that failed ends loading as an empty page does and gives its number back, so the next
     * load-more asks for the same page again.
     */
    void pageFailed() {
        dataDispose(null);
        // The guard keeps page from dropping below 1. For example, a failure on page 3 sets it to
        // 2, and the next onLoadMore asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the page 1 fetch, so the refreshed entries replace the old
        // ones and are not appended after them.
        list.clear();
        page = 1;
        folowingLists();
    }

    @Override
    public void onLoadMore() {
        page++;
        folowingLists();
    }
}
