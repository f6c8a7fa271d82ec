package com.brireren.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brireren.sdk.XmSdk;

/**
 * The SDK's settings, read from the meta-data of the app's manifest.
 */
public class MetaManager {

    private static final MetaManager INSTANCE = new MetaManager();

    public static MetaManager instance() {
        return INSTANCE;
    }

    public String getTapAppId() {
        return get("TAP_APP_ID");
    }

    /**
     * The meta-data value as text (numbers included), or null when it is not set.
     */
    public String get(String name) {
        Context context = XmSdk.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
