/*
 * Applies a loaded image to a TXTextView on the given looper. A message with what 0 carries a
 * CachedImage, and its bitmap is set only if the url still matches the view's current url and the
 * view accepts the bitmap.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlivebroadcast.imagecache.CachedImage;

class TextImageHandler extends Handler {
	final TXTextView view;


	TextImageHandler(TXTextView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			CachedImage image = (CachedImage) msg.obj;
			// Results for an older url are dropped, so a slow load cannot overwrite a newer image.
			if (image.getUrl().equals(view.imageUrl)) {
				Bitmap bitmap = image.bitmap;
				if (view.isValidBitmap(bitmap)) {
					Drawable drawable = view.toDrawable(bitmap);
					view.setDrawable(drawable, view.displayMode);
					view.loading = true;
				}
			}
		}
	}
}
