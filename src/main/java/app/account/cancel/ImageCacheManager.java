/*
 * Two-level bitmap cache shared across the process as one lazily built instance. Writes go to an
 * in-memory level and a disk level. Reads try memory first, fall back to disk, and copy a disk hit
 * into memory. The first getInstance call runs init, which sizes the disk level to one eighth of
 * usable external space and places it under the app's external files directory. If external
 * storage isn't mounted or no directory path results, init returns before creating either level,
 * so put stores nothing and get returns null.
 */
package app.account.cancel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import app.cache.BitmapFileUtils;
import app.search.StringUtils2;
import app.image.StorageUtils;
import app.log.Logger2;

import app.widget.cache.DiskImageCache;
import app.widget.cache.ImageCache;
import app.widget.cache.MemoryImageCache;

import java.io.File;
import java.io.IOException;

/**
 * 图片二级缓存
 *
 */
public class ImageCacheManager implements ImageCache {

    /**
     * Stays null when external storage isn't mounted or the lookup throws; init then stops early.
     */
    private String cacheDir;

    public Context context;

    /**
     * 缓存容量
     */
    private long maxDiskSize = 5 * 1024 * 1024;

    /**
     * 缓存磁盘就绪状态
     */
    private boolean diskReady = false;

    /**
     * 两种缓存引擎
     */
    private ImageCache memoryCache;
    private ImageCache diskCache;

    /**
     *  private modifier to enforce singleton access
     */
    private ImageCacheManager() {}

    /**
     * 单例持有类， 真正的单例在这里
     */
    private static class SingletonHolder {
        private static ImageCacheManager INSTANCE = new ImageCacheManager();
    }

    public static String cacheKey(String url) {
        if (null == url) {
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }

    /**
     * init runs only while the instance's context is null. The context passed here matters only on
     * the first call or after reset.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (null == SingletonHolder.INSTANCE.context) {
            SingletonHolder.INSTANCE.init(context);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Clears only the context, and the current levels stay in use. The next getInstance sees a
     * null context, reruns init, and replaces both levels.
     */
    public static synchronized void reset() {
        SingletonHolder.INSTANCE.context = null;
    }


    @Override
    public void put(String url, Bitmap value) {
        // Null keys and null bitmaps are ignored. An IOException from one level is printed, and
        // the other level is still written.
        if (null == url || null == value) {
            return;
        }
        if (null != memoryCache) {
            try {
                memoryCache.put(url, value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != diskCache) {
            try {
                diskCache.put(url, value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void init(Context context) {

        // already initialized
        if (null != this.context) {
            return;
        }

        this.context = context.getApplicationContext();

        // 初始化缓存文件夹
        try {
            if (BitmapFileUtils.isExternalStorageMounted()) {
                File externalFile = StorageUtils.getExternalDir(context, null);
                // For example, 800 MB usable gives a 100 MB budget. A result of zero keeps the 5
                // MB default.
                long availableSpare = externalFile.getUsableSpace();
                if (availableSpare > 0) {
                    // 取比例的1/8来作为缓存大小
                    maxDiskSize = availableSpare / 8;
                    Logger2.logDebug("sdCard 可用空间为 " + (availableSpare / 1024 / 1024)
                                   + "M , max_disk_size : " + (maxDiskSize / 1024 / 1024) + "M");
                }
                cacheDir = BitmapFileUtils.getExternalFilesDirPath(this.context) + "/cmu_image_cache";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils2.isEmpty(cacheDir)) {
            return ;
        }

        // 创建缓存文件夹
        File cacheFile = new File(cacheDir);
        if(cacheFile.mkdirs()){
            diskReady = cacheFile.exists();
        }
        // 通过包管理器获取应用版本号
        int versionCode = 0;
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //通过包管理器获取指定包名包的信息
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        memoryCache = new MemoryImageCache();
        try {
            // If this throws, diskCache stays null and only the memory level is used.
            diskCache = new DiskImageCache(cacheFile, versionCode, maxDiskSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Where the disk level keeps this key's bitmap, or null when it has none. */
    public String getCachePath(String key) {
        // Returns null whenever the disk level wasn't created.
        return diskCache instanceof DiskImageCache ? ((DiskImageCache) diskCache).getPath(key) : null;
    }

    /**
     * The disk level is consulted only when the memory level exists, because the disk lookup is
     * nested inside that check. A disk hit is copied into memory so the next get for the key is
     * served from there.
     */
    @Override
    public Bitmap get(String url) {
        Bitmap bitmap = null;
        if (null == url) {
            return null;
        }
        if (null != memoryCache) {
            try {
                bitmap = memoryCache.get(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != bitmap) {
                return bitmap;
            }
            if (null != diskCache) {
                try {
                    bitmap = diskCache.get(url);
                    if (null != bitmap) {
                        memoryCache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return bitmap;
    }
}
