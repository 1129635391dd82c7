package com.alsalor.misio.ncommunity;

import android.support.v4.app.FragmentActivity;

import com.alsalor.misio.AppTestRunner;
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

/** J27: the community feed (featured picks and plaza topics), fetched and kept in the local cache. */
@RunWith(AppTestRunner.class)
public class NCommunityFragmentTest {

    @Test
    public void theFeedShowsNewTopicsAndPicks() throws Exception {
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
        // the pick is shown on the featured page (there are no banners)
        android.view.ViewGroup picks = (android.view.ViewGroup) host.findViewById(com.alsalor.misio.R.id.featured_mRecyclerView);
        AppTestRunner.await(() -> ((android.widget.TextView) CommunityUsers.rowView(picks, com.alsalor.misio.R.id.item_content))
                .getText().toString().contains("Feed topic"));
    }
}
