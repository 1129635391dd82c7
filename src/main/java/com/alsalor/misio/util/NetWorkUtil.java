/*
 * Static network helpers. isNetworkAvailable and isWifiConnected query ConnectivityManager through
 * the application context. checkNetwork reports the isNetworkAvailable result through a callback.
 * isHostReachable tests reachability by opening a TCP connection.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetWorkUtil
{
    public static boolean isNetworkAvailable(Context context)
    {
        // The connectivity service is taken from App.getAppContext(), not from the context
        // argument.
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and is both available and connected; a null
        // active network gives false.
        if(netinfo != null && netinfo.isAvailable() && netinfo.isConnected())
        {
            return true;
        }
        return false;
    }

    public static void checkNetwork(Activity activity, NSCallBack callBack)
    {
        String label = "networkIsAvailable";
        DebugLog.logDebug("networkIsAvailable");
        if(!isNetworkAvailable(activity))
        {
            DebugLog.logError(label);
            callBack.onResult(false);
        }
        else
        {
            DebugLog.logError(label);
            callBack.onResult(true);
        }
    }

    /**
     * Probes a fixed public host on port 80, using the same blocking connect as isHostReachable.
     */
    public static boolean isBaiduReachable() 
	{
		return isHostReachable("www.baidu.com", 80);
	}

    public static boolean isHostReachable(String host, int port)
    {
        // A port of 0 falls back to 80.
        port = (port != 0) ? port : 80;
        Socket socket = new Socket();
        boolean reachable = false;

        try
        {
            // Blocks the calling thread for up to 5000 ms. Android forbids network I/O on the main
            // thread, so call this from a background thread.
            socket.connect(new InetSocketAddress(host, port),5000);
            reachable = socket.isConnected();
        }
        catch (IOException e)
        {
            // Any connect failure, including a timeout or an unknown host, leaves reachable false.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closed in finally, so the socket is released whether or not the connect
                // succeeded.
                socket.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return reachable;
    }

    /**
     * wifi状态的检测
     */
    public static boolean isWifiConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null)
            return false;

        // True only for a connected active network of type TYPE_WIFI; a connected mobile network
        // gives false.
        return activeNetworkInfo.isConnected()?activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI:false;
    }

    public interface NSCallBack
    {
        void onResult(boolean result);
    }

}
