/*
 * Lazily created, process-wide singleton that tracks the device location through the Android
 * LocationManager. The constructor picks a provider and, if location permission is granted, seeds
 * lastLocation from the last known fix. It then subscribes locationListener, and each later fix
 * overwrites lastLocation. Callers poll getLastLocation, which stays null until a fix arrives.
 * stopLocation unsubscribes and clears the singleton, so the next getInstance builds a new helper
 * and subscribes again.
 */
package com.alsalor.misio.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.List;

public class LocationHelper {

  private LocationManager locationManager;
  private String provider;
  private Context context;
  private String TAG = "TAGTAGTAG";
  private Location lastLocation;
  // 定义单例
  private static volatile LocationHelper instance;

  // 构造函数  
  private LocationHelper(Context context) {
    // Only the application context is kept, so the singleton does not hold on to an Activity.
    this.context = context.getApplicationContext();
    requestLocation();
  }

  // 获取单例实例  
  public static LocationHelper getInstance(Context context) {
    // Double-checked locking: the volatile field makes a fully constructed instance visible to
    // other threads, and the lock ensures only one constructor runs.
    if (instance == null) {
      synchronized (LocationHelper.class) {
        if (instance == null) {
          instance = new LocationHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * 实现：优先使用网络定位,否则使用GPS定位
   */
  private void requestLocation() {
    // 获取LocationManager实例  
    locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // 获取所有可用的位置提供器  
    List<String> providers = locationManager.getProviders(true);
    //如果是网络定位  
    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
      // The network provider is preferred over GPS when both are enabled.
      Log.d(TAG, "如果是网络定位");
      provider = LocationManager.NETWORK_PROVIDER;
    }
    // 如果是GPS定位  
    else if (providers.contains(LocationManager.GPS_PROVIDER)) {
      Log.d(TAG, "如果是GPS定位");
      provider = LocationManager.GPS_PROVIDER;
    } else {
      Log.d(TAG, "没有可用的位置提供器");
      // With no enabled provider, nothing is subscribed and lastLocation stays null for the life
      // of this instance.
      return;
    }

    // The second group requires fine or coarse permission to be granted on every SDK level, so the
    // SDK check in the first group changes nothing on its own.
    if (((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ActivityCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED)
        && (ActivityCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED)) {
      Location location = locationManager.getLastKnownLocation(provider);

      if (location != null) {
        updateLocation(location);
      }
      // A minimum time and distance of 0 asks for every fix the provider reports. Without an
      // explicit Looper, Android delivers callbacks on the calling thread's Looper, so getInstance
      // has to be first called on such a thread.
      locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }
  }

  // 对位置信息变化进行监听  
  LocationListener  locationListener = new LocationListener() {

    // 更新位置
    @Override
    public void onLocationChanged(Location location) {
      float ag = location.getAccuracy();
      updateLocation(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
  };

  /**
   * 更新位置
   *
   * @param location 新的位置
   */
  private void updateLocation(Location location) {
    this.lastLocation = location;
    String a =
        "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();   //获取位置信息
    Log.d(TAG, "address = " + a);
  }

  public Location getLastLocation() {
    return lastLocation;
  }

  public void stopLocation() {
    if ( (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || ActivityCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      if (locationManager != null) {
        // The singleton is cleared only here, and only when permission is held and a
        // LocationManager exists. Otherwise the old instance and its listener remain.
        instance = null;
        locationManager.removeUpdates(locationListener);
      }
    }
  }
}
