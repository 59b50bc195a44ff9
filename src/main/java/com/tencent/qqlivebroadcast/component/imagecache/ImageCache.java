/*
 * Caches decoded bitmaps in memory at two levels, keyed by a local file path built from a hash of
 * the target, and provides helpers for the matching files on disk. memoryCache is an
 * access-ordered map of strong references, and memorySize tracks the total bytes of its pixels.
 * When the map grows past memoryCapacity, its eldest bitmap moves into softCache as a
 * SoftBitmapRef; when it goes over the byte limit, the eldest is dropped. getBitmap checks
 * memoryCache and then softCache, and putBitmap first purges soft entries whose bitmaps were
 * collected. When diskCacheSize is positive, initDiskCache creates a DiskCache, and each hit or
 * put touches its access order.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.HashUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageCache {
    /** Cache名 */
    String cacheName;

    protected DiskCache diskCache = null;
    protected int memoryCapacity = 0;
    /** 磁盘缓存的文件个数设置 */
    protected int diskCacheSize = 0;
    private boolean useExternalDir = false;
    private String externalCachePath;
    private String cachePath;

    protected LinkedHashMap<String, Bitmap> memoryCache;
    protected LinkedHashMap<String, SoftBitmapRef> softCache;
    protected java.lang.ref.ReferenceQueue<Bitmap> referenceQueue;
    // 计算出最大内存
    long maxMemorySize = 4 * 1024;
    // 当前内存中存储的内存
    long memorySize;
    private float memoryRatio = 0.05f;

    public ImageCache(String cacheName, String prefix, int memoryCapacity, int diskCacheSize) {
        // Limit in KB: the maximum heap in whole MB, times 1024, times memoryRatio. Example: a 256
        // MB heap gives 256 * 1024 * 0.05 = 13107 KB, about 12.8 MB of pixels.
        maxMemorySize = (long) (Runtime.getRuntime().maxMemory() / (1024 * 1024) * 1024 * memoryRatio);

        // The third argument, true, makes the order follow access, so get moves an entry to the
        // end and the eldest entry is the least recently used.
        memoryCache = new LinkedHashMap<String, Bitmap>(memoryCapacity, 0.75f, true) {
            private static final long serialVersionUID = 7L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                // 超出内存上限时直接丢弃最旧的图片
                if (memorySize / 1024 > maxMemorySize) {
                    if (null != eldest && null != eldest.getValue()) {
                        memorySize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
                    }
                    return true;
                } else if (size() > ImageCache.this.memoryCapacity) {
                    // 超出数量上限时转入软引用缓存
                    SoftBitmapRef soft = new SoftBitmapRef(eldest.getKey(), eldest.getValue(), referenceQueue);
                    synchronized (softCache) {
                        softCache.put(eldest.getKey(), soft);
                    }
                    // Bytes are estimated as row bytes times height, the same formula putBitmap
                    // uses when adding.
                    memorySize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
                    return true;
                }
                return false;
            }
        };

        // Holds at most memoryCapacity soft entries; past that, each put drops the least recently
        // used one.
        softCache = new LinkedHashMap<String, SoftBitmapRef>(memoryCapacity * 2, 0.75f, true) {
            private static final long serialVersionUID = 8L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, SoftBitmapRef> eldest) {
                return (size() > ImageCache.this.memoryCapacity);
            }
        };

        // Soft references made with this queue are enqueued after the collector clears their
        // bitmaps; putBitmap drains the queue.
        referenceQueue = new java.lang.ref.ReferenceQueue<Bitmap>();
        this.memoryCapacity = memoryCapacity;
        this.diskCacheSize = diskCacheSize;
        useExternalDir = false;
        this.cacheName = cacheName;

        // useExternalDir has just been set to false, so the prefix directory under the shared
        // qqlive cache directory is chosen.
        if (useExternalDir) {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(BroadcastApplication.getAppContext().getCacheDir()).append(File.separator);
            File tmpdir = new File(sBuilder.toString());
            if (!tmpdir.exists())
                tmpdir.mkdirs();

            externalCachePath = CacheWriter.ensureDirectory(
                    sBuilder.append("ImageCache").append(File.separator).append(prefix).toString(), true);
        } else {
            cachePath = CacheWriter.ensureDirectory(
                    CacheWriter.getQqliveCacheDir() + File.separator + "ImageCache" + File.separator + prefix, true);
        }
    }

    /**
     * 获取某个target的图片缓存或者本地缓存
     * 
     * @param target
     * @return
     */
    public final Bitmap getBitmap(final String target) {
        Bitmap bitmap = null;

        if (target != null) {
            // The key is the disk path from getFilePath, so the memory and disk entries for one
            // target share the same key.
            String path = getFilePath(target);
            try {
                if (memoryCache != null) {
                    synchronized (memoryCache) {
                        bitmap = memoryCache.get(path);
                    }
                }

                // A soft entry whose bitmap was collected is removed so its stale key is not
                // checked again; a hit also refreshes the entry's place in softCache's access
                // order.
                if (bitmap == null) {
                    synchronized (softCache) {
                        if (softCache.containsKey(path)) {
                            bitmap = softCache.get(path).get();
                            if (bitmap == null) {
                                softCache.remove(path);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a hit updates the disk access order; a miss returns null.
                if (null != bitmap && diskCache != null)
                    diskCache.touch(path);

            }
        }

        return bitmap;
    }

    /**
     * 写一个图片到缓存中
     * 
     * @param target url或file
     * @param bitmap 图片内容
     */
    public final void putBitmap(final String target, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // target must not be null, since getFilePath calls its toString.
        String path = getFilePath(target);
        // 更新磁盘缓存索引中的访问时间
        if (diskCache != null)
            diskCache.touch(path);

        try {
            synchronized (softCache) {
                SoftBitmapRef softRef;
                // Drains the reference queue: each enqueued SoftBitmapRef carries its key, so soft
                // entries whose bitmaps were collected are removed.
                do {
                    softRef = (SoftBitmapRef) referenceQueue.poll();
                    if (softRef != null) {
                        softCache.remove(softRef.key);
                    }
                } while (softRef != null);
            }

            if (memoryCache != null) {
                synchronized (memoryCache) {
                    // An existing entry for the same path is kept and the new bitmap is ignored,
                    // so memorySize counts each key only once.
                    if (!memoryCache.containsKey(path)) {
                        memoryCache.put(path, bitmap);
                        memorySize += bitmap.getRowBytes() * bitmap.getHeight();
                    }
                }
            } else {
                synchronized (softCache) {
                    if (!softCache.containsKey(path)) {
                        SoftBitmapRef softRef = new SoftBitmapRef(path, bitmap, referenceQueue);
                        softCache.put(path, softRef);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    public final void clear() {
        // Takes the locks in the same order as a put that spills into softCache: memoryCache
        // first, then softCache.
        synchronized (memoryCache) {
            synchronized (softCache) {
                memoryCache.clear();
                softCache.clear();
                memorySize = 0;
                memoryRatio -= 0.0002;
            }
        }
    }

    /**
     * Creates the DiskCache once, which scans in its constructor, and then scans again on every
     * call. With diskCacheSize at 0 or less, no disk index exists and touch calls are skipped.
     */
    public final void initDiskCache() {
        if (diskCacheSize > 0) {
            if (diskCache == null) {
                File cacheDir = new File(useExternalDir ? externalCachePath : cachePath);
                diskCache = new DiskCache(cacheDir, diskCacheSize);
            }

            diskCache.scanFiles();
        }
    }

    /**
     * Writes the in-memory access order to the index file; touches made since the last save are
     * lost without this call.
     */
    public final void closeDiskCache() {
        if (diskCache != null) {
            diskCache.saveIndex();
        }
    }

    /**
     * 获取图片文件缓存在本地的完整路径
     * 
     * @param target url或file
     * @return 图片文件缓存在本地的完整路径
     */
    public final String getFilePath(final String target) {
        // The file name is the hash of the target's bytes in the platform charset, placed directly
        // in the chosen cache directory.
        return useExternalDir ? externalCachePath + File.separator + HashUtil.hash(target.toString().getBytes()) : cachePath
                + File.separator + HashUtil.hash(target.toString().getBytes());
    }

    /**
     * 获取图片文件暂时缓存在本地的完整路径
     * 
     * @param target url或file
     * @return 图片文件暂时缓存在本地的完整路径
     */
    public final String getTempFilePath(final String target) {
        // Uses the same hash name, with a .tmp suffix, inside a tmp subdirectory of the cache
        // directory.
        return (useExternalDir ? externalCachePath + File.separator + "tmp" + File.separator
                + HashUtil.hash(target.toString().getBytes()) : cachePath + File.separator + "tmp" + File.separator
                + HashUtil.hash(target.toString().getBytes())) + ".tmp";
    }

    /**
     * 读取某个缓存文件
     * 
     * @param filepath 文件的完整路径
     * @return
     */
    public static byte[] readFileBytes(final String filepath) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = null;
        try {
            // Returns null when CacheWriter reports that the read failed.
            if (CacheWriter.readFileInto(filepath, os)) {
                buf = os.toByteArray();
            } else {
                buf = null;
            }
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buf;
    }

    /**
     * 将字节数据存储为文件
     * 
     * @param target 缓存文件的完整路径
     * @param bytes 文件内容
     * @return 是否正常存储
     */
    public final boolean saveFile(final String target, byte[] bytes) {
        boolean ret = false;
        // Returns false without writing when the disk cache is off or target is null; this method
        // does not add the file to the DiskCache index.
        if (diskCacheSize > 0) {
            ret = target == null ? false : CacheWriter.writeBytesToFile(bytes, target);
        }
        return ret;
    }

    /**
     * 删除指定文件
     * 
     * @param filepath 文件的完整路径
     * @return
     */
    public final boolean deleteFile(final String filepath) {
        boolean ret = false;
        // Only a regular file is deleted, and the DiskCache index is not updated, so the path
        // stays listed until the next scan drops it.
        if (diskCacheSize > 0 && filepath != null) {
            File file = new File(filepath);
            if (file.exists() && file.isFile()) {
                ret = file.delete();
            }
        }
        return ret;
    }

}
