/*
 * One shared instance receives a printer, a reporter, common parameters and two flags through
 * configure, then routes each RtLog to both sinks. printLog hands the tag and the business-type
 * value to the printer, and report passes the category and the log's string form to the reporter.
 * Fields are unsynchronized, so configure should run before report. A null sink is skipped.
 */
package com.kwai.adclient.kscommerciallogger;

import com.kwai.adclient.kscommerciallogger.log.LogPrinter;
import com.kwai.adclient.kscommerciallogger.log.LogReporter;
import com.kwai.adclient.kscommerciallogger.model.RtLog;

import org.json.JSONObject;

public final class CommercialLogger {
    private JSONObject commonParams;
    private LogPrinter logger;
    private LogReporter reporter;
    private boolean isDebug = false;
    private boolean isOnline = false;

    static final class InstanceHolder {
        private static CommercialLogger instance;

        /**
         * Lazy creation under the class lock, so concurrent first calls still produce one
         * instance.
         */
        public static synchronized CommercialLogger getInstance() {
            if (instance == null) {
                instance = new CommercialLogger();
            }
            return instance;
        }
    }

    private CommercialLogger() {
    }

    public static CommercialLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public final void configure(LogPrinter logPrinter, LogReporter logReporter, JSONObject commonParams, boolean isDebug, boolean isOnline) {
        this.logger = logPrinter;
        this.reporter = logReporter;
        this.commonParams = commonParams;
        this.isDebug = isDebug;
        this.isOnline = isOnline;
    }

    public final JSONObject getCommonParams() {
        return this.commonParams;
    }

    public final boolean isDebug() {
        return this.isDebug;
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public final void report(RtLog rtLog) {
        if (rtLog == null) {
            // Unlike printLog, this branch uses logger unchecked, so a printer must be configured
            // before a null rtLog arrives.
            this.logger.printError("KSCommercialLogger", "rl rtLog is null please check it");
            return;
        }
        printLog(rtLog);
        // Read into a local once, so the check and the call see the same reporter even if
        // configure runs meanwhile.
        LogReporter logReporter = this.reporter;
        if (logReporter != null) {
            logReporter.report(rtLog.getCategory(), rtLog.toString());
        }
    }

    private void printLog(RtLog rtLog) {
        if (this.logger == null) {
            return;
        }
        String tag = rtLog.getTag();
        // A missing business type becomes an empty message rather than null.
        String message = rtLog.getBizType() == null ? "" : rtLog.getBizType().value;
        // 组装的格式化参数未参与输出
        Object[] args = new Object[5];
        args[0] = rtLog.getSubBizType() == null ? "" : rtLog.getSubBizType().value;
        args[1] = rtLog.getLogType() != null ? rtLog.getLogType().getValue() : "";
        args[2] = rtLog.getEventId();
        args[3] = LogUtils2.stringify(rtLog.getMessage());
        args[4] = LogUtils2.stringify(rtLog.getExtraParams());
        this.logger.print(tag, message);
    }
}
