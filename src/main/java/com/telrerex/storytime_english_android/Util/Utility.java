/*
 * Checks the storage write permission and, when it is missing, asks for it in the same call. The
 * answer arrives later in the activity's permission callback, tagged with the request code.
 */
package com.telrerex.storytime_english_android.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utility {

    /**
     * The activity's onRequestPermissionsResult receives this code, which ties the reply to this
     * request.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    /**
     * True when external storage may be written. Otherwise asks the activity's user for it and
     * returns false.
     */
    public static boolean checkPermission(Context context) {
        // On platform versions before runtime permissions, a permission declared in the manifest
        // is already granted, so this check returns true there.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only an Activity can show the request. With any other context, no request is made and
        // the method returns false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }
}
