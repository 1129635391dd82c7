/*
 * Checks reporting and blocking a topic from the sheet on its screen. openSheet opens the topic
 * through TopicActivityTest.open and keeps clicking the sheet button until a dialog shows; report
 * then picks the report item, fills the reason dialog and submits. The first test expects no toast
 * for an empty reason, the success toast for a filled one, and, after a block, the block toast and
 * the topic gone from the plaza list of the signed-in uid. The second test marks the viewer as a
 * guest and expects both sheet items to send it to LoginActivity while the topic stays listed.
 */
package com.alsalor.misio.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J31: reporting and blocking a topic from its screen (ReportAndBlockPresenter). */
@RunWith(AppTestRunner.class)
public class ReportAndBlockTest {

    /** Opens the topic and, once it has loaded, its report/block/collect sheet. */
    static TopicActivity openSheet(int topicId) throws Exception {
        TopicActivity screen = TopicActivityTest.open(topicId);
        // The click is inside the await so it is repeated until a dialog appears, which happens
        // only once the topic has loaded.
        AppTestRunner.await(() -> {
            screen.findViewById(R.id.viewBlockAndReport).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        return screen;
    }

    static void report(int topicId, String reason) throws Exception {
        openSheet(topicId);
        // The latest dialog is the sheet before this click and the reasons dialog after it, so the
        // order of these lookups matters.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((EditText) reasons.findViewById(R.id.etReportReason)).setText(reason);
        reasons.findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void aReportNeedsAReasonAndABlockHidesTheAuthorsTopics() throws Exception {
        TopicListModel topic = CommunityUsers.topic(TestUsers.login("13944000041"), "Spam");
        // Signing in after the author posted makes the reporter the current account.
        TestUsers.signIn("13944000042", null);
        String reported = App.getAppContext().getString(R.string.strid_forum_common_report_success);

        report(topic.id, "");
        // Sleeping in real time lets a background call return before the main looper is drained,
        // so a late toast would still be caught by the null check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        report(topic.id, "advertising");
        AppTestRunner.await(() -> reported.equals(ShadowToast.getTextOfLatestToast()));

        TopicActivity screen = openSheet(topic.id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock).performClick();
        String blocked = App.getAppContext().getString(R.string.strid_forum_common_block_success);
        AppTestRunner.await(() -> blocked.equals(ShadowToast.getTextOfLatestToast()));
        // The plaza list fetched for the blocker's uid must no longer contain the topic.
        assertFalse(RetrofitHelper.getPlazaApi().getPlazaTopics(0, AccountStore.getUid()).toBlocking().single().data
                .stream().anyMatch(t -> t.id == topic.id));
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfReporting() throws Exception {
        TopicListModel topic = CommunityUsers.topic(TestUsers.login("13944000043"), "Guests again");
        // The guest flag is set after the author posted, so only the viewer is a guest.
        AccountStore.setGuest(true);
        TopicActivity screen = openSheet(topic.id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        // assertLogin takes the next started activity off the queue, so the check after the block
        // click sees only what that click started.
        CommunityUsers.assertLogin(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBlock).performClick();
        CommunityUsers.assertLogin(screen);
        // Fetched with uid 0, the plaza list must still hold exactly one copy of the topic,
        // showing neither guest click blocked or removed it.
        assertEquals(1, RetrofitHelper.getPlazaApi().getPlazaTopics(0, 0).toBlocking().single().data
                .stream().filter(t -> t.id == topic.id).count());
    }
}
