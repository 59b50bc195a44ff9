/*
 * Implements a send button with two states, a plain button and a circular combo button that counts
 * down, and reports each press to a DoneCallback. A plain press calls onDone and, when combo mode
 * is allowed, animates into the combo layout and starts the countdown. Each combo press calls
 * onDone, plays a ripple and restarts the countdown. The countdown runs on handler message 1 every
 * 100 ms and lowers the progress from 99 by tickStep, and when it reaches the end the combo layout
 * is hidden again. Presses less than 100 ms after the previous one are ignored.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.util.WeakMessageHandler;
import com.tencent.common.util.MessageListener;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.circelProgressButton.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;

public class SendGiftButton extends RelativeLayout implements View.OnClickListener, MessageListener {
	private static final String TAG = "SendGiftButton";
	private CircularProgressButton comboButton;
	Button normalButton;
	private RelativeLayout comboLayout;
	private boolean sendEnabled;
	private DoneCallback listener;
	/**
	 * Countdown length: the configured duration minus 500 ms, which sets both the step size and
	 * the displayed count.
	 */
	private int durationMs;

	int normalHeight;
	int normalWidth;
	float normalTextSize;
	private ImageView rippleView;
	private long lastClickTime;
	/**
	 * Progress points removed per 100 ms tick.
	 */
	private int tickStep;
	private Handler handler;

	public SendGiftButton(Context context) {
		super(context);
		this.init(context, null);
	}

	public SendGiftButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.layout_send_gift_combo_button, this);
		this.normalButton = (Button) findViewById(R.id.btn_normal_send_gift);
		this.normalHeight = this.normalButton.getLayoutParams().height;
		this.normalWidth = this.normalButton.getLayoutParams().width;
		this.normalTextSize = this.normalButton.getTextSize();
		this.normalButton.setOnClickListener(this);
		this.comboLayout = (RelativeLayout) findViewById(R.id.layout_combo_button);
		this.comboButton = (CircularProgressButton) findViewById(R.id.btn_combo_send);
		this.comboButton.setOnClickListener(this);
		this.rippleView = (ImageView) findViewById(R.id.bg_combo_ripple);
		this.handler = new WeakMessageHandler(this);
	}

	public void setListener(DoneCallback listener) {
		this.listener = listener;
	}

	public void setSendEnabled(boolean enabled) {
		this.sendEnabled = enabled;
	}

	/**
	 * For the 3500 passed in, durationMs is 3000 and tickStep is 3. Ticks then go 99, 96, down to
	 * 3 and hide on the next one, about 3.8 s after the press. Inputs below 500 fall back to 3000.
	 */
	public void setComboDuration(int durationMs) {
		this.durationMs = durationMs - 500;
		if (this.durationMs < 0) {
			this.durationMs = 3000;
		}
		this.tickStep = this.durationMs / 1000;
	}

	/**
	 * Acts only while combo mode is allowed and the combo layout is showing. It cancels the
	 * pending tick before hiding, so no tick can run after the reset.
	 */
	public void resetToNormal() {
		if (this.sendEnabled && (this.comboLayout.getVisibility() == VISIBLE)) {
			this.handler.removeMessages(1);
			this.comboButton.setProgress(0);
			this.animateHideCombo(this.comboLayout, this.normalButton);
			this.normalButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// lastClickTime is updated only for accepted clicks, so ignored taps do not push the
		// window forward.
		if (System.currentTimeMillis() - this.lastClickTime < 100L) {
			Logger.logDebug(TAG, "click too fast!");
		} else {
			switch (v.getId()) {
			case R.id.btn_combo_send:
				if (this.listener != null) {
					this.listener.onDone();
				}
				this.playRippleAnimation(1.1F, 1.8F);
				this.normalButton.setVisibility(GONE);
				// Setting progress to 0 makes the first tick, 500 ms later, restart the countdown
				// at 99.
				this.comboButton.setProgress(0);
				this.handler.removeMessages(1);
				this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 500L);
				break;
			case R.id.btn_normal_send_gift:
				if (this.listener != null) {
					this.listener.onDone();
				}
				// onDone fires on every plain press, but the switch to combo layout happens only
				// when combo mode is allowed.
				if (this.sendEnabled) {
					this.animateShowCombo(this.normalButton, this.comboLayout);
					this.normalButton.setEnabled(false);
					this.comboButton.setProgress(0);
					this.handler.removeMessages(1);
					this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 500L);
				}
				break;
			}
			this.lastClickTime = System.currentTimeMillis();
		}
	}

	/**
	 * Scales progress by durationMs/10000; with durationMs 3000, 100 shows 30 and 96 shows 28,
	 * with the fraction cut off.
	 */
	private String formatCount(int currentCount) {
		return String.valueOf((int) ((currentCount * 1.0E-4D) * this.durationMs));
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 1:
			// Progress 0 marks the first tick after a press; in that case the countdown starts
			// full at 99 and shows the count for 100.
			if (this.comboButton.getProgress() == 0) {
				this.comboButton.setProgress(99);
				this.comboButton.setText(this.formatCount(100));
				this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 100L);
			} else if (this.comboButton.getProgress() - this.tickStep > 0) {
				this.comboButton.setProgress(this.comboButton.getProgress() - this.tickStep);
				this.comboButton.setText(this.formatCount(this.comboButton.getProgress()));
				this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 100L);
			} else {
				this.comboButton.setProgress(0);
				this.animateHideCombo(this.comboLayout, this.normalButton);
				this.normalButton.setEnabled(true);
			}
			break;
		}
	}

	/**
	 * Fades and scales the combo layout to nothing over 200 ms. SendButtonSwapListener receives
	 * both views for the swap at the end.
	 */
	private void animateHideCombo(View hiddenView, Button restoreButton) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(hiddenView, "alpha", new float[] { 1.0F, 0.0F }).setDuration(200L);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(hiddenView, "scaleX", new float[] { 1.0F, 0.0F }).setDuration(
				200L);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(hiddenView, "scaleY", new float[] { 1.0F, 0.0F }).setDuration(
				200L);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { alpha, scaleX, scaleY });
		animatorSet.addListener(new SendButtonSwapListener(this, hiddenView, restoreButton));
		animatorSet.start();
	}

	/**
	 * Grows the button in two steps one after another: 80 ms from 0 to normalHeight, then 240 ms
	 * for the width beyond a square (normalWidth minus normalHeight).
	 */
	void animateExpand(Button targetButton) {
		ValueAnimator animator1 = ValueAnimator.ofInt(0, this.normalHeight);
		animator1.setDuration(80L);
		ButtonExpandUpdateListener expandListener = new ButtonExpandUpdateListener(this, targetButton);
		animator1.addUpdateListener(expandListener);

		ValueAnimator animator2 = ValueAnimator.ofInt(0, this.normalWidth - this.normalHeight);
		animator2.setDuration(240L);
		animator2.addUpdateListener(new ButtonTextGrowUpdateListener(this, targetButton));
		List<Animator> animators = new ArrayList<Animator>();
		animators.add(animator1);
		animators.add(animator2);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(animators);
		animSet.addListener(new ExpandEndListener(this));
		animSet.start();
	}

	/**
	 * Runs animateExpand's two steps the other way round, width first for 240 ms and then height
	 * for 80 ms. ViewFadeInAnimatorListener receives the hidden button and the combo layout.
	 */
	private void animateShowCombo(Button hiddingButton, View showView) {
		ValueAnimator animator1 = ValueAnimator.ofInt(0, this.normalWidth - this.normalHeight);
		animator1.setDuration(240L);
		animator1.addUpdateListener(new ButtonCollapseUpdateListener(this, hiddingButton));

		ValueAnimator animator2 = ValueAnimator.ofInt(0, this.normalHeight);
		animator2.setDuration(80L);
		animator2.addUpdateListener(new ButtonShrinkUpdateListener(this, hiddingButton));
		List<Animator> animators = new ArrayList<Animator>();
		animators.add(animator1);
		animators.add(animator2);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(animators);
		animSet.addListener(new ViewFadeInAnimatorListener(this, hiddingButton, showView));
		animSet.start();
	}

	/**
	 * Plays only while combo mode is allowed. Over 480 ms the combo button bounces through 0.95,
	 * the origin ratio, 0.88 and back to 1.0, while the ripple grows to the ripple ratio and fades
	 * during the last 240 ms.
	 */
	private void playRippleAnimation(float originScaleRatio, float rippleScaleRatio) {
		if ((this.sendEnabled) && (this.comboButton != null)) {
			ObjectAnimator originAnimatorX = ObjectAnimator.ofFloat(this.comboButton, "scaleX", new float[] { 0.95F,
					originScaleRatio, 0.88F, 1.0F }).setDuration(480L);
			ObjectAnimator originAnimatorY = ObjectAnimator.ofFloat(this.comboButton, "scaleY", new float[] { 0.95F,
					originScaleRatio, 0.88F, 1.0F }).setDuration(480L);
			ObjectAnimator rippleWidthAnimator = ObjectAnimator.ofFloat(this.rippleView, "scaleX", new float[] { 1.0F, rippleScaleRatio })
					.setDuration(480L);
			ObjectAnimator rippleHeightAnimator = ObjectAnimator.ofFloat(this.rippleView, "scaleY", new float[] { 1.0F, rippleScaleRatio })
					.setDuration(480L);
			ObjectAnimator rippleAlphaAnimator = ObjectAnimator.ofFloat(this.rippleView, "alpha", new float[] { 1.0F, 0.0F })
					.setDuration(240L);
			rippleAlphaAnimator.setStartDelay(240L);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(new Animator[] { originAnimatorX, originAnimatorY, rippleWidthAnimator,
					rippleHeightAnimator, rippleAlphaAnimator });
			animatorSet.start();
		}
	}
}
