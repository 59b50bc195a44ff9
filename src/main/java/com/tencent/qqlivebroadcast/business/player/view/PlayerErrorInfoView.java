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
    RetryActionListener listener;
    private Button retryButton;

    public PlayerErrorInfoView(Context context2) {
        super(context2);
        initViews(context2, null);
    }

    public PlayerErrorInfoView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        initViews(context2, attributeSet);
    }

    private void initViews(Context context2, AttributeSet attributeSet) {
        this.context = context2;
        View inflate = LayoutInflater.from(context2).inflate(R.layout.layout_player_error_info, this);
        this.retryButton = (Button) inflate.findViewById(R.id.btn_retry);
        this.hintView = (TextView) inflate.findViewById(R.id.text_err_hint_view);
        this.closeButton = (ImageView) inflate.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(new ErrorInfoClickListener(this));
    }

    public void setListener(RetryActionListener retryActionListener) {
        this.listener = retryActionListener;
    }

    /**
     * A null listener is ignored, so the previously set one is kept.
     */
    public void setRetryListener(View.OnClickListener onClickListener) {
        if (this.retryButton != null && onClickListener != null) {
            this.retryButton.setOnClickListener(onClickListener);
        }
    }

    public void showError(String detail) {
        // The null case maps to "", because a null argument to the format string would be shown as
        // the text "null".
        if (detail == null) {
            detail = "";
        }
        this.hintView.setText(this.context.getResources().getString(R.string.player_loading_video_info_failed, detail));
    }
}
