/*
 * Gives Glide a 20 MiB in-memory LRU cache and a 100 MiB disk cache in the app's internal cache
 * directory. ImApi applies these options to a GlideBuilder by hand before it initialises Glide.
 */
package com.elveza.android.imessage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class EMGlideModule extends AppGlideModule {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; the disk limit below works out to 104,857,600 bytes.
     */
    private static final int MEMORY_CACHE_SIZE_BYTES = 20 * 1024 * 1024;
    private static final String DISK_CACHE_NAME = "eastmoney_imessage_image_manager_disk_cache";
    private static final int DISK_CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE_BYTES));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, DISK_CACHE_SIZE_BYTES));
    }
}
