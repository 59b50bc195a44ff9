package com.tencent.livedevicedetector.encoder.base;

/**
 * The memory part of the detector's encoder library. The timings are taken here on the Java heap,
 * as the encoder library itself is not shipped; the temp path is kept for it.
 */
public class NativeEncoder4Detector {
    private static String tempPath;
    private static String tempFileName;

    public static synchronized void setNativeTempPath(String path, String fileName) {
        tempPath = path;
        tempFileName = fileName;
    }

    /**
     * Allocates count blocks of size bytes, touching each, and returns the time taken in ns.
     */
    public static long testMemAlloc(int size, int count) {
        long start = System.nanoTime();
        long sum = 0;
        for (int i = 0; i < count; i++) {
            byte[] block = new byte[size];
            block[size - 1] = (byte) i;
            sum += block[size - 1];
        }
        long elapsed = System.nanoTime() - start;
        return sum == Long.MIN_VALUE ? 0 : elapsed;
    }

    /**
     * Copies a block of size bytes count times and returns the time taken in ns.
     */
    public static long testMemCopy(int size, int count) {
        byte[] from = new byte[size];
        byte[] to = new byte[size];
        long start = System.nanoTime();
        for (int i = 0; i < count; i++) {
            from[i % size] = (byte) i;
            System.arraycopy(from, 0, to, 0, size);
        }
        return System.nanoTime() - start;
    }
}
