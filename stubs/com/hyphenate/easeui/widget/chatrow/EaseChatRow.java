// Stand-in for the EaseUI kit's chat row base class (customised Easemob UI kit, not served), the
// superclass of the in-tree EaseChatRowText. A vertical row: the message time on top, the
// subclass's own layout, then a progress bar and a failure mark for the send status.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.UserModel;

public abstract class EaseChatRow extends LinearLayout {
    /** What a row reports back to the list that shows it. */
    public interface MessageListItemClickListener {
        void playSound(String soundUrl, ImageView soundImage, ImageView soundAnimation, boolean byClick);

        void onCancelControlClick(EMMessage message, String messageId);

        void onRefuseControlClick(EMMessage message, String messageId);

        void onAcceptlControlClick(EMMessage message, String messageId, String url);

        void onUserAvatarClick(int which);

        void onControlRequestTimeout(EMMessage message, String messageId);

        void setCallMessageId(String messageId);

        void refresh();

        UserModel getUserModel(boolean refresh);
    }

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected MessageListItemClickListener itemClickListener;
    protected TextView timestamp;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        timestamp = new TextView(context);
        timestamp.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getMsgTime()));
        addView(timestamp);
        onInflateView();
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(View.GONE);
        addView(statusView);
        onFindViewById();
    }

    /** Binds the row to a message and to the list that takes its clicks, then shows it. */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        onSetUpView();
        onViewUpdate(message);
    }

    /** True for a message this user received, false for one this user sent. */
    protected boolean messageState() {
        return message.direct() == EMMessage.Direct.RECEIVE;
    }

    /** The current time in milliseconds. */
    protected long dateToStamp() {
        return System.currentTimeMillis();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(EMMessage msg);
}
