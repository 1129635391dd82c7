// Stand-in for the Baidu location SDK client (closed SDK; location service not here).
// It reports the location that the system property "baidu.location" gives, as
// "latitude,longitude[,country[,province[,city[,district]]]]", to the registered listeners on the
// main thread after start(). With the property unset (the default) there is no location to report.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String LOCATION_PROPERTY = "baidu.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        // The option is only stored: start reports one fix however the scan span is set, while the
        // Baidu client repeats fixes when the span is 1000 ms or more.
        this.option = option;
    }

    public synchronized void start() {
        started = true;
        final BDLocation location = configuredLocation();
        if (location == null) {
            return;
        }
        final List<BDLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) {
                    return;
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    private static BDLocation configuredLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return null;
        }
        // Every fix is typed as a network fix, whatever the option asks.
        location.locType = BDLocation.TypeNetWorkLocation;
        location.time = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        location.country = part(parts, 2);
        location.province = part(parts, 3);
        location.city = part(parts, 4);
        location.district = part(parts, 5);
        StringBuilder addr = new StringBuilder();
        for (int i = 2; i < parts.length; i++) {
            addr.append(parts[i].trim());
        }
        location.addrStr = addr.length() == 0 ? null : addr.toString();
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : null;
    }
}
