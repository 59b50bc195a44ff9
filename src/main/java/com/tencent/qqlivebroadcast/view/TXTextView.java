/*
 * A TextView that shows one image, either as its background or as a compound drawable on one side,
 * first from a placeholder resource and then from a bitmap fetched by URL through ImageCache2.
 * setImageWithScale records the display and scale modes, sets the placeholder and starts the
 * fetch. The cache calls back into onImageLoaded, which hands valid bitmaps to a main-looper
 * handler. setDrawable places a drawable according to displayMode and imageScaleMode.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.component.manager.ReleaseListenerRegistry;
import com.tencent.qqlivebroadcast.imagecache.CachedImage;
import com.tencent.qqlivebroadcast.imagecache.ImageCache2;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallback;

public class TXTextView extends TextView implements ImageCacheCallback {

	/**
	 * 10 means background; 0 to 3 mean left, top, right and bottom compound drawable; any other
	 * value clears the compound drawables.
	 */
	int displayMode = 0;

	protected String imageUrl = null;
	private Handler handler = null;

	boolean loading = false;

	/**
	 * Defaults to WRAP_CONTENT (-2); MATCH_PARENT makes images wider than tall get fitted to the
	 * line height as well.
	 */
	private int imageScaleMode = -2;

	public TXTextView(Context context) {
		super(context);
		initHandler();
	}

	public TXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	public TXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}

	public void clearCompoundDrawables() {
		setCompoundDrawables(null, null, null, null);
	}

	private void clearDisplay() {
		// 10 = show as background
		if (this.displayMode == 10) {
			setBackgroundDrawable(null);
		} else {
			clearCompoundDrawables();
		}
	}

	void setDrawable(Drawable drawable, int display) {
		if (drawable == null) {
			clearDisplay();
		} else {
			if (display == 10) {
				setBackgroundDrawable(drawable);
			} else {
				int imageHeight = drawable.getIntrinsicHeight();
				int imageWidth = drawable.getIntrinsicWidth();

				// Example: a line height of 40, no vertical padding and a line spacing extra of 4
				// on API 16+ give height 40 - 8 = 32, so a 60x60 image gets width 60*32/60 = 32.
				// Wide images keep their intrinsic size unless the scale mode is MATCH_PARENT.
				if (imageHeight > 0
						&& ((imageScaleMode == ViewGroup.LayoutParams.MATCH_PARENT) || (imageHeight >= imageWidth))) {
					// fit the image into one text line, keeping its aspect ratio
					imageHeight = getLineHeight() - getPaddingBottom() - getPaddingTop();
					if (ConfigUtil.isAtLeastApi16()) {
						imageHeight = (int) (imageHeight - 2 * getLineSpacingExtra());
					}
					imageWidth = (drawable.getIntrinsicWidth() * imageHeight) / drawable.getIntrinsicHeight();
				}

				drawable.setBounds(0, 0, imageWidth, imageHeight);
				switch (display) {
				case 0:
					setCompoundDrawables(drawable, null, null, null);
					break;
				case 1:
					setCompoundDrawables(null, drawable, null, null);
					break;
				case 2:
					setCompoundDrawables(null, null, drawable, null);
					break;
				case 3:
					setCompoundDrawables(null, null, null, drawable);
					break;
				default:
					setCompoundDrawables(null, null, null, null);
					break;
				}
			}
		}
	}

	/**
	 * Sets the image.
	 *
	 * @param url
	 *            the url
	 */
	public void setImage(String url, int failed) {
		setImageWithMode(url, failed, 10);
	}

	/**
	 * Sets the image with display mode.
	 *
	 * @param url
	 *            the url
	 * @param failed
	 *            the failed
	 * @param displayMode
	 *            the display mode
	 */
	public void setImageWithMode(String url, int failed, int displayMode) {
		setImageWithScale(url, failed, displayMode, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Sets the image with scale mode.
	 *
	 * @param url
	 *            the url
	 * @param failed
	 *            the failed
	 * @param displayMode
	 *            the display mode
	 * @param scaleMode
	 *            the scale mode
	 */
	public void setImageWithScale(String url, int failed, int displayMode, int scaleMode) {
		this.displayMode = displayMode;
		this.imageScaleMode = scaleMode;

		// An empty URL forgets the current one; it shows the failure resource only when that id is
		// positive, and otherwise clears the display.
		if (TextUtils.isEmpty(url)) {
			loading = false;
			imageUrl = null;
			if (failed > 0) {
				setResourceDrawable(failed, displayMode);
			} else {
				clearDisplay();
			}
		} else if (((null == imageUrl) || !url.equals(imageUrl)) || !loading) {
			loading = false;
			imageUrl = url;
			if (failed >= 0) {
				setResourceDrawable(failed, displayMode);
			} else {
				clearDisplay();
			}
			loadImage();
		}
	}

	/**
	 * Load image.
	 */
	protected void loadImage() {
		ImageCache2.getInstance().getBitmap(imageUrl, this);
	}

	private void initHandler() {
		// Bound to the main looper, so loaded images are applied on the UI thread whichever thread
		// the cache calls back on.
		handler = new TextImageHandler(this, Looper.getMainLooper());
	}

	@Override
	public void onImageLoaded(CachedImage cachedImage) {

		// Null results and null or recycled bitmaps are ignored, which leaves the placeholder
		// showing.
		if (cachedImage != null && isValidBitmap(cachedImage.bitmap)) {
			handler.obtainMessage(0, cachedImage).sendToTarget();
		}
	}

	@Override
	public void onImageLoadCancelled(String url) {
		loading = false;
	}

	@Override
	public void onImageLoadFailed(String url) {
		loading = false;
	}

	boolean isValidBitmap(Bitmap bitmap) {
		return (bitmap != null) && (!bitmap.isRecycled());
	}

	private void setResourceDrawable(int resId, int displayMode) {
		// Resource id 0 is skipped, which leaves the current display as it is.
		if (resId != 0) {
			try {
				setDrawable(getResources().getDrawable(resId), displayMode);
			} catch (Throwable e) {
				// Any failure while loading the resource, errors included, clears the image and
				// notifies the ReleaseListenerRegistry listeners.
				clearDisplay();
				ReleaseListenerRegistry.getInstance().notifyListeners();
			}
		}
	}

	@SuppressWarnings("deprecation")
	Drawable toDrawable(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		// Sets the target density from the display so that the bitmap's intrinsic size is scaled
		// for this screen.
		drawable.setTargetDensity(getResources().getDisplayMetrics());
		return drawable;
	}

}
