/*
 * Gives callers a static logging facade with init, debug, error, info and JSON methods that
 * discard their arguments.
 */
package com.elveza.crmapp.util;

// All logging methods are no-ops.
public class LogUtil {
    public static void init() {
    }

    public static void d(String message, Object... args) {
    }

    public static void d(Object object) {
    }

    public static void e(String message, Object... args) {
    }

    public static void i(String message, Object... args) {
    }

    public static void json(String json) {
    }
}
