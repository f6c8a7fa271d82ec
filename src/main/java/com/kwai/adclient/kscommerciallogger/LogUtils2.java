package com.kwai.adclient.kscommerciallogger;

import org.json.JSONObject;

public final class LogUtils2 {
    private LogUtils2() {
    }

    /**
     * The JSON as text, or "" for null.
     */
    public static String stringify(JSONObject json) {
        return json == null ? "" : json.toString();
    }
}
