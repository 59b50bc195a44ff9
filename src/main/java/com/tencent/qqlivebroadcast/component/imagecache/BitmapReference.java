/*
 * Soft reference to a bitmap that also carries its cache key; it is registered on the given queue,
 * which receives it once the bitmap is cleared.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class BitmapReference extends SoftReference<Bitmap>{

	public String key = null;
	
	public BitmapReference(String key, Bitmap bmp, ReferenceQueue<Bitmap> referenceQueue) {
		super(bmp, referenceQueue);
		this.key = key;
	}

}
