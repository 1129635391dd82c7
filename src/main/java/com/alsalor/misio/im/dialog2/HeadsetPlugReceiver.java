/*
 * Switches the speakerphone when a headset changes state. Connecting a Bluetooth headset or
 * plugging in a wired one turns the speaker off, and disconnecting or unplugging turns it back on.
 * Broadcasts with any other action are ignored.
 */
package com.alsalor.misio.im.dialog2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 插拔耳机 播放语音时切换扬声器
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched from the receiving context on every broadcast. The field only keeps the most
        // recent AudioManager.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String action = intent.getAction();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Checks the adapter's current HEADSET profile state instead of the broadcast's own
            // state extra. Any state other than STATE_CONNECTED, including connecting, turns the
            // speaker on.
            if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                // Bluetooth headset is now connected
                audioManager.setSpeakerphoneOn(false);
            } else {
                // Bluetooth headset is now disconnected
                audioManager.setSpeakerphoneOn(true);
            }
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // For this broadcast, state 0 means unplugged and 1 means plugged. A missing extra
            // defaults to 0 and so enables the speaker, while any other value leaves the speaker
            // unchanged.
            int state = intent.getIntExtra("state", 0);
            if (state == 0) {
                audioManager.setSpeakerphoneOn(true);
            } else if (state == 1) {
                audioManager.setSpeakerphoneOn(false);
            }
        }
    }
}
