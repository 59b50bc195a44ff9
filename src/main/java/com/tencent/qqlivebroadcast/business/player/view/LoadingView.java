/*
 * Loading indicator that slides down from above its own position while an image spins, and slides
 * back up while spinning once more. While the list is pulled, it shows one of eight frames in
 * proportion to the pull distance. It starts invisible, and only startLoading makes it visible.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

public class LoadingView extends FrameLayout {

    /**
     * Eight frames in pull order; setLoadProgress turns progress into an index into this array.
     */
    public static final int[] loadingFrames = new int[] { R.drawable.loading_black_01, R.drawable.loading_black_02,
            R.drawable.loading_black_03, R.drawable.loading_black_04, R.drawable.loading_black_05,
            R.drawable.loading_black_06, R.drawable.loading_black_07, R.drawable.loading_black_08 };

    /**
     * 从上方滑入的动画
     */
    private Animation slideInAnimation;

    /**
     * 向上滑出的动画
     */
    private Animation slideOutAnimation;

    /**
     * 一直转动的动画
     */
    private Animation spinAnimation;

    /**
     * 转一次就不转的动画
     */
    private Animation spinOnceAnimation;

    private ImageView loadingImage;

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        View root = LayoutInflater.from(context).inflate(R.layout.loading_animation_view, this, true);
        loadingImage = (ImageView) root.findViewById(R.id.loading_img);
        // Starts hidden; stopLoading and fadeOut do not change visibility, so after the first
        // startLoading it stays visible until a caller hides it.
        setVisibility(View.INVISIBLE);

        createAnimations();

    }

    private void createAnimations() {

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Moves from one full height above to the resting position in 300 ms; fill-before shows
        // the raised start position right away, and with fill-after off nothing is kept after the
        // end.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setInterpolator(linearInterpolator);
        slideInAnimation.setDuration(300);
        slideInAnimation.setFillBefore(true);
        slideInAnimation.setFillAfter(false);
        slideInAnimation.setFillEnabled(true);

        // Fill-after keeps the view one height up after the 300 ms end, so it is out of sight
        // while still VISIBLE.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setInterpolator(linearInterpolator);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setFillAfter(true);

        // Turns from -180 to 0 degrees around the image center in 1300 ms, restarting 100 times,
        // so 101 passes last about 131 s unless stopLoading cancels them.
        spinAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        spinAnimation.setInterpolator(linearInterpolator);
        spinAnimation.setDuration(1300);
        spinAnimation.setFillAfter(true);
        spinAnimation.setRepeatCount(100);
        spinAnimation.setRepeatMode(Animation.RESTART);

        // Same turn as the spin, played once; fill-after holds the final angle.
        spinOnceAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinOnceAnimation.setInterpolator(linearInterpolator);
        spinOnceAnimation.setDuration(1300);
        spinOnceAnimation.setFillAfter(true);

    }

    /**
     * Shows the view sliding in from above while the image keeps turning.
     */
    public void startLoading() {
        setVisibility(View.VISIBLE);
        startAnimation(slideInAnimation);
        loadingImage.startAnimation(spinAnimation);
    }

    /**
     * Stops the turning and any slide still running; visibility is left to the caller.
     */
    public void stopLoading() {
        loadingImage.clearAnimation();
        clearAnimation();
    }

    /**
     * While the list is pulled, shows the frame matching how far: no pull gives frame 01, a full
     * pull frame 08.
     */
    public void setLoadProgress(int progress, int maxProgress) {
        // Scales progress to 0..8 and clamps to 0..7: 50 of 100 gives 50 * 8 / 100 = 4 (frame 05),
        // a full pull gives 8, clamped to 7. A maxProgress of zero or less falls back to the first
        // frame.
        int index = maxProgress <= 0 ? 0 : progress * loadingFrames.length / maxProgress;
        index = Math.max(0, Math.min(loadingFrames.length - 1, index));
        loadingImage.setImageResource(loadingFrames[index]);
    }

    /**
     * Turns the image once more while the view slides up out of sight.
     */
    public void fadeOut() {
        // Both start together, so the last turn and the 300 ms slide-up overlap.
        loadingImage.startAnimation(spinOnceAnimation);
        startAnimation(slideOutAnimation);
    }
}
