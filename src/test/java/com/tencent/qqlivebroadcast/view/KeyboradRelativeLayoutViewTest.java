package com.tencent.qqlivebroadcast.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout tells its listener that the keyboard came up when it shrinks by more than 50 px, and
 * that it went down otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboradRelativeLayoutViewTest {
    @Test
    public void reportsTheKeyboardComingUpAndGoingDown() {
        final List<Integer> states = new ArrayList<Integer>();
        KeyboradRelativeLayoutView layout = new KeyboradRelativeLayoutView(RuntimeEnvironment.getApplication(), null);
        layout.setKeyboardStateListener(new ColorCallback() {
            @Override
            public void onValueChanged(int newValue) {
                states.add(newValue);
            }
        });
        layout.layout(0, 0, 720, 1800);
        layout.layout(0, 0, 720, 1100);
        layout.layout(0, 0, 720, 1800);
        assertEquals("[0, 1, 0]", states.toString());
    }
}
