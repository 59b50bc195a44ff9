/*
 * Shows an image fetched by key through ImageCacheManager, with a placeholder while it loads and
 * an optional circle or ellipse shape. loadImageWithOptions stores the options, shows the
 * placeholder, cancels the previous request and calls loadFromCache. A bitmap returned at once is
 * applied directly; otherwise onLoaded later passes the CacheEntry to ImageLoadHandler on the main
 * looper. The view shares imageUrl, imageType, displayOptions, imageShape and loaded with that
 * handler, which uses imageUrl to drop stale results.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableIds;
import com.tencent.qqlivebroadcast.component.imagecache.CacheEntry;
import com.tencent.qqlivebroadcast.component.imagecache.CacheEntryListener;
import com.tencent.qqlivebroadcast.component.imagecache.ImageCacheManager;
import com.tencent.qqlivebroadcast.component.threads.CrashReporter;

import java.lang.ref.WeakReference;

public class TXImageView extends ImageView implements CacheEntryListener {
    /**
     * Key of the current request; null when an empty URL was given. ImageLoadHandler ignores
     * entries whose key differs from it.
     */
    protected String imageUrl = null;
    protected Bitmap currentBitmap;
    ImageDisplayOptions displayOptions;
    /**
     * A placeholderResId equal to this value makes loadImageWithOptions leave the current image in
     * place instead of clearing it.
     */
    public static int noResourceId = -100;
    protected TXImageViewType imageType = TXImageViewType.NETWORK_IMAGE_MIDDLE;
    /**
     * The constructor replaces null with Default or the shape from the XML attributes;
     * setImageShape never sets it back to null.
     */
    protected TXImageShape imageShape = null;
    /**
     * Built on the main looper in the constructor, so results from onLoaded are applied on the UI
     * thread.
     */
    private Handler mainHandler = null;
    /**
     * Set once a bitmap is shown. While true, a repeated request for the same URL returns early;
     * cancel, failure, resetLoaded and a new URL clear it.
     */
    boolean loaded = false; //加载是否成功
    WeakReference<ITXImageViewListener> listenerRef = null;

    /** The type of listenerRef, a listener that loadFromCache only looks up; no call is made on it. */
    public interface ITXImageViewListener {
    }

    /**
     * Used by loadResource to decode placeholder resources.
     */
    private Context context;

    /**
     * 重置加载标记。
     * 下次调用 load 函数的时候会重新连接网络加载图片
     */
    public final void resetLoaded() {
        loaded = false;
    }

    public final void loadImageWithPlaceholder(String url, int resId) {
        // Uses CENTER_CROP with no stretching, so the placeholder takes placeholderScaleType.
        loadImageWithOptions(url, ScaleType.CENTER_CROP, resId, false);
    }

    public final void loadImage(String url) {
        // fitXY is true here, so the transparent default placeholder is stretched to the view.
        loadImageWithOptions(url, ScaleType.CENTER_CROP, R.raw.default_bg_transparent, true);
    }

    /**
     * 加载图片
     */
    public final void loadImageWithOptions(String url, ScaleType scaleType, int defaultResource, boolean needFill) {
        // Always null here, so loads started through this method are never cropped by
        // ImageLoadHandler.
        ImageCropParams cropParams = null;
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = scaleType;
        options.placeholderResId = defaultResource;
        options.fitXY = needFill;
        options.cropParams = cropParams;
        this.displayOptions = options;

        if (this.displayOptions == null) {
            this.setImageBitmap(null);
            return;
        }

        // A null or empty URL shows only the placeholder. Clearing imageUrl makes ImageLoadHandler
        // drop any late result for the previous URL.
        if (TextUtils.isEmpty(url)) {
            //url 为空，显示缺省图
            this.loaded = false;
            this.imageUrl = null;

            // With an empty URL only a positive resource id shows a placeholder; zero or negative
            // ids clear the image.
            if (this.displayOptions.placeholderResId > 0) {
                if (this.displayOptions.fitXY) {
                    this.setScaleType(ScaleType.FIT_XY);
                } else {
                    this.setScaleType(this.displayOptions.placeholderScaleType);
                }
                loadResource(this.displayOptions.placeholderResId);
            } else {
                this.setScaleType(this.displayOptions.scaleType);
                this.setImageBitmap(null);
            }

            return;
        }

        if ((this.imageUrl != null && url.equals(this.imageUrl)) && (this.imageType == TXImageViewType.NETWORK_IMAGE_MIDDLE) && this.loaded) {
            return;
        }

        this.loaded = false;

        // Cancels the previous request registered with this view as listener before the key
        // changes.
        if (this.imageUrl != null) {
            ImageCacheManager.getInstance().cancelRequest(this.imageUrl, this);
        }

        // The key and type are set before the placeholder and cache calls because loadResource,
        // loadFromCache and the handler read them.
        this.imageUrl = url;
        this.imageType = TXImageViewType.NETWORK_IMAGE_MIDDLE;
        // With a URL, an id of 0 or more loads the placeholder; unlike the empty-URL branch, this
        // includes 0.
        if (this.displayOptions.placeholderResId >= 0) {
            if (this.displayOptions.fitXY) {
                this.setScaleType(ScaleType.FIT_XY);
            } else {
                this.setScaleType(this.displayOptions.placeholderScaleType);
            }

            loadResource(this.displayOptions.placeholderResId);
        } else if (this.displayOptions.placeholderResId != noResourceId) {
            this.setScaleType(this.displayOptions.scaleType);
            this.setImageBitmap(null);
        }

        loadFromCache();
    }

    /**
     * Ignores null. The new shape applies only to images shown later; the current drawable is left
     * as it is.
     */
    public final void setImageShape(TXImageShape shape) {
        if (shape != null) {
            this.imageShape = shape;
        }
    }

    /**
     * A non-null, unrecycled bitmap returned immediately is shown and marks the view loaded;
     * otherwise the view waits for onLoaded, onCancelled or onFailed.
     */
    private void loadFromCache() {
        Bitmap bitmap;
        bitmap = ImageCacheManager.getInstance().loadBitmap(this.imageUrl, this.imageType.getCode(), this);
        if (!(bitmap == null || bitmap.isRecycled())) {
            applyBitmap(bitmap);

            this.loaded = true;

            if (bitmap != null && this.listenerRef != null) {
                // the listener is only looked up, no callback is made on it
                this.listenerRef.get();
            }
        }
    }

    @Override
    public final void onLoaded(CacheEntry entry) {
        // Null, missing or recycled bitmaps are ignored, leaving the placeholder and the loaded
        // flag as they are.
        if (entry == null || entry.bitmap == null || entry.bitmap.isRecycled())
            return;

        if (imageShape != TXImageShape.Default && imageShape != null) {
            // Builds the shaped drawable before posting, so the handler shows it as is and skips
            // crop and scale type.
            entry.drawable = new ShapedBitmapDrawable(entry.bitmap, imageShape);
        }

        mainHandler.obtainMessage(0, entry).sendToTarget();
    }

    @Override
    public final void onCancelled(CacheEntry entry) {
        // Clearing the flag lets a later call with the same URL request it again.
        this.loaded = false;
    }

    @Override
    public final void onFailed(CacheEntry entry) {
        this.loaded = false;
    }

    /**
     * For a shaped view, the placeholder bitmap is cached under String.valueOf(resId) and the
     * current type code, decoded on a miss, stored back, and shaped through applyBitmap. The
     * Default shape simply sets the resource. Any error, including running out of memory, clears
     * the image and is reported.
     */
    private void loadResource(int resId) {
        try {
            if (imageShape != TXImageShape.Default) {
                Bitmap bitmap = ImageCacheManager.getInstance().loadBitmap(String.valueOf(resId), imageType.getCode());
                if (bitmap == null)
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

                ImageCacheManager.getInstance().storeBitmap(bitmap, String.valueOf(resId), imageType.getCode());
                applyBitmap(bitmap);
            } else {
                this.setImageResource(resId);
            }
        } catch (OutOfMemoryError e) {
            this.setImageBitmap(null);
            CrashReporter.getInstance().report();
        } catch (Throwable e) {
            this.setImageBitmap(null);
            CrashReporter.getInstance().report();
        }
    }

    /**
     * Shaped images ignore displayOptions; unshaped ones take its scale type when options exist. A
     * null or recycled bitmap clears the image.
     */
    private void applyBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.imageShape != TXImageShape.Default) {
                Drawable drawable = new ShapedBitmapDrawable(bitmap, this.imageShape);
                this.setImageDrawable(drawable);
            } else {
                if (this.displayOptions != null) {
                    this.setScaleType(this.displayOptions.scaleType);
                }

                this.setImageBitmap(bitmap);
            }
        } else {
            this.setImageBitmap(null);
        }
    }

    public enum TXImageViewType {
        NETWORK_IMAGE_MIDDLE,
        UNKNOWN_IMAGE_TYPE;

        /**
         * Maps attribute index 0 to NETWORK_IMAGE_MIDDLE and every other value to
         * UNKNOWN_IMAGE_TYPE.
         */
        static TXImageViewType fromIndex(int index) {
            switch (index) {
                case 0:
                    return NETWORK_IMAGE_MIDDLE;
            }

            return UNKNOWN_IMAGE_TYPE;
        }

        /**
         * Both constants return code 0, so they share cache entries and pass the handler's type
         * check alike.
         */
        public int getCode() {
            switch (this) {
                case NETWORK_IMAGE_MIDDLE:
                    return 0;
            }

            return 0;
        }
    }

    /**
     * The codes match the integer values read from the shape attribute in the constructor.
     */
    public enum TXImageShape {
        Default(0),
        Circle(1),
        Ellipse(2);
        final int code;

        TXImageShape(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }


    public TXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before any load, because onLoaded posts to it.
        mainHandler = new ImageLoadHandler(this, Looper.getMainLooper());
        this.context = context;

        TypedArray a = context
                .obtainStyledAttributes(attrs, StyleableIds.groupMAttrs);

        if (a != null) {
            // Attribute index 1 gives the type, index 0 the URL and index 2 the shape code.
            imageType = TXImageViewType.fromIndex(a.getInt(1, 0));
            imageUrl = a.getString(0);//url
            imageShape = TXImageShape.Default;

            TXImageShape[] allShapes = TXImageShape.values();
            int shapeCode = a.getInt(2, TXImageShape.Default.getCode());
            // An unmatched shape code leaves the shape at Default.
            for (TXImageShape shape : allShapes) {
                if (shape.getCode() == shapeCode) {
                    imageShape = shape;
                    break;
                }
            }

            a.recycle();
        }

        // An XML URL starts a cache load at once with displayOptions still null, so no scale type
        // or crop is applied.
        if (this.imageUrl != null) {
            loadFromCache();
        }
    }

    /**
     * Only portrait sources in MODE_CROP are changed: the top part is kept with height
     * targetHeight*width/targetWidth, matching the target aspect. A 300x900 source with a 400x300
     * target yields the top 300x225 region. Square or landscape sources, missing targets, or a
     * computed height that is not smaller are returned unchanged.
     */
    protected static Bitmap cropBitmap(Bitmap srcBitmap, ImageCropParams cropParams) {
        if (cropParams.mode != ImageCropParams.MODE_CROP) {
            return srcBitmap;
        }

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int targetWidth = cropParams.targetWidth;
        int targetHeight = cropParams.targetHeight;

        Bitmap newBitmap = null;
        if (height > width) {
            if (targetWidth > 0 && targetHeight > 0) {
                int newHeight = targetHeight * width / targetWidth;
                if (newHeight < height) {

                    newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, newHeight, new Matrix(), false);

                }
            }
        } else {

            return srcBitmap;
        }

        if (newBitmap == null) {
            return srcBitmap;
        } else {
            return newBitmap;
        }
    }
}
