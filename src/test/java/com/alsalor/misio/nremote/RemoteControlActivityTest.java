package com.alsalor.misio.nremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: a partner remote-controls the device through a shared channel link. */
@RunWith(AppTestRunner.class)
public class RemoteControlActivityTest {

    @Test
    public void theChannelIsCreatedAndOfferedForSharingAFailedShareClosesTheScreen() throws Exception {
        TestUsers.signIn("13900600001", null);
        RemoteControlActivity activity = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        RemoteControlPresenter presenter = (RemoteControlPresenter) activity.remoteControlFragment.mPresenter;
        AppTestRunner.await(() -> presenter.remoteControlModel != null && ShadowDialog.getLatestDialog() != null);
        assertTrue(presenter.remoteControlModel.channel_url.endsWith("/remote/" + presenter.remoteControlModel.room_id));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.rl_control_btna).performClick();
        // no share platform is reachable here: the failure is told and the screen closes
        AppTestRunner.await(activity::isFinishing);
        assertEquals(StringUtils.getFormattedString(R.string.strid_common_shared_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatInviteWaitsForThePartnerWhileTheSocketServerIsUnreachable() throws Exception {
        TestUsers.signIn("13900600002", null);
        RemoteControlModel model = RetrofitHelper.getPlayApi().createChannel(AccountStore.getToken(), "app")
                .toBlocking().single().data;
        assertNotNull(model.socket_url);
        Intent intent = new Intent().putExtra("parameter", "im").putExtra("RemoteControlModel", model);
        RemoteControlActivity activity = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup().get();
        RemoteControlPresenter presenter = (RemoteControlPresenter) activity.remoteControlFragment.mPresenter;
        AppTestRunner.await(() -> presenter.reconnectCount >= 5);
        // four reconnects, then the screen keeps waiting: still open, cycling the "connecting" text
        assertEquals(5, presenter.reconnectCount);
        assertFalse(activity.isFinishing());
        TextView state = (TextView) activity.findViewById(R.id.tvConnectState);
        assertTrue(activity.remoteControlFragment.mStrConnStates.contains(state.getText().toString()));
    }
}
