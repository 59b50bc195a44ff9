package com.tencent.qqlivebroadcast.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.qqlivebroadcast.component.model.pagination.PageLoadState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
        assertEquals(3, held.size());
    }
}
