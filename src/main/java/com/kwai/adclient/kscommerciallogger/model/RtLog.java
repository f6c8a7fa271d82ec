/*
 * Holds one immutable commercial log record and renders it as a single line of text. The
 * constructor sets every field once, and the getters only read them. toString joins the fields in
 * a fixed order and prints the two JSON fields through LogUtils2.stringify, so a null JSON shows
 * as an empty value while other null fields show as "null". Type wraps one string, so biz and log
 * types print as their bare value.
 */
package com.kwai.adclient.kscommerciallogger.model;

import com.kwai.adclient.kscommerciallogger.LogUtils2;

import org.json.JSONObject;

/**
 * One commercial log: where it goes (category), what it is about (tag, biz types, log type, event
 * id) and its content (message, extra params).
 */
public final class RtLog {
    private final String category;
    private final String tag;
    private final Type bizType;
    private final Type subBizType;
    private final Type logType;
    private final String eventId;
    /**
     * message and extraParams keep the caller's JSONObject references, so later changes to those
     * objects show up in toString.
     */
    private final JSONObject message;
    private final JSONObject extraParams;

    public RtLog(String category, String tag, Type bizType, Type subBizType, Type logType,
                 String eventId, JSONObject message, JSONObject extraParams) {
        this.category = category;
        this.tag = tag;
        this.bizType = bizType;
        this.subBizType = subBizType;
        this.logType = logType;
        this.eventId = eventId;
        this.message = message;
        this.extraParams = extraParams;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public Type getBizType() {
        return bizType;
    }

    public Type getSubBizType() {
        return subBizType;
    }

    public Type getLogType() {
        return logType;
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject getMessage() {
        return message;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    @Override
    public String toString() {
        // CommercialLoggerTest expects exactly this layout, for example "extraParams=}" when
        // extraParams is null, so reordering or renaming parts changes what reporters receive.
        return "RtLog{category=" + category + ", tag=" + tag + ", bizType=" + bizType
                + ", subBizType=" + subBizType + ", logType=" + logType + ", eventId=" + eventId
                + ", message=" + LogUtils2.stringify(message)
                + ", extraParams=" + LogUtils2.stringify(extraParams) + "}";
    }

    /**
     * A named value: a biz type, a sub biz type or a log type.
     */
    public static final class Type {
        public final String value;

        public Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
