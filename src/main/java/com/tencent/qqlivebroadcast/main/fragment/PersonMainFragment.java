/*
 * Builds and keeps current the signed-in user's personal page: a header with avatar, name, ID,
 * gender and counters, a regular or match-styled body, received gifts, earnings, fan avatars, and
 * entries to other screens. A UserBasicInfoModel(1) is loaded with loadCachedInfo from several
 * entry points: view creation, resume (through refreshInfoRunnable), pull-to-refresh, a successful
 * gift, and delayedRefreshHead. The fragment registers itself as the model's listener before each
 * load because onPause and onStop remove it. onLoadFinish passes results to updateActorInfo, which
 * calls updateUserFeature, updateMatchColumns and updateShareView in turn. Every click goes
 * through one onClick switch to a helper that usually reports an event and starts another screen.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.BlurCallback;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.activity.ActorAvaterActivity;
import com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageReceiveListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.business.personal.activity.FansContributionActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.ModifyPersonInfoActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.SettingActivity;
import com.tencent.qqlivebroadcast.business.personal.presenter.EntrySwitchCallback;
import com.tencent.qqlivebroadcast.business.personal.presenter.ModifyEntrySwitchPresenter;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.GiftSendCallback;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.ReceivedGiftPresenter;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.ReceivedGiftView;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.business.personal.view.CarrierView;
import com.tencent.qqlivebroadcast.business.personal.view.PersonalMyLiveView;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.component.carrier.activity.CarrierWebActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserActivityInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.GotoMsgListFromPersonalPageReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ModifyPersonInfoBtnClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonAccountClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonRankClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonMainBtnClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonMainExposeReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonMainMatchExposeReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonalMatchPopularityClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonalMatchRankClickReportObj;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.imagecache.ImageCache2;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullRefreshCallback;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the callback for several sources: the user info model, login manager,
 * message center, gift view, entry-switch presenter and pull-to-refresh view. Each callback
 * arrives on this same object and changes the same fields.
 */
public class PersonMainFragment extends CommonFragment implements View.OnClickListener, LoginStateListener,
        MessageReceiveListener, EntrySwitchCallback, GiftSendCallback, LoadFinishListener,
        PullRefreshCallback {
    /**
     * ButterKnife fills these fields in onCreateView. They stay null until the first bind. Because
     * root is cached, later binds point them at the same views again.
     */
    @BindView(R.id.carrier_view) CarrierView carrierView;
    @BindView(R.id.tip_view) CommonTipsView mTipsView;
    @BindView(R.id.textview_accountname) TextView mTextViewAccountName;
    @BindView(R.id.tv_titlebar_name) TextView tvTitleName;
    @BindView(R.id.text_watcher_sum) TextView mTextPlayTotal;
    @BindView(R.id.text_zan_sum) TextView mTextZanTotal;
    @BindView(R.id.text_fans_sum) TextView mTextFans;
    @BindView(R.id.button_share) ImageView ivShare;
    @BindView(R.id.button_modify) ImageView ivModify;
    @BindView(R.id.button_msg_list) ImageView ivMsgList;
    @BindView(R.id.iv_fans_blank) ImageView ivFansBlank;
    @BindView(R.id.rl_match_tag) RelativeLayout rlMatchTag;
    @BindView(R.id.tv_match_tag) TextView tvMacthTag;
    @BindView(R.id.tv_actor_id) TextView tvActorId;
    @BindView(R.id.iv_actor_sex) ImageView ivActorSex;
    @BindView(R.id.rl_actor_match_rank) RelativeLayout rlMatchRank;
    @BindView(R.id.tv_actor_match_rank) TextView tvMatchRank;
    @BindView(R.id.rl_share_tips) RelativeLayout rlShareTips;
    @BindView(R.id.rl_share) RelativeLayout rlShare;
    @BindView(R.id.rl_match_area) RelativeLayout rlMatchArea;
    @BindView(R.id.match_area) TextView tvMatchArea;
    @BindView(R.id.match_icon) LiveTXImageView mTXImageMatchIcon;
    @BindView(R.id.match_name) TextView tvMatchName;
    @BindView(R.id.sroll_personmain) PullScrollView svPersonmain;
    @BindView(R.id.tv_frist_column) TextView tvFristColumn;
    @BindView(R.id.rl_frist_column) RelativeLayout rlFristColumn;
    @BindView(R.id.tv_frist_column_title) TextView tvFristColumnTitle;
    @BindView(R.id.tv_second_column) TextView tvSecondColumn;
    @BindView(R.id.rl_second_column) RelativeLayout rlSecondColumn;
    @BindView(R.id.tv_second_column_title) TextView tvSecondColumnTitle;
    @BindView(R.id.tv_thrid_column) TextView tvThridColumn;
    @BindView(R.id.rl_thrid_column) RelativeLayout rlThridColumn;
    @BindView(R.id.tv_thrid_column_title) TextView tvThridColumnTitle;
    @BindView(R.id.tv_fourth_column) TextView tvFourthColumn;
    @BindView(R.id.rl_fourth_column) RelativeLayout rlFourthColumn;
    @BindView(R.id.tv_fourth_column_title) TextView tvFourthColumnTitle;
    @BindView(R.id.tximage_fans_avatar1) LiveTXImageView fansAavater1;
    @BindView(R.id.tximage_fans_avatar2) LiveTXImageView fansAavater2;
    @BindView(R.id.tximage_fans_avatar3) LiveTXImageView fansAavater3;
    @BindView(R.id.rl_fans_avatar1) RelativeLayout rlFansAavater1;
    @BindView(R.id.rl_fans_avatar2) RelativeLayout rlFansAavater2;
    @BindView(R.id.rl_fans_avatar3) RelativeLayout rlFansAavater3;
    @BindView(R.id.fl_shadow) FrameLayout flShadow;
    @BindView(R.id.tximage_avatar) LiveTXImageView mTXImageAvatar;
    @BindView(R.id.tv_my_earning_value) TextView mTextEarningAmount;
    @BindView(R.id.fl_my_earning) View flMyEarning;
    @BindView(R.id.fl_my_fans_rank_list) View flMyFansRankList;
    @BindView(R.id.rl_my_earning) RelativeLayout rlMyEarning;
    @BindView(R.id.rl_my_fans_rank_list) RelativeLayout rlMyFansRankList;
    @BindView(R.id.rl_head_space) RelativeLayout rlHeadSpace;
    @BindView(R.id.linearlayout_head) View mHeadLayout;
    @BindView(R.id.tv_my_account_value) TextView tvMyAccount;
    @BindView(R.id.tv_my_msg_value) TextView tvMyMsgList;
    @BindView(R.id.rl_my_settings) RelativeLayout rlSettings;
    @BindView(R.id.rl_my_account) RelativeLayout rlMyAccount;
    @BindView(R.id.rl_my_msg_list) RelativeLayout rlMyMsgList;
    @BindView(R.id.rl_msg_list) RelativeLayout rlMsgList;
    @BindView(R.id.tximage_background) ImageView mTXImageBackground;
    @BindView(R.id.person_3line_view) LinearLayout threeLineView;
    @BindView(R.id.person_4line_view) LinearLayout fourLineView;
    @BindView(R.id.fl_titlebar) FrameLayout flTitlbar;
    @BindView(R.id.rl_motify) View rlModify;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitlerbar;
    @BindView(R.id.person_my_live) PersonalMyLiveView personalMyLiveView;
    @BindView(R.id.gift_scroll_view) ReceivedGiftView mGiftScrollView;
    @BindView(R.id.ll_match) LinearLayout llMatch;
    @BindView(R.id.fourth_line) ImageView fourthLine;
    /**
     * Created in bindClickListeners and holding only personalMyLiveView. The PersonMain show and
     * hide runnables posted in reload and onPause receive this fragment.
     */
    List<ShowHideListener> userCenterListeners;
    /**
     * A copy of the model's actorInfo, taken in updateActorInfo. It is null until the first
     * successful load. share, openAvatar, onResult and delayedRefreshHead read it instead of the
     * model.
     */
    private ActorInfo actorinfo = null;
    /**
     * Created for the match style in updateActorInfo, or lazily in delayedRefreshHead. It is
     * started and paused with page visibility and stopped in onDestroy.
     */
    private ReceivedGiftPresenter mGiftListController;
    private UserBasicInfoModel mUserInfoModel;
    private int mUnreadCount;
    /**
     * Copied from the model's myFunding before updateUserFeature runs. A value of -1 makes that
     * method leave the earnings text untouched.
     */
    public long earnings;
    /**
     * The inflated layout is kept across onCreateView calls, so the same view tree and its click
     * listeners are reused when the view is created again.
     */
    private View root;
    /**
     * Bound to the main looper. It runs the delayed show/hide listener runnables and the share-tip
     * hide runnable.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in updateActorInfo from userPageUIStyle == 1. Click handlers and updateShareView read
     * it.
     */
    private boolean isMatch = false;
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that creates the
     * fragment. It queues refreshInfoRunnable.
     */
    Handler handler = new Handler();
    /**
     * Delay in milliseconds before the share tip hide runnable runs, after updateShareView shows
     * the tip.
     */
    private static int DELYED = 3000;
    static long refreshTime = 60000L;

    /**
     * onLogoutFinish removes this runnable from mHandler when it is non-null and the fragment is
     * added.
     */
    Runnable refreshHeadRunnable;
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads the user's info again, as a successful gift does; onLoadFinish then updates the page.
     */
    final void loadData() {
        // The model is created lazily with the same constructor argument, 1, that every other load
        // path here uses.
        if (mUserInfoModel == null) {
            mUserInfoModel = new UserBasicInfoModel(1);
        }
        // Must be added again before each load because onPause and onStop remove this listener.
        // Without it, onLoadFinish would not fire.
        mUserInfoModel.addListener(this);
        mUserInfoModel.loadCachedInfo();
    }

    /**
     * Removing before posting keeps at most one pending copy in the queue. Two calls before the
     * looper runs give one run.
     */
    final void refreshInfo() {
        handler.removeCallbacks(refreshInfoRunnable);
        handler.post(refreshInfoRunnable);
    }

    /**
     * Called from onPause so that a queued refresh does not run while the page is in the
     * background.
     */
    private void removeRefreshInfo() {
        handler.removeCallbacks(refreshInfoRunnable);
    }

    /**
     * Helper objects built at field initialisation. Each receives this fragment, and they are the
     * runnables and callbacks handed to handlers and the image cache.
     */
    private Runnable refreshInfoRunnable = new PersonMainRefreshRunnable(this);
    private ImageCacheCallback getBitmapCallBack = new PersonMainBlurListener(this);

    /**
     * Runs only when root was just inflated, because listeners set on the cached views survive
     * later onCreateView calls. It wires clicks, the gift view, the tips view, message center
     * registration, the pull view and the scroll listener.
     */
    private void bindClickListeners() {
        rlFristColumn.setOnClickListener(this);
        rlSecondColumn.setOnClickListener(this);
        rlThridColumn.setOnClickListener(this);
        rlFourthColumn.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlMsgList.setOnClickListener(this);
        mGiftScrollView.setMode(3);
        mGiftScrollView.setListener(this);
        userCenterListeners = new ArrayList<>();
        userCenterListeners.add(personalMyLiveView);
        // The tips view stays in its loading state until onLoadFinish either hides it or replaces
        // it with an error.
        mTipsView.setLoading(true);
        mTipsView.setOnClickListener(new PersonMainTipsClickListener(this));
        rlModify.setOnClickListener(this);
        tvMyAccount.setText(getActivity().getString(R.string.gift_charge_diamond));
        rlMyAccount.setOnClickListener(this);
        rlMyMsgList.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
        // Registering here and starting a load means unread counts come back through
        // onUnreadChanged. The registration is undone in onDestroy.
        MessageCenter.getInstance().addCallback(this);
        MessageCenter.getInstance().loadMessagesForUser(null);
        carrierView.setOnClickListener(this);
        // The pull view reports pulls to this fragment's onRefresh. onLoadFinish calls finishPull
        // to end the pull.
        svPersonmain.setDampingFactor(0.3f);
        svPersonmain.setOnPullListener(this);
        // mutate() gives these drawables their own state, so setting alpha 0 does not change other
        // views that share the same background. The title bar and its text start fully
        // transparent.
        rlTitlerbar.getBackground().mutate().setAlpha(0);
        flTitlbar.getBackground().mutate().setAlpha(0);
        tvTitleName.setTextColor(Color.argb(0, 0, 0, 0));
        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);
        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);
        // The scroll listener receives this fragment and is attached to the scroll view's tree
        // observer, so it sees every scroll change.
        svPersonmain.getViewTreeObserver().addOnScrollChangedListener(new PersonMainScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title call is made only when the host is HomeActivity. setUserVisibleHint repeats
        // the same call each time the page becomes visible.
        if ( getActivity() instanceof HomeActivity ) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.showHideTitle(true, 2, true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean firstCreate = false;
        // Inflation uses the application context and happens only once: while the fragment is
        // added, has an activity and has no cached root. firstCreate limits listener binding to
        // that same first pass.
        if (isAdded() && getActivity() != null && root == null) {
            root = LayoutInflater.from(BroadcastApplication.mContext).inflate(R.layout.activity_personal_main, viewGroup, false);
            firstCreate = true;
        }
        ButterKnife.bind(this, root);
        if (firstCreate) {
            bindClickListeners();
        }
        // Each view creation replaces the model with a fresh instance and starts a cached load.
        // The result arrives in onLoadFinish.
        mUserInfoModel = new UserBasicInfoModel(1);
        mUserInfoModel.addListener(this);
        mUserInfoModel.loadCachedInfo();
        LoginManager.getInstance().addLoginStateListener(this);
        // Sets the message icon from MessageCenter's current unread count before any unread
        // callback arrives.
        if (MessageCenter.getInstance().getUnreadCount() > 0) {
            ivMsgList.setImageResource(R.drawable.msg_unread_icon);
        } else {
            ivMsgList.setImageResource(R.drawable.msg_readed_icon);
        }
        return root;
    }

    /**
     * Guarded by isAdded because getResources and getString throw once the fragment is detached,
     * and a load can finish after that.
     */
    private void updateActorInfo() {
        if (isAdded()) {
            actorinfo = mUserInfoModel.actorInfo;
            Logger.logInfo("PersonMainFragment", "actorinfo:" + actorinfo);
            if (actorinfo != null) {
                UserInfo userinfo = actorinfo.userinfo;
                if (userinfo != null) {
                    // earnings must be set before updateUserFeature, which reads it to build the
                    // earnings text.
                    earnings = mUserInfoModel.myFunding;
                    tvActorId.setText(actorinfo.userinfo.account.id);
                    mTXImageAvatar.loadImage(actorinfo.userinfo.faceImageUrl, R.drawable.person_default_head_alpha);
                    mTXImageAvatar.setOnClickListener(this);
                    // userPageUIStyle 1 selects the match layout. Any other value gives the
                    // regular layout.
                    isMatch = userinfo.userPageUIStyle == 1;
                    // Regular style fetches the avatar bitmap through ImageCache2 with
                    // getBitmapCallBack and hides the shadow. Match style uses a fixed background
                    // drawable, reports a match exposure and shows the shadow.
                    if (!isMatch) {
                        loadBitmap(actorinfo.userinfo.faceImageUrl);
                        flShadow.setVisibility(View.GONE);
                    } else {
                        mTXImageBackground.setImageResource(R.drawable.profile_cansai_bg);
                        new PersonMainMatchExposeReportObj().report();
                        flShadow.setVisibility(View.VISIBLE);
                    }
                    // Gender "1" shows the boy icon, "2" shows the girl icon, and anything else
                    // hides the icon. equals is called on gender, so it must be non-null here.
                    if (actorinfo.userinfo.detailInfo.gender.equals("1")) {
                        ivActorSex.setVisibility(View.VISIBLE);
                        ivActorSex.setImageResource(R.drawable.ic_boy);
                    } else if (actorinfo.userinfo.detailInfo.gender.equals("2")) {
                        ivActorSex.setVisibility(View.VISIBLE);
                        ivActorSex.setImageResource(R.drawable.ic_girl);
                    } else {
                        ivActorSex.setVisibility(View.GONE);
                    }
                    // The header is 448dp tall in match style and 426dp otherwise, 22dp taller for
                    // the match rows.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadLayout.getLayoutParams();
                    if (isMatch) {
                        layoutParams.height = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 448.0f);
                    } else {
                        layoutParams.height = CommonUtils.dp2px(BroadcastApplication.getAppContext(), 426.0f);
                    }
                    mHeadLayout.setLayoutParams(layoutParams);
                    // isValid decides whether the activity logo URL is used. Otherwise loadImage
                    // gets null and the default logo drawable.
                    if (actorinfo.userinfo.isValid()) {
                        mTXImageMatchIcon.loadImage(actorinfo.userinfo.activityInfo.activityLogoUrl, R.drawable.ic_logo);
                    } else {
                        mTXImageMatchIcon.loadImage(null, R.drawable.ic_logo);
                    }
                    mTextViewAccountName.setText(actorinfo.userinfo.actorName);
                    tvTitleName.setText(actorinfo.userinfo.actorName);
                    // When userFeature is null, the views driven by feature flags keep whatever
                    // state they had before.
                    if (userinfo.userFeature != null) {
                        updateUserFeature(userinfo.userFeature);
                    }
                }
                // The previous presenter is stopped before it is replaced, so each match-style
                // update leaves a single started presenter.
                if (isMatch) {
                    mGiftScrollView.setVisibility(View.VISIBLE);
                    if (mGiftListController != null) {
                        mGiftListController.stop();
                    }
                    mGiftListController = new ReceivedGiftPresenter(mGiftScrollView, actorinfo);
                    mGiftListController.start();
                } else {
                    mGiftScrollView.setVisibility(View.GONE);
                }
            }
            // The three counters are written from the model whether or not actorinfo was present.
            mTextPlayTotal.setText(TimeFormatUtil.formatNumber(mUserInfoModel.watchersCount));
            mTextZanTotal.setText(TimeFormatUtil.formatNumber(mUserInfoModel.starsCount));
            mTextFans.setText(TimeFormatUtil.formatNumber(mUserInfoModel.fansCount));
            // Runs after isMatch has been recomputed, so the columns follow the style of this
            // load.
            updateMatchColumns(isMatch);
            if (actorinfo.userinfo.activityInfo != null) {
                UserActivityInfo userActivityInfo = actorinfo.userinfo.activityInfo;
                if (userActivityInfo != null) {
                    // The personality tag row is shown only when the tag text is non-empty.
                    if (CommonUtils.isStringEmpty(userActivityInfo.personalityTag)) {
                        rlMatchTag.setVisibility(View.GONE);
                    } else {
                        rlMatchTag.setVisibility(View.VISIBLE);
                        tvMacthTag.setText(userActivityInfo.personalityTag);
                    }
                }
            }
        }
    }

    /**
     * Reached from updateActorInfo after earnings and isMatch are set. Each flag shows or hides
     * one part of the page.
     */
    private void updateUserFeature(UserFeature userFeature) {
        if (personalMyLiveView != null) {
            personalMyLiveView.updateInfo(userFeature, mUserInfoModel.videoCount, mUserInfoModel.lastPresetTime, mUserInfoModel.lastSubscribeTime, actorinfo.userinfo.approvalStatus);
        }
        // The edit entry is visible only when authenticationFlag is 1.
        if (userFeature.authenticationFlag == 1) {
            rlModify.setVisibility(View.VISIBLE);
        } else {
            rlModify.setVisibility(View.GONE);
        }
        // With contractFlag 1 and earnings 120, the text is "120" plus the unit string, in orange.
        // With earnings 0 it is grey. With -1 the text is left unchanged. Without a contract, a
        // fixed "not allowed" string is shown instead.
        if (userFeature.contractFlag == 1) {
            if (earnings != -1) {
                String amountText = earnings + "";
                String earningsText = amountText + getResources().getString(R.string.my_earning_unit);
                if (mTextEarningAmount != null) {
                    mTextEarningAmount.setText(earningsText);
                }
                if (earnings == 0L) {
                    mTextEarningAmount.setTextColor(getResources().getColor(R.color.c2));
                } else {
                    mTextEarningAmount.setTextColor(getResources().getColor(R.color.actor_orange));
                }
            }
        } else {
            mTextEarningAmount.setText(getAppString(R.string.my_earning_not_allow));
        }
        // renqiShowFlag 1 swaps the three-line counter view for the four-line view. Any other
        // value shows the three-line view.
        if (userFeature.renqiShowFlag == 1) {
            threeLineView.setVisibility(View.GONE);
            fourLineView.setVisibility(View.VISIBLE);
        } else {
            threeLineView.setVisibility(View.VISIBLE);
            fourLineView.setVisibility(View.GONE);
        }
        // Passes the field isMatch, so the share entry and tip follow the style just computed.
        updateShareView(isMatch);
        if (rlMyEarning != null) {
            // incomeShowFlag 0 hides the earnings row. Any other value shows it.
            if (userFeature.incomeShowFlag == 0) {
                rlMyEarning.setVisibility(View.GONE);
            } else {
                rlMyEarning.setVisibility(View.VISIBLE);
            }
        }
        // fansListShowFlag 0 hides the fans rank entry. Otherwise the entry is shown along with
        // avatars of the first fans in the model's list.
        if (userFeature.fansListShowFlag == 0) {
            if (rlMyFansRankList != null) {
                rlMyFansRankList.setVisibility(View.GONE);
            }
            if (carrierView.getVisibility() == 8) {
                if (ivFansBlank != null) {
                    ivFansBlank.setVisibility(View.GONE);
                } else {
                    ivFansBlank.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rlMyFansRankList.setVisibility(View.VISIBLE);
            // Up to three avatar slots are filled in list order. Size 5 fills all three, size 2
            // fills slots 1 and 2 and hides 3, and size 0 hides all three. A null list leaves the
            // slots as they were.
            if (mUserInfoModel.fansList != null) {
                if (mUserInfoModel.fansList.size() >= 3) {
                    rlFansAavater1.setVisibility(View.VISIBLE);
                    rlFansAavater2.setVisibility(View.VISIBLE);
                    rlFansAavater3.setVisibility(View.VISIBLE);
                    fansAavater1.loadImage(mUserInfoModel.fansList.get(0).faceImageUrl, R.drawable.person_default_head_alpha);
                    fansAavater2.loadImage(mUserInfoModel.fansList.get(1).faceImageUrl, R.drawable.person_default_head_alpha);
                    fansAavater3.loadImage(mUserInfoModel.fansList.get(2).faceImageUrl, R.drawable.person_default_head_alpha);
                } else if (mUserInfoModel.fansList.size() == 2) {
                    rlFansAavater1.setVisibility(View.VISIBLE);
                    rlFansAavater2.setVisibility(View.VISIBLE);
                    fansAavater1.loadImage(mUserInfoModel.fansList.get(0).faceImageUrl, R.drawable.person_default_head_alpha);
                    fansAavater2.loadImage(mUserInfoModel.fansList.get(1).faceImageUrl, R.drawable.person_default_head_alpha);
                    rlFansAavater3.setVisibility(View.GONE);
                } else if (mUserInfoModel.fansList.size() == 1) {
                    rlFansAavater1.setVisibility(View.VISIBLE);
                    fansAavater1.loadImage(mUserInfoModel.fansList.get(0).faceImageUrl, R.drawable.person_default_head_alpha);
                    rlFansAavater2.setVisibility(View.GONE);
                    rlFansAavater3.setVisibility(View.GONE);
                } else {
                    rlFansAavater1.setVisibility(View.GONE);
                    rlFansAavater2.setVisibility(View.GONE);
                    rlFansAavater3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Regular style shows watchers, fans and stars in columns one, two and four with white
     * numbers, and hides column three. Match style shows popularity and rank in columns one and
     * two, then watchers and fans in columns three and four.
     */
    private void updateMatchColumns(boolean matchStyle) {
        if (!matchStyle) {
            llMatch.setVisibility(View.GONE);
            tvFristColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.watchersCount));
            tvSecondColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.fansCount));
            rlThridColumn.setVisibility(View.GONE);
            fourthLine.setVisibility(View.GONE);
            tvFourthColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.starsCount));
            tvFristColumnTitle.setText(getString(R.string.personal_watcherscount));
            tvSecondColumnTitle.setText(getString(R.string.personal_fans));
            tvFourthColumnTitle.setText(getString(R.string.personal_zancount));
            tvFristColumn.setTextColor(getResources().getColor(R.color.white));
            tvSecondColumn.setTextColor(getResources().getColor(R.color.white));
        } else if (mUserInfoModel.actorInfo.userinfo.activityInfo != null) {
            UserActivityInfo userActivityInfo = mUserInfoModel.actorInfo.userinfo.activityInfo;
            if (userActivityInfo != null) {
                tvMatchName.setText(userActivityInfo.activityName);
                if (CommonUtils.isStringEmpty(userActivityInfo.childActivityName)) {
                    rlMatchArea.setVisibility(View.GONE);
                } else {
                    rlMatchArea.setVisibility(View.VISIBLE);
                    tvMatchArea.setText(userActivityInfo.childActivityName);
                }
                if (CommonUtils.isStringEmpty(userActivityInfo.stageName)) {
                    rlMatchRank.setVisibility(View.GONE);
                } else {
                    rlMatchRank.setVisibility(View.VISIBLE);
                    tvMatchRank.setText(userActivityInfo.stageName);
                }
                // Each label uses the server-provided text when it is non-empty and a fixed string
                // resource otherwise.
                if (CommonUtils.isStringEmpty(userActivityInfo.popularityDoc)) {
                    tvFristColumnTitle.setText(getString(R.string.match_popularity));
                } else {
                    tvFristColumnTitle.setText(userActivityInfo.popularityDoc);
                }
                tvFristColumn.setTextColor(getResources().getColor(R.color.actor_match_color));
                tvSecondColumn.setTextColor(getResources().getColor(R.color.actor_match_color));
                tvFristColumn.setText(TimeFormatUtil.formatNumber(userActivityInfo.popularity));
                if (CommonUtils.isStringEmpty(userActivityInfo.activityRankDoc)) {
                    tvSecondColumnTitle.setText(getString(R.string.match_rank));
                } else {
                    tvSecondColumnTitle.setText(userActivityInfo.activityRankDoc);
                }
                // A rank of 7 shows "7". A rank of 0 or below shows "--".
                if (userActivityInfo.activityRank > 0) {
                    tvSecondColumn.setText(userActivityInfo.activityRank + "");
                } else {
                    tvSecondColumn.setText("--");
                }
                llMatch.setVisibility(View.VISIBLE);
                rlThridColumn.setVisibility(View.VISIBLE);
                fourthLine.setVisibility(View.VISIBLE);
                tvThridColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.watchersCount));
                tvThridColumnTitle.setText(getString(R.string.personal_watcherscount));
                tvFourthColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.fansCount));
                tvFourthColumnTitle.setText(getString(R.string.personal_fans));
            }
        }
    }

    /**
     * The parameter shadows the field: the outer test uses the argument, and the inner visibility
     * test reads the field through this. updateUserFeature passes the field, so both hold the same
     * value there.
     */
    private void updateShareView(boolean isMatch) {
        if (isMatch) {
            // The stored counter limits how many times the tip appears. From 2, the first display
            // stores 1 and the second stores 0, after which the tip stays hidden. Each display
            // posts a hide runnable to run after DELYED.
            if (LoginSpConfig.getInstance().getActivityFlag() > 0) {
                int i = LoginSpConfig.getInstance().getActivityFlag();
                rlShareTips.setVisibility(View.VISIBLE);
                rlShareTips.bringToFront();
                LoginSpConfig.getInstance().setActivityFlag(i - 1);
                uiHandler.postDelayed(new PersonMainHideShareTipsRunnable(this), DELYED);
            } else {
                rlShareTips.setVisibility(View.GONE);
            }
            llMatch.setVisibility(View.VISIBLE);
            if (this.isMatch) {
                rlShare.setVisibility(View.VISIBLE);
            } else {
                rlShare.setVisibility(View.GONE);
            }
        } else {
            llMatch.setVisibility(View.GONE);
            rlShare.setVisibility(View.GONE);
            rlShareTips.setVisibility(View.GONE);
        }
    }

    /**
     * A single switch on the view ID. IDs not listed fall to the default and do nothing. The third
     * and fourth column handlers are empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                share();
                return;
            case R.id.rl_my_settings:
                openSetting();
                return;
            case R.id.rl_fourth_column:
                onFourthColumnClick();
                return;
            case R.id.rl_msg_list:
                onMsgListClick();
                return;
            case R.id.rl_frist_column:
                onPopularityClick();
                return;
            case R.id.rl_my_earning:
                openEarning();
                return;
            case R.id.rl_my_account:
                openWallet();
                return;
            case R.id.rl_my_msg_list:
                openMsgList();
                return;
            case R.id.rl_my_fans_rank_list:
                openFansRank();
                return;
            case R.id.rl_motify:
                openModifyInfo();
                return;
            case R.id.tximage_avatar:
                openAvatar();
                return;
            case R.id.rl_second_column:
                onRankClick();
                return;
            case R.id.carrier_view:
                openCarrier();
                return;
            case R.id.rl_thrid_column:
                onThirdColumnClick();
                return;
            default:
                return;
        }
    }

    /**
     * Reports the click, then opens the carrier web screen with a page URL in the
     * extra_key_web_url extra.
     */
    private void openCarrier() {
        new PersonMainBtnClickReportObj("ClickCarrier").report();
        Intent intent = new Intent(getActivity(), CarrierWebActivity.class);
        intent.putExtra("extra_key_web_url", "https://m.video.example/free_flow/dawang_live.html");
        intent.addFlags(268435456);
        getActivity().startActivity(intent);
    }

    private void openSetting() {
        new PersonMainBtnClickReportObj("ClickSetting").report();
        getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void openMsgList() {
        new GotoMsgListFromPersonalPageReportObj().report();
        getActivity().startActivity(new Intent(getActivity(), MsgListActivity.class));
    }

    /**
     * Opens the wallet screen first and then reports the click, the reverse of the order used by
     * openSetting and openMsgList.
     */
    private void openWallet() {
        getActivity().startActivity(new Intent(getActivity(), MyWalletActivity.class));
        new MyButtonAccountClickReportObj().report();
    }

    /**
     * The web screen gets four extras: the page URL, a title, and a right navigation button's text
     * and URL. Both labels come from string resources.
     */
    private void openEarning() {
        Intent intent = new Intent(getActivity(), BaseJsApiWebActivity.class);
        intent.putExtra("extra_key_web_url", "https://video.example/x/income/index.html");
        intent.putExtra("extra_key_web_page_title", getResources().getString(R.string.my_earning));
        intent.putExtra("extra_key_navi_right_btn_text", getResources().getString(R.string.my_earning_record));
        intent.putExtra("extra_key_navi_right_btn_url", "https://video.example/x/income/record.html");
        intent.addFlags(268435456);
        getActivity().startActivity(intent);
        PersonalReporter.reportClickMyEarnings();
    }

    private void openFansRank() {
        startActivity(new Intent(getActivity(), FansContributionActivity.class));
        new MyButtonRankClickReportObj().report();
    }

    /**
     * The avatar listener is attached only in updateActorInfo after userinfo was seen non-null, so
     * actorinfo is set here. The URL and the avatar's on-screen bounds are added only when the
     * face URL is present.
     */
    private void openAvatar() {
        Intent intent = new Intent(getActivity(), ActorAvaterActivity.class);
        if (actorinfo.userinfo.faceImageUrl != null) {
            intent.putExtra("imgUrl", actorinfo.userinfo.faceImageUrl);
            Rect rect = new Rect();
            mTXImageAvatar.getGlobalVisibleRect(rect);
            intent.putExtra("bound", rect);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
    }

    /**
     * A fast double click is ignored. Otherwise a new presenter asks whether editing is allowed,
     * and the answer comes back in onResult.
     */
    private void openModifyInfo() {
        if (!AppUtils.isFastDoubleClick()) {
            ModifyEntrySwitchPresenter modifyEntrySwitchPresenter = new ModifyEntrySwitchPresenter();
            modifyEntrySwitchPresenter.setListener(this);
            modifyEntrySwitchPresenter.loadEntrySwitch();
        }
    }

    /**
     * Only match style reacts to this column. In regular style the same column shows watchers, and
     * the click does nothing.
     */
    private void onPopularityClick() {
        if (isMatch) {
            openMatchAction();
            new PersonalMatchPopularityClickReportObj().report();
        }
    }

    private void onRankClick() {
        if (isMatch) {
            openMatchAction();
            new PersonalMatchRankClickReportObj().report();
        }
    }

    private void onThirdColumnClick() {
    }

    private void onFourthColumnClick() {
    }

    /**
     * Does nothing before the first successful load, while actorinfo is still null. The dialog
     * receives the style flag, two string resources, the account ID and 0.
     */
    private void share() {
        if (actorinfo != null) {
            ShareUtil.showShareDialog(getActivity(), isMatch, getActivity().getResources().getString(R.string.text_campaign_for_me_votes), getActivity().getResources().getString(R.string.button_cancel), actorinfo.userinfo.account.id, 0);
        }
    }

    /**
     * The icon is refreshed from MessageCenter before the list opens, and the unread count is
     * passed to MsgListActivity.start.
     */
    private void onMsgListClick() {
        int unreadCount = MessageCenter.getInstance().getUnreadCount();
        if (unreadCount > 0) {
            ivMsgList.setImageResource(R.drawable.msg_unread_icon);
        } else {
            ivMsgList.setImageResource(R.drawable.msg_readed_icon);
        }
        new GotoMsgListFromPersonalPageReportObj().report();
        MsgListActivity.start(getActivity(), unreadCount);
    }

    /**
     * Reads from the model rather than actorinfo. It runs the action only when both activityInfo
     * and its action are non-null.
     */
    private void openMatchAction() {
        if (mUserInfoModel.actorInfo.userinfo.activityInfo != null
                && mUserInfoModel.actorInfo.userinfo.activityInfo.action != null) {
            ActionManager.doAction(mUserInfoModel.actorInfo.userinfo.activityInfo.action, getActivity());
        }
    }

    /**
     * The bitmap is delivered to getBitmapCallBack, which was built with this fragment.
     */
    private void loadBitmap(String url) {
        ImageCache2.getInstance().getBitmap(url, getBitmapCallBack);
    }

    BlurCallback getBlurBitmapCallBack = new PersonMainBitmapCallback(this);

    /**
     * Starts the same cached load as loadData, then creates a gift presenter from the last
     * actorinfo if none exists, and starts whichever presenter is present.
     */
    final void delayedRefreshHead() {
        if (mUserInfoModel == null) {
            mUserInfoModel = new UserBasicInfoModel(1);
        }
        mUserInfoModel.addListener(this);
        mUserInfoModel.loadCachedInfo();
        if (mGiftListController == null && actorinfo != null) {
            mGiftListController = new ReceivedGiftPresenter(mGiftScrollView, actorinfo);
        }
        if (mGiftListController != null) {
            mGiftListController.start();
        }
    }

    /**
     * The 50ms delay goes through uiHandler. onPause posts its hide runnable with the same delay,
     * so a pause that follows a resume queues its runnable after the show.
     */
    private void reload() {
        uiHandler.postDelayed(new PersonMainShowListenersRunnable(this), 50);
    }

    /**
     * On each resume, the show runnable is posted and a single info refresh is queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        reload();
        refreshInfo();
    }

    /**
     * Removing the listener means a load that finishes while paused does not update the page. The
     * next load path adds the listener again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.uiHandler.postDelayed(new PersonMainHideListenersRunnable(this), 50);
        removeRefreshInfo();
        if (this.mUserInfoModel != null) {
            this.mUserInfoModel.removeListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Removes the listener again in case a load path re-added it after onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.mUserInfoModel != null) {
            this.mUserInfoModel.removeListener(this);
        }
    }

    /**
     * Stops the gift presenter and undoes the MessageCenter and LoginManager registrations made in
     * bindClickListeners and onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGiftListController != null) {
            mGiftListController.stop();
        }
        MessageCenter.getInstance().removeCallback(this);
        LoginManager.getInstance().removeLoginStateListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The exposure is reported on every call, whether the page is being shown or hidden.
        new PersonMainExposeReportObj().report();
        if (isVisibleToUser) {
            if (mGiftListController != null) {
                mGiftListController.start();
            }
            if ( getActivity() instanceof HomeActivity ) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.showHideTitle(true, 2, true);
            }
        } else if (mGiftListController != null) {
            mGiftListController.pause();
        }
    }

    /**
     * Code 0 is success, but the page only updates while the network is connected; without a
     * network it shows the network error instead. Other codes hide the scroll view and show the
     * code in the error text.
     */
    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errCode, boolean isRefresh, boolean hasMore) {
        Log.i("PersonMainFragment", "onLoadFinish:" + errCode);
        if (errCode == 0) {
            if (NetworkUtils.isNetworkConnected(BroadcastApplication.getAppContext())) {
                svPersonmain.setVisibility(View.VISIBLE);
                // The pull gesture is finished on success and on a missing network alike. The
                // error-code branch does not call finishPull.
                svPersonmain.finishPull();
                updateActorInfo();
                mTipsView.setVisibility(View.GONE);
            } else {
                svPersonmain.finishPull();
                mTipsView.showErrorWithIcon(getString(R.string.network_unavailable), R.drawable.comm_tips_network);
                svPersonmain.setVisibility(View.GONE);
            }
        } else {
            mTipsView.setVisibility(View.VISIBLE);
            // The numeric code is formatted into the error string resource, so a code of 3 appears
            // inside that text.
            mTipsView.showErrorText(getString(R.string.error_info_json_parse, Integer.valueOf(errCode)));
            svPersonmain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGiftSuccess(GiftItemLive giftItemLive) {
        if (mUserInfoModel == null) {
            mUserInfoModel = new UserBasicInfoModel(1);
        }
        mUserInfoModel.addListener(this);
        mUserInfoModel.loadCachedInfo();
    }

    @Override
    public void onGiftFailure(GiftItemLive giftItemLive, int errorCode, String errorString) {
    }

    @Override
    public void onLoginFinish(int errCode, String message) {
    }

    @Override
    public void onLogoutFinish(int errCode, String message) {
        Logger.logInfo("PersonMainFragment", "onQQLogoutFinish errCode:" + errCode + " errMsg:" + message);
        // Only removes the pending head refresh from mHandler. Nothing else changes on logout
        // here.
        if (isAdded() && refreshHeadRunnable != null) {
            mHandler.removeCallbacks(this.refreshHeadRunnable);
        }
    }

    @Override
    public void onLoginCancel(int loginType) {
    }

    @Override
    public void onLoginAuthFinish(int errCode, String message) {
    }

    @Override
    public void onMessagesReceived(List<Message2> messages) {
        Logger.logInfo("PersonMainFragment", "onMsgReceived, msgs=" + messages);
    }

    @Override
    public void onUnreadChanged(int unreadCount) {
        Logger.logInfo("PersonMainFragment", "onReadCountChanged, unreadCount=" + unreadCount);
        // An unread count of 3 shows "3条未读". A count of 0 or below clears the text. The count is
        // also stored in mUnreadCount.
        if (unreadCount > 0) {
            tvMyMsgList.setText(String.format("%d条未读", Integer.valueOf(unreadCount)));
        } else {
            tvMyMsgList.setText("");
        }
        mUnreadCount = unreadCount;
    }

    /**
     * true opens the edit page, attaching avatar and nickname only when the avatar URL is present.
     * false shows the message as a toast.
     */
    @Override
    public void onResult(Boolean allowed, String message) {
        if (allowed.booleanValue()) {
            Intent intent = new Intent(getActivity(), ModifyPersonInfoActivity.class);
            if (!(actorinfo == null || actorinfo.userinfo == null || actorinfo.userinfo.faceImageUrl == null)) {
                intent.putExtra("imgUrl", actorinfo.userinfo.faceImageUrl);
                intent.putExtra("nickname", actorinfo.userinfo.actorName);
            }
            new ModifyPersonInfoBtnClickReportObj().report();
            startActivity(intent);
            // Uses the same enter and exit animations as openAvatar.
            getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
            return;
        }
        NetworkUtils.showToast(message);
    }

    /**
     * Triggered by pull-to-refresh. It runs the same cached load as loadData, and onLoadFinish
     * ends the pull.
     */
    @Override
    public void onRefresh() {
        if (mUserInfoModel == null) {
            mUserInfoModel = new UserBasicInfoModel(1);
        }
        mUserInfoModel.addListener(this);
        mUserInfoModel.loadCachedInfo();
    }
}
