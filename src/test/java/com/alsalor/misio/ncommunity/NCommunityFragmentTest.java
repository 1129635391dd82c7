package com.alsalor.misio.ncommunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import backend.BackendServer;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.CommunityUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.ncommunity.model.db.FeaturedInfoHelper;
import com.alsalor.misio.ncommunity.model.db.NDataPlazaDispose;
import com.alsalor.misio.ncommunity.view.NCommunityFragment;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J27: the community feed (banners, featured picks and plaza topics), fetched and kept in the local cache. */
@RunWith(AppTestRunner.class)
public class NCommunityFragmentTest {

    @Test
    public void theFeedShowsNewTopicsAndPicksUnderABanner() throws Exception {
        BackendServer.shared().publishBanner("Summer walk", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="),
                "https://www.app.example/walk");
        LoginModel author = TestUsers.login("13944000001");
        TopicListModel topic = CommunityUsers.topic(author, "Feed topic");
        LoginModel fan = TestUsers.login("13944000002");
        RetrofitHelper.getCommunityApi().topicLike(topic.id, 1, fan.token, MiscUtils.getDeviceCode()).toBlocking().single();
        TestUsers.signIn("13944000003", null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NCommunityFragment()).commitNow();

        NDataPlazaDispose plaza = new NDataPlazaDispose(App.getAppContext());
        AppTestRunner.await(() -> plaza.getTopicListModels().stream().anyMatch(t -> t.id == topic.id));
        FeaturedInfoHelper featured = new FeaturedInfoHelper(App.getAppContext()).open();
        AppTestRunner.await(() -> featured.getAllModel().stream().anyMatch(t -> t.topic != null && t.topic.id == topic.id
                && "text".equals(t.topic.category.name)));
        featured.close();
        // the Featured tab: the banner above the pick card; the banner's tap opens its page
        ViewGroup feed = (ViewGroup) host.findViewById(R.id.featured_mRecyclerView);
        AppTestRunner.await(() -> AppTestRunner.row(feed, R.id.item_content, "Feed topic") != null);
        CommunityUsers.rowView(feed, R.id.mImage).performClick();
        assertEquals("https://www.app.example/walk", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }
}
