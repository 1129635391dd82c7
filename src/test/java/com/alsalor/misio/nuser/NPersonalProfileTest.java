/*
 * Checks the own profile hub: an owner with two waves and one fan, made through the backend, opens
 * the hub with uid 0 and sees the nickname and counts. Tapping the fans area is checked only
 * through the intent Robolectric records, whose extras must carry the owner's real id and the fans
 * list type.
 */
package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.community.CommunityUsers;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J35: the own profile hub (section 1) shows the signed-in user's counts (fans, waves) and opens the fans list. */
@RunWith(AppTestRunner.class)
public class NPersonalProfileTest {

    @Test
    public void ownHubShowsNameFansAndWavesAndOpensTheFansList() throws Exception {
        LoginModel owner = TestUsers.signIn("13800003501", "Hub owner");
        int me = owner.id;
        CommunityUsers.wave(owner, "First wave");
        CommunityUsers.wave(owner, "Second wave");
        LoginModel fan = TestUsers.login("13800003502", "A fan");
        // The fan follows the owner: the target id is passed as a string, together with the fan's
        // token and the device code.
        RetrofitHelper.getUserApi().follow("" + me, fan.token, MiscUtils.getDeviceCode()).toBlocking().single();

        // uid 0 opens the signed-in user's own hub.
        NPersonalProfileActivity a = ProfileTestUsers.open(NPersonalProfileActivity.NAV_ACTION_TO_PROFILE, 0);
        TextView name = (TextView) a.findViewById(R.id.tvNickName);
        // The profile loads asynchronously, so the check polls until the nickname is shown before
        // the counts are read.
        AppTestRunner.await(() -> "Hub owner".contentEquals(name.getText()));
        assertEquals("1", ((TextView) a.findViewById(R.id.tvFansNum)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tvWaveNum)).getText().toString());

        a.findViewById(R.id.vFansArea).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NPersonalProfileActivity.NAV_ACTION_TO_AAF, next.getIntExtra(NPersonalProfileActivity.EX_KEY_NAV_TO, 0));
        // Even though the hub was opened with uid 0, the intent it starts carries the owner's real
        // id.
        assertEquals(me, next.getIntExtra(NPersonalProfileActivity.EX_KEY_UID, 0));
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("EX_KEY_SHOW_TYPE", -1));
    }
}
