/*
 * Confirmation dialog for kicking a user off a rank list. It lists the gifts with their counts and
 * shows the summed count as the popularity cost, the gift diamond total, and the account's
 * remaining diamonds. onCreate inflates the layout, colors it for scene 9 or 21, fills the gift
 * rows through bindGifts and places the window as a bottom sheet or a right-hand panel. Cancel
 * reports onCancel and then dismisses. Confirm only reports onConfirm and leaves the dialog open.
 * Each dismiss passes dismissType to onDismiss.
 */
package com.tencent.qqlivebroadcast.business.rank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class KickOutDialog extends Dialog implements View.OnClickListener {
	public static int DISMISS_CANCEL = 1; //表示取消
	public static int DISMISS_CONFIRM = 2; //表示踢人
	/**
	 * Stays at confirm unless Cancel was tapped, so any dismissal without Cancel reports
	 * DISMISS_CONFIRM.
	 */
	public int dismissType = DISMISS_CONFIRM;

	private static final String TAG = "KickOutDialog";
	private LinearLayout llPresentContainer;
	private TextView tvCancel, tvConfirm, tvPresentTitle, tvTotalPopularity, tvPresentDiamondTitle, tvAccountDiamondTitle, tvPresentDiamond, tvAccountDiamond;
	private View vSplit1, vSplit2, vSplit3, vSplit4;
	private LinearLayout llKickout;
	private boolean isVertical = true;
	private ArrayList<GiftItem> giftItems = null;
	private long giftTotalValue = 0;
	private long accountLeftValue = 0;
	/**
	 * Sum of the num fields of the gift items, recomputed from zero by each bindGifts call.
	 */
	private int costPopurity = 0;
	private Context mContext;
	/**
	 * Taken from the noSlideDirect argument; 9 selects the dark styling with no dim and 21 the
	 * light styling with 0.3 dim.
	 */
	private int sceneType;
	private DismissListener onKickDialogActionClick;

	/**
	 * giftItems must be non-null because bindGifts reads its size during onCreate.
	 */
	public KickOutDialog(Context context, boolean isVertical, int noSlideDirect, ArrayList<GiftItem> giftItems, long giftTotalValue, long accountLeftValue) {
		super(context, R.style.TickRankListDialog);
		this.isVertical = isVertical;
		this.mContext = context;
		this.sceneType = noSlideDirect;
		this.giftItems = giftItems;
		this.giftTotalValue = giftTotalValue;
		this.accountLeftValue = accountLeftValue;
	}

	public void setOnKickDialogActionClick(DismissListener onKickDialogActionClick) {
		this.onKickDialogActionClick = onKickDialogActionClick;
	}

	/**
	 * tvAccountDiamond is only assigned in onCreate, so this must be called after the dialog has
	 * been created.
	 */
	public void setAccountLeftValue(long accountLeftValue) {
		this.accountLeftValue = accountLeftValue;
		tvAccountDiamond.setText(" " + String.valueOf(accountLeftValue));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_kickout_ranklist);

		llKickout = (LinearLayout) findViewById(R.id.ll_kickout);
		tvPresentTitle = (TextView) findViewById(R.id.tv_present_title);
		tvTotalPopularity = (TextView) findViewById(R.id.tv_total_popularity);
		llPresentContainer = (LinearLayout) findViewById(R.id.ll_present_container);
		tvPresentDiamondTitle = (TextView) findViewById(R.id.tv_present_diamond_title);
		tvAccountDiamondTitle = (TextView) findViewById(R.id.tv_account_diamond_title);
		tvPresentDiamond = (TextView) findViewById(R.id.tv_present_diamond);
		tvAccountDiamond = (TextView) findViewById(R.id.tv_account_diamond);

		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);

		vSplit1 = findViewById(R.id.v_split_1);
		vSplit2 = findViewById(R.id.v_split_2);
		vSplit3 = findViewById(R.id.v_split_3);
		vSplit4 = findViewById(R.id.v_split_4);
		// Any sceneType other than 9 or 21 keeps the colors from the layout XML.
		if (sceneType == 9) {
			llKickout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_player_options_bar_black));
			tvPresentDiamondTitle.setTextColor(mContext.getResources().getColor(R.color.white));
			tvAccountDiamondTitle.setTextColor(mContext.getResources().getColor(R.color.white));
			tvCancel.setTextColor(mContext.getResources().getColor(R.color.white));
			tvTotalPopularity.setTextColor(mContext.getResources().getColor(R.color.white));
			tvPresentTitle.setTextColor(mContext.getResources().getColor(R.color.white));

			vSplit1.setBackgroundColor(mContext.getResources().getColor(R.color.whitedot1));
			vSplit2.setBackgroundColor(mContext.getResources().getColor(R.color.whitedot1));
			vSplit3.setBackgroundColor(mContext.getResources().getColor(R.color.whitedot1));
			vSplit4.setBackgroundColor(mContext.getResources().getColor(R.color.whitedot1));
		} else if (sceneType == 21) {
			llKickout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_player_options_bar_white));
			tvPresentDiamondTitle.setTextColor(mContext.getResources().getColor(R.color.black));
			tvAccountDiamondTitle.setTextColor(mContext.getResources().getColor(R.color.black));
			tvCancel.setTextColor(mContext.getResources().getColor(R.color.black));
			tvTotalPopularity.setTextColor(mContext.getResources().getColor(R.color.black));
			tvPresentTitle.setTextColor(mContext.getResources().getColor(R.color.black));

			vSplit1.setBackgroundColor(mContext.getResources().getColor(R.color.gift_list_title_divider_white_bg));
			vSplit2.setBackgroundColor(mContext.getResources().getColor(R.color.gift_list_title_divider_white_bg));
			vSplit3.setBackgroundColor(mContext.getResources().getColor(R.color.gift_list_title_divider_white_bg));
			vSplit4.setBackgroundColor(mContext.getResources().getColor(R.color.gift_list_title_divider_white_bg));
		}
		// Runs after every view lookup, because it writes into llPresentContainer and the diamond
		// and popularity views.
		bindGifts();
		// 确定对话框显示的位置
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(0, 0, 0, 0);

		// Portrait shows a full-width sheet at the bottom; landscape shows a full-height panel
		// 251dp wide on the right.
		if (isVertical) {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
		} else {
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.width = DisplayUtils.dpToPx(mContext, 251.0f);
			lp.gravity = Gravity.RIGHT;
		}
		// For other scene types dimAmount keeps the window's existing value.
		if (sceneType == 9) {
			lp.dimAmount = 0.0f;
		} else if (sceneType == 21) {
			lp.dimAmount = 0.3f;
		}

		window.setBackgroundDrawableResource(android.R.color.transparent);
		// 设置对话框的位置
		window.setAttributes(lp);

		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	/**
	 * For gifts {A, 3} and {B, 2} it adds the rows "A x 3" and "B x 2", right-aligned, and sets
	 * costPopurity to 5.
	 */
	private void bindGifts() {
		int size = giftItems.size();
		costPopurity = 0;
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only rows after the first get a 16dp top margin, so the first row sits flush with
			// the container.
			if (i != 0) {
				llp.topMargin = DisplayUtils.dpToPx(mContext, 16.0f);
			}
			llp.gravity = Gravity.RIGHT;
			TextView item = new TextView(mContext);
			item.setText(giftItems.get(i).name + " x " + giftItems.get(i).num);
			costPopurity += giftItems.get(i).num;
			item.setLayoutParams(llp);
			item.setTextSize(13);
			if (sceneType == 9) {
				item.setTextColor(mContext.getResources().getColor(R.color.whitedot6));
			} else if (sceneType == 21) {
				item.setTextColor(mContext.getResources().getColor(R.color.gift_list_name));
			}
			llPresentContainer.addView(item);
		}
		// The cost is formatted into the string resource, then the same number is highlighted in
		// the title word color within that text.
		String tmp1 = String.format(mContext.getResources().getString(R.string.tick_rank_cost_popurity), costPopurity);
		tvTotalPopularity.setText(CommonUtils.highlightText(mContext.getResources().getColor(R.color.tick_title_word), String.valueOf(costPopurity), tmp1));
		tvPresentDiamond.setText("  " + String.valueOf(giftTotalValue));
		tvAccountDiamond.setText("  " + String.valueOf(accountLeftValue));
	}

	@Override
	public void onClick(View v) {
		// Confirm does not dismiss, so the listener has to close the dialog itself, which then
		// reports the default DISMISS_CONFIRM.
		switch (v.getId()) {
			case R.id.tv_cancel:
				if (onKickDialogActionClick != null) {
					onKickDialogActionClick.onCancel(null);
				}
				dismissType = DISMISS_CANCEL;
				dismiss();
				break;

			case R.id.tv_confirm:
				if (onKickDialogActionClick != null) {
					onKickDialogActionClick.onConfirm(null);
				}
				break;

			default:
				dismiss();
				break;
		}
	}

	/**
	 * The listener is called with no null check, so setOnKickDialogActionClick must be called
	 * before the dialog can be dismissed.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		Logger.logDebug(TAG, "dismiss dismissType = " + dismissType);
		onKickDialogActionClick.onDismiss(dismissType);
	}


}
