/*
 * A SurfaceView that chooses its own measured size from the video size, a scale mode and a scale
 * factor. setVideoSize, setScaleMode, setScale and setFitLayout only store values, which take
 * effect on the next measure pass. In fit-layout mode the video is letterboxed into the available
 * space and then multiplied by scale; otherwise the scale mode decides whether it fits, fills,
 * covers or is shifted. Until both video dimensions are positive, measuring falls back to
 * SurfaceView's default.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

public class ScaledSurfaceView extends SurfaceView
{
	private int videoHeight;
	private int videoWidth;
	private int scaleMode = 0;
	private float scale = 1.0f;
	
	private boolean fitLayout = false;
	
	public ScaledSurfaceView(Context context, boolean setZOrderOnTop, boolean setZOrderMediaOverlay) 
	{
		super(context);
		
		if (setZOrderOnTop)
		{
		    setZOrderOnTop(setZOrderOnTop);  
		}
		
		if (setZOrderMediaOverlay)
		{
			setZOrderMediaOverlay(setZOrderMediaOverlay);
		}
		
		scale = 1.0f;
		scaleMode = 0;
		
	    // The transparent pixel format is applied only when PlayerStrategy.useNewPlayerSelect is
	    // false; the push-buffers type is set in both cases.
	    if (!PlayerStrategy.useNewPlayerSelect)
	    {
	    		this.getHolder().setFormat(PixelFormat.TRANSPARENT);
	    }
	    this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public void setScaleMode(int mode)
	{
		scaleMode = mode;
		scale = 1.0f;
	}
	
	public void setScale(int scaleMode_, int scaleResolution_, float scaleValue)
	{
		// Zero or negative values are ignored; a positive value switches to mode 0 with that
		// factor.
		if(scaleValue > 0.0f)
		{
			scaleMode = 0;
			scale = scaleValue;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (fitLayout)
		{
			if(videoWidth > 0 && videoHeight > 0) {
				// getDefaultSize returns the spec size unless the spec is UNSPECIFIED, in which
				// case the video size is used.
				int width = getDefaultSize(videoWidth, widthMeasureSpec);
				int height = getDefaultSize(videoHeight, heightMeasureSpec);

				((FrameLayout.LayoutParams) this.getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;

				// Example: a 1920x1080 video in 1080x1920 space gives 1920*1920 > 1080*1080, so
				// height becomes 1080*1080/1920 = 607 and the view is 1080x607 before scale.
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
	
			int width = getDefaultSize(videoWidth, widthMeasureSpec);
			int height = getDefaultSize(videoHeight, heightMeasureSpec);
	
			// Margins are reset on each measure; these casts require the parent to be a
			// FrameLayout.
			if(videoWidth > 0 && videoHeight > 0) 
			{
				((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = 0;
				((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = 0;
				// Mode 0 fits inside the space, 1 fills it, 2 covers it and may overflow, 3 only
				// shrinks height for wider video and 4 only shrinks width for taller video. Any
				// other unlisted value behaves like 0.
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
						// Example: a 1920x1080 video in 1080x1920 space gives width 1920*1920/1080
						// = 3413, which is wider than the space.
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
										// Video taller than the space is fitted by width, moved
										// down by a quarter of the scaled height difference
										// through the margins, and scaled by
										// videoHeight/videoWidth (height cancels). Example:
										// 720x1280 in 1920x1080 gives margins +118 and -118, width
										// 607, scale 1.778, and a measured size of about
										// 1079x1920.
										float addLen = (((float)videoHeight - videoWidth) * ((float)height/videoHeight)) / 4.0f;
										((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = (int)addLen;
										((FrameLayout.LayoutParams)this.getLayoutParams()).bottomMargin = -(int)addLen;
										width = videoWidth * height / videoHeight;
										float scaleNum = height / (((float)videoWidth / videoHeight)* height) ;
										// The factor stays in the field, so later measures in any
										// mode keep using it until setScaleMode or setScale
										// replaces it.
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
				// The integer divisions above truncate, so measured sizes can come out a pixel
				// short.
				setMeasuredDimension((int)(scale * width), (int)(scale * height));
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
	}

	public void setFitLayout(boolean fitLayout) {
		this.fitLayout = fitLayout;
	}
}
