package com.elveza.android.glide.util.a;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static final d_2<Object> a = new d_2<Object>() {
        @Override
        public void a(@NonNull Object object) {
        }
    };

    @NonNull
    public static <T extends c_2> Pools.Pool<T> a(int size, @NonNull a_3<T> factory) {
        return a(new Pools.SimplePool(size), factory);
    }

    @NonNull
    public static <T extends c_2> Pools.Pool<T> b(int size, @NonNull a_3<T> factory) {
        return a(new Pools.SynchronizedPool(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> a() {
        return a(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> a(int size) {
        return a(new Pools.SynchronizedPool(size), new a_3<List<T>>() {
            @Override
            @NonNull
            public List<T> b() {
                return new ArrayList();
            }
        }, new d_2<List<T>>() {
            @Override
            public void a(@NonNull List<T> object) {
                object.clear();
            }
        });
    }

    @NonNull
    private static <T extends c_2> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory) {
        return a(pool, factory, b());
    }

    @NonNull
    private static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory, @NonNull d_2<T> resetter) {
        return new b_2<>(pool, factory, resetter);
    }

    // Resetter that leaves released objects untouched.
    @NonNull
    private static <T> d_2<T> b() {
        return (d_2<T>) a;
    }

    // Pool that creates missing instances through the factory and resets them on release.
    private static final class b_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final a_3<T> a;
        private final d_2<T> b;

        b_2(@NonNull Pools.Pool<T> pool, @NonNull a_3<T> factory, @NonNull d_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            T result = this.c.acquire();
            if (result == null) {
                result = this.a.b();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof c_2) {
                ((c_2) result).a_().a(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof c_2) {
                ((c_2) instance).a_().a(true);
            }
            this.b.a(instance);
            return this.c.release(instance);
        }
    }

    // Object whose released state is tracked while it lives in a pool.
    public interface c_2 {
        @NonNull
        com.elveza.android.glide.util.a.c_2 a_();
    }

    // Clears an object before it goes back into the pool.
    public interface d_2<T> {
        void a(@NonNull T object);
    }

    // Creates new instances when the pool is empty.
    public interface a_3<T> {
        T b();
    }
}
