package com.caltemex.cysmart;

import android.content.Context;
import android.content.Intent;

import com.caltemex.cysmart.compat.CypressCons;
import com.caltemex.cysmart.service.CypressDfuService;

/**
 * The CypressDfuServiceInitiator menage a connection beetwen DfuService and the application
 */
public class CypressDfuServiceInitiator {
    private String mDeviceName;
    private String mDeviceAddress;
    private String mDfuFilePath;

    /**
     * Creates instance of CypressDfuServiceInitiator
     *
     * @return instance of the Initiator
     */
    public static CypressDfuServiceInitiator getInstance() {
        // Each call builds a fresh initiator, so values set on one instance never leak into
        // another start request.
        return new CypressDfuServiceInitiator();
    }

    /**
     * Sets the device name field
     *
     * @param name device name
     * @return Instance of the {@link CypressDfuServiceInitiator}
     */
    public CypressDfuServiceInitiator setDeviceName(final String name) {
        // Every setter returns this so calls can be chained before start; a setter left uncalled
        // leaves its field null.
        mDeviceName = name;
        return this;
    }

    /**
     * Sets the device address field
     *
     * @param address device address
     * @return Instance of the {@link CypressDfuServiceInitiator}
     */
    public CypressDfuServiceInitiator setDeviceAddress(final String address) {
        mDeviceAddress = address;
        return this;
    }

    /**
     * Sets the firmware file location
     *
     * @param path path to the firmware file
     * @return Instance of the {@link CypressDfuServiceInitiator}
     */
    public CypressDfuServiceInitiator setDfuFilePath(String path) {
        mDfuFilePath = path;
        return this;
    }

    /**
     * Starts the DFU service
     *
     * @param context a contex
     */
    public void start(final Context context) {
        // The three values travel as intent extras under the CypressCons keys, so the service must
        // read them with the same keys. Unset fields go in as null extras.
        final Intent serviceIntent = new Intent(context, CypressDfuService.class);
        serviceIntent.putExtra(CypressCons.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        serviceIntent.putExtra(CypressCons.EXTRA_DEVICE_NAME, mDeviceName);
        serviceIntent.putExtra(CypressCons.EXTRA_FIRM_UPDATE_FILE, mDfuFilePath);
        // startService returns as soon as the request is queued, before any firmware is sent.
        context.startService(serviceIntent);
    }
}
