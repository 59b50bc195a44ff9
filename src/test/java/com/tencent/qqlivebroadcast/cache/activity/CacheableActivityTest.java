/*
 * Runs a minimal CacheableActivity subclass through Robolectric's full create-start-resume setup.
 * For the VideoDetail tag, it checks that the page's mCacheItem is still null afterwards.
 */
package com.tencent.qqlivebroadcast.cache.activity;

import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.cache.CacheTask;
import com.tencent.qqlivebroadcast.cache.TaskFactory.TaskTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cacheable page whose tag has no task opens with no cached item, as when nothing is cached yet.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheableActivityTest {

    /**
     * Supplies only what CacheableActivity asks for: initData accepts any bundle, getTaskTag picks
     * the tag under test, and onCacheTask ignores any task report.
     */
    public static class DetailPage extends CacheableActivity<String> {
        @Override
        protected boolean initData(Bundle bundle) {
            return true;
        }

        @Override
        protected TaskTag getTaskTag() {
            return TaskTag.VideoDetail;
        }

        @Override
        public void onCacheTask(CacheTask<?> cacheTask) {
        }
    }

    @Test
    public void opensWithoutATaskForItsTag() {
        DetailPage page = Robolectric.buildActivity(DetailPage.class).setup().get();
        // mCacheItem is read directly as a field, which this test can do because it sits in the
        // activity's package.
        assertNull(page.mCacheItem);
    }
}
