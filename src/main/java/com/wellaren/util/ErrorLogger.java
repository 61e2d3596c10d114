/*
 * Logs at error level with the stack trace; String.valueOf turns a null message into "null".
 */
package com.wellaren.util;

import android.util.Log;

/**
 * Writes caught exceptions to the log.
 */
public final class ErrorLogger {
    public static void log(Exception e) {
        Log.e("ErrorLogger", String.valueOf(e.getMessage()), e);
    }
}
