/*
 * A title bar built from one inflated layout: a back button, back and close texts, a title, an
 * action text with a refresh icon, a second action text, two dividers, a progress bar and a
 * download progress ring. Construction inflates the layout and wires the clickable children to
 * onClick. When XML attributes are present, it applies them by index and posts runnables that
 * resize the back and action areas and relayout the title on a later UI-thread pass. Clicks go to
 * the PlaybackListener set by setListener, and vipMode picks which divider shows.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.AppUtils;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

	Button backButton;

	private TextView titleText;

	TextView actionText;

	private ImageView actionRefreshIcon;

	private ProgressBar progressBar;

	private View divider;

	private View vipDivider;

	View backPlaceholder;

	View actionPlaceholder;

	/**
	 * Receives click callbacks; while it is null, clicks do nothing.
	 */
	private PlaybackListener listener;

	private boolean visibleFlag = false;

	/**
	 * When true, clicks on the action text and the refresh icon are not forwarded.
	 */
	private boolean actionDisabled = false;

	private TextView closeText;

	private TextView backText;

	private TextView secondActionText;

	/**
	 * When true, setTitle cuts titles to 5 characters.
	 */
	private boolean titleLimited;

	private ViewStub customViewStub;

	private RoundProgressBar mDownLoadProgress;

	private Animation loadingAnimation = null;

	/**
	 * Picks between the normal and the VIP divider whenever dividers are shown.
	 */
	private boolean vipMode;

	public TitleBar(Context context) {
		super(context);
		initViews(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.ona_layout_titlebar, this);

		backButton = findViewById(R.id.titlebar_back);
		titleText = findViewById(R.id.titlebar_title);
		actionText = findViewById(R.id.titlebar_action);
		actionRefreshIcon = findViewById(R.id.titlebar_action_refresh);
		closeText = findViewById(R.id.titlebar_close_text);
		backText = findViewById(R.id.titlebar_back_text);
		progressBar = findViewById(R.id.titlebar_progress);
		backPlaceholder = findViewById(R.id.back_placeholder);
		actionPlaceholder = findViewById(R.id.action_placeholder);
		divider = findViewById(R.id.divider);
		vipDivider = findViewById(R.id.titlebar_divider_vip);
		secondActionText = findViewById(R.id.titlebar_second_action);
		customViewStub = findViewById(R.id.title_bar_customer_view);
		mDownLoadProgress = findViewById(R.id.download_num);

		// Seven children send their clicks here, and the view id chooses the listener callback in
		// onClick.
		backButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
		backText.setOnClickListener(this);
		titleText.setOnClickListener(this);
		actionText.setOnClickListener(this);
		secondActionText.setOnClickListener(this);
		actionRefreshIcon.setOnClickListener(this);

		if (attrs != null) {
			// StyleableAttrs.titleBar 即为styleable声明的属性值集合
			// 通过它 能得到styleable声明值
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.titleBar);

			// Index 0 is the title text and index 1 its visibility, defaulting to visible; hiding
			// uses INVISIBLE, so the title still takes up space.
			titleText.setText(a.getString(0));
			if (a.getBoolean(1, true))
				titleText.setVisibility(View.VISIBLE);
			else
				titleText.setVisibility(View.INVISIBLE);

			// Indices 2 to 12 style the action text, 13 to 23 the back button, and 24 to 27 the
			// second action text.
			applyActionStyle(context, a);

			if (a.getString(13) != null)
				backButton.setText(a.getString(13));

			// Falls back to plain black when the attribute gives no color state list.
			if (a.getColorStateList(14) != null)
				backButton.setTextColor(a.getColorStateList(14));
			else
				backButton.setTextColor(a.getInt(14, Color.BLACK));

			// Visibility
			if (a.getBoolean(16, true))
				backButton.setVisibility(View.VISIBLE);
			else
				backButton.setVisibility(View.INVISIBLE);

			// Left Icon
			Drawable drawable = a.getDrawable(15);

			// Background
			Drawable BackGround = a.getDrawable(19);
			if (BackGround != null)
				backButton.setBackgroundDrawable(BackGround);

			// With no left icon, the button's compound drawables are cleared only when a
			// background was given; with neither, whatever the layout set stays in place.
			if (drawable != null) {
				backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			} else {
				if (BackGround != null)
					backButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// 获取xml文件数值 后面padding 的值是用的dip单位，进行获取整型值的转化
			int TopPadding = a.getDimensionPixelSize(20, AppUtils.dip2px(6));
			int BottomPadding = a.getDimensionPixelSize(21, AppUtils.dip2px(6));
			int LeftPadding = a.getDimensionPixelSize(22, AppUtils.dip2px(11));
			int RightPadding = a.getDimensionPixelSize(23, AppUtils.dip2px(1));

			// The defaults work out to 6 dp top and bottom, 11 dp left and 1 dp right, each
			// converted to pixels by AppUtils.dip2px.
			backButton.setPadding(LeftPadding, TopPadding, RightPadding, BottomPadding);

			int ActionWidth = a.getDimensionPixelSize(17, ViewGroup.LayoutParams.WRAP_CONTENT);
			int ActionHeight = a.getDimensionPixelSize(18, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Width and height (indices 17 and 18, default WRAP_CONTENT) and the background go to
			// a runnable posted to the button, so the resize happens on a later UI-thread pass
			// rather than during construction.
			backButton.post(new TitleLeftLayoutUpdater(this, ActionWidth, ActionHeight, BackGround));

			if (a.getString(24) != null)
				secondActionText.setText(a.getString(24));
			if (a.getColorStateList(25) != null)
				secondActionText.setTextColor(a.getColorStateList(25));
			else
				secondActionText.setTextColor(a.getInt(25, Color.WHITE));

			Drawable actionDrawable = a.getDrawable(26);
			if (actionDrawable != null) {
				secondActionText.setCompoundDrawablesWithIntrinsicBounds(null, null, (actionDrawable), null);
			} else {
				secondActionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// The second action is GONE by default and shows only when the attribute is explicitly
			// true.
			if (a.getBoolean(27, false))
				secondActionText.setVisibility(View.VISIBLE);
			else
				secondActionText.setVisibility(View.GONE);

			relayoutTitle();
			// Recycled only after the last read, since a TypedArray must not be used once it is
			// returned to the pool.
			a.recycle();
		}
		initAnimation();
	}

	private void applyActionStyle(Context context, TypedArray a) {

		// action text
		if (a.getString(2) != null)
			actionText.setText(a.getString(2));
		if (a.getColorStateList(3) != null)
			actionText.setTextColor(a.getColorStateList(3));
		else
			actionText.setTextColor(a.getInt(3, Color.WHITE));

		Drawable actionDrawable = a.getDrawable(4);
		if (actionDrawable != null) {
			actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, (actionDrawable), null);
		} else {
			actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		// Like the second action, the action text stays GONE unless the attribute is true.
		if (a.getBoolean(5, false))
			actionText.setVisibility(View.VISIBLE);
		else
			actionText.setVisibility(View.GONE);

		// Background
		Drawable BackGround = a.getDrawable(8);

		if (BackGround != null)
			actionText.setBackgroundDrawable(BackGround);
		// The defaults are 6 dp top and bottom and 11 dp left and right, converted to pixels.
		int context_TopPadding = a.getDimensionPixelSize(9, AppUtils.dip2px(6));
		int context_BottomPadding = a.getDimensionPixelSize(10, AppUtils.dip2px(6));
		int context_LeftPadding = a.getDimensionPixelSize(11, AppUtils.dip2px(11));
		int context_RightPadding = a.getDimensionPixelSize(12, AppUtils.dip2px(11));
		actionText.setPadding(context_LeftPadding, context_TopPadding, context_RightPadding, context_BottomPadding);

		int context_Width = a.getDimensionPixelSize(6, ViewGroup.LayoutParams.WRAP_CONTENT);
		int context_Height = a.getDimensionPixelSize(7,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Deferred like the back button's resize, using width and height from indices 6 and 7.
		actionText.post(new TitleRightLayoutUpdater(this, context_Width, context_Height, BackGround));

	}

	private void relayoutTitle() {
		backButton.post(new TitleLayoutPoster(this));
	}

	private void initAnimation() {

		// Loaded with the application context and a linear interpolator so that playback runs at a
		// constant rate.
		loadingAnimation = AnimationUtils.loadAnimation(BroadcastApplication.getAppContext(), R.anim.loading_item);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);

	}

	public void setTitle(CharSequence title) {
		// A limit of -1 means the title is not cut.
		setTitleWithLimit(title, titleLimited ? 5 : -1);
	}

	public void setTitleWithLimit(CharSequence title, int limitLen) {
		CharSequence text = title;
		// Example: "ABCDEFG" with limit 5 becomes "ABCDE...". Null titles, titles at or under the
		// limit and non-positive limits pass through unchanged. Concatenating turns the result
		// into a String, which drops any spans.
		if (text != null && limitLen > 0 && text.length() > limitLen)
			text = text.subSequence(0, limitLen) + "...";
		// Because it is posted, the relayout runs after this method has set the new text.
		relayoutTitle();
		titleText.setText(text);
		titleText.requestLayout();
	}

	public void setActionVisible(boolean visible) {
		if (visible)
			actionText.setVisibility(View.VISIBLE);
		else
			actionText.setVisibility(View.GONE);
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void setVipDividersVisible(boolean flag) {
		// When shown, exactly one divider is visible, chosen by vipMode; when hidden, both are
		// GONE.
		if (flag) {
			divider.setVisibility(vipMode ? View.GONE : View.VISIBLE);
			vipDivider.setVisibility(vipMode ? View.VISIBLE : View.GONE);
		} else {
			divider.setVisibility(View.GONE);
			vipDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes effect at once, so it shows a divider even after setVipDividersVisible(false) has
	 * hidden both.
	 */
	public void setVipMode(boolean vipMode) {
		this.vipMode = vipMode;
		divider.setVisibility(vipMode ? View.GONE : View.VISIBLE);
		vipDivider.setVisibility(vipMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The back button and back text both map to onResume, the title to onStart, the action
		// text and refresh icon to onStop unless actionDisabled is set, and the close text to
		// onPause.
		switch (v.getId()) {
		case R.id.titlebar_title:
			if (listener != null)
				listener.onStart();
			break;
		case R.id.titlebar_back:
			if (listener != null)
				listener.onResume();
			break;
		case R.id.titlebar_action:
		case R.id.titlebar_action_refresh:
			if (listener != null && !actionDisabled)
				listener.onStop();
			break;

		// Only an ExtendedPlaybackListener receives onEnd for the second action; the instanceof
		// check also rejects null.
		case R.id.titlebar_second_action:
			if (listener instanceof ExtendedPlaybackListener)
				((ExtendedPlaybackListener) listener).onEnd();
			break;
		case R.id.titlebar_back_text:
			if (listener != null)
				listener.onResume();
			break;
		case R.id.titlebar_close_text:
			if (listener != null)
				listener.onPause();
			break;
		}
	}

}
