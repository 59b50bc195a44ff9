/*
 * Reusable title bar that inflates titlebar_common into itself and keeps its back container, title
 * and right-hand text, so callers can set text, color and click listeners without touching the
 * layout.
 */
package com.tencent.qqlivebroadcast.business.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class CommonTitleBar extends RelativeLayout {
    private ImageButton backButton;
    private View backContainer;
    private TextView titleView;
    private TextView rightTextView;

    public CommonTitleBar(Context context) {
        super(context);
        // All three constructors call initView, so the child views exist whichever constructor is
        // used.
        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to the bar, so the returned view is the bar
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_common, this);
        backButton = (ImageButton) view.findViewById(R.id.img_btn_common_title_bar_back);
        backContainer = view.findViewById(R.id.rl_back);
        titleView = (TextView) view.findViewById(R.id.textview_title);
        rightTextView = (TextView) view.findViewById(R.id.common_bar_text_right);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // The listener goes on the rl_back container, not on backButton.
        backContainer.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        // Non-empty text also makes the view visible, but null or empty only clears the text
        // without hiding it: after setRightText("Done") and then setRightText(null), the view
        // stays visible and blank.
        if (!TextUtils.isEmpty(text)) {
            rightTextView.setText(text);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setText("");
        }
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }
}
