package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.database.McChartDao;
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
        int other = (Integer) ProfileTestUsers.register("13800003601", "Other one")[0];
        int me = ProfileTestUsers.signIn("13800003602", "Viewer");

        NPersonalProfileActivity a = open(other, "Other one");

        a.findViewById(R.id.flAttention).performClick();
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(other, me).getIs_following() == 1);

        a.findViewById(R.id.tvBlockUser).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etReportReason)).setText("spam");
        report.findViewById(R.id.tvSubmit).performClick();
        String reported = a.getString(R.string.strid_forum_common_report_success);
        AppTestRunner.await(() -> reported.equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.tvAddBlack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // a blocked user gets only the remove-block bar, which lifts the block
        View unblock = a.findViewById(R.id.flRemoveBlack);
        AppTestRunner.await(() -> unblock.getVisibility() == View.VISIBLE);
        assertTrue(ProfileTestUsers.seenBy(other, me).isIs_black());
        assertEquals(0, ProfileTestUsers.seenBy(other, me).getIs_following());
        unblock.performClick();
        AppTestRunner.await(() -> !ProfileTestUsers.seenBy(other, me).isIs_black());
    }

    private static NPersonalProfileActivity open(int uid, String nickname) throws Exception {
        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE, uid);
        TextView name = (TextView) a.findViewById(R.id.tvBarNickName);
        AppTestRunner.await(() -> nickname.contentEquals(name.getText()));
        return a;
    }

    @Test
    public void followingBackIsMutualAndWhoBlockedMeCannotBeFollowed() throws Exception {
        Object[] fan = ProfileTestUsers.register("13800003611", "Fan");
        Object[] blocker = ProfileTestUsers.register("13800003612", "Blocker");
        int me = ProfileTestUsers.signIn("13800003613", "Me");
        String uuid = MiscUtils.getDeviceCode();
        RetrofitHelper.getUserApi().follow("" + me, (String) fan[1], uuid).toBlocking().single();
        RetrofitHelper.getUserApi().addBlack((String) blocker[1], me, uuid).toBlocking().single();

        // following a fan back makes friends: the chat list gets the other user's row
        int fanId = (Integer) fan[0];
        open(fanId, "Fan").findViewById(R.id.flAttention).performClick();
        AppTestRunner.await(() -> ProfileTestUsers.seenBy(fanId, me).getIs_following() == 1);
        McChartDao dao = new McChartDao(App.getAppContext()).open();
        AppTestRunner.await(() -> {
            for (McChartItemModel m : dao.findAllByTypes(0, 0, 3)) {
                if (m.uid == fanId) {
                    return true;
                }
            }
            return false;
        });
        dao.close();

        // whoever blocked me refuses the follow and the server's word is shown
        int blockerId = (Integer) blocker[0];
        open(blockerId, "Blocker").findViewById(R.id.flAttention).performClick();
        AppTestRunner.await(() -> "cannot follow".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ProfileTestUsers.seenBy(blockerId, me).getIs_following());
    }
}
