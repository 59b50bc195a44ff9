/*
 * Draws a translucent mask around a centred crop rectangle whose height-to-width equals ratio,
 * leaving the rectangle itself clear. Every draw recomputes the rectangle from viewWidth and
 * viewHeight, and the getInner methods read that result, so they only hold real values after a
 * draw. The next onDraw calls the ConfirmListener once while pendingCallback is true.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 封面裁剪拉伸时的View，用于控制不同裁剪状态
 *
 */
public class ClipView extends View {
	int viewWidth,viewHeight;
	private Paint maskPaint = new Paint();
	private Paint borderPaint = new Paint();
	private double ratio = 1.0;	//Height/width
	private int clipWidth = -1;
	private int clipHeight = -1;
	private int clipLeft = 0;
	private int clipTop = 0;
	private int borderWidth = 0;
	private ConfirmListener callback;
	boolean pendingCallback = false;
	/**
	 * 默认裁剪框比例为 1:1，无边框
	 * @param context
	 */
	public ClipView(Context context) {
		super(context);
		initListeners();
	}
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}
	private void initListeners()
	{
		getViewTreeObserver().addOnGlobalLayoutListener(new ClipViewLayoutListener(this));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fits the width first; views wider than they are tall fit the height instead. For
		// example, 1080x1920 at ratio 1 gives a 1080x1080 box with top 420.
		clipWidth = viewWidth;
		clipHeight = (int)(clipWidth*ratio);
		if(viewWidth>viewHeight)
		{
			clipHeight = viewHeight;
			clipWidth = (int)(clipHeight/ratio);
		}

		clipLeft = (viewWidth-clipWidth)/2;
		clipTop = (viewHeight-clipHeight)/2;
		// Alpha 191 of 255 darkens the area outside the box; the paint keeps its default colour.
		maskPaint.setAlpha(191);
		//Top
		canvas.drawRect(0, 0, viewWidth, clipTop, maskPaint);
		//Left
		canvas.drawRect(0, clipTop, clipLeft, clipTop+clipHeight, maskPaint);
		//Right
		canvas.drawRect(clipLeft+clipWidth, clipTop, viewWidth, clipTop+clipHeight, maskPaint);
		//Bottom
		canvas.drawRect(0, clipTop+clipHeight, viewWidth, viewHeight, maskPaint);
		
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.TRANSPARENT);
		borderPaint.setStrokeWidth(borderWidth);
		canvas.drawRect(clipLeft, clipTop, clipLeft+clipWidth,clipTop+clipHeight,borderPaint);
		// One-shot: the flag is cleared after the call, so pendingCallback must be set again for
		// another confirm.
		if(callback != null && pendingCallback)
		{
			callback.onConfirm();
			pendingCallback = false;
		}
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	
	public int getInnerWidth()
	{
		return clipWidth-borderWidth;
	}
	public int getInnerHeight()
	{
		return clipHeight-borderWidth;
	}

	public int getInnerLeft(){
		return clipLeft+borderWidth;
	}

	public int getInnerTop(){
		return clipTop+borderWidth;
	}
	public void setCallback(ConfirmListener listener)
	{
		callback = listener;
	}
}
