package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;

/**
 * Card that consumes every touch so taps never reach the views underneath it. Its close button
 * hides the card through CardCloseListener.
 */
public class ConcertAttentCard extends RelativeLayout {
    private View closeButton;

    public ConcertAttentCard(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // consume touches so they are not passed to the views underneath
        return true;
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.concert_layout_attent_card, this);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(new CardCloseListener(this));
    }
}
