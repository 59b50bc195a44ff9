/*
 * Shows a non-cancelable dialog that cycles three images with captions, each frame fading and
 * scaling in and out. A confirm button appears only after the cycle has played once. onCreate
 * sizes the window and calls initAnimations, which loads the drawables into the static draw_src
 * and starts an endlessly repeating AnimatorSet. OrientationWarnAnimatorListener advances
 * currentIndex on each repeat. OrientationWarnClickListener dismisses the dialog and calls
 * mOnConfirmClickListener. anim_src, draw_src and text_src are indexed in parallel by
 * currentIndex.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

import java.util.Arrays;

/**
 * 用于直播创建页面，提示用户自己需要选择横竖屏
 */

public class OrientationWarnDialog extends AlertDialog
{
	@SuppressWarnings("unused")
    private static final String TAG = "OrientationWarnDialog";
	private static final int default_width = 280;
	private static final int default_height = 150;
	/**
	 * 2100 ms per frame; the AnimatorSet duration applies to both child animators, so the image
	 * and caption cycles stay aligned.
	 */
	private static final int SINGLE_FRAME_TIME = 1700 + 400;//每帧时长

	LinearLayout mBootomMenu;
	ConfirmClickListener mOnConfirmClickListener;

	ImageView ivOrientation;
    TextView tvContentText;
    private AnimatorSet mAnimatorSet;
    /**
     * Shared with the animator listener, which wraps it back below anim_src.length on every
     * repeat.
     */
    int currentIndex;
    private TextView tvConfirm;

    public OrientationWarnDialog(Context context) {
        super(context);
    }

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_orientation_warn);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        float scaledDensity = getContext().getResources().getDisplayMetrics().density;

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width in pixels from the 280 dp constant, e.g. density 3 gives 840 px.
        p.width = (int) (scaledDensity*default_width); // 宽度
        p.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.CommonDialog);
        window.setAttributes(p);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; the confirm button's
        // dismiss does.
        setCancelable(false);

        initAnimations();
    }

    /**
	 * 初始化动画
	 */
	private void initAnimations() {

		// Rebuilt on each onCreate, one drawable per resource id; the two-argument getDrawable is
		// used from API 21 on.
		draw_src = new Drawable[anim_src.length];
        for (int i=0; i<anim_src.length; i++) {
            if (Build.VERSION.SDK_INT >= 21) {
                draw_src[i] = getContext().getResources().getDrawable(anim_src[i], null);
            } else {
                draw_src[i] = getContext().getResources().getDrawable(anim_src[i]);
            }
        }

        mBootomMenu = findViewById(R.id.ll_bottom_menu);

		ivOrientation = findViewById(R.id.iv_centre_animation);
        tvContentText = findViewById(R.id.tv_content_text);
        tvConfirm = findViewById(R.id.single_button);
        tvConfirm.setOnClickListener(new OrientationWarnClickListener(this));

        // Hidden until the animator listener sees the first full pass.
        mBootomMenu.setVisibility(View.GONE);
        currentIndex = 0;

        // Keyframe fractions apply to 2100 ms: the image fades in by 0.1143 (about 240 ms), holds
        // until 0.5381 (about 1130 ms), then fades out by the end.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                // 时间百分比，和透明度值
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1143f, 1f),
                Keyframe.ofFloat(0.5381f, 1f),
                Keyframe.ofFloat(1f, 0f));

        // Scale overshoots to 1.02 at about 240 ms, dips to 0.96 at 360 ms, settles at 1.0 by 400
        // ms, then shrinks to 0.65 while fading out.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1143f, 1.02f),
                Keyframe.ofFloat(0.1714f, 0.96f),
                Keyframe.ofFloat(0.1905f, 1.0f),
                Keyframe.ofFloat(0.5381f, 1f),
                Keyframe.ofFloat(1f, 0.65f));

        // Same curve as scaleX, so the image scales uniformly.
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1143f, 1.02f),
                Keyframe.ofFloat(0.1714f, 0.96f),
                Keyframe.ofFloat(0.1905f, 1.0f),
                Keyframe.ofFloat(0.5381f, 1f),
                Keyframe.ofFloat(1f, 0.65f));

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(ivOrientation, scaleX, scaleY, alpha);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ObjectAnimator.RESTART);

        // The caption fades in by 210 ms and starts fading out at 1680 ms, so it stays visible
        // longer than the image.
        PropertyValuesHolder alpha2 = PropertyValuesHolder.ofKeyframe("alpha",
                // 时间百分比，和透明度值
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 1f),
                Keyframe.ofFloat(0.8f, 1f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvContentText, alpha2);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ObjectAnimator.RESTART);

        mAnimatorSet = new AnimatorSet();
        //播放动画
        mAnimatorSet.playTogether(animator1,animator2);
        //设置时间
        mAnimatorSet.setDuration(SINGLE_FRAME_TIME);
        //添加动画监听
        animator1.addListener(new OrientationWarnAnimatorListener(this));
        //开始动画
        mAnimatorSet.setStartDelay(400);
        mAnimatorSet.start();
	}

	/**弹框中显示的图片*/
	static Drawable[] draw_src;
	static final int[] anim_src = {R.drawable.zhibo_warn_00,R.drawable.zhibo_warn_01,R.drawable.zhibo_warn_02};
	/**
	 * Captions in frame order, the same length as anim_src.
	 */
	static final String[] text_src = {"请确认拍摄方向\n直播开始后不能更改横竖屏","竖屏适合拍自己","横屏适合拍场景"};

    /**
	 * 取消动画，并隐藏dialog
	 */
	@Override
	public void dismiss() {
		// Stops the set and clears the static drawable slots so they aren't held after close;
		// initAnimations refills them on the next onCreate.
		if (mAnimatorSet !=null && mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
            mAnimatorSet.cancel();
            Arrays.fill(draw_src, null);
		}

		// The isShowing check makes dismissing a hidden dialog a no-op.
		if (isShowing())
			super.dismiss();
	}

}
