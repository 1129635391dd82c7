/*
 * Drives a Bluetooth status area inside a root view: an icon that spins while scanning, a battery
 * arc with percentage text, an optional tip view and an optional low-battery panel. Connection
 * state and power come from App.getInstance().getBLE() and the static App flags. The constructor
 * registers two broadcast receivers that switch between these displays, and timed or deferred work
 * goes through a Handler by message code. Connection changes are also passed to an optional
 * ImPlayStateCallBack as 1 or 0. The owner must call unregisterReceivers when done, because the
 * receivers stay registered on the context until then.
 */
package com.alsalor.misio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.im.util.ImPlayStateCallBack;
import com.alsalor.misio.util.App;

public class BlueView {
    /**
     * 1 selects the black icon drawables and 0 turns the battery text and arc white; any other
     * value gets neither change.
     */
    private int theme;
    private ArcProgress batteryProgress;
    private RelativeLayout batteryLayout;
    private TextView batteryText;
    private ImageView bluetoothIcon;
    private Context context;
    private Animation animation;
    /**
     * Non-null while registered; unregisterReceivers sets them back to null.
     */
    private MyReceiver1 connectReceiver;
    private MyReceiver2 scanReceiver;
    private View tipView;
    private View batteryPanel;
    private View closeButton;

    /**
     * Optional; notifyConnectState does nothing while it is null.
     */
    private ImPlayStateCallBack playStateCallBack;


    public void setPlayStateCallBack(ImPlayStateCallBack playStateCallBack) {
        this.playStateCallBack = playStateCallBack;
    }

    /**
     * The no-arg Handler binds to the constructing thread's Looper, so BlueView must be built on a
     * Looper thread. Codes: 1 show connected, 2 tip timeout and getPower() check, 3 start scanning, 4
     * close panel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 clears the scan flag and the spin, and drops every queued message, including
            // a pending tip timeout, before showing the battery.
            if (msg.what == 1){
                App.getInstance().getBLE().setScan(false);
                stopScanAnimation();
                handler.removeCallbacksAndMessages(null);
                showBattery();
            }else if (msg.what == 2){
                if (tipView != null){
                    tipView.setVisibility(View.INVISIBLE);
                }
                // While getPower() returns 0, the check repeats every 3 s. A nonzero value at or below 30
                // opens the panel only once per process, guarded by the static
                // App.isFirstBatteryLowRemind. Above 30, polling stops.
                if (App.getInstance().getBLE().getPower() != 0){
                    if (App.getInstance().getBLE().getPower() <= 30 ){
                        if (App.isFirstBatteryLowRemind){
                            App.isFirstBatteryLowRemind = false;
                            if (batteryPanel != null){
                                batteryPanel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else {
                    handler.sendEmptyMessageDelayed(2,3*1000);
                }
            }else if (msg.what == 3){
                startScanAnimation();
            }else if (msg.what == 4){
                if (batteryPanel != null){
                    batteryPanel.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * All four status views are looked up in rootView. tipView and batteryPanel may be null, which
     * turns off the tip and the low-battery panel. The initial display is chosen here before any
     * broadcast arrives.
     */
    public BlueView(Context context,View rootView,View tipView,View batteryPanel,int theme) {
        this.context = context;
        this.theme = theme;
        batteryProgress = (ArcProgress)rootView.findViewById(R.id.base_ap_battery);
        batteryLayout = (RelativeLayout) rootView.findViewById(R.id.base_rl_batteray);
        batteryText = (TextView) rootView.findViewById(R.id.base_tv_batteray);
        bluetoothIcon = (ImageView) rootView.findViewById(R.id.base_btn_bluetooth_state);
        this.tipView = tipView;

        this.batteryPanel = batteryPanel;
        if (batteryPanel != null){
            closeButton = batteryPanel.findViewById(R.id.btn_battery_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing goes through code 4, so the panel is hidden on the handler's thread.
                    handler.sendEmptyMessage(4);
                }
            });
        }

        // App.isBleCont takes priority. Only when it is false does getBLE().isScanning() choose between
        // scanning and disconnected.
        if (App.isBleCont){
            // beginConnecting only posts code 1, so the battery appears on a later handler pass,
            // not during construction.
            beginConnecting();
        }else {
            if (App.getInstance().getBLE().isScanning()){
                startScanAnimation();
            }else {
                showDisconnected();
            }
        }

        // Registration is on the context passed in, which must outlive this object until
        // unregisterReceivers runs.
        if (scanReceiver == null){
            scanReceiver = new MyReceiver2();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alsalor.misio.ble.scan");
            filter.addAction("com.alsalor.misio.ble.timeout");
            filter.addAction("com.alsalor.misio.ble.poweroff");
            context.registerReceiver(scanReceiver, filter);
        }
        if (connectReceiver == null){
            connectReceiver = new MyReceiver1();
            IntentFilter	filter = new IntentFilter();
            filter.addAction("com.alsalor.misio.ble.connect");
            filter.addAction("playacticity.broadcast.action");
            filter.addAction("com.alsalor.misio.ble.disconnect");
            filter.addAction("com.alsalor.misio.ble.data.change");
            context.registerReceiver(connectReceiver, filter);
        }
    }
    public class MyReceiver1 extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // On connect, the tip shows for 3 s, the spin stops, the current power is shown and
            // the callback gets 1.
            if (intent.getAction().equals("com.alsalor.misio.ble.connect")){
                showTip();
                stopScanAnimation();
                showBattery();
                notifyConnectState(1);
            }else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")){
                // On disconnect, scanning is shown again, the battery is hidden and the callback
                // gets 0.
                startScanAnimation();
                batteryLayout.setVisibility(View.INVISIBLE);
                notifyConnectState(0);
            }else if (intent.getAction().equals("com.alsalor.misio.ble.data.change")){
                showBattery();
            }else if (intent.getAction().equals("com.alsalor.misio.ble.data.change")){
                refreshBatteryLevel();
            }
        }
    }
    public class MyReceiver2 extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A scan broadcast restarts the spin; a power-off broadcast shows the static
            // disconnected icon; both report 0.
            if (intent.getAction().equals("com.alsalor.misio.ble.scan")) {
                startScanAnimation();
                notifyConnectState(0);

            }else if (intent.getAction().equals("com.alsalor.misio.ble.poweroff")){
                notifyConnectState(0);
                showDisconnected();
            }
        }
    }

    /**
     * Without a tip view, neither the hide nor the first power check is scheduled.
     */
    public void showTip(){
        if (tipView != null){
            tipView.setVisibility(View.VISIBLE);
            // The tip stays up 3 s. Message 2 then hides it and begins the getPower() check.
            handler.sendEmptyMessageDelayed(2,3000);
        }
    }

    /**
     * 1 means connected and 0 means scanning, disconnected or powered off, as the receivers send
     * them.
     */
    public void notifyConnectState(int state){
        if (playStateCallBack != null){
            playStateCallBack.connectState(state);
        }
    }

    /**
     * Each call loads a new Animation and replaces the previous one; the linear interpolator keeps
     * the spin at a constant speed.
     */
    public void startScanAnimation(){
        if (theme == 1){
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_connect_point2_black);
        }else {
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_connect_point2);
        }
        animation = AnimationUtils.loadAnimation(context,R.anim.ble_scan);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        bluetoothIcon.setVisibility(View.VISIBLE);
        bluetoothIcon.startAnimation(animation);
    }
    /**
     * clearAnimation stops the spin but leaves the icon's visibility and drawable as they are.
     */
    public void stopScanAnimation(){
        bluetoothIcon.clearAnimation();
    }
    public void refreshBatteryLevel(){
        batteryText.setText(""+App.getInstance().getBLE().getPower());
        batteryProgress.setProgress(App.getInstance().getBLE().getPower());
    }
    public void beginConnecting(){
        this.handler.sendEmptyMessage(1);
    }
    /**
     * The icon is hidden and the battery layout shown. A power of 45, for example, shows "45" and
     * sets the arc progress to 45.
     */
    public void showBattery(){
        bluetoothIcon.setVisibility(View.INVISIBLE);
        batteryLayout.setVisibility(View.VISIBLE);
        if (theme == 0){
            batteryText.setTextColor(Color.WHITE);
            batteryProgress.setFinishedStrokeColor(Color.WHITE);
        }
        batteryText.setText(""+App.getInstance().getBLE().getPower());
        batteryProgress.setProgress(App.getInstance().getBLE().getPower());
    }
    /**
     * The icon drawable is swapped without changing its visibility, so the caller has to make the
     * icon visible if needed.
     */
    public void showBluetoothState(){
        batteryLayout.setVisibility(View.INVISIBLE);
        if (theme == 1){
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth_black);
        }else {
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth);
        }
    }
    public void showDisconnected(){
        batteryProgress.setVisibility(View.VISIBLE);
        bluetoothIcon.setVisibility(View.VISIBLE);
        batteryLayout.setVisibility(View.INVISIBLE);
        if (theme == 1){
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth_black);
        }else {
            bluetoothIcon.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth);
        }
        stopScanAnimation();
    }
    /**
     * Queued messages are cleared first so that no delayed code touches the views afterwards.
     * Nulling each receiver makes a second call skip unregisterReceiver, which throws for a
     * receiver that is not registered.
     */
    public void unregisterReceivers(){
        handler.removeCallbacksAndMessages(null);
        if (connectReceiver != null){
            context.unregisterReceiver(connectReceiver);
            connectReceiver = null;
        }
        if (scanReceiver != null){
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }
}
