/*
 * Checks what CommercialLogger.report hands to a LogPrinter and a LogReporter, using callbacks
 * that collect lines into lists. The logger is a shared singleton, so each test calls configure
 * first to replace whatever an earlier test set.
 */
package com.kwai.adclient.kscommerciallogger;

import static org.junit.Assert.assertEquals;

import com.kwai.adclient.kscommerciallogger.log.LogPrinter;
import com.kwai.adclient.kscommerciallogger.model.RtLog;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommercialLoggerTest {
  private final List<String> printed = new ArrayList<>();
  private final List<String> reported = new ArrayList<>();
  private final LogPrinter printer = new LogPrinter() {
    @Override
    public void print(String tag, String msg) {
      printed.add(tag + ": " + msg);
    }

    @Override
    public void printError(String tag, String msg) {
      printed.add("error " + tag + ": " + msg);
    }
  };

  @Test
  public void reportPrintsTagAndBizTypeAndReportsTheWholeLog() throws Exception {
    CommercialLogger.getInstance().configure(printer, (category, log) -> reported.add(category + " " + log),
        null, false, true);
    CommercialLogger.getInstance().report(new RtLog("ad_perf", "AdLoad", new RtLog.Type("splash"),
        new RtLog.Type("request"), new RtLog.Type("error"), "e7", new JSONObject().put("code", 3), null));
    // The printer gets the tag and the biz type value, while the reporter gets the category and
    // the full RtLog.toString text.
    assertEquals(Arrays.asList("AdLoad: splash"), printed);
    assertEquals(Arrays.asList("ad_perf RtLog{category=ad_perf, tag=AdLoad, bizType=splash, "
        + "subBizType=request, logType=error, eventId=e7, message={\"code\":3}, extraParams=}"), reported);
  }

  @Test
  public void nullLogIsPrintedAsErrorAndNullReporterOnlyPrints() {
    CommercialLogger.getInstance().configure(printer, (category, log) -> reported.add(log), null, false, true);
    // A null log goes to printError and is not reported.
    CommercialLogger.getInstance().report(null);
    // With a null reporter the log is still printed, and a null bizType prints as an empty value
    // after the tag.
    CommercialLogger.getInstance().configure(printer, null, null, false, true);
    CommercialLogger.getInstance().report(new RtLog("ad_perf", "AdShow", null, null, null, "e8", null, null));
    assertEquals(Arrays.asList("error KSCommercialLogger: rl rtLog is null please check it", "AdShow: "),
        printed);
    assertEquals(0, reported.size());
  }
}
