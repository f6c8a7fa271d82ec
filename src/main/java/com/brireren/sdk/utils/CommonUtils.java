package com.brireren.sdk.utils;

import android.util.DisplayMetrics;

import com.brireren.sdk.XmSdk;

public class CommonUtils {

    /**
     * The width of the SDK's dialogs in pixels: 80% of the screen's shorter side, so that it fits
     * in either orientation.
     */
    public static int getWidth() {
        DisplayMetrics metrics = XmSdk.getInstance().getContext().getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 4 / 5;
    }
}
