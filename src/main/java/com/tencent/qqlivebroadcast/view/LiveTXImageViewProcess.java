/*
 * Makes every image request of LiveTXImageView also carry a postprocessor, so decoded bitmaps pass
 * through PostprocessorCallback before display, while the parent's screen-size resize options are
 * kept.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;

public class LiveTXImageViewProcess extends LiveTXImageView {
	
	private BasePostprocessor postprocessor;
	WeakReference<ProcessCallback> processorRef;

	public LiveTXImageViewProcess(Context context) {
		super(context);
	}

	public LiveTXImageViewProcess(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ImageRequest createImageRequest(String url) {
		// A new PostprocessorCallback is built for each request and stored in postprocessor,
		// replacing the previous one.
		postprocessor = new PostprocessorCallback(this);
		Uri uri = Uri.parse(url);
		ImageRequestBuilder builder = ImageRequestBuilder
				.newBuilderWithSource(uri)
				.setPostprocessor(postprocessor); 
		if (resizeOptions != null) {
			builder.setResizeOptions(resizeOptions);
		}
		return builder.build();
	}
	
}
