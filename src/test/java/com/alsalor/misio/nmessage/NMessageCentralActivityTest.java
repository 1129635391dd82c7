/*
 * Exercises NMessageCentralActivity, which opens the view named by its EX_KEY_NAV_TO extra: the
 * centre with counts, the interact or system lists, or the alert settings. Each test builds server
 * state through the APIs with a chain of sign-ins and opens the centre. It then polls until counts
 * or rows arrive and follows the started intent into a second instance of the same activity.
 */
package com.alsalor.misio.nmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J41 message centre counts, interact and system lists, J42 message alert settings. */
@RunWith(AppTestRunner.class)
public class NMessageCentralActivityTest {

    /**
     * Builds the activity and runs it through setup to the resumed state, on the view chosen by
     * navTo.
     */
    private static NMessageCentralActivity open(int navTo) {
        Intent intent = new Intent().putExtra(NMessageCentralActivity.EX_KEY_NAV_TO, navTo);
        return Robolectric.buildActivity(NMessageCentralActivity.class, intent).setup().get();
    }

    @Test
    public void aReplyIsCountedOnTheInteractEntryAndListedBehindItWithItsText() throws Exception {
        TestUsers.signIn("13900600011", null);
        // The first user posts a text topic; the returned model gives the id the reply targets.
        TopicListModel topic = RetrofitHelper.getPlazaApi().createTopic(AccountStore.getToken(), "Hi", "My topic", "text", "",
                MiscUtils.getDeviceCode()).toBlocking().single().data;
        TestUsers.signIn("13900600012", null);
        // as the topic screen sends a reply: a list of content items
        RetrofitHelper.getReplyApi().createReply(topic.id, AccountStore.getToken(), "text", "[{\"type\":\"text\",\"string\":\"Nice one\"}]",
                MiscUtils.getDeviceCode())
                .toBlocking().single();
        // Signs back in as the topic owner, whose centre must count the reply.
        TestUsers.signIn("13900600011", null);

        NMessageCentralActivity central = open(NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_CENTRAL);
        View badge = central.findViewById(R.id.tvInteractBadge);
        TextView number = (TextView) badge.findViewById(R.id.tvBadgeNumLess99);
        // The count appears in the under-99 badge field; polling waits for the counts request to
        // finish.
        AppTestRunner.await(() -> "1".equals(number.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        central.findViewById(R.id.tvMsgInteract).performClick();
        // The click must start another instance of this activity with the interact list as its nav
        // target, read back from the shadow.
        Intent next = shadowOf(central).getNextStartedActivity();
        assertEquals(NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_INTERACT_LIST,
                next.getIntExtra(NMessageCentralActivity.EX_KEY_NAV_TO, -1));
        NMessageCentralActivity list = Robolectric.buildActivity(NMessageCentralActivity.class, next).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.xrv);
        String replied = list.getString(R.string.strid_sidebar_historyMsg_reply_your_topic);
        // A reply row's bottom text is the localized reply-to-your-topic prefix followed directly
        // by the reply text.
        AppTestRunner.await(() -> rv.getAdapter() != null && AppTestRunner.row(rv, R.id.tvContentBottom, replied + "Nice one") != null);
    }

    @Test
    public void aFollowAndAVendorNoticeAreListedBehindTheSystemEntry() throws Exception {
        int me = TestUsers.signIn("13900600014", null).id;
        LoginModel fan = TestUsers.login("13900600015", "Fan");
        // The second user follows the first; the system list must later show a row with the
        // follower's nickname.
        RetrofitHelper.getUserApi().follow("" + me, fan.token, MiscUtils.getDeviceCode()).toBlocking().single();
        // Publishes a notice whose first argument is the text the system-list row must show.
        BackendServer.shared().publishNotice("Summer walk this Sunday", "", "Summer walk", "https://www.app.example/walk");

        NMessageCentralActivity central = open(NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_CENTRAL);
        View system = central.findViewById(R.id.tvMsgSystem);
        AppTestRunner.await(system::hasOnClickListeners); // the counts are in
        system.performClick();
        NMessageCentralActivity list = Robolectric.buildActivity(NMessageCentralActivity.class, shadowOf(central).getNextStartedActivity())
                .setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.xrv);
        AppTestRunner.await(() -> rv.getAdapter() != null && AppTestRunner.row(rv, R.id.tvMsgType1Info, "Summer walk this Sunday") != null);
        View follow = AppTestRunner.row(rv, R.id.tvNickName, "Fan");
        // The follower row shows an age as digits followed by years old.
        assertTrue(((TextView) follow.findViewById(R.id.tvUserAge)).getText().toString().matches("\\d+ years old"));
    }

    @Test
    public void switchingOffGreetAlertsIsStoredOnTheServer() throws Exception {
        TestUsers.signIn("13900600013", null);
        NMessageCentralActivity activity = open(NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_SETTING);
        // Waits until a dialog has been shown and dismissed before the toggle is touched.
        AppTestRunner.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Toggles greet alerts; the server copy is polled until greet_remind reads 0.
        activity.findViewById(R.id.tbAccost).performClick();
        AppTestRunner.await(() -> RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data.greet_remind == 0);
        SettingModel after = RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
        // Turning off greet alerts must leave the IM alert setting at 1.
        assertEquals(1, after.im_remind);
    }
}
