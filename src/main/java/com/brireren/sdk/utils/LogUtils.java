/*
 * Writes info-level lines to the Android log under the fixed "XmSdk" tag.
 */
package com.brireren.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "XmSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
