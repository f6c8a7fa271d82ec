package com.kwai.adclient.kscommerciallogger.log;

/**
 * Sends a log on; handed in by the caller of CommercialLogger.configure.
 */
public interface LogReporter {
    void report(String category, String log);
}
