/*
 * Fresco controller listener that turns image load results into LiveTXImageView notifications and
 * passes the loaded width and height to adjustSizeByRatio.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener {

	final LiveTXImageView imageView;

	ImageLoadListener(LiveTXImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onFinalImageSet(String id, @Nullable Object imageInfo,
			@Nullable Animatable anim) {
		ImageInfo imageInfo2 = (ImageInfo) imageInfo;
		applyImageInfo(id, imageInfo2, anim);
		return;
	}

	public void applyImageInfo(String id, @Nullable ImageInfo imageInfo,
			@Nullable Animatable anim) {
		// A final image with no info counts as a failure but, unlike onFailure, carries no
		// throwable.
		if (imageInfo == null) {
			imageView.notifyListener(false, null);
		} else {
			// Listeners are notified before the size adjustment runs.
			imageView.notifyListener(true, null);
			imageView.adjustSizeByRatio(imageInfo.getWidth(),
					imageInfo.getHeight());
		}
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		imageView.notifyListener(false, throwable);
	}
}
