/*
 * Shows a short toast using the SDK's stored context instead of a caller's.
 */
package com.brireren.sdk.utils;

import android.widget.Toast;

import com.brireren.sdk.XmSdk;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(XmSdk.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
