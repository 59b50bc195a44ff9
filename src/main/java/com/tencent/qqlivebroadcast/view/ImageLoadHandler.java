/*
 * Applies a finished image load to its TXImageView on the looper given at construction.
 * TXImageView.onLoaded posts each CacheEntry as message 0. The handler keeps the entry only while
 * its key and type still match the view's imageUrl and imageType. It then shows the prepared
 * shaped drawable, or else the bitmap (cropped when requested), and marks the view loaded.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlivebroadcast.component.imagecache.CacheEntry;

final class ImageLoadHandler extends Handler {
    final TXImageView owner;

    ImageLoadHandler(TXImageView view, Looper looper) {
        super(looper);
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            CacheEntry entry = (CacheEntry) msg.obj;
            if (entry != null) {
                // currentBitmap is set before the staleness check below, so it also receives
                // bitmaps from requests the view has since replaced.
                owner.currentBitmap = entry.bitmap;

                // Drops results for an older URL, or any result once imageUrl is null, so a slow
                // earlier request cannot overwrite a newer image.
                if ((entry.getType() != owner.imageType.getCode()) || !entry.getKey().equals(owner.imageUrl)) {
                    return;
                }

                Bitmap bitmap = entry.bitmap;

                if (entry.drawable != null) {
                    owner.setImageDrawable(entry.drawable);
                    owner.loaded = true;

                    if (bitmap != null && owner.listenerRef != null) {
                        // the listener is only looked up, no callback is made on it
                        owner.listenerRef.get();
                    }

                } else if (bitmap != null && !bitmap.isRecycled()) {

                    // With no options, as for a load started from the XML url attribute, the
                    // bitmap is shown uncropped and the scale type is left as it was.
                    if (owner.displayOptions != null) {
                        if (owner.displayOptions.cropParams != null) {
                            try {
                                bitmap = TXImageView.cropBitmap(bitmap, owner.displayOptions.cropParams);
                            } catch (Exception e) {
                                // If cropping throws, the uncropped bitmap is shown instead.
                                e.printStackTrace();
                            }
                        }
                        owner.setScaleType(owner.displayOptions.scaleType);
                    }

                    owner.setImageBitmap(bitmap);
                    owner.loaded = true;

                    if (bitmap != null && owner.listenerRef != null) {
                        // the listener is only looked up, no callback is made on it
                        owner.listenerRef.get();
                    }
                }
            }
        }
    }
}
