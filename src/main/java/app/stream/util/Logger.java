/*
 * Static logging helper that formats a message with optional arguments and writes it under one
 * shared tag through Log.println. Debug messages pass only after setDebugEnabled(true). Every
 * level goes through logMessage, which can also append a throwable's stack trace, and only while
 * loggingEnabled is true, which it is from the start.
 */
package app.stream.util;

import android.util.Log;

import app.stream.core.StreamConfig;

public final class Logger {
    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debugEnabled;
    private static volatile boolean loggingEnabled = true;

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public static void error(String msg, Object... params) {
        logMessage(Log.ERROR, null, msg, params);
    }

    public static void info(String msg, Object... params) {
        logMessage(Log.INFO, null, msg, params);
    }

    public static void warn(String msg, Object... params) {
        logMessage(Log.WARN, null, msg, params);
    }

    public static void debug(String msg, Object... params) {
        if (debugEnabled) {
            logMessage(Log.DEBUG, null, msg, params);
        }
    }

    public static void logThrowable(Throwable throwable) {
        logMessage(Log.ERROR, throwable, null, new Object[0]);
    }

    private static void logMessage(int priority, Throwable throwable, String msg, Object... params) {
        if (!loggingEnabled) {
            return;
        }
        // Formatting runs only when arguments are given, so a message with a percent sign and no
        // arguments is logged as it is.
        if (params.length > 0) {
            msg = String.format(msg, params);
        }
        if (throwable != null) {
            // logThrowable passes no message, so the throwable's own message is used, followed by
            // a newline and then the stack trace.
            if (msg == null) {
                msg = throwable.getMessage();
            }
            msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(throwable));
        }
        Log.println(priority, StreamConfig.LOG_TAG, msg);
    }
}
