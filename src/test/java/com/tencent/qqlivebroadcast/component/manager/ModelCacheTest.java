/*
 * Checks ModelCache trimming in two ways: by calling trim directly, and through a release notice.
 * Both tests read the private itemCache map by reflection, because that map holds the strongly
 * kept entries, and then check which keys remain. Each page's timestamp is set after put, so trim
 * compares the test's own values, and the largest value counts as the most recently used.
 */
package com.tencent.qqlivebroadcast.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.qqlivebroadcast.component.model.pagination.PageLoadState;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelCacheTest {

    @Test
    public void trimKeepsLoadedAndRecentPagesAndDemotedOnesComeBack() throws Exception {
        ModelCache cache = ModelCache.getInstance();
        List<PageLoadState> pages = new ArrayList<PageLoadState>();
        for (int i = 0; i < 4; i++) {
            PageLoadState page = new PageLoadState();
            cache.put("page" + i, page);
            page.timestamp = 1000L * (i + 1);
            pages.add(page);
        }
        pages.get(0).loaded = true;

        // trim runs while the lock on ModelCache.instance is held. With a limit of 1, page3
        // (timestamp 4000, the largest) stays beside the loaded page0, and page1 and page2 leave
        // itemCache.
        synchronized (ModelCache.instance) {
            cache.trim(1);
        }
        Field field = ModelCache.class.getDeclaredField("itemCache");
        field.setAccessible(true);
        Map<?, ?> held = (Map<?, ?>) field.get(cache);
        // The loaded page and the most recently used other page stay strongly held.
        assertEquals(new HashSet<String>(Arrays.asList("page0", "page3")), new HashSet<Object>(held.keySet()));
        // A demoted page is weakly held: reachable while referenced, and held again once read.
        assertSame(pages.get(1), cache.get("page1"));
        // Reading page1 put it back into itemCache, so the map grows from two keys to three.
        assertEquals(3, held.size());
    }

    @Test
    public void lowMemoryNoticeTrimsTheCache() throws Exception {
        final ModelCache cache = ModelCache.getInstance();
        for (int i = 0; i < 8; i++) {
            PageLoadState page = new PageLoadState();
            cache.put("low" + i, page);
            page.timestamp = i + 1;
        }
        Field field = ModelCache.class.getDeclaredField("itemCache");
        field.setAccessible(true);
        final Map<?, ?> held = (Map<?, ?>) field.get(cache);

        // What a failed bitmap decode sends: the least recently used pages are let go.
        ReleaseListenerRegistry.getInstance().notifyListeners();
        // The trim is awaited rather than checked at once. low0 has the smallest timestamp, 1, so
        // it is the first page to be let go.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !held.containsKey("low0");
            }
        });
    }
}
