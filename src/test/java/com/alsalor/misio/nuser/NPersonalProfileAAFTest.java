/*
 * Tests the fans-and-followings section of the profile screen: following a fan back from the list,
 * finding a user by nickname search, and leaving the screen while a search reply is still on its
 * way. The row helper walks the view tree depth first and returns the first RecyclerView child
 * whose given text view shows the wanted text, so a test can tap a control inside one particular
 * row. Users are created and linked through the user API before the screen opens. Relations are
 * checked through ProfileTestUsers, not from the screen alone.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.database.FansDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;

/** J39: fans and followings (section 8): follow a fan back from the list; find a user by name. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileAAFTest {

    /** The list row (a child of a RecyclerView) whose text view textId shows text, or null. */
    static View row(View root, int textId, String text) {
        // A view with no children cannot contain a row, so it ends with null.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // findViewById searches the child and everything under it, so the text view may
                // sit deep inside a row; an id that names a non-TextView would fail the cast.
                TextView t = (TextView) c.findViewById(textId);
                // Only direct children of a RecyclerView count as rows; a matching text elsewhere
                // is passed over and the search goes deeper. contentEquals compares characters, so
                // a styled text still matches.
                if (g instanceof android.support.v7.widget.RecyclerView && t != null && text.contentEquals(t.getText())) {
                    return c;
                }
                // Recursing into the child finds rows of lists nested further down; the first hit
                // in depth-first order wins.
                View found = row(c, textId, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void followAFanBackFromTheFansList() throws Exception {
        int me = TestUsers.signIn("13800003901", "Star").id;
        LoginModel fan = TestUsers.login("13800003902", "Loyal fan");
        // The fan follows me with the fan's own token, which puts the fan in my fans list.
        RetrofitHelper.getUserApi().follow("" + me, fan.token, MiscUtils.getDeviceCode()).toBlocking().single();

        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_AAF, me);
        View root = a.getWindow().getDecorView();
        AppTestRunner.await(() -> row(root, R.id.fans_name, "Loyal fan") != null);
        // The fans list is also kept in a local database; exactly one row shows the fan was stored
        // once, with no duplicate.
        FansDao dao = new FansDao(App.getAppContext());
        dao.open();
        assertEquals(1, dao.queryAll().size());
        dao.close();

        // right_view in the fan's row is the follow-back control.
        row(root, R.id.fans_name, "Loyal fan").findViewById(R.id.right_view).performClick();
        int fanId = fan.id;
        // Following back is confirmed through the server's view of the relation, not through the
        // button.
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(fanId, me).getIs_following() == 1);
    }

    @Test
    public void searchFindsAUserByNickname() throws Exception {
        int me = TestUsers.signIn("13800003903", "Seeker").id;
        // The second user exists only to be found; the result is not used.
        TestUsers.login("13800003904", "Hidden gem");
        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_AAF, me);
        a.findViewById(R.id.ibSearch).performClick();
        EditText search = (EditText) a.findViewById(R.id.etSearch);
        // Lower-case "hidden" still has to find "Hidden gem".
        search.setText("hidden");
        // Only an Enter key-up is sent, which is enough to start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View results = a.findViewById(R.id.xlvSearchResult);
        AppTestRunner.await(() -> ProfileTestUsers.shows(results, "Hidden gem"));
        // the Cancel word closes the search
        TextView cancel = (TextView) a.findViewById(R.id.tvCancel);
        assertEquals(a.getString(R.string.strid_common_cancel), cancel.getText().toString());
        cancel.performClick();
        // The search field is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, search.getVisibility());
    }

    @Test
    public void leavingWhileASearchIsAnsweredDoesNotCrash() throws Exception {
        int me = TestUsers.signIn("13800003905", "Leaver").id;
        TestUsers.login("13800003906", "Late answer");
        // The controller is kept so the activity can be driven through pause, stop and destroy by
        // hand.
        ActivityController<NPersonalProfileActivity> c = Robolectric.buildActivity(NPersonalProfileActivity.class,
                ProfileTestUsers.section(NPersonalProfileActivity.NAV_ACTION_TO_AAF, me)).setup();
        NPersonalProfileActivity a = c.get();
        a.findViewById(R.id.ibSearch).performClick();
        EditText search = (EditText) a.findViewById(R.id.etSearch);
        search.setText("late");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        List<Throwable> crashes = new ArrayList<>();
        // RxJavaHooks.setOnError gathers RxJava errors that reach no handler into the list, so a
        // failure from the late reply is recorded instead of lost or thrown elsewhere.
        RxJavaHooks.setOnError(crashes::add);
        try {
            // The screen is destroyed before the search can answer.
            c.pause().stop().destroy();
            // the answer comes back to a screen that is gone
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The hook is reset in finally, so it cannot leak into other tests even if the loop
            // throws.
            RxJavaHooks.reset();
        }
        // An empty list means the late reply raised no error.
        assertEquals(Collections.emptyList(), crashes);
    }
}
