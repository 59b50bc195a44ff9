/*
 * Renders one rich-text operation as an image view with an explicit size and adds it to the parent
 * row. A single shared instance is created lazily. Sizes are parsed from the attributes as dp and
 * converted to pixels before the image is loaded. A link in the attributes makes the image
 * tappable.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * Image.
 *
 */
public class ImageRenderer extends OperationRenderer {

    private static volatile ImageRenderer instance = null;

    /**
     * The volatile field plus the second null check inside the lock keep concurrent first callers
     * from building two instances.
     */
    public static ImageRenderer getInstance() {
        if (null == instance) {
            synchronized (ImageRenderer.class) {
                if (null == instance) {
                    instance = new ImageRenderer();
                }
            }
        }
        return instance;
    }

    private ImageRenderer() {
    }

    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {

        LiveTXImageView imageView = new LiveTXImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For example, "120px" parses to 120 and then becomes the pixel size of 120dp; an
        // unparsable value gives 0.
        int iw = parsePixels(op.attributes.width);
        int ih = parsePixels(op.attributes.height);
        int dw = DisplayUtils.dpToPx(context, iw);
        int dh = DisplayUtils.dpToPx(context, ih);
        layoutParams.width = dw;
        layoutParams.height = dh;
        // Centres the image vertically within the horizontal row of other operations.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);

        // The transparent drawable is passed along with the image address to loadImage.
        imageView.loadImage(op.insert_embed.image, R.drawable.bg_transparent_default);
        applyLink(op, imageView);

        parent.addView(imageView);
    }
}
