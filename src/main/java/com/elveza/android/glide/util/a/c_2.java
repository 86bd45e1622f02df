package com.elveza.android.glide.util.a;

import android.support.annotation.NonNull;

public abstract class c_2 {
    private c_2() {
    }

    @NonNull
    public static c_2 a() {
        return new c_2.a_2();
    }

    abstract void a(boolean released);

    // Throws if the object has already been released.
    public abstract void b();

    private static class a_2 extends c_2 {
        private volatile boolean a;

        a_2() {
        }

        @Override
        public void b() {
            if (this.a) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void a(boolean released) {
            this.a = released;
        }
    }
}
