/*
 * A loading overlay that plays the frame animation of its inflated image while shown. It starts
 * invisible, and show and hide switch its visibility together with starting and stopping the
 * animation.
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

public class VideoLoadingView extends FrameLayout {

    private ImageView loadingImage;

    private AnimationDrawable animation;

    public VideoLoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.video_loading_view, this, true);
        loadingImage = (ImageView) view.findViewById(R.id.video_loading_img);
        // If the image has no drawable, this is null and both show and hide do nothing.
        animation = (AnimationDrawable)loadingImage.getDrawable();
        // Stays hidden until show is called.
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        if(null != animation) {
            setVisibility(View.VISIBLE);
            animation.start();
        }
    }

    public void hide() {
        if(null != animation) {
            setVisibility(View.INVISIBLE);
            animation.stop();
        }
    }
}
