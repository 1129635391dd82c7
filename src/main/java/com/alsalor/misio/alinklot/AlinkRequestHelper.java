/*
 * Builds ALink transitory requests for listing a user's devices, registering and binding a device,
 * and posting device data. It sends them all through one private gate that logs in first when no
 * session exists. Each public request method fills a TransitoryRequest with a method name and
 * parameters, then hands it to sendRequest, which wraps the caller's listener with logging. The
 * rx* methods wrap those callback calls in lazy Singles through ResponseSubscriberListener, and
 * rxRegisterAndBind chains registration, uuid extraction and binding into one subscription. Shared
 * state is the static model map read by registerDevice and the AlinkSdkInitializer flag read by
 * sendRequest.
 */
package com.alsalor.misio.alinklot;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.business.alink.ALinkBusinessEx.IListener;
import com.aliyun.alink.business.login.AlinkLoginBusiness;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.AResponse;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.alsalor.misio.alinklot.exception.ALinkException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlinkRequestHelper {

    public static final String TAG = "AlinkLotRequest";
    /**
     * Prepended by registerDevice to the model string after the map lookup, so every registered
     * model carries it.
     */
    public static final String MODEL_PREFIX = "ALSALOR_HEALTH_LOVEEGG_";
    /**
     * Maps an upper-cased model code to the suffix that is actually registered; MP_JK and MP_JKS
     * both collapse onto MP_JKS, and codes absent from the map pass through unchanged. The map is
     * public, static and mutable, so entries added at runtime change what registerDevice sends.
     */
    public static Map<String,String> DEVICE_MODEL_MAP = new HashMap<>();
    static {
        DEVICE_MODEL_MAP.put("MP_MXY", "MP_MXY");
        DEVICE_MODEL_MAP.put("MP_HXJ", "MP_HXJ");
        DEVICE_MODEL_MAP.put("MP_YD", "MP_S");
        DEVICE_MODEL_MAP.put("MP_JKS", "MP_JKS");
        DEVICE_MODEL_MAP.put("MP_JK", "MP_JKS");
    }

    /**
     * Sends one request and reports its outcome to listener, which may be null. When the
     * initialization flag is set the method returns at once and the listener is never called.
     */
    private static void sendRequest(final Context context, final TransitoryRequest request,
                                    final AccountManageInteractive accountInteractive, final IListener listener) {

        // 仅在初始化标志未置位时发送请求
        if (AlinkSdkInitializer.isInitialized()) {
            return;
        }

        // A fresh business object per call, captured by the login callback so that a deferred
        // request is sent on this same instance.
        final ALinkBusinessEx businessEx = new ALinkBusinessEx();
        // Wraps the caller's listener so that every outcome is logged before it is forwarded; the
        // null checks let fire-and-forget callers pass no listener.
        final ALinkBusinessEx.IListener callback = new ALinkBusinessEx.IListener() {
            @Override
            public void onSuccess(TransitoryRequest aRequest,
                                  TransitoryResponse aResponse) {
                Log.d(TAG,"onSuccess:"+aRequest+">"+aResponse.data);
                if(listener!=null){
                    listener.onSuccess(aRequest,aResponse);
                }
            }

            @Override
            public void onFailed(TransitoryRequest aRequest,
                                 AError aListener) {
                // aListener can be null, as after a failed login, so the log falls back to noInfo
                // instead of dereferencing it.
                Log.d(TAG,"onFailed:"+aRequest+">"+(aListener==null?"noInfo":(aListener.getCode()+">"+aListener.getMsg())));
                if(listener!=null){
                    listener.onFailed(aRequest,aListener);
                }
            }
        };

        // On login failure the request is never sent and listener gets onFailed with no error
        // info, so a Single built on it gets an error.
        if (AlinkLoginBusiness.getInstance().isLogin()) {
            businessEx.request(request,callback);
        } else {
            // Without a session, the request waits behind the asynchronous login and is sent only
            // from its success callback.
            AlinkLoginBusiness.getInstance().login(
                    context,
                    new IAlinkLoginCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "loginOnSuccess");
                            businessEx.request(request,callback);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.d(TAG, "loginOnFailure:"+i+">"+s);
                            callback.onFailed(request, null);
                        }
                    }
            );
        }
    }

    /**
     * Lists the devices of the current account, passing the account token as the session
     * parameter; accountInteractive must be non-null because getToken is called before anything
     * else.
     */
    public static void getUserDevices(final Context context, final AccountManageInteractive accountInteractive, final IListener listener) {
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.app.core.devices.getbyuser");
        request.putParam("session", accountInteractive.getToken());
        sendRequest(context, request, accountInteractive, listener);
    }

    public static void registerDevice(final Context context, final AccountManageInteractive accountInteractive,
                                      final IListener listener, String model, String mac) {

        // An empty model or mac returns without calling the listener, so a Single built on this
        // call through rxRegisterDevice never emits.
        if (TextUtils.isEmpty(model) || TextUtils.isEmpty(mac)) {
            return;
        }
        String upperModel = model.toUpperCase();
        // Example: "mp_yd" becomes "MP_YD", maps to "MP_S", and is sent as
        // "ALSALOR_HEALTH_LOVEEGG_MP_S". An unmapped "mp_abc" is sent as
        // "ALSALOR_HEALTH_LOVEEGG_MP_ABC".
        upperModel = MODEL_PREFIX + (DEVICE_MODEL_MAP.containsKey(upperModel)? DEVICE_MODEL_MAP.get(upperModel):upperModel);
        Log.d(TAG, "mode:"+upperModel+">"+mac);
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.app.core.device.register.byuser");
        request.putParam("model", upperModel);
        // The MAC is lower-cased while the model is upper-cased; for example "AA:BB" is sent as
        // "aa:bb".
        request.putParam("mac", mac.toLowerCase());
        sendRequest(context, request, accountInteractive, listener);
    }

    /**
     * Binds the device identified by uuid to the logged-in account; the uuid is sent as given,
     * with no empty check.
     */
    public static void bindDevice(final Context context, final AccountManageInteractive accountInteractive,
                                  final IListener listener, String uuid) {

        Log.d(TAG, "requestBind:uuid:"+uuid);
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.app.core.user.binddevice");
        request.putParam("uuid", uuid);
        sendRequest(context, request, accountInteractive, listener);

    }

    public static void uploadDeviceStats(final Context context, final AccountManageInteractive accountInteractive,
                                  final IListener listener, String uuid, int offlineTimes, int powerOnTimes, int powerOnTimesLast) {

        // Builds a JSON array of one-key objects by string concatenation, each shaped
        // {"key":{"value":n}}. For example, offlineTimes 3, powerOnTimes 10 and powerOnTimesLast 9
        // give offline_times 3, uid 9 and power_on_times 10.
        String upData = "[{\"offline_times\":{\"value\":"+offlineTimes+"}},"+
                "{\"uid\":{\"value\":"+powerOnTimesLast+"}},"+
                "{\"power_on_times\":{\"value\":"+powerOnTimes+"}}]";

        uploadDeviceData(context,accountInteractive,listener,uuid,upData);
    }

    public static void uploadHealthRecord(final Context context, final AccountManageInteractive accountInteractive,
                                  final IListener listener, String uuid, float temperature, int bloodPressure, float pulse, int point,
                                   int stopTime, int stopResult, int workoutTime) {

        // Uses the same array shape as uploadDeviceStats, and each key's value is the argument
        // concatenated right after it. Floats print through Java's float-to-string conversion, so
        // a temperature of 36.5f appears as 36.5 and 37f as 37.0.
        String upData = "[{\"temperature\":{\"value\":"+temperature+"}},"+
                "{\"uid\":{\"value\":"+point+"}},"+
                "{\"duration\":{\"value\":"+pulse+"}},"+
                "{\"point\":{\"value\":"+stopTime+"}},"+
                "{\"kegel_status\":{\"value\":"+stopResult+"}},"+
                "{\"kegel_time\":{\"value\":"+workoutTime+"}},"+
                "{\"presure\":{\"value\":"+bloodPressure+"}}]";

        uploadDeviceData(context,accountInteractive,listener,uuid,upData);
    }


    /**
     * Shared tail of both uploads: posts the prepared JSON string as deviceData for the given
     * uuid.
     */
    private static void uploadDeviceData(final Context context, final AccountManageInteractive accountInteractive,
                                         final IListener listener, String uuid, String deviceData) {

        Log.d(TAG, "requestDeviceUpload:"+uuid+">"+deviceData);
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.app.device.data.post");
        request.putParam("uuid", uuid);
        request.putParam("deviceData", deviceData);
        sendRequest(context, request, accountInteractive, listener);
    }


    /**
     * Registers the device, extracts its uuid, hands the uuid to onNext, then binds it, all inside
     * one subscription that only logs the final result. The returned Subscription is the caller's
     * handle for cancelling, for example through unsubscribe. Errors from any stage end in onError
     * and are only printed, so onNext is the caller's only signal of progress.
     */
    public static Subscription rxRegisterAndBind(final Context context, final AccountManageInteractive accountInteractive,
                                         String model, String mac, Action1<String> onNext){

        return rxRegisterDevice(context,accountInteractive,model,mac)
                .flatMap(new Func1<AResponse,Single<String>>() {
                    @Override
                    public Single<String> call(AResponse aResponse) {
                        Single<String> value;
                        if(aResponse == null){
                            value = Single.error(new Exception("response is null"));
                            return value;
                        }
                        if(aResponse.data == null){
                            value = Single.error(new Exception("response data is null"));
                            return value;
                        }
                        try {
                            // The data is turned into a string and parsed as a JSON object; data
                            // that is not an object throws here and is caught below.
                            JSONObject jsobj = new JSONObject(aResponse.data.toString());
                            String uuid = jsobj.get("uuid").toString();
                            if(TextUtils.isEmpty(uuid)){
                                value = Single.error(new Exception("uuid is empty"));
                            } else {
                                value = Single.just(uuid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = Single.error(e);
                        }
                        return value;
                    }
                })
                .doOnSuccess(onNext)
                .flatMap(new Func1<String,Single<AResponse>>() {
                    @Override
                    public Single<AResponse> call(String uuid) {
                        return rxBindDevice(context,accountInteractive,uuid);
                    }
                })
                .subscribe(new Subscriber<AResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "rxRequestRegisterAndBind-onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "rxRequestRegisterAndBind-onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AResponse aResponse) {
                        logResponse(aResponse);
                    }

                    private void logResponse(AResponse aResponse){
                        Log.d(TAG, "rxRequestRegisterAndBind-onNext");
                    }
                });
    }

    /**
     * Lazy: nothing is sent until subscription, and each subscription sends a fresh registration
     * whose outcome arrives through its own ResponseSubscriberListener.
     */
    public static Single<AResponse> rxRegisterDevice(final Context context, final AccountManageInteractive accountInteractive,
                                                     final String model, final String mac){
       return Single.create(new Single.OnSubscribe<AResponse>(){

           @Override
           public void call(SingleSubscriber<? super AResponse> subscriber) {
               subscribeRequest(subscriber);
           }

           private void subscribeRequest(SingleSubscriber<? super AResponse> subscriber){
               registerDevice(context,accountInteractive,new ResponseSubscriberListener(subscriber),model,mac);
           }
       });
    }

    /**
     * Same lazy pattern as rxRegisterDevice, for binding; rxRegisterAndBind subscribes to it once
     * per uuid.
     */
    public static Single<AResponse> rxBindDevice(final Context context, final AccountManageInteractive accountInteractive,
                                                 final String uuid){
        return Single.create(new Single.OnSubscribe<AResponse>(){

            @Override
            public void call(SingleSubscriber<? super AResponse> subscriber) {
                subscribeRequest(subscriber);
            }

            private void subscribeRequest(SingleSubscriber<? super AResponse> subscriber){
                bindDevice(context,accountInteractive,new ResponseSubscriberListener(subscriber),uuid);
            }
        });
    }

    /**
     * Lazy wrapper around uploadDeviceStats; each resubscription posts the same stats again.
     */
    public static Single<AResponse> rxUploadDeviceStats(final Context context, final AccountManageInteractive accountInteractive,
                                                        final String uuid, final int offlineTimes, final int powerOnTimes, final int powerOnTimesLast){
        return Single.create(new Single.OnSubscribe<AResponse>(){

            @Override
            public void call(SingleSubscriber<? super AResponse> subscriber) {
                subscribeRequest(subscriber);
            }

            private void subscribeRequest(SingleSubscriber<? super AResponse> subscriber){
                uploadDeviceStats(context,accountInteractive,new ResponseSubscriberListener(subscriber),uuid,
                        offlineTimes,powerOnTimes,powerOnTimesLast);
            }
        });
    }

    /**
     * Lazy wrapper around uploadHealthRecord; the arguments are forwarded in the same order.
     */
    public static Single<AResponse> rxUploadHealthRecord(final Context context, final AccountManageInteractive accountInteractive,
                                                  final String uuid, final float temperature, final int bloodPressure,
                                                   final float pulse, final int point,
                                                  final int stopTime, final int stopResult, final int workoutTime){
        return Single.create(new Single.OnSubscribe<AResponse>(){

            @Override
            public void call(SingleSubscriber<? super AResponse> subscriber) {
                subscribeRequest(subscriber);
            }

            private void subscribeRequest(SingleSubscriber<? super AResponse> subscriber){
                uploadHealthRecord(context,accountInteractive,new ResponseSubscriberListener(subscriber),uuid,
                        temperature,bloodPressure,pulse,point,stopTime,stopResult,workoutTime);
            }
        });
    }

    /**
     * Safe to call more than once: a null or already unsubscribed Subscription is left alone.
     */
    public static void unsubscribe(Subscription sub){
        if(sub != null && !sub.isUnsubscribed()){
            sub.unsubscribe();
        }
    }


    /**
     * Bridges the callback IListener to a SingleSubscriber. Success delivers the
     * TransitoryResponse, and failure delivers an ALinkException built from the AError, which may
     * be null after a login failure. Results that arrive after unsubscription are dropped, so a
     * cancelled chain sees no late callback.
     */
    private static class ResponseSubscriberListener implements IListener {
        SingleSubscriber<? super AResponse> subscriber;
        public ResponseSubscriberListener(SingleSubscriber<? super AResponse> subscriber){
            this.subscriber = subscriber;
        }

        @Override
        public void onSuccess(TransitoryRequest transitoryRequest, TransitoryResponse response) {
            if(subscriber != null && !subscriber.isUnsubscribed()){
                subscriber.onSuccess(response);
            }
        }

        @Override
        public void onFailed(TransitoryRequest transitoryRequest, AError aError) {
            if(subscriber != null && !subscriber.isUnsubscribed()){
                subscriber.onError(new ALinkException(aError));
            }
        }
    }
}
