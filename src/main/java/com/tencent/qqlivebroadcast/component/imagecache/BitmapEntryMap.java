/*
 * Strong bitmap map that, on each insertion, evicts its eldest entry past the byte limit or
 * demotes it to a soft reference past the count limit.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

class BitmapEntryMap extends LinkedHashMap<String, Bitmap>{

	BitmapCache owner;
	
	private static final long serialVersionUID = 7L;
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		boolean flag = false;
		// Owner must be set before the first put. Example: currentBytes 3,145,728 / 1024 = 3072 >
		// maxBytes 2048, so eldest is dropped and its rowBytes × height (4000 × 300 = 1,200,000)
		// is subtracted.
		if (owner.currentBytes/1024 > owner.maxBytes) {
			if ((eldest != null) && (eldest.getValue() != null))
				owner.currentBytes -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
			flag = true;
		}else {
			// over the count limit: keep the eldest bitmap only as a soft reference
			if (size() > owner.maxCount) {
				// Returning true removes the strong entry, so only the soft reference in
				// owner.entries keeps the key.
				BitmapReference ref = new BitmapReference(eldest.getKey(),eldest.getValue(), owner.queue);
				owner.entries.put(eldest.getKey(), ref);
				flag = true;
			}
		}
		
		return flag;
	}
	
}
