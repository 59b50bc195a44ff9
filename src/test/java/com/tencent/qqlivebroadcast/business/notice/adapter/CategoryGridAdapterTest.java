/*
 * Checks, through a GridView's count, how CategoryGridAdapter follows setData: a list of three
 * CategoryInfo items gives a count of two, and a null list empties the grid.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridAdapterTest {

    @Test
    public void aCategoryWithoutSubcategoriesEmptiesTheGrid() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        CategoryGridAdapter adapter = new CategoryGridAdapter(RuntimeEnvironment.getApplication());
        // The grid is bound before setData, so each count below is the adapter's count as the grid
        // sees it.
        grid.setAdapter(adapter);
        adapter.setData(Arrays.asList(new CategoryInfo(), new CategoryInfo(), new CategoryInfo()));
        assertEquals(2, grid.getCount());
        adapter.setData(null);
        assertEquals(0, grid.getCount());
    }
}
