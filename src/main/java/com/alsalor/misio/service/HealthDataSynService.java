/*
 * Reconciles offline health records stored locally with a list of records handed in from the
 * server. Each local offline record whose client creation time appears in the server list has its
 * local row deleted. Every other offline record is uploaded, and a successful reply updates its
 * local row with the server's id, timestamps, total and percentage. Uploads block the worker
 * thread one at a time, and a static flag stops the sync from running again until onDestroy clears
 * it.
 */
package com.alsalor.misio.service;

import android.app.IntentService;
import android.content.Intent;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.presenter.model.DeviceUploadAttachInfo;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HealthDataSynService extends IntentService {


    /**
     * Intent extra key that holds the server's records as a serializable ArrayList of RecordModel.
     */
    public static final String KEY_EXTRA_SERVER_DATA = "KEY_EXTRA_SERVER_DATA";

    public static final String TAG = "HealthDataSynService";

    public HealthDataSynService() {
        super("com.alsalor.misio.service.HealthDataSynService");
        AppLogger.debug(TAG, "constructor");
    }

    /**
     * Static, so every instance shares it. It is set by the first handled intent and cleared only
     * in onDestroy, so later intents handled in the same service lifetime do nothing.
     */
    public static boolean isIntentServiceRunning = false;

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2465onHandleIntent:enter");
        if (!isIntentServiceRunning) {
            // The check is repeated inside the lock so that two threads that both pass the outer
            // test cannot both set the flag and run the sync.
            synchronized (HealthDataSynService.class) {
                if (isIntentServiceRunning) {
                    return;
                }
                isIntentServiceRunning = true;
            }

            // The cast expects the extra to have been put as an ArrayList of RecordModel. An
            // absent extra gives null, which is handled the same as an empty list.
            List<RecordModel> recordModels = (ArrayList<RecordModel>) intent.getSerializableExtra(KEY_EXTRA_SERVER_DATA);
            if (recordModels != null && !recordModels.isEmpty()) {
                AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2465onHandleIntent:enter:syn:" + recordModels.size() + "===>" + recordModels);
                AppLogger.debug(TAG, "recordModels:" + recordModels);
                // The DAO stays open for the whole loop, including the blocking uploads, and is
                // closed afterwards.
                HealthDao healthDao = new HealthDao(App.getAppContext());
                healthDao.open();
                List<RecordModel> locals = healthDao.getAllOffline();
                for (RecordModel local : locals) {
                    AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2466onHandleIntent:enter:syn:compare:" + local.getClient_created_at());
                    // Matching is by client creation time only: a local record whose time the
                    // server already has is treated as synced and removed.
                    if (hasSameClientCreateAt(recordModels, local.getClient_created_at())) {
                        int deletedCount = healthDao.deleteByClientCreateAt(local.getClient_created_at());
                        AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2466onHandleIntent:enter:syn:delete" + local + ":count:" + deletedCount);
                    } else {
                        AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2466onHandleIntent:enter:syn:upload" + local);
                        // The upload waits for the server reply before the loop goes on.
                        upload(healthDao, local);
                    }
                }
                AppLogger.debug(TAG, "locals:" + locals);
                healthDao.close();
            } else {
                AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2465onHandleIntent:enter:syn:empty");
            }
        }
    }

    /**
     * Sends one record to the server and waits for the answer. Numeric fields pass through
     * ParseUtils and are sent as strings, and the device details come from a fresh
     * DeviceUploadAttachInfo. Network errors and non-200 replies are swallowed: the local row then
     * stays as it was, and the method returns normally.
     */
    public void upload(final HealthDao healthDao, final RecordModel localSyn) {
        final DeviceUploadAttachInfo deviceUploadAttachInfo = new DeviceUploadAttachInfo();
        RetrofitHelper.getHealthApi()
                .healthCreate(AccountStore.getToken(), MiscUtils.getDeviceCode(),
                        "" + ParseUtils.parseFloat(localSyn.getTightness()),
                        "" + ParseUtils.parseFloat(localSyn.getDuration()),
                        "" + ParseUtils.parseFloat(localSyn.getTemperature()),
                        localSyn.getKegel_status(),
                        "" + ParseUtils.parseLong(localSyn.getKegel_train_time()),
                        "" + ParseUtils.parseLong(localSyn.getKegel_total_time()),
                        localSyn.getFirmware_ver(),
                        localSyn.getHardware_version(),
                        localSyn.getSoftware_ver(),
                        localSyn.getClient_created_at(),
                        "" + ParseUtils.parseFloat(localSyn.getPoint()),
                        localSyn.getUseragent(),
                        deviceUploadAttachInfo.monsterIdentifier,
                        deviceUploadAttachInfo.monsterManufacturer,
                        deviceUploadAttachInfo.monsterSerialNumber,
                        deviceUploadAttachInfo.monsterHardwareVersion,
                        deviceUploadAttachInfo.monsterSoftwareVersion,
                        deviceUploadAttachInfo.monsterPid,
                        deviceUploadAttachInfo.monsterPubPlatform,
                        deviceUploadAttachInfo.monsterPubVersion,
                        deviceUploadAttachInfo.monsterPubBuild,
                        deviceUploadAttachInfo.javascriptVersion,
                        deviceUploadAttachInfo.phoneManufacturer,
                        deviceUploadAttachInfo.phoneModel,
                        deviceUploadAttachInfo.phoneSystemVersion,
                        deviceUploadAttachInfo.phoneHardware)
                .flatMap(new Func1<BaseMsg<RecordModel>, Observable<RecordModel>>() {
                    @Override
                    public Observable<RecordModel> call(BaseMsg<RecordModel> data) {
                        // A missing body, any status other than the string 200, or a missing
                        // record counts as failure, and the stream completes with no item.
                        if (data == null || !"200".equals(data.status) || data.data == null) {
                            AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2469onHandleIntent:enter:updatelocal:fail->null");
                            return Observable.empty();
                        } else {
                            RecordModel remote = data.data;
                            RecordModel local = new RecordModel();
                            local.setId(remote.getId());
                            local.setCreated_at(remote.getCreated_at());
                            // The client creation time is copied from the uploaded local record,
                            // not from the reply.
                            local.setClient_created_at(String.valueOf(localSyn.getClient_created_at()));
                            local.setTotal_health_data(remote.getTotal_health_data());
                            // An empty or missing percentage becomes 0; for example, a reply with
                            // percentage "" stores "0".
                            if (remote.getPercentage() != null && !remote.getPercentage().equals("")) {
                                local.setPercentage(remote.getPercentage());
                            } else {
                                local.setPercentage("0");
                            }
                            AppLogger.debug(TAG, "[TAG_SYN_HEALTH]:\u2468onHandleIntent:enter:updatelocal" + local);
                            healthDao.updateByClientCreateAt(local);
                            return Observable.just(remote);
                        }
                    }
                })
                .doOnNext(HealthDataSynService::ignoreUploadResult)
                .doOnError(HealthDataSynService::printUploadError)
                .onErrorResumeNext(Observable.<RecordModel>empty())
                .toBlocking()
                .lastOrDefault(null)
        ;
    }

    static void ignoreUploadResult(RecordModel data) {
    }

    static void printUploadError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Linear scan of the server list that stops at the first record with the same client creation
     * time. For example, server times 1000 and 2000 with local time 2000 give true after two
     * steps, and an empty list gives false.
     */
    public boolean hasSameClientCreateAt(List<RecordModel> recordModels, String clientCreateAt) {
        boolean result = false;
        Iterator<RecordModel> iterator = recordModels.iterator();
        while (iterator.hasNext()) {
            RecordModel recordModel = iterator.next();
            AppLogger.debug(TAG, MessageFormat.format("hasSameClientCreateAt:C{0}=>S{1}",
                    clientCreateAt,
                    recordModel.getClient_created_at()));
            if (recordModel.getClient_created_at().equals(clientCreateAt)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(HealthDataSynService.class.getSimpleName(), "onDestory");
        isIntentServiceRunning = false;
    }
}
