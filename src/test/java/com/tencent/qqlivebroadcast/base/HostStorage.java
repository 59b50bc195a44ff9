package com.tencent.qqlivebroadcast.base;

import android.os.Environment;
import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Host: a plain phone's storage, which Robolectric reports as none. Every file system (data and
 * external storage) holds 64 GB with 16 GB free (a test may fill it: setFreeBytes, reset after each
 * test), and the external storage is mounted.
 */
@Implements(StatFs.class)
public class HostStorage {
    private static final long BLOCK_SIZE = 4096;
    private static final long BLOCKS = 64L * 1024 * 1024 * 1024 / BLOCK_SIZE;
    private static final long FREE_BYTES = 16L * 1024 * 1024 * 1024;
    private static long sFreeBlocks = FREE_BYTES / BLOCK_SIZE;

    public static void setFreeBytes(long bytes) {
        sFreeBlocks = bytes / BLOCK_SIZE;
    }

    @Resetter
    public static void reset() {
        sFreeBlocks = FREE_BYTES / BLOCK_SIZE;
    }

    @Implementation
    protected void __constructor__(String path) {
    }

    @Implementation
    protected void restat(String path) {
    }

    @Implementation
    protected int getBlockSize() {
        return (int) BLOCK_SIZE;
    }

    @Implementation
    protected long getBlockSizeLong() {
        return BLOCK_SIZE;
    }

    @Implementation
    protected int getBlockCount() {
        return (int) BLOCKS;
    }

    @Implementation
    protected long getBlockCountLong() {
        return BLOCKS;
    }

    @Implementation
    protected int getFreeBlocks() {
        return (int) sFreeBlocks;
    }

    @Implementation
    protected long getFreeBlocksLong() {
        return sFreeBlocks;
    }

    @Implementation
    protected int getAvailableBlocks() {
        return (int) sFreeBlocks;
    }

    @Implementation
    protected long getAvailableBlocksLong() {
        return sFreeBlocks;
    }

    @Implementation
    protected long getTotalBytes() {
        return BLOCKS * BLOCK_SIZE;
    }

    @Implementation
    protected long getFreeBytes() {
        return sFreeBlocks * BLOCK_SIZE;
    }

    @Implementation
    protected long getAvailableBytes() {
        return sFreeBlocks * BLOCK_SIZE;
    }

    /** The external storage is mounted, as on a phone. */
    @Implements(Environment.class)
    public static class Mounted extends ShadowEnvironment {
        @Implementation
        protected static String getExternalStorageState() {
            return Environment.MEDIA_MOUNTED;
        }
    }
}
