/*
 * Configures the shared CommercialLogger with printing callbacks and sends two RtLogs. One log has
 * a null subBizType and extraParams, and the other has every field set. Each callback prints what
 * it receives, so the output shows what the logger prints and what it reports for each log.
 */
package com.kwai.adclient.kscommerciallogger;

import com.kwai.adclient.kscommerciallogger.log.LogPrinter;
import com.kwai.adclient.kscommerciallogger.model.RtLog;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Example: configures the logger with a printer and a reporter that print what they get, and
 * reports two logs. Run with: mvn -q test -Dtest=CommercialLoggerExample
 */
public class CommercialLoggerExample {

  @Test
  public void reportTwoLogs() throws Exception {
    LogPrinter printer = new LogPrinter() {
      @Override
      public void print(String tag, String msg) {
        System.out.println("print " + tag + ": " + msg);
      }

      @Override
      public void printError(String tag, String msg) {
        System.out.println("printError " + tag + ": " + msg);
      }
    };
    CommercialLogger logger = CommercialLogger.getInstance();
    logger.configure(printer, (category, log) -> System.out.println("report " + category + ": " + log),
        new JSONObject().put("app", "com.welvatra.lc"), true, false);
    // This log's null extraParams appears as an empty value in the reported text.
    logger.report(new RtLog("ad_perf", "AdLoad", new RtLog.Type("reward"), new RtLog.Type("load"),
        new RtLog.Type("info"), "load_ok", new JSONObject().put("costMs", 420), null));
    logger.report(new RtLog("ad_error", "AdShow", new RtLog.Type("splash"), null,
        new RtLog.Type("error"), "show_fail", new JSONObject().put("code", 40003),
        new JSONObject().put("placement", "home")));
  }
}
