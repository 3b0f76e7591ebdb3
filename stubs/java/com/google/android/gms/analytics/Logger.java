// Stand-in for Google Analytics' Logger: keeps the log level it is given.
package com.google.android.gms.analytics;

public final class Logger {
    int logLevel;

    public void setLogLevel(int level) {
        // Only kept here, while the library's logger writes messages at this level to logcat.
        logLevel = level;
    }
}
