package com.kwai.adclient.kscommerciallogger.log;

/**
 * Prints the logger's lines; handed in by the caller of CommercialLogger.configure.
 */
public interface LogPrinter {
    void print(String tag, String msg);

    void printError(String tag, String msg);
}
