/*
 * Loads images into a Fresco drawee view with shape, placeholder and scale options. Every load
 * overload fills a DisplayOptions and funnels into loadImageInternal, which returns early when the
 * URL equals the one stored in imageUrl. Otherwise it applies rounding from shape, the placeholder
 * and the actual-image scale to the hierarchy, then installs a new controller. Setting a bitmap,
 * drawable or resource directly clears the stored URL. adjustSizeByRatio resizes the layout params
 * from an image's width and height, and drawableStateChanged darkens the view while it is pressed.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;

public class LiveTXImageView extends SimpleDraweeView {

    /**
     * Last URL passed to a load; it starts as a non-URL marker so the first load always differs,
     * and loads of an equal URL are skipped.
     */
    private String imageUrl = "default_url";
    // 类型控制 改变类型就需要重建hierarchy
    protected TXImageShape shape = null;

    /**
     * Screen size in pixels, set only by the attribute constructor; when present,
     * createImageRequest passes it to Fresco so decoded images are downsampled toward it.
     */
    protected ResizeOptions resizeOptions = null;
    /**
     * Width given to loadImageWithConfigSize or setResourceWithSize, -1 when none;
     * adjustSizeByRatio uses it as the lower bound for the resulting height.
     */
    private int fixedWidth = -1;
    /**
     * Set from loadImageInternal's viewHeight; when it is not -1, adjustSizeByRatio uses it as the
     * target width and scales the height by the image ratio.
     */
    private int fixedHeight = -1;
    private float cornerRadius = 7;
    private String fallbackText = "";

    /**
     * Held weakly so this view does not keep the load callback alive.
     */
    private WeakReference<LoadCallback> listenerRef = null;
    /**
     * Becomes true once both layout dimensions are wrap_content, and stays true afterwards.
     */
    private boolean adjustSize = false;
    private boolean pressEffect = true;
    private ControllerListener controllerListener = new ImageLoadListener(this);

    public LiveTXImageView(Context context) {
        super(context);
        // Only the attribute constructor sets resizeOptions, so views built here request images
        // without resize options.
        shape = TXImageShape.Default;
    }

    public LiveTXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 holds the shape enum value and index 1 the press-effect flag; unknown shape
        // values fall back to Default through fromValue.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.LiveTXImageView);
        if (a != null) {
            shape = TXImageShape.fromValue(a.getInt(0, TXImageShape.Default.getValue()));
            pressEffect = a.getBoolean(1, true);
            a.recycle();
        }

        Context ctx = context.getApplicationContext();
        int w = DisplayUtils.getScreenWidth(ctx);
        int h = DisplayUtils.getScreenHeight(ctx);
        if (h > 0 && w > 0) {
            resizeOptions = new ResizeOptions(w, h);
        }
    }

    public void setPlaceholderResource(int resId) {
        // Loads an empty URL so that the view relies on the placeholder drawable taken from resId.
        loadImage("", resId);
    }

    public void loadImage(String url, int paddingDrawable) {
        loadImageScaleOption(url, ScalingUtils.ScaleType.CENTER_CROP, paddingDrawable, false);
    }

    public void loadImageWithScale(String url, ScalingUtils.ScaleType scale, int paddingDrawable) {
        loadImageScaleOption(url, scale, paddingDrawable, false);
    }

    public void loadImageOption(String url, int paddingDrawable, boolean roundAsCircle) {
        loadImageScaleOption(url, ScalingUtils.ScaleType.CENTER_CROP, paddingDrawable, roundAsCircle);
    }

    public void loadImageScaleOption(String url, ScalingUtils.ScaleType scaleActual, int paddingDrawable, boolean roundAsCircle) {
        loadImageWithOptions(url, scaleActual, paddingDrawable, ScalingUtils.ScaleType.CENTER_CROP, roundAsCircle);
    }

    public void loadImageWithScales(String url, ScalingUtils.ScaleType scale, int paddingDrawable, ScalingUtils.ScaleType paddingScale) {
        loadImageWithOptions(url, scale, paddingDrawable, paddingScale, false);
    }

    /**
     * Going by their use, placeholderScaleType becomes the actual image's scale type, padding is
     * the placeholder resource id, and failureScaleType is the placeholder's scale type.
     */
    public void loadImageWithOptions(String url, ScalingUtils.ScaleType scale, int paddingDrawable, ScalingUtils.ScaleType paddingScale, boolean roundAsCircle) {
        DisplayOptions opts = new DisplayOptions();
        opts.placeholderScaleType = scale;
        opts.padding = paddingDrawable;
        opts.failureScaleType = paddingScale;
        opts.roundAsCircle = roundAsCircle;
        opts.focusPoint = null;
        loadImageWithConfig(url, opts);
    }

    public void loadImageWithConfig(String url, DisplayOptions opts) {
        loadImageInternal(url, opts, true, -1, -1);
    }

    public void loadImageWithConfigSize(String url, DisplayOptions opts, int viewWidth) {
        loadImageInternal(url, opts, true, viewWidth, -1);
    }

    /**
     * The only overload here that lets callers turn off animation autoplay; it also scales the
     * placeholder with FIT_XY.
     */
    public void loadImageWithFlags(String url, int paddingDrawable, boolean roundAsCircle, boolean autoPlayAnimations) {
        DisplayOptions opts = new DisplayOptions();
        opts.placeholderScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        opts.padding = paddingDrawable;
        opts.failureScaleType = ScalingUtils.ScaleType.FIT_XY;
        opts.roundAsCircle = roundAsCircle;
        opts.focusPoint = null;
        loadImageInternal(url, opts, autoPlayAnimations, -1, -1);
    }

    private void loadImageInternal(String url, DisplayOptions opts, boolean autoPlayAnimations, int viewWidth, int viewHeight) {
        // Null is treated as an empty URL, so the equals check below cannot throw.
        if (url == null) {
            url = "";
        }

        // A repeat load of the current URL returns without touching the hierarchy or controller,
        // so changing the options alone has no effect until the URL changes.
        if (!imageUrl.equals(url)) {
            imageUrl = url;
            fixedWidth = viewWidth;
            fixedHeight = viewHeight;
            if (!hasHierarchy()) {
                resetHierarchy();
            }

            GenericDraweeHierarchy hierarchy = getHierarchy();
            applyRounding(hierarchy);
            applyPlaceholder(hierarchy, opts);
            applyActualScale(hierarchy, opts);

            ImageRequest imageRequest = createImageRequest(url);
            // setOldController lets Fresco reuse the current controller instead of allocating a
            // fresh one.
            DraweeController controller = Fresco
                    .newDraweeControllerBuilder()
                    .setAutoPlayAnimations(autoPlayAnimations)
                    .setControllerListener(controllerListener)
                    .setImageRequest(imageRequest)
                    .setOldController(getController())
                    .build();

            setController(controller);
        }
    }

    private void resetHierarchy() {
        // A fresh hierarchy carries none of the earlier rounding or placeholder; these are applied
        // again on the next load with a new URL.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .build();
        setHierarchy(hierarchy);
    }

    private void applyRounding(GenericDraweeHierarchy hierarchy) {
        RoundingParams roundingParams = createRoundingParams();
        // Default and ROUND_RIGHT yield null, so the hierarchy keeps whatever rounding it already
        // had.
        if (roundingParams != null) {
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    private RoundingParams createRoundingParams() {
        RoundingParams params = null;
        if (shape.equals(TXImageShape.Circle)) {
            params = RoundingParams.asCircle();
        } else if (shape.equals(TXImageShape.ROUND_CORNER)) {
            params = RoundingParams.fromCornersRadius(cornerRadius);
        }
        return params;
    }

    private void applyPlaceholder(GenericDraweeHierarchy hierarchy, DisplayOptions opts) {
        // A padding of 0 means no placeholder resource, and the current placeholder is left
        // unchanged.
        if (opts != null && opts.padding != 0) {
            Drawable drawable = loadPlaceholderDrawable(hierarchy, opts);
            if (drawable != null) {
                // Circular images stretch the placeholder with FIT_XY; otherwise the caller's
                // failureScaleType is used.
                ScalingUtils.ScaleType scale = opts.roundAsCircle ? ScalingUtils.ScaleType.FIT_XY : opts.failureScaleType;
                hierarchy.setPlaceholderImage(new ScaleTypeDrawable(drawable, scale));
            }
        }
    }

    /**
     * Any failure to resolve the resource, such as a missing id, yields null, and the placeholder
     * step is then skipped; the method is protected so subclasses can supply the drawable another
     * way.
     */
    @SuppressWarnings("deprecation")
    protected Drawable loadPlaceholderDrawable(GenericDraweeHierarchy hierarchy, DisplayOptions opts) {
        try {
            return getResources().getDrawable(opts.padding);
        } catch (Throwable tr) {

        }
        return null;
    }

    private void applyActualScale(GenericDraweeHierarchy hierarchy, DisplayOptions opts) {
        if (opts != null) {
            // A focus point switches the actual image to FOCUS_CROP; the overloads in this class
            // always pass null, so only callers that build their own DisplayOptions reach this
            // branch.
            if (opts.focusPoint != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                hierarchy.setActualImageFocusPoint(getFocusPoint(opts.focusPoint));
            } else {
                hierarchy.setActualImageScaleType(opts.placeholderScaleType);
            }
        }
    }

    protected ImageRequest createImageRequest(String url) {
        Uri uri = Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }
        return builder.build();
    }

    private PointF getFocusPoint(AnchorPoints focusPoint) {
        PointF pos;
        // Type 1 maps to left, 2 to upper and 3 to bottom; every other value centres.
        switch (focusPoint.type) {
            case 1:
                pos = AnchorPoints.POINT_LEFT;
                break;
            case 2:
                pos = AnchorPoints.POINT_UPPER;
                break;
            case 3:
                pos = AnchorPoints.POINT_BOTTOM;
                break;
            default:
                pos = AnchorPoints.POINT_CENTER;
                break;
        }
        return pos;
    }

    // 设置图片形状 size请自行控制
    public void setShape(TXImageShape shape) {
        if (shape != null) {
            // The hierarchy is rebuilt only when switching between two different non-null shapes;
            // the new rounding then applies on the next load with a different URL.
            if (this.shape != null && !shape.equals(this.shape)) {
                resetHierarchy();
            }
            this.shape = shape;
        }
    }

    /**
     * Does nothing when no listener was set or when it has already been collected.
     */
    void notifyListener(boolean success, Throwable throwable) {
        if (listenerRef != null) {
            LoadCallback listener = listenerRef.get();
            if (listener != null) {
                if (success) {
                    listener.onLoadSuccess();
                } else {
                    listener.onLoadFailure(throwable);
                }
            }
        }
    }

    // 调整容器的width和height， 根据字段adjustSize确定是否需要调整。
    void adjustSizeByRatio(float width, float height) {
        // Zero or negative sizes are ignored, such as the -1 intrinsic size of a drawable that has
        // none.
        if (width <= 0 || height <= 0) {
            return;
        }

        // 根据设置的宽度(fixedHeight != -1) 按比例缩放高度
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (fixedHeight != -1) {
            // Example: fixedHeight 300 and a 600x400 image give 300*400/600 = 200, so the content
            // becomes 300 wide and 200 high before padding.
            int saftDst = (int) (fixedHeight * height / width);
            applySize(lp, fixedHeight, saftDst);
            return;
        }

        boolean heightWrap = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean widthWrap = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT;

        if (heightWrap && widthWrap) {
            adjustSize = true;
        }

        if (adjustSize) {
            float density = DisplayUtils.getDensity(getContext());
            if (fixedWidth != -1 && !imageUrl.contains("res://")) {
                width /= density;
                height /= density;
            }

            // Example: fixedWidth 150, density 2 and a 200x100 resource from setResourceWithSize
            // become 100x50; maxSize is 150 and the width is 150*100/50 = 300.
            int maxSize = (int) Math.max(fixedWidth, height);
            int rwidth = (int) (maxSize * width / height);
            applySize(lp, rwidth, maxSize);
        }
    }

    private void applySize(ViewGroup.LayoutParams lp, int width, int height) {
        lp.width = width + getPaddingLeft() + getPaddingRight();
        lp.height = height + getPaddingTop() + getPaddingBottom();
        setLayoutParams(lp);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        clearUrl();
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        clearUrl();
        super.setImageDrawable(drawable);
    }

    // 调整资源图片的宽高
    public void setResourceWithSize(int resId, int width) {
        // setImageResource clears the stored URL before fixedWidth is set, so when width is not -1
        // and adjustSize is on, the adjustment below takes the density-scaled path.
        setImageResource(resId);
        fixedWidth = width;

        // A missing resource id leaves the layout unchanged, while the image set above still
        // stands.
        try {
            Resources resource = CommonUtils.getResources2();
            Drawable drawable = resource.getDrawable(resId);
            if (drawable != null) {
                adjustSizeByRatio(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    @Override
    public void setImageResource(int resId) {
        clearUrl();
        super.setImageResource(resId);
    }

    private void clearUrl() {
        // Forgetting the URL means a later load of the previously shown URL is not skipped.
        imageUrl = "";
    }

    public void setListener(LoadCallback listener) {
        // Null is ignored, so an existing listener cannot be cleared through this method.
        if (listener != null) {
            listenerRef = new WeakReference<LoadCallback>(listener);
        }
    }

    public void setPressEffect(boolean isPressEffect){
    	pressEffect=isPressEffect;
    }
    

    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Multiplying by gray darkens the image while it is pressed; in any other state, or with
        // pressEffect off, the filter is removed.
        if (pressEffect && isPressed()) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }

    //TXImageView的形状
    public enum TXImageShape {

        // 普通矩形图片
        Default(0),

        // 圆形图片
        Circle(1),

        // 圆角矩形图片
        ROUND_CORNER(2),

        ROUND_RIGHT(3);


        private final int value;

        private TXImageShape(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }

        static TXImageShape fromValue(int v) {
            for (TXImageShape p : values()) {
                if (p.getValue() == v) {
                    return p;
                }
            }
            return Default;
        }
    }

}
