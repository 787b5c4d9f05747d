package com.zalberex.fibp.information.fragment;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import app.cache.BitmapFileUtils;
import app.log.Logger2;

import f.d.a.h_2;
import f.d.a.n.h.m.e_2;
import f.d.a.n.h.m.f_2;
import f.d.a.n.h.m.g_2;
import f.d.a.p.a_2;

import java.io.File;

/**
 * Glide configuration module: widens the caches and prefers ARGB_8888 decoding.
 */
public class GlideConfig implements a_2 {
    public int diskCacheSize = 1024 * 1024 * 100;//磁盘缓存设置为100Mb
    /**
     * The cast binds to maxMemory() before the division, so this is an eighth of the heap limit; a
     * 256 MB heap gives 32 MB.
     */
    public int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void a(Context context, h_2 builder) {
        //设置磁盘缓存大小
        builder.d(new f_2(context, diskCacheSize));
        // If a storage call throws, the exception is only logged, and the directory-free disk
        // cache set above is the only one configured.
        try {
            //存储可用时改用 glide_cache 目录作为磁盘缓存，大小250Mb
            if (BitmapFileUtils.isStorageAvailable()) {
                File file = new File(BitmapFileUtils.getCacheDir(context), "glide_cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 1024 * 1024 * 250 = 262,144,000 bytes. The cache is created once, and the
                // factory below returns that same instance on every build().
                final f.d.a.n.h.m.a_2 cache = e_2.d(file, 1024 * 1024 * 250);
                builder.d(new f.d.a.n.h.m.a_2.a_3() {
                    @Override
                    public f.d.a.n.h.m.a_2 build() {
                        return cache;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.d("GlideConfig",e.toString());
        }

        //自定义内存大小
        builder.e(new g_2(memoryCacheSize));

        // Uses the same memoryCacheSize as the call above, so changing the field changes both.
        builder.b(new f.d.a.n.h.l.f_2(memoryCacheSize));

        //解码格式设置为ARGB8888
        builder.c(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Nothing is registered here.
     */
    @Override
    public void b(Context context, f.d.a.g_2 registry) {
    }
}
