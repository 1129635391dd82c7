/*
 * Opens another user's profile section and checks the social actions against the server: follow,
 * report with a reason, block and lift the block, follow back to become friends, and be refused by
 * someone who blocked the viewer. The open helper waits until the top bar shows the expected
 * nickname, so no action is taken before the profile has loaded. Relations are read back with
 * ProfileTestUsers.seenBy, taking the target user first and the viewer second.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.net.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J36: another user's profile (section 2): follow, report, block and unblock. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileDetailTest {

    @Test
    public void followReportBlockAndUnblockAnotherUser() throws Exception {
        // The other user is logged in first and the viewer signs in last, so the screen acts as
        // the viewer.
        int other = TestUsers.login("13800003601", "Other one").id;
        int me = TestUsers.signIn("13800003602", "Viewer").id;

        NPersonalProfileActivity a = open(other, "Other one");

        // flAttention is the follow control.
        a.findViewById(R.id.flAttention).performClick();
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(other, me).getIs_following() == 1);

        // tvBlockUser opens the report dialog, whose reason field and submit button are used next.
        a.findViewById(R.id.tvBlockUser).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etReportReason)).setText("spam");
        report.findViewById(R.id.tvSubmit).performClick();
        String reported = a.getString(R.string.strid_forum_common_report_success);
        // The report is done once its success toast shows.
        AppTestRunner.await(() -> reported.equals(ShadowToast.getTextOfLatestToast()));

        // Blocking asks for confirmation in a dialog before it is sent.
        a.findViewById(R.id.tvAddBlack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // a blocked user gets only the remove-block bar, which lifts the block
        View unblock = a.findViewById(R.id.flRemoveBlack);
        AppTestRunner.await(() -> unblock.getVisibility() == View.VISIBLE);
        assertTrue(ProfileTestUsers.seenBy(other, me).isIs_black());
        // Blocking also ends the follow set up above.
        assertEquals(0, ProfileTestUsers.seenBy(other, me).getIs_following());
        unblock.performClick();
        // The block is lifted on the server once unblock is tapped.
        AppTestRunner.await(() -> !ProfileTestUsers.seenBy(other, me).isIs_black());
    }

    /**
     * Opens the profile section of the given user and returns only after the bar shows that user's
     * nickname.
     */
    private static NPersonalProfileActivity open(int uid, String nickname) throws Exception {
        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE, uid);
        TextView name = (TextView) a.findViewById(R.id.tvBarNickName);
        AppTestRunner.await(() -> nickname.contentEquals(name.getText()));
        return a;
    }

    @Test
    public void followingBackIsMutualAndWhoBlockedMeCannotBeFollowed() throws Exception {
        LoginModel fan = TestUsers.login("13800003611", "Fan");
        LoginModel blocker = TestUsers.login("13800003612", "Blocker");
        int me = TestUsers.signIn("13800003613", "Me").id;
        String uuid = MiscUtils.getDeviceCode();
        // The fan follows me and the blocker blocks me, both with their own tokens, before the
        // viewer acts.
        RetrofitHelper.getUserApi().follow("" + me, fan.token, uuid).toBlocking().single();
        RetrofitHelper.getUserApi().addBlack(blocker.token, me, uuid).toBlocking().single();

        // following a fan back makes friends: the chat list gets the other user's row
        int fanId = fan.id;
        open(fanId, "Fan").findViewById(R.id.flAttention).performClick();
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(fanId, me).getIs_following() == 1);
        // The local chat-list database must gain a row for the fan once the follow-back makes the
        // two friends.
        McChartDao dao = new McChartDao(App.getAppContext()).open();
        AppTestRunner.await(() -> {
            // Scans rows of the listed types for one whose uid is the fan's.
            for (McChartItemModel m : dao.findAllByTypes(0, 0, 3)) {
                if (m.uid == fanId) {
                    return true;
                }
            }
            return false;
        });
        dao.close();

        // whoever blocked me refuses the follow and the server's word is shown
        int blockerId = blocker.id;
        open(blockerId, "Blocker").findViewById(R.id.flAttention).performClick();
        // The refusal text "cannot follow" comes from the server and is shown as it is.
        AppTestRunner.await(() -> "cannot follow".equals(ShadowToast.getTextOfLatestToast()));
        // The refused follow leaves the relation at 0.
        assertEquals(0, ProfileTestUsers.seenBy(blockerId, me).getIs_following());
    }
}
