/*
 * A TextureView with the same measure logic as ScaledSurfaceView, except that outside fit-layout
 * mode the default space comes from a cached view size rather than the video size. setVideoSize
 * sets both the video size and that cached size, so setViewSize only has an effect when it is
 * called afterwards. The view starts non-opaque with alpha 0, and nothing here raises the alpha.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

public class ScaledTextureView extends TextureView {
	private int videoHeight;
	private int videoWidth;
	private int viewWidth;
	private int viewHeight;
    private final String logTag = "MediaPlayerMgr";
    private final String sourceName = "QQLiveTextureView_N.java";
    private int scaleMode = 0;
	private float scale = 1.0f;
	private boolean fitLayout = false;
	
	public ScaledTextureView(Context context) {
		super(context);
		// The view stays invisible until some other code raises its alpha; the 1.0001 scale on
		// both axes is applied before any measuring.
		this.setOpaque(false);
		this.setAlpha(0f);
		this.setScaleX(1.0001f);
		this.setScaleY(1.0001f);
	}
	
	public void setScaleMode(int mode)
	{
		scaleMode = mode;
		scale = 1.0f;
	}
	
	public void setScale(int scaleMode_, int scaleResolution_, float scaleValue)
	{
		if(scaleValue > 0.0f)
		{
			scaleMode = 0;
			scale = scaleValue;
		}
	}

	public void setViewSize(int width, int height)
	{
		viewWidth = width;
		viewHeight = height;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Fit-layout mode ignores scaleMode and the cached view size.
		if (fitLayout)
		{
			if(videoWidth > 0 && videoHeight > 0) {
				int width = getDefaultSize(videoWidth, widthMeasureSpec);
				int height = getDefaultSize(videoHeight, heightMeasureSpec);

				((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;

				if (videoWidth * height > videoHeight * width) 
				{
					 height = videoHeight * width / videoWidth;
				}
				else if (videoWidth * height < videoHeight * width)
				{
					 width = videoWidth * height / videoHeight;
				}
				
				setMeasuredDimension((int)(width * scale), (int)(height * scale));
			}
			else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		else 
		{
			if(videoWidth > 0 && videoHeight > 0) {
				// Here getDefaultSize falls back to the cached view size, not the video size, when
				// the spec is UNSPECIFIED.
				int width = getDefaultSize(viewWidth, widthMeasureSpec);
				int height = getDefaultSize(viewHeight, heightMeasureSpec);

				((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;
				switch(scaleMode){
				case 0:
						if (videoWidth * height > videoHeight * width) 
						{
							 height = videoHeight * width / videoWidth;
						}
						else if (videoWidth * height < videoHeight * width)
						{
							 width = videoWidth * height / videoHeight;
						}
					break;
				case 1:
					break;
				case 2:
						// Example for mode 2: a 640x480 video in 1000x1000 space gives 640000 >
						// 480000, so width becomes 640*1000/480 = 1333.
						if (videoWidth * height > videoHeight * width) 
						{
							width = videoWidth * height / videoHeight;
						}
						else if (videoWidth * height < videoHeight * width)
						{
							height = videoHeight * width / videoWidth;
						}
					break;
				case 3:
					// Example: a 480x640 video in 1000x1000 space is left at 1000x1000 by mode 3,
					// while mode 4 narrows it to 480*1000/640 = 750.
					if (videoWidth * height > videoHeight * width) 
					{
						height = videoHeight * width / videoWidth;
					}
					break;
				case 4:
					if (videoWidth * height < videoHeight * width) 
					{
						width = videoWidth * height / videoHeight;
					}
					break;
				case 6:
								{
									if(videoWidth * height > videoHeight * width)
									{
										height = videoHeight * width / videoWidth;
									}
									else if(videoWidth * height < videoHeight * width)
									{
										// Example: 480x640 in 1000x800 space gives
										// (640-480)*(800/640)/4 = 50, so the top margin is 50 and
										// the bottom -50. Width becomes 600 and scale 1.333, so
										// the view measures about 800x1066.
										float addLen = (((float)videoHeight - videoWidth) * ((float)height/videoHeight)) / 4.0f;
										((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = (int)addLen;
										((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = -(int)addLen;
										width = videoWidth * height / videoHeight;
										float scaleNum = height / (((float)videoWidth / videoHeight)* height) ;
										// Kept in the field until setScaleMode or setScale changes
										// it, so later measures reuse it.
										scale = scaleNum;
									}
								}
					break;
				default:
					if (videoWidth * height > videoHeight * width) 
					{
						height = videoHeight * width / videoWidth;
					}
					else if (videoWidth * height < videoHeight * width)
					{
						width = videoWidth * height / videoHeight;
					}
					break;
				}			
				setMeasuredDimension((int)(width * scale), (int)(height * scale));
			}
			else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
	public void setVideoSize(int width, int height)
	{
		videoWidth = width;
		videoHeight = height;
		//试着缓存view的尺寸
		viewHeight = height;
		viewWidth = width;
	}

	public void setFitLayout(boolean fitLayout) {
		this.fitLayout = fitLayout;
	}
}
