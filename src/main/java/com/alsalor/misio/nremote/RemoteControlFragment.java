/*
 * A remote-control screen with four emoji buttons, a connection-state text and an emit animation
 * view; it builds its own presenter and forwards taps and lifecycle events to it, while the
 * presenter calls back through the view methods (changeState, animationEmoji, showShareDialog,
 * loading and message methods). Releasing a button sends emoji 1–4 through the presenter. The
 * parameter flag, read once when the view is created, picks the mode: true loads a remote channel
 * URL and leaving finishes the activity; false hides the close button, hands the stored model to
 * the presenter and starts sharing, and the leave dialog exits through ImCallBack. After each
 * layout pass the button positions and the close button's centre are given to the emit view as
 * animation start and end points.
 */
package com.alsalor.misio.nremote;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.whatsapp.WhatsApp;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.RcEmitView;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        RemoteControlContract.View {

    /**
     * Serves both as the log tag and as the page name returned by getUMengPageName.
     */
    public static final String TAG = "RemoteControlFragment";

    /**
     * Assigned inside onCreateView through setPresenter, so onStart, onStop, onDetach and the
     * touch handlers use the instance created there.
     */
    RemoteControlContract.Presenter mPresenter;

    /**
     * Passed to the presenter only when parameter is false, so it has to be set before
     * onCreateView runs.
     */
    RemoteControlModel mRemoteControlModel;

    private View mVymd;
    private View mVhxs;
    private View mVmmqgc;
    private View mVbyn;
    private View mVClose;

    /**
     * Filled with four "connecting" texts at the end of onCreateView; mTvStateRun works out the
     * current step by finding the displayed text in this list.
     */
    List<String> mStrConnStates = new ArrayList<>(5);

    private TextView mTvConnState;
    private TextView mTvPopou;

    private BlueView mBlueView;
    private View mBluView = null;
    private View mBluDialogView = null;
    private View low_battery_dialog = null;
    private RcEmitView mRcEmitView = null;
    private View mRcTip;
    /**
     * Read in onCreateView and in the leave dialog, so setParameter must be called before the view
     * is created for the mode to take effect.
     */
    private boolean parameter = true;
    /**
     * Called only by the leave dialog's button when parameter is false; it must be set through
     * setImCallBack before that dialog can appear.
     */
    ImCallBack imCallBack;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        RelativeLayout root = (RelativeLayout)inflater.inflate(R.layout.fragment_remote_control, container, false);
        // The dialog and low-battery layouts are hidden straight away, and all three added layouts
        // are handed to BlueView, which is later unregistered in onDetach.
        root.addView(mBluView = inflater.inflate(R.layout.play, null));
        root.addView(mBluDialogView = inflater.inflate(R.layout.connected_dialog, null));
        root.addView(low_battery_dialog = inflater.inflate(R.layout.low_battery_dialog, null));
        mTvPopou = (TextView)root.findViewById(R.id.tvPopou);
        low_battery_dialog.setVisibility(View.GONE);
        mBluDialogView.setVisibility(View.GONE);
        mBlueView = new BlueView(getContext(),mBluView,mBluDialogView,low_battery_dialog,0);
        mVymd = root.findViewById(R.id.ivYAmeidie);
        mVhxs = root.findViewById(R.id.ivHAoxiuse);
        mVmmqgc = root.findViewById(R.id.ivMaimeng);
        mVbyn = root.findViewById(R.id.ivBaoYang);
        mVClose = root.findViewById(R.id.ivClose);
        mRcTip = root.findViewById(R.id.tvRcTip);

        // When App.islanguage() is true the tip is hidden here; in the false mode it is hidden
        // below regardless.
        if (App.islanguage()) {
            mRcTip.setVisibility(View.INVISIBLE);
        }

        mTvConnState = (TextView)root.findViewById(R.id.tvConnectState);

        mRcEmitView = (RcEmitView)root.findViewById(R.id.rcEmitView);

        mVymd.setOnTouchListener(this);
        mVhxs.setOnTouchListener(this);
        mVmmqgc.setOnTouchListener(this);
        mVbyn.setOnTouchListener(this);

        mVClose.setOnClickListener(this);


        // The argument is ignored, because setPresenter always builds a new RemoteControlPresenter
        // bound to this fragment.
        setPresenter(mPresenter);

        if (isParameter()) {
            mPresenter.loadRemoteChanelUrl();
        } else {
            mVClose.setVisibility(View.GONE);
            mPresenter.setmRemoteControlModel(getmRemoteControlModel());
            mPresenter.showShare(null);
            mRcTip.setVisibility(View.INVISIBLE);
        }


        // The listener is never removed, so onGlobalLayout runs on every layout pass and sends the
        // emit view fresh positions each time.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mStrConnStates.add(StringUtils.getFormattedString(R.string.strid_play_cocos2d_connecting_1));
        mStrConnStates.add(StringUtils.getFormattedString(R.string.strid_play_cocos2d_connecting_2));
        mStrConnStates.add(StringUtils.getFormattedString(R.string.strid_play_cocos2d_connecting_3));
        mStrConnStates.add(StringUtils.getFormattedString(R.string.strid_play_cocos2d_connecting_4));

        return root;
    }


    public void setmRemoteControlModel(RemoteControlModel mRemoteControlModel) {
        this.mRemoteControlModel = mRemoteControlModel;
    }

    RemoteControlModel getmRemoteControlModel() {
        return mRemoteControlModel;
    }

    public boolean isParameter() {
        return parameter;
    }

    public void setParameter(boolean parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void setPresenter(RemoteControlContract.Presenter presenter) {
        mPresenter = new RemoteControlPresenter(getActivity(), this);
    }

    @Override
    public void animationEmoji(final int emojiType) {
        // Turns the one-based type into the zero-based index of the arrays given in
        // onGlobalLayout; for example, type 3 picks sis_control_head_eif_3 at index 2.
        mRcEmitView.emit(emojiType-1);
    }


    /**
     * Delay in milliseconds between steps of the connecting-text cycle.
     */
    private final int mTvAnimInterval = 400;

    // Cycles through the "connecting" texts while the text shown is one of them
    private Runnable mTvStateRun = new Runnable() {
        @Override
        public void run() {
            // The next text is (idx + 1) % 4, so index 3 wraps to 0. When the shown text is not in
            // the list, for example after the connected text is set, idx is -1 and the cycle stops
            // without reposting.
            int idx = mStrConnStates.indexOf(mTvConnState.getText().toString());
            if (idx >= 0) {
                mTvConnState.setText(mStrConnStates.get((idx + 1) % mStrConnStates.size()));
                mTvConnState.postDelayed(this, mTvAnimInterval);
            }
        }
    };


    @Override
    public void changeState(int state) {
        // 1 starts the connecting cycle, 2 marks connected, 3 marks that the remote user left; any
        // other value does nothing.
        switch (state) {
            case 1:
                // Removing first keeps repeated state-1 calls from stacking several runnables. The
                // cycle only advances if the current text is already one of the connecting texts.
                mTvConnState.removeCallbacks(mTvStateRun);
                mTvConnState.postDelayed(mTvStateRun, mTvAnimInterval);
                break;
            case 2:
                // Stops the cycle. Because the connected text is also outside the list, any run
                // still queued would find -1 and end.
                mTvConnState.removeCallbacks(mTvStateRun);
                mTvConnState.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvConnState.setText(StringUtils.getFormattedString(R.string.strid_play_cocos2d_connected));
                    }
                });
                mTvPopou.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvPopou.setVisibility(View.VISIBLE);
                    }
                });

                // The popup appears on the next UI pass and is hidden again 3000 ms later.
                mTvPopou.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvPopou.setVisibility(View.INVISIBLE);
                    }
                },3000);
                break;
            case 3:
                App.getInstance().getBLE().sendCommand(0);
                //发送二次
                App.getInstance().getBLE().sendCommand(0);
                mTvConnState.removeCallbacks(mTvStateRun);
                // View.post runs the text change and the dialog on the UI thread, so the caller
                // may be on any thread.
                mTvConnState.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvConnState.setText(StringUtils.getFormattedString(R.string.strid_play_cocos2d_leave));
                        showRemoteUserLeaveDialog();
                    }
                });
                break;
        }
    }




    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLogger.debug(TAG, "onTouch:" + event.getAction());
        // The button shrinks to 90% while pressed. The emoji is sent only on ACTION_UP, after the
        // scale is restored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(0.9f);
            v.setScaleY(0.9f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setScaleX(1f);
            v.setScaleY(1f);
            switch (v.getId()){
                case R.id.ivYAmeidie:
                    mPresenter.sendEmoji(1);
                    break;
                case R.id.ivHAoxiuse:
                    mPresenter.sendEmoji(2);
                    break;
                case R.id.ivMaimeng:
                    mPresenter.sendEmoji(3);
                    break;
                case R.id.ivBaoYang:
                    mPresenter.sendEmoji(4);
                    break;
            }

        }
        // Consuming every event ensures the view keeps receiving the ACTION_UP that triggers the
        // send.
        return true;
    }

    public void showRemoteUserLeaveDialog() {
        // With no live activity there is nothing to host a dialog, so the screen closes instead.
        if(!hasContext()){
            close();
        }else {
            final Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
            dialog.setContentView(R.layout.menu_control_dialog);
            final View rl_controla = dialog.findViewById(R.id.rl_controla);
            final View rl_control_btn = dialog.findViewById(R.id.rl_control_btn);
            TextView tvTips = (TextView) dialog.findViewById(R.id.rl_controla_text);
            tvTips.setText(getString(R.string.strid_play_game_remote_finished_alert));
            rl_controla.setVisibility(View.VISIBLE);
            // The dialog cannot be dismissed by touch or back, so its button is the only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            rl_control_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The true mode finishes the activity itself; the false mode leaves closing to
                    // the host through ImCallBack.
                    if (isParameter()) {
                        close();
                    } else {
                        imCallBack.close();
                    }

                }
            });
            dialog.show();
        }
    }
    public void setImCallBack(ImCallBack imCallBack) {
        this.imCallBack = imCallBack;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                cancelTask();
                break;
        }

    }

    public void cancelTask() {
        // Unsubscribes before finishing so the presenter stops before the activity goes away.
        mPresenter.unsubscribe();
        getActivity().finish();
    }

    @Override
    public void onGlobalLayout() {
        // Positions are window coordinates. Adding half the width and height moves the close point
        // to the button's centre, truncated to int by the compound assignment; for example, a
        // 48-pixel width adds 24.
        int[] location = new int[2];
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        int[] loc3 = new int[2];
        int[] loc4 = new int[2];

        mVClose.getLocationInWindow(location);
        location[0] += mVClose.getWidth() * 0.5f;
        location[1] += mVClose.getHeight() * 0.5f;

        // The emoji start points are the buttons' top-left corners, not their centres.
        mVymd.getLocationInWindow(loc1);
        mVhxs.getLocationInWindow(loc2);
        mVmmqgc.getLocationInWindow(loc3);
        mVbyn.getLocationInWindow(loc4);

        // The three arrays are parallel, with index 0–3 matching emoji types 1–4, and every
        // animation ends at the close button's centre.
        mRcEmitView.setDrawableResWithPos(
                new int[]{
                        R.drawable.sis_control_head_eif_1,
                        R.drawable.sis_control_head_eif_2,
                        R.drawable.sis_control_head_eif_3,
                        R.drawable.sis_control_head_eif_4
                },
                new Point[]{
                        new Point(loc1[0], loc1[1]),
                        new Point(loc2[0], loc2[1]),
                        new Point(loc3[0], loc3[1]),
                        new Point(loc4[0], loc4[1]),
                },
                new Point[]{
                        new Point(location[0], location[1]),
                        new Point(location[0], location[1]),
                        new Point(location[0], location[1]),
                        new Point(location[0], location[1]),
                });

    }



    @Override
    public void onDetach() {
        super.onDetach();
        mBlueView.unregisterReceivers();
        mPresenter.unsubscribe();
    }

    @Override
    public void close() {
        // Finishing and unsubscribing happen only while attached, but BLE command 0 is sent in
        // every case.
        if (getActivity() != null) {
            getActivity().finish();
            mPresenter.unsubscribe();
        }
        App.getInstance().getBLE().sendCommand(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean hasContext(){
        // True only while an activity is attached and not finishing; the dialog and loading
        // methods check this before touching the activity.
        return getActivity()!=null&&!getActivity().isFinishing();
    }

    @Override
    public void showShareDialog() {
        if(!hasContext()){
            close();
        }else {
            final Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
            dialog.setContentView(R.layout.menu_control_dialog);
            dialog.getWindow().setDimAmount(0.6f);
            final View ivClose = dialog.findViewById(R.id.ivClose);
            final View rl_control = dialog.findViewById(R.id.rl_control);
            final View rl_btna = dialog.findViewById(R.id.rl_control_btna);
            final View rl_btnb = dialog.findViewById(R.id.rl_control_btnb);
            final View rl_controlTW = dialog.findViewById(R.id.rl_controlTW);
            final View ivCloseTW = dialog.findViewById(R.id.ivCloseTW);
            final View rl_btnLine = dialog.findViewById(R.id.rl_control_lineV);
            final View rl_btnWeiX = dialog.findViewById(R.id.rl_control_rwweixin);
            final View rl_btnWhatsApp = dialog.findViewById(R.id.rl_control_rwWhatsApp);
            // App.islanguage() decides which of the two share panels is shown; in the second panel
            // the Line button starts out unclickable.
            if (!App.islanguage()) {
                rl_control.setVisibility(View.VISIBLE);
            } else {
                rl_controlTW.setVisibility(View.VISIBLE);
                rl_btnLine.setClickable(false);
            }

            // The key listener consumes every key, including back, so setCancelable(true) does not
            // let back dismiss the dialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> true);
            dialog.setCancelable(true);
            ivClose.setOnClickListener(v -> {
                if (dialog != null&&dialog.isShowing()) {
                    dialog.dismiss();
                    close();
                }
            });
            ivCloseTW.setOnClickListener(v -> {
                if (dialog != null&&dialog.isShowing()) {
                    dialog.dismiss();
                    close();
                }
            });
            // Makes the Line button clickable again 500 ms after the dialog is built; this runs
            // whatever the language setting is.
            rl_btnLine.postDelayed(() -> rl_btnLine.setClickable(true), 500);
            // Each share button dismisses the dialog and then asks the presenter to share to a
            // platform by name; two different buttons both share to Wechat.
            rl_btna.setOnClickListener(v -> {
                dialog.dismiss();
                mPresenter.showShare(Wechat.NAME);
            });
            rl_btnb.setOnClickListener(v -> {
                dialog.dismiss();
                mPresenter.showShare(QQ.NAME);
            });
            rl_btnLine.setOnClickListener(v -> {
                dialog.dismiss();
                mPresenter.showShare(Line.NAME);
            });
            // setOnClickListener makes a view clickable again, so the flag is cleared once more
            // here, leaving the delayed runnable above to enable it.
            if (App.islanguage()) {
                rl_btnLine.setClickable(false);
            }
            rl_btnWeiX.setOnClickListener(v -> {
                dialog.dismiss();
                mPresenter.showShare(Wechat.NAME);
            });
            rl_btnWhatsApp.setOnClickListener(v -> {
                dialog.dismiss();
                mPresenter.showShare(WhatsApp.NAME);
            });

            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        if (hasContext()) {
            LoadingDialogManager.show(getActivity());
        }
    }

    @Override
    public void closeLoading() {
        if (hasContext()) {
            LoadingDialogManager.dismiss(getActivity());
        }
    }

    @Override
    public void showNoNetwork() {
        // Uses the application context, so the toast does not depend on the activity still being
        // attached.
        ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_common_network_disconnect), App.getAppContext());
    }

    @Override
    public void showServerMsg(int error, String errorMsg) {
        // Hands the server's error code and message to AccountStore.navigateWithId, which decides
        // what to do with them.
        AccountStore.navigateWithId(error, App.getAppContext(), errorMsg);
    }

    @Override
    public void showShareFailMsg() {
        ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_common_shared_fail), App.getAppContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the fragment resumes.
        hideKeyboard();
    }



    /**
     * Exit hook for hosts that run the fragment with parameter set to false.
     */
    public interface ImCallBack{
        public void close();
    }

}
