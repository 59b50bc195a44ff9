/*
 * Lets the user drag a single content child downward to reveal a header with centered text behind
 * it. Touches are watched in dispatchTouchEvent: while the content is scrolled to the top,
 * downward finger travel builds realPullDownY. That is damped step by step into pullDownY, the
 * header height and content offset that onLayout applies. Releasing starts an animation that
 * shrinks pullDownY back to 0, and touches pass straight through until it ends.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.Utils;

/**
 * 新样式广告
 * AdPullDownContentView 类似iOS里面的PullToRefrash控件
 */
public class AdPullDownContentView extends RelativeLayout {
    private static final String TAG = "AdPullDownContentView";
    /**
     * Size in pixels of each damping step for both the pull and the spring back.
     */
    private static final int PULL_DOWN_OFFSET = 300;
    private static final int PULL_UP_DURATION = 1800;

    /**
     * Share of finger travel kept in each 300 px step; anything beyond the last step keeps 0.2.
     */
    private static float[] downRatios = {0.8f, 0.5f, 0.3f, 0.2f};
    /**
     * Per-frame share of the offset removed by the spring back, chosen by the current 300 px
     * level.
     */
    static float[] upRatios = {0.3f, 0.5f, 0.7f, 0.9f};

    private RelativeLayout mPullDownView;
    private TextView mPullDownText;
    private View mContentView;
    /**
     * Set when a secondary finger lifts, so the next move only resets lastY and adds no pull.
     */
    private boolean isPointUp;
    private float lastY;
    private boolean canPullDown = true;
    float pullDownY = 0;
    float realPullDownY = 0;

    public AdPullDownContentView(Context context) {
        super(context);
        initPullDownView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AdPullDownContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullDownView(context);
    }

    public AdPullDownContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPullDownView(context);
    }

    /**
     * The last child added through this method becomes the content; at first that is the header
     * itself, from initPullDownView().
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        mContentView = child;
    }

    private void initPullDownView(Context context) {
        mPullDownView = new RelativeLayout(context);
        mPullDownText = new TextView(context);
        mPullDownText.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (Utils.sDensity * 10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mPullDownView.addView(mPullDownText, layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mPullDownView, params);
    }

    public void setPullDownText(String text) {
        if (mPullDownText != null) {
            mPullDownText.setText(text);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = false;
        // While the spring back runs, events go straight to the children with no pull handling.
        if (isResumeStart) {
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    canPullDown = true;
                    isPointUp = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastY = ev.getY();
                    canPullDown = true;
                    isPointUp = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    isPointUp = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                        // A pull may only begin while the content is scrolled to the top.
                        if (mContentView != null && mContentView.getScrollY() == 0) {
                            canPullDown = true;
                        } else {
                            canPullDown = false;
                        }
                        // A jump of more than 100 px in one event cannot start a pull; a pull
                        // already open (realPullDownY > 0) still continues.
                        if (Math.abs(ev.getY() - lastY) > 100) {
                            canPullDown = false;
                        }
                        if (!isPointUp && (realPullDownY > 0 || canPullDown)) {
                            realPullDownY += (ev.getY() - lastY);
                            // Pushing back past the start ends the pull with both offsets at 0.
                            if (realPullDownY < 0) {
                                realPullDownY = pullDownY = 0;
                                canPullDown = false;
                            }
                            // Example: realPullDownY 700 gives level 2 and pullDownY 300*0.8 +
                            // 300*0.5 + 100*0.3 = 420; at 1500 the level caps at 3 and gives 600.
                            int level = (int) (realPullDownY / PULL_DOWN_OFFSET);
                            if (downRatios != null) {
                                level = level >= downRatios.length ? (downRatios.length - 1)
                                        : level;
                                pullDownY = 0;
                                for (int i = 0; i < level; i++) {
                                    pullDownY += PULL_DOWN_OFFSET * downRatios[i];
                                }
                                pullDownY += (realPullDownY - level * PULL_DOWN_OFFSET)
                                        * downRatios[level];
                            }
                        }
                        // Caps the header at the screen height from Utils.sHeight.
                        if (pullDownY > Utils.sHeight) {
                            pullDownY = Utils.sHeight;
                        }
                        lastY = ev.getY();
                        isPointUp = false;
                        if (pullDownY > 0) {
                            // While the header is open the children get a cancel instead of the
                            // move, so the content neither scrolls nor keeps a pending press.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                        requestLayout();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Lifting the last finger or a cancel always starts the spring back, even with
                // nothing pulled.
                case MotionEvent.ACTION_CANCEL:
                    resume();
                    break;
            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout() is not called; only the header and the content child are placed. The
        // header takes height pullDownY and the content is shifted down by the same amount.
        if (this.mPullDownView != null) {
            this.mPullDownView.layout(0, 0, mPullDownView.getMeasuredWidth(), (int) pullDownY);
        }
        if (mContentView != null) {
            this.mContentView.layout(0, (int) pullDownY, mContentView.getMeasuredWidth(),
                    (int) pullDownY + mContentView.getMeasuredHeight());
        }
    }

    /**
     * True from release until the spring back's last frame; dispatchTouchEvent reads it.
     */
    boolean isResumeStart = false;

    // 松手后以动画方式回弹
    private void resume() {
        isResumeStart = true;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // Each frame takes off a share of what is left: at pullDownY 450 the level is 1,
                // so the ratio is 0.5 times interpolatedTime.
                if (pullDownY > 0) {
                    int level = (int) (pullDownY / PULL_DOWN_OFFSET);
                    if (upRatios != null) {
                        level = level >= upRatios.length ? (upRatios.length - 1) : level;
                        pullDownY -= pullDownY * interpolatedTime * upRatios[level];
                    }
                }
                // The last frame forces both offsets to 0, whatever the shares removed along the
                // way.
                if (interpolatedTime == 1) {
                    pullDownY = 0;
                    realPullDownY = 0;
                    isResumeStart = false;
                }
                requestLayout();
            }
        };
        // Scales with the pull: 480 px on a 1920 px screen gives 450 ms, and short pulls get at
        // least 400 ms.
        int duration = (int) (pullDownY / Utils.sHeight * PULL_UP_DURATION);
        animation.setDuration(duration < 400 ? 400 : duration);
        startAnimation(animation);
    }

}
