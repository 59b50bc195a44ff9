/*
 * open makes sure the directory exists and returns a cache bounded by maxSize bytes in total, with
 * each key a file named by the key directly in that directory. put writes a whole value, then
 * trims the directory; read loads a whole file; fetch only checks that the file exists and answers
 * through the callback. read and put are synchronized on the instance, fetch is not.
 */
package com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache;

import com.tencent.qqlivebroadcast.log.FileTimeComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Small byte values kept as one file per key in a directory. When the files outgrow maxSize the
 * least recently written go first.
 */
public final class DiskCache {
    private final File directory;
    private final long maxSize;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, long maxSize) throws IOException {
        // A path that exists as a plain file, or that mkdirs cannot create, makes open throw
        // instead of returning a cache.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache directory " + directory);
        }
        return new DiskCache(directory, maxSize);
    }

    /** Tells the callback whether the key is stored. */
    public void fetch(String key, CacheCallback callback) {
        // No bytes are read here; a zero-length file still counts as present.
        if (fileOf(key).isFile()) {
            callback.onSuccess(key);
        } else {
            callback.onFailure(404, key, new FileNotFoundException(key));
        }
    }

    /** The stored bytes, or null when the key is absent or unreadable. */
    public synchronized byte[] read(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        // The array is sized once from the file length at this moment, cast to int.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int offset = 0;
            // One read call may return fewer bytes than asked, so it loops until the array is
            // full; an end of stream before that gives null.
            while (offset < data.length) {
                int count = in.read(data, offset, data.length - offset);
                if (count < 0) {
                    return null;
                }
                offset += count;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public synchronized void put(String key, byte[] value, CacheCallback callback) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so put replaces the old value of the
            // key.
            out = new FileOutputStream(fileOf(key));
            out.write(value);
            // Closing here lets a close failure reach onFailure with 500, and nulling out stops
            // the finally block from closing again.
            out.close();
            out = null;
            // The file just written counts toward the total; sorted newest first, it is deleted
            // only if dropping every older file still leaves the total above maxSize.
            trimToSize();
            callback.onSuccess(key);
        } catch (IOException e) {
            callback.onFailure(500, key, e);
        } finally {
            closeQuietly(out);
        }
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // e.g. maxSize 100 with an older 60-byte file and a newer 50-byte one: total 110, so the
        // 60-byte file goes and 50 remain.
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // newest first, so the oldest are dropped from the end
        Arrays.sort(files, new FileTimeComparator());
        // Stops as soon as total is at or below maxSize.
        for (int i = files.length - 1; i >= 0 && total > maxSize; i--) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileOf(String key) {
        return new File(directory, key);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
