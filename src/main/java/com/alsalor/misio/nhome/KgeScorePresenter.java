/*
 * Loads Kge score rankings from an IDataCenter and shows them through an IView: statistics, the
 * user's own score and a paged user list. A first-page load can replay cached data and, when
 * reloading, fetch the three remote parts one after another. Later pages fetch only users after
 * lastUserId and append them. pageIndex, lastUserId and hasMore carry state between calls.
 * loadKgeTop and the remote loads keep their subscriptions in one CompositeSubscription, which
 * unSubscribe clears.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NetWorkUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class KgeScorePresenter implements NHealthTabContract.IPresenter
{
    /**
     * Key under which saveGuideFlag stores true in App's sp store.
     */
    public static final String guidedFlagKey        = "SP_KEY_NHEALTH_TAB_GUIDED_BEFORE";

    /**
     * Target of every UI update; the static helpers reach it through the presenter they are
     * passed.
     */
    NHealthTabContract.IView view;

    /**
     * The page whose users were last shown. loadKgeScores resets it to 1, loadKgeScoresNextPage
     * asks for pageIndex + 1, and only appendNextPageUserScores moves it forward.
     */
    int pageIndex   = 0;

    /**
     * While set, page 1 also replays the cached data and a reload is forced; cleared in
     * applyFirstPageUserScores once a first page of users is applied.
     */
    boolean hasMore = true;

    /**
     * Paging cursor: the mId of the last user row shown. It is set from the end of each applied
     * list and sent with next-page requests; loadKgeScores resets it to 0.
     */
    int lastUserId  = 0;

    private NHealthTabContract.IDataCenter  dataCenter;
    /**
     * clear() unsubscribes everything added so far but leaves the composite usable, so loads can
     * be added again after unSubscribe.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public KgeScorePresenter( NHealthTabContract.IView view )
    {
        this.view           = view;
        this.subscriptions  = new rx.subscriptions.CompositeSubscription();
        this.dataCenter     = new NHealthTabDataCenter()  ;
    }

    /**
     * Starts page 1 without a forced reload or a loading indicator; the remote fetch still runs
     * while hasMore is set.
     */
    @Override
    public void            subscribe()
    {
        loadKgeScores(false,false);
    }

    @Override
    public void            unSubscribe()
    {
        subscriptions.clear();
    }

    @Override
    public boolean         hasGuideBefore()
    {
        return  true;
    }

    @Override
    public boolean         saveGuideFlag()
    {
        App.getInstance().sp.putBoolean( guidedFlagKey, true );

        return  true;
    }


    /**
     * Resets both cursors so a refresh starts from the first page. Example: on a new presenter,
     * subscribe passes reload false, but hasMore is still true, so loadKgePage gets reload true
     * and fetches remotely.
     */
    @Override
    public void            loadKgeScores( boolean reload, boolean willLoading )
    {
        pageIndex   = 1;

        lastUserId  = 0;

        loadKgePage( reload || hasMore, willLoading, pageIndex );
    }

    /**
     * Always remote, with the next-page indicator. pageIndex is not advanced here, so a page that
     * fails or returns nothing is requested again on the next call.
     */
    @Override
    public void            loadKgeScoresNextPage()
    {
        loadKgePage( true, true, pageIndex + 1 );
    }

    /**
     * Only non-null cached own scores get past SelfScoreFilterFunc, which delegates to
     * hasSelfScore.
     */
    @Override
    public void            loadSeftKgeScore( boolean loggedIn )
    {
        dataCenter.getAndCacheLocalSelfKgeScores()
                  .filter( SelfScoreFilterFunc.getInstance() )
                  .doOnNext( PresenterSelfBeanAction.create(this))
                  .subscribe( SelfKgeScoreAction.getInstance(),
                      ThrowableRefAction.create(this),
                      OwnerAction.create(this));
    }

    static Boolean         hasSelfScore( SelfKgeScoreBean bean )
    {
        return  bean != null;
    }

    static void            showSelfScore( KgeScorePresenter presenter, SelfKgeScoreBean bean )
    {
        presenter.view.replaceKgeSelfScore( bean );
    }

    static void            ignoreSelfScore( SelfKgeScoreBean bean )
    {
    }

    /**
     * Prints the failure but still refreshes the list, as refreshAfterSelfScore does on success,
     * so both endings leave the view updated.
     */
    static void            refreshAfterSelfScoreError( KgeScorePresenter presenter, Throwable e )
    {
        e.printStackTrace();
        presenter.view.updateListUI();
    }

    static void            refreshAfterSelfScore( KgeScorePresenter presenter )
    {
        presenter.view.updateListUI();
    }

    /**
     * merge subscribes to the cached own-score read and the remote statistics fetch together, so
     * their items can arrive in either order, and an error from either ends the combined stream.
     * The subscription is kept in subscriptions, so unSubscribe cancels it.
     */
    @Override
    public void            loadKgeTop( boolean loggedIn )
    {
        subscriptions.add( Observable.merge(dataCenter.getAndCacheLocalSelfKgeScores()
                               .filter( SelfKgeScoreFunc.getInstance() )
                               .doOnNext( SelfKgeScoreRefAction.create(this) ),
                     dataCenter.getAndSaveRemoteKgeScoreStatistics()
                               .filter( KgeStatisticsFunc.getInstance() )
                               .doOnNext( KgeStatisticsRefAction.create(this))
        ).subscribe(StatsLoadAction.getInstance(),
                ErrorConsumer.create(this),
                ReloadAction.create(this)) );
    }

    static Boolean         hasTopSelfScore( SelfKgeScoreBean bean )
    {
        return  bean != null;
    }

    static void            showTopSelfScore( KgeScorePresenter presenter, SelfKgeScoreBean bean )
    {
        presenter.view.replaceKgeSelfScore( bean );
    }

    static Boolean         hasTopStatistics( KgeScoreStatistics statistics )
    {
        return  statistics != null;
    }

    static void            showTopStatistics( KgeScorePresenter presenter, KgeScoreStatistics statistics )
    {
        presenter.view.replaceKgeScoreStatistics( statistics );
    }

    static void            ignoreTopResult( Object result )
    {
    }

    static void            refreshAfterTopError( KgeScorePresenter presenter, Throwable e )
    {
        e.printStackTrace();
        presenter.view.updateListUI();
    }

    static void            refreshAfterTop( KgeScorePresenter presenter )
    {
        presenter.view.updateListUI();
    }

    /**
     * On page 1, builds a cache pipeline and a remote pipeline and subscribes to either, both or
     * neither, depending on hasMore and reload. Any other page makes one remote users request
     * after lastUserId and appends the result.
     */
    private void           loadKgePage( boolean reload, boolean willLoading, int pageIdx )
    {
        if(pageIdx == 1)
        {
            // merge subscribes to all three cached reads at once, so their items may arrive in any
            // order.
            Observable localObservable  =

                    Observable.merge(
                            dataCenter.getAndCacheLocalKgeScoreStatistics()                                             // 使用缓存的统计数据刷新UI...
                                    .doOnNext( StatisticsConsumer.create(this)),

                            dataCenter.getAndCacheLocalSelfKgeScores()                                                  // ... 使用缓存的个人积分刷新UI...
                                    .doOnNext( SelfScoreConsumer.create(this)),

                            dataCenter.getAndCacheLocalUsersKgeScore()                                                  // ... 使用缓存的用户积分列表刷新UI.
                                    .doOnNext( ScoreListConsumer.create(this))
                    )
                            .doOnCompleted( CompleteAction.create(this))                                                            // 对 Observable局部组合结果的处理
                            .doOnError( PresenterSaveErrorAction.create(this));

            // concat subscribes to each remote fetch only after the previous one completes:
            // statistics, then own score, then users. An error stops the rest from running.
            Observable remoteObservable =

                    Observable.concat(
                            dataCenter.getAndSaveRemoteKgeScoreStatistics()
                                    .doOnNext( PresenterStatisticsAction.create(this)),

                            dataCenter.getAndSaveRemoteSelfKgeScores()
                                    .doOnNext( PresenterSelfScoreAction.create(this)),

                            dataCenter.getAndSaveRemoteUsersKgeScore( pageIdx, 0 )
                                    .filter( PresenterListMapFunc.create(this))
                                    .doOnError( PresenterLoadErrorAction.create(this))                                       // 对异常的处理
                                    .doOnNext( PresenterListAction.create(this))                                            // ...刷新UI
                    )
                            .doOnCompleted( PresenterCompleteAction.create(this))                                                // 对Observable总的组合请求成功的处理
                            .doOnError( PresenterFetchErrorAction.create(this));

            // Both handlers are passed, so a cache error is consumed here instead of surfacing
            // from RxJava as OnErrorNotImplementedException.
            if( this.hasMore )
                    localObservable.subscribe( PresenterIgnoreAction.getInstance(),                                          // ...本地缓存的失败不处理
                                       PresenterLogAction.getInstance());

            // Through loadKgeScores this is false only when hasMore is also false, and then page 1
            // subscribes to neither pipeline.
            if( reload )
            {
                    // Both hooks receive the same willLoading; doOnTerminate runs on completion
                    // and on error alike.
                    Subscription s = remoteObservable.doOnSubscribe( PresenterFlagAction.create(this, willLoading))              // 根据 willLoading 显示和隐藏加载指示
                                    .doOnTerminate( BooleanArgAction.create(this, willLoading ))
                                    .subscribe( ObjectArgAction.getInstance(),
                                        ObjectCallbackAction.getInstance());

                    // Kept so unSubscribe can cancel a remote load still in flight.
                    subscriptions.add( s );
            }
        }
        else
        {
            // The request carries lastUserId as its cursor and runs through
            // AsyncSchedulers.asyncTransformer before the hooks are attached. Example: after a
            // first page ending at mId 57, the page 2 request is (2, 57).
            Subscription s = dataCenter.getAndSaveRemoteUsersKgeScore( pageIdx, this.lastUserId )
                    .compose( AsyncSchedulers.asyncTransformer())
                    .doOnSubscribe( DualFlagAction.create(this, willLoading ))
                    .doOnTerminate( FlagAction.create(this, willLoading))
                    .subscribe(   ListArgAction.create(this, pageIdx),
                            ThrowableAction.getInstance());

            subscriptions.add( s );
        }
    }

    /**
     * The helpers from here on are static and take the presenter as an argument. Each one passes a
     * result, or just a refresh, to that presenter's view.
     */
    static void            showCachedStatistics( KgeScorePresenter presenter, KgeScoreStatistics statistics )
    {
        presenter.view.replaceKgeScoreStatistics( statistics );
    }

    static void            showCachedSelfScore( KgeScorePresenter presenter, SelfKgeScoreBean bean )
    {
        presenter.view.replaceKgeSelfScore( bean );
    }

    static void            refreshAfterCache( KgeScorePresenter presenter )
    {
        presenter.view.updateListUI();
    }

    static void            refreshAfterCacheError( KgeScorePresenter presenter, Throwable e )
    {
        presenter.view.updateListUI();
    }

    static void            showCachedUserScores( KgeScorePresenter presenter, List list )
    {
        presenter.view.replaceKgeUserScores( list );
    }

    static void            showRemoteStatistics( KgeScorePresenter presenter, KgeScoreStatistics statistics )
    {
        presenter.view.replaceKgeScoreStatistics( statistics );
    }

    static void            showRemoteSelfScore( KgeScorePresenter presenter, SelfKgeScoreBean bean )
    {
        presenter.view.replaceKgeSelfScore( bean );
    }

    // 列表非空时放行；无网络时按是否有数据显示无网络界面
    static Boolean         checkRemoteUserScores( KgeScorePresenter presenter, List list )
    {
        boolean hasData = list != null && !list.isEmpty();

        // The no-network UI is touched only when offline. It is asked for with true when the list
        // is null or empty, and with false when rows exist.
        if( !NetWorkUtil.isNetworkAvailable( null ) )
            presenter.view.showNoNetworkUI( !hasData );

        return  hasData;
    }

    static void            showNoNetworkOnSocketError( KgeScorePresenter presenter, Throwable e )
    {
        e.printStackTrace();

        // Only socket timeouts and other socket errors switch to the no-network UI; any other
        // error is just printed.
        if( e instanceof SocketTimeoutException || e instanceof SocketException )
            presenter.view.showNoNetworkUI( true );
    }

    /**
     * Needs a non-empty list, or get(size - 1) throws. Clearing hasMore stops later
     * loadKgeScores(false, …) calls from replaying the cache or fetching again. Example: a list
     * ending with mId 120 sets lastUserId to 120 for the page 2 request.
     */
    static void            applyFirstPageUserScores( KgeScorePresenter presenter, List list )
    {
        presenter.hasMore    = false;
        presenter.lastUserId = ((UserKgeScoreBean) list.get(list.size() - 1)).mId;
        presenter.view.replaceKgeUserScores( list );
    }

    static void            refreshAfterRemote( KgeScorePresenter presenter )
    {
        presenter.view.updateListUI();
    }

    static void            refreshAfterRemoteError( KgeScorePresenter presenter, Throwable e )
    {
        presenter.view.updateListUI();
    }

    static void            ignoreCachedResult( Object result )
    {
    }

    static void            ignoreCacheError( Object result )
    {
    }

    /**
     * Shows the indicator with second argument false; hideRemoteLoading hides it with the same
     * argument.
     */
    static void            showRemoteLoading( KgeScorePresenter presenter, boolean willLoading )
    {
        if( willLoading )
            presenter.view.showLoadingIndicator( true, false );
    }

    static void            hideRemoteLoading( KgeScorePresenter presenter, boolean willLoading )
    {
        if( willLoading )
            presenter.view.showLoadingIndicator( false, false );
    }

    static void            ignoreRemoteError( Object result )
    {
    }

    static void            ignoreRemoteResult( Object result )
    {
    }

    /**
     * Same show and hide pair as above, with second argument true; hideNextPageLoading hides it.
     */
    static void            showNextPageLoading( KgeScorePresenter presenter, boolean willLoading )
    {
        if( willLoading )
            presenter.view.showLoadingIndicator( true, true );
    }

    static void            hideNextPageLoading( KgeScorePresenter presenter, boolean willLoading )
    {
        if( willLoading )
            presenter.view.showLoadingIndicator( false, true );
    }

    /**
     * Null or empty pages change nothing, so pageIndex and lastUserId keep pointing at the last
     * page that had rows. Example: with pageIndex 2, a page 3 holding users up to mId 300 leaves
     * pageIndex 3 and lastUserId 300.
     */
    static void            appendNextPageUserScores( KgeScorePresenter presenter, int pageIdx, List list )
    {
        if( list != null && !list.isEmpty() )
        {
            presenter.view.appendKgeUserScores( list );
            presenter.view.updateListUI();
            presenter.pageIndex  = pageIdx;
            presenter.lastUserId = ((UserKgeScoreBean) list.get(list.size() - 1)).mId;
        }
    }

    static void            ignoreNextPageError( Throwable e )
    {
    }
}
