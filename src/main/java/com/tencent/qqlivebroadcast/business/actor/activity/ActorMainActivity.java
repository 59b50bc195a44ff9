/*
 * Shows a broadcaster's profile page. It reads the target account from an "actionUrl" extra, asks
 * UserBasicInfoModel for the profile, and fills the header, the statistic columns and the tab
 * pager once that load finishes. Every model result arrives through onLoadFinish: user-info
 * results go to bindActorInfo, follow-check results go to updateAttentionState, and report results
 * close the report dialog. Fields such as mAccount, actorinfo, isMatch, hasFollowed and fansCount
 * are shared by these steps, so the URL parsing must set mAccount before any request or view setup
 * runs. Each load picks either a match layout or a plain one, and a reload after a new intent or a
 * successful gift redraws the same views.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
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
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.util.BlurCallback;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseAppCompatActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorFansListFragment;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorInstroFragment;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorReplayFragment;
import com.tencent.qqlivebroadcast.business.actor.view.ActorReportDialog;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.GiftSendCallback;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.ReceivedGiftPresenter;
import com.tencent.qqlivebroadcast.business.personal.receivedgift.ReceivedGiftView;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ActorCheckFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.LiveReportReasonModel;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.modelv2.VPlusSubscribeListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserActivityInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorMatchExposeReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorMatchPopularityClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorMatchRankClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ActorSpaceButtonAttendClickReportObj;
import com.tencent.qqlivebroadcast.imagecache.ImageCache2;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.HorizonIndicatorView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:	   主播个人中心
 */
public class ActorMainActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, GiftSendCallback, LoadFinishListener, VPlusSubscribeListener {
    private static final String TAG = "ActorMainActivity";
    /**
     * Latest profile from mUserInfoModel, copied in bindActorInfo. It stays null until the first
     * successful load; the avatar's click listener is only set once it is non-null, and
     * openAvatarPreview relies on that.
     */
    private ActorInfo actorinfo = null;
    /**
     * Local follow flag. toggleFollow flips it before updating the UI, and updateAttentionState
     * and refreshFollowState keep it in step with the button label.
     */
    private boolean hasFollowed = false;
    private Account mAccount = null;
    /**
     * Numeric form of the target id, parsed from the URL and sent as the anchor uin in reports. It
     * stays -1 when the id or the type was missing from the first URL.
     */
    private long accountId = -1;


    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before that call.
     * rlHead's height is reset on every profile load: 297dp in the match layout and 270dp
     * otherwise.
     */
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    /**
     * Its height is the measure onOffsetChanged uses: once the page has scrolled past half of it,
     * the title bar switches to its collapsed look.
     */
    @BindView(R.id.linearlayout_head)
    View mHeadLayout;
    @BindView(R.id.iv_return)
    ImageView ivBack;
    @BindView(R.id.button_report)
    ImageView ivReport;
    @BindView(R.id.button_share)
    ImageView ivShare;
    @BindView(R.id.rl_return)
    View rlBack;
    @BindView(R.id.rl_report)
    View rlReport;
    @BindView(R.id.tximage_background)
    LiveTXImageView mTXImageBackground;
    @BindView(R.id.tximage_avatar)
    LiveTXImageView mTXImageAvatar;
    @BindView(R.id.textview_accountname)
    TextView mTextViewAccountName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitleBar;
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.match_icon)
    LiveTXImageView mTXImageMatchIcon;
    @BindView(R.id.actor_main_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.custom_indicator)
    HorizonIndicatorView indicatorView;
    @BindView(R.id.tv_actor_id)
    TextView tvActorId;
    @BindView(R.id.iv_actor_sex)
    ImageView ivActorSex;
    @BindView(R.id.rl_frist_column)
    RelativeLayout rlFristColumn;
    @BindView(R.id.rl_thrid_column)
    RelativeLayout rlThridColumn;
    @BindView(R.id.fourth_line)
    ImageView fourthLine;
    @BindView(R.id.rl_fourth_column)
    RelativeLayout rlFourthColumn;
    @BindView(R.id.tv_frist_column)
    TextView tvFristColumn;
    @BindView(R.id.tv_thrid_column)
    TextView tvThridColumn;
    @BindView(R.id.tv_fourth_column)
    TextView tvFourthColumn;
    @BindView(R.id.actor_3line_view)
    LinearLayout threeLineView;
    @BindView(R.id.actor_4line_view)
    LinearLayout fourLineView;
    @BindView(R.id.match_name)
    TextView tvMatchName;
    @BindView(R.id.match_area)
    TextView tvMatchArea;
    @BindView(R.id.tv_actor_match_rank)
    TextView tvMatchRank;
    @BindView(R.id.actor_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_match_area)
    RelativeLayout rlMatchArea;
    @BindView(R.id.rl_actor_match_rank)
    RelativeLayout rlMatchRank;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.toolbarCollapse)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.title_titlebar)
    TextView titleBarTitle;
    @BindView(R.id.rl_actor_attention)
    RelativeLayout rlActorAttention;
    @BindView(R.id.tv_actor_attention)
    TextView tvActorAttention;
    @BindView(R.id.rl_share_tips)
    RelativeLayout rlShareTips;
    @BindView(R.id.tv_share_tips)
    TextView tvShareTips;
    @BindView(R.id.tips_for_out)
    RelativeLayout rlOutTips;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.rl_second_column)
    RelativeLayout rlSecondColumn;
    @BindView(R.id.tv_second_column)
    TextView tvSecondColumn;
    @BindView(R.id.tv_frist_column_title)
    TextView tvFristColumnTitle;
    @BindView(R.id.tv_second_column_title)
    TextView tvSecondColumnTitle;
    @BindView(R.id.tv_thrid_column_title)
    TextView tvThridColumnTitle;
    @BindView(R.id.tv_fourth_column_title)
    TextView tvFourthColumnTitle;
    @BindView(R.id.text_fans_sum)
    TextView mTextFans;
    @BindView(R.id.text_watcher_sum)
    TextView mTextPlayTotal;
    @BindView(R.id.text_zan_sum)
    TextView mTextZanTotal;
    @BindView(R.id.rl_head_space)
    RelativeLayout rlHeadSpace;
    @BindView(R.id.out_tips_close)
    RelativeLayout rlTipsClose;
    @BindView(R.id.tv_out_tips)
    TextView tvOutTips;
    @BindView(R.id.iv_tabline)
    ImageView ivTabLine;
    @BindView(R.id.tv_match_tag)
    TextView tvMacthTag;
    @BindView(R.id.rl_match_tag)
    RelativeLayout rlMatchTag;
    @BindView(R.id.gift_scroll_view)
    ReceivedGiftView mGiftScrollView;
    /**
     * Visible only in the match layout; bindActorInfo sets this on each load.
     */
    @BindView(R.id.fl_shadow)
    FrameLayout flShadow;

    /**
     * These are recreated on every setupTabs call; onOffsetChanged drives their refresh and
     * loading only when all three exist.
     */
    private ActorFansListFragment fansFragment;
    private ActorReplayFragment replayFragment;
    private ActorInstroFragment instroFragment;
    private String backgroundUrl;

    /**
     * Null until the first setupTabs call. Once it is non-null, later calls refill its pages
     * instead of building a new adapter.
     */
    private ActorPagerAdapter mActorMainAdapter = null; //个人中心列表ADAPTER
    /**
     * The page list and the title list are filled in the same order, so index i in each refers to
     * the same tab.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private List<String> mTitleList = new ArrayList<String>();

    /**
     * True when the profile's fansListShowFlag is 1; it decides whether the fans tab exists.
     */
    private boolean isShowFasnList = false;
    /**
     * Taken from the model on each load, then moved by one on each follow or unfollow tap, so the
     * counters change without another request.
     */
    private long fansCount = 0;
    /**
     * Last follow state passed to updateAttentionState: 1 when the follow is found locally,
     * otherwise the value from ActorCheckFollowModel.
     */
    private int checkResult;
    /**
     * Runs the delayed tip hiders on the main thread; finish and onDestroy drop all of its pending
     * callbacks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True when userPageUIStyle is 1. It selects the match layout for the header, the columns, the
     * gift strip, the tab margins and the default tab.
     */
    boolean isMatch = false;
    /**
     * Delay in milliseconds, 3000, before the share tip and out tip runnables are posted to run.
     */
    private static int DELYED = 3000;
    /**
     * Exists only in the match layout. It is stopped before a replacement is made, paused in
     * onPause, restarted in onResume and stopped in onDestroy.
     */
    private ReceivedGiftPresenter mGiftListController;
    /**
     * Created in onCreate, or lazily in onNewIntent and onGiftSuccess. Its actorInfo and counts
     * are what bindActorInfo and updateMatchInfo read.
     */
    private UserBasicInfoModel mUserInfoModel;
    /**
     * Created only when ActorFollowModel does not already report a follow; finish and onDestroy
     * remove this activity as its listener.
     */
    private ActorCheckFollowModel mActorCheckFollowModel;
    /**
     * Tab index to restore after a refresh. -1 means none, and setupTabs resets it to 0 after
     * using it.
     */
    private int selectTab = -1;
    /**
     * True when instroShowFlag is 1; the intro tab is then placed at index 0.
     */
    private boolean isIntroShow = false;
    private boolean isBackgroundBlur = false;
    /**
     * Recreated on every report tap; its listener is removed when the report finishes, whether it
     * succeeds or fails.
     */
    private LiveReportReasonModel mLiveReportReasonModel;


    /**
     * Views are bound first because initViews reads them. When the intent cannot be parsed, a
     * toast is shown and the activity finishes without making any request. Otherwise the listener
     * is added before requestInfo so the result reaches onLoadFinish, which then calls
     * bindActorInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_main);
        ButterKnife.bind(this);
        if (!parseActorIntent(getIntent())) {
            NetworkUtils.showToast("传入参数错误");
            if (mUserInfoModel != null) {
                mUserInfoModel.removeListener(this);
            }
            finish();
        } else {
            mUserInfoModel = new UserBasicInfoModel(2);
            mUserInfoModel.addListener(this);
            mUserInfoModel.requestInfo(mAccount, 2, "");
            Logger.logInfo(TAG, "mAccount.id" + mAccount.id +
                    "mAccount.type" + mAccount.type);
            initViews();
        }
    }

    /**
     * Accepts the intent only when its "actionUrl" extra is non-empty, names the view
     * "ActorSpaceView" and yields a parameter map; the extra is read from getIntent(). When
     * account_id and account_type are both present, they are parsed into an int type and a long
     * id, and a number format error fails the whole parse with a toast. When either is missing,
     * the URL is still accepted with type -1. For example, account_id=123&account_type=1 gives
     * Account(1, "123") and accountId 123, while account_id=123 alone gives Account(-1, "123").
     */
    private boolean parseActorIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String intentUrl = getIntent().getStringExtra("actionUrl");
        if (TextUtils.isEmpty(intentUrl)) {
            return false;
        }


        String actionStr = ActionManager.parseViewName(intentUrl);
        if (!"ActorSpaceView".equals(actionStr)) {
            return false;
        }

        HashMap<String, String> params = ActionManager.parseUrlParams(intentUrl);

        if (params == null) {
            return false;
        }
        int accountType = -1;
        String accountId = params.get("account_id");
        String account_type = params.get("account_type");
        boolean isIdValid = accountId != null;
        boolean isTypeValid = account_type != null;
        //id和type有一个缺失时，帐号类型记为-1
        if (isIdValid & isTypeValid) {
            try {
                accountType = Integer.parseInt(account_type);
                this.accountId = Long.parseLong(accountId);

            } catch (Exception e) {
                NetworkUtils.showToast("帐号信息有误", 1);
                return false;
            }
        } else {
            accountType = -1;
        }
        // The string id is kept as given even when the type is -1, so initViews can still compare
        // it with the signed-in account.
        mAccount = new Account(accountType, accountId);
        return true;

    }

    /**
     * Applies a new URL to this page and closes the page when the URL cannot be parsed. It expects
     * mUserInfoModel to be non-null already, as created by onCreate or onNewIntent.
     */
    public void handleActionUrl(String actionUrl) {
        boolean isActionUrlValid = parseActionUrl(actionUrl);
        if (!isActionUrlValid) {
            mUserInfoModel.removeListener(this);
            Logger.logError("params wrong!action url is:" + (actionUrl == null ? "" : actionUrl));
            finish();
        }
    }

    /**
     * @Description 处理传递进来的参数
     */
    public boolean parseActionUrl(String actionUrl) {
        // Uses the same id and type rules as parseActorIntent but does not check the view name, so
        // any URL for which parseUrlParams returns a map is accepted. A true result replaces
        // mAccount, and also accountId when both values parsed. A failed number parse returns
        // false and leaves the previous mAccount in place.
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> params = ActionManager.parseUrlParams(actionUrl);

            if (params == null) {
                return false;
            }
            int accountType = -1;
            String accountId = params.get("account_id");
            String account_type = params.get("account_type");
            boolean isIdValid = accountId != null;
            boolean isTypeValid = account_type != null;
            //id和type有一个缺失时，帐号类型记为-1
            if (isIdValid & isTypeValid) {
                try {
                    accountType = Integer.parseInt(account_type);
                    this.accountId = Long.parseLong(accountId);
                } catch (Exception e) {
                    NetworkUtils.showToast("帐号信息有误", 1);
                    return false;
                }
            } else {
                accountType = -1;
            }
            mAccount = new Account(accountType, accountId);
            return true;
        }
        //如果传入的url是空的 会走到这里来,这种情况下,因为mAccount是空的,我们收到消息也不知道该显示哪个主播的中心
        //所以最好的办法就是直接关闭这个中心
        return false;
    }

    /**
     * Sets up the toolbar, the click listeners and the gift strip, and runs a first follow check
     * before the profile arrives. The expanded title is transparent, so only the collapsed toolbar
     * shows the name. The target id is compared with the signed-in account's token: equal means
     * the viewer's own page, state 2, which hides the follow button; otherwise checkFollowStatus
     * decides. With nobody signed in, the comparison uses an empty string, which never equals a
     * non-empty target id, so the follow check runs.
     */
    private void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        toolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        toolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        rlBack.setOnClickListener(this);
        rlReport.setOnClickListener(this);

        rlActorAttention.setOnClickListener(this);
        rlFristColumn.setOnClickListener(this);
        rlSecondColumn.setOnClickListener(this);
        rlThridColumn.setOnClickListener(this);
        rlFourthColumn.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlTipsClose.setOnClickListener(this);
        TokenInfo account = LoginManager.getInstance().getInnerUserAccount();
        Account myAccount = new Account(0, account != null ? account.getToken() :
                "");
        if (!CommonUtils.isStringEmpty(mAccount.id)) {
            if (mAccount.id.equals(myAccount.id)) {
                updateAttentionState(2);
            } else {
                checkFollowStatus(mAccount);
            }

        }

        // The gift view gets mode 1, and this activity, which implements GiftSendCallback, is set
        // as its listener.
        mGiftScrollView.setMode(1);
        mGiftScrollView.setListener(this);

    }

    /**
     * 设置刷新主播信息
     */
    private void bindActorInfo() {
        // Runs after every successful user-info load and redraws the whole header from
        // mUserInfoModel.actorInfo. Flags in the profile pick the layout. userPageUIStyle 1
        // selects the match layout and instroShowFlag 1 adds the intro tab. backgroundBlurFlag 1
        // routes the background through the blur path, and renqiShowFlag 1 shows the four-column
        // row instead of the three-column one. Gender "1" or "2" shows an icon, and any other
        // value hides it. After the header, it restarts the gift presenter, repeats the follow
        // check and rebuilds the tabs, so a later reload replaces all earlier state.
        mTXImageAvatar.setFocusable(true);
        mTXImageAvatar.setFocusableInTouchMode(true);
        mTXImageAvatar.requestFocus();
        actorinfo = mUserInfoModel.actorInfo;
        if (actorinfo != null) {
            Logger.logInfo(TAG, "actorinfo" + actorinfo.toString());
            mTXImageAvatar.loadImage(actorinfo.userinfo.faceImageUrl, R.drawable.person_default_head_alpha);
            backgroundUrl = actorinfo.userinfo.backgroundImageUrl;
            // The avatar becomes clickable only here, after actorinfo is known to be non-null.
            mTXImageAvatar.setOnClickListener(this);

            if (actorinfo.userinfo.userPageUIStyle == 1) {
                isMatch = true;
            } else {
                isMatch = false;
            }


            if (actorinfo.userinfo.userFeature.instroShowFlag == 1) {
                isIntroShow = true;
            } else {
                isIntroShow = false;
            }

            tvActorId.setText(actorinfo.userinfo.account.id);
            //四栏布局的参数
            LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (actorinfo.userinfo.userFeature.backgroundBlurFlag == 1) {
                isBackgroundBlur = true;
            } else {
                isBackgroundBlur = false;
            }
            // The blurred path fetches the bitmap through ImageCache2; the plain path shows
            // profile_cansai_bg as its placeholder.
            if (isBackgroundBlur) {
                loadBlurBackground(actorinfo.userinfo.backgroundImageUrl);
            } else {
                mTXImageBackground.loadImage(actorinfo.userinfo.backgroundImageUrl, R.drawable.profile_cansai_bg);
            }

            // The match layout shows the shadow, gives the four-column row a 10dp top margin and
            // sends one exposure report for this account per load; the plain layout gives the row
            // no margin.
            if (!isMatch) {
                flShadow.setVisibility(View.GONE);
                bgParams.setMargins(0, 0, 0, 0);
            } else {
                flShadow.setVisibility(View.VISIBLE);
                bgParams.setMargins(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 10.0F), 0, 0);
                ActorMatchExposeReportObj reportObj = new ActorMatchExposeReportObj(mAccount.id);
                reportObj.report();

            }
            fourLineView.setLayoutParams(bgParams);


            /* 性别处理 */
            if (actorinfo.userinfo.detailInfo.gender.equals("1")) {
                ivActorSex.setVisibility(View.VISIBLE);
                ivActorSex.setImageResource(R.drawable.ic_boy);
            } else if (actorinfo.userinfo.detailInfo.gender.equals("2")) {
                ivActorSex.setVisibility(View.VISIBLE);
                ivActorSex.setImageResource(R.drawable.ic_girl);
            } else {
                ivActorSex.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) rlHead.getLayoutParams();
            if (isMatch) {
                headParams.height = CommonUtils.dp2px(BroadcastApplication.getAppContext
                        (), 297.0F);
            } else {
                headParams.height = CommonUtils.dp2px(BroadcastApplication.getAppContext
                        (), 270.0F);
            }
            rlHead.setLayoutParams(headParams) ;
            // The activity logo is used only when userinfo.isValid() is true; otherwise loadImage
            // gets null and shows the default logo drawable.
            if (actorinfo.userinfo.isValid()) {
                mTXImageMatchIcon.loadImage(actorinfo.userinfo.activityInfo.activityLogoUrl, R.drawable.ic_logo);
            } else {
                mTXImageMatchIcon.loadImage(null, R.drawable.ic_logo);
            }

            /* 昵称 */
            mTextViewAccountName.setText(actorinfo.userinfo.actorName);
            titleBarTitle.setText(actorinfo.userinfo.actorName);


            isShowFasnList = actorinfo.userinfo.userFeature.fansListShowFlag == 1;

            int renqiFlag = actorinfo.userinfo.userFeature.renqiShowFlag;
            // fansCount is reset from the model here, so the adjustments made by toggleFollow last
            // only until the next load.
            fansCount = mUserInfoModel.fansCount;
            mTextPlayTotal.setText(TimeFormatUtil.formatNumber(mUserInfoModel.watchersCount));
            mTextZanTotal.setText(TimeFormatUtil.formatNumber(mUserInfoModel.starsCount));
            mTextFans.setText(TimeFormatUtil.formatNumber(fansCount));

            // Fills the four columns for the chosen layout; updateMatchInfo decides which count
            // goes in which column.
            updateMatchInfo(isMatch);
            if (renqiFlag == 1) {
                threeLineView.setVisibility(View.GONE);
                fourLineView.setVisibility(View.VISIBLE);

            } else {
                threeLineView.setVisibility(View.VISIBLE);
                fourLineView.setVisibility(View.GONE);
            }

            updateShareTips(isMatch);
            // The out tip shows only when its text is non-empty. HideOutTipsRunnable is then
            // posted to run after DELYED ms, and the close button can also hide the tip.
            tvOutTips.setText(mUserInfoModel.actorInfo.userinfo.userPagetipsInfo);
            if (CommonUtils.isStringEmpty(mUserInfoModel.actorInfo.userinfo.userPagetipsInfo)) {
                rlOutTips.setVisibility(View.GONE);
            } else {
                rlOutTips.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new HideOutTipsRunnable(this), DELYED);
            }

            // The personality tag shows only when the activity info carries a non-empty one; when
            // activityInfo is null, the tag view keeps its previous visibility.
            if (actorinfo.userinfo.activityInfo != null) {
                UserActivityInfo activityInfo = actorinfo.userinfo.activityInfo;


                if (activityInfo != null) {
                    if (CommonUtils.isStringEmpty(activityInfo.personalityTag)) {
                        rlMatchTag.setVisibility(View.GONE);
                    } else {
                        rlMatchTag.setVisibility(View.VISIBLE);
                        tvMacthTag.setText(activityInfo.personalityTag);
                    }
                }
            }
        }

        // The previous presenter is stopped before a new one is made, so repeated loads keep only
        // one running; no presenter is created without actorinfo.
        if (isMatch) {
            mGiftScrollView.setVisibility(View.VISIBLE);
            if (mGiftListController != null) {
                mGiftListController.stop();
            }
            if (actorinfo != null) {
                mGiftListController = new ReceivedGiftPresenter(mGiftScrollView, actorinfo);
                mGiftListController.start();
            }
        } else {
            mGiftScrollView.setVisibility(View.GONE);
        }
        // Repeats the check from initViews after each load, so the button follows the current
        // state.
        TokenInfo account = LoginManager.getInstance().getInnerUserAccount();
        Account myAccount = new Account(0, account != null ? account.getToken() :
                "");
        if (!CommonUtils.isStringEmpty(mAccount.id)) {
            if (mAccount.id.equals(myAccount.id)) {
                updateAttentionState(2);
            } else {
                checkFollowStatus(mAccount);
            }
        }
        // Tabs are rebuilt last because they depend on isIntroShow, isShowFasnList and isMatch,
        // which are set above.
        setupTabs();
    }

    /**
     * In the match layout, the first column shows popularity (labelled by popularityDoc or a
     * default), the second the activity rank, the third watchers and the fourth fans; the first
     * two use the match color. In the plain layout, the first column shows watchers, the second
     * fans and the fourth likes from starsCount, while the third column and its divider are hidden
     * and the text is white. toggleFollow relies on this mapping when it writes the fan count. In
     * the match layout with a null activityInfo, nothing here changes.
     */
    private void updateMatchInfo(boolean isShow) {
        if (isShow) {
            if (mUserInfoModel.actorInfo.userinfo.activityInfo != null) {
                UserActivityInfo activityInfo = mUserInfoModel.actorInfo.userinfo.activityInfo;

                tvMatchName.setText(activityInfo.activityName);
                llMatch.setVisibility(View.VISIBLE);
                if (CommonUtils.isStringEmpty(activityInfo.childActivityName)) {
                    rlMatchArea.setVisibility(View.GONE);
                } else {
                    rlMatchArea.setVisibility(View.VISIBLE);
                    tvMatchArea.setText(activityInfo.childActivityName);
                }
                if (CommonUtils.isStringEmpty(activityInfo.stageName)) {
                    rlMatchRank.setVisibility(View.GONE);
                } else {
                    rlMatchRank.setVisibility(View.VISIBLE);
                    tvMatchRank.setText(activityInfo.stageName);
                }

                if (CommonUtils.isStringEmpty(activityInfo.popularityDoc)) {
                    tvFristColumnTitle.setText(getString(R.string.match_popularity));
                } else {
                    tvFristColumnTitle.setText(activityInfo.popularityDoc);
                }
                tvFristColumn.setTextColor(getResources().getColor(R.color.actor_match_color));
                tvSecondColumn.setTextColor(getResources().getColor(R.color.actor_match_color));
                tvFristColumn.setText(TimeFormatUtil.formatNumber
                        (activityInfo.popularity));
                if (CommonUtils.isStringEmpty(activityInfo.activityRankDoc)) {
                    tvSecondColumnTitle.setText(getString
                            (R.string.match_rank));
                } else {
                    tvSecondColumnTitle.setText(activityInfo.activityRankDoc);
                }

                // A rank of 0 or below is shown as "--". For example, rank 7 shows "7" and rank 0
                // shows "--".
                if (activityInfo.activityRank > 0) {
                    tvSecondColumn.setText(activityInfo.activityRank + "");
                } else {
                    tvSecondColumn.setText("--");
                }
                rlThridColumn.setVisibility(View.VISIBLE);

                fourthLine.setVisibility(View.VISIBLE);
                tvThridColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.watchersCount));
                tvThridColumnTitle.setText(getString(R.string.personal_watcherscount));

                tvFourthColumn.setText(TimeFormatUtil.formatNumber(mUserInfoModel.fansCount));
                tvFourthColumnTitle.setText(getString(R.string.personal_fans));
            }
        } else {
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
        }
    }

    /**
     * Creates fresh intro, replay and fans fragments, each given the target id and type under
     * "ActorAccountId" and "ActorAccountType". Tab order is intro (when isIntroShow), replay
     * (always) and fans (when isShowFasnList), giving one to three pages. The first call builds
     * the lists and the adapter and links the TabLayout to the pager. Later calls detach the
     * adapter, refill its pages and attach it again. Afterwards the method sizes the pager, styles
     * the tabs and picks the selected tab.
     */
    private void setupTabs() {
        //初始化各个Fragment

        instroFragment = new ActorInstroFragment();
        replayFragment = new ActorReplayFragment();
        fansFragment = new ActorFansListFragment();
        //给各个Fragment设置数据
        Bundle actorAccountIdBundle = new Bundle();
        actorAccountIdBundle.putString("ActorAccountId", mAccount.id);
        actorAccountIdBundle.putInt("ActorAccountType", mAccount.type);

        // One Bundle instance is shared by all three fragments and is not changed afterwards here.
        instroFragment.setArguments(actorAccountIdBundle);
        replayFragment.setArguments(actorAccountIdBundle);
        fansFragment.setArguments(actorAccountIdBundle);

        String allTitle = "" + getResources().getString(R.string.actor_intro_title);
        String followTitle = "" + getResources().getString(R.string.actor_live_title);
        String hotTitle = "" + getResources().getString(R.string.actor_fans_title);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Existing tabs are removed before either branch adds them back, so repeated calls never
        // stack extra tabs.
        mTabLayout.removeAllTabs();
        mTabLayout.setAnimation(null);
        if (mActorMainAdapter == null) {
            mFragmentList.clear();
            mTitleList.clear();
            //先给Fragment集合添加值
            if (isIntroShow) {
                mFragmentList.add(instroFragment);
                mTitleList.add(allTitle);

                mTabLayout.addTab(mTabLayout.newTab().setText(allTitle));
            }
            mFragmentList.add(replayFragment);
            mTitleList.add(followTitle);
            mTabLayout.addTab(mTabLayout.newTab().setText(followTitle));

            if (isShowFasnList) {
                mFragmentList.add(fansFragment);
                mTitleList.add(hotTitle);
                mTabLayout.addTab(mTabLayout.newTab().setText(hotTitle));
            }
            //再创建对应的Fragment适配器
            mViewPager.setVisibility(View.VISIBLE);
            mActorMainAdapter = new ActorPagerAdapter(this, this, mFragmentList, mTitleList);
            mViewPager.setAdapter(mActorMainAdapter);
            mActorMainAdapter.notifyDataSetChanged();

            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            //先卸下适配器，重新填充页面后再装回
            mViewPager.setVisibility(View.GONE);
            // The adapter is detached while its pages are replaced, and the pager stays hidden
            // until it is attached again.
            mViewPager.setAdapter(null);
            mActorMainAdapter.clearPages();

            if (isIntroShow) {
                mTabLayout.addTab(mTabLayout.newTab().setText(allTitle));
                mActorMainAdapter.addPage(instroFragment, allTitle);
            }
            mTabLayout.addTab(mTabLayout.newTab().setText(followTitle));
            mActorMainAdapter.addPage(replayFragment, followTitle);
            if (isShowFasnList) {
                mTabLayout.addTab(mTabLayout.newTab().setText(hotTitle));
                mActorMainAdapter.addPage(fansFragment, hotTitle);
            }
            mViewPager.setAdapter(mActorMainAdapter);
            mViewPager.setVisibility(View.VISIBLE);
        }
        indicatorView.setTabLayout(mTabLayout);
        indicatorView.setViewPager(mViewPager);
        indicatorView.setIndicatorPadding(0);

        // Keeps all other pages alive: three pages give a limit of 2, and two pages or a single
        // page give 1.
        mViewPager.setOffscreenPageLimit(mActorMainAdapter.getCount() == 1 ? 1 : mActorMainAdapter.getCount() -
                1);

        //根据屏幕显示计算viewpager的高度

        DisplayMetrics dm = new DisplayMetrics();
        // For example, a 1920px screen with a 168px action bar gives the pager a minimum height of
        // 1752px.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }

        mViewPager.setMinimumHeight(screenHeight - actionBarHeight);

        // With only the replay page present, the tab strip and its container are hidden.
        if (!isShowFasnList && !isIntroShow) {
            mTabLayout.setVisibility(View.GONE);
            rlTab.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.VISIBLE);
        }

        mTabLayout.setOnTabSelectedListener(new ActorTabSelectedListener(this));
        // Reaches into TabLayout's private "slidingTabIndicator" to give every tab an equal weight and fixed
        // side margins: 15dp in match mode, 41dp otherwise. If the support library has no such
        // field, the exception is caught and the tabs keep their default layout.
        try {
            Field field = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout ll = (LinearLayout) field.get(mTabLayout);
            for (int i = 0; i < ll.getChildCount(); i++) {
                View child = ll.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                if (isMatch) {
                    params.setMargins(CommonUtils.dp2px(BroadcastApplication.getAppContext(),
                            15.0F), 0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 15.0F), 0);
                } else {
                    params.setMargins(CommonUtils.dp2px(BroadcastApplication.getAppContext(),
                            41.0F), 0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 41.0F), 0);
                }

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "转换TABLAYOUT失败");
            e.printStackTrace();
        }

        // Restores the tab saved by onGiftSuccess only when that index is above 0 and below the
        // pager's child view count; 0 or -1 falls through to the default choice. The default in
        // the match layout with two or more tabs is index 1. That is the replay tab when the intro
        // tab exists and the fans tab when it does not. Otherwise index 0 is selected.
        if (mViewPager.getChildCount() > selectTab && selectTab > 0) {
            mViewPager.setCurrentItem(selectTab);
            mTabLayout.getTabAt(selectTab).select();
            selectTab = 0;
        } else {
            //如果是赛事版本，那么显示赛事tab
            if (isMatch && mTabLayout.getTabCount() > 1) {
                mViewPager.setCurrentItem(1);
                mTabLayout.getTabAt(1).select();
            } else {
                mViewPager.setCurrentItem(0);
                mTabLayout.getTabAt(0).select();
            }
        }


    }

    /**
     * In the match layout, the share button is shown, and the share tip appears while the stored
     * activity flag is above 0. Each showing lowers the stored flag by one, so a flag of 3 lets
     * the tip appear on three loads and then stops it. The tip text depends on whether the target
     * id equals the stored inner id, and a HideShareTipsRunnable is posted to run after DELYED ms.
     * Outside the match layout, both the share button and the tip are hidden.
     */
    private void updateShareTips(boolean isshow) {
        if (isshow) {
            if (LoginSpConfig.getInstance().getActivityFlag() > 0) {
                int flag = LoginSpConfig.getInstance().getActivityFlag();
                if (!CommonUtils.isStringEmpty(mAccount.id) && mAccount.id.equals(LoginSpConfig.getInstance().getInnerId())) {
                    tvShareTips.setText(getString(R.string.share_tips_self));

                } else {
                    tvShareTips.setText(getString(R.string.share_tips_other));
                }
                rlShareTips.setVisibility(View.VISIBLE);
                // Raises the tip above its sibling views in the same parent.
                rlShareTips.bringToFront();
                flag--;
                LoginSpConfig.getInstance().setActivityFlag(flag);
                mHandler.postDelayed(new HideShareTipsRunnable(this), DELYED);
            } else {
                rlShareTips.setVisibility(View.GONE);
            }
            if (isshow) {
                rlShare.setVisibility(View.VISIBLE);
            } else {
                rlShare.setVisibility(View.GONE);
            }
        } else {
            rlShare.setVisibility(View.GONE);
            rlShareTips.setVisibility(View.GONE);
        }
    }

    /**
     * 更新关注状态
     *
     * @param state 2 自己, 0 未关注, 1 已关注
     */
    private void updateAttentionState(int state) {
        // State 2 uses INVISIBLE rather than GONE, so the button keeps its space, and removes its
        // click listener. States 0 and 1 restore the listener, set hasFollowed and the label, and
        // show the followed state at half alpha. Any other value leaves the button unchanged.
        if (state == 2) {
            rlActorAttention.setVisibility(View.INVISIBLE);
            rlActorAttention.setOnClickListener(null);
        } else if (state == 0) {
            hasFollowed = false;
            rlActorAttention.setVisibility(View.VISIBLE);
            tvActorAttention.setText(getResources().getString(R.string.actor_unfollow));
            rlActorAttention.setAlpha(1.0f);
            rlActorAttention.setOnClickListener(this);

        } else if (state == 1) {
            hasFollowed = true;
            rlActorAttention.setVisibility(View.VISIBLE);
            tvActorAttention.setText(getResources().getString(R.string.actor_followed));
            rlActorAttention.setAlpha(0.5f);
            rlActorAttention.setOnClickListener(this);
        }
    }


    /**
     * Runs the activity's action object through ActionManager, with this activity as context.
     */
    private void openActivityAction() {
        // Only reached from clicks in match mode; does nothing when activity info is missing.
        if (mUserInfoModel.actorInfo.userinfo.activityInfo != null
                && mUserInfoModel.actorInfo.userinfo.activityInfo.action != null) {
            ActionManager.doAction(mUserInfoModel.actorInfo.userinfo.activityInfo.action, this);
        }
    }

    /**
     * @Description 毛玻璃背景
     */
    private void loadBlurBackground(String imageUrl) {
        // Starts the blur path by fetching the bitmap through ImageCache2 and handing it to
        // getBitmapCallBack, a BlurCallbackAdapter bound to this activity.
        ImageCache2.getInstance().getBitmap(imageUrl, getBitmapCallBack);
    }

    /**
     * @Description 检测是否关注主播
     */
    private void checkFollowStatus(Account account) {
        // When ActorFollowModel already reports the account as subscribed, state 1 is applied at
        // once. Otherwise a new ActorCheckFollowModel is created with this activity as listener,
        // and its answer reaches onLoadFinish, which passes getFollowState() to
        // updateAttentionState.
        FollowItem followItem = new FollowItem();
        followItem.account = account;
        if (ActorFollowModel.getInstance().isSubscribed(followItem, false)) {
            checkResult = 1;
            updateAttentionState(checkResult);
            Logger.logInfo(TAG, "从数据库查询得到，已经关注。");
        } else {
            mActorCheckFollowModel = new ActorCheckFollowModel();
            mActorCheckFollowModel.addListener(this);
            mActorCheckFollowModel.checkFollow(account);
            Logger.logInfo(TAG, "请求关注信息");
        }
    }

    /**
     * The reverse slide animation is set after the default back handling, the same as the other
     * close paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Looks appBarLayout up again if binding left it null, then registers for the offset changes
     * that drive the title bar and list refresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        }
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Detaches from both models so no load result reaches this activity after destruction, drops
     * pending tip hiders and stops the gift presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserInfoModel != null) {
            mUserInfoModel.removeListener(this);
        }

        if (mActorCheckFollowModel != null) {
            mActorCheckFollowModel.removeListener(this);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mGiftListController != null) {
            mGiftListController.stop();
        }
    }

    /**
     * Together with onPause, this runs the gift presenter only while the page is in the
     * foreground; onPause removes the offset listener and this method adds it back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGiftListController != null) {
            mGiftListController.start();
        }
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGiftListController != null) {
            mGiftListController.pause();
        }
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Cleanup runs as soon as finishing starts, before onDestroy, so a model result or delayed tip
     * hider arriving in between does not touch this page. onDestroy repeats it and also stops the
     * gift presenter.
     */
    @Override
    public void finish() {
        super.finish();
        //清除资源
        if (mUserInfoModel != null) {
            mUserInfoModel.removeListener(this);
        }
        if (mActorCheckFollowModel != null) {
            mActorCheckFollowModel.removeListener(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true for every item, so no menu item falls through to default handling; home closes
     * the page with the reverse slide.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
        return true;
    }

    /**
     * Field initializers run at construction, before onCreate, so both callbacks exist by the time
     * bindActorInfo can start a blur load.
     */
    private ImageCacheCallback getBitmapCallBack = new BlurCallbackAdapter(this);
    BlurCallback getBlurBitmapCallBack = new BlurBitmapListener(this);

    /**
     * Each clickable region registered in initViews, bindActorInfo and updateAttentionState
     * arrives here and is dispatched by view id; the close path uses the same reverse animation as
     * back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tximage_avatar:
                openAvatarPreview();
                break;
            case R.id.rl_actor_attention:
                toggleFollow();
                break;
            case R.id.rl_frist_column:
                onPopularityClick();
                break;
            case R.id.rl_second_column:
                onRankClick();
                break;
            case R.id.rl_thrid_column:
                onThirdColumnClick();
                break;
            case R.id.rl_fourth_column:
                onFourthColumnClick();
                break;
            case R.id.out_tips_close:
                rlOutTips.setVisibility(View.GONE);
                break;
            case R.id.rl_return:
                finish();
                this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.rl_report:
                showReportDialog();
                break;
            case R.id.rl_share:
                shareActor();
                break;
        }
    }

    /**
     * When the avatar has a URL, passes it as "imgUrl" and the avatar's on-screen rectangle as
     * "bound"; without a URL, ActorAvaterActivity opens with no extras. The avatar enter and exit
     * animations follow.
     */
    private void openAvatarPreview() {
        Intent intent = new Intent(this, ActorAvaterActivity.class);
        if (actorinfo.userinfo.faceImageUrl != null) {
            intent.putExtra("imgUrl", actorinfo.userinfo.faceImageUrl);
            Rect bound = new Rect();
            mTXImageAvatar.getGlobalVisibleRect(bound);
            intent.putExtra("bound", bound);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
    }

    /**
     * setIntent makes getIntent return the new intent from now on. A valid URL replaces mAccount
     * and requests the new profile, which redraws the page through onLoadFinish; an empty or
     * unparseable URL leaves the current page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Logger.logInfo(TAG, "onNewIntent");
        String actionUrl = intent.getStringExtra("actionUrl");
        if (!TextUtils.isEmpty(actionUrl) && parseActionUrl(actionUrl)) {
            if (mUserInfoModel == null) {
                mUserInfoModel = new UserBasicInfoModel(2);
            }
            mUserInfoModel.addListener(this);
            mUserInfoModel.requestInfo(mAccount, 2, "");
            Logger.logInfo(TAG, "mAccount.id" + mAccount.id +
                    "mAccount.type" + mAccount.type);
        }
    }

    /**
     * 关注或取消关注
     */
    private void toggleFollow() {
        // The model is told the new state first; hasFollowed then flips and the UI changes without
        // waiting for any result. The fan count moves by one in the header and in the column
        // updateMatchInfo gave to fans: the fourth in the match layout, the second otherwise. For
        // example, 120 fans becomes 121 on follow and 120 again on unfollow. One click report is
        // sent either way.
        FollowItem followItem = new FollowItem();
        followItem.account = mAccount;
        ActorFollowModel.getInstance().setSubscription(followItem, !hasFollowed);
        hasFollowed = !hasFollowed;
        if (!hasFollowed) {
            rlActorAttention.setVisibility(View.VISIBLE);
            updateAttentionState(0);
            if (mTextFans != null) {
                if (mUserInfoModel != null) {
                    fansCount = fansCount - 1;
                    mTextFans.setText(TimeFormatUtil.formatNumber(fansCount));
                    if (isMatch) {
                        tvFourthColumn.setText(TimeFormatUtil.formatNumber(fansCount));
                    } else {
                        tvSecondColumn.setText(TimeFormatUtil.formatNumber(fansCount));
                    }
                }
            }
            ToastUtils.showLongResource(this, R.string.subscribe_cancel);
        } else if (hasFollowed) {
            rlActorAttention.setVisibility(View.VISIBLE);
            updateAttentionState(1);
            if (mTextFans != null) {
                if (mUserInfoModel != null) {
                    fansCount = fansCount + 1;
                    mTextFans.setText(TimeFormatUtil.formatNumber(fansCount));
                    if (isMatch) {
                        tvFourthColumn.setText(TimeFormatUtil.formatNumber(fansCount));
                    } else {
                        tvSecondColumn.setText(TimeFormatUtil.formatNumber(fansCount));
                    }
                }
            }
            ToastUtils.showLongResource(this, R.string.subscribe_suc_and_remind_later);
        }
        ActorSpaceButtonAttendClickReportObj reportObj = new ActorSpaceButtonAttendClickReportObj();
        reportObj.report();
    }


    /**
     * Does nothing until a profile has loaded. The share text asks for votes for oneself when the
     * signed-in user id equals the actor's id, and for the actor otherwise; the match flag and the
     * actor id go to ShareUtil with a final argument of 1.
     */
    private void shareActor() {
        if (actorinfo != null) {
            String not_mine_shareContent = getResources().getString(R.string.text_campaign_for_other_votes);
            if (LoginManager.getInstance().getInnerUserId().equals(actorinfo.userinfo.account.id)) {
                not_mine_shareContent = getResources().getString(R.string.text_campaign_for_me_votes);

            }

            String not_mine_cancelText = getResources().getString(R.string.button_cancel);
            ShareUtil.showShareDialog(this,
                    isMatch,
                    not_mine_shareContent,
                    not_mine_cancelText,
                    actorinfo.userinfo.account.id, 1);
        }
    }

    /**
     * Popularity and rank taps act only in the match layout, where each opens the activity's
     * action and sends its own click report.
     */
    private void onPopularityClick() {
        if (isMatch) {
            openActivityAction();
            ActorMatchPopularityClickReportObj reportObj = new ActorMatchPopularityClickReportObj();
            reportObj.report();
        }
    }

    private void onRankClick() {
        if (isMatch) {
            openActivityAction();
            ActorMatchRankClickReportObj reportObj = new ActorMatchRankClickReportObj();
            reportObj.report();
        }
    }

    /**
     * Taps on the third and fourth columns reach these methods and have no effect.
     */
    private void onThirdColumnClick() {
    }

    private void onFourthColumnClick() {
    }

    /**
     * Kept so a tap while a dialog is showing does not open a second one, and so onLoadFinish can
     * dismiss it when the report completes.
     */
    ActorReportDialog mDialog;

    /**
     * @Description 举报
     */
    private void showReportDialog() {
        // Each tap creates a fresh LiveReportReasonModel with this activity as listener; the
        // dialog receives an ActorMainActionHandler bound to this activity.
        mLiveReportReasonModel = new LiveReportReasonModel();
        mLiveReportReasonModel.addListener(this);
        if ((mDialog == null) || (!mDialog.isShowing())) {
            mDialog = new ActorReportDialog(ActorMainActivity.this, new
                    ActorMainActionHandler(ActorMainActivity.this));
            mDialog.show();
        }

    }

    /**
     * @param reasonType 举报原因类型 1-4
     * @Description 提交举报原因
     */
    void submitReport(int reasonType) {
        // Package access lets classes of this package call it. The report is built from accountId,
        // the actor's nickname once loaded, and the account type. Type 0 is sent as anchor type 2
        // and type 1 as anchor type 1; any other type, such as -1 from an incomplete URL, shows a
        // toast and sends nothing. Reason types 1 to 4 map to their strings, and other values send
        // an empty reason. mLiveReportReasonModel comes from showReportDialog, so that method must
        // have run first.
        LiveReportReasonInfo reportInfo = new LiveReportReasonInfo();
        reportInfo.setAnchorUin(accountId);
        if (actorinfo != null && actorinfo.userinfo != null) {
            reportInfo.setNickName(actorinfo.userinfo.actorName);
        }
        //举报类型设置
        if (mAccount.type == 0) {
            reportInfo.setAnchorType(2);
        } else if (mAccount.type == 1) {
            reportInfo.setAnchorType(1);
        } else {
            NetworkUtils.showToast("帐号信息有误", 1);
            return;
        }

        String reason = "";
        switch (reasonType) {
            case 1:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_pornography);
                break;
            case 2:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_illegal);
                break;
            case 3:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_attack);
                break;
            case 4:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_politic);
                break;
        }
        reportInfo.setTipOffReason(reason);
        mLiveReportReasonModel.sendReport(reportInfo);
    }

    /**
     * @Description 刷新关注状态
     */
    final void refreshFollowState() {
        // Re-reads the follow state from ActorFollowModel and updates hasFollowed, the visibility
        // and the label. Unlike updateAttentionState, it leaves the button's alpha and click
        // listener as they were.
        if (mAccount != null) {

            FollowItem followItem = new FollowItem();
            followItem.account = mAccount;
            boolean isSubed = ActorFollowModel.getInstance().isSubscribed(followItem, false);
            if (!isSubed) {
                hasFollowed = false;
                rlActorAttention.setVisibility(View.VISIBLE);
                tvActorAttention.setText(getResources().getString(R.string.actor_unfollow));

            } else if (isSubed) {
                hasFollowed = true;
                rlActorAttention.setVisibility(View.VISIBLE);
                tvActorAttention.setText(getResources().getString(R.string.actor_followed));
            }

        }

    }


    /**
     * Any non-cancelled result for request code -1 closes the page; other codes are ignored here,
     * and every result is still passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case -1:
                    finish();
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and falls to minus the total scroll
     * range when collapsed. Toolbar alpha is 255 minus the visible share of the header times 255.
     * With a 400px header at offset -100, i is 300/400*255 = 191.25, so the alpha is 64; at offset
     * 0 the toolbar is transparent. mutate() confines the alpha change to this toolbar's drawable.
     * Fully expanded starts refreshes in all three fragments, fully collapsed asks the replay page
     * to load more, and anything in between stops the refreshes.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Integer division sets the threshold; a 401px header, for example, switches at -200.
        if (verticalOffset <= -mHeadLayout.getHeight() / 2) {
            titleBarTitle.setVisibility(View.VISIBLE);
            ivBack.setBackgroundResource(R.drawable.profile_ic_back_b);
            ivReport.setBackgroundResource(R.drawable.profile_ic_jubao_b);
            ivShare.setBackgroundResource(R.drawable.profile_ic_share_b);
            ivTabLine.setVisibility(View.GONE);
        } else {
            titleBarTitle.setVisibility(View.GONE);
            ivBack.setBackgroundResource(R.drawable.profile_ic_back_w);
            ivReport.setBackgroundResource(R.drawable.profile_ic_jubao_w);
            ivShare.setBackgroundResource(R.drawable.profile_ic_share_w);
            ivTabLine.setVisibility(View.GONE);
        }
        double i = ((double) (mHeadLayout.getHeight() + verticalOffset) / mHeadLayout.getHeight()) * 255;
        toolbar.getBackground().mutate().setAlpha(255 - (int) i);
        if (verticalOffset == 0) {
            //下拉刷新
            if (replayFragment != null && fansFragment != null && instroFragment != null) {
                replayFragment.startRefresh();
                fansFragment.startRefresh();
                instroFragment.startRefresh();
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //上拉加载
            if (replayFragment != null && fansFragment != null && instroFragment != null) {
                replayFragment.startLoading();
            }
        } else if (replayFragment != null && fansFragment != null && instroFragment != null) {
            replayFragment.stopRefresh();
            fansFragment.stopRefresh();
            instroFragment.stopRefresh();
        }
    }

    /**
     * errCode 0 means success. User info calls bindActorInfo, and a follow check applies
     * getFollowState. A report removes the listener, dismisses the dialog and shows a success
     * toast. On error, only the report model is handled, with a failure toast; a failed user-info
     * or follow load leaves the page as it was.
     */
    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean hasMore, boolean needUpdateView) {
        Log.i(TAG, "onLoadFinish:" + errCode);
        if (errCode == 0) {
            if (dataModel instanceof UserBasicInfoModel) {
                bindActorInfo();
            } else if (dataModel != null && dataModel instanceof ActorCheckFollowModel) {
                checkResult = ((ActorCheckFollowModel) dataModel).getFollowState();
                updateAttentionState(checkResult);
            } else if (dataModel != null && dataModel instanceof LiveReportReasonModel) {
                mLiveReportReasonModel.removeListener(this);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtils.showLongResource(this, R.string.actor_report_success);
            }
        } else {
            if (dataModel instanceof LiveReportReasonModel) {
                mLiveReportReasonModel.removeListener(this);
                ToastUtils.showLongResource(this, R.string.actor_report_fail);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    /**
     * Only optType 0 for this page's account is handled; the refresh is posted through
     * BroadcastApplication as an ActorMainRefreshTask instead of running inline.
     */
    @Override
    public void onVPlusSubscribeOptionStated(int optType, FollowItem followItem, boolean hasAlarm) {
        if (optType == 0) {
            if (followItem != null && followItem.account != null && !TextUtils.isEmpty(followItem
                    .account.id) && mAccount != null && followItem.account.id.equals(mAccount.id)) {
                //刷新关注关系
                BroadcastApplication.post(new ActorMainRefreshTask(this));
            }
        }
    }

    /**
     * Reloads the profile so the counts update, and saves the current tab so setupTabs, run again
     * from bindActorInfo, can select it. Because setupTabs only restores indexes above 0, a gift
     * sent from the first tab ends on the default tab.
     */
    @Override
    public void onGiftSuccess(GiftItemLive giftItemLive) {


        if (mUserInfoModel == null) {
            mUserInfoModel = new UserBasicInfoModel(2);
        }
        mUserInfoModel.addListener(this);
        mUserInfoModel.requestInfo(mAccount, 2, "");
        //打赏后刷新时停留在当前的tab
        selectTab = mViewPager.getCurrentItem();
    }

    /**
     * A failed gift changes nothing on this page.
     */
    @Override
    public void onGiftFailure(GiftItemLive giftItemLive, int code, String errMsg) {
    }


}
