package com.brireren.sdk.utils;

import android.content.Context;

import com.brireren.sdk.XmSdk;

/**
 * Looks up the app's resource ids by name, so that the SDK's code needs no R class.
 */
public class ResourceUtil {

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getResId(String name) {
        return getId(name, "id");
    }

    public static int getResStyle(String name) {
        return getId(name, "style");
    }

    private static int getId(String name, String type) {
        Context context = XmSdk.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
