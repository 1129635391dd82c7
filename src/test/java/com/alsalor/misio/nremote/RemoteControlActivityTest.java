/*
 * Runs the remote-control screen under Robolectric against an in-process backend and checks three
 * paths. In the first, a partner joins the socket room and sets the simulated device's vibration.
 * In the second, the screen creates the channel itself and offers it in a share dialog, and a
 * failed share closes the screen. In the third, an unreachable socket server is retried while the
 * screen stays open. openFromChatInvite starts the screen with a ready channel model, and
 * stopRecorded reads the presenter's private statistics flag by reflection, so a test can see when
 * the partner has left.
 */
package com.alsalor.misio.nremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.exble.DeviceJobsTest;
import com.alsalor.misio.exble.SimulatedBleDevice;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.StringUtils;

import backend.BackendServer;
import backend.RoomSocket;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: a partner remote-controls the device through a shared channel link. */
@RunWith(AppTestRunner.class)
public class RemoteControlActivityTest {

    /**
     * Passes a ready channel model with the chat-invite extras; the third test relies on this to
     * point the screen at a port with no listener.
     */
    static RemoteControlActivity openFromChatInvite(RemoteControlModel model) {
        Intent intent = new Intent().putExtra("parameter", "im").putExtra("RemoteControlModel", model);
        // setup() carries the activity through create, start and resume, so its fragment and
        // presenter exist when the result is returned.
        return Robolectric.buildActivity(RemoteControlActivity.class, intent).setup().get();
    }

    /** Whether the session's statistics have stopped recording (the partner is gone). */
    static boolean stopRecorded(RemoteControlPresenter presenter) {
        try {
            // Neither the presenter's statistics object nor its stopped flag is exposed, so both
            // are reached by reflection: the statistics field of the presenter first, then the
            // AtomicBoolean inside it.
            Field statistics = RemoteControlPresenter.class.getDeclaredField("statistics");
            Field stopped = RemoteControlStatistics.class.getDeclaredField("stopped");
            statistics.setAccessible(true);
            stopped.setAccessible(true);
            return ((AtomicBoolean) stopped.get(statistics.get(presenter))).get();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field surfaces as a test failure rather than as a checked
            // exception the caller must declare.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPartnerJoinsTheRoomAndDrivesTheDevice() throws Exception {
        // Logs in and connects the simulated BLE device first, so the levels the partner
        // broadcasts have a device to reach.
        DeviceJobsTest.logIn("13900600003");
        SimulatedBleDevice device = new SimulatedBleDevice();
        DeviceJobsTest.connect(device);
        // toBlocking().single() makes the channel request synchronous; its data carries the room
        // id and socket url used below.
        RemoteControlModel model = RetrofitHelper.getPlayApi().createChannel(AccountStore.getToken(), "app")
                .toBlocking().single().data;
        RemoteControlActivity activity = openFromChatInvite(model);
        RemoteControlPresenter presenter = (RemoteControlPresenter) activity.remoteControlFragment.mPresenter;
        RoomSocket relay = BackendServer.shared().roomSocket;
        // The relay lists the app's own socket as "android"; the partner joins only after that, so
        // both sides share the room.
        AppTestRunner.await(() -> relay.members(model.room_id).contains("android"));

        // the partner, on the page behind channel_url, joins the same room and moves its slider
        WebSocket partner = new OkHttpClient().newWebSocket(new Request.Builder().url(model.socket_url).build(), new WebSocketListener() {
        });
        // Frames are plain JSON text naming an event and its args; "join" carries the roomID and
        // the partner's userName.
        partner.send("{\"name\":\"join\",\"args\":[{\"roomID\":\"" + model.room_id + "\",\"userName\":\"partner\"}]}");
        TextView state = (TextView) activity.findViewById(R.id.tvConnectState);
        // The level is broadcast only after the screen shows the connected text, so the app is
        // listening when it arrives.
        AppTestRunner.await(() -> StringUtils.getFormattedString(R.string.strid_play_cocos2d_connected).equals(state.getText().toString()));
        partner.send("{\"name\":\"broadcast\",\"args\":[\"40\"]}");
        // 40 is past the device's top level (20): its strongest byte
        DeviceJobsTest.awaitTicking(() -> device.vibrationLevel() == 86);
        partner.send("{\"name\":\"broadcast\",\"args\":[\"0\"]}");
        // A "0" broadcast brings the device back to level 0, so the earlier level does not stay
        // set.
        DeviceJobsTest.awaitTicking(() -> device.vibrationLevel() == 0);

        // Still recording before the close, so the later change to true is caused by the partner
        // leaving.
        assertFalse(stopRecorded(presenter));
        // 1000 is the WebSocket normal-closure code.
        partner.close(1000, null);
        AppTestRunner.await(() -> stopRecorded(presenter));
        // The partner leaving ends the statistics but does not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theChannelIsCreatedAndOfferedForSharingAFailedShareClosesTheScreen() throws Exception {
        TestUsers.signIn("13900600001", null);
        // Built without extras, so the presenter must create the channel on its own; the wait
        // covers both the model arriving and the share dialog appearing.
        RemoteControlActivity activity = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        RemoteControlPresenter presenter = (RemoteControlPresenter) activity.remoteControlFragment.mPresenter;
        AppTestRunner.await(() -> presenter.remoteControlModel != null && ShadowDialog.getLatestDialog() != null);
        // The shared link ends in "/remote/" plus the room id, tying the link to the same room.
        assertTrue(presenter.remoteControlModel.channel_url.endsWith("/remote/" + presenter.remoteControlModel.room_id));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // rl_control_btna is a share target inside the dialog.
        share.findViewById(R.id.rl_control_btna).performClick();
        // no share platform is reachable here: the failure is told and the screen closes
        AppTestRunner.await(activity::isFinishing);
        assertEquals(StringUtils.getFormattedString(R.string.strid_common_shared_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableSocketServerIsTriedFiveTimesAndTheScreenKeepsWaiting() throws Exception {
        TestUsers.signIn("13900600002", null);
        RemoteControlModel model = RetrofitHelper.getPlayApi().createChannel(AccountStore.getToken(), "app")
                .toBlocking().single().data;
        // Port 0 asks the system for a free port; once the try block closes the socket, nothing
        // listens there and every connect attempt is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            model.socket_url = "http://localhost:" + closed.getLocalPort() + "/socket.io";
        }
        RemoteControlActivity activity = openFromChatInvite(model);
        RemoteControlPresenter presenter = (RemoteControlPresenter) activity.remoteControlFragment.mPresenter;
        // The wait stops at five or more, and the exact check below then proves the attempts
        // stopped at five.
        AppTestRunner.await(() -> presenter.reconnectCount >= 5);
        // four reconnects, then the screen keeps waiting: still open, cycling the "connecting" text
        assertEquals(5, presenter.reconnectCount);
        assertFalse(activity.isFinishing());
        TextView state = (TextView) activity.findViewById(R.id.tvConnectState);
        // mStrConnStates holds the texts the waiting screen cycles through, so a match means it is
        // still showing a connecting state.
        assertTrue(activity.remoteControlFragment.mStrConnStates.contains(state.getText().toString()));
    }
}
