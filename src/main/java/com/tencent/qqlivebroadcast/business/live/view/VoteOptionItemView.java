/*
 * Builds and refreshes one option row of the vote panel, sharing selection and display state with
 * its owning LiveInteractionVoteMutiSelectView. The constructor inflates a portrait or landscape
 * layout according to owner.vertical. bindOption then fills the row from a VoteOptionInfoLive and
 * tags the row with the option id, so OptionClickListener and findViewWithTag can match it to
 * owner.selectedIds. owner.clickMode picks the look: values 0 and 1 show the pre-vote block, and
 * any other value shows the result block.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteOptionInfoLive;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView.TXImageShape;

class VoteOptionItemView extends RelativeLayout
{
	//投票前
	private RelativeLayout beforeVoteView;
	private LiveTXImageView beforePortrait;
	private TextView beforeOptionName;
	//投票后
	private LinearLayout voteView;
	//投票后，显示自己选中
	private TextView optionResult;
	//投票后，或显示服务器返回的结果
	private TextView serverResult;
	private LiveTXImageView votePortrait;
	private ProgressBar progressBar;
	private TextView optionIndex;
	private TextView optionNameAlt;
	private TextView selectNum;

	/**
	 * The owning panel's fields drive this row. vertical and portrait pick the layout and colors,
	 * clickMode and dataType pick what is shown, selectedIds holds the chosen ids, and scrollView
	 * is resized on each bind.
	 */
	final LiveInteractionVoteMutiSelectView owner;
	
	public VoteOptionItemView(LiveInteractionVoteMutiSelectView liveInteractionVoteMutiSelectView, Context context) {
		super(context);
		// owner is assigned before initView because initView reads owner.vertical.
		owner = liveInteractionVoteMutiSelectView;
		initView(context, null);
	}
	
	/**
	 * With this as the root, the inflater attaches the layout and returns this, so findViewById on
	 * this and on voteOptionDetailView search the same tree. attrs is not read.
	 */
	private void initView(Context context, AttributeSet attrs)
	{
		View voteOptionDetailView;
		if(owner.vertical){
			voteOptionDetailView = LayoutInflater.from(context).inflate(R.layout.interaction_item_vote_option_detail, this);
			// Portrait rows get 7 dp of padding above and below. Landscape rows get 6 dp above and
			// 8 dp below.
			this.setPadding(0, DisplayUtils.dpToPx(getContext(),7),0,DisplayUtils.dpToPx(getContext(),7));
		}else{
			this.setPadding(0, DisplayUtils.dpToPx(getContext(),6),0,DisplayUtils.dpToPx(getContext(),8));
			voteOptionDetailView = LayoutInflater.from(context).inflate(R.layout.interaction_item_vote_option_detail_land, this);
		}

		beforeVoteView = (RelativeLayout) findViewById(R.id.before_vote_view);
		beforePortrait = (LiveTXImageView) findViewById(R.id.before_vote_item_user_portrait);
		beforeOptionName= (TextView) voteOptionDetailView.findViewById(R.id.before_option_name);
		beforePortrait.setPressEffect(false);

		voteView = (LinearLayout) findViewById(R.id.vote_view);
		optionResult= (TextView) findViewById(R.id.option_result);
		serverResult= (TextView) findViewById(R.id.server_result);
		votePortrait = (LiveTXImageView) findViewById(R.id.vote_item_user_portrait);
		optionIndex = (TextView) voteOptionDetailView.findViewById(R.id.option_index);
		optionNameAlt  = (TextView) voteOptionDetailView.findViewById(R.id.option_name);
		selectNum  = (TextView) voteOptionDetailView.findViewById(R.id.selectNum);
		progressBar = (ProgressBar) voteOptionDetailView.findViewById(R.id.progressBar_option);
		votePortrait.setPressEffect(false);
	}
	
	/**
	 * The optionId parameter is the row's position, shown one-based. voteOptionInfoLive.optionId
	 * is the id used as the tag and stored in selectedIds. voteOptionDetailView is touched only in
	 * result mode.
	 */
	public void bindOption(int optionId, boolean isSelect, VoteOptionInfoLive voteOptionInfoLive, View voteOptionDetailView)
	{
		// A null option returns before anything is set, so the row keeps whatever tag and content
		// it already had.
		if(voteOptionInfoLive == null) {
			return;
		}
		// The tag lets OptionClickListener read the id and lets findViewWithTag locate this row
		// again.
		setTag(voteOptionInfoLive.optionId);
		// The contains check keeps a rebind of a preselected option from adding its id twice.
		if (isSelect && !owner.selectedIds.contains(voteOptionInfoLive.optionId)) {
			owner.selectedIds.add(voteOptionInfoLive.optionId);
		}

		// Example: position 0 shows "1." and position 4 shows "5.".
		optionIndex.setText(String.valueOf(optionId + 1) + ".");
		// updateTexts sets the full title, but every clickMode branch below overwrites both title
		// views with a shortened one. Here its lasting effect is therefore which result markers
		// are visible.
		updateTexts(voteOptionInfoLive.optionId, voteOptionInfoLive.title, isSelect);
		votePortrait.setVisibility(View.VISIBLE);
		votePortrait.setShape(TXImageShape.Circle);
		// A null or empty imageUrl shows the vote_head_null placeholder instead of loading an
		// image.
		if (voteOptionInfoLive.imageUrl != null && !voteOptionInfoLive.imageUrl.isEmpty()) {
			votePortrait.loadImage(voteOptionInfoLive.imageUrl, R.drawable.head_image_default);
		} else {
			votePortrait.setPlaceholderResource(R.drawable.vote_head_null);
		}
		beforePortrait.setVisibility(View.VISIBLE);
		beforePortrait.setShape(TXImageShape.Circle);
		if (voteOptionInfoLive.imageUrl != null && !voteOptionInfoLive.imageUrl.isEmpty()) {
			beforePortrait.loadImage(voteOptionInfoLive.imageUrl, R.drawable.head_image_default);
		} else {
			beforePortrait.setPlaceholderResource(R.drawable.vote_head_null);
		}
		// Mode 0 shows the pre-vote block. Titles are shortened to a limit of 9 in landscape or 10
		// in portrait, text is white or black, and the scroll area is 220 dp or 205 dp tall.
		if (owner.clickMode == 0) {
			beforeVoteView.setVisibility(View.VISIBLE);
			voteView.setVisibility(View.GONE);
			if(!owner.vertical)
			{
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.white));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.white));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.white));
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 9));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 9));
			}else {
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.black));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.black));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.black));
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,10));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,10));
			}

			if(!owner.vertical)
			{
				owner.scrollView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(),220)));
			}else {
				owner.scrollView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(),205)));
			}
		} else if (owner.clickMode == 1) {
			// Mode 1 matches mode 0 and also restores the selected highlight from isSelect.
			beforeVoteView.setVisibility(View.VISIBLE);
			voteView.setVisibility(View.GONE);
			if(!owner.vertical)
			{
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.white));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.white));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.white));
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 9));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 9));
			}else {
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.black));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.black));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.black));
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,10));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,10));
			}
			// This call comes after the colors above, so a selected row ends with the highlight
			// color and background level 2.
			setSelectedState(isSelect);
			if(!owner.vertical)
			{
				owner.scrollView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(),220)));
			}else {
				owner.scrollView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(),205)));
			}
		} else {
			// Any other mode shows the result block: the vote count, the progress from percent,
			// and a scroll area that fills its parent. Title limits drop to 3 in landscape and 8
			// in portrait.
			beforeVoteView.setVisibility(View.GONE);
			voteView.setVisibility(View.VISIBLE);
			voteOptionDetailView.setClickable(false);
			voteOptionDetailView.setBackgroundColor(Color.TRANSPARENT);
			selectNum.setText(String.valueOf(voteOptionInfoLive.voteCount));
			owner.scrollView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if(!owner.vertical)
			{
				//最终结果展示设置
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,3));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title,3));
			}else {
				optionNameAlt.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 8));
				beforeOptionName.setText(TimeFormatUtil.ellipsizeByBytes(voteOptionInfoLive.title, 8));
			}
			// A selected option uses interact_play_select. The others use white in landscape and
			// black in portrait. setSelectedState is not called here, so the selected flag and
			// background level keep their earlier values.
			if (isSelect) {
				progressBar.setProgress(voteOptionInfoLive.percent);
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
			} else {
				if(!owner.vertical)
				{
					progressBar.setProgress(voteOptionInfoLive.percent);
					optionIndex.setTextColor(getContext().getResources().getColor(R.color.white));
					optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.white));
					beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.white));
				}else {
					progressBar.setProgress(voteOptionInfoLive.percent);
					optionIndex.setTextColor(getContext().getResources().getColor(R.color.black));
					optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.black));
					beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.black));
				}
			}
		}

	}
	/**
	 * Sets the selected flag that OptionClickListener reads to choose between select and deselect,
	 * then applies the matching colors and background level. The background must be a non-null
	 * drawable, because getBackground() is dereferenced in both branches.
	 */
	public void setSelectedState(boolean select) {
		setSelected(select);
		if(select){
			optionIndex.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
			optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
			beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.interact_play_select));
			getBackground().setLevel(2);
		}else {
			if(owner.vertical)
			{
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.black));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.black));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.black));
			}else {
				optionIndex.setTextColor(getContext().getResources().getColor(R.color.white));
				optionNameAlt.setTextColor(getContext().getResources().getColor(R.color.white));
				beforeOptionName.setTextColor(getContext().getResources().getColor(R.color.white));
			}
			getBackground().setLevel(1);
		}
	}

	/**
	 * 状态清理
	 */
	public void clearState() {
	}

	/**
	 * Sets both title views to the full text. Only when owner.portrait is true does it also decide
	 * which result markers show. In landscape their visibility is left unchanged.
	 */
	private void updateTexts(String optionId, String sourceText, boolean isSelect){
		String msg = sourceText;
		boolean showMine = false;
		
		if(owner.portrait){
			// showMine is true only outside modes 0 and 1, and it matters only when dataType is
			// not 2.
			if (owner.clickMode == 0 || owner.clickMode == 1) {
				showMine = false;//投票前样式
			} else {
				showMine = true;//最终结果样式
			}
			// With dataType 2, serverResult shows exactly when owner.isInResult reports the
			// option, and optionResult shows exactly when the option is selected, whatever the
			// clickMode. Example: an option that is in the result but was not picked shows
			// serverResult only.
			if(owner.dataType == 2){
				if (owner.isInResult(optionId)) {
					if(!isSelect){
						optionNameAlt.setText(msg);
						beforeOptionName.setText(msg);
						this.serverResult.setVisibility(View.VISIBLE);
						optionResult.setVisibility(View.GONE);
					}else{
						optionNameAlt.setText(sourceText);
						beforeOptionName.setText(sourceText);
						this.serverResult.setVisibility(View.VISIBLE);
						optionResult.setVisibility(View.VISIBLE);
					}
				} else {
					if (isSelect) {
						this.serverResult.setVisibility(View.GONE);
						optionResult.setVisibility(View.VISIBLE);
						optionNameAlt.setText(sourceText);
						beforeOptionName.setText(sourceText);
					} else {
						this.serverResult.setVisibility(View.GONE);
						optionResult.setVisibility(View.GONE);
						optionNameAlt.setText(sourceText);
						beforeOptionName.setText(sourceText);
					}
				}
			} else {
				// In this case serverResult stays hidden, and optionResult shows only for a
				// selected option in result mode. A selected option in mode 0 or 1 shows neither
				// marker.
				if(isSelect && showMine){
					optionNameAlt.setText(sourceText);
					beforeOptionName.setText(sourceText);
					this.serverResult.setVisibility(View.GONE);
					optionResult.setVisibility(View.VISIBLE);
				} else {
					optionNameAlt.setText(sourceText);
					beforeOptionName.setText(sourceText);
					this.serverResult.setVisibility(View.GONE);
					optionResult.setVisibility(View.GONE);
				}
			}
		} else {
			optionNameAlt.setText(msg);
			beforeOptionName.setText(msg);
		}

	}
}
