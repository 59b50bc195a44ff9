/*
 * Inflates a layout holding a frame-by-frame loading animation and exposes calls that start and
 * stop it.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

public class QQLiveLoadingView extends FrameLayout {

    private AnimationDrawable frameAnimation;

    public QQLiveLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public QQLiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QQLiveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so content is this frame itself and the lookup
        // searches the inflated children.
        View content = inflater.inflate(R.layout.qqlive_loading_view, this, true);
        ImageView imageView = (ImageView) content.findViewById(R.id.qqLive_loading_imageView);
        // The image's drawable must be an AnimationDrawable or the cast fails; a null drawable
        // leaves frameAnimation null, and start and stop then do nothing.
        frameAnimation = (AnimationDrawable) imageView.getDrawable();
    }


    /**
     * Starting an animation that is already running has no effect.
     */
    public void startLoading() {
        if (frameAnimation != null)
            frameAnimation.start();
    }

    public void stopLoading() {
        if (frameAnimation != null)
            frameAnimation.stop();
    }
}
