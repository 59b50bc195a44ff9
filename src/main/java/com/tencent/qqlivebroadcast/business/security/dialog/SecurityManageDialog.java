/*
 * Shows a centered card for a user tapped in a live room: avatar, name, popularity, id and up to
 * two feature cards, plus a chosen set of follow, personal space, manage and report actions. On
 * create it asks UserBasicInfoModel for the clicked user's profile. Unless the viewer taps
 * themself as the room's actor, it also asks SecurityQueryModel for the viewer's and the clicked
 * user's statuses. Every result comes back through onLoadFinish, which fills the views, or works
 * out a UserInfoType from the two statuses and applies its visibility set. Clicked anchors also
 * get a follow check, and the manage and report actions open follow-up dialogs and close this one.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.security.data.SecurityTarget;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ActorCheckFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.SecurityQueryModel;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SecurityUserStatus;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

/**
 * The constructor registers this dialog as a listener on all three models, so it exists before any
 * request is sent and can hear every reply.
 */
public class SecurityManageDialog extends Dialog implements View.OnClickListener,LoadFinishListener {
	
	
	private static final String TAG = "SecurityManageDialog";
	private Context mContext;

	private static final int default_width = 300;

	private LiveTXImageView mCircleImageView;
	private TextView tvAnchorName;
	private TextView tvContributePopularity;
	private long actorVuid;
	private TextView tvManage;
	private TextView tvAttention;
	private TextView tvZone;
	private View rlManage;
	private View rlReport;
	private View topTranparent;
	private LinearLayout llTwoBtn;
	private View ivTwoButtoSplitLine;
	/**
	 * The clicked user's account, taken from the target; it is sent with both requests and passed
	 * on to SecuritySetDialog.
	 */
	private Account userAccount;
	private TextView tvReportActor;
	private String userName="";
	private TextView tvActorId;
	private LinearLayout llID;
	/**
	 * Holds the last security query result, with index 0 read as the viewer and index 1 as the
	 * clicked user; resolveUserInfoType and showManageDialog both need at least two entries.
	 */
	private ArrayList<SecurityUserStatus> status=new ArrayList<SecurityUserStatus>();
	/**
	 * These start as empty objects so they can be read before any query returns; they are replaced
	 * from status once it holds two entries.
	 */
	private SecurityUserStatus userStatusSelf=new SecurityUserStatus();
	private SecurityUserStatus userStatusClicked=new SecurityUserStatus();
	/**
	 * Starts at DEFAULT_TYPE, which hides every action, and is worked out again on each security
	 * query result.
	 */
	private UserInfoType type=UserInfoType.DEFAULT_TYPE;
	/**
	 * The viewer's vuid, parsed in onCreate; it stays 0 if parsing fails.
	 */
	private long selfVuid;
	
	private SecurityQueryModel mSecurityQueryModel;
	private UserBasicInfoModel mUserBasicInfoModel;
	private boolean isMatch = false;
	
	@BindView(R.id.ll_left_content)
	View llLeft;
	@BindView(R.id.ll_right_content)
	View llRight;
	@BindView(R.id.tv_left_content)
	TextView tvLeftContent;
	@BindView(R.id.tv_right_content)
	TextView tvRightContent;
	@BindView(R.id.tv_left_content_number)
	TextView tvLeftNum;
	@BindView(R.id.tv_right_content_number)
	TextView tvRightNum;

	private FollowItem mFollowItem;
	private boolean hasFollowed = false;
	/**
	 * Last follow state: 0 or 1 from ActorCheckFollowModel, or USER_STATUS_TRUE when the local
	 * follow store already has the user.
	 */
	private int checkResult;

	/**
	 * Follow states for updateFollowButton: 1 matches the model's followed value, while 2 removes
	 * the follow button.
	 */
	private static final int USER_STATUS_TRUE = 1;
	private static final int USER_STATUS_FALSE = 2;

	private SecurityTarget mSecurityFacedeBean;

	public SecurityManageDialog(Context mContext,SecurityTarget mSecurityFacedeBean) {
		super(mContext, R.style.SecurityDialog);
	    this.mContext=mContext;
	    // The room actor's vuid is read from the target's expireTime field and compared against
	    // both users' vuids to pick the relation type.
	    this.actorVuid=mSecurityFacedeBean.expireTime;
		this.userAccount=mSecurityFacedeBean.account;
		this.mSecurityFacedeBean = mSecurityFacedeBean;

	    mSecurityQueryModel=new SecurityQueryModel();
        mSecurityQueryModel.addListener(this);

        mUserBasicInfoModel = new UserBasicInfoModel(3);
		mUserBasicInfoModel.addListener(this);

		// The follow-check model is a shared singleton, and its results reach this dialog through
		// onLoadFinish like those of the other two models.
		ActorCheckFollowModel.getInstance().addListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_security_manage_layout);
		
		// Fills the six @BindView fields through SecurityManageDialog_ViewBinding; it must come
		// after setContentView, or the required views are not found.
		ButterKnife.bind(this);
		
		TokenInfo info = LoginManager.getInstance().getInnerUserAccount();

		Account account = new Account(0,(info != null) ? info.getToken() : "");

		try {
			// If the id does not parse, only a log is written and selfVuid keeps 0.
			selfVuid = Long.parseLong(account.id);
		} catch (NumberFormatException e) {
			Logger.logInfo(TAG,"帐号信息异常 account.id" + account.id);
		}
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The width is 300 dp converted to pixels and capped at the screen width: at density 3
        // that is 900 px, which stays on a 1080 px screen, while density 4 gives 1200 px, which is
        // cut to 1080.
        lp.width = (int)(default_width * dm.density);
        Logger.logInfo(TAG, "width = " + lp.width + " widthPixels = " + dm.widthPixels);
        if( lp.width > dm.widthPixels ) {
        	lp.width = dm.widthPixels;
        }
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setWindowAnimations(R.style.CommonDialog);
		window.setAttributes(lp);
		
		// The views are looked up before any request is sent, because applyTypeVisibility and the
		// load callbacks use them.
		initViews();
		
		//请求被点击用户的基本信息
		String extend = "pid=" + mSecurityFacedeBean.roomId;
		mUserBasicInfoModel.requestInfo(userAccount, 3, extend);
        //查询用户权限状态
		if(userAccount.type == 0) {
			try {
				long userVuid = Long.parseLong(userAccount.id);
				if (userVuid == selfVuid && actorVuid == userVuid) {
					type = UserInfoType.ACOTORSELF_TYPE;
				} else {
					mSecurityQueryModel.queryUserSecurityInfo(userAccount, actorVuid, mSecurityFacedeBean.roomId);
				}
			} catch (NumberFormatException e) {
				Logger.logInfo(TAG, "帐号信息异常 userVuid.id" + userAccount.id);
			}
		} else {
			mSecurityQueryModel.queryUserSecurityInfo(userAccount, actorVuid, mSecurityFacedeBean.roomId);
		}

		// Applied now so the card opens with every action hidden, or in ACOTORSELF_TYPE for the
		// self case, until onLoadFinish works out the type again.
		applyTypeVisibility(type);
		
	}


	//查询当前用户与被点击用户间的关系
	private UserInfoType resolveUserInfoType() {
		// For a clicked anchor the checks run in this order: viewer is the actor, viewer tapped
		// themself, clicked anchor is the actor, viewer's admin flag, then the clicked user's
		// flag. For example, viewer vuid 5 equal to actorVuid and clicked anchor vuid 9 gives
		// ACTOR_TO_ACTOR_TYPE. No match, or fewer than two statuses, gives DEFAULT_TYPE.
		if(status.size()>=2){
			userStatusSelf=status.get(0);
			userStatusClicked=status.get(1);
			Logger.logInfo(TAG, "用户自己的status" + userStatusSelf.toString());
			Logger.logInfo(TAG, "被点击用户的status" + userStatusClicked.toString());
			long userVuid = userStatusClicked.vuid;
			Logger.logInfo(TAG, "actorVuid" + actorVuid + "pid" + mSecurityFacedeBean.roomId + "userVuid" + userVuid +"selfVuid" + selfVuid);
			if (userStatusClicked.isAnchor == 1) {
				// Every clicked anchor starts a follow check before a type is returned; that check
				// updates the follow button by its own path.
				queryFollowStatus(new Account(0, "" + userVuid));
				if (userStatusSelf.vuid == actorVuid) {
					return UserInfoType.ACTOR_TO_ACTOR_TYPE;
				} else if (userStatusSelf.vuid == userVuid) {
					return UserInfoType.ACOTORSELF_TYPE;
				} else if (userStatusClicked.vuid == actorVuid) {
					return UserInfoType.MANAGE_TO_MANAGE_ACTOR_TYPE;
				} else if (userStatusSelf.isAdmin!=1) {
					return UserInfoType.NORMAL_TO_ACTOR_TYPE;
				} else if (userStatusClicked.isAdmin == 1){
					return UserInfoType.MANAGE_TO_MANAGE_ACTOR_TYPE;
				} else if (userStatusClicked.isAdmin == 2) {
					return UserInfoType.MANAGE_TO_NORMAIL_ACTOR_TYPE;
				}
			}
			else {
				// For a non-anchor, isAdmin 1 or 2 both give ACTOR_TO_NORMAL_TYPE when the viewer
				// is the actor. Otherwise 1 gives MANAGE_TO_MANAGE_TYPE, and 2 depends on the
				// viewer's own flag: viewer 1 with clicked 2 gives MANAGE_TO_NORMAL_TYPE.
				if (userStatusSelf.vuid == userVuid) {
					return UserInfoType.NORMALSELF_TYPE;
				} else if(userStatusClicked.isAdmin == 1){
					if(userStatusSelf.vuid==actorVuid){
						return UserInfoType.ACTOR_TO_NORMAL_TYPE;
					}else {
						return UserInfoType.MANAGE_TO_MANAGE_TYPE;
					}
				}else if(userStatusClicked.isAdmin == 2){
					if(userStatusSelf.vuid==actorVuid){
						return UserInfoType.ACTOR_TO_NORMAL_TYPE;
					}else if(userStatusSelf.isAdmin == 1){
						return UserInfoType.MANAGE_TO_NORMAL_TYPE;
					} else if (userStatusSelf.isAdmin == 2) {
						return UserInfoType.MANAGE_TO_MANAGE_TYPE;
					}
				}
			}
		}
		return UserInfoType.DEFAULT_TYPE;
	}

	/**
	 * Most cases set all seven action views, so a later call fully replaces an earlier one.
	 * MANAGE_TO_NORMAL_TYPE and NORMALSELF_TYPE set nothing and keep whatever the previous call
	 * left.
	 */
	private void applyTypeVisibility(UserInfoType type) {
		switch (type) {
			case DEFAULT_TYPE:
				tvAttention.setVisibility(View.GONE);
				tvZone.setVisibility(View.GONE);
				ivTwoButtoSplitLine.setVisibility(View.GONE);
				llTwoBtn.setVisibility(View.GONE);
				rlManage.setVisibility(View.GONE);
				rlReport.setVisibility(View.GONE);
				llID.setVisibility(View.GONE);
				break;
			case ACTOR_TO_ACTOR_TYPE:
				tvAttention.setVisibility(View.VISIBLE);
				ivTwoButtoSplitLine.setVisibility(View.GONE);
				tvZone.setVisibility(View.GONE);
				llTwoBtn.setVisibility(View.VISIBLE);
				rlManage.setVisibility(View.VISIBLE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.VISIBLE);
				break;
			case ACTOR_TO_NORMAL_TYPE:
				tvAttention.setVisibility(View.GONE);
				tvZone.setVisibility(View.GONE);
				ivTwoButtoSplitLine.setVisibility(View.GONE);
				llTwoBtn.setVisibility(View.GONE);
				rlManage.setVisibility(View.VISIBLE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.GONE);
				break;
			case MANAGE_TO_NORMAIL_ACTOR_TYPE:
				tvAttention.setVisibility(View.VISIBLE);
				tvZone.setVisibility(View.VISIBLE);
				ivTwoButtoSplitLine.setVisibility(View.VISIBLE);
				llTwoBtn.setVisibility(View.VISIBLE);
				rlManage.setVisibility(View.VISIBLE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.VISIBLE);
				break;
			case MANAGE_TO_MANAGE_ACTOR_TYPE:
				tvAttention.setVisibility(View.VISIBLE);
				ivTwoButtoSplitLine.setVisibility(View.VISIBLE);
				tvZone.setVisibility(View.VISIBLE);
				llTwoBtn.setVisibility(View.VISIBLE);
				rlManage.setVisibility(View.GONE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.VISIBLE);
				break;
			case MANAGE_TO_MANAGE_TYPE:
				tvAttention.setVisibility(View.GONE);
				tvZone.setVisibility(View.GONE);
				ivTwoButtoSplitLine.setVisibility(View.GONE);
				llTwoBtn.setVisibility(View.GONE);
				rlManage.setVisibility(View.GONE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.GONE);
				break;
			case MANAGE_TO_NORMAL_TYPE:
				break;
			case ACOTORSELF_TYPE:
				llTwoBtn.setVisibility(View.GONE);
				tvAttention.setVisibility(View.GONE);
				tvZone.setVisibility(View.GONE);
				ivTwoButtoSplitLine.setVisibility(View.GONE);
				rlManage.setVisibility(View.GONE);
				rlReport.setVisibility(View.GONE);
				llID.setVisibility(View.VISIBLE);
				break;
			case NORMAL_TO_ACTOR_TYPE:
				tvAttention.setVisibility(View.VISIBLE);
				tvZone.setVisibility(View.VISIBLE);
				ivTwoButtoSplitLine.setVisibility(View.VISIBLE);
				llTwoBtn.setVisibility(View.VISIBLE);
				rlManage.setVisibility(View.GONE);
				rlReport.setVisibility(View.VISIBLE);
				llID.setVisibility(View.VISIBLE);
				break;
			case NORMALSELF_TYPE:
				break;
		}
	}

	/**
	 * A hit in the local follow store is shown at once as followed. Otherwise a network check is
	 * sent, and its state arrives later in onLoadFinish.
	 */
	private void queryFollowStatus(Account userAccount) {
		FollowItem followItem = new FollowItem();
		followItem.account = userAccount;
		boolean isExistInDB = ActorFollowModel.getInstance().isSubscribed(followItem,false);
		if(isExistInDB) {
			checkResult = USER_STATUS_TRUE;
			updateFollowButton(checkResult);
			Logger.logInfo(TAG,"从数据库查询得到，已经关注。");
		} else {
			ActorCheckFollowModel.getInstance().checkFollow(userAccount);
			Logger.logInfo(TAG,"请求关注信息");
		}
	}

	// 0 未关注，1 已关注
	private void updateFollowButton(int checkResult) {
		// USER_STATUS_FALSE removes the button and its click handler. 0 shows the unfollowed label
		// at full opacity and 1 the followed label at half opacity; any other value leaves the
		// button unchanged. hasFollowed is kept in step so toggleFollow knows which way to switch.
		if(checkResult == USER_STATUS_FALSE) {
			tvAttention.setVisibility(View.GONE);
			tvAttention.setOnClickListener(null);
		} else {
			if(checkResult == 0) {
				hasFollowed = false;
				tvAttention.setText( BroadcastApplication.getAppContext().getResources().getString(R.string.actor_unfollow));
				tvAttention.setAlpha(1.0f);
				tvAttention.setOnClickListener(this);
			} else if (checkResult == 1){
				hasFollowed = true;
				tvAttention.setText(BroadcastApplication.getAppContext().getResources().getString(R.string.actor_followed));
				tvAttention.setAlpha(0.5f);
				tvAttention.setOnClickListener(this);
			}
		}

	}

	/**
	 * Looks up the views that ButterKnife does not bind, and sends clicks on report, the backdrop,
	 * manage, follow and space to onClick.
	 */
	private void initViews(){
		topTranparent=findViewById(R.id.v_transparent);
		llTwoBtn=(LinearLayout) findViewById(R.id.ll_two_btn);
		mCircleImageView=(LiveTXImageView) findViewById(R.id.circle_image_face);
		tvAnchorName=(TextView) findViewById(R.id.tv_anchor_name);
		tvContributePopularity=(TextView) findViewById(R.id.tv_contribute_popularity_number);
		tvManage=(TextView) findViewById(R.id.tv_manage_btn);
		tvAttention=(TextView) findViewById(R.id.tv_attention);
		tvZone=(TextView) findViewById(R.id.tv_zone);
		rlManage=(View) findViewById(R.id.rl_manage);
		rlReport=(View) findViewById(R.id.rl_report);
		ivTwoButtoSplitLine=(View) findViewById(R.id.two_button_split_line);
		tvReportActor=(TextView) findViewById(R.id.tv_report_actor);
		rlReport.setOnClickListener(this);
		topTranparent.setOnClickListener(this);
		rlManage.setOnClickListener(this);
		tvAttention.setOnClickListener(this);
		tvZone.setOnClickListener(this);
		tvActorId = (TextView) findViewById(R.id.tv_actor_id);
		llID = (LinearLayout)findViewById(R.id.ll_id);
	}
	
	/**
	 * Fills the header from the profile reply, then shows up to two feature cards. The first goes
	 * in the left slot and, when there are more, the second in the right slot; further cards are
	 * not shown.
	 */
	private void bindUserInfo() {
		mCircleImageView.loadImage(mUserBasicInfoModel.actorInfo.userinfo.faceImageUrl,
						R.drawable.person_default_head);
		tvAnchorName.setText(mUserBasicInfoModel.actorInfo.userinfo.actorName);
		tvContributePopularity.setText(TimeFormatUtil.formatNumber(mUserBasicInfoModel.contributionPopularity));
		tvActorId.setText(mUserBasicInfoModel.actorInfo.userinfo.account.id);
		if (mUserBasicInfoModel.actorInfo == null || mUserBasicInfoModel.actorInfo.userinfo == null ||
				mUserBasicInfoModel.actorInfo.userinfo.userFeature == null ||
				CommonUtils.isCollectionEmpty(mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList)) {
			return;
		}
		llLeft.setVisibility(View.VISIBLE);
		tvLeftContent.setText(mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList.get(0).infoDetail);
		tvLeftNum.setText(mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList.get(0).infoNum);
		if (mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList.size() > 1) {
			llRight.setVisibility(View.VISIBLE);
			tvRightContent.setText(mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList.get(1).infoDetail);
			tvRightNum.setText(mUserBasicInfoModel.actorInfo.userinfo.userFeature.cardInfoList.get(1).infoNum);
		}
	}
	
	private void showReportDialog(){
		// userName stays empty until the profile reply has arrived.
		ActorReportDialog reportDialog=new ActorReportDialog(mContext,userName,mSecurityFacedeBean);
		reportDialog.show();
		dismiss();
	}
	
	private void showManageDialog(){
		// Without both statuses there is nothing to pass on, so the click only logs and the dialog
		// stays open.
		if (status.size()< 2) {
			Logger.logInfo(TAG, "状态信息读取失败 " + status.size());
		}
		else {

			// userType is 1 when the viewer is the room's actor and 2 otherwise. The clicked
			// user's mute, black and admin flags come from the last status query.
			int userType = 0;
			if(actorVuid == selfVuid ){
				userType = 1;
			} else {
				userType = 2;
			}
			int isBan = userStatusClicked.isShutUp;
			int isBlack = userStatusClicked.isBlack;
			int isAdmin = userStatusClicked.isAdmin;
			SecuritySetDialog securitySetDialog=new SecuritySetDialog(mContext,userType,isBan,isAdmin,isBlack,actorVuid,mSecurityFacedeBean.roomId,
					userAccount,userName,mSecurityFacedeBean.remark,mSecurityFacedeBean.operatorId);
			securitySetDialog.show();
			dismiss();
		}
	}

	private void toggleFollow() {
		FollowItem followItem = new FollowItem();
		followItem.account = mUserBasicInfoModel.actorInfo.userinfo.account;
		// The local state and label flip right after the request is issued, without waiting for a
		// reply. The texts and alphas match the 0 and 1 cases of updateFollowButton.
		ActorFollowModel.getInstance().setSubscription(followItem,!hasFollowed);
			hasFollowed = !hasFollowed;
			if(!hasFollowed) {
				tvAttention.setText(BroadcastApplication.getAppContext().getResources().getString(R.string.actor_unfollow));
				tvAttention.setAlpha(1.0f);
				ToastUtils.showLongResource(mContext,R.string.subscribe_cancel);
			} else if(hasFollowed) {
				tvAttention.setText(BroadcastApplication.getAppContext().getResources().getString(R.string.actor_followed));
				tvAttention.setAlpha(0.5f);
				ToastUtils.showLongResource(mContext,R.string.subscribe_suc_and_remind_later);
			}
	}


	private void openActorSpace() {
		// Needs a loaded profile with an account; otherwise the click does nothing and the dialog
		// stays open.
		if ((mUserBasicInfoModel != null) && (mUserBasicInfoModel.actorInfo != null)	&& mUserBasicInfoModel.actorInfo.userinfo != null && mUserBasicInfoModel.actorInfo.userinfo.account != null) {
			 // The action URL carries the clicked user's account id and type as query parameters
			 // for ActionManager to route.
			 String actionUrl = "txlive://views/ActorSpaceView?account_id=" + mUserBasicInfoModel.actorInfo.userinfo.account.id + "&account_type=" + mUserBasicInfoModel.actorInfo.userinfo.account.type;
			 Logger.logInfo(TAG, "actionUrl = " + actionUrl);
			 ActionManager.doAction(actionUrl, mContext);
			 dismiss();
		}
	}


	@Override
	public void onClick(View v) {
		// Each handled id maps to one action; clicks on other views are ignored.
		switch (v.getId()) {
		case R.id.rl_report:
			showReportDialog();
			break;
		case R.id.rl_manage:
			showManageDialog();
			break;
		case R.id.tv_attention:
			toggleFollow();
			break;
		case R.id.tv_zone:
			openActorSpace();
			break;
		// Tapping the transparent area outside the card closes the dialog.
		case R.id.v_transparent:
			dismiss();
			break;
		}
	}


	@Override
	public void onLoadFinish(BaseDataModel responseModel, int errorCode, boolean flag, boolean isDbModel) {
		Logger.logInfo(TAG, "model" + responseModel + "errcode" + errorCode);
		// Non-zero error codes are ignored, so a failed request leaves the dialog as it is.
		if(errorCode == 0) {
			if(responseModel instanceof SecurityQueryModel) {
				// The list is cleared first so each reply replaces the previous statuses rather
				// than adding to them.
				status.clear();
				status.addAll(mSecurityQueryModel.getUserStatusList());
				type = resolveUserInfoType();
				Logger.logInfo(TAG,"mType->" + type);
				applyTypeVisibility(type);
			}
			if(responseModel instanceof UserBasicInfoModel) {
				// userName is needed later by the report and manage dialogs.
				userName = mUserBasicInfoModel.actorInfo.userinfo.actorName;
				// isMatch is true only when userPageUIStyle is 1.
				if (mUserBasicInfoModel.actorInfo.userinfo.userPageUIStyle == 1) {
					isMatch = true;
				} else {
					isMatch = false;
				}
				bindUserInfo();
			}
			if (responseModel instanceof ActorCheckFollowModel) {
				// The state is read from the singleton, not from responseModel.
				checkResult = ActorCheckFollowModel.getInstance().getFollowState();
				updateFollowButton(checkResult);
			}
		}
	}

	/**
	 * The relation between the viewer and the clicked user; resolveUserInfoType picks it and
	 * applyTypeVisibility turns it into visible actions.
	 */
	public enum  UserInfoType {
		DEFAULT_TYPE,// 用户之间没有关系
		ACTOR_TO_ACTOR_TYPE,//点击主播，自己是主播
		ACTOR_TO_NORMAL_TYPE,//点击平民，自己是主播
		MANAGE_TO_NORMAIL_ACTOR_TYPE,//点击其他主播，自己是管理（别人是主播）
		MANAGE_TO_MANAGE_ACTOR_TYPE,//点击主播，自己是管理
		MANAGE_TO_NORMAL_TYPE,//自己是管理，点击平民
		MANAGE_TO_MANAGE_TYPE,//点击别人管理（忽略自己身份。点击别的管理无权限 只有举报）
		ACOTORSELF_TYPE,//自己点击自己
		NORMAL_TO_ACTOR_TYPE,//点击主播别人是平民
		NORMALSELF_TYPE//自己点击自己
	}
	
}
