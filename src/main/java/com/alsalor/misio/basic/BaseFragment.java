/*
 * Base for support-library fragments. onResume and onPause report the page named by
 * getUMengPageName to MobclickAgent, and onResume also re-enables every view guarded through
 * addPreventClickView. One stored sample dialog is replaced on each showSampleDialog call and
 * dismissed in onDestroyView. The other helpers show toasts, the loading dialog and a device
 * dialog, and hide the keyboard. Helpers that call getActivity() need the fragment to be attached.
 */
package com.alsalor.misio.basic;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.dialog.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both handlers post to the main looper, so work sent to either runs on the UI thread.
     */
    public Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected Handler mUiHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Holds at most one dialog, because showSampleDialog dismisses the previous one before
     * creating the next.
     */
    private Dialog mSampleDialog;

    public List<WeakReference<View>> mPreventClickViews = new ArrayList<>();

    /**
     * 防重复点击进入或者OnResume后
     *
     * @param view
     */
    protected void addPreventClickView(View view) {
        // Null is ignored. Otherwise the view is disabled and held weakly until the next onResume
        // makes it clickable again.
        if (view != null) {
            view.setClickable(false);
            mPreventClickViews.add(new WeakReference<>(view));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start uses getUMengPageName and is matched by onPageEnd in onPause with the
        // same name, so the name should not change in between.
        MobclickAgent.onPageStart(getUMengPageName()); //统计页面

        // Re-enables each guarded view that is still alive, then clears the list so each view is
        // restored once.
        if (mPreventClickViews != null) {
            for (WeakReference<View> v : mPreventClickViews) {
                if (v != null) {
                    View view = v.get();
                    if (view != null) {
                        view.setClickable(true);
                    }
                }
            }
            mPreventClickViews.clear();
        }
    }

    /**
     * 友盟本地统计页面名
     *
     * @return
     */
    public abstract String getUMengPageName();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getUMengPageName()); //统计页面
    }

    //============================无手环未连接显示=============================
    public void showDialogWithoutMonsterConnect() {
        // Each call creates a new dialog that is not stored. It is dismissed by tapping its
        // content area, by tapping rl_control_btn, or, since it is cancelable, by back.
        final Dialog dlg = new Dialog(getActivity(), R.style.MDialog);
        dlg.setContentView(R.layout.menu_control_dialog);
        dlg.show();
        View rl_controla = dlg.findViewById(R.id.rl_controla);
        View rl_control_btn = dlg.findViewById(R.id.rl_control_btn);
        rl_controla.setVisibility(View.VISIBLE);
        dlg.setCancelable(true);
        dlg.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(v -> {
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
        });
        rl_control_btn.setOnClickListener(v -> {
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
        });
    }

    public void showComDelMsg() {
        ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_delete_success), App.getAppContext());
    }

    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    public void dismissLoading() {
        LoadingDialogManager.dismiss(getActivity());
    }

    public void showNetworkMsg(BaseMsg response) {
        if (response != null) {
            // A null response does nothing. Otherwise its status, passed through Integer.valueOf,
            // and its message go to AccountStore.navigateWithId with the application context.
            AccountStore.navigateWithId(Integer.valueOf(response.status), App.getAppContext(), response.message);
        }
    }

    /**
     * Empty defaults that subclasses may override.
     */
    public void showRvLoadingIndicator(boolean isloading, boolean animation) {
    }

    public void onBackPressed() {
    }

    public void showSampleDialog(String message, int warningType, DialogFactory.DialogCallback callback) {
        // The shorter form passes null for both button labels.
        showSampleDialog(message, null, null, warningType, callback);
    }

    public void showSampleDialog(String message, String leftmesage, String rightmesage, int warningType, DialogFactory.DialogCallback callback) {
        DialogFactory.dismissDialog(mSampleDialog);
        mSampleDialog = DialogFactory.createDialog(getActivity(), message, leftmesage, rightmesage, warningType, callback);
        mSampleDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the stored dialog when the view goes away, so it does not outlive the view.
        DialogFactory.dismissDialog(mSampleDialog);
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showStyledToast(msg, App.getAppContext());
        }
    }

    private void faceInViews(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);// 透明度从0变成1的动画
        alphaAnimation.setDuration(500);// 设置持续时间
        alphaAnimation.setInterpolator(new DecelerateInterpolator());// 减速插入器
        view.startAnimation(alphaAnimation);// 启动动画
    }

    protected void hideKeyboard() {
        Window window = getActivity().getWindow(); // 得到当前界面的装载窗口的对象
        int softInputMode = window.getAttributes().softInputMode;
        // softInputMode packs state and adjust bits, so only an exact SOFT_INPUT_STATE_HIDDEN (2)
        // skips. STATE_HIDDEN with ADJUST_RESIZE is 2 | 16 = 18 and still hides. Without a focused
        // view there is no token and nothing happens.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                if (inputManager == null) {
                    inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Fetched on the first hideKeyboard call that reaches it and reused after that.
     */
    private InputMethodManager inputManager;
}
