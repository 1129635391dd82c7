/*
 * Finds, downloads and launches firmware updates for a BLE device. upgradeFirmware builds one
 * RxJava chain: the cached server list, else a fresh one, is flattened to firmware entries; the
 * first entry for the device's hardware with a newer version fills download settings into the
 * caller's FirmwareUpgradeInfo, and the file or files are downloaded before the DfuAction is asked
 * to offer the update. startDfu later disconnects BLE and starts the Nordic, Cypress or TI DFU
 * service chosen by htype. The package helper classes read dfuAction and memoList directly.
 */
package com.alsalor.misio.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.caltemex.cysmart.CypressDfuServiceInitiator;
import com.caltemex.cysmart.service.CypressDfuService;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.NFirmwareModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.action.DfuAction;
import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;
import com.alsalor.misio.service.DfuService;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.ti.ble.dfu.TiDfuServiceInitiator;
import com.ti.ble.dfu.service.TiDfuService;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Func1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class DfuPresenter {

    public static final String TAG = "DfuPresenter";

    /**
     * MessageFormat fills {0} with product_id, {1} with hardware_id and {2} with version; TI needs
     * two files, the second carrying the _pb suffix.
     */
    public static final String NORDIC_FILE_FORMAT = "n_{0}_{1}_{2}.zip";
    public static final String CYACD_FILE_FORMAT = "c_{0}_{1}_{2}.cyacd";
    public static final String TI_FILE_FORMAT = "t_{0}_{1}_{2}.bin";
    public static final String TI_PB_FILE_FORMAT = "t_{0}_{1}_{2}_pb.bin";

    /**
     * Compared with the letter group captured from hardware_id in upgradeFirmware, mapping N to
     * htype 1, C to 2 and T to 3.
     */
    public static final String TYPE_NORDIC = "N";
    public static final String TYPE_CYPRESS = "C";
    public static final String TYPE_TI = "T";

    /**
     * Package-visible so BleDisconnectOnSubscribe, DfuStartAction and DfuErrorAction can call back
     * into the view side.
     */
    DfuAction dfuAction;

    /**
     * The one in-flight firmware check; upgradeFirmware and cancel unsubscribe it before it is
     * replaced or dropped.
     */
    private Subscription subscription;
    /**
     * Last non-empty server list, written by MemoSaveAction and read by CachedFirmwareOnSubscribe;
     * it lives as long as this presenter, so later checks can skip the network.
     */
    List<NFirmwareModel> memoList;

    public DfuPresenter(DfuAction dfuAction) {
        this.dfuAction = dfuAction;
    }

    public void upgradeFirmware(final FirmwareUpgradeInfo info) {
        AppLogger.debugConcat(TAG, "upgradFirmware...start", info);
        // Null or not-ready info returns silently without touching the current subscription.
        if (info == null || (!info.isReady())) return;
        // A new check cancels the previous one first, so at most one chain runs per presenter.
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
            subscription = null;
            AppLogger.debug(TAG, "upgradFirmware...unSubscribe before");
        }
        // Server branch: a response without data becomes empty, so filter plus first either yields
        // one non-empty list or signals NoSuchElementException, which reaches the subscriber's
        // onError.
        Observable<List<NFirmwareModel>> netObservable = RetrofitHelper.getServiceApi().getFirmwareList()
                .compose(AsyncSchedulers.asyncTransformer())
                .flatMap(new Func1<BaseMsg<List<NFirmwareModel>>, Observable<List<NFirmwareModel>>>() {
                    @Override
                    public Observable<List<NFirmwareModel>> call(BaseMsg<List<NFirmwareModel>> listBaseMsg) {
                        if (listBaseMsg != null
                                && listBaseMsg.data != null
                                && (!listBaseMsg.data.isEmpty())) {
                            AppLogger.debug(TAG, "DfuSubscription-call-net:" + listBaseMsg + ":" + Thread.currentThread().getName());
                            return Observable.just(listBaseMsg.data);
                        }
                        return Observable.empty();
                    }
                })
                .filter(NonEmptyListFilter.getInstance()).first()
                .doOnNext(MemoSaveAction.create(this));
        Observable<List<NFirmwareModel>> memoObservable =
                Observable.create(CachedFirmwareOnSubscribe.create(this));
        // the cached list comes first, the server list after it
        subscription = Observable.concat(memoObservable, netObservable)
                .flatMap(new Func1<List<NFirmwareModel>, Observable<NFirmwareModel>>() {
                    @Override
                    public Observable<NFirmwareModel> call(List<NFirmwareModel> list) {
                        AppLogger.debug(TAG, "DfuSubscription-flatMap" + Thread.currentThread().getName());
                        // Each list is flattened to single entries so NewerFirmwareFilter can test
                        // them one by one, in list order.
                        return Observable.from(list);
                    }
                })
                .filter(NewerFirmwareFilter.create(info))
                .first()
                .flatMap(new Func1<NFirmwareModel, Observable<FirmwareUpgradeInfo>>() {

                    @Override
                    public Observable<FirmwareUpgradeInfo> call(NFirmwareModel nFirmwareModel) {
                        AppLogger.debug(TAG, "DfuSubscription-flatMap-after-filter:" + nFirmwareModel + ":" + Thread.currentThread().getName());
                        // Default download URL; the TI branch below replaces it with url_a and
                        // adds url_b.
                        info.mFirmwareRemoteUrl = nFirmwareModel.url;

                        // Files go to a hidden Temp folder on external storage, created on demand.
                        File path = new File(Environment.getExternalStorageDirectory(), ".misio/Temp/");
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        info.mFirmwareLocalSaveDir = path.getAbsolutePath();

                        // Group 1 is the letters between the last two underscores and group 2 the
                        // alphanumeric tail, e.g. X1_N_01 gives N and 01; an id without that shape
                        // falls to the else branch.
                        String regex = "^[a-zA-Z].*?_([a-zA-Z]+?)_([a-zA-Z0-9]+?)$";
                        Matcher m = Pattern.compile(regex).matcher(nFirmwareModel.hardware_id);
                        if (m.find()) {
                            String type = m.group(1);
                            AppLogger.debugConcat(TAG, "nFirmwareModel:", nFirmwareModel, "->type:", type, Thread.currentThread().getName());
                            // Cypress gets htype 2 and a .cyacd name, Nordic htype 1 and a .zip
                            // name, TI htype 3 with two .bin names.
                            if (TYPE_CYPRESS.equals(type)) {
                                info.setHtype(2);
                                info.mFirmwareLocalSaveName = MessageFormat.format(CYACD_FILE_FORMAT, nFirmwareModel.product_id, nFirmwareModel.hardware_id, nFirmwareModel.version);
                            } else if (TYPE_NORDIC.equals(type)) {
                                info.setHtype(1);
                                info.mFirmwareLocalSaveName = MessageFormat.format(NORDIC_FILE_FORMAT, nFirmwareModel.product_id, nFirmwareModel.hardware_id, nFirmwareModel.version);
                            } else if (TYPE_TI.equals(type)) {
                                info.mFirmwareRemoteUrl = nFirmwareModel.url_a;
                                info.mFirmwareRemoteUrlB = nFirmwareModel.url_b;
                                info.setHtype(3);
                                info.mFirmwareLocalSaveName = MessageFormat.format(TI_FILE_FORMAT, nFirmwareModel.product_id, nFirmwareModel.hardware_id, nFirmwareModel.version);
                                info.mFirmwareLocalSaveNameB = MessageFormat.format(TI_PB_FILE_FORMAT, nFirmwareModel.product_id, nFirmwareModel.hardware_id, nFirmwareModel.version);
                            } else {
                                info.setHtype(0);
                            }
                            // Remote version and release note are recorded for every matched id,
                            // including unknown types.
                            info.mDeviceFirmwareVersionRemote = nFirmwareModel.version;
                            info.mDeviceFirmwareVersionRemoteReleaseNote = nFirmwareModel.message;
                        } else {// 不能识别固件类型
                            AppLogger.debugConcat(TAG, "nFirmwareModel:", nFirmwareModel, "->type:none");
                            info.setHtype(0);
                        }

                        AppLogger.debug(TAG, "DfuSubscription-flatMap-after-filter:" + info);
                        return Observable.just(info);
                    }
                })
                .filter(HtypeValidFilter.getInstance())
                .flatMap(new Func1<FirmwareUpgradeInfo, Observable<DownloadStatus>>() {
                    @Override
                    public Observable<DownloadStatus> call(FirmwareUpgradeInfo info) {
                        AppLogger.debugConcat(TAG, "DfuSubscription-download:", info, Thread.currentThread().getName());
                        Observable downloadA = RxDownload.getInstance()
                                .download(info.mFirmwareRemoteUrl,
                                        info.mFirmwareLocalSaveName,
                                        info.mFirmwareLocalSaveDir)
                                .compose(AsyncSchedulers.<DownloadStatus>asyncTransformer());
                        // TI needs both images; merge interleaves their statuses and completes
                        // only after both downloads complete.
                        if (3 == info.getHtype()) {
                            Observable downloadB = RxDownload.getInstance()
                                    .download(info.mFirmwareRemoteUrlB,
                                            info.mFirmwareLocalSaveNameB,
                                            info.mFirmwareLocalSaveDir)
                                    .compose(AsyncSchedulers.<DownloadStatus>asyncTransformer());
                            return Observable.merge(downloadA, downloadB);
                        } else return downloadA;

                    }
                })
                .filter(DfuIdleFilter.getInstance())
                .compose(AsyncSchedulers.<DownloadStatus>asyncTransformer())
                .subscribe(new Subscriber<DownloadStatus>() {
                    // Set by the first status that passes the filters; onCompleted uses it to tell
                    // a real download from an empty chain.
                    private boolean received;

                    @Override
                    public void onNext(DownloadStatus downloadStatus) {
                        received = true;
                        logStatus(downloadStatus);
                    }

                    @Override
                    public void onCompleted() {
                        AppLogger.debugConcat(TAG, "DownloadStatus:complete:", Thread.currentThread().getName());
                        // The dialog is offered only after at least one status and only while the
                        // action reports itself alive.
                        if (received && dfuAction.isAlive()) dfuAction.openFindNewHVDialog(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors, the NoSuchElementException from first() and download
                        // failures are only printed; no dialog is shown.
                        e.printStackTrace();
                    }

                    public void logStatus(DownloadStatus downloadStatus) {
                        AppLogger.debugConcat(TAG, "DownloadStatus:", (downloadStatus == null) ? ".." : downloadStatus.getPercent(), Thread.currentThread().getName());
                    }
                });
    }

    public void cancel() {
        // Safe to call repeatedly: a null or already unsubscribed check is left alone.
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void startDfu(FirmwareUpgradeInfo info) {
        // Disconnect first, re-check the link, then start DFU; an exception from either step goes
        // to DfuErrorAction instead of DfuStartAction.
        Observable.create(BleDisconnectOnSubscribe.create(this))
                .doOnNext(BleEnabledCheck.getInstance())
                .subscribe(DfuStartAction.create(this, info), DfuErrorAction.create(this));

    }

    /**
     * Compares two version strings.
     *
     * @param version1 A string of the form "a.b.c... e"
     * @param version2 A string of the form "a.b.c... e"
     * @return The result is a negative integer if verison1 <  version2.
     * The result is a positive integer if verison1 >  version2.
     * The result is zero if verison1 == version2.
     */
    public static int compareVersion(String version1, String version2) {
        // Empty input on either side yields 0, which callers read as not newer.
        if (TextUtils.isEmpty(version1))
            return 0;
        if (TextUtils.isEmpty(version2))
            return 0;

        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        if (vals1 == null || vals2 == null)
            return 0;
        if (vals1.length == 0 || vals2.length == 0)
            return 0;

        // Different segment counts also yield 0, e.g. 1.2 against 1.2.1, so such a pair is never
        // treated as an upgrade.
        if (vals1.length != vals2.length)
            return 0;

        int[] iArr1 = new int[vals1.length];
        int[] iArr2 = new int[vals2.length];
        // Segments compare as numbers, not text: 1.2.9 against 1.10.0 stops at index 1 with 2 < 10
        // and returns -1.
        try {
            for (int i = 0; i < iArr1.length; i++) {
                iArr1[i] = Integer.valueOf(vals1[i]);
            }
            for (int i = 0; i < iArr2.length; i++) {
                iArr2[i] = Integer.valueOf(vals2[i]);
            }


            for (int i = 0; i < iArr1.length; i++) {
                if (iArr1[i] < iArr2[i])
                    // If version1 < version2, return -1
                    return -1;
                else if (iArr1[i] > iArr2[i])
                    // If version1 > version2, return 1
                    return 1;
            }

            // If all values are equal, return 0
            return 0;
        } catch (Exception ex) {
            // A non-numeric segment such as 2a throws NumberFormatException from Integer.valueOf
            // and ends here with 0.
            return 0;
        }
    }

    <T> Observable.Transformer<T, T> applySchedulers() {
        // Subscribes on the thread-pool scheduler and delivers results on the main thread, for any
        // element type T.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(AsyncSchedulers.threadPoolScheduler())
                        .observeOn(AsyncSchedulers.mainThreadScheduler());
            }
        };
    }

    /**
     * True when any of the three DFU services is running; used to refuse a second DFU start and to
     * hold back download statuses.
     */
    public static boolean isDfuServiceRunning() {
        return isServiceRunning(CypressDfuService.class)
                || isServiceRunning(DfuService.class)
                || isServiceRunning(TiDfuService.class);
    }

    private static boolean isServiceRunning(Class<?> serviceClass) {
        // getRunningServices with Integer.MAX_VALUE lists all running services the call can see; a
        // service matches on its fully qualified class name.
        ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Starts the Nordic DfuService only when no DFU service is running, keeping the bond; returns
     * true when started, false otherwise.
     */
    static boolean startNordicDfu(String address, String name, String path) {
        AppLogger.debug(TAG, String.format("startNordicDfu_%s_%s_%s", address, address, path));

        boolean isSuccess = false;
        if (!isDfuServiceRunning()) {
            final DfuServiceInitiator init = new DfuServiceInitiator(address)
                    .setDeviceName(name)
                    .setKeepBond(true);
            // The firmware zip is given by file path only, with no URI.
            init.setZip(null, path);
            init.start(App.getAppContext(), DfuService.class);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Same guard as the Nordic start; the Cypress initiator takes the .cyacd path and starts its
     * own service.
     */
    static boolean startCypressDfu(String address, String name, String path) {
        boolean isSuccess = false;
        AppLogger.debug(TAG, String.format("startCypressDfu_%s_%s_%s", address, address, path));
        if (!isDfuServiceRunning()) {
            CypressDfuServiceInitiator.getInstance()
                    .setDeviceAddress(address)
                    .setDeviceName(name)
                    .setDfuFilePath(path)
                    .start(App.getAppContext());
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * TI variant taking two image paths, A and B; returns false without starting when a DFU
     * service is already running.
     */
    final boolean startTiDfu(String address, String name, String pathA, String pathB) {
        boolean isSuccess = false;
        AppLogger.debug(TAG, String.format("startTiDfu_%s_%s_%s", address, address, pathA, pathB));
        if (!isDfuServiceRunning()) {
            TiDfuServiceInitiator.getInstance()
                    .setDeviceAddress(address)
                    .setDeviceName(name)
                    .setDfuFilePaths(pathA, pathB)
                    .start(App.getAppContext());
            isSuccess = true;
        }
        return isSuccess;
    }
}
