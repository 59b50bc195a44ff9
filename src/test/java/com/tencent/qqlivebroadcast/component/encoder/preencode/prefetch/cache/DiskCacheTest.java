/*
 * Exercises DiskCache with a 10-byte limit. A fetch before any put fails with 404, and a put
 * stores the bytes as a file named by the key in the cache folder. A later put that would pass the
 * limit evicts the entry with the oldest modified time. The callback logs every result in order
 * for the final check.
 */
package com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final List<String> events = new ArrayList<String>();

    final CacheCallback callback = new CacheCallback() {
        @Override
        public void onSuccess(String key) {
            events.add("ok " + key);
        }

        @Override
        public void onFailure(int statusCode, String key, Exception cause) {
            events.add(statusCode + " " + key);
        }
    };

    @Test
    public void storesPathsByKeyAndDropsTheOldestWhenFull() throws Exception {
        DiskCache cache = DiskCache.open(new File(folder.getRoot(), "pre-encode/cache"), 10);
        cache.fetch("96354", callback);
        cache.put("96354", "/sdcard/a".getBytes(), callback);
        cache.fetch("96354", callback);
        assertArrayEquals("/sdcard/a".getBytes(), cache.read("96354"));
        // Backdating the file's modified time makes it the oldest entry whatever the test clock
        // says.
        new File(folder.getRoot(), "pre-encode/cache/96354").setLastModified(1000L);

        // 9 + 9 bytes pass the 10 byte limit, so the older entry goes.
        cache.put("777", "/sdcard/b".getBytes(), callback);
        assertNull(cache.read("96354"));
        assertArrayEquals("/sdcard/b".getBytes(), cache.read("777"));
        assertEquals("[404 96354, ok 96354, ok 96354, ok 777]", events.toString());
    }
}
