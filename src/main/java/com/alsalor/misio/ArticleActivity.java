/*
 * Shows articles in a pull-to-refresh list. Unless App.islanguage is set, it first shows articles
 * cached in the local database and then fetches fresh ones from the network. Fetches go through
 * refresh, which keeps one active subscription, shows a loading dialog, and passes the result to
 * processResult via small static action classes. processResult installs a new adapter, saves the
 * server timestamp and writes the list to the database. onResume fetches again when the stored
 * "average_score" value is greater than the stored "timestamp".
 */
package com.alsalor.misio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alsalor.misio.adapter.ArticleAdapter;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.database.ArticleDao;
import com.alsalor.misio.model.ArticleListModel;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.xlistview.XListView;
import com.alsalor.misio.view.xlistview.XListViewFooter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class ArticleActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView listView;
	private ArrayList<ArticleModel> list;
	private Button message_btn_back;
	private View connected_dialog;
	private View low_battery_dialog;
	private BlueView ble;
	private View base_ble;
	/**
	 * Preference store holding the "timestamp" saved by the last successful fetch.
	 */
	private VdiskPreferences sp;

	private Handler handler = new Handler();

	/**
	 * The current article request; refresh replaces it and onDestroy cancels it.
	 */
	Subscription mActiveRecordListSubscription = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);
		sp = new VdiskPreferences();
		setUpViews();
		mListViewsetData();
	}
	

	private void setUpViews() {
		listView = (XListView) findViewById(R.id.lv_article_list);
		message_btn_back = (Button) findViewById(R.id.message_btn_back);
		connected_dialog = findViewById(R.id.connected_dialog);
		low_battery_dialog = findViewById(R.id.low_battery_dialog);
		base_ble = findViewById(R.id.base_ble);
		// BlueView is handed the ble container and the two dialog views; its receivers are
		// unregistered in onDestroy.
		ble = new BlueView(this, base_ble, connected_dialog,
				low_battery_dialog, 1);
		message_btn_back.setOnClickListener(this);
		listView.setPullLoadEnable(true);
	}

	private void mListViewsetData() {
		list=new ArrayList<ArticleModel>();
		// 先显示数据库中缓存的文章，再从网络刷新
		if(!App.islanguage){
		    ArticleDao dao = new ArticleDao(this);
		    dao.open();
		    list = dao.getAll();
		    dao.close();
		}
		listView.setXListViewListener(this);
		listView.setAdapter(new ArticleAdapter(mContext, list, listView));
		// The click listener closes over this list object; processResult binds a new listener when
		// the list is replaced.
		listViewItemClickListener(list);
		if (!App.islanguage) {
		    refresh();
		}
	}

	private void listViewItemClickListener(final ArrayList<ArticleModel> model){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                // Opens the article whose number plus one equals the clicked position,
		                // e.g. number 0 for row 1; every article that matches is opened, so
		                // duplicate numbers open more than one page.
		                for (ArticleModel article : model) {
		                        if ((article.getNumber()+1) == position) {
		                                gotoWebViewActicity(article);
		                        }
		                }
		        }
		});
	}

	private void processResult(ArticleListModel mModel){
		LoadingDialogManager.dismiss(this);
		// A null model is treated as a lost connection; a non-success status is handed to
		// AccountStore.navigateWithId together with the server's message.
		if (mModel != null) {
                        if (mModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                                // Saved as a string so onResume can compare it with
                                // "average_score".
                                sp.putString("timestamp", String.valueOf(mModel.getTimestamp()));
				listView.setXListViewListener(this);
				listView.setAdapter(new ArticleAdapter(mContext, mModel.getList(),listView));
				listViewItemClickListener(mModel.getList());
                                // Writing the list to the database lets the next cached load in
                                // mListViewsetData show it before a fetch returns.
                                ArticleDao dao = new ArticleDao(mContext);
                                dao.open();
                                dao.insertAll(mModel.getList());
				dao.close();
			}else{
                                AccountStore.navigateWithId(mModel.getStatus(), mContext,mModel.getMessage());
			}
		}else{
                        showToast(getString(R.string.strid_common_network_disconnect));
		}
	}

        @Override
        public void onResume() {
                super.onResume();
                if(!App.islanguage){
                        // Each stored string is read with ParseUtils.parseLong; a refresh happens
                        // only when "average_score" is strictly greater, e.g. 1700 against 1600,
                        // not when the two are equal.
                        if((ParseUtils.parseLong(sp.getString("average_score")))>(ParseUtils.parseLong(sp.getString("timestamp")))){
                            refresh();
                        }
                }else{
                        // In language mode no articles are fetched, so the footer is hidden.
                        XListViewFooter.concealFooter();
                }
        }

        private void refresh() {
                // Cancels a still-running request first, so results from an earlier call do not
                // reach processResult.
                if (mActiveRecordListSubscription != null && !mActiveRecordListSubscription.isUnsubscribed()) {
                        mActiveRecordListSubscription.unsubscribe();
                        mActiveRecordListSubscription = null;
                }
                LoadingDialogManager.show(this);
                // Success goes to processResult and errors are only printed; doOnTerminate closes
                // the dialog on both the completed and the failed path.
                mActiveRecordListSubscription = RetrofitHelper.getCommonApi()
                                .getArticles()
                                .compose(AsyncSchedulers.asyncTransformer())
                                .doOnTerminate(ArticleRefreshAction.create(this))
				.subscribe(ArticleListResultAction.create(this),
                                                ArticleRefreshErrorAction.instance());
        }

	/**
	 * Terminate action: closes the loading dialog whether the request completed or failed.
	 */
	static class ArticleRefreshAction implements Action0 {
		private final ArticleActivity outer;

		private ArticleRefreshAction(ArticleActivity outer) {
			this.outer = outer;
		}

		private static ArticleRefreshAction create(ArticleActivity outer) {
			return new ArticleRefreshAction(outer);
		}

		@Override
		public void call() {
			LoadingDialogManager.dismiss(outer);
		}
	}


	/**
	 * Forwards each received article list to the activity's processResult.
	 */
	static class ArticleListResultAction implements Action1<ArticleListModel> {
		private final ArticleActivity outer;

		private ArticleListResultAction(ArticleActivity outer) {
			this.outer = outer;
		}

		private static ArticleListResultAction create(ArticleActivity outer) {
			return new ArticleListResultAction(outer);
		}

		@Override
		public void call(ArticleListModel mModel) {
			outer.processResult(mModel);
		}
	}

	/**
	 * Logs the failure only; the list keeps whatever it already shows.
	 */
	static class ArticleRefreshErrorAction implements Action1<Throwable> {
		private static ArticleRefreshErrorAction instance() {
			return new ArticleRefreshErrorAction();
		}

		@Override
		public void call(Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	private void gotoWebViewActicity(ArticleModel articleModel) {

		UmengStats.reportHighUIMessClick(this);
		Intent intent = new Intent(this, ArticleWebView.class);
		Bundle bundle = new Bundle();
		// The whole article is passed as a Serializable extra under the key "articleModel".
		bundle.putSerializable("articleModel", articleModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == message_btn_back)
			finish();
	}

	/**
	 * Pull-to-refresh and load-more only end the list's indicators; neither one starts a network
	 * fetch.
	 */
	@Override
	public void onRefresh() {
	    onLoad();
	}

	@Override
	public void onLoadMore() {
	    onLoad();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers registered by BlueView are released here, together with any pending article
		// request.
		ble.unregisterReceivers();
		if (mActiveRecordListSubscription != null && !mActiveRecordListSubscription.isUnsubscribed()) {
			mActiveRecordListSubscription.unsubscribe();
			mActiveRecordListSubscription = null;
		}
	}


	@Override
	public String getuMengPageName() {
		return "ArticleActivity";
	}
}
