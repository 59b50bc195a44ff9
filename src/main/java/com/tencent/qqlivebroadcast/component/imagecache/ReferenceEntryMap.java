/*
 * Insertion-ordered map of soft bitmap references that drops its eldest entry whenever an
 * insertion pushes its size above owner.maxCount, so owner must be set first.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import java.util.LinkedHashMap;
import java.util.Map;

class ReferenceEntryMap extends LinkedHashMap<String, BitmapReference>{

	BitmapCache owner;
	private static final long serialVersionUID = 8L;
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, BitmapReference> eldest) {
		return size() > owner.maxCount;
	}
}
