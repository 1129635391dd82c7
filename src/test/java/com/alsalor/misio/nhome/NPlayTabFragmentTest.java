/*
 * Publishes a wave by multipart upload as one user. It then signs in a second user, opens the home
 * screen's play tab and collects the wave from its row. The test ends when the server's collection
 * list for the second user holds one record.
 */
package com.alsalor.misio.nhome;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

/** J24: the play feed shows a published wave and collecting it from the feed keeps it in the user's favourites. */
@RunWith(AppTestRunner.class)
public class NPlayTabFragmentTest {


    @Test
    public void aPublishedWaveIsListedAndCollected() throws Exception {
        TestUsers.signIn("13800000241", "Ann");
        // The upload form has text parts for token, device uuid, name and length, plus the record
        // file as a binary part.
        Map<String, RequestBody> form = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        form.put("token", RequestBody.create(text, AccountStore.getToken()));
        form.put("uuid", RequestBody.create(text, MiscUtils.getDeviceCode()));
        form.put("record_name", RequestBody.create(text, "Tide"));
        form.put("record_length", RequestBody.create(text, "30"));
        MultipartBody.Part data = MultipartBody.Part.createFormData("record", "tide.pb",
                RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}));
        assertEquals("200", RetrofitHelper.getPlayApi().upLoadPlay(form, data).toBlocking().single().status);

        // Signs in the collecting user, whose id serves as both owner and viewer in the collection
        // query below.
        int fan = TestUsers.signIn("13800000242", "Ann").id;
        HomeActivity home = AppTestRunner.home(null).get();
        // Keeps the last NPlayTabFragment among the home content's child fragments; tab stays null
        // if there is none.
        NPlayTabFragment tab = null;
        for (Fragment f : home.getContent().getChildFragmentManager().getFragments()) {
            tab = f instanceof NPlayTabFragment ? (NPlayTabFragment) f : tab;
        }
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.xrv);
        // AppTestRunner.row lays the list out by hand between frames; no item animation keeps old rows attached
        list.setItemAnimator(null);
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvWaveName, "Tide") != null);
        AppTestRunner.row(list, R.id.tvWaveName, "Tide").findViewById(R.id.ivCollect).performClick();
        // Polls the server because the collect click is sent asynchronously; exactly one collected
        // record is expected on page 1.
        AppTestRunner.await(() -> RetrofitHelper.getPlayApi().getUserCollectionWaveBeans(fan, fan, 1)
                .toBlocking().single().data.records.size() == 1);
    }
}
