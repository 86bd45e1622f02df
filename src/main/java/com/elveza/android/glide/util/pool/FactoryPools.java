/*
 * Wraps Android support Pools.Pool instances so that acquire falls back to a Factory when the
 * backing pool is empty, and release passes the object through a Resetter before offering it back.
 * simple and threadSafe choose an unsynchronized or a synchronized backing pool for Poolable types
 * and reset nothing. threadSafeList pools ArrayLists that are cleared on release. For Poolable
 * objects the wrapper sets the StateVerifier's recycled flag to false on acquire and true on
 * release, so an object can detect use after it was returned.
 */
package com.elveza.android.glide.util.pool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One no-op instance serves every element type: reset ignores its argument, so the unchecked
     * cast in emptyResetter is harmless.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simple(int size, @NonNull Factory<T> factory) {
        return build(new Pools.SimplePool(size), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        return build(new Pools.SynchronizedPool(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Keeps at most 20 idle lists; the backing pool does not keep lists released beyond that.
        return threadSafeList(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        return build(new Pools.SynchronizedPool(size), new Factory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Clearing on release means a list from acquire starts empty, whether it was newly
                // created or reused.
                object.clear();
            }
        });
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    // Resetter that leaves released objects untouched.
    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    // Pool that creates missing instances through the factory and resets them on release.
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The backing pool returns null when it holds no idle instance, and only that case
            // reaches the factory.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Marks the object live again, so throwIfRecycled stops throwing for the new holder.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set before reset and before the backing release, so the object counts as
            // recycled even when the backing pool is full and does not keep it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            this.resetter.reset(instance);
            // Returns the backing pool's answer, which is false when it had no room.
            return this.pool.release(instance);
        }
    }

    // Object whose released state is tracked while it lives in a pool.
    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    // Clears an object before it goes back into the pool.
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    // Creates new instances when the pool is empty.
    public interface Factory<T> {
        T create();
    }
}
