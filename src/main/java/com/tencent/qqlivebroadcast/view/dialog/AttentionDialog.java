/*
 * Shows a centred profile card for a user with an avatar, name, follower and like counts and a row
 * of actions, then reports taps to an AttentionCallback. The full constructor prepares the display
 * text and shortens counts above 10000 to tenths with the 万 suffix. onCreate sizes the window,
 * then initViews binds the views and picks layouts by display mode. Each action tap passes an id
 * to the callback, and its boolean reply decides whether the dialog closes.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.text.DecimalFormat;

public class AttentionDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = "AttentionDialog";
	private Context mContext;
	/**
	 * Width in density-independent units; onCreate scales it by screen density.
	 */
	private static final int default_width = 300;

	/**
	 * Anchor mode shows the counts. Audience and manager modes show only name and sex, and manager
	 * mode also switches to the single-button row.
	 */
	private static final int MODE_ANCHOR = 1, MODE_AUDIENCE = 2, MODE_MANAGER = 3;

	private LinearLayout llAnchorContent, llSingleBtn, llTwoBtn, llAudienceContent;
	private int mDisplayMode;
	private LiveTXImageView mCircleImageView;
	private TextView tvAnchorName, tvAudienceName, tvFansNumber, tvPopularity, tvReportActor, tvSingleButton, tvAttention, tvZone;
	private ImageView ivAnchorSex, ivAudienceSex;
	private String mImageURL, mUserName, mFansNumber, mPopulraityNumber, mSingleButtonText, mAttentionText, mZoneText;
	/**
	 * isCanCancleOutSide is updated by the setCanceledOnTouchOutside override and checked when the
	 * top transparent area is tapped.
	 */
	private boolean mIsMan, isCanCancleOutSide = true, mIsAttentionPositive = true, mIsZonePositive = true;
	/**
	 * Keeps one decimal place for the shortened counts.
	 */
	private DecimalFormat df = new DecimalFormat("0.0");
	private View topTranparent;
	private AttentionCallback mCallback;

	public AttentionDialog(Context context) {
		super(context, R.style.ShareDialog);
		mContext = context;
	}

	public AttentionDialog(Context context, String imageUrl, String userName, boolean isMan, long followerNumber, long likeNumber,
						   String attentionText, boolean isAttentionPositive, String zoneText, boolean isZonePositive,
						   AttentionCallback callback) {
		this(context);
		// This constructor always selects the anchor layout.
		mDisplayMode = MODE_ANCHOR;
		mImageURL = imageUrl;
		mUserName = userName;
		mIsMan = isMan;
		// Only counts strictly above 10000 are shortened. 12345 becomes 1.2345, formatted as 1.2
		// plus the 万 suffix, while 10000 itself stays "10000".
		if (followerNumber > 10000) {
			mFansNumber = df.format(followerNumber / 10000.0D) + "万";
		} else {
			mFansNumber = String.valueOf(followerNumber);
		}
		if (likeNumber > 10000) {
			mPopulraityNumber = df.format(likeNumber / 10000.0D) + "万";
		} else {
			mPopulraityNumber = String.valueOf(likeNumber);
		}
		mAttentionText = attentionText;
		mZoneText = zoneText;
		mIsAttentionPositive = isAttentionPositive;
		mIsZonePositive = isZonePositive;
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_attention_layout);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams wmLayoutParams = dialogWindow.getAttributes();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// A density of 3.0 gives 900 px; on a 720 px wide screen the check below clamps it to 720.
		wmLayoutParams.width = (int)(default_width * metrics.density);
		Logger.logInfo(TAG, "width = " + wmLayoutParams.width + " widthPixels = " + metrics.widthPixels);
		if (wmLayoutParams.width > metrics.widthPixels) {
			wmLayoutParams.width = metrics.widthPixels;
		}
		wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmLayoutParams.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(wmLayoutParams);

		// Views exist only after setContentView, so binding has to follow it.
		initViews();
	}

	private void initViews() {
		topTranparent = findViewById(R.id.v_transparent);
		llAnchorContent = findViewById(R.id.ll_anchor_content);
		llAudienceContent = (LinearLayout) findViewById(R.id.ll_audience_content);
		llSingleBtn = (LinearLayout) findViewById(R.id.ll_single_btn);
		llTwoBtn = (LinearLayout) findViewById(R.id.ll_two_btn);

		mCircleImageView = findViewById(R.id.circle_image_face);
		tvAnchorName = findViewById(R.id.tv_anchor_name);
		ivAnchorSex = findViewById(R.id.iv_anchor_sex);
		tvFansNumber = (TextView) findViewById(R.id.tv_anchor_fans_number);
		tvPopularity = (TextView) findViewById(R.id.tv_anchor_popularity_number);

		tvAudienceName = (TextView) findViewById(R.id.tv_audience_name);
		ivAudienceSex = (ImageView) findViewById(R.id.iv_audience_sex);

		tvSingleButton = (TextView) findViewById(R.id.tv_single_btn);
		tvAttention = (TextView) findViewById(R.id.tv_attention);
		tvZone = (TextView) findViewById(R.id.tv_zone);

		tvReportActor = (TextView) findViewById(R.id.text_report_actor);
		tvReportActor.setOnClickListener(this);

		// Setting a click listener marks a view clickable, so the clickability choices further
		// down must come after these calls to take effect.
		topTranparent.setOnClickListener(this);
		tvSingleButton.setOnClickListener(this);
		tvAttention.setOnClickListener(this);
		tvZone.setOnClickListener(this);

		mCircleImageView.loadImage(mImageURL,  R.drawable.person_default_head);

		// Mode 0, left by the one-argument constructor, matches neither branch, so both content
		// blocks keep their layout-file visibility.
		if (mDisplayMode == MODE_AUDIENCE || mDisplayMode == MODE_MANAGER) {
			llAudienceContent.setVisibility(View.VISIBLE);
			llAnchorContent.setVisibility(View.GONE);

			tvAudienceName.setText(mUserName);
			if (mIsMan) {
				ivAudienceSex.setImageResource(R.drawable.icon_man);
			} else {
				ivAudienceSex.setImageResource(R.drawable.icon_woman);
			}
		} else if (mDisplayMode == MODE_ANCHOR) {
			llAnchorContent.setVisibility(View.VISIBLE);
			llAudienceContent.setVisibility(View.GONE);

			tvAnchorName.setText(mUserName);
			if (mIsMan) {
				ivAnchorSex.setImageResource(R.drawable.icon_man);
			} else {
				ivAnchorSex.setImageResource(R.drawable.icon_woman);
			}
			tvFansNumber.setText(mFansNumber);
			tvPopularity.setText(mPopulraityNumber);
		}

		// A null or empty text hides the single button.
		if (!TextUtils.isEmpty(mSingleButtonText)) {
			tvSingleButton.setText(mSingleButtonText);
		} else {
			tvSingleButton.setVisibility(View.GONE);
		}

		tvAttention.setText(mAttentionText);
		tvZone.setText(mZoneText);

		// A non-positive action is made unclickable and drawn in the unclickable colour, so taps
		// on it do not reach onClick.
		if(mIsAttentionPositive){
			tvAttention.setClickable(true);
			tvAttention.setTextColor(getContext().getResources().getColor(R.color.attention_dialog_clickable_color));
		}else{
			tvAttention.setClickable(false);
			tvAttention.setTextColor(getContext().getResources().getColor(R.color.attention_dialog_unclickable_color));
		}
		if(mIsZonePositive){
			tvZone.setClickable(true);
			tvZone.setTextColor(getContext().getResources().getColor(R.color.attention_dialog_clickable_color));
		}else{
			tvZone.setClickable(false);
			tvZone.setTextColor(getContext().getResources().getColor(R.color.attention_dialog_unclickable_color));
		}

		// Only manager mode uses the single-button row; every other mode, including 0, shows the
		// two-button row.
		if (mDisplayMode == MODE_MANAGER) {
			llSingleBtn.setVisibility(View.VISIBLE);
			llTwoBtn.setVisibility(View.GONE);
		} else {
			llSingleBtn.setVisibility(View.GONE);
			llTwoBtn.setVisibility(View.VISIBLE);
		}

		//默认不显示性别
		ivAudienceSex.setVisibility(View.GONE);
		ivAnchorSex.setVisibility(View.GONE);

		// Reapplied once the views are built, so the base dialog and the local flag hold the same
		// value.
		setCanceledOnTouchOutside(isCanCancleOutSide);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		// Stored so the top transparent area's tap handler follows the same rule as outside
		// touches.
		isCanCancleOutSide = cancel;
		Logger.logInfo(TAG, "setCanceledOnTouchOutside = " + cancel);
	}


	@Override
	public void onClick(View v) {
		// Stays false when no callback is set, so the action views then never close the dialog.
		boolean isNeedToDismiss = false;
		switch (v.getId()) {
			// The top transparent area acts as the outside region and closes the dialog only when
			// cancel-on-outside is allowed.
			case R.id.v_transparent:
				if (isCanCancleOutSide) {
					this.dismiss();
				}
				break;
			case R.id.tv_single_btn:
				if (mCallback != null) {
					isNeedToDismiss = mCallback.onAction(3);
				}
				break;
			case R.id.tv_attention:
				if (mCallback != null) {
					isNeedToDismiss = mCallback.onAction(1);
				}
				break;
			case R.id.tv_zone:
				if (mCallback != null) {
					isNeedToDismiss = mCallback.onAction(2);
				}
				break;
			case R.id.text_report_actor:
				if (mCallback != null) {
					// The report view passes action id 4.
					isNeedToDismiss = mCallback.onAction(4);
				}
				break;
			default:
				break;
		}
		// isShowing keeps this from dismissing a dialog that is already closed.
		if (isNeedToDismiss && isShowing()) {
			this.dismiss();
		}
	}
}
