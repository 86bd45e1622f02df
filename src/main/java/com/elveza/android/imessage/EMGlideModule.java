package com.elveza.android.imessage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elveza.android.glide.b.b.b.f;
import com.elveza.android.glide.b.b.b.g;
import com.elveza.android.glide.c.a_2;
import com.elveza.android.glide.d_2;

public final class EMGlideModule extends a_2 {

    private static final int MEMORY_CACHE_SIZE_BYTES = 20 * 1024 * 1024;
    private static final String DISK_CACHE_NAME = "eastmoney_imessage_image_manager_disk_cache";
    private static final int DISK_CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull d_2 builder) {
        builder.a(new g(MEMORY_CACHE_SIZE_BYTES));
        builder.a(new f(context, DISK_CACHE_NAME, DISK_CACHE_SIZE_BYTES));
    }
}
