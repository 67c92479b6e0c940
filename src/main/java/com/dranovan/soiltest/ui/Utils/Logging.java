/*
 * Builds one log line from a tag, a class name, a method name and an optional message, and hands
 * it to Android's Log at one of six levels. Each four-argument method joins class and method with
 * a dot and adds the message after a space only when it is non-null. Each two-argument overload
 * delegates to its four-argument counterpart with fixed class and method strings, so callers pass
 * just a tag and a message.
 */
package com.dranovan.soiltest.ui.Utils;

import android.util.Log;

public class Logging {

    public static void logVerbose(String tag, String classContainingMethod, String method, String optionalMessage) {
        // With class "Repo", method "load" and message "done", the text is "Repo.load done"; a
        // null message gives just "Repo.load", with no trailing space or "null".
        Log.v(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    public static void logDebug(String tag, String classContainingMethod, String method, String optionalMessage) {
        Log.d(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    public static void logInfo(String tag, String classContainingMethod, String method, String optionalMessage) {
        Log.i(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    public static void logWarn(String tag, String classContainingMethod, String method, String optionalMessage) {
        Log.w(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    public static void logError(String tag, String classContainingMethod, String method, String optionalMessage) {
        Log.e(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    public static void logWtf(String tag, String classContainingMethod, String method, String optionalMessage) {
        // Log.wtf reports a condition that should never happen and, depending on system settings,
        // may do more than write a line.
        Log.wtf(tag, classContainingMethod + "." + method + (optionalMessage != null ? " " + optionalMessage : ""));
    }

    /**
     * The output always starts with the fixed pair joined by a dot, so lines from these overloads
     * cannot be told apart by class or method.
     */
    public static void logVerbose(String tag, String optionalMessage) {
        logVerbose(tag, "FIX", "ME", optionalMessage);
    }

    public static void logDebug(String tag, String optionalMessage) {
        logDebug(tag, "FIX", "ME", optionalMessage);
    }

    public static void logInfo(String tag, String optionalMessage) {
        logInfo(tag, "FIX", "ME", optionalMessage);
    }

    public static void logWarn(String tag, String optionalMessage) {
        logWarn(tag, "FIX", "ME", optionalMessage);
    }

    public static void logError(String tag, String optionalMessage) {
        logError(tag, "FIX", "ME", optionalMessage);
    }

    public static void logWtf(String tag, String optionalMessage) {
        logWtf(tag, "FIX", "ME", optionalMessage);
    }
}
