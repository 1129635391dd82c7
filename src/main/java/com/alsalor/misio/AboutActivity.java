/*
 * Shows the installed version name and an update badge, checks the server for a newer build on
 * request, and offers to download it through the system download manager. onCreate loads
 * packageInfo, which getVersion later reads as the installed version code. Tapping the update row
 * starts an Rx request whose result reaches actionVersion through the static helpers. A greater
 * server build opens the dialog from onVersion, whose confirm button builds and enqueues the
 * download. The subscription and the dialog are kept in fields so that onDestroy can cancel and
 * close them.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.LoadingDialogManager;

import java.io.File;

import rx.Subscription;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_version, tv_url;
    private Button btnBack;
    private RelativeLayout rl_update;

    private Dialog dialog;

    private TextView about_weixin;
    private TextView about_weibo;

    private TextView service_agreement;

    private PackageInfo packageInfo;
    private PackageManager pm;

    Boolean isDown = true;

    private DownloadManager manager;
    private View ivCheckBadge;

    private Subscription versionSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_about);

        // Obtained once here and used only by the upgrade dialog's confirm button to enqueue the
        // download.
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);   //获取下载服务
        btnBack = (Button) findViewById(R.id.btn_back);
        ivCheckBadge = findViewById(R.id.ivCheckBadge);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_update.setVisibility(View.VISIBLE);
        tv_version = (TextView) findViewById(R.id.tv_version);
        btnBack.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        tv_url = (TextView) findViewById(R.id.tv_url);

        about_weixin = (TextView) findViewById(R.id.about_weixin);
        about_weibo = (TextView) findViewById(R.id.about_weibo);

        service_agreement = (TextView) findViewById(R.id.service_agreement);
        service_agreement.setOnClickListener(this);

        // When App.islanguage is true, the alternate introduction text is shown and the two social
        // rows are hidden; otherwise those rows are filled with their texts.
        if (App.islanguage) {
            tv_url.setText(getString(R.string.strid_sidebar_settings_introduction_2));
            about_weixin.setVisibility(View.GONE);
            about_weibo.setVisibility(View.GONE);
        } else {
            tv_url.setText(getString(R.string.strid_sidebar_settings_introduction_1));
            about_weixin.setText(getString(R.string.strid_sidebar_settings_introduction_3));
            about_weibo.setText(getString(R.string.strid_sidebar_settings_introduction_5));
        }

        try {

            // packageInfo must be assigned here, because getVersion and the version comparison in
            // actionVersion both read it.
            pm = mContext.getPackageManager();
            packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);

            tv_version.setText("V  " + packageInfo.versionName);

            // The build string is parsed as an int, and the badge shows only when it is strictly
            // greater than the installed version: build "42" against 41 shows it, while 42 against
            // 42 hides it. INVISIBLE keeps the badge's layout space.
            if (App.versionMode != null && App.versionMode != null && App.versionMode.app != null) {
                int buildVer = Integer.valueOf(App.versionMode.app.build);
                ivCheckBadge.setVisibility(buildVer > App.getVersion() ? View.VISIBLE : View.INVISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == rl_update) {
            // When offline, a toast is shown and no request is made.
            final boolean isNetworkAvailable = NetWorkUtil.isNetworkAvailable(mContext);
            if (!isNetworkAvailable) {
                showToast(getString(R.string.strid_common_network_disconnect));
                return;
            }
            // doOnSubscribe shows the loading dialog and doOnTerminate hides it after success or
            // error. Results go to handleVersionResult, while errors are only printed. The
            // Subscription is kept so onDestroy can cancel a request still in flight.
            versionSubscription = RetrofitHelper.getServiceApi()
                    .getServiceVersion()
                    .compose(AsyncSchedulers.<BaseMsg<VersionModel>>asyncTransformer())
                    .doOnSubscribe(() -> showLoadingDialog(this))
                    .doOnTerminate(() -> dismissLoadingDialog(this))
                    .subscribe(baseMsg -> handleVersionResult(this, baseMsg), throwable -> printError(throwable));
        } else if (v == service_agreement) {
            startActivity(new Intent(mContext, RegisterUserProtocolActivity.class));
        }

    }

    /**
     * These static helpers take the activity explicitly and serve as the targets of the
     * subscription callbacks above.
     */
    static void showLoadingDialog(final AboutActivity aboutActivity) {
        LoadingDialogManager.show(aboutActivity);
    }

    static void dismissLoadingDialog(final AboutActivity aboutActivity) {
        LoadingDialogManager.dismiss(aboutActivity);
    }

    static void handleVersionResult(final AboutActivity aboutActivity, final BaseMsg<VersionModel> baseMsg) {
        aboutActivity.actionVersion(baseMsg);
    }

    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // In RxJava 1, unsubscribing does not fire doOnTerminate, so the loading dialog is
        // dismissed here by hand.
        if (versionSubscription != null && !versionSubscription.isUnsubscribed()) {
            versionSubscription.unsubscribe();
            dismissLoadingDialog(this);
        }
        // Closing the upgrade dialog before the activity is destroyed keeps its window from
        // outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    private void actionVersion(final BaseMsg<VersionModel> versionBaseMsg) {
        // A null message does nothing. The status is compared as the string "200", and any other
        // status is parsed as an int and passed with the message to AccountStore.navigateWithId.
        if (versionBaseMsg != null) {
            if ("200".equals(versionBaseMsg.status)) {
                final int versionInt = Integer.valueOf(versionBaseMsg.data.app.build);
                // A server build greater than the installed version code opens the upgrade dialog,
                // unless the activity is finishing. An equal or lower build only shows a toast;
                // for example, 40 against 40 shows the toast.
                if (versionInt > getVersion()) {
                    if (this == null || this.isFinishing()) {
                        return;
                    }
                    onVersion(versionBaseMsg.data.app);
                } else {
                    Toast.makeText(mContext, R.string.strid_sidebar_settings_new_versions, Toast.LENGTH_SHORT).show();
                }
            } else {
                AccountStore.navigateWithId(Integer.valueOf(versionBaseMsg.status), mContext, versionBaseMsg.message);
            }
        }
    }


    public int getVersion() {
        // Reads the packageInfo loaded in onCreate.
        return packageInfo.versionCode;
    }

    //关联版本信息
    private void onVersion(final VersionModel.AppBean appInfo) {


        // A new dialog is built for each newer-version result and stored in the field, so that
        // onDestroy can dismiss it.
        dialog = new Dialog(this, R.style.MDialog);
        dialog.setContentView(R.layout.dialog);

        View rl_versions = dialog.findViewById(R.id.rl_versions);

        View rl_versions_btna = dialog.findViewById(R.id.rl_versions_btna);
        View rl_versions_btnb = dialog.findViewById(R.id.rl_versions_btnb);

        TextView tvSvVerName = (TextView) dialog.findViewById(R.id.tvSvVerName);
        LinearLayout ll_tv_view = (LinearLayout) dialog.findViewById(R.id.versions_tv_view);

        TextView tv;
        View item;

        tvSvVerName.setText(String.format(getResources().getString(R.string.strid_common_upgrade_version), appInfo.version));

        // Each entry of message_json inflates one row into the notes list. A null list leaves the
        // list empty.
        if (appInfo.message_json != null) {
            for (String aMessage_json : appInfo.message_json) {
                item = View.inflate(this, R.layout.versions_item, null);
                tv = (TextView) item.findViewById(R.id.tv);
                tv.setText(aMessage_json);
                ll_tv_view.addView(item);
            }
        }

        rl_versions.setVisibility(View.VISIBLE);

        // With outside touches ignored, the dialog closes only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);

        rl_versions_btna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // isDown stays true until the first successful enqueue. After that, this button
                // only dismisses the dialog, which prevents a second download from this activity
                // instance.
                if (isDown) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appInfo.url));//url是传入的新版本的下载    //创建请求
                    // On Wi-Fi now, the download is restricted to Wi-Fi. Otherwise it may use
                    // either mobile data or Wi-Fi.
                    if (NetWorkUtil.isWifiConnected()) {
//如果用户是走wifi移动网络的话   进行下载
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);//默认走的是wifi走后台
                    } else {
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//但是如果选择不是wifi可以选择网络移动
                    }
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//当通知栏为 正在下载的时候显示下载进度，完成就消失
                    request.setVisibleInDownloadsUi(true);//这是一个影响Android系统下载UI行为的标志。如果此标志设置为false，则由调用程序负责显示下载的用户界面。
                    // Three destinations are tried in order: the app's external Downloads
                    // directory, then the public Downloads directory, then a "misio" folder at the
                    // external storage root, which is created if missing. Each later one is used
                    // only if the one before it throws.
                    try {
                        request.setDestinationInExternalFilesDir(AboutActivity.this, Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");//设置下载路径
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");
                        } catch (Exception e) {
                            e.printStackTrace();
                            File sd = new File(Environment.getExternalStorageDirectory(), "misio");
                            if (!sd.exists()) {
                                sd.mkdirs();
                            }
                            File file = new File(sd, "MonsterPub.apk");
                            request.setDestinationUri(Uri.fromFile(file));
                        }
                    }
                    // If the system download provider package is disabled in any of the three ways
                    // checked, the code shows a toast and opens the app settings instead of
                    // enqueuing.
                    int state = getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");//检测Android系统的下载管理器是否被启用
                    if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                        try {
                            // The returned download id is stored on the App instance. On a
                            // SecurityException or IllegalStateException, isDown stays true, so
                            // the button can try again.
                            App.getInstance().versionDownloadId = manager.enqueue(request);//加入下载队列
                            isDown = false;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getString(R.string.strid_common_no_sdcard), App.getAppContext());
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getString(R.string.strid_common_no_sdcard), App.getAppContext());
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.strid_common_download_manager_disable_please_enable), AboutActivity.this);
                        MiscUtils.openAppSettings(AboutActivity.this);//引导用手动开启
                    }
                }
                // Reached on every path, so the dialog always closes after a confirm tap.
                dialog.dismiss();
            }
        });

        rl_versions_btnb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public String getuMengPageName() {
        return "AboutActivity";
    }

}
