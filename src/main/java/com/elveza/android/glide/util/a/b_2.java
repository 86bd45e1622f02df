package com.elveza.android.glide.util.a;

// No-op hooks.
public final class b_2 {
    public static void a(String message) {
    }

    public static void a(String message, Object value) {
    }

    public static void a(String message, Object value1, Object value2, Object value3) {
    }

    public static void a() {
    }
}
