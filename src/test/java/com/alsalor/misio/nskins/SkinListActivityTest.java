/*
 * Exercises the skin list screen: which rows can be selected, how a free skin is unlocked through
 * the server, and how a preset skin id passed in the intent is applied only when the signed-in
 * user owns that skin. The selected skin is read back through the static
 * SkinListActivity.getSelectedSkin after each tap or opening. openWithPreset clears the cached
 * list before every opening, so the rows and the preset logic always run on a fresh server answer.
 * The last test only checks that print accepts a reply whose data was never set.
 */
package com.alsalor.misio.nskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J26: pick or unlock a play skin; only owned skins can be used, a shop skin stays locked. */
@RunWith(AppTestRunner.class)
public class SkinListActivityTest {


    @Test
    public void aFreeSkinIsUnlockedAndChosenButTheShopSkinStaysLocked() throws Exception {
        // The user id is needed to fetch this user's adopted monsters below.
        int uid = TestUsers.signIn("13800000261", "Ann").id;
        // an adopted MP_MXY monster offers the "get it now" key (SplashActivity keeps the list in the prefs)
        RetrofitHelper.getUserApi().monsterNew("mxy", "MXY-0001", "MP_MXY", AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single();
        // The server's monster list is written as JSON under "monsterList", the form the screen
        // reads it in.
        new VdiskPreferences().putString("monsterList",
                new Gson().toJson(RetrofitHelper.getUserApi().getUserAdoptMonsters(uid, uid).toBlocking().single()));

        SkinListActivity screen = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.xrv);
        // Three rows means the server's skin list has been shown.
        AppTestRunner.await(() -> list.getAdapter().getItemCount() == 3);

        // Tapping the image of a skin the user does not own leaves the selection at id 0.
        AppTestRunner.row(list, R.id.tvMiMiLe, "Night").findViewById(R.id.ivMiMILe).performClick();
        assertEquals(0, SkinListActivity.getSelectedSkin().id);

        // Getting Night leaves its get button visible after the reply, so it stays locked and the
        // selection does not move.
        AppTestRunner.row(list, R.id.tvMiMiLe, "Night").findViewById(R.id.btnGet).performClick();
        AppTestRunner.await(() -> AppTestRunner.row(list, R.id.tvMiMiLe, "Night").findViewById(R.id.btnGet).getVisibility() == View.VISIBLE);
        assertEquals(0, SkinListActivity.getSelectedSkin().id);

        // Classic can be got for free: the tap unlocks it and the selection moves to id 1.
        AppTestRunner.row(list, R.id.tvMiMiLe, "Classic").findViewById(R.id.btnGet).performClick();
        AppTestRunner.await(() -> SkinListActivity.getSelectedSkin().id == 1);
        // The server's own list confirms ownership: its first entry is owned and its second is
        // not.
        List<NV2SkinItem> held = RetrofitHelper.getCommonApi().getSkinsList(AccountStore.getToken()).toBlocking().single().data;
        assertEquals(1, held.get(0).is_owner);
        assertNotEquals(1, held.get(1).is_owner);
    }

    private static int openWithPreset(int skinId) throws Exception {
        // no cached list: the rows come from the server's answer, which applies the preset
        SkinListActivity.cacheToLocal(null);
        Intent preset = new Intent(RuntimeEnvironment.getApplication(), SkinListActivity.class)
                .putExtra(SkinListActivity.EXT_KEY_SELECTED_SKIN_ID, skinId);
        SkinListActivity screen = Robolectric.buildActivity(SkinListActivity.class, preset).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.xrv);
        // A count of three means the server answer has arrived, so the preset has had its chance
        // to apply.
        AppTestRunner.await(() -> list.getAdapter().getItemCount() == 3);
        return SkinListActivity.getSelectedSkin().id;
    }

    @Test
    public void aPresetSkinIsAppliedOnlyWhenOwned() throws Exception {
        TestUsers.signIn("13800000262", "Ann");
        // Skin 2 is not owned, so the preset is ignored and selection stays at 0.
        assertEquals(0, openWithPreset(2));
        // getSkin acquires skin 1 for this user on the server.
        RetrofitHelper.getCommonApi().getSkin(AccountStore.getToken(), MiscUtils.getDeviceCode(), 1).toBlocking().single();
        // Skin 1 is now owned, so the preset is applied.
        assertEquals(1, openWithPreset(1));
        // Skin 2 is still not owned, so the preset is refused again and the result is 1.
        assertEquals(1, openWithPreset(2));
    }

    /** A skin reply is written to the log rather than failing on its format. */
    @Test
    public void aSkinReplyIsPrinted() {
        BaseMsg<String> msg = new BaseMsg<>();
        // Only the status is set and the data stays null; the test passes as long as print does
        // not throw.
        msg.status = "200";
        SkinListActivity.print(msg);
    }
}
