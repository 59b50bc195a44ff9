/*
 * Fresco postprocessor that hands each processed bitmap to the owner's callback, and does nothing
 * when the reference or its target is absent.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

class PostprocessorCallback extends BasePostprocessor {

	final LiveTXImageViewProcess owner;

	PostprocessorCallback(LiveTXImageViewProcess owner) {
		this.owner = owner;
	}

	@Override
	public void process(Bitmap bitmap) {
		if (owner.processorRef != null && owner.processorRef.get() != null) {
			owner.processorRef.get().onProcessed(bitmap);
		}
	}
}
