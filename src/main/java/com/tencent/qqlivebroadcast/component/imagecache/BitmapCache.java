/*
 * Holds shared bitmap cache state: soft-reference entries, the count limit, the reference queue,
 * and byte limit and running byte total.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;

public class BitmapCache {

	protected LinkedHashMap <String, BitmapReference> entries;
	protected int maxCount;
	protected ReferenceQueue<Bitmap> queue;
	long maxBytes;
	long currentBytes;
	
	
}
