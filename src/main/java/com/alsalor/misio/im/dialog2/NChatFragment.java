package com.alsalor.misio.im.dialog2;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.im.dialog.IMMessageUtils;
import com.alsalor.misio.im.util.IMManager;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nuser.callbacks2.PersonalProfileProvider;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.ToastUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面: the one-to-one chat that ChatActivity shows (arguments "bundle_key_usernamemodel",
 * "intentState" ("IM_SUPEI" for a speed-match chat) and "userId", the partner's hxid). It lists
 * the conversation's text messages, sends text, and takes the voice-call, network and
 * speed-match calls of ChatActivity and ImSupeiManager.
 */
public class NChatFragment extends Fragment implements EMMessageListener {
    public static final String TAG = "NChatFragment";
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    private UserModel userModel;
    private String intentState;
    private String toChatUsername;
    private EMConversation conversation;

    private TextView titleView;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<>();
    private final List<EMMessage> shown = new ArrayList<>();
    private String contextMenuText;

    private boolean netAvailable = true;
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
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setPadding(24, 24, 24, 24);
        titleView.setText(userModel == null ? toChatUsername : userModel.userName);
        root.addView(titleView);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        // A long press opens the text message menu (NContextMenuActivity); "copy" comes back here.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            contextMenuText = ((EMTextMessageBody) shown.get(position).getBody()).getMessage();
            startActivityForResult(new Intent(getActivity(), NContextMenuActivity.class)
                    .putExtra("message", shown.get(position)), REQUEST_CODE_CONTEXT_MENU);
            return true;
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                sendTextMessage(text);
                input.setText("");
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        IMManager.getInstance().setCurrentChatUser(toChatUsername);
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
        if (conversation == null || adapter == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        lines.clear();
        shown.clear();
        String partner = userModel == null ? toChatUsername : userModel.userName;
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.getType() == EMMessage.Type.TXT && message.getBody() instanceof EMTextMessageBody) {
                String who = message.direct() == EMMessage.Direct.SEND ? "me" : partner;
                shown.add(message);
                lines.add(who + ": " + ((EMTextMessageBody) message.getBody()).getMessage());
            }
        }
        adapter.notifyDataSetChanged();
        MessageCenterProvider.notifyConversation(toChatUsername);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && resultCode == NContextMenuActivity.RESULT_CODE_COPY
                && getActivity() != null && contextMenuText != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, contextMenuText));
        }
    }

    private void sendTextMessage(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        IMCommandMessages.sendMessage2(message);
        IMMessageUtils.saveNonCmdMessage(message);
        refreshMessages();
    }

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
            getActivity().runOnUiThread(this::refreshMessages);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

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
        return "IM_SUPEI".equals(intentState);
    }

    /** Only one side of a call reports it: the one with the larger user id. */
    public boolean isSelfUserIdLarger() {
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
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
        }
    }

    public void closeMicAndEar() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setMicrophoneMute(true);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /** Ends the call on this side; tellPartner also tells the partner that mic and earpiece are off. */
    public void localEndCall(boolean tellPartner) {
        if (voiceCallState) {
            voiceCallState = false;
            closeMicAndEar();
            endCallAnim();
            if (tellPartner && netAvailable) {
                sendToggleState();
            }
        }
    }

    /** Tells the partner whether this side's earpiece and microphone are on (messageMode 3). */
    public void sendToggleState() {
        if (netAvailable && toChatUsername != null) {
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
        localEndCall(true);
        finishSupeiEven();
    }

    /** Deletes this conversation and its messages. */
    public void delMessageItemById() {
        IMMessageUtils.deleteConversation2(toChatUsername);
        MessageCenterProvider.notifyConversation(toChatUsername);
    }

    public void addAttention(boolean followMe) {
        if (userModel == null) {
            return;
        }
        PersonalProfileProvider.follow(userModel.userId, followMe, toChatUsername, true)
                .subscribe(msg -> {
                    if (msg != null && "200".equals(msg.status) && getActivity() != null) {
                        userModel.is_following = 1;
                    }
                }, Throwable::printStackTrace);
    }

    /** Asks, then blocks the partner and leaves the chat. */
    public void addBlackAffirmDialog() {
        if (getActivity() == null || userModel == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(com.alsalor.misio.R.string.strid_profile_info_black_tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        PersonalProfileProvider.blockUser(userModel.userId, toChatUsername)
                                .subscribe(msg -> finishSupeiEven(), Throwable::printStackTrace))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Asks, then reports the partner. */
    public void showBlockUserDialog() {
        if (getActivity() == null || userModel == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        PersonalProfileProvider.repository.report2(userModel.userId, "")
                                .subscribe(msg -> ToastUtil.showToast(com.alsalor.misio.R.string.strid_forum_common_report_success, getActivity()),
                                        Throwable::printStackTrace))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
