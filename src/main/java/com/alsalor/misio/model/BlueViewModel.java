/*
 * Keeps a bluetooth status area in step with broadcasts. While scanning, the bluetooth icon spins;
 * once the device reports a positive battery level, the icon is hidden and the battery number and
 * arc are shown instead. Two receivers registered in the constructor turn broadcasts into calls on
 * the view helpers. A Handler polls the battery level with message 1 and hides the connected
 * dialog after a delay with message 2. Call unregisterReceivers() when the owning context goes
 * away, to drop both receivers and any pending messages.
 */
package com.alsalor.misio.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alsalor.misio.util.App;
import com.alsalor.misio.view.ArcProgress;

/**
 * 蓝牙view
 */

public class BlueViewModel {

    private View connected_dialog;
    private ArcProgress ap_home_battery;
    private RelativeLayout rl_home_batteray;
    private TextView tv_home_batteray;
    private Animation animation;
    private ImageView mBtnBluetoothState;
    private Context context;
    private MyReceiver1 myReceiver1;
    private MyReceiver2 myReceiver2;

    /**
     * viewv supplies the battery views and the bluetooth icon; v is the dialog shown on connect.
     * The Handler field binds to the constructing thread's Looper, so construct on the main
     * thread. Both receivers are registered on c, so call unregisterReceivers() before that
     * context is destroyed, or the registration leaks.
     */
    public BlueViewModel(Context c, View viewv, View v) {
        context = c;
        ap_home_battery = (ArcProgress) viewv.findViewById(R.id.base_ap_battery);
        rl_home_batteray = (RelativeLayout) viewv.findViewById(R.id.base_rl_batteray);
        tv_home_batteray = (TextView) viewv.findViewById(R.id.base_tv_batteray);
        mBtnBluetoothState = (ImageView) viewv.findViewById(R.id.base_btn_bluetooth_state);
        connected_dialog = v;

        // When App.isBleCont is true the battery poll starts at once; otherwise the scan animation
        // starts.
        if (App.isBleCont) {
            getHandlerBattery();
        } else {
            getAnim();
        }

        myReceiver2 = new MyReceiver2();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.alsalor.misio.ble.scan");
        intentFilter2.addAction("com.alsalor.misio.ble.timeout");
        intentFilter2.addAction("com.alsalor.misio.ble.poweroff");
        context.registerReceiver(myReceiver2, intentFilter2);

        myReceiver1 = new MyReceiver1();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.alsalor.misio.ble.connect");
        intentFilter1.addAction("playacticity.broadcast.action");
        intentFilter1.addAction("com.alsalor.misio.ble.disconnect");
        context.registerReceiver(myReceiver1, intentFilter1);

    }
     

    public class MyReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {
                // A positive getPower() shows the battery at once; otherwise polling through message 1
                // starts.
                if (App.getInstance().getBLE().getPower() > 0) {
                    showConnectedDialog();
                    clearAnim();
                    shiftBattery();
                } else {
                    getHandlerBattery();
                }
            } else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")) {
                // On disconnect the battery readout is hidden and the spinning icon comes back.
                rl_home_batteray.setVisibility(View.GONE);
                mBtnBluetoothState.setVisibility(View.VISIBLE);
                getAnim();
            }
        }
    }

    public class MyReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A scan broadcast restarts the spin, and a poweroff broadcast resets the icon and
            // stops it.
            if (intent.getAction().equals("com.alsalor.misio.ble.scan")) {
                getAnim();
            } else if (intent.getAction().equals("com.alsalor.misio.ble.poweroff")) {
                bleClose();
            }
        }
    }

    /**
     * 简单讲连接成功后消失的弹框是否显示出来出来
     */
    public void showConnectedDialog() {
        connected_dialog.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(2, 3 * 1000);//3秒钟后执行handler消息事件
    }


    /**
     * 扫描发出的广播接收者的时候初始化让蓝牙开始的动画
     */
    public void getAnim() {
        mBtnBluetoothState.setBackgroundResource(R.drawable.sis_hardware_state_connect_point2_black);
        // A fresh Animation is loaded on every call, and startAnimation replaces any running one,
        // so repeated scan broadcasts restart the spin instead of stacking.
        animation = AnimationUtils.loadAnimation(context, R.anim.ble_scan);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mBtnBluetoothState.startAnimation(animation);//让图标开始动画
    }


    /**
     * 清除动画
     */
    public void clearAnim() {
        mBtnBluetoothState.clearAnimation();
    }

    /**
     * handler 初始化， 开始获取电池电量
     * handler 1电量  2.隐藏连接成功弹框  3.加载动画
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1: while getPower() is zero or less, getHandlerBattery() posts message 1
            // again with no delay. The check therefore repeats on every pass of the looper until a
            // positive level arrives.
            if (msg.what == 1) {

                if (App.getInstance().getBLE().getPower() > 0) {
                    App.getInstance().getBLE().setScan(false);
                    clearAnim();
                    // This clears pending polling messages; a queued message 2 still hides a
                    // connected dialog shown earlier.
                    handler.removeMessages(1);
                    shiftBattery();
                } else {
                    getHandlerBattery();
                }
            } else if (msg.what == 2) {
                connected_dialog.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                getAnim();
            }
        }
    };

    /**
     * Posts message 1 right away. Field initializers run before the constructor body, so the
     * handler already exists when the constructor calls this.
     */
    public void getHandlerBattery() {
        handler.sendEmptyMessage(1);
    }

    /**
     * 显示电池电量
     */
    public void shiftBattery() {
        // The text and the arc both read getPower() directly; for example, a level of 80 shows
        // "80" and sets the arc's progress to 80.
        mBtnBluetoothState.setVisibility(View.GONE);
        rl_home_batteray.setVisibility(View.VISIBLE);
        tv_home_batteray.setText(App.getInstance().getBLE().getPower() + "");
        ap_home_battery.setProgress(App.getInstance().getBLE().getPower());

    }

    /**
     * Hides the battery readout and puts back the plain bluetooth image, but leaves the icon's
     * visibility and any running animation as they are.
     */
    public void scanOut() {
        rl_home_batteray.setVisibility(View.GONE);

        mBtnBluetoothState.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth);
    }

    /**
     * 关闭蓝牙显示的图片
     */
    public void bleClose() {
        // Resets the icon and stops its spin; the battery readout's visibility is left unchanged.
        mBtnBluetoothState.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth);
        clearAnim();
    }

    public void unregisterReceivers() {
        // Pending messages are dropped first, so no queued poll or dialog hide touches the views
        // after teardown. Each receiver is set to null so that a second call skips
        // unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
        // registered.
        handler.removeCallbacksAndMessages(null);
        if (myReceiver1 != null) {
            context.unregisterReceiver(myReceiver1);
            myReceiver1 = null;
        }
        if (myReceiver2 != null) {
            context.unregisterReceiver(myReceiver2);
            myReceiver2 = null;
        }
    }
}
