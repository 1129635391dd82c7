/*
 * Checks how NDataPlazaDispose keeps cached plaza topics. Three topics are posted, read back as
 * the plaza API serves them, and passed to dataDispose with a page number. cachedIds reads the
 * cache order after each call. A type-4 row is first written through TopicDao, so the test can
 * show that rewriting the plaza list leaves it in place.
 */
package com.alsalor.misio.ncommunity;

import static org.junit.Assert.assertEquals;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.CommunityUsers;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.ncommunity.model.db.NDataPlazaDispose;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The plaza cache (topic table, type 1): a first page replaces it, later pages add to it, other lists' rows stay. */
@RunWith(AppTestRunner.class)
public class FeedCacheTest {

    /**
     * Maps the cached models to their ids in cache order, so the assertions check order as well as
     * content.
     */
    static List<Integer> cachedIds(NDataPlazaDispose plaza) {
        return plaza.getTopicListModels().stream().map(t -> t.id).collect(Collectors.toList());
    }

    @Test
    public void aFirstPageReplacesThePlazaCacheAndLaterPagesAppend() throws Exception {
        LoginModel author = TestUsers.login("13944000081");
        int a = CommunityUsers.topic(author, "Cache A").id;
        int b = CommunityUsers.topic(author, "Cache B").id;
        int c = CommunityUsers.topic(author, "Cache C").id;
        // Fetches the first plaza page so the three models carry the fields the server fills, then
        // picks each one by id. get() fails the test if a new topic is missing from that page.
        List<TopicListModel> served = RetrofitHelper.getPlazaApi().getPlazaTopics(0, 0).toBlocking().single().data;
        TopicListModel tc = served.stream().filter(t -> t.id == c).findFirst().get();
        TopicListModel tb = served.stream().filter(t -> t.id == b).findFirst().get();
        TopicListModel ta = served.stream().filter(t -> t.id == a).findFirst().get();

        TopicDao dao = new TopicDao(App.getAppContext()).open();
        // a collected topic (type 4, as the favourites list stores it) of the same user
        TopicListModel collected = RetrofitHelper.getPlazaApi().getPlazaTopics(0, 0).toBlocking().single().data.get(0);
        collected.type = 4;
        // Giving it the author's uid puts it under the same user as the plaza rows, so only its
        // type sets it apart.
        collected.myuid = author.id;
        dao.insert(collected);

        NDataPlazaDispose plaza = new NDataPlazaDispose(App.getAppContext());
        // Page 1 with [c, b] fills the cache. Page 2 with [a] appends, giving [c, b, a]. Page 1
        // again with [a] drops the earlier rows and leaves only [a].
        plaza.dataDispose(new ArrayList<>(Arrays.asList(tc, tb)), 1);
        assertEquals(Arrays.asList(c, b), cachedIds(plaza));
        plaza.dataDispose(new ArrayList<>(Collections.singletonList(ta)), 2);
        assertEquals(Arrays.asList(c, b, a), cachedIds(plaza));
        plaza.dataDispose(new ArrayList<>(Collections.singletonList(ta)), 1);
        assertEquals(Collections.singletonList(a), cachedIds(plaza));
        // The type-4 row survived the page-1 replacement: queryList(4, uid) still finds exactly
        // one row.
        assertEquals(1, dao.queryList(4, author.id).size());
        dao.close();
    }
}
