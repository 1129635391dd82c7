/*
 * Keeps shown as the conversation's text messages, which refreshMessages rebuilds on resume, after
 * each send, and after each partner message or invite answer. Each message is drawn as a new
 * EaseChatRowText row that calls back into this fragment for clicks, invite answers and refreshes.
 * The fragment listens to the chat SDK only between onResume and onPause. A play invite runs
 * through remoteControlModel: it is set when the channel is created and cleared on cancel, timeout
 * or any nonzero answer. The voice-call state is set from outside through the setters and read by
 * localEndCall and sendToggleState.
 */
package com.alsalor.misio.im.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.im.dialog.IMMessageUtils;
import com.alsalor.misio.im.dialog.RemoteControlLauncher;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nuser.callbacks2.PersonalProfileProvider;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.dialog.DialogFactory;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 单聊界面: the one-to-one chat that ChatActivity shows (arguments "bundle_key_usernamemodel",
 * "intentState" ("IM_SUPEI" for a speed-match chat) and "userId", the partner's hxid). It shows
 * the conversation's messages as EaseChatRowText rows and takes their clicks, sends text and
 * play invites, greets, follows, blocks and reports the partner, and takes the voice-call,
 * network and speed-match calls of ChatActivity and ImSupeiManager.
 */
public class NChatFragment extends Fragment implements EMMessageListener, EaseChatRow.MessageListItemClickListener {
    public static final String TAG = "NChatFragment";
    /**
     * onActivityResult acts only on this request code, and only when the result is copy.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * Partner profile from the arguments. When it is null, the title falls back to the hxid, greet
     * and follow stay disabled, and block, report, greet and follow do nothing.
     */
    private UserModel userModel;
    private String intentState;
    /**
     * Partner's hxid: it names the conversation, addresses every sent message and filters incoming
     * batches in isFromPartner.
     */
    private String toChatUsername;
    private EMConversation conversation;

    private TextView titleView;
    private ListView listView;
    private TextView greetView;
    private TextView followView;
    private BaseAdapter adapter;
    /**
     * Text messages only, in conversation order; refreshMessages clears and refills this list.
     */
    private final List<EMMessage> shown = new ArrayList<>();
    /**
     * Text of the row last long-pressed, held until the menu returns copy.
     */
    private String contextMenuText;
    private Dialog reportDialog;
    private MediaPlayer mediaPlayer;
    /** The channel this user invited the partner to play on, until the invite is answered. */
    private RemoteControlModel remoteControlModel;

    /**
     * Starts true; while false, no toggle state is sent to the partner.
     */
    private boolean netAvailable = true;
    /**
     * Whether a call is running on this side; localEndCall acts only while this is true.
     */
    private boolean voiceCallState;
    private boolean voiceCallStateEven;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userModel = (UserModel) args.getSerializable("bundle_key_usernamemodel");
            intentState = args.getString("intentState");
            toChatUsername = args.getString("userId");
        }
        // The last argument asks the SDK to create the conversation if none exists yet, so a first
        // chat still gets one.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        titleView = (TextView) root.findViewById(R.id.tvChatTitle);
        titleView.setText(userModel == null ? toChatUsername : userModel.userName);

        listView = (ListView) root.findViewById(R.id.lvChatMessages);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row counts a pending invite down on its own timer, so a recycled row stops it.
                if (convertView != null) {
                    ((EaseChatRowText) convertView).stopTimer();
                }
                // A new row is built on every call instead of rebinding convertView, so an invite
                // timer never carries over to another message.
                EaseChatRowText row = new EaseChatRowText(getActivity(), shown.get(position), position, this);
                // This fragment is passed in as the row's click listener, so the row's buttons
                // land in the callbacks below.
                row.setUpView(shown.get(position), position, NChatFragment.this);
                return row;
            }
        };
        listView.setAdapter(adapter);
        // A long press opens the text message menu (NContextMenuActivity); "copy" comes back here.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The cast holds because shown only takes messages with an EMTextMessageBody.
            contextMenuText = ((EMTextMessageBody) shown.get(position).getBody()).getMessage();
            // The menu gets the whole message as an extra; the text saved above is what a copy
            // result puts on the clipboard.
            startActivityForResult(new Intent(getActivity(), NContextMenuActivity.class)
                    .putExtra("message", shown.get(position)), REQUEST_CODE_CONTEXT_MENU);
            return true;
        });

        greetView = (TextView) root.findViewById(R.id.tvChatGreet);
        greetView.setOnClickListener(v -> greetIt());
        followView = (TextView) root.findViewById(R.id.tvChatFollow);
        // Passes whether the partner follows this user; a missing profile passes false.
        followView.setOnClickListener(v -> addAttention(userModel != null && userModel.is_follower == 1));
        root.findViewById(R.id.tvChatBlack).setOnClickListener(v -> addBlackAffirmDialog());
        root.findViewById(R.id.tvChatReport).setOnClickListener(v -> showBlockUserDialog());
        // The name is "chat_" followed by the current time in milliseconds, so each save writes a
        // new file.
        root.findViewById(R.id.tvChatSaveImg).setOnClickListener(v -> doSaveImg2Gallery("chat_" + System.currentTimeMillis() + ".jpg"));
        root.findViewById(R.id.tvChatInvitePlay).setOnClickListener(v -> loadRemoteChanelUrl());
        // Runs only after both the greet and follow views are found, since it sets both.
        updateActions();

        final EditText input = (EditText) root.findViewById(R.id.etChatInput);
        root.findViewById(R.id.btnChatSend).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Whitespace-only input is not sent, but sent text keeps its spaces.
            if (!TextUtils.isEmpty(text.trim())) {
                sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        List<View> rows = new ArrayList<>();
        // reclaimViews hands back the list's rows so that each row's invite timer can be stopped
        // before the views go away.
        listView.reclaimViews(rows);
        for (View row : rows) {
            ((EaseChatRowText) row).stopTimer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the player after release lets playSound start fresh when the view comes
            // back.
            mediaPlayer = null;
        }
    }

    /** Greet stays usable until the partner is greeted, follow until followed. */
    private void updateActions() {
        // Example: greeted is false, so greet is enabled; once greetIt succeeds and sets it to
        // true, the button greys out.
        greetView.setEnabled(userModel != null && !userModel.greeted);
        followView.setEnabled(userModel != null && userModel.is_following == 0);
        // The label is chosen from the enabled state, so it must be read after the setEnabled call
        // above.
        followView.setText(followView.isEnabled() ? R.string.strid_sidebar_speedDating_follow : R.string.strid_profile_info_follow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so only the visible chat is marked as IMManager's
        // current chat user.
        IMManager.getInstance().setCurrentChatUser(toChatUsername);
        // Listens only while resumed; messages that arrive while paused appear through the
        // refreshMessages call on the next resume.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        IMManager.getInstance().setCurrentChatUser("");
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** Shows the conversation's text messages, oldest first, and marks them read. */
    private void refreshMessages() {
        // The adapter is null before onCreateView, so calls that come in early do nothing.
        if (conversation == null || adapter == null) {
            return;
        }
        // Opening the list marks every message read, and MessageCenterProvider is then notified
        // for this hxid.
        conversation.markAllMessagesAsRead();
        shown.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            // Other message types and bodies are left out of the list.
            if (message.getType() == EMMessage.Type.TXT && message.getBody() instanceof EMTextMessageBody) {
                shown.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        MessageCenterProvider.notifyConversation(toChatUsername);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, or a null text, leave the clipboard untouched.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && resultCode == NContextMenuActivity.RESULT_CODE_COPY
                && getActivity() != null && contextMenuText != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, contextMenuText));
        }
    }

    private void sendMessage(EMMessage message) {
        // Order: the message is sent, then stored through IMMessageUtils, then the list is rebuilt
        // so it can show the new message.
        IMCommandMessages.sendMessage2(message);
        IMMessageUtils.saveNonCmdMessage(message);
        refreshMessages();
    }

    /**
     * True when at least one message in the batch comes from the partner; a null hxid matches
     * none.
     */
    private boolean isFromPartner(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (isFromPartner(messages) && getActivity() != null) {
            // The adapter must be changed on the UI thread, so the rebuild goes through
            // runOnUiThread.
            getActivity().runOnUiThread(this::refreshMessages);
        }
    }

    /** The partner's answer to a play invite (messageMode 2), which IMManager has set on the invite. */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        if (!isFromPartner(messages) || listView == null) {
            return;
        }
        for (EMMessage message : messages) {
            // A missing messageMode reads as 0, so messages without one are skipped.
            if (message.getIntAttribute("messageMode", 0) == 2) {
                // A missing answer reads as -1, which onPlayAnswer counts as nonzero, so it clears
                // the invite.
                int distancePlayMode = message.getIntAttribute("distancePlayMode", -1);
                // Posted, so that IMManager's listener has set the answer on the invite first.
                listView.post(() -> onPlayAnswer(distancePlayMode));
            }
        }
    }

    /** An accepted invite (4) opens the remote control of this user's channel. */
    private void onPlayAnswer(int distancePlayMode) {
        // Example: an answer of 4 with a pending invite opens the remote control, 2 only clears
        // the invite, and 0 keeps it.
        if (distancePlayMode == 4 && remoteControlModel != null && getActivity() != null) {
            RemoteControlLauncher.startRemoteControl(getActivity(), remoteControlModel);
        }
        if (distancePlayMode != 0) {
            remoteControlModel = null;
        }
        refreshMessages();
    }

    /** Creates a remote-control channel for this user's device and invites the partner to it. */
    public void loadRemoteChanelUrl() {
        // On status "200", the channel becomes remoteControlModel and an invite carrying
        // channel_url is sent, with the time in seconds. Failures are only printed.
        RetrofitHelper.getPlayApi().createChannel(AccountStore.getToken(), "app")
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if (msg != null && "200".equals(msg.status) && getActivity() != null) {
                        remoteControlModel = msg.data;
                        sendMessage(IMCommandMessages.createMessage(toChatUsername,
                                getString(R.string.strid_play_game_remote_shared_content_1), 2, 0,
                                remoteControlModel.channel_url, "", System.currentTimeMillis() / 1000));
                    }
                }, Throwable::printStackTrace);
    }

    /** Tells the partner the invite's new state (1 cancelled, 2 refused, 4 accepted). */
    private void sendPlayAnswer(EMMessage invite, int distancePlayMode, String url) {
        // The answer names the invite by its message id, so the partner can match it to the
        // invite.
        IMCommandMessages.sendMessage2(IMCommandMessages.createMessage(toChatUsername, "", 2, distancePlayMode,
                url, invite.getMsgId(), System.currentTimeMillis() / 1000));
    }

    @Override
    public void onCancelControlClick(EMMessage message, String messageId) {
        // A cancel drops the local invite before telling the partner.
        remoteControlModel = null;
        sendPlayAnswer(message, 1, "");
    }

    @Override
    public void onRefuseControlClick(EMMessage message, String messageId) {
        // A refusal leaves remoteControlModel alone, since that field only holds invites this user
        // sent.
        sendPlayAnswer(message, 2, "");
    }

    @Override
    public void onAcceptlControlClick(EMMessage message, String messageId, String url) {
        // An acceptance returns the invite's url in the answer.
        sendPlayAnswer(message, 4, url);
    }

    @Override
    public void onControlRequestTimeout(EMMessage message, String messageId) {
        // A timeout is sent as a cancel (1).
        remoteControlModel = null;
        sendPlayAnswer(message, 1, "");
    }

    @Override
    public void setCallMessageId(String messageId) {
        // The pending invite keeps its state on its message (distancePlayMode).
    }

    /** The rows change their messages from timer threads too. */
    @Override
    public void refresh() {
        // With no activity attached, the refresh is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refreshMessages);
        }
    }

    @Override
    public UserModel getUserModel(boolean refresh) {
        // The refresh flag is ignored, and the cached profile is returned.
        return userModel;
    }

    @Override
    public void onUserAvatarClick(int which) {
        if (userModel != null) {
            NavUtils.startProfileSection2(getActivity(), userModel.userId);
        }
    }

    /** Plays a voice row's sound (the partner's voice signature); the animation shows while it plays. */
    @Override
    public void playSound(String soundUrl, ImageView soundImage, ImageView soundAnimation, boolean byClick) {
        // Only one player exists at a time: a new sound frees the previous player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(soundUrl);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                soundAnimation.setVisibility(View.VISIBLE);
            });
            mediaPlayer.setOnCompletionListener(mp -> soundAnimation.setVisibility(View.GONE));
            // The url loads in the background; playback and the animation start in the prepared
            // listener, and an IOException from setDataSource is only printed.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Says hi to the partner (api/user/greet). */
    public void greetIt() {
        if (userModel == null) {
            return;
        }
        PersonalProfileProvider.greetUser2(userModel.userId).subscribe(msg -> {
            if (msg != null && "200".equals(msg.status) && getActivity() != null) {
                // Marking the profile as greeted locally disables the button without a reload.
                userModel.greeted = true;
                updateActions();
                ToastUtil.showToast(R.string.strid_im_chat_greet_success, getActivity());
            }
        }, Throwable::printStackTrace);
    }

    /** Saves a picture of the conversation to the gallery (Pictures/name). */
    public void doSaveImg2Gallery(String name) {
        // Only the rows currently on screen are drawn, at the list's present size; the drawing
        // happens here, and only the file write runs inside the observable.
        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), listView.getHeight(), Bitmap.Config.ARGB_8888);
        listView.draw(new Canvas(bitmap));
        Observable.fromCallable(() -> {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
            // Creates the Pictures folder when it is missing.
            file.getParentFile().mkdirs();
            ImgUtils.saveBitmap(file.getPath(), bitmap, ImgUtils.JPEG_QUALITY);
            return file;
        }).compose(AsyncSchedulers.asyncTransformer())
                .subscribe(file -> ToastUtil.showToast(R.string.strid_forum_topicedit_save_succeed, App.getAppContext()),
                        Throwable::printStackTrace);
    }

    /**
     * Read, delivered, recalled and changed notices leave the list as it is.
     */
    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /** 速配聊天 */
    public boolean isMatchChating() {
        // True only for the exact state "IM_SUPEI"; a missing state counts as a normal chat.
        return "IM_SUPEI".equals(intentState);
    }

    /** Only one side of a call reports it: the one with the larger user id. */
    public boolean isSelfUserIdLarger() {
        // Example: own uid 120 and partner 87 gives true; equal ids or no profile give false.
        return userModel != null && AccountStore.getUid() > userModel.userId;
    }

    public void setNetAvailable(boolean netAvailable) {
        this.netAvailable = netAvailable;
    }

    public void setVoiceCallState(boolean voiceCallState) {
        this.voiceCallState = voiceCallState;
    }

    public void setVoiceCallStateEven(boolean voiceCallStateEven) {
        this.voiceCallStateEven = voiceCallStateEven;
    }

    public void startCallAnim() {
        if (titleView != null) {
            // Adds a telephone sign to the title while the call runs; endCallAnim restores the
            // plain title.
            titleView.setText((userModel == null ? toChatUsername : userModel.userName) + " \u260E");
        }
    }

    public void endCallAnim() {
        if (titleView != null) {
            titleView.setText(userModel == null ? toChatUsername : userModel.userName);
        }
    }

    private AudioManager audioManager() {
        return getActivity() == null ? null : (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The accepted call is heard through the earpiece with the microphone on. */
    public void VoiceTransferDispose() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            // Communication mode with the speaker off sends sound to the earpiece, and the
            // microphone is unmuted.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
        }
    }

    public void closeMicAndEar() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            // Reverses VoiceTransferDispose: mutes the microphone and sets the audio mode back to
            // normal.
            audioManager.setMicrophoneMute(true);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /** Ends the call on this side; tellPartner also tells the partner that mic and earpiece are off. */
    public void localEndCall(boolean tellPartner) {
        // The guard makes a second call do nothing, so the toggle message goes out at most once
        // per call.
        if (voiceCallState) {
            voiceCallState = false;
            closeMicAndEar();
            endCallAnim();
            if (tellPartner && netAvailable) {
                // This runs after voiceCallState is cleared, so the partner is told 0 for both
                // earpiece and microphone.
                sendToggleState();
            }
        }
    }

    /** Tells the partner whether this side's earpiece and microphone are on (messageMode 3). */
    public void sendToggleState() {
        if (netAvailable && toChatUsername != null) {
            // Example: with a call on, (3, 1, 1, 0) is sent; with the call off, (3, 0, 0, 0).
            int on = voiceCallState ? 1 : 0;
            IMCommandMessages.sendModeMessage(toChatUsername, 3, on, on, 0);
        }
    }

    public void onBackPressed() {
        finishEven(true);
    }

    /** Leaving a speed-match chat asks first; any other chat closes. */
    public void finishEven(boolean ask) {
        if (getActivity() == null) {
            return;
        }
        // A speed-match chat with ask set hands this fragment to ImSupeiManager's quit dialog; any
        // other case finishes at once.
        if (ask && isMatchChating()) {
            ImSupeiManager.getInstance().showQuitDialog(getActivity(), this);
        } else {
            getActivity().finish();
        }
    }

    public void finishSupeiEven() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishPlayEven() {
        // The call ends and the partner is told before the activity finishes.
        localEndCall(true);
        finishSupeiEven();
    }

    /** Deletes this conversation and its messages. */
    public void delMessageItemById() {
        IMMessageUtils.deleteConversation2(toChatUsername);
        // The message center is notified for this hxid after the deletion.
        MessageCenterProvider.notifyConversation(toChatUsername);
    }

    public void addAttention(boolean followMe) {
        if (userModel == null) {
            return;
        }
        PersonalProfileProvider.follow(userModel.userId, followMe, toChatUsername, true)
                .subscribe(msg -> {
                    if (msg != null && "200".equals(msg.status) && getActivity() != null) {
                        // Success sets is_following, which makes updateActions disable follow.
                        userModel.is_following = 1;
                        updateActions();
                    }
                }, Throwable::printStackTrace);
    }

    /** Asks, then blocks the partner and leaves the chat. */
    public void addBlackAffirmDialog() {
        if (getActivity() == null || userModel == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.strid_profile_info_black_tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        PersonalProfileProvider.blockUser(userModel.userId, toChatUsername).subscribe(msg -> {
                            if (msg != null && "200".equals(msg.status)) {
                                ToastUtil.showToast(R.string.strid_profile_info_black_success, App.getAppContext());
                                finishSupeiEven();
                            }
                        }, Throwable::printStackTrace))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Asks for a reason, then reports the partner (api/user/report). */
    public void showBlockUserDialog() {
        if (getActivity() == null || userModel == null) {
            return;
        }
        reportDialog = DialogFactory.createReportDialog(getActivity(), v -> {
            DialogFactory.dismissDialog(reportDialog);
            // The dialog is dismissed first, then the reason is read from its etReportReason
            // field.
            report(((EditText) reportDialog.findViewById(R.id.etReportReason)).getText().toString());
        });
        reportDialog.show();
    }

    private void report(String reason) {
        // The reason is sent as typed, even when empty; only a "200" answer shows the success
        // toast.
        PersonalProfileProvider.repository.report2(userModel.userId, reason).subscribe(msg -> {
            if (msg != null && "200".equals(msg.status)) {
                ToastUtil.showToast(R.string.strid_forum_common_report_success, App.getAppContext());
            }
        }, Throwable::printStackTrace);
    }
}
