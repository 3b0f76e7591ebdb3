// Stand-in for Google Analytics' ExceptionReporter: sends a fatal exception hit, then hands the crash to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler next;
    /**
     * Names only the class and thread, unlike the library's StandardExceptionParser, which also
     * gives the throw site.
     */
    private ExceptionParser parser = (thread, t) -> t.getClass().getSimpleName() + " (@" + thread + ")";

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "exception");
        hit.put("&exd", parser.getDescription(thread != null ? thread.getName() : null, throwable));
        hit.put("&exf", "1");
        tracker.send(hit);
        if (next != null)
            next.uncaughtException(thread, throwable);
    }
}
