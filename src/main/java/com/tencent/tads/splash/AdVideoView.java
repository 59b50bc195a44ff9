package com.tencent.tads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The splash video player; setVideoSize fixes the size it measures to, so the video fills the
 * area SplashAdView works out for it.
 */
public class AdVideoView extends VideoView {
	private int mVideoWidth;
	private int mVideoHeight;

	public AdVideoView(Context context) {
		super(context);
	}

	public AdVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoSize(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			setMeasuredDimension(mVideoWidth, mVideoHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
