/*
 * Shows a load-failure hint with a retry button and a close button; the close click goes to
 * ErrorInfoClickListener built with this view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class PlayerErrorInfoView extends RelativeLayout {
    private ImageView closeButton;
    private Context context;
    private TextView hintView;
    /**
     * Package-visible so that code in this package can reach the retry action. It is only set
     * through setListener.
     */
    RetryActionListener listener;
    private Button retryButton;

    public PlayerErrorInfoView(Context ctx) {
        super(ctx);
        initViews(ctx, null);
    }

    public PlayerErrorInfoView(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        initViews(ctx, attributeSet);
    }

    private void initViews(Context ctx, AttributeSet attributeSet) {
        this.context = ctx;
        View root = LayoutInflater.from(ctx).inflate(R.layout.layout_player_error_info, this);
        this.retryButton = (Button) root.findViewById(R.id.btn_retry);
        this.hintView = (TextView) root.findViewById(R.id.text_err_hint_view);
        this.closeButton = (ImageView) root.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(new ErrorInfoClickListener(this));
    }

    public void setListener(RetryActionListener retryActionListener) {
        this.listener = retryActionListener;
    }

    /**
     * A null listener or a missing button is ignored, so any earlier retry listener stays in
     * place.
     */
    public void setRetryListener(View.OnClickListener onClickListener) {
        if (this.retryButton != null && onClickListener != null) {
            this.retryButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null detail becomes an empty string before it is formatted into the failure string
     * resource as its argument.
     */
    public void showError(String detail) {
        if (detail == null) {
            detail = "";
        }
        this.hintView.setText(this.context.getResources().getString(R.string.player_loading_video_info_failed, detail));
    }
}
