package com.alsalor.misio.nuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Completing the profile after sign-up (J08). */
@RunWith(AppTestRunner.class)
public class NCompleteInfoActivityTest {

    /** J08: gender and nickname are sent to the server and kept in the local profile; the user goes home. */
    @Test
    public void profileIsCompleted() throws Exception {
        int uid = TestUsers.signIn("13800000308", null).id;
        NCompleteInfoActivity a = Robolectric.buildActivity(NCompleteInfoActivity.class, new Intent().putExtra("type", 0)).setup().get();
        a.findViewById(R.id.submit_btn).performClick(); // nothing chosen yet: refused
        assertFalse(a.isFinishing());
        a.findViewById(R.id.girlView).performClick();
        ((EditText) a.findViewById(R.id.nickname)).setText("Mia");
        a.findViewById(R.id.submit_btn).performClick();
        AppTestRunner.await(a::isFinishing);
        UserNameModel sent = RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data;
        assertEquals("Mia", sent.getNickname());
        assertEquals("female", sent.getSexuality());
        assertEquals("Mia", AccountStore.loadUserName(uid, App.getAppContext()).getNickname());
    }
}
