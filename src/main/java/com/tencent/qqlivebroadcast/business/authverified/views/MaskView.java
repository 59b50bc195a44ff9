/*
 * Draws a semi-transparent frame around a centered crop window, using offsets computed from its
 * measured size; ClipPictureView reads the left and top offsets to place and cut the image.
 */
package com.tencent.qqlivebroadcast.business.authverified.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class MaskView extends View
{
	private Paint paint;	
	
	private int leftOffset, topOffset, rightOffset, bottomOffset;
	private int viewWidth, viewHeight;

	private int clipWidth, clipHeight;
	
	final ClipPictureView owner;

	public MaskView(ClipPictureView view, Context context)
	{
		super(context);
		owner = view;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		//create a new paint
		if(paint == null)
		{
			paint = new Paint();
		}
		paint.setAlpha(191);
		
		// Eight rectangles, four corners and four edges, tile everything outside the window and
		// leave the window itself undrawn.
		canvas.drawRect(0, 0, leftOffset, topOffset, paint); //left-top
		canvas.drawRect(0, viewHeight - bottomOffset, leftOffset, viewHeight, paint); //left-bottom
		canvas.drawRect(viewWidth - rightOffset, 0, viewWidth, topOffset, paint); //right-top
		canvas.drawRect(viewWidth - rightOffset, viewHeight - bottomOffset, viewWidth, viewHeight, paint); //right-bottom

		canvas.drawRect(leftOffset, 0, viewWidth - rightOffset, topOffset, paint); //top
		canvas.drawRect(0, topOffset, leftOffset, viewHeight - bottomOffset, paint); //left
		canvas.drawRect(viewWidth - rightOffset, topOffset, viewWidth, viewHeight - bottomOffset, paint); //right
		canvas.drawRect(leftOffset, viewHeight - bottomOffset, viewWidth - rightOffset, viewHeight, paint); //bottom
	}

	/**
	 * caculate the color area
	 */
	public void setClipSize(int width, int height)
	{
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
		// The window is capped at the view size and centered, and an odd remainder goes to the
		// right or bottom; for example, width 1081 with clip 600 gives left 240 and right 241.
		clipWidth = viewWidth <= width ? viewWidth : width;
		clipHeight = viewHeight <= height ? viewHeight : height;
		leftOffset = (viewWidth - clipWidth) / 2;
		rightOffset = viewWidth - clipWidth - leftOffset; 
		topOffset = (viewHeight - clipHeight) / 2;
		bottomOffset = viewHeight - clipHeight - topOffset; 
		
	}
	
	public int getLeftOffset()
	{
		return leftOffset;
	}
	
	public int getTopOffset()
	{
		return topOffset;
	}
}
