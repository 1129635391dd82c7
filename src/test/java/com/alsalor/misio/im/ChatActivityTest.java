/*
 * Drives the chat screen end to end against the test backend and the IM client, with several users
 * taking turns on one phone. Each test signs users into the app with TestUsers and into IM, then
 * becomes the other side by signing that user in again and switching the IM account. Messages and
 * invitations sent from one side are checked as rows in the other side's message list, and
 * greeting, following, reporting and blocking are checked by reading user data back from the
 * backend. The token in AccountStore and EMClient's current user are shared process state, so the
 * order of signIn, signInWithIm and switchTo calls decides who is acting at each step.
 */
package com.alsalor.misio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.R;
import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.TestUsers;
import com.alsalor.misio.im.dialog2.ChatActivity;
import com.alsalor.misio.im.dialog2.NChatFragment;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nremote.RemoteControlActivity;
import com.alsalor.misio.nuser.NPersonalProfileActivity;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J43: one-to-one chat over the IM account the backend hands out. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /** Signs tel in and into IM as the home screen does for a user without an IM id; returns the IM id. */
    static String signInWithIm(String tel) throws Exception {
        // The sign-in stores the token that the next call sends, so it has to come first.
        TestUsers.signIn(tel, null);
        // hxid is the IM id the backend reports for the user just signed in, and it is the account
        // that registerAccount should end up signed into.
        String hxid = RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(), MiscUtils.getDeviceCode())
                .toBlocking().single().data.getHxid();
        IMManager.getInstance().registerAccount();
        // Polls until EMClient's current user equals hxid, so the caller gets the id only after IM
        // is signed in as that account.
        AppTestRunner.await(() -> hxid.equals(EMClient.getInstance().getCurrentUser()));
        return hxid;
    }

    /** Signs tel in on this phone and switches IM over to its account, away from fromIm. */
    private static void switchTo(String tel, String fromIm) throws Exception {
        TestUsers.signIn(tel, null);
        // The new user's hxid is fetched with the token from the sign-in just made and passed to
        // switchAccount.
        IMManager.getInstance().switchAccount(RetrofitHelper.getUserApi().getUserData(AccountStore.getToken(),
                MiscUtils.getDeviceCode()).toBlocking().single().data.getHxid());
        // This checks only that the current IM user is no longer fromIm, not that it equals the
        // new id.
        AppTestRunner.await(() -> !fromIm.equals(EMClient.getInstance().getCurrentUser()));
    }

    static ChatActivity openChat(int partnerUid) throws Exception {
        // The partner's uid is passed to ChatActivity in the "intentkey_pagerfrom" extra.
        return openChat(new Intent().putExtra("intentkey_pagerfrom", partnerUid));
    }

    private static ChatActivity openChat(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, but the chat fragment can
        // still arrive later. The wait requires exactly one fragment with its view built before
        // tests look up views such as lvChatMessages.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppTestRunner.await(() -> chat.getSupportFragmentManager().getFragments().size() == 1
                && chat.getSupportFragmentManager().getFragments().get(0).getView() != null);
        assertTrue(chat.getSupportFragmentManager().getFragments().get(0) instanceof NChatFragment);
        return chat;
    }

    @Test
    public void aTextAndAPlayInviteReachThePartnerWhoseAcceptOpensTheRemoteControlOfTheChannel() throws Exception {
        // bob is signed in only to keep his LoginModel for its id. ann signs in last, so she is
        // the acting user when the chat opens.
        LoginModel bob = TestUsers.signIn("13900600022", null);
        signInWithIm("13900600022");
        LoginModel ann = TestUsers.signIn("13900600021", null);
        String annIm = signInWithIm("13900600021");

        ChatActivity annChat = openChat(bob.id);
        ListView annList = annChat.findViewById(R.id.lvChatMessages);
        ((EditText) annChat.findViewById(R.id.etChatInput)).setText("Hello Bob");
        annChat.findViewById(R.id.btnChatSend).performClick();
        // The invite is sent after the text, so two rows are expected: the text at position 0 and
        // the invitation at position 1.
        annChat.findViewById(R.id.tvChatInvitePlay).performClick();
        AppTestRunner.await(() -> annList.getAdapter().getCount() == 2);
        assertNotNull(AppTestRunner.row(annList, R.id.playViewTv, "Play invitation sent, waiting for an answer"));
        // The invitation carries its channel in the "distanceUrl" attribute. The default is "", so
        // a non-empty value shows the attribute was set.
        String channel = ((EMMessage) annList.getAdapter().getItem(1)).getStringAttribute("distanceUrl", "");
        assertFalse(channel.isEmpty());

        // annChat stays alive while the phone switches to bob, which lets it receive his answer
        // later on.
        switchTo("13900600022", annIm);
        ListView bobList = openChat(ann.id).findViewById(R.id.lvChatMessages);
        assertNotNull(AppTestRunner.row(bobList, R.id.tv_chatcontent, "Hello Bob"));
        // AppTestRunner.row finds the invitation row by its text, and the click goes to that row's
        // accept button.
        AppTestRunner.row(bobList, R.id.playViewTv, "You are invited to play together").findViewById(R.id.acceptlView).performClick();
        AppTestRunner.await(() -> AppTestRunner.row(bobList, R.id.playViewTv, "Invitation accepted, start playing!") != null);

        // Waiting uses peekNextStartedActivity, which leaves the intent in place.
        // getNextStartedActivity then takes it for the checks.
        AppTestRunner.await(() -> shadowOf(annChat).peekNextStartedActivity() != null);
        Intent remote = shadowOf(annChat).getNextStartedActivity();
        assertEquals(RemoteControlActivity.class.getName(), remote.getComponent().getClassName());
        // The remote control screen must open on the same channel that the invitation carried.
        assertEquals(channel, ((RemoteControlModel) remote.getSerializableExtra("RemoteControlModel")).channel_url);
        assertNotNull(AppTestRunner.row(annList, R.id.playViewTv, "Invitation accepted, start playing!"));
    }

    @Test
    public void aChatOpenedWhileSignedOutOfImSignsInTheOwnImAccount() throws Exception {
        // bob only needs a uid here, so he gets no IM account.
        LoginModel bob = TestUsers.signIn("13800423002", null);
        String annIm = signInWithIm("13800423001");
        // logout(true) leaves ann signed into the app but out of IM. Opening the chat must
        // therefore sign IM back in.
        EMClient.getInstance().logout(true);

        openChat(bob.id);
        // This is checked as soon as openChat returns, with no wait of its own.
        assertEquals(annIm, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void greetFollowReportAndBlockFromTheChatReachTheBackend() throws Exception {
        LoginModel bob = TestUsers.signIn("13900600024", null);
        signInWithIm("13900600024");
        LoginModel ann = TestUsers.signIn("13900600023", null);
        signInWithIm("13900600023");
        ChatActivity chat = openChat(bob.id);

        chat.findViewById(R.id.tvChatGreet).performClick();
        AppTestRunner.await(() -> "You said hi".equals(ShadowToast.getTextOfLatestToast()));
        TextView follow = chat.findViewById(R.id.tvChatFollow);
        follow.performClick();
        // The follow button becoming disabled is the signal that the follow request has finished.
        AppTestRunner.await(() -> !follow.isEnabled());
        assertEquals("Following", follow.getText().toString());
        // Reads the user data for the pair bob.id and ann.id back from the backend, so the
        // greeting and the follow must have been stored there and not only shown on screen.
        UserNameModel seen = RetrofitHelper.getUserApi().getUserData(bob.id, ann.id).toBlocking().single().data;
        assertTrue(seen.isIs_greeted());
        assertEquals(1, seen.getIs_following());

        chat.findViewById(R.id.tvChatReport).performClick();
        // The report dialog is taken as the latest dialog shown right after the click.
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etReportReason)).setText("spam");
        report.findViewById(R.id.tvSubmit).performClick();
        AppTestRunner.await(() -> "Reported, thank you".equals(ShadowToast.getTextOfLatestToast()));

        chat.findViewById(R.id.tvChatBlack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the block finishes the chat. The toast and the backend's block flag are
        // checked only after that.
        AppTestRunner.await(chat::isFinishing);
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast());
        assertTrue(RetrofitHelper.getUserApi().getUserData(bob.id, ann.id).toBlocking().single().data.isIs_black());
    }

    /** The profile of uid opened by the signed-in user, its message button tapped once shown. */
    private static NPersonalProfileActivity tapMessageOnProfile(int uid) throws InterruptedException {
        // Opens the profile straight to the detail view of uid.
        NPersonalProfileActivity profile = Robolectric.buildActivity(NPersonalProfileActivity.class, new Intent()
                .putExtra(NPersonalProfileActivity.EX_KEY_NAV_TO, NPersonalProfileActivity.NAV_ACTION_TO_DETAIL_PROFILE)
                .putExtra(NPersonalProfileActivity.EX_KEY_UID, uid)).setup().get();
        View message = profile.findViewById(R.id.flChart);
        // Clicks only after the message button is shown.
        AppTestRunner.await(message::isShown);
        message.performClick();
        return profile;
    }

    @Test
    public void messageOnAProfileOpensTheChatAndADeclinedInviteReadsRightOnBothSides() throws Exception {
        LoginModel bob = TestUsers.signIn("13900600026", null);
        signInWithIm("13900600026");
        LoginModel ann = TestUsers.signIn("13900600025", null);
        String annIm = signInWithIm("13900600025");

        // The test does not build the chat intent itself. It replays the intent the profile
        // started, so the chat gets exactly the extras the profile put in.
        NPersonalProfileActivity profile = tapMessageOnProfile(bob.id);
        AppTestRunner.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ChatActivity annChat = openChat(shadowOf(profile).getNextStartedActivity());
        ListView annList = annChat.findViewById(R.id.lvChatMessages);
        ((EditText) annChat.findViewById(R.id.etChatInput)).setText("Hi from your profile");
        annChat.findViewById(R.id.btnChatSend).performClick();
        annChat.findViewById(R.id.tvChatInvitePlay).performClick();
        AppTestRunner.await(() -> annList.getAdapter().getCount() == 2);

        switchTo("13900600026", annIm);
        ListView bobList = openChat(ann.id).findViewById(R.id.lvChatMessages);
        assertNotNull(AppTestRunner.row(bobList, R.id.tv_chatcontent, "Hi from your profile"));
        // The refuse button on the invitation row is clicked instead of accept.
        AppTestRunner.row(bobList, R.id.playViewTv, "You are invited to play together").findViewById(R.id.refuseView).performClick();
        AppTestRunner.await(() -> AppTestRunner.row(bobList, R.id.playViewTv, "You declined the invitation") != null);
        // The decline must also reach ann's chat, which is still open, where it reads from the
        // inviter's side.
        AppTestRunner.await(() -> AppTestRunner.row(annList, R.id.playViewTv, "The other person declined your invitation") != null);
    }

    @Test
    public void messageOnAProfileWhileSignedOutOfImSignsInTheOwnImAccount() throws Exception {
        LoginModel bob = TestUsers.signIn("13800423004", null);
        String annIm = signInWithIm("13800423003");
        EMClient.getInstance().logout(true);

        tapMessageOnProfile(bob.id);
        assertEquals(annIm, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void anUnfollowFromSomeoneWithoutAChatYetLeavesTheNoteInANewConversation() throws Exception {
        // Signing in bob second leaves his IM account current when the command message is sent.
        String annIm = signInWithIm("13900600027");
        String bobIm = signInWithIm("13900600028");
        // Bob's app sends this when he unfollows Ann; Ann has never chatted with him.
        IMCommandMessages.sendMessage2(IMCommandMessages.createAttentionMessage(annIm, 7, 0));

        // After switching to ann, her conversation with bob's IM id must exist. It was created by
        // the command message alone, with the unfollow note as its last message.
        switchTo("13900600027", bobIm);
        EMConversation withBob = EMClient.getInstance().chatManager().getConversation(bobIm);
        assertNotNull(withBob);
        assertEquals("You unfollowed this user", ((EMTextMessageBody) withBob.getLastMessage().getBody()).getMessage());
    }
}
