/*
 * Tests the list of an account's own waves on SeftWaveActivity and editing them on
 * SeftWaveEditActivity. Waves are uploaded with CommunityUsers.wave, then checked in two places:
 * the local SeftWaveDao cache, queried with type 1, which the list screen fills, and the server
 * through served. Screens started by clicks are not launched by Robolectric, so each test captures
 * the started intent and builds the next screen from it by hand. The third test signs two accounts
 * in one after the other and checks that loading the second account's list leaves the first
 * account's cached wave in place.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J33: the own-waves list, renaming and hiding a wave, deleting it. */
@RunWith(AppTestRunner.class)
public class SeftWaveActivityTest {

    /**
     * Reads page 1 of me's waves from the server as seen by me, passing the last argument as
     * given, and returns only the record list.
     */
    static List<SeftWaveModel.RecordBean> served(LoginModel me) {
        return RetrofitHelper.getPlayApi().getUserWaveBeans(me.id, me.id, 1, 0, "0,1,2").toBlocking().single().data.records;
    }

    @Test
    public void aWaveIsListedRenamedHiddenAndDeleted() throws Exception {
        LoginModel me = TestUsers.signIn("13944000061", null);
        int wave = CommunityUsers.wave(me, "Old name");
        SeftWaveActivity list = Robolectric.buildActivity(SeftWaveActivity.class,
                new Intent(App.getAppContext(), SeftWaveActivity.class).putExtra("uid", me.id)).setup().get();
        SeftWaveDao cache = new SeftWaveDao(App.getAppContext()).open();
        // Rows appear only after the list has loaded, and the cache gains the wave at the same
        // time, so waiting on the cache makes the row lookup below safe.
        AppTestRunner.await(() -> cache.queryByType(1).stream().anyMatch(w -> w.id == wave));
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.mRecycler);

        // The first row's moreBtn opens an action dialog whose editTextView starts the editor; its
        // intent is taken from the list screen's queue.
        CommunityUsers.rowView(rows, R.id.moreBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.editTextView).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        SeftWaveEditActivity editor = Robolectric.buildActivity(SeftWaveEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_wave_name)).setText("New name");
        // One click on the toggle flips the wave's visibility, then view_cun_text saves and closes
        // the editor.
        editor.findViewById(R.id.message_togglebutton).performClick();
        editor.findViewById(R.id.view_cun_text).performClick();
        AppTestRunner.await(editor::isFinishing);
        // get(0) is the only wave this fresh account has.
        assertEquals("New name", served(me).get(0).record_name);
        // The server's visible flag must be the opposite of the visible extra the editor was
        // opened with, because the toggle was clicked once; an absent extra counts as false.
        assertEquals(!edit.getBooleanExtra("visible", false), served(me).get(0).visible);

        CommunityUsers.rowView(rows, R.id.moreBtn).performClick();
        // The delete item opens a second dialog, so rl_del_wave is looked up on the newest dialog
        // after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.delTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_del_wave).performClick();
        // The cache empties because the account had a single wave; it is closed before the server
        // is asked.
        AppTestRunner.await(() -> cache.queryByType(1).isEmpty());
        cache.close();
        assertFalse(served(me).stream().anyMatch(w -> w.id == wave));
    }

    @Test
    public void theEditorsDeleteButtonDeletesTheWave() throws Exception {
        LoginModel me = TestUsers.signIn("13944000062", null);
        int wave = CommunityUsers.wave(me, "Doomed");
        // The editor is opened directly here, with the record id passed as a string extra, not
        // through the list screen.
        SeftWaveEditActivity editor = Robolectric.buildActivity(SeftWaveEditActivity.class,
                new Intent(App.getAppContext(), SeftWaveEditActivity.class).putExtra("name", "Doomed")
                        .putExtra("record_id", String.valueOf(wave))).setup().get();
        editor.findViewById(R.id.view_del_wave).performClick();
        AppTestRunner.await(editor::isFinishing);
        assertFalse(served(me).stream().anyMatch(w -> w.id == wave));
    }

    /** J33: a second account on the phone loads its own list; the first account's cached waves stay. */
    @Test
    public void anotherAccountsListKeepsTheFirstAccountsCachedWaves() throws Exception {
        LoginModel first = TestUsers.signIn("13944000064", null);
        int wave = CommunityUsers.wave(first, "First wave");
        // Only the loading side effect matters, so the built activity is not kept.
        Robolectric.buildActivity(SeftWaveActivity.class,
                new Intent(App.getAppContext(), SeftWaveActivity.class).putExtra("uid", first.id)).setup();
        SeftWaveDao cache = new SeftWaveDao(App.getAppContext()).open();
        AppTestRunner.await(() -> cache.queryByType(1).stream().anyMatch(w -> w.id == wave));

        LoginModel second = TestUsers.signIn("13944000065", null);
        // The second account's wave id is what shows that its own list has been loaded into the
        // same cache.
        int other = CommunityUsers.wave(second, "Second wave");
        Robolectric.buildActivity(SeftWaveActivity.class,
                new Intent(App.getAppContext(), SeftWaveActivity.class).putExtra("uid", second.id)).setup();
        AppTestRunner.await(() -> cache.queryByType(1).stream().anyMatch(w -> w.id == other));

        // Signing the first account back in must find its wave still cached, with no list screen
        // opened again.
        TestUsers.signIn("13944000064", null);
        assertTrue(cache.queryByType(1).stream().anyMatch(w -> w.id == wave));
        cache.close();
    }
}
