/*
 * Configures the image loader's caches and decode format before it is first used;
 * registerComponents registers nothing. applyOptions first installs a 100 MB disk cache in the
 * app's internal cache directory. If storage is reported available, it swaps that for a
 * "glide_cache" folder under BitmapFileUtils.getCacheDir. Any exception during the swap is printed
 * and logged, and the internal-cache factory set first stays in place. The memory cache and the
 * bitmap pool each get their own budget of one eighth of the maximum heap, so together they may
 * take a quarter.
 */
package com.zalberex.fibp.information.fragment;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import app.cache.BitmapFileUtils;
import app.log.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideConfig implements GlideModule {
    public int diskCacheSize = 1024 * 1024 * 100;//磁盘缓存设置为100Mb
    /**
     * Example: with a 256 MB heap limit, this is 32 MB.
     */
    public int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置磁盘缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        // Because setDiskCache only runs after the directory and cache are created, a failure
        // anywhere in this block leaves the 100 MB internal cache as the active one.
        try {
            //存储可用时改用 glide_cache 目录作为磁盘缓存，大小250Mb
            if (BitmapFileUtils.isStorageAvailable()) {
                File file = new File(BitmapFileUtils.getCacheDir(context), "glide_cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The cache is created once here, and the factory below returns this same instance
                // on every build call.
                final DiskCache cache = DiskLruCacheWrapper.get(file, 1024 * 1024 * 250);
                builder.setDiskCache(new DiskCache.Factory() {
                    @Override
                    public DiskCache build() {
                        return cache;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logDebug("GlideConfig", e.toString());
        }

        //自定义内存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // The pool gets the same byte budget as the memory cache, not a share of it.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

        //解码格式设置为ARGB8888
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
