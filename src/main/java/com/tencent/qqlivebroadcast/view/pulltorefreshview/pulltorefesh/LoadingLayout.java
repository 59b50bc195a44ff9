/*
 * Pull-to-refresh indicator view built in one of two layouts. The five-argument constructor makes
 * a text layout with a label, an arrow and a progress spinner configured by style. The
 * single-argument constructor makes an image layout with a portrait image and a loading view.
 * Every state method checks isTextLayout to choose which children to drive. Calls meant only for
 * the other layout either do nothing or act on the loading view. setImageUrl resizes the portrait
 * and reports height changes through the registered HeightChangeListener.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.view.LoadingView;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.view.TXImageView;

public final class LoadingLayout extends FrameLayout {

    // type
    private final int type;
    // style
    private final int style;
    // imageView
    private ImageView arrowView;
    /**
     * Set only by the single-argument constructor; it stays null in text layouts, which is why
     * setImageUrl and setVisibility test it.
     */
    private TXImageView portraitView;
    // animation
    private Animation flipUpAnimation;
    // animation
    private Animation flipDownAnimation;
    // progressBar
    private LoadingView progressView;
    /**
     * Set only by the single-argument constructor. The non-text branches use it, and isTextLayout
     * is false only for that constructor, so it is non-null whenever those branches run.
     */
    private LoadingView loadingView;
    // textview
    private TextView textView;
    /**
     * Label for pulling and after resetState; style 33 also shows it from the start.
     */
    private String pullText;
    /**
     * Label that releaseToRefresh shows.
     */
    private String releaseText;
    // 重试文字
    private String retryText;
    /**
     * Last URL given to setImageUrl; whether it was empty decides if clearing the image reports a
     * height change.
     */
    private String imageUrl;

    /**
     * Display width in pixels, set only by the single-argument constructor; the portrait is a
     * third of this tall.
     */
    private int screenWidth;
    /**
     * Refreshing label from the constructor; hideHint shows it when it is not empty.
     */
    private String hintText;

    /**
     * Only setImageUrl calls this listener, and only while it is non-null.
     */
    private HeightChangeListener listener;

    /** 创建类型为:text. **/
    public LoadingLayout(Context context, int headerStyle, String headerReleaseText,
            String headerPullText, String headerRefreshingLabel) {
        super(context);
        // Type 0 makes isTextLayout true for every style, so this instance always drives the text,
        // arrow and progress views.
        type = 0;
        style = headerStyle;
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated header inside it.
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header,
                this, true);
        textView = rootLayout.findViewById(R.id.pull_to_refresh_text);
        arrowView = rootLayout.findViewById(R.id.pull_to_refresh_image);
        progressView = rootLayout.findViewById(R.id.pull_to_refresh_progress);

        final Interpolator ip = new LinearInterpolator();
        // Rotates the arrow from 0 to -180 degrees about its centre over 300 ms and keeps the end
        // pose through fillAfter. flipDownAnimation plays the reverse.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(ip);
        flipUpAnimation.setDuration(300);
        flipUpAnimation.setFillAfter(true);

        // Creating the Reverse Rotate Animation
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(ip);
        flipDownAnimation.setDuration(300);
        flipDownAnimation.setFillAfter(true);
        // The constructor takes the release label before the pull label, followed by the
        // refreshing label.
        releaseText = headerReleaseText;
        pullText = headerPullText;
        hintText = headerRefreshingLabel;
        // The retry label comes from resources, not from the caller.
        retryText = context.getResources().getString(R.string.click_retry);
        // Styles 20 and 36 start with a running spinner and hidden text and arrow. Style 33 shows
        // the pull label with an up arrow. Any other style only sets a down arrow and leaves the
        // text as inflated.
        switch (style) {
            case 20:
            case 36:
                textView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);

                progressView.setVisibility(View.VISIBLE);
                progressView.startLoading();
                break;
            case 33:
                textView.setText(pullText);
                arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
        }
    }

    /**
     * The listener is only used by setImageUrl to report portrait height changes.
     */
    public final void setListener(HeightChangeListener heightchangelistener) {
        listener = heightchangelistener;
    }

    public LoadingLayout(Context context) {
        super(context);
        // Type 1 with fixed style 17 makes isTextLayout false. The state methods therefore drive
        // loadingView, and text-only methods such as showRetry do nothing.
        type = 1;
        style = 17;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.pulldown_refresh_view, this,
                true);
        portraitView = (TXImageView) rootLayout.findViewById(R.id.portrait_view);
        loadingView = rootLayout.findViewById(R.id.view_4_loading);
    }

    public void setImageUrl(String url) {
        // Emptiness of the old and new URL is captured before imageUrl is overwritten, so the
        // clearing branch can tell an actual change.
        boolean wasEmpty = TextUtils.isEmpty(imageUrl);
        boolean isEmpty = TextUtils.isEmpty(url);
        imageUrl = url;
        // Text layouts have no portrait, so for them this method only records the URL.
        if (portraitView != null)
            if (!TextUtils.isEmpty(imageUrl)) {
                // The portrait matches the parent's width (-1) and is a third of the screen width
                // tall; for example, 1080 px gives 360 px.
                portraitView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1,
                        screenWidth / 3));
                portraitView.loadImage(imageUrl);
                // Without a listener, a non-empty URL still loads the image and sets the portrait
                // size. It skips making the portrait visible, resizing this layout and notifying
                // anyone.
                if (listener != null) {
                    portraitView.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutparams = getLayoutParams();
                    // A layout with no params yet keeps its height but still requests layout and
                    // notifies.
                    if (layoutparams != null)
                        layoutparams.height = screenWidth / 3;
                    requestLayout();
                    listener.onHeightChanged();
                }
            } else {
                // An empty URL hides the portrait and collapses it to zero height.
                portraitView.setVisibility(GONE);
                portraitView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, 0));
                // Notifies only when the URL went from non-empty to empty. Going from null to an
                // empty string, for example, reports nothing.
                if (wasEmpty != isEmpty && listener != null) {
                    listener.onHeightChanged();
                }
            }
    }

    /**
     * True for every type 0 instance. The style checks only matter for type 1, whose constructor
     * fixes style 17, so the result there is false.
     */
    private boolean isTextLayout() {
        return type == 0 || style == 33 || style == 36
                || style == 20;
    }

    /**
     * The text layout restores the pull label and arrow and stops the spinner; the image layout
     * stops and fades out loadingView.
     */
    public void resetState() {
        if (isTextLayout()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(pullText);
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        } else {
            loadingView.stopLoading();
            loadingView.fadeOut();
        }
    }

    /**
     * Text layout only: the retry string replaces the label and both arrow and spinner are hidden.
     * The image layout is left unchanged.
     */
    public void showRetry() {
        if (isTextLayout()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(retryText);
            arrowView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
    }

    public void pullToRefresh() {
        Logger.log("LoadingLayout", "pullToRefresh", 1);
        // clearAnimation before startAnimation restarts the flip from -180 even if another flip is
        // still running. The image layout fades loadingView out instead.
        if (isTextLayout()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(pullText);
            arrowView.clearAnimation();
            arrowView.startAnimation(flipDownAnimation);
        } else {
            loadingView.fadeOut();
        }
    }

    /**
     * 设置加载进度
     * @param loadingProgress
     * @param maxProgress
     */
    public void setLoadImage(int loadingProgress, int maxProgress) {
        // Image layout only: loadingView is made visible and both progress values are passed
        // through unchanged.
        if (!isTextLayout()) {
            Logger.log("LoadingLayout", "setLoadImg", 1);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadProgress(loadingProgress, maxProgress);
        }

    }

    public void releaseToRefresh() {
        Logger.log("LoadingLayout", "releaseToRefresh", 1);
        // Shows the release label and flips the arrow up; the image layout does nothing here.
        if (isTextLayout()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(releaseText);
            arrowView.clearAnimation();
            arrowView.startAnimation(flipUpAnimation);
        }
    }

    public void showRefreshing() {
        // The text layout swaps label and arrow for the running spinner; the image layout starts
        // loadingView.
        if (isTextLayout()) {
            textView.setVisibility(View.GONE);
            // Clear any rotation animation
            arrowView.clearAnimation();
            // Hide Arrow and show Progress Bar
            arrowView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.startLoading();
        } else {
            loadingView.startLoading();

        }
    }

    public void hideHint() {
        if (isTextLayout()) {
            // Shows the constructor's refreshing label if one was given, otherwise hides the text.
            // The arrow and spinner are hidden either way.
            if (TextUtils.isEmpty(hintText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(hintText);
            }
            // Clear any rotation animation
            arrowView.clearAnimation();
            // Hide Arrow and Progress Bar
            arrowView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
    }

    /**
     * 修改字体颜色
     * @param color
     */
    public void setTextColor(int color) {
        // Ignored in the image layout, whose textView is null.
        if (isTextLayout()) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (isTextLayout()) {
            // TextView.setTextSize(float) reads size in scaled pixels; the image layout skips
            // this.
            textView.setTextSize(size);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The portrait and loading views are given the same visibility as this frame. Both are
        // null in text layouts, hence the checks.
        if (loadingView != null)
            loadingView.setVisibility(visibility);
        if (portraitView != null)
            portraitView.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
