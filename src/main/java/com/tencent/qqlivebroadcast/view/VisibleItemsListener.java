/*
 * Receives the list positions that have newly become visible.
 */
package com.tencent.qqlivebroadcast.view;

import java.util.ArrayList;

public interface VisibleItemsListener {
	void onVisibleItems(ArrayList<Integer> visibleIndexes);
}
