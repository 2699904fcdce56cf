/*
 * Reports whether Wi-Fi or, failing that, the mobile network is both available and connected. It
 * checks Wi-Fi first through ConnectivityManager and falls back to mobile.
 */
package com.telrerex.storytime_english_android.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtil {

    private static int countryCode;
    private static NetworkInfo networkInfo;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;

        try {
            // Any exception from the Wi-Fi lookup is printed, and the code goes on to the checks
            // below instead of failing.
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected()) {
            connected = true;
            return connected;
        } else {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a mobile network gets null here, which is reported as no
            // connection.
            if (networkInfo == null) {
                connected = false;
                return connected;
            }
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                connected = true;
                return connected;
            } else {
                return connected;
            }
        }
    }


}
