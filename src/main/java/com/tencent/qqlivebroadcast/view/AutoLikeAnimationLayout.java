/*
 * A RelativeLayout that plays floating-heart effects: each addHeart call adds an ImageView near
 * the bottom center, scales and rotates it into place, then moves it with a BezierEvaluator built
 * from two random points to a random point on the top edge. onMeasure rescales the item size when
 * the width changes. The entry animation stores its end point in the view's tag and the path
 * animation reads it as its start, so createEntryAnimatorSet has to run before createPathAnimator.
 * Each heart picks its drawable and float interpolator at random from the arrays set in initLayout
 * or setDrawables.
 */
package com.tencent.qqlivebroadcast.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.Random;

/**
 * 点赞Animation控件
 */
public class AutoLikeAnimationLayout extends RelativeLayout{

    /** 图片宽度 */
    private int itemWidth;
    /** 图片高度 */
    private int itemHeight;
    /** 图片显示位置、宽高参数 */
    private LayoutParams itemParams;
    /**
     * 线性插值器
     */
    private Interpolator linearInterp = new LinearInterpolator();
    /**
     * 加速插值器
     */
    private Interpolator accelerateInterp = new AccelerateInterpolator();
    /**
     * 减速插值器
     */
    private Interpolator decelerateInterp = new DecelerateInterpolator();
    /**
     * 加速减速插值器
     */
    private Interpolator accelerateDecelerateInterp = new AccelerateDecelerateInterpolator();
    /** 可选插值器 */
    private Interpolator []interpolators;
    /** 上一次测量的宽度 */
    private int previousWidth;
    /** 主线程的handler */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 随机数 */
    private Random random = new Random();
    /** 可用图片资源 */
    private Drawable[] drawables;
    /** 入场动作过程时长，毫秒 */
    private int entryDuration = 800;
    /** 图片最大旋转角度 */
    private int rotationRange = 90;
    /** 上浮过程时长，毫秒 */
    private int floatDuration = 4000;
    /** 基础图片大小，用于视图适配 */
    private int baseSize = 70;
    /**视图测量宽高*/
    private int measuredWidth, measuredHeight;
    /**上下文*/
    private Context context;

    public AutoLikeAnimationLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public AutoLikeAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AutoLikeAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * 初始化view设置
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    private void initLayout(Context context) {
        this.context = context;
        // Defaults: the red heart as the only drawable and the linear interpolator as the only
        // choice, with items baseSize pixels square until the first measure.
        drawables = new Drawable[1];
        Drawable pic = getResources().getDrawable(R.drawable.icon_animation_red_heart);
        drawables[0] = pic;
        interpolators = new Interpolator[1];
        interpolators[0] = linearInterp;
        setItemSize(baseSize, baseSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Compared with the last measured width so that the item size is rebuilt only when the
        // width changes.
        previousWidth = measuredWidth;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        if (previousWidth != measuredWidth) {
            // Scales items with the width at baseSize per 160 px: a view 320 px wide gives 140 px
            // items.
            setItemSize((int)(measuredWidth / 160.0f * baseSize), (int)(measuredWidth / 160.0f * baseSize));
        }
    }

    /**
     * New hearts share this single LayoutParams, anchored bottom center; rebuilding it affects
     * only hearts added afterwards.
     */
    private void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        itemParams = new LayoutParams(itemWidth, itemHeight);
        itemParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    /**
     *  设置图片资源
     * @param drawables 图片资源
     */
    public void setDrawables(Drawable[] drawables) {
        // Must hold at least one drawable, since addHeart picks a random index over its length.
        this.drawables = drawables;
    }

    /**
     * 设置图片最大旋转角度
     * @param range 最大角度
     */
    public void setRotationRange(int range) {
        // Must be positive, because createEntryAnimatorSet draws random.nextInt(rotationRange).
        this.rotationRange = range;
    }

    /**
     * 添加一个心形图
     */
    public void addHeart() {
        // Does nothing until the first measure, since the positions and random ranges come from
        // the measured size.
        if (measuredWidth == 0 || measuredHeight == 0) {
            return;
        }

        final ImageView newHeart = new ImageView(getContext());
        newHeart.setImageDrawable(drawables[random.nextInt(drawables.length)]);
        newHeart.setLayoutParams(itemParams);
        // 添加到view上
        addView(newHeart);

        Animator set = createHeartAnimator(newHeart);
        // The listener is attached to the whole sequence, so it sees the end of the float, not
        // just the end of the entry.
        set.addListener(new RemoveViewOnEndListener(this, newHeart));
        set.start();
    }

    /**
     * 创建一个心形动画
     * @param target 目标控件
     * @return 入场动画与路径动画的顺序组合
     */
    private Animator createHeartAnimator(View target) {
        // The entry set is built first because it writes the end point into the tag that
        // createPathAnimator reads.
        AnimatorSet entryAnimator = createEntryAnimatorSet(target);
        ValueAnimator floatAnimator = createPathAnimator(target);
        floatAnimator.setInterpolator(interpolators[random.nextInt(interpolators.length)]);

        AnimatorSet set = new AnimatorSet();
        // The float only starts after the entry set has finished.
        set.playSequentially(entryAnimator, floatAnimator);
        set.setTarget(target);
        return set;
    }

    /**
     * 入场动画序列
     * @param newHeart 目标控件
     * @return 入场动画集
     */
    private AnimatorSet createEntryAnimatorSet(View newHeart) {
        PointF targetPosition = new PointF();
        int randomRotation = random.nextInt(rotationRange);
        // 终点坐标
        targetPosition.x = (measuredWidth - itemWidth) / 2 - 20 + random.nextInt(40);
        targetPosition.y = (float)(measuredHeight - itemWidth * 1.5);
        newHeart.setTag(targetPosition);

        // alpha
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(newHeart, "alpha", 0.2f, 1.0f);
        // scaleX
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(newHeart, "scaleX", 0.0f, 0.4f, 1.0f, 0.75f);
        // scaleY
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(newHeart, "scaleY", 0.0f, 0.4f, 1.0f, 0.75f);
        // rotation
        ObjectAnimator rotation = (randomRotation > rotationRange / 2) ?
                ObjectAnimator.ofFloat(newHeart, "rotation", randomRotation - rotationRange / 2, 0.0f) :
                ObjectAnimator.ofFloat(newHeart, "rotation", 360 - randomRotation, 360.0f);

        // 位置动画
        ObjectAnimator dropX = ObjectAnimator.ofFloat(newHeart, "x",
                (measuredWidth - itemWidth)/2+ CommonUtils.dp2px(BroadcastApplication.getAppContext(),10), targetPosition.x);
        // y starts half an item width above the bottom edge, while x starts 10 dp right of center.
        ObjectAnimator dropY = ObjectAnimator.ofFloat(newHeart, "y", measuredHeight - itemWidth / 2, targetPosition.y);

        // All six animations run together for entryDuration ms. Rotation always ends upright from
        // a random tilt: with range 90, a draw of 60 starts at 15 degrees and a draw of 30 starts
        // at 330, a 30-degree tilt the other way. Scale overshoots to 1.0 and settles at 0.75.
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(entryDuration);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alphaAnim, scaleOutX, scaleOutY, rotation, dropX, dropY);
        enter.setTarget(newHeart);
        return enter;
    }

    /**
     * 路径动画
     * @param target 目标视图
     * @return 路径动画
     */
    private ValueAnimator createPathAnimator(View target) {
        // Runs from the entry end point read from the tag to a random x on the top edge; the first
        // shaping point is drawn with speed 2 and the second with speed 1.
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(AutoLikeAnimationLayout.this, randomPathPoint(2), randomPathPoint(1)),
                new PointF(((PointF) target.getTag()).x, ((PointF)target.getTag()).y), new PointF(random.nextInt(getWidth()), 0));
        // AutoLikeUpdateListener is attached with the target, so it is called on each animation
        // frame.
        anim.addUpdateListener(new AutoLikeUpdateListener(AutoLikeAnimationLayout.this, target));
        anim.setTarget(target);
        // The float lasts floatDuration ms, using the interpolator picked in createHeartAnimator.
        anim.setDuration(floatDuration);
        return anim;
    }

    private PointF randomPathPoint(int speed) {
        final PointF pointF = new PointF();
        // x falls in [0, width-50) and y in [0, height-50) divided by speed, so speed 2 keeps the
        // point in the top half of that range; width and height must exceed 50, or nextInt throws.
        pointF.x = random.nextInt(measuredWidth - 50);
        pointF.y = random.nextInt(measuredHeight - 50) / speed;
        return pointF;
    }

}
