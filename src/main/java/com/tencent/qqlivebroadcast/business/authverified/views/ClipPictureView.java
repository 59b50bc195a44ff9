/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed crop window, then cuts that window out
 * of the rendered view. A matrix-driven ImageView sits under a MaskView that shades everything
 * outside the window. The window's size and offsets come from the mask, so updateMask must run
 * before centerImage. Both act only once a bitmap with a non-zero clip size is set and the layout
 * listener has set laidOut, so whichever of setClipBitmap or the first layout comes last does the
 * setup. Touch handling edits currentMatrix, while constrainMatrix keeps a clamped copy in
 * stableMatrix that is shown when a finger lifts.
 */
package com.tencent.qqlivebroadcast.business.authverified.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;

public class ClipPictureView extends RelativeLayout implements View.OnTouchListener
{
	private ImageView pictureView;
	private MaskView maskView;
	private Bitmap sourceBitmap;
	
	/**
	 * 0 is idle, 1 is a one-finger drag and 2 is a two-finger pinch; onTouch switches on these
	 * values.
	 */
	private int touchMode = 0;
	
	//the matrixes we use to manipulate bitmap
	private Matrix currentMatrix = new Matrix();
	/**
	 * savedMatrix is the matrix at gesture start, which each move rebuilds from; stableMatrix
	 * holds the last position that passed constrainMatrix and is restored when a finger lifts.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix stableMatrix = new Matrix();
	
	//bitmap properties
	private int bitmapHeight, bitmapWidth;
	private int halfScaledWidth,halfScaledHeight,scaledWidth,scaledHeight;
	private int centerX, centerY;
	/**
	 * The cover scale set by centerImage; below it constrainMatrix leaves stableMatrix unchanged,
	 * so zooming out past it snaps back on release.
	 */
	private float minScale;

	private int clipHeight, clipWidth;
	
	//use to record touch event
	private PointF downPoint;
	private float startSpacing = 0f;
	private PointF midPoint = new PointF();
	
	public ClipPictureView(Context context)
	{
		super(context);
		init(context);
	}

	public ClipPictureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ClipPictureView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context)
	{
		pictureView = new ImageView(context);
		maskView = new MaskView(this, context);
				
		RelativeLayout.LayoutParams pictureLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		this.addView(pictureView, pictureLayoutParams);
		this.addView(maskView, maskLayoutParams);

		currentMatrix.set(pictureView.getImageMatrix());
		pictureView.setScaleType(ImageView.ScaleType.MATRIX);
		pictureView.setOnTouchListener(this);
		
		//to affirm the size of child view is correctly measure, we have to use ViewTreeObserver
		ViewTreeObserver vto = maskView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ClipPictureLayoutListener(this));		
	}
	
	/**
	 * Written by the layout listener on the first global layout; until then the mask has no
	 * measured size, so updateMask and centerImage do nothing.
	 */
	volatile boolean laidOut = false;
		
	/**
	 * clip the bitmap
	 */
	public void setClipBitmap(Bitmap bitmap, int clipWidth, int clipHeight)
	{
		sourceBitmap = bitmap;
		pictureView.setImageBitmap(sourceBitmap);
		pictureView.setScaleType(ImageView.ScaleType.MATRIX);
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
		this.clipWidth = clipWidth;
		this.clipHeight = clipHeight;
		
		updateMask();
		centerImage();
	}
	
	/**
	 * update the size of the masked rectangle
	 */
	final void updateMask()
	{
		if(sourceBitmap != null && clipWidth * clipHeight != 0 && laidOut)
		{		
			maskView.setClipSize(clipWidth, clipHeight);
		}
	}
	
	/**
	 * adjust image to center
	 */
	final void centerImage()
	{
		if(sourceBitmap != null  && clipWidth * clipHeight != 0 && laidOut)
		{
			float widthScale = (float)clipWidth / bitmapWidth;
			float heightScale = (float)clipHeight / bitmapHeight;
			
			//make sure at least one side is fit exactly
			float scale = widthScale < heightScale ? heightScale:widthScale;
			minScale = scale;
			currentMatrix.setScale(scale, scale);//scale the image first
			
			// use center position of rectangle as the image center
			centerX = clipWidth / 2 + maskView.getLeftOffset();
			centerY = clipHeight / 2 + maskView.getTopOffset();

			halfScaledWidth = (int)(bitmapWidth * scale / 2.0f);
			halfScaledHeight= (int)(bitmapHeight * scale / 2.0f);

			currentMatrix.postTranslate(centerX - halfScaledWidth, centerY - halfScaledHeight);
			pictureView.setImageMatrix(currentMatrix);
		}
	}

	// Process Touch Event
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Masking drops the pointer index, so second-finger down and up events reach their cases.
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			downPoint = new PointF(event.getX(),event.getY());
			savedMatrix.set(currentMatrix);
			stableMatrix.set(currentMatrix);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			// A start spacing of 10 or less is ignored and the mode stays a drag, so the later
			// ratio newDist / startSpacing never divides by a near-zero distance.
			if(startSpacing > 10f)
			{
				touchMode = 2;
				calcMidPoint(midPoint, event);
				savedMatrix.set(currentMatrix);
				stableMatrix.set(currentMatrix);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchMode == 1)
			{
				// Each move starts again from the gesture-start matrix, so offsets don't pile up
				// across events.
				currentMatrix.set(savedMatrix);
				currentMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y); 
			}
			else if(touchMode == 2)
			{
				float newDist = spacing(event);
				if(newDist > 10f)
				{
					currentMatrix.set(savedMatrix);
					float scale = newDist / startSpacing;
					currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// On release the view shows the last constrained matrix, which drops any unclamped
			// position from the gesture.
			currentMatrix.set(stableMatrix);
			touchMode = 0;
			break;
		}
		// Clamping runs after every event but only updates stableMatrix; the displayed
		// currentMatrix stays unclamped until a finger lifts.
		constrainMatrix(currentMatrix);
		pictureView.setImageMatrix(currentMatrix);
		return true;
	}
	
	/**
	 * limit the zoom size and drag range
	 */
	private void constrainMatrix(Matrix matrix)
	{
		computeScaledSize(matrix);
		float []values = new float[9];
		matrix.getValues(values);
		
		float scaleX = values[Matrix.MSCALE_X];
		float scaleY = values[Matrix.MSCALE_Y];
		
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		
		// locked bitmap when its width or height is smaller than rect's width or height
		if(scaleX < minScale || scaleY < minScale)
		{
			return;
		}
		
		//adjust bitmap position
		if(transX > maskView.getLeftOffset())
		{
			values[Matrix.MTRANS_X] = maskView.getLeftOffset();
		}
		if(transX + scaledWidth < clipWidth + maskView.getLeftOffset())
		{
			values[Matrix.MTRANS_X] = clipWidth + maskView.getLeftOffset() - scaledWidth;
		}
		if(transY > maskView.getTopOffset())
		{
			values[Matrix.MTRANS_Y] = maskView.getTopOffset(); 
		}
		if(transY + scaledHeight < clipHeight + maskView.getTopOffset())
		{
			values[Matrix.MTRANS_Y] = clipHeight + maskView.getTopOffset() - scaledHeight;
		}

		stableMatrix.setValues(values);
	}
	
	/**
	 * compute the size of zommed bitmap size
	 */
	private void computeScaledSize(Matrix matrix)
	{
		float []values = new float[9];
		matrix.getValues(values);
		
		float scaleX = values[Matrix.MSCALE_X];
		float scaleY = values[Matrix.MSCALE_Y];
		scaledWidth = (int)(bitmapWidth * scaleX); 
		scaledHeight= (int)(bitmapHeight * scaleY);
	}
	
	/**
	 * caculate the distance between two points
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}
	
	/**
	 * caculate the middle point between two points
	 */
	private void calcMidPoint(PointF point, MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x/2, y/2);
	}

	/**
	 * get the clipped bitmap, it capture the drawing cache to bitmap
	 */
	public Bitmap getClippedBitmap()
	{
		Logger.logInfo("ClipPictureView", "getClipedPicture");
		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();

		// The drawing cache includes the mask, but its rectangles lie outside the window, so
		// cropping at the mask offsets returns only the unshaded image.
		return Bitmap.createBitmap(this.getDrawingCache(), maskView.getLeftOffset(), maskView.getTopOffset(), clipWidth, clipHeight);
	}
}
