package com.alsalor.misio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.im.dialog2.ChatActivity;
import com.alsalor.misio.im.dialog2.NChatFragment;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J43: one-to-one chat over the IM account the backend hands out. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /** Signs tel in and into IM as the home screen does for a user without an IM id; returns the IM id. */
    static String signInWithIm(String tel) throws Exception {
        TestUsers.signIn(tel, null);
        String hxid = RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data.getHxid();
        IMManager.getInstance().registerAccount();
        AppTestRunner.await(() -> hxid.equals(EMClient.getInstance().getCurrentUser()));
        return hxid;
    }

    static ListView openChat(int partnerUid) throws Exception {
        Intent intent = new Intent().putExtra("intentkey_pagerfrom", partnerUid);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppTestRunner.await(() -> chat.getSupportFragmentManager().getFragments().size() == 1
                && chat.getSupportFragmentManager().getFragments().get(0).getView() != null);
        ViewGroup root = (ViewGroup) chat.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(chat.getSupportFragmentManager().getFragments().get(0) instanceof NChatFragment);
        return (ListView) root.getChildAt(1);
    }

    @Test
    public void aTextSentByOneUserIsInThePartnersConversation() throws Exception {
        LoginModel bob = TestUsers.signIn("13900600022", null);
        signInWithIm("13900600022");
        LoginModel ann = TestUsers.signIn("13900600021", null);
        String annIm = signInWithIm("13900600021");

        ListView annList = openChat(bob.id);
        ViewGroup input = (ViewGroup) ((ViewGroup) annList.getParent()).getChildAt(2);
        ((EditText) input.getChildAt(0)).setText("Hello Bob");
        ((Button) input.getChildAt(1)).performClick();
        assertEquals(1, annList.getAdapter().getCount());
        assertTrue(annList.getAdapter().getItem(0).toString().endsWith(": Hello Bob"));

        TestUsers.signIn("13900600022", null);
        IMManager.getInstance().switchAccount(RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().single().data.getHxid());
        AppTestRunner.await(() -> !annIm.equals(EMClient.getInstance().getCurrentUser()));
        ListView bobList = openChat(ann.id);
        assertEquals(1, bobList.getAdapter().getCount());
        assertTrue(bobList.getAdapter().getItem(0).toString().endsWith(": Hello Bob"));
        assertTrue(!bobList.getAdapter().getItem(0).toString().startsWith("me:"));
    }
}
