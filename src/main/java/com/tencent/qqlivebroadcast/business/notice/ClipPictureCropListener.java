/*
 * Fits the activity's bitmap into the clip view once the crop view reports completion. It
 * refreshes the clip rectangle, picks a scale, then puts a scale-and-translate matrix on the
 * source image so the bitmap's centre lands on the clip area's centre. When clipType is 1 the
 * scale is computed and saved in the static ClipPictureActivity.clipScale. For any other clipType
 * that saved scale is reused.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.widget.ImageView;

import com.tencent.qqlivebroadcast.business.notice.view.ActionCallback;

/**
 * @File     ClipPictureCropListener.java
 */
final class ClipPictureCropListener implements ActionCallback {
	final ClipPictureActivity activity;

	ClipPictureCropListener(ClipPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.clipview.updateClipRect();
		int clipHeight = this.activity.clipview.getInnerHeight();
		int clipWidth = this.activity.clipview.getInnerWidth();
		// Centre of the inner clip rectangle in view coordinates: half its size plus its left and
		// top offsets.
		int centerX = clipWidth / 2;
		centerX += this.activity.clipview.getInnerLeft();
		int centerY = clipHeight / 2;
		centerY+=this.activity.clipview.getInnerTop();
		
		int bitmapWidth = this.activity.bitmap.getWidth();
		int bitmapHeight = this.activity.bitmap.getHeight();
		
		float scale = 1.0F;
		if(this.activity.clipType == 1){
			// Takes the larger of the width and height ratios so the scaled bitmap covers the clip
			// area. Example: a 300x300 clip and a 600x400 bitmap give 0.5 and 0.75, so the scale
			// is 0.75.
			scale = ((float)clipWidth)*1.0F/bitmapWidth;
			
			float heightScale = ((float)clipHeight)*1.0F/bitmapHeight;
			// In orientation 2 the width ratio is divided by 0.5625, which enlarges it about 1.78
			// times before the comparison.
			if (this.activity.mCurrentOrientation == 2)
				scale = scale/0.5625f;
			if(!(scale >= heightScale))
				scale = heightScale;
			ClipPictureActivity.clipScale = scale;
		}
			
		else
			scale = ClipPictureActivity.clipScale;
		// Half of the scaled bitmap size. With the 0.75 example this is 225 by 150, and y also
		// adds the clip view's vertical offset.
		float x = bitmapWidth*scale/2.0F;
		
		float y = bitmapHeight*scale/2.0F+this.activity.clipview.getVerticalOffset();
		this.activity.srcPic.setScaleType(ImageView.ScaleType.MATRIX);
		// postScale and postTranslate compose onto whatever the matrix already holds.
		this.activity.matrix.postScale(scale, scale);
		this.activity.matrix.postTranslate(centerX-x, centerY - y);
		this.activity.srcPic.setImageMatrix(this.activity.matrix);
		this.activity.srcPic.setImageBitmap(this.activity.bitmap);
	}
}
