/*
 * A full-size overlay that shows one of several tip modes (loading spinner, error text with icon,
 * no-data text with icon, empty panel, or a blank cover) by toggling the visibility of children.
 * The children are inflated from one of two layouts, picked by the tip type attribute. state
 * records the mode (STATE_LOADING, STATE_ERROR, STATE_NODATA, or 0 once hidden) and is read by
 * isError and setOnClickListener. Construction inflates the layout, binds the children and enters
 * loading mode. The show methods hide the other children and stop the loading animation.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.view.QQLiveLoadingView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class CommonTipsView extends LinearLayout {

	private Context context;

	private ImageView errorIcon; // 错误或无效图片
	private ImageView noDataIcon; // 空影片时候提示背景
	private QQLiveLoadingView loadingView;
	private TextView titleText;
	private LinearLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;
	private View rootView;

	/**
	 * Resolved once in init and applied as text spans by showErrorText.
	 */
	private int errorTitleColor;
	private int errorTextColor;
	private int errorCodeColor;

	private ViewGroup parentView;

	private String tipType;

	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 2;
	private static final int STATE_NODATA = 3;
	/**
	 * 0 means no mode; setLoading(false) returns to it, and setState can write any value.
	 */
	private int state = 0;

	/**
	 * Adds itself to parent with match-parent size, so the tips cover the whole parent.
	 */
	public CommonTipsView(Context context, ViewGroup parent) {
		super(context, null);
		init(context, null);
		attachTo(parent);
	}

	public CommonTipsView(Context context, int defStyle) {
		super(context);
		init(context, null);
	}

	public CommonTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CommonTipsView(Context context) {
		super(context);
		init(context, null);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		this.context = context;

		// Attribute index 0 holds the tip type and index 1 the background.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.CommonTipsView);
		tipType = a.getString(0);
		// The white variant falls back to -1 if the background attribute cannot be resolved, while
		// the default variant falls back to color_comm_bg; both use transparent when the attribute
		// is absent.
		if ("tip_white".equals(tipType)) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.layout_tips_view_white, this, true);
			if (a.hasValue(1)) {
				setBackgroundResource(a.getResourceId(1, -1));
			} else {
				setBackgroundResource(R.color.transparent);
			}
		} else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.layout_tips_view, this, true);
			if (a.hasValue(1)) {
				setBackgroundResource(a.getResourceId(1,
						R.color.color_comm_bg));
			} else {
				setBackgroundResource(R.color.transparent);
			}
		}

		errorTitleColor = context.getResources().getColor(
				R.color.error_title_color);
		errorTextColor = context.getResources().getColor(
				R.color.error_text_color);
		errorCodeColor = context.getResources().getColor(
				R.color.error_code_color);

		// Released only after every attribute read and color lookup is done.
		a.recycle();

		// bind views
		bindViews();
	}

	public void attachTo(ViewGroup parentView) {
		this.parentView = parentView;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		parentView.addView(this, lp);
	}

	/**
	 * Requires rootView from init; every later show method dereferences the views found here.
	 */
	private void bindViews() {
		errorIcon = rootView.findViewById(R.id.erro_view);

		noDataIcon = rootView.findViewById(R.id.no_data_view);

		loadingView = (QQLiveLoadingView) rootView
				.findViewById(R.id.view_4_loading);
		loadingView.startLoading();

		titleText = rootView.findViewById(R.id.title_text);

		emptyLayout = rootView.findViewById(R.id.ll_empty);
		emptyIcon = rootView.findViewById(R.id.iv_empty);
		emptyText = rootView.findViewById(R.id.tv_empty);
		setLoading(true);
	}

	public void setLoading(boolean isLoading) {
		if (isLoading) {
			state = STATE_LOADING;
			errorIcon.setVisibility(View.GONE);
			noDataIcon.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startLoading();
			this.setVisibility(View.VISIBLE);
		} else {
			loadingView.stopLoading();
			this.setVisibility(View.GONE);
			state = 0;
		}
	}

	/**
	 * Unlike the other show methods, this leaves state and this view's own visibility unchanged.
	 */
	public void showEmptyWithIcon(int stringRefId, int resourceRefId) {
		noDataIcon.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorIcon.setVisibility(View.GONE);
		loadingView.stopLoading();
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setText(context.getString(stringRefId));
		emptyIcon.setBackgroundResource(resourceRefId);
	}

	public void showErrorById(int errorStringRefId) {
		showErrorText(context.getString(errorStringRefId));
	}

	public void showErrorText(String errorString) {
		state = STATE_ERROR;
		this.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		// Default error icon; showErrorWithIcon overrides it afterwards.
		errorIcon.setBackgroundResource(R.drawable.selector_comm_tips);

		noDataIcon.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();
		if (!CommonUtils.isStringEmpty(errorString)) {
			titleText.setVisibility(View.VISIBLE);
			// When the text has a line break, the first line is styled as a title.
			int index1 = errorString.indexOf('\n');
			if (index1 != -1) {
				SpannableString span = new SpannableString(errorString);
				ForegroundColorSpan span2 = new ForegroundColorSpan(
						errorTitleColor);
				span.setSpan(span2, 0, index1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// 18 with dip=true means the first line is drawn at 18 density-independent pixels.
				AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(18, true);
				span.setSpan(span3, 0, index1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				int index2 = errorString.lastIndexOf('\n');
				// A last line is styled separately only when there are at least two breaks and
				// text follows the last one. For example, "Failed\nRetry\nCode 7" styles "Code 7".
				if (index1 != index2 && index2 < errorString.length() - 1) {
					String errorCode = errorString.substring(index2 + 1);

					if (errorCode.matches(".*[0-9]*.*")) {
						ForegroundColorSpan span4 = new ForegroundColorSpan(
								errorCodeColor);
						span.setSpan(span4, index2 + 1, errorString.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
				titleText.setText(span);
			} else {
				SpannableString span = new SpannableString(errorString);
				ForegroundColorSpan span2 = new ForegroundColorSpan(
						errorTitleColor);
				span.setSpan(span2, 0, errorString.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				titleText.setText(span);
			}
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after showErrorText, which resets the icon to the default selector.
	 */
	public void showErrorWithIcon(String errorString, int resource) {
		showErrorText(errorString);
		errorIcon.setBackgroundResource(resource);
	}

	/**
	 * show common error and hide icon
	 * 
	 * @param errorString
	 */
	public void showErrorHideIcon(String errorString) {
		// Hidden after showErrorText, because that method makes the icon visible.
		showErrorText(errorString);
		errorIcon.setVisibility(View.GONE);
	}

	/**
	 * Show no-data tips with icon
	 * 
	 * @param message
	 * @param resourceId
	 */
	public void showNoDataWithIcon(String message, int resourceId) {
		// Replaces the default no-data drawable that showNoData sets.
		showNoData(message);
		noDataIcon.setBackgroundResource(resourceId);
	}

	public void showNoDataMessage(String primeMsg, String minorMsg) {
		state = STATE_NODATA;
		this.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		noDataIcon.setVisibility(View.VISIBLE);
		noDataIcon.setBackgroundResource(R.drawable.recommed_no_data_n);
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();

		// The minor text goes on the lines below the prime text.
		String message = CommonUtils.isStringEmpty(minorMsg) ? primeMsg
				: CommonUtils.isStringEmpty(primeMsg) ? minorMsg : primeMsg + "\n" + minorMsg;
		// If minorMsg is empty the prime text is used alone, and if primeMsg is empty the minor
		// text is used alone. When both are empty, the title is hidden.
		if (!CommonUtils.isStringEmpty(message)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(message);
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	public void showNoDataById(int errorStringRefId) {
		showNoData(context.getString(errorStringRefId));
	}

	public void showNoData(String errorString) {
		state = STATE_NODATA;
		this.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		noDataIcon.setVisibility(View.VISIBLE);
		noDataIcon.setBackgroundResource(R.drawable.recommed_no_data_n);
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();

		if (!CommonUtils.isStringEmpty(errorString)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(errorString);
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	/**
	 * Show the label as no-data tips without icon, or hide the view if the
	 * label is null.
	 * 
	 * @param label
	 */
	public void showMarkLabel(MarkLabel label) {
		if (label != null) {
			String minorText = label.minorText;
			int stringLen = TextUtils.isEmpty(minorText) ? 0 : minorText.length();
			// For a 25-character text, 25/2 is 12, so breakIndex starts at 13 and the first loop
			// pass splits at 12.
			int breakIndex = (int) Math.ceil(stringLen/2) + 1; // start with the
																// 1/2 length +
																// 1 of the
																// string

			// When the text is longer than 20, split it into two lines,
			// moving the break left while the second line starts with
			// punctuation.
			if (stringLen > 20) {
				String leftStr;
				String rightStr;
				// Each pass moves the break one character left and recomputes both halves. For
				// example, a right half starting with "，" forces another pass, so the second line
				// never starts with listed punctuation unless the break reaches 0.
				do {
					breakIndex--;
					leftStr = label.minorText.substring(0, breakIndex);
					rightStr = label.minorText.substring(breakIndex, stringLen);
				} while (breakIndex > 0 && !TextUtils.isEmpty(rightStr)
						&& rightStr.matches("[、。，？！.,?!].*"));
				// A break at 0 leaves an empty left half, so only the right half is shown, with no
				// newline.
				minorText = TextUtils.isEmpty(leftStr) ? rightStr
						: !TextUtils.isEmpty(rightStr) ? leftStr + "\n" + rightStr : leftStr;
			}
			showNoDataMessage(label.primeText, minorText);
			// Mark labels use the no-data layout but show no icon.
			noDataIcon.setVisibility(View.GONE);
		} else {
			// A null label hides the whole view and clears the mode.
			setLoading(false);
		}
	}

	public void showBlankById(int errorStringRefId) {
		showBlank(context.getString(errorStringRefId));
	}

	/**
	 * Covers the content with every child hidden, recorded as the no-data mode.
	 */
	public void showBlank(String errorString) {
		state = STATE_NODATA;
		this.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		noDataIcon.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();
		titleText.setVisibility(View.GONE);
	}

	public boolean isError() {
		return state == STATE_ERROR;
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
		// isShown checks that the icon and its ancestors are visible. In error mode the icon is
		// selected and focused so it can show its clickable look.
		if(state == STATE_ERROR && errorIcon.isShown()) {
			this.errorIcon.setSelected(true);
			this.errorIcon.requestFocus();
		}
	}

}
