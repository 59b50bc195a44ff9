/*
 * Shows the end-of-broadcast summary: a message, an optional viewer count, and one slot that holds
 * either a hot number or a like number with its own label and icon. While data is still being
 * pushed, a progress bar takes the place of that summary block. initView inflates the layout into
 * this frame and caches the child views, so every setter relies on a constructor having run.
 * setDisplayMode swaps the summary block and the progress bar, setProgress feeds the bar, and
 * setMatch can relabel the slot only after showFinishedHotNumber has filled it.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;

public class LiveEndView extends FrameLayout {
    /**
     * Only DefaultLivePushingData is handled differently by setDisplayMode; the other three
     * constants give the same visibility.
     */
    public enum DisplayMode {
        RemindFinished,
        LocalRecordRemindFinished,
        DefaultLiveFinished,
        DefaultLivePushingData
    }

    /**
     * Kept for the string lookups in the show methods and in setMatch.
     */
    private Context context;

    private TextView liveEndText;

    private TextView watchNumberText;

    private TextView praiseOrPopularityNumberText;

    private TextView praiseOrPopularityText;

    private LinearLayout praiseOrPopularityLayout;

    /**
     * Spacer shared by setWatchNumberVisible and setPraiseVisible, so whichever of the two runs
     * last decides whether it shows.
     */
    private View blankView;

    private LinearLayout watchNumberLayout;

    private LinearLayout hotContentLayout;

    private ProgressBar progressBar;

    public LiveEndView(Context context) {
        super(context);
        initView(context);
    }

    public LiveEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveEndView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.live_end_view_layout, this);
        liveEndText = v.findViewById(R.id.tv_live_end_text);
        watchNumberText = v.findViewById(R.id.tv_live_watch_number);
        praiseOrPopularityNumberText = v.findViewById(R.id.tv_live_praise_or_populraity_number);
        praiseOrPopularityText = v.findViewById(R.id.tv_praise_or_populraity);
        praiseOrPopularityLayout = v.findViewById(R.id.ll_praise_or_populraity);
        watchNumberLayout = v.findViewById(R.id.ll_watch_number);
        // Inflating with this as root and attaching returns this, so searching this frame or v
        // covers the same tree.
        blankView = findViewById(R.id.v_blank);
        progressBar = v.findViewById(R.id.progressBarTransferProgress);
        // With a max of 1000, setProgress turns a fraction from 0 to 1 into steps of one tenth of
        // a percent.
        progressBar.setMax(1000);
        hotContentLayout = v.findViewById(R.id.ll_watch_hot_content);
    }

    public void setDisplayMode(DisplayMode mode) {
        if (mode.equals(DisplayMode.DefaultLivePushingData)) {
            // INVISIBLE keeps the hidden view's space in the layout, so swapping the two views
            // does not move the rest of the screen.
            hotContentLayout.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        } else {
            hotContentLayout.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }
    }

    public void setProgress(double progress) {
        // The cast truncates: 0.4567 becomes 456 and 0.9999 becomes 999; ProgressBar clamps
        // anything outside 0..1000 to that range.
        progressBar.setProgress((int) (progress * 1000));
    }

    public void setWatchNumber(long watchNumber) {
        // Setting a count always reveals the row and the shared spacer.
        setWatchNumberVisible(true);
        watchNumberText.setText(String.valueOf(watchNumber));
    }

    public void setWatchNumberVisible(boolean visible) {
        if (visible) {
            watchNumberLayout.setVisibility(VISIBLE);
            blankView.setVisibility(VISIBLE);
        } else {
            watchNumberLayout.setVisibility(GONE);
            blankView.setVisibility(GONE);
        }
    }

    public void showFinishedHotNumber(long hotNumber) {
        setPraiseVisible(true);
        praiseOrPopularityLayout.setVisibility(VISIBLE);
        // This label is the exact text setMatch compares against, so a later setMatch(true) can
        // replace it.
        praiseOrPopularityText.setText(context.getString(R.string.live_finished_hot_number));
        praiseOrPopularityNumberText.setText(String.valueOf(hotNumber));
        // Places the icon at the start edge at its intrinsic size, replacing the icon set by
        // showFinishedLikeNumber.
        praiseOrPopularityNumberText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.icon_live_hot_number),
                null, null, null);
    }

    public void showFinishedLikeNumber(long likeNumber) {
        setPraiseVisible(true);
        praiseOrPopularityLayout.setVisibility(VISIBLE);
        // A different label from the hot-number one, so setMatch leaves it untouched.
        praiseOrPopularityText.setText(context.getString(R.string.live_finished_like_number));
        praiseOrPopularityNumberText.setText(String.valueOf(likeNumber));
        praiseOrPopularityNumberText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.icon_live_like_number), null, null, null);
    }

    public void setPraiseVisible(boolean visible) {
        if (visible) {
            praiseOrPopularityLayout.setVisibility(VISIBLE);
            blankView.setVisibility(VISIBLE);
        } else {
            // Hiding also removes the shared spacer, even while the viewer row is still visible.
            praiseOrPopularityLayout.setVisibility(GONE);
            blankView.setVisibility(GONE);
        }
    }

    public void setLiveEndText(CharSequence text) {
        liveEndText.setText(text);
    }

    /**
     * The label changes only if it is exactly the hot-number string, so call this after
     * showFinishedHotNumber. After showFinishedLikeNumber, or with isMatch false, nothing changes,
     * and the label is never switched back.
     */
    public void setMatch(boolean isMatch) {
        Logger.logInfo("LiveEndView", "setIsMatch " + isMatch);
        if (isMatch && praiseOrPopularityText.getText().equals(context.getString(R.string.live_finished_hot_number))) {
            praiseOrPopularityText.setText(context.getString(R.string.live_finished_match_hot));
        }
    }
}
