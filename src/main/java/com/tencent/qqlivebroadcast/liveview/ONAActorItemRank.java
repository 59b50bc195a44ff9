/*
 * Renders one ranked actor entry as a list row and handles its follow, gift-support and share
 * buttons. SetData hands a LiveActorItemRank to fillDataToView, which caches the rank, gift count,
 * actor info and account in fields, draws the rank label, avatar and title, and sets click
 * handlers according to uiType. setUItypeStyleLogo then styles the subtitle and button for that
 * uiType. The follow button state comes from ActorFollowModel. This view registers with the model
 * as a callback and redraws when the follow state of its own account changes.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportListener;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportWrapper;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ItemCallback;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.VPlusSubscribeListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActorItemRank;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserActivityInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.AttentActorIconClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.AttentActorShowReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.OperationRankShareClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.OperationRankSupportClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RankButtonAttendClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAActorItemRank extends RelativeLayout implements VPlusSubscribeListener, IONAView {
	private TextView mRankTagText; // 上位人气榜标签

	LiveTXImageView mIconView; // 上位人气榜头像
	TextView mVoteTV; // 投票的view
	String TAG = "ONAActorItemRank";
	private ImageView ivVoteText;
	LinearLayout llVoteTV;
	private TextView mSubVoteTV;
	private TextView mTitle; // 上位人气榜标题
	private TextView mRightTitle; // 右侧标题
	private TextView mSubTitle; // 上位人气榜子标题
	private View mVoteView;
	IActionListener mActionListener;
	ItemCallback mItemRefreshListener;
	private View mHolderView;
	private ImageView ivCrown;
	private ImageView ivModtype;
	private View mLlBelowTitle;
	View mContentLayout;
	View mIconLayout;
	View mTitleLayout;

	public ONAActorItemRank(Context context) {
		this(context, null);
	}

	public ONAActorItemRank(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated into this view itself, so every findViewById below searches the
		// inflated children.
		inflater.inflate(R.layout.ona_actor_item_rank, this);

		mRankTagText = findViewById(R.id.bottom_mark_text);

		mIconView = findViewById(R.id.icon_image);
		mVoteTV = findViewById(R.id.vote_text);
		ivVoteText = findViewById(R.id.iv_vote_text);
		llVoteTV = findViewById(R.id.ll_vote_text);
		mSubVoteTV = findViewById(R.id.sub_vote_text);
		mTitle = findViewById(R.id.title);
		mRightTitle = findViewById(R.id.right_title);
		mSubTitle = findViewById(R.id.sub_title);
		mHolderView = findViewById(R.id.hoder_view);
		mVoteView = findViewById(R.id.vote_layout);
		ivCrown = findViewById(R.id.iv_crown);
		ivModtype = findViewById(R.id.iv_modtype);
		mLlBelowTitle = findViewById(R.id.ll_below_title);
		mContentLayout = findViewById(R.id.content_layout);
		mIconLayout = findViewById(R.id.icon_layout);
		mTitleLayout = findViewById(R.id.title_layout);
		// At construction isSubscribe is still false, so the button starts in its unfollowed look
		// until data is bound.
		updateState();

	}

	/**
	 * Compared against LiveActorItemRank.uiType. UITYPE_CONCERT_TYPE and UITYPE_DINAZAN share the
	 * value 1, so code cannot tell them apart.
	 */
	public static final int UITYPE_CONCERT_TYPE = 1;
	public static final int UITYPE_CONCERT_BOOK = 2;
	public static final int UITYPE_DINAZAN = 1;
	public static final int UITYPE_RENQI = 0;

	public static final int UITYPE_FUTURE_BASIC = 10;
	public static final int UITYPE_FUTURE_SPECIAL = 11;
	public static final int UITYPE_ATTENT = 12;
	/**
	 * Gift count from the last bind. It decides whether the subtitle is shown and what number it
	 * prints.
	 */
	private long giftNumber = 0;

	/**
	 * Only type 1 changes anything. It hides the rank tag, type icon, subtitle and the row below
	 * the title, turns the title white and resets the content layout to wrap_content in both
	 * directions.
	 */
	public void switchType(int type) {
		if (UITYPE_CONCERT_TYPE == type) {
			DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_67 }, 134);
			DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_24 }, 48);
			mRankTagText.setVisibility(View.GONE);
			ivModtype.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.GONE);
			mLlBelowTitle.setVisibility(View.GONE);
			mTitle.setTextColor(getResources().getColor(R.color.white));
			RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			mContentLayout.setLayoutParams(params);
		}
	}

	/**
	 * Cached by fillDataToView and read later by the click listeners and setUItypeStyleLogo. They
	 * are not cleared between binds, so a bind without actorinfo or userinfo keeps the previous
	 * item's values.
	 */
	UserActivityInfo activityInfo;
	Account account;
	ActorInfo actorinfo;
	private String source = "";;
	int rankIndex = 0;
	boolean isSubscribe = false;

	@Override
	public void setOnActionListener(IActionListener actionListener) {
		mActionListener = actionListener;

	}

	@Override
	public void setDebugInfo(DebugInfo debugInfo) {

	}

	public void setIitemRefleshListener(ItemCallback itemRefleshListener) {
		mItemRefreshListener = itemRefleshListener;
	}

	/**
	 * The subtitle is hidden first, so it stays hidden unless setUItypeStyleLogo finds a gift
	 * count worth showing. Null or other data types leave the row untouched.
	 */
	@Override
	public void SetData(Object dataObj) {
		mSubTitle.setVisibility(View.GONE);
		if (dataObj != null && dataObj instanceof LiveActorItemRank) {
			fillDataToView((LiveActorItemRank) dataObj);
		}
	}

	@Override
	public void setConfig(Map<String, String> config) {

	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;

	}

	/**
	 * Builds the rank text and backgrounds. For example, index 2 gives "No.2" with rank_tag_2 and
	 * the second crown drawable. Index 0 or less gives "--", and any index other than 1 to 3 gives
	 * rank_tag_4 with a transparent crown.
	 */
	private void setMarkLabelInfo(int index) {
		String tagStr = index > 0 ? ("No." + index) : "--";
		int labelImgResId = R.drawable.rank_tag_4;
		int rankLabelImgResId = R.drawable.transparent;
		switch (index) {
		case 1:
			labelImgResId = R.drawable.rank_tag_1;
			rankLabelImgResId = R.drawable.discovery_renqibang_ic_guanjun;
			break;
		case 2:
			labelImgResId = R.drawable.rank_tag_2;
			rankLabelImgResId = R.drawable.discovery_renqibang_ic_yajun;
			break;
		case 3:
			labelImgResId = R.drawable.rank_tag_3;
			rankLabelImgResId = R.drawable.discovery_renqibang_ic_jijun;
			break;
		default:
			break;
		}
		mRankTagText.setText(tagStr);
		mRankTagText.setBackgroundResource(labelImgResId);
		if (rankLabelImgResId != 0) {
			ivCrown.setVisibility(View.VISIBLE);
			ivCrown.setImageResource(rankLabelImgResId);
		} else {
			ivCrown.setVisibility(View.GONE);
		}
	}

	/**
	 * Data flows in a fixed order: cache the fields, draw the rank label, wire the click handlers,
	 * apply the per-type styling, and for the attention type, restyle and report the impression.
	 */
	private void fillDataToView(final LiveActorItemRank actorItemRank) {

		Logger.logInfo(TAG, actorItemRank.toString());
		// The button icon starts hidden. Only refreshVrssAttentState shows it, and only for the
		// follow-style types.
		this.ivVoteText.setVisibility(View.GONE);

		if (actorItemRank.actorFansItem != null) {
			giftNumber = actorItemRank.actorFansItem.giftNumber;
			source = actorItemRank.source;
			rankIndex = actorItemRank.actorFansItem.rankIndex;
			setMarkLabelInfo(rankIndex);
			if (actorItemRank.actorFansItem.actorinfo != null) {
				actorinfo = actorItemRank.actorFansItem.actorinfo;
				if (actorItemRank.actorFansItem.actorinfo.userinfo != null) {
					activityInfo = actorItemRank.actorFansItem.actorinfo.userinfo.activityInfo;
					account = actorItemRank.actorFansItem.actorinfo.userinfo.account;
					mIconView.loadImage(actorItemRank.actorFansItem.actorinfo.userinfo.faceImageUrl,
							R.drawable.person_default_head);
					if (!TextUtils.isEmpty(actorItemRank.actorFansItem.actorinfo.userinfo.actorName))
						mTitle.setText(actorItemRank.actorFansItem.actorinfo.userinfo.actorName);
					else
						mTitle.setText("");
					if (actorItemRank.uiType == UITYPE_CONCERT_TYPE || actorItemRank.uiType == UITYPE_RENQI
							|| UITYPE_CONCERT_BOOK == actorItemRank.uiType || UITYPE_ATTENT == actorItemRank.uiType) {
						// Registering lets onVPlusSubscribeOptionStated redraw this row when the
						// account's follow state changes anywhere in the app.
						ActorFollowModel.getInstance().addCallback(this);
						refreshVrssAttentState();
						mVoteView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								new RankButtonAttendClickReportObj().report();
								FollowItem followItem = new FollowItem();
								followItem.account = account;
								// The current follow state is read at click time rather than from
								// the button text, so the toggle works even if the label is stale.
								// A follow shows the remind toast; an unfollow shows the cancel
								// toast.
								boolean toSub = ActorFollowModel.getInstance().isSubscribed(followItem, false);
								ActorFollowModel.getInstance().setSubscription(followItem, !toSub);
								if (!toSub) {
									ToastUtils.showLongResource(getContext(), R.string.subscribe_suc_and_remind_later);
								} else {
									ToastUtils.showLongResource(getContext(), R.string.subscribe_cancel);
								}
							}
						});

					} else if (actorItemRank.uiType == UITYPE_FUTURE_BASIC || actorItemRank.uiType == UITYPE_FUTURE_SPECIAL) {
						mVoteView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Support opens only while activityInfo exists and userStatus is
								// not 1, the same status setUItypeStyleLogo draws as the
								// non-clickable lost state.
								if (activityInfo != null && activityInfo.userStatus != 1) {
									new OperationRankSupportClickReportObj(account.id, rankIndex).report();
									GiftSupportWrapper supporter = new GiftSupportWrapper();
									supporter.show(getContext(),
											actorinfo,
											SharePageType.ANCHOR_RANK);
									supporter.setSupportListener(new GiftSupportListener() {

										@Override
										public void onSupportSuccess(GiftItemLive giftItem) {
											Logger.logDebug(TAG, "success");
											// Success passes code 0 and failure code 1 to the item
											// callback, if one was set.
											if (mItemRefreshListener != null)
												mItemRefreshListener.onResult(0, "success");
										}

										@Override
										public void onSupportFailed(GiftItemLive giftItem, int retCode, String msg) {
											Logger.logDebug(TAG, "fail");
											if (mItemRefreshListener != null)
												mItemRefreshListener.onResult(1, "fail");
										}
									});
								}
							}
						});
					}
					// The row click always forwards the actor's action to the action listener. For
					// the attention type it also reports status 2 when the follow button is
					// visible and still reads the follow label, and status 1 otherwise.
					setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mActionListener != null) {
								mActionListener.onViewActionClick(actorItemRank.actorFansItem.actorinfo.action, v,
										actorItemRank);
							}
							if (actorItemRank.uiType == UITYPE_ATTENT) {
								int status = 1;
								if (llVoteTV.getVisibility() == View.VISIBLE
										&& mVoteTV.getText().equals(getResources().getString(R.string.live_follow)))
									status = 2;
								int type = 0;
								String vuid = "";
								if (actorItemRank.actorFansItem != null && actorItemRank.actorFansItem.actorinfo != null
										&& actorItemRank.actorFansItem.actorinfo.userinfo != null
										&& actorItemRank.actorFansItem.actorinfo.userinfo.account != null) {
									type = actorItemRank.actorFansItem.actorinfo.userinfo.account.type;
									vuid = actorItemRank.actorFansItem.actorinfo.userinfo.account.id;
								}

								new AttentActorIconClickReportObj(status, type, vuid).report();
							}
						}
					});
				}
			}
			// This runs even without actorinfo. In that case the share target vuid falls back to
			// an empty string.
			setUItypeStyleLogo(actorItemRank.uiType, actorItemRank.actorFansItem.actorinfo != null
					&& actorItemRank.actorFansItem.actorinfo.userinfo != null
					&& actorItemRank.actorFansItem.actorinfo.userinfo.account != null
							? actorItemRank.actorFansItem.actorinfo.userinfo.account.id : "");
			// 关注页UI变动
			if (actorItemRank.uiType == UITYPE_ATTENT) {
				// switchType must run after setUItypeStyleLogo. That call re-shows the rank tag
				// and crown, and switchType hides the tag again for this layout.
				switchType(UITYPE_CONCERT_TYPE);
				mTitle.setTextColor(this.getContext().getResources().getColor(R.color.black));

				// The padding and size changes are posted to the view's message queue instead of
				// applied during the bind. The layout params are mutated in place: 12dp right
				// padding, a zero title margin, a 36dp icon and a 56dp icon frame.
				post(new Runnable() {

					@Override
					public void run() {
						mContentLayout.setPadding(mContentLayout.getPaddingLeft(), mContentLayout.getPaddingTop(),
								DisplayUtils.dpToPx(getContext(), 12F), mContentLayout.getPaddingBottom());
						LinearLayout.LayoutParams titleParams = (android.widget.LinearLayout.LayoutParams) mTitleLayout
								.getLayoutParams();
						titleParams.setMargins(0, 0, 0, 0);
						RelativeLayout.LayoutParams iconViewParams = (RelativeLayout.LayoutParams) mIconView
								.getLayoutParams();
						iconViewParams.width = DisplayUtils.dpToPx(getContext(), 36F);
						iconViewParams.height = DisplayUtils.dpToPx(getContext(), 36F);
						
						
						RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) mIconLayout
								.getLayoutParams();
						iconLayoutParams.width = DisplayUtils.dpToPx(getContext(), 56F);
						iconLayoutParams.height = DisplayUtils.dpToPx(getContext(), 56F);

					}
				});
				
				
					// This overrides the VISIBLE that setUItypeStyleLogo just set, so
					// showFollowButton has the final say on the follow button.
					if (!actorItemRank.showFollowButton) {
						llVoteTV.setVisibility(View.GONE);
					} else {
						llVoteTV.setVisibility(View.VISIBLE);
					}
				// The impression report reuses the click report's status rule. It reads the label
				// that refreshVrssAttentState wrote earlier in this bind.
				int status = 1;
				if (llVoteTV.getVisibility() == View.VISIBLE
						&& mVoteTV.getText().equals(getResources().getString(R.string.live_follow)))
					status = 2;
				int type = 0;
				String vuid = "";
				if (actorItemRank.actorFansItem != null && actorItemRank.actorFansItem.actorinfo != null
						&& actorItemRank.actorFansItem.actorinfo.userinfo != null
						&& actorItemRank.actorFansItem.actorinfo.userinfo.account != null) {
					type = actorItemRank.actorFansItem.actorinfo.userinfo.account.type;
					vuid = actorItemRank.actorFansItem.actorinfo.userinfo.account.id;
				}

				new AttentActorShowReportObj(status, type, vuid).report();
			}
		}

	}

	/**
	 * First resets the shared views to visible and hides the secondary button, then each uiType
	 * hides or fills what it needs. Types that match no branch, such as the attention type, keep
	 * only this reset.
	 */
	private void setUItypeStyleLogo(int uiType, final String vuid) {
		mSubVoteTV.setVisibility(View.GONE);
		Logger.logDebug(TAG, "The uiType = " + uiType);
		ivCrown.setVisibility(View.VISIBLE);
		mRankTagText.setVisibility(View.VISIBLE);
		llVoteTV.setVisibility(View.VISIBLE);
		if (uiType == UITYPE_CONCERT_TYPE) {
			ivModtype.setImageResource(R.drawable.dianzanbang_ic_like);
			if (giftNumber > 0) {
				mSubTitle.setVisibility(View.VISIBLE);
				mSubTitle.setText(TimeFormatUtil.formatGroupedNumber(giftNumber));
			}
		} else if (uiType == UITYPE_RENQI) {
			ivModtype.setImageResource(R.drawable.discovery_renqibang_ic_renqi);
			if (giftNumber > 0) {
				mSubTitle.setVisibility(View.VISIBLE);
				mSubTitle.setText(TimeFormatUtil.formatGroupedNumber(giftNumber));
			}
		} else if (uiType == UITYPE_FUTURE_BASIC && activityInfo != null) {
			ivModtype.setVisibility(View.GONE);
			mSubTitle.setTextSize(13);
			mSubTitle.setTextColor(this.getContext().getResources().getColor(R.color.c2));
			if (giftNumber > 0) {
				mSubTitle.setVisibility(View.VISIBLE);
				String number = TimeFormatUtil.formatGroupedNumber(giftNumber);
				String text = String.format(getResources().getString(R.string.actor_rank_basic), number);
				int textColor = this.getContext().getResources().getColor(R.color.fans_list_renqi_num);
				// The formatted count is highlighted inside the localized sentence built from
				// actor_rank_basic.
				mSubTitle.setText(CommonUtils.highlightText(textColor, number, text));
			}
			mRightTitle.setText(source);
			mRightTitle.setVisibility(View.VISIBLE);
			// userStatus 1 turns the button into a plain, non-clickable label with a transparent
			// background.
			if (activityInfo.userStatus == 1) {
				mVoteTV.setText(R.string.future_son_lost);
				mVoteTV.setTextColor(getResources().getColor(R.color.future_son_lost));
				llVoteTV.setBackgroundResource(R.drawable.transparent);
				mVoteTV.setClickable(false);
			} else {
				mVoteTV.setText(R.string.future_son_support);
				mVoteTV.setTextColor(getResources().getColor(R.color.future_son_support));
				llVoteTV.setBackgroundResource(R.drawable.future_son_rank_button_support);
			}
		} else if (uiType == UITYPE_FUTURE_SPECIAL) {
			ivModtype.setVisibility(View.GONE);
			mRankTagText.setVisibility(View.GONE);
			ivCrown.setVisibility(View.GONE);
			mSubTitle.setTextSize(13);
			mSubTitle.setTextColor(this.getContext().getResources().getColor(R.color.c2));
			mSubTitle.setVisibility(View.VISIBLE);
			// A negative count shows "0", and zero or a positive count is formatted. A rankIndex
			// of 0 or less shows "--"; rank 7 shows "7". Both strings are highlighted inside the
			// actor_rank_special sentence.
			String giftNumberStr = "0";
			if (giftNumber >= 0) {
				giftNumberStr = TimeFormatUtil.formatGroupedNumber(giftNumber);
			}
			String rankIndexStr = "--";
			if (rankIndex > 0) {
				rankIndexStr = String.valueOf(rankIndex);
			}
			String text = String.format(getResources().getString(R.string.actor_rank_special), giftNumberStr,
					rankIndexStr);
			int textColor = this.getContext().getResources().getColor(R.color.fans_list_renqi_num);
			mSubTitle.setText(CommonUtils.highlightTextTwice(textColor, giftNumberStr, rankIndexStr, text));
			// A missing activityInfo counts as the lost state here too, and the secondary button
			// is hidden.
			if (activityInfo == null || activityInfo.userStatus == 1) {
				mVoteTV.setText(R.string.future_son_lost);
				mVoteTV.setTextColor(getResources().getColor(R.color.future_son_lost));
				llVoteTV.setBackgroundResource(R.drawable.transparent);
				mVoteTV.setClickable(false);
				mSubVoteTV.setVisibility(View.GONE);
			} else {
				// 选TA为选秀号码
				String innerUserId = LoginManager.getInstance().getInnerUserId();
				mSubVoteTV.setVisibility(View.VISIBLE);
				mSubVoteTV.setText(R.string.future_son_select_me);
				mSubVoteTV.setTextColor(getResources().getColor(R.color.future_son_select_me));
				mSubVoteTV.setBackgroundResource(R.drawable.future_son_rank_button_lapiao);
				mSubVoteTV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String title = "";
						String otherTile = getResources().getString(R.string.text_campaign_for_other_votes);
						String meTile = getResources().getString(R.string.text_campaign_for_me_votes);
						// The share dialog title depends on whether the entry's vuid is the
						// signed-in user's own id.
						if (vuid.equals(LoginManager.getInstance().getInnerUserId())) {
							title = meTile;
						} else {
							title = otherTile;
						}
						String text = getResources().getString(R.string.button_cancel);
						ShareUtil.showShareDialog(getContext(), true, title, text, vuid, 2);
						new OperationRankShareClickReportObj(account.id).report();
					}
				});
				// the viewer's own entry gets no support button
				if (account.id.equals(innerUserId)) {
					llVoteTV.setVisibility(View.GONE);
				} else {
					llVoteTV.setVisibility(View.VISIBLE);
					mVoteTV.setText(R.string.future_son_support);
					mVoteTV.setTextColor(getResources().getColor(R.color.future_son_support));
					llVoteTV.setBackgroundResource(R.drawable.future_son_rank_button_support);
				}
			}
		}
	}

	/**
	 * Updates the follow button from ActorFollowModel, with icon, label, text color and background
	 * chosen together. Without an account it does nothing, leaving whatever styling was there
	 * before.
	 */
	final void refreshVrssAttentState() {

		if (account != null) {
			mVoteTV.setGravity(Gravity.CENTER);
			FollowItem followItem = new FollowItem();
			followItem.account = account;
			boolean isSub = ActorFollowModel.getInstance().isSubscribed(followItem, false);
			if (isSub) {
				ivVoteText.setImageResource(R.drawable.icon_yiguanzhu);
				ivVoteText.setVisibility(View.VISIBLE);
				mVoteTV.setText(R.string.live_followed);
				mVoteTV.setTextColor(getResources().getColor(R.color.rank_discovery_renqibang_attended));
				llVoteTV.setBackgroundResource(R.drawable.rank_discovery_renqibang_attended);
			} else {
				mVoteTV.setText(R.string.live_follow);
				ivVoteText.setVisibility(View.VISIBLE);
				ivVoteText.setImageResource(R.drawable.icon_guanzhu);
				mVoteTV.setTextColor(getResources().getColor(R.color.rank_discovery_renqibang_attend));
				llVoteTV.setBackgroundResource(R.drawable.rank_discovery_renqibang_attend);
			}
		}

	}

	@Override
	public void onVPlusSubscribeOptionStated(int ret, FollowItem vplusFollowItem, boolean isSubcribed) {
		// Reacts only to a successful operation (ret 0) on a non-empty account id equal to this
		// row's account, so updates for other rows are ignored.
		if (ret == 0 && vplusFollowItem != null && vplusFollowItem.account != null
				&& (!TextUtils.isEmpty(vplusFollowItem.account.id)) && account != null
				&& vplusFollowItem.account.id.equals(account.id)) {
			// The redraw goes through BroadcastApplication.post instead of touching views directly
			// inside the callback.
			BroadcastApplication.post(new Runnable() {

				@Override
				public void run() {
					refreshVrssAttentState();

				}
			});

		}

	}

	/**
	 * Sets the initial button look from isSubscribe. A later bind overrides it through
	 * refreshVrssAttentState or setUItypeStyleLogo.
	 */
	private void updateState() {
		if (isSubscribe) {
			mVoteTV.setText(R.string.live_followed);
			mVoteTV.setTextColor(getResources().getColor(R.color.white));
			llVoteTV.setBackgroundResource(R.drawable.btn_subscription_orange);
		} else {
			mVoteTV.setText(R.string.live_follow);
			mVoteTV.setTextColor(Color.parseColor("#FF2431"));
			llVoteTV.setBackgroundResource(R.drawable.btn_subscription_white);
		}
	}

	/**
	 * Takes a color resource id, not a color value, and resolves it through the view's resources.
	 */
	public void setTitleColor(int colorResId) {
		mTitle.setTextColor(getResources().getColor(colorResId));
	}

	/**
	 * Prints the views, the listener, the subscription flag and the cached account for logging.
	 */
	@Override
	public String toString() {
		return "ONAActorItemRank{mRankTagText=" + mRankTagText + ", mIconView=" + mIconView + ", mVoteTV=" + mVoteTV
				+ ", mTitle=" + mTitle + ", mSubTitle=" + mSubTitle + ", mVoteView=" + mVoteView + ", mActionListener="
				+ mActionListener + ", mHolderView=" + mHolderView + ", ivCrown=" + ivCrown + ", ivModtype="
				+ ivModtype + ", isSubscribe=" + isSubscribe + ", account=" + account + "}";
	}

}
