/*
 * Tracing hooks with empty bodies: begin and end section calls record nothing and cost only the
 * call.
 */
package com.elveza.android.glide.util.pool;

// No-op hooks.
public final class GlideTrace {
    public static void beginSection(String message) {
    }

    public static void beginSectionFormat(String message, Object value) {
    }

    public static void beginSectionFormat(String message, Object value1, Object value2, Object value3) {
    }

    public static void endSection() {
    }
}
