/*
 * Tracks whether a pooled object has been released: the pool sets the flag and the object calls
 * throwIfRecycled to fail fast when used after release. The private constructor limits subclasses
 * to the nested default, created by newInstance.
 */
package com.elveza.android.glide.util.pool;

import android.support.annotation.NonNull;

public abstract class StateVerifier {
    private StateVerifier() {
    }

    @NonNull
    public static StateVerifier newInstance() {
        return new StateVerifier.DefaultStateVerifier();
    }

    abstract void setRecycled(boolean released);

    // Throws if the object has already been released.
    public abstract void throwIfRecycled();

    private static class DefaultStateVerifier extends StateVerifier {
        /**
         * volatile, so a release on one thread is seen by throwIfRecycled on another.
         */
        private volatile boolean isReleased;

        DefaultStateVerifier() {
        }

        @Override
        public void throwIfRecycled() {
            if (this.isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean released) {
            this.isReleased = released;
        }
    }
}
