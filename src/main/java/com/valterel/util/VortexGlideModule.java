package com.valterel.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.galaxy8k.iptv.R;

/**
 * Global Glide configuration.
 *
 * Caches: 20 MB memory, 50 MB disk. Bitmaps decode as RGB_565 and are stored
 * on disk as JPEG at quality 85.
 *
 * Cache invalidation uses a daily signature so cached images reload once a day
 * without manual clearing.
 */
@GlideModule
public class VortexGlideModule extends AppGlideModule {

    /**
     * 20 MB is 20 * 1024 * 1024 = 20,971,520 bytes. The long literal keeps the product in long
     * arithmetic.
     */
    private static final long MEMORY_CACHE_BYTES = 20L * 1024 * 1024;
    private static final long DISK_CACHE_BYTES   = 50L * 1024 * 1024;

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older GlideModule entries, so
        // only this module configures Glide.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_BYTES));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_BYTES));

        // Counts whole days since the epoch: 86,400,000 ms per day, so the value changes at UTC
        // midnight. It is read once when options are applied, so a process still running past
        // midnight keeps the old stamp.
        long dailyStamp = System.currentTimeMillis() / (1000L * 60 * 60 * 24);
        // A new signature value changes every cache key, so entries from a previous day miss and
        // reload.
        RequestOptions defaults = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(85)
                .signature(new ObjectKey(dailyStamp))
                .placeholder(R.drawable.movie)
                .error(R.drawable.movie);

        builder.setDefaultRequestOptions(defaults);
    }
}
