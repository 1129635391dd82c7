/*
 * Builds and shows the chat's pop-up dialogs. Every one is made from R.layout.chat_back_dialog,
 * reveals a different section of that layout and wires its buttons to NChatFragment methods. One
 * process-wide instance comes from getInstance. showQuitDialog also starts a three-second
 * countdown through startCountdown, which stores its Rx subscription in the shared subscription
 * field. When the count reaches zero, or backQuitView is tapped, the fragment's delMessageItemById
 * and finishSupeiEven are called. Because each start overwrites the field, cancelCountdown can
 * only stop the most recently started countdown.
 */
package com.alsalor.misio.im.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.im.dialog2.NChatFragment;
import com.alsalor.misio.util.StringUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ImSupeiManager {
    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static ImSupeiManager instance = null;
    //倒计时的订阅
    Subscription subscription;
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ImSupeiManager getInstance() {
        if (instance == null) {
            instance = new ImSupeiManager();
        }
        return instance;
    }

    /**
     * Shows a full-screen action sheet that reveals the llOtherAction section. Each action button
     * asks the fragment to act, if it has an action, and then dismisses the sheet.
     */
    public void showSupeiActionDialog(final Context context,
                                      final NChatFragment fragment, String msgTypeStr) {
        final Dialog dialog2 = new Dialog(context, R.style.MDialogNoPadding);//创建Dialog并设置样式主题
        View root = View.inflate(context, R.layout.chat_back_dialog, null);
        dialog2.setContentView(root);
        Window dialogWindow = dialog2.getWindow();
        // The decor padding is zeroed and the window is set to MATCH_PARENT in both directions, so
        // the layout fills the whole screen.
        dialog2.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog2.show();
        final View llOtherAction = dialog2.findViewById(R.id.llOtherAction);
        View tvBlack = dialog2.findViewById(R.id.tvBlack);
        View vLineFanpai = dialog2.findViewById(R.id.vLineFanpai);
        View tvFanpai = dialog2.findViewById(R.id.tvFanpai);
        View tvBlockUser = dialog2.findViewById(R.id.tvBlockUser);
        View cancelAction = dialog2.findViewById(R.id.cancelAction);

        llOtherAction.setVisibility(View.VISIBLE);

        // Only the exact value "IM_SUPEI" hides tvFanpai and its divider. A null or any other
        // value leaves them visible.
        if (msgTypeStr!=null && "IM_SUPEI".equals(msgTypeStr)){
            vLineFanpai.setVisibility(View.GONE);
            tvFanpai.setVisibility(View.GONE);
        }
        // tvFanpai only closes the sheet; it makes no fragment call.
        tvFanpai.setOnClickListener(v -> dialog2.dismiss());

        // Asks the fragment to open addBlackAffirmDialog first, then closes this sheet.
        tvBlack.setOnClickListener(v -> {
            fragment.addBlackAffirmDialog();
            dialog2.dismiss();
        });

        tvBlockUser.setOnClickListener(v -> {
            fragment.showBlockUserDialog();
            dialog2.dismiss();
        });

        cancelAction.setOnClickListener(v -> dialog2.dismiss());

        // Because the window fills the screen, a tap on the root view itself acts as an outside
        // tap and closes the sheet.
        root.setOnClickListener(v -> dialog2.dismiss());
    }


    /**
     * Reveals the dialogBlakView section with partner-left text. backView calls
     * fragment.finishPlayEven and then dismisses, while backCancel only dismisses. The dialog is
     * not returned, so callers cannot close it themselves.
     */
    public void showPartnerLeftDialog(Context mContext, NChatFragment fragment) {
        final Dialog dialog2 = new Dialog(mContext, R.style.MDialog);//创建Dialog并设置样式主题
        dialog2.setContentView(R.layout.chat_back_dialog);
        dialog2.show();
        View blakView = dialog2.findViewById(R.id.dialogBlakView);
        View backView = dialog2.findViewById(R.id.backView);
        View backCancelView = dialog2.findViewById(R.id.backCancel);
        TextView blakTextView = (TextView) dialog2.findViewById(R.id.dialogBlakTextView);
        TextView leaveTextView = (TextView) dialog2.findViewById(R.id.leaveView);
        TextView cancelTextView = (TextView) dialog2.findViewById(R.id.cancelView);
        blakTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_partner_left));
        leaveTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_leave));
        cancelTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_Stay));
        blakView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> {
            fragment.finishPlayEven();
            dialog2.dismiss();
        });
        backCancelView.setOnClickListener(v -> dialog2.dismiss());
    }

    /**
     * Uses the same section with follow texts, but the button roles differ from
     * showPartnerLeftDialog. backView only dismisses, and backCancel calls addAttention(true)
     * before dismissing. The dialog is returned so the caller can close it later.
     */
    public Dialog showFollowDialog(Context mContext, NChatFragment fragment) {
        final Dialog dialog2 = new Dialog(mContext, R.style.MDialog);//创建Dialog并设置样式主题
        dialog2.setContentView(R.layout.chat_back_dialog);
        dialog2.show();
        View blakView = dialog2.findViewById(R.id.dialogBlakView);
        View backView = dialog2.findViewById(R.id.backView);
        View backCancelView = dialog2.findViewById(R.id.backCancel);
        View lineView = dialog2.findViewById(R.id.lineView);
        TextView blakTextView = (TextView) dialog2.findViewById(R.id.dialogBlakTextView);
        TextView leaveTextView = (TextView) dialog2.findViewById(R.id.leaveView);
        TextView cancelTextView = (TextView) dialog2.findViewById(R.id.cancelView);
        blakTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_follow_with_see_profile));
        leaveTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_chat_more));
        cancelTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_follow));
        blakView.setVisibility(View.VISIBLE);

        backView.setOnClickListener(v -> dialog2.dismiss());
        backCancelView.setOnClickListener(v -> {
            fragment.addAttention(true);
            dialog2.dismiss();
        });

        return dialog2;
    }

    /**
     * Returns null without showing anything when the fragment is detached, so callers must handle
     * a null result.
     */
    public Dialog showQuitDialog(Context mContext, NChatFragment fragment) {
        final Dialog dialog2;
        if (fragment.isDetached()){
            return null;
        }
        dialog2 = new Dialog(mContext, R.style.MDialog);//创建Dialog并设置样式主题
        dialog2.setContentView(R.layout.chat_back_dialog);
        dialog2.show();
        View chatBackView = dialog2.findViewById(R.id.chatEvenBackView);
        View quiteView = dialog2.findViewById(R.id.dialogQuitView);
        TextView blakTextView = (TextView) dialog2.findViewById(R.id.dialogQuitTextView);
        final TextView quiteTextView = (TextView) dialog2.findViewById(R.id.quitTextView);
        View backView = dialog2.findViewById(R.id.backQuitView);

        blakTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_partner_left));
        // The countdown is started here. Its first value is emitted with no initial delay, and the
        // label then reads the match-again text with (3s).
        startCountdown(quiteTextView,fragment);
        quiteView.setVisibility(View.VISIBLE);

        chatBackView.setOnClickListener(v -> {
            //拦截背景点击，不做处理
        });

        // Makes the same two fragment calls as the countdown does at zero: the message item is
        // removed, the dialog closes, and then finishSupeiEven runs.
        backView.setOnClickListener(v -> {
            fragment.delMessageItemById();
            dialog2.dismiss();
            fragment.finishSupeiEven();
        });

        // The key listener returns true for every key, so the Back key cannot cancel this dialog.
        dialog2.setOnKeyListener((dialog, keyCode, event) -> true);
        return dialog2;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(final TextView view, final NChatFragment fragment) {
        // Emits 0, 1, 2 and so on, one second apart, starting at once. Values are delivered on the
        // Android main thread so onCountdownTick can update the TextView.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)//每隔一秒计时一次
                .subscribeOn(Schedulers.io())  //IO线程
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onCountdownTick((Long) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Worked values: tick 0 leaves 3 seconds, tick 1 leaves 2 and tick 2 leaves 1.
                    // Tick 3 gives 0, so about three seconds after the start the message item is
                    // removed, the countdown is cancelled and finishSupeiEven is called. The label
                    // never shows 0s.
                    public void onCountdownTick(Long aLong) {
                        long secondsLeft = 3 - aLong;//总时间3秒减去已计时秒数=剩余秒数
                        if (secondsLeft <= 0) {
                            fragment.delMessageItemById();
                            // Unsubscribing stops later ticks, so the finish calls are not
                            // repeated on the next second.
                            cancelCountdown();
                            fragment.finishSupeiEven();
                        } else {
                            // The label is the localized match-again text followed by the
                            // remaining seconds, for example "(2s)".
                            view.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_match_up_again)+"(" + secondsLeft + "s)");
                        }
                    }
                });
    }

    /**
     * 取消倒计时方法
     */
    public void cancelCountdown() {
        // The null check covers a call made before any countdown has started. In Rx, unsubscribing
        // an already finished subscription has no further effect.
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Reveals the dialogBlakView section with no-follow text. backView calls finishSupeiEven
     * before delMessageItemById, the reverse of the quit dialog's order, and then dismisses.
     * backCancel only dismisses.
     */
    public void showNoFollowDialog(Context mContext, NChatFragment fragment) {
        final Dialog dialog2 = new Dialog(mContext, R.style.MDialog);//创建Dialog并设置样式主题
        dialog2.setContentView(R.layout.chat_back_dialog);
        dialog2.show();
        View chatEvenBackView = dialog2.findViewById(R.id.chatEvenBackView);
        View blakView = dialog2.findViewById(R.id.dialogBlakView);
        View backView = dialog2.findViewById(R.id.backView);
        View backCancelView = dialog2.findViewById(R.id.backCancel);
        TextView blakTextView = (TextView) dialog2.findViewById(R.id.dialogBlakTextView);
        TextView leaveTextView = (TextView) dialog2.findViewById(R.id.leaveView);
        TextView cancelTextView = (TextView) dialog2.findViewById(R.id.cancelView);
        blakTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_no_follow_no_record));
        leaveTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_leave));
        cancelTextView.setText(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_Stay));
        blakView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> {
            fragment.finishSupeiEven();
            fragment.delMessageItemById();
            dialog2.dismiss();
        });
        backCancelView.setOnClickListener(v -> dialog2.dismiss());
    }
}
