/*
 * Header view for pull-to-refresh lists, built in one of two layouts chosen by the constructor.
 * The five-argument constructor (layoutStyle 0) inflates a text, arrow and progress layout and
 * sets its starting look from refreshMode. The two-argument one (layoutStyle 1) inflates a
 * portrait image and a loading view. Callers drive it through showPullState, showReleaseState,
 * showLoading, showRefreshing, showIdle and showRetry; each checks isRefreshable and touches only
 * the views its layout has. setPortraitUrl sizes the portrait to a third of the screen width and
 * reports visibility changes to the RefreshStateListener.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.view.RefreshLoadingView;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class PullRefreshHeader extends FrameLayout {
    /**
     * 0 for the text, arrow and progress layout, 1 for the portrait layout; set once by the
     * constructor and read by isRefreshable.
     */
    private final int layoutStyle;
    private final int refreshMode;//模式
    private TextView statusText;//下拉刷新文字显示
    private LiveTXImageView portraitView;
    private String portraitUrl;
    /**
     * Set only by the portrait constructor; the portrait and header heights are a third of it.
     */
    private int screenWidth;
    private ImageView arrowImage;
    private RefreshLoadingView progressView;
    private RefreshLoadingView loadingView;
    private Animation flipUpAnimation;//向上动画
    private Animation flipDownAnimation;
    private String releaseText;//释放刷新
    private String pullText;//下拉刷新
    private String idleText;//空闲状态显示
    private String retryText;//点击重试
    private RefreshStateListener refreshListener;

    public PullRefreshHeader(Context context, int refreshMode, String releaseText,
                             String pullText, String idleText) {
        super(context);
        this.layoutStyle = 0;
        this.refreshMode = refreshMode;
        View root = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, true);
        this.statusText = root.findViewById(R.id.pull_to_refresh_text);
        this.arrowImage = root.findViewById(R.id.pull_to_refresh_image);
        this.progressView = root.findViewById(R.id.pull_to_refresh_progress);
        LinearInterpolator interpolator = new LinearInterpolator();
        // RELATIVE_TO_SELF pivots mean the arrow turns about its centre. fillAfter keeps
        // it flipped after the animation ends.
        this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipUpAnimation.setInterpolator(interpolator);
        this.flipUpAnimation.setDuration(300L);
        this.flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipDownAnimation.setInterpolator(interpolator);
        this.flipDownAnimation.setDuration(300L);
        this.flipDownAnimation.setFillAfter(true);
        this.releaseText = releaseText;
        this.pullText = pullText;
        this.idleText = idleText;
        // The retry text comes from resources, unlike the other three texts, which are passed in.
        this.retryText = context.getResources().getString(R.string.click_retry);
        // refreshMode only picks the starting look: 33 shows the pull text with an up arrow, 20
        // and 36 hide text and arrow and start the progress view, and any other value keeps the
        // down arrow.
        switch (refreshMode) {
            default:
                this.arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
            case 33:
                this.statusText.setText(this.pullText);
                this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            case 20:
            case 36:
                this.statusText.setVisibility(View.GONE);
                this.arrowImage.setVisibility(View.GONE);
                this.progressView.setVisibility(View.VISIBLE);
                this.progressView.startLoading();
                break;

        }

    }

    public void setRefreshListener(RefreshStateListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Only the portrait and loading views exist here. The state methods stay off the missing text,
     * arrow and progress views for every refreshMode.
     */
    public PullRefreshHeader(Context context, int refreshMode) {
        super(context);
        layoutStyle = 1;
        this.refreshMode = refreshMode;
        screenWidth = DisplayUtils.getScreenWidth(context);
        View root = LayoutInflater.from(context).inflate(R.layout.pulldown_refresh_view, this, true);
        portraitView = root.findViewById(R.id.portrait_view);
        loadingView = root.findViewById(R.id.view_4_loading);
    }

    public void setPortraitUrl(String url) {

        boolean hadHide = TextUtils.isEmpty(this.portraitUrl);//以前图片路径为空，则hadHide为true
        boolean needHide = TextUtils.isEmpty(url);//现在图片路径为空，则needHide为true

        this.portraitUrl = url;
        // Null in the text layout, where only the url is stored.
        if (this.portraitView != null) {
            if (!TextUtils.isEmpty(this.portraitUrl)) {
            //如果图片路径不为空，那么display
                this.portraitView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.screenWidth / 3));
                this.portraitView.loadImageOption(this.portraitUrl, R.drawable.default_bg_transparent, true);
                // Showing the portrait and resizing the header happen only while a refresh
                // listener is set; without one the image is loaded, but visibility and header
                // height are left as they are.
                if (this.refreshListener != null) {
                    this.portraitView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = (this.screenWidth / 3);
                    }
                    requestLayout();
                    this.refreshListener.onPortraitVisibilityChanged(true);
                }
            } else {
                portraitView.setVisibility(View.GONE);
                // Height 0 keeps the hidden portrait from taking space.
                portraitView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
                // Reports only a change: e.g. a previous "a.jpg" then "" gives hadHide false and
                // needHide true, so false is sent; "" then null sends nothing.
                if ((hadHide != needHide) && (refreshListener != null)) {
                    refreshListener.onPortraitVisibilityChanged(false);
                }
            }
        }
    }

    private boolean isRefreshable() {
        // Style 0 always uses the text layout. Style 1 always uses loadingView.
        return layoutStyle == 0;
    }

    /**
     * In the text layout this puts back the pull text and arrow and stops the progress view; in
     * the portrait layout it only stops loadingView.
     */
    public void showRefreshing() {
        if (isRefreshable()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(pullText);
            arrowImage.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        } else {
            loadingView.stopLoading();
        }
    }

    /**
     * The portrait layout has no retry look, so nothing changes there.
     */
    public void showRetry() {
        if (isRefreshable()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(this.retryText);
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
    }

    //下拉过程显示文字并旋转箭头
    public void showPullState() {
        Logger.logDebug("LoadingLayout", "pullToRefresh");
        if (isRefreshable()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(pullText);
            // Clearing first stops any flip still running, so the new one starts from its own
            // start angle.
            arrowImage.clearAnimation();
            // Rotates from -180 back to 0, undoing the flip shown by showReleaseState.
            arrowImage.startAnimation(flipDownAnimation);
        }
    }

    /**
     * Only makes loadingView visible, and only in the portrait layout.
     */
    public void showLoadingImage(int scrollDistance, int headerOffset) {
        if (!isRefreshable()) {
            Logger.logDebug("LoadingLayout", "setLoadImg");
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showReleaseState() {
        Logger.logDebug("LoadingLayout", "releaseToRefresh");
        if (isRefreshable()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(releaseText);
            arrowImage.clearAnimation();
            // Turns the arrow to -180, where it stays until showPullState, showLoading or showIdle
            // clears it.
            arrowImage.startAnimation(flipUpAnimation);
        }
    }

    public void showLoading() {
        if (isRefreshable()) {
            statusText.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            // Clearing drops the held rotation, so the arrow comes back unrotated when it is shown
            // again.
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.startLoading();
        } else {
            loadingView.startLoading();
        }
    }

    /**
     * 隐藏箭头和进度，有空闲文字时显示空闲文字。
     */
    public void showIdle() {
        if (isRefreshable()) {
            // Empty or null idle text hides the label instead of showing a blank line.
            if (TextUtils.isEmpty(this.idleText)) {
                statusText.setVisibility(View.GONE);
            } else {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(idleText);
            }
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
    }

    /**
     * Text colour and size apply only to the text layout's label.
     */
    public void setTextColor(int color) {
        if (isRefreshable()) {
            statusText.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (isRefreshable()) {
            this.statusText.setTextSize(size);
        }
    }

    /**
     * Also sets loadingView and portraitView directly, so showing the header shows the portrait
     * again even after setPortraitUrl hid it; with an empty url its height stays 0.
     */
    @Override
    public void setVisibility(int visibility) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(visibility);
        }
        if (this.portraitView != null) {
            this.portraitView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }
}
