/*
 * Turns taps on a like button into a burst of heart animations and one batched like submission.
 * LikeClickListener drives it: each tap plays the step for the current clickCount, where step 0
 * spawns a heart icon in the top activity's content view and steps 1 to 4 animate that same icon.
 * After five taps, or 600 ms without one, handleLikeClick posts the count, shows a count tip and
 * reports the click. A heart icon still on screen is thrown off by rotateHeartIcon before each new
 * spawn and on each submission, and LikeAnimationEndListener removes it once that animation ends.
 * State shared with these helper classes lives in the package-private fields.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.modelv2.InteractPraiseModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerButtonLikeClickReportObj;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.Random;

public class LikeAnimationController2 {
    private ImageView heartView;
    private FrameLayout container;
    /**
     * Icon of the current burst. It is null before the first tap and after each submission, so the
     * next tap's step 0 creates a fresh one.
     */
    private ImageView heartIcon;
    /**
     * Content root of the top activity at the latest spawn; LikeAnimationEndListener removes
     * finished icons from it.
     */
    ViewGroup rootView;
    /**
     * Window point set by spawnHeartIcon and passed to each later step's listener. It is always
     * set whenever heartIcon is non-null, so the null checks on the icon also guard it.
     */
    private int[] targetLocation;
    private InteractPraiseModel likeModel = new InteractPraiseModel();
    private VideoInfo videoInfo;
    private String videoId;
    private String contentId;
    private EventSink eventListener = null;
    /**
     * Taps so far in the current burst, 0 to 4 between taps; LikeClickListener and
     * LikeResetRunnable increment it and set it back to zero.
     */
    int clickCount = 0;
    Handler animHandler = new Handler();
    /**
     * Holds at most one pending LikeResetRunnable, because each tap clears it before posting
     * again.
     */
    Handler clickHandler = new Handler();

    /**
     * Receives onAnimationFinished at the start of every tap.
     */
    public AnimationEndCallback listener;

    public LikeAnimationController2(ImageView heartView, FrameLayout container) {
        this.heartView = heartView;
        this.container = container;
        // Taps land on the container, not on the heart image.
        this.container.setOnClickListener(new LikeClickListener(this));
    }

    /**
     * A null info keeps the previous ids, so later likes still go to them. The heart animation,
     * image and burst count are reset either way.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            this.contentId = videoInfo.getPid();
            this.videoId = videoInfo.getVid();
        }
        heartView.clearAnimation();
        resetHeartImage();
        clickCount = 0;
    }

    /**
     * count is the burst size: 5 from LikeClickListener, or the taps so far from
     * LikeResetRunnable. The icon is thrown off first so it does not stay on screen after the
     * burst is sent.
     */
    final void handleLikeClick(View v, int count) {
        if (heartIcon != null) {
            rotateHeartIcon(heartIcon);
            heartIcon = null;
        }

        // 五次及以上按 7 次计
        if (count >= 5) {
            showLikeCountTip(v, 7);
            sendLikeCount(7);
        } else {
            showLikeCountTip(v, count);
            sendLikeCount(count);
        }

        // 点赞次数上报
        if (videoInfo != null) {
            // The report takes the raw count, so a full burst reports 5 while 7 is posted.
            new PlayerButtonLikeClickReportObj(videoInfo.isLive() ? 0 : 1, videoInfo.getPid(), count).report();
        }
    }

    private void resetHeartImage() {
        heartView.setImageResource(R.drawable.player_click_heart);
    }

    /**
     * Prefers the pid with type 0 and falls back to the vid with type 1; when both are empty,
     * nothing is posted.
     */
    private void sendLikeCount(int count) {
        if (!TextUtils.isEmpty(contentId)) {
            likeModel.postPraise(contentId, 0, count);
        } else if (!TextUtils.isEmpty(videoId)) {
            likeModel.postPraise(videoId, 1, count);
        }
    }

    /**
     * count is the number of earlier taps in this burst. Values above 4 play nothing, and
     * LikeClickListener resets at 5, so it never passes one.
     */
    final void playLikeAnimation(View v, int count) {
        if (count == 0) {
            spawnHeartIcon(v);
        } else if (count == 1) {
            floatUpAnimation(heartIcon);
        } else if (count == 2) {
            floatDiagonalAnimation(heartIcon);
        } else if (count == 3) {
            fadeOutAnimation(heartIcon);
        } else if (count == 4) {
            bounceAnimation(heartIcon);
        }
    }

    /**
     * Second-tap step: a linear 200 ms animator from 0 to dp2px(24), whose updates go to
     * IconSizeListener along with the target point. It is skipped when there is no icon.
     */
    private void floatUpAnimation(final ImageView tempView) {
        if (tempView != null) {
            final int targetOffYEnd = targetLocation[1];
            final int targetOffXEnd = targetLocation[0];
            final int frame = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 24.0f);
            ValueAnimator animator = ValueAnimator
                    .ofInt(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 24.0f));
            animator.setDuration(200);
            animator.addUpdateListener(new IconSizeListener(this, tempView, frame, targetOffYEnd, targetOffXEnd));
            final Interpolator ip = new LinearInterpolator();
            animator.setInterpolator(ip);
            animator.start();
        }
    }

    /**
     * Third-tap step: the same 200 ms run, with a targetDimen of 48 dp passed to
     * PulseSizeListener.
     */
    private void floatDiagonalAnimation(final ImageView tempView) {
        if (tempView != null) {
            final int[] location = new int[2];
            heartIcon.getLocationInWindow(location);

            final int targetDimen = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 48.0f);
            final int targetOffYEnd = targetLocation[1];
            final int targetOffXEnd = targetLocation[0];

            ValueAnimator animator = ValueAnimator
                    .ofInt(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 24.0f));
            animator.setDuration(200);
            animator.addUpdateListener(new PulseSizeListener(this, tempView, targetDimen, targetOffYEnd, targetOffXEnd));
            final Interpolator ip = new LinearInterpolator();
            animator.setInterpolator(ip);
            animator.start();
        }
    }

    /**
     * Fourth-tap step: the same run, with targetDimen 72 dp, plus TiltAnimatorListener on the
     * animator's lifecycle.
     */
    private void fadeOutAnimation(final ImageView tempView) {
        if (tempView != null) {
            final int[] location = new int[2];
            tempView.getLocationInWindow(location);

            final int targetDimen = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 72.0f);
            final int targetOffYEnd = targetLocation[1];
            final int targetOffXEnd = targetLocation[0];

            ValueAnimator animator = ValueAnimator
                    .ofInt(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 24.0f));
            animator.setDuration(200);
            animator.addUpdateListener(new BounceSizeListener(this, tempView, targetDimen, targetOffYEnd, targetOffXEnd));
            animator.addListener(new TiltAnimatorListener(this, tempView));

            final Interpolator ip = new LinearInterpolator();
            animator.setInterpolator(ip);
            animator.start();
        }

    }

    /**
     * Fifth-tap step: a shorter 140 ms run to dp2px(16), with targetDimen 88 dp and
     * RotateEndListener. Across taps two to five, targetDimen grows 24, 48, 72, 88.
     */
    private void bounceAnimation(final ImageView tempView) {
        if (tempView != null) {
            final int[] location = new int[2];
            tempView.getLocationInWindow(location);

            final int targetDimen = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 88.0f);
            final int targetOffYEnd = targetLocation[1];
            final int targetOffXEnd = targetLocation[0];

            ValueAnimator animator = ValueAnimator
                    .ofInt(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 16.0f));
            animator.setDuration(140);
            animator.addUpdateListener(new GrowSizeListener(this, tempView, targetDimen, targetOffYEnd, targetOffXEnd));
            animator.addListener(new RotateEndListener(this, tempView));
            final Interpolator ip = new LinearInterpolator();
            animator.setInterpolator(ip);
            animator.start();
        }

    }

    /***************************
     * animation
     **************************/
    private void spawnHeartIcon(View v) {
        // Takes whichever activity is on top at this moment, so the icon is drawn in that window's
        // content view.
        final Activity top = BroadcastApplication.getTopActivity();
        rootView = (ViewGroup) top.findViewById(android.R.id.content);

        // A leftover icon is thrown off before it is replaced. This happens, for example, when
        // setVideoInfo zeroed clickCount partway through a burst.
        if (heartIcon != null) {
            rotateHeartIcon(heartIcon);
        }

        heartIcon = new ImageView(top);
        heartIcon.setImageResource(R.drawable.live_icon_list_heart);

        final int[] location = new int[2];
        v.getLocationInWindow(location);

        rootView.addView(heartIcon);
        final int iconWidth = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 24.0f);
        // The params exist only after addView, and the cast depends on the content root handing
        // out FrameLayout params.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) heartIcon.getLayoutParams();
        params.height = iconWidth;
        params.width = params.height;
        // The icon is a square of dp2px(24), placed dp2px(8) right of and below the tapped view's
        // window position.
        params.topMargin = location[1] + CommonUtils.dp2px(BroadcastApplication.getAppContext(), 8.0f);
        params.leftMargin = location[0] + CommonUtils.dp2px(BroadcastApplication.getAppContext(), 8.0f);
        heartIcon.setLayoutParams(params);

        final int floatDistance = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 28.0f);
        // TopMarginUpdater gets the starting top margin and a 100 ms run up to dp2px(28).
        slideHeartIcon(heartIcon, params.topMargin, floatDistance);

        final int rotateOffsetX = iconWidth / 2;
        final int rotateOffsetY = iconWidth;
        // Worked example, taking each dp2px result equal to its argument, with the view at (100,
        // 500): topMargin is 508, x is 100 + 8 + 12 = 120, and y is 508 - 28 + 24 = 504.
        targetLocation = new int[2];
        targetLocation[0] = location[0] + CommonUtils.dp2px(BroadcastApplication.getAppContext(), 8.0f) + rotateOffsetX;
        targetLocation[1] = params.topMargin
                - CommonUtils.dp2px(BroadcastApplication.getAppContext(), 28.0f) + rotateOffsetY;
    }

    private void slideHeartIcon(final ImageView heartImageView, final int srcOffY, final int floatDistance) {
        ValueAnimator animator = ValueAnimator.ofInt(0, floatDistance);
        animator.setDuration(100);
        animator.addUpdateListener(new TopMarginUpdater(this, heartImageView, srcOffY));
        final Interpolator ip = new LinearInterpolator();
        animator.setInterpolator(ip);
        animator.start();
    }

    /**
     * Throws the icon off over 1200 ms. A float from 0 to 1.57 drives ArcMoveUpdater, which gets
     * the icon's start position, a dp2px(180) distance and flipDist; LikeAnimationEndListener
     * removes the view at the end.
     */
    private void rotateHeartIcon(final ImageView heartImageView) {
        final int[] location = new int[2];
        heartImageView.getLocationInWindow(location);

        final int fallDistance = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 180.0f);
        final float maxAngle = 1.57f;

        // Seeded from the clock on each call, and the parity of the next int picks a side. For
        // example, 7 gives 1 and a flipDist equal to the icon width, while -4 gives 0 and a
        // flipDist of 0.
        final Random r = new Random(System.currentTimeMillis());
        final int ret = r.nextInt();
        int leftOrRight = Math.abs(ret) % 2;

        final int flipDist = (leftOrRight != 0) ? heartImageView.getWidth() : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxAngle);
        animator.setDuration(1200);

        animator.addUpdateListener(
                new ArcMoveUpdater(this, heartImageView, location, fallDistance, flipDist));
        animator.addListener(new LikeAnimationEndListener(this, heartImageView));

        final Interpolator ip = new LinearInterpolator();
        animator.setInterpolator(ip);
        animator.start();

        // Only side 0 also spins the icon, from 0 to 6.28, over the same 1200 ms.
        if (leftOrRight == 0) {
            ValueAnimator animator2 = ValueAnimator.ofFloat(0f, 6.28f);
            animator2.setDuration(1200);
            animator2.addUpdateListener(new IconRotateListener(this, heartImageView));
            animator2.setInterpolator(new LinearInterpolator());
            animator2.start();
        }

    }

    /**
     * A count of zero is shown as 1. It can arrive when a posted LikeResetRunnable fires after
     * setVideoInfo has zeroed clickCount.
     */
    private void showLikeCountTip(View v, int count) {
        if (count == 0) {
            count = 1;
        }

        final Activity top = BroadcastApplication.getTopActivity();
        final ViewGroup rootView = (ViewGroup) top.findViewById(android.R.id.content);
        TextView tipView = new TextView(top);
        tipView.setTextColor(Color.WHITE);
        tipView.setText(String.valueOf(count));
        final int[] location = new int[2];
        v.getLocationInWindow(location);
        // Only the tap's x is kept. The tip sits dp2px(100) above the screen height and dp2px(50)
        // left of the view.
        location[1] = AppUtils.getScreenHeight(BroadcastApplication.getAppContext());

        rootView.addView(tipView);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        params.topMargin = location[1] - CommonUtils.dp2px(BroadcastApplication.getAppContext(), 100.0f);
        params.leftMargin = location[0] - CommonUtils.dp2px(BroadcastApplication.getAppContext(), 50.0f);

        tipView.setLayoutParams(params);
        // Grows from 1x to 1.5x around its own centre over 1000 ms; RemoveViewListener receives
        // the root and the tip view.
        Animation clickTipAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        clickTipAnim.setDuration(1000);
        clickTipAnim.setAnimationListener(new RemoveViewListener(this, rootView, tipView));

        tipView.startAnimation(clickTipAnim);

        // Emits only when both a sink and video info are set; the payload is the count added to
        // the video's extra start time.
        if (eventListener != null && videoInfo != null) {
            long extraStartTime = videoInfo.getExtraStartTime();
            eventListener.consume(Event.create(30900, count + extraStartTime));
        }
    }

    public void setEventListener(EventSink eventListener) {
        this.eventListener = eventListener;
    }

    public void setListener(AnimationEndCallback listener) {
        this.listener = listener;
    }
}
