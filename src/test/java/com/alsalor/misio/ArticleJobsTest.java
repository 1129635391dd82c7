/*
 * Drives the article list and the article page against the shared backend server. The first test
 * publishes an article and waits until the list screen has stored both articles in the local
 * database. It then taps each row, builds the page that the second tap starts and checks the
 * loaded URL and the recorded analytics event. The second test opens the page directly and taps
 * two targets on the share board: the first leaves the page unchanged and the last copies the
 * link. It ends by passing two incoming messages to the entry activity. Analytics records are read
 * through reflection, so the assertions check with contains rather than with exact counts.
 */
package com.alsalor.misio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.BackendServer;

import com.alsalor.misio.database.ArticleDao;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J47 read articles, J48 share a link (no share platform is reachable here). */
@RunWith(AppTestRunner.class)
public class ArticleJobsTest {

    /** What the app has handed to the analytics SDK so far. */
    @SuppressWarnings("unchecked")
    private static List<String> analytics() throws Exception {
        // The analytics class keeps its records in a private static field. getDeclaredField and
        // setAccessible make that field readable, and getDeclaredField throws if no field by that
        // name exists.
        Field records = MobclickAgent.class.getDeclaredField("records");
        records.setAccessible(true);
        // The records are copied into a new list, so calls the app makes afterwards cannot change
        // the snapshot being asserted on.
        return new ArrayList<>((List<String>) records.get(null));
    }

    /**
     * Each call opens a new DAO and closes it again. This lets await poll the database every round
     * without leaving a connection open.
     */
    private static List<ArticleModel> stored() {
        ArticleDao dao = new ArticleDao(App.getAppContext()).open();
        List<ArticleModel> all = dao.getAll();
        dao.close();
        return all;
    }

    @Test
    public void theArticleListIsFetchedKeptAndOpensTheArticle() throws Exception {
        BackendServer.shared().publishArticle("Care tips", "Misio", "https://www.app.example/care");
        ActivityController<ArticleActivity> screen = Robolectric.buildActivity(ArticleActivity.class).setup();
        ArticleActivity list = screen.get();
        // Two rows are expected: the article just published and "Getting started", which the test
        // taps below. The list screen fetches and stores them in the background.
        AppTestRunner.await(() -> stored().size() == 2);
        // Number 1 marks the newest article. get() throws if no stored article has that number.
        ArticleModel first = stored().stream().filter(m -> m.getNumber() == 1).findFirst().get();
        assertEquals("Care tips", first.getTitle()); // the newest, published after "Getting started"
        ListView lv = (ListView) list.findViewById(R.id.lv_article_list);
        // tapping each article's row opens that article (a pull header and a head row come first)
        View older = AppTestRunner.row(lv, R.id.tv_article_item_content, "Getting started");
        // getPositionForView gives the adapter position, which counts the header rows. A child's
        // index in the ListView is therefore not the value to pass.
        lv.performItemClick(older, lv.getPositionForView(older), 0);
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent from the following tap.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("Getting started", ((ArticleModel) open.getSerializableExtra("articleModel")).getTitle());
        View newest = AppTestRunner.row(lv, R.id.tv_article_item_content, "Care tips");
        lv.performItemClick(newest, lv.getPositionForView(newest), 0);
        open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleWebView.class.getName(), open.getComponent().getClassName());
        ArticleWebView page = Robolectric.buildActivity(ArticleWebView.class, open).setup().get();
        // The page loads exactly the URL that was stored for the newest article.
        assertEquals(first.getUrl(), shadowOf((WebView) page.findViewById(R.id.wv_article)).getLastLoadedUrl());
        assertTrue(analytics().contains("event HighUIMessReadCount {type=Care tips}"));
        screen.pause().resume(); // back from the article to the list
        assertFalse(list.isFinishing());
    }

    @Test
    public void sharingToAnUnreachablePlatformLeavesThePageAsItWasAndCopyingTheLinkWorks() throws Exception {
        // The article goes in as a serializable extra under "articleModel", the same key the list
        // screen uses when it opens a page.
        ArticleModel article = new ArticleModel();
        article.setTitle("Tips");
        article.setUrl("https://www.app.example/tips");
        Intent intent = new Intent(App.getAppContext(), ArticleWebView.class).putExtra("articleModel", article);
        ArticleWebView page = Robolectric.buildActivity(ArticleWebView.class, intent).setup().get();
        page.findViewById(R.id.share_view).performClick();
        // The share board is a PopupWindow, which is found through the application's shadow rather
        // than through the activity's views.
        PopupWindow board = shadowOf(App.getInstance()).getLatestPopupWindow();
        RecyclerView targets = (RecyclerView) board.getContentView().findViewById(R.id.rvShare);
        // The RecyclerView creates no children until it is measured and laid out, so without these
        // steps getChildAt would return null. An AT_MOST height lets it take only the height its
        // rows need.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 1080, targets.getMeasuredHeight());
        // Seven targets. Index 0 and index 6 are tapped below.
        assertEquals(7, targets.getAdapter().getItemCount());

        targets.getChildAt(0).performClick(); // WeChat
        // Work that the tap posted runs before the asserts, which check that it changed nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // No share-count event is recorded when the share does not go through.
        assertFalse(analytics().toString().contains("HighUIMessTransCount"));

        targets.getChildAt(6).performClick(); // copy link
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is exactly the URL of the article on the page.
        assertEquals("https://www.app.example/tips", clip.getText().toString());
        assertEquals(page.getString(R.string.strid_common_copy_link_succeed), ShadowToast.getTextOfLatestToast());

        // WeChat's way back in: a message from WeChat opens the app, a shown app message is told
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty message is enough to make the entry activity start the splash screen.
        wx.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
        WXMediaMessage shown = new WXMediaMessage();
        shown.mediaObject = new WXAppExtendObject();
        ((WXAppExtendObject) shown.mediaObject).extInfo = "from a friend";
        // The extInfo text of the shown message becomes the toast's text.
        wx.onShowMessageFromWXReq(shown);
        assertEquals("from a friend", ShadowToast.getTextOfLatestToast());
    }
}
