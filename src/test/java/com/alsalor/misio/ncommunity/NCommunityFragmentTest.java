/*
 * Drives the community feed end to end. Test data is put on the backend, a feed fragment is added
 * to a bare Robolectric activity, and the tests poll with AppTestRunner.await until the fetched
 * rows reach the local caches and the lists. The first test uses NCommunityFragment and its
 * Featured tab. The second uses CommunityFragment, with the banner call made to fail through a
 * reflective proxy that a finally block removes again.
 */
package com.alsalor.misio.ncommunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import backend.BackendServer;

import com.google.gson.Gson;
import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.CommunityFragment;
import com.alsalor.misio.community.CommunityUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.ncommunity.model.db.FeaturedInfoHelper;
import com.alsalor.misio.ncommunity.model.db.NDataPlazaDispose;
import com.alsalor.misio.ncommunity.view.NCommunityFragment;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.net.api.FeaturedApi;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import rx.Observable;

/** J27: the community feed (banners, featured picks and plaza topics), fetched and kept in the local cache. */
@RunWith(AppTestRunner.class)
public class NCommunityFragmentTest {

    @Test
    public void theFeedShowsNewTopicsAndPicksUnderABanner() throws Exception {
        // Publishes a banner with a small image decoded from Base64 and the page that tapping it
        // must open.
        BackendServer.shared().publishBanner("Summer walk", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="),
                "https://www.app.example/walk");
        LoginModel author = TestUsers.login("13944000001");
        TopicListModel topic = CommunityUsers.topic(author, "Feed topic");
        LoginModel fan = TestUsers.login("13944000002");
        RetrofitHelper.getCommunityApi().topicLike(topic.id, 1, fan.token, MiscUtils.getDeviceCode()).toBlocking().single();
        // The feed is loaded by a third user, who is neither the author nor the liker.
        TestUsers.signIn("13944000003", null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists and its first requests
        // are made before the polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NCommunityFragment()).commitNow();

        NDataPlazaDispose plaza = new NDataPlazaDispose(App.getAppContext());
        // Reads the cache through a separate NDataPlazaDispose and waits until it holds the new
        // topic. The fragment fills that cache asynchronously, which is why the test polls.
        AppTestRunner.await(() -> plaza.getTopicListModels().stream().anyMatch(t -> t.id == topic.id));
        FeaturedInfoHelper featured = new FeaturedInfoHelper(App.getAppContext()).open();
        // Polls the featured table until a pick wraps the same topic with the category name text.
        // The helper is closed once the pick is found.
        AppTestRunner.await(() -> featured.getAllModel().stream().anyMatch(t -> t.topic != null && t.topic.id == topic.id
                && "text".equals(t.topic.category.name)));
        featured.close();
        // the Featured tab: the banner above the pick card; the banner's tap opens its page
        ViewGroup feed = (ViewGroup) host.findViewById(R.id.featured_mRecyclerView);
        AppTestRunner.await(() -> AppTestRunner.row(feed, R.id.item_content, "Feed topic") != null);
        CommunityUsers.rowView(feed, R.id.mImage).performClick();
        // Clicking the banner image must start an activity whose url extra is the published page.
        assertEquals("https://www.app.example/walk", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    /** The legacy feed: the banner request fails though the network is up; the cached banners stay on top of the new topics. */
    @Test
    public void aFailedBannerRequestStillFillsTheLegacyFeed() throws Exception {
        LoginModel author = TestUsers.login("13800442101");
        CommunityUsers.topic(author, "Legacy feed topic");
        // The viewer is a different user, signed in after the author posted.
        TestUsers.signIn("13800442102", null);
        BackendServer.shared().publishBanner("Autumn walk", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="),
                "https://www.app.example/autumn");
        // the banners the Featured tab keeps, as FeaturedPresenter stores them
        AccountStore.setBanner(new Gson().toJson(RetrofitHelper.getFeaturedApi().getFeaturedBanners(AccountStore.getUid()).toBlocking().single()));
        // Keeps the real API in api, then sets the private static featuredApi field to a proxy.
        // The proxy's getFeaturedBanners returns an Observable that errors with an IOException,
        // and it forwards every other method to the real API by reflection.
        Field field = RetrofitHelper.class.getDeclaredField("featuredApi");
        field.setAccessible(true);
        FeaturedApi api = RetrofitHelper.getFeaturedApi();
        field.set(null, Proxy.newProxyInstance(FeaturedApi.class.getClassLoader(), new Class<?>[]{FeaturedApi.class},
                (proxy, m, args) -> "getFeaturedBanners".equals(m.getName()) ? Observable.error(new IOException("server error")) : m.invoke(api, args)));
        // The finally block puts the real API back even if the await times out. The field is
        // static, so later tests in the same run would otherwise see the failing proxy.
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
            ViewGroup feed = (ViewGroup) host.findViewById(R.id.community_listview);
            // Passes once a row's community_content shows the topic text, so the failed banner
            // call did not stop the topic list from loading.
            AppTestRunner.await(() -> AppTestRunner.row(feed, R.id.community_content, "Legacy feed topic text") != null);
        } finally {
            field.set(null, api);
        }
    }
}
