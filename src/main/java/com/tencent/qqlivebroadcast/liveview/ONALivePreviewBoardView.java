/*
 * Shows a live preview card as a list item, inflating either a normal player-style layout or an
 * actor notice/replay layout, chosen by the style passed to the two-argument constructor. SetData
 * binds a LivePreviewBoard: it derives a UI type and then fills the poster, header, titles, play
 * count and mark label, or the actor widgets. The subscribe button toggles attention through the
 * shared VideoAttentOptionModel, and this view resyncs the button text whenever that model
 * notifies it. When scrolling stops, refleshOnScrollIdel asks GetNeedViewTypeItemModel for a fresh
 * copy of the board by pid, and onLoadFinish applies the matching result. Exposure and click
 * reports carry the channel id and position stored by setChannelInfo, so that call should come
 * before reporting.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.view.LiveSubscribeShareDialog;
import com.tencent.qqlivebroadcast.business.player.cache.PlayerCacheManager;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.GetNeedViewTypeItemModel;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePreviewBoard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.AttentActorClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelHotPreviewBoardClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelHotPreviewBoardExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.PreviewBoardStyler;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as a LoadFinishListener to receive refreshed board data, and as a VideoAttentListener to
 * learn of subscription changes made anywhere in the app.
 */
public class ONALivePreviewBoardView extends RelativeLayout implements LoadFinishListener, VideoAttentListener, IONAView{

  /**
   * View type ids returned by parseViewType: a board with uiType 3 maps to 47, and every other
   * board maps to 46.
   */
  public static final int ONA_LIVE_PREVIEW_RECTANGLE_NOTMAL = 46;
  public static final int ONA_LIVE_PREVIEW_RECTANGLE_VIEW_FANTUAN = 47;

  /**
   * Style values for the two-argument constructor, selecting which layout gets inflated.
   */
  public static final int  ACTOR_PREVIEW_BOARD = 1;
  public static final int  NORMAL_PREVIEW_BOARD = 0;

  /**
   * Height-to-width ratios. With a 1080 px width the player area is (int)(1080*0.5625) = 607 px,
   * and an actor card is (int)(1080*0.7066) = 763 px.
   */
  public static final float PLAYER_ASPECT_RATIO = 0.5625F;
  public static final float ACTOR_ASPECT_RATIO = 0.7066F;

  /**
   * Compared against attenItem.attentState. USERSELF turns the subscribe button into a
   * start-broadcast shortcut and makes refreshAttentMode skip the update.
   */
  public static final int ACTOR_UNSUBSCRIBED = 0;
  public static final int ACTOR_SUBSCRIBED = 1;
  public static final int ACTOR_USERSELF = 2;
  
  //主播回放卡UiType
  /** 直播前预告 */
  public static final int UITYPE_ACTOR_NOTICE = 22;
  /** 上传视频，或直播回放 */
  public static final int UITYPE_ACTOR_REPLAY = 21;
  /** 直播中 */
  public static final int UITYPE_ACTOR_LIVE = 20;
  
  /** 直播前预约 */
  public static final int UITYPE_ATTEND=23;
  /** 直播前预约 */
  public static final int UITYPE_ATTEND_NOTICE=24;
  
  /**
   * Maps int codes to constants. valueOf(int) scans values() linearly, so valueOf(2) gives COMMON
   * and valueOf(5) gives null; it overloads the built-in valueOf(String).
   */
  public enum UiType {
    WHY_ME(0),
    SPORT(1),
    COMMON(2);

    UiType(int value) {
      this.type = value;
    }

    public static UiType valueOf(int value) {
      for (UiType t : values()) {
        if (t.type == value) {
          return t;
        }
      }
      return null;
    }

    private int type = 0;
  }

  private final static String TAG = "ONALivePreviewBoardView";

  Context mContext;
  /**
   * Resolved per instance from the theme attribute spacedp_10, with 20 as the fallback value
   * passed to getAttrDimension.
   */
  public final int DIP_10 = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20);

  private View mRoot;

  /**
   * Compared with board.uiType. extractUiType folds FANTUAN (3) into WHY_ME (0), and only WHY_ME
   * boards get the 1 dp bottom padding and the scroll-idle refresh.
   */
  public static final int UITYPE_WHY_ME = 0;
  public static final int UITYPE_SPORT = 1;
  public static final int UITYPE_V_TAP = 2;
  public static final int UITYPE_FANTUAN = 3;

  private RelativeLayout mPlayerRootLayout;
  private LiveTXImageView mPosterView;

  public LiveTXImageView mStarHeadImage;
  private TextView mTitleView;
  private TextView mTitleViewUITypeOne;
  private TextView mSubTitleView;
  private FrameLayout mHeadLayout;
  private Space mSpace;

  private MarkLabelView mTagLabelView; //标签
  public ViewGroup mLiveTitleLayout;
  public LinearLayout mLiveTitleLayoutUITypeOne; //直播中tag，主标题
  private View mLiveInTagUITypeOne; // 直播中tag

  /**
   * Rebuilt from mUIType on each non-actor bind and applied at the end of fillDataToView, so its
   * styling overrides what the fill steps set.
   */
  private PreviewBoardStyler mPlayerUITypeFactory;

  private int mUIType = UITYPE_WHY_ME;
  LivePreviewBoard mBoard;

  /**
   * Ensures the card is sized only once per instance, even though the init methods run on every
   * call to the layout-style methods.
   */
  private boolean isLayoutInit = false;
  private MarkLabelView mHeadMarkLabel;
  
/*******主播回放卡布局控件********/
  private View llActorNotice;
  private TextView tvNoticeDate;
  private Button btActorNotice;
  private View llActorZan;
  private View llActorPopularity;
  private TextView tvPopularity;
  private TextView tvZan;
  private View rlActorNoticeTitle;
  private View rlActorReplayTitle;
  TextView tvNotice;
  private TextView tvTitle;
  private TextView tvWatchDate;
  private TextView tvWatchNum;
  private TextView tvWatchType;
/*********/
  IActionListener mActionListener;
  private GetNeedViewTypeItemModel mModel;

  VideoAttentOptionModel mAttentModel;
  /**
   * Local mirror of the subscription state. The book button's click handler reads it to decide
   * whether to subscribe or unsubscribe, and setBookBtnState or refreshAttentMode update it.
   */
  boolean isAttent;

  private static final int  UPDATEPLAYCOUNT = 101;
  /**
   * Message code handled by mUiHandler. cancalAnimationUI removes any queued copies.
   */
  private static final int HIDE_UI = 0x3EA;
  /**
   * Subscriber count on display. fillActorTitle seeds it from attentNum, and each button click
   * adjusts it by one locally without waiting for the server.
   */
  long subscirbeCount = 0;
  LiveSubscribeShareDialog mDialog;
  private TextView tvSubTitlePopNum;
  private LinearLayout llSubTitle;
  private ImageView ivSubTitleLogo;
  private View mSimpleBottomLayout;
  private TextView mSimpleTitle;
  private TextView mSimplePopNum;
  String channelId;
  long position;

  /**
   * Stores the values that delayExposeReport and the poster click listener send as the
   * position/index. refleshOnScrollIdel also passes channelId to the model.
   */
  public void setChannelInfo(String channelId, long position) {
    this.channelId = channelId;
    this.position = position;
  }

  /**
   * Delegates to the three-argument constructor, which only calls super, so this path inflates no
   * layout.
   */
  public ONALivePreviewBoardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * mContext is assigned before the layout methods run because initView and initActorView inflate
   * with it. A style other than 0 or 1 inflates nothing.
   */
  public ONALivePreviewBoardView(Context context, int style) {
    this(context, null, 0);
    mContext = context;
    if(style == NORMAL_PREVIEW_BOARD)
      setLayoutStyle();
    else if(style == ACTOR_PREVIEW_BOARD)
      setActorLayoutStyle();
  }

  public ONALivePreviewBoardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
	/**
	 * Stops any running ViewCompat animation on the poster and resets its alpha to 1, so a
	 * half-faded poster shows fully. It also drops pending HIDE_UI messages so a delayed hide
	 * can't fire after the card is rebound or shown again.
	 */
	private void cancalAnimationUI() {
		if (mPosterView != null) {
			ViewCompat.animate(mPosterView).cancel();
			ViewCompat.setAlpha(mPosterView, 1f);
		}
		mUiHandler.removeMessages(HIDE_UI);
	}
	
	/**
	 * Also runs when mUiHandler receives HIDE_UI. It needs mPosterView to be inflated already.
	 */
	public void hideUI(){
		mPosterView.setVisibility(View.GONE);
		cancalAnimationUI();
	}
	
	public void showUI(){
		mPosterView.setVisibility(View.VISIBLE);
		cancalAnimationUI();
	}

  /**
   * Inflates the normal layout into this view and caches its children. The actor-notice widgets in
   * this layout are looked up later in SetData, only when a board needs them.
   */
  private void initView() {
    Logger.logDebug(TAG, "initView");
    mRoot = LayoutInflater.from(mContext).inflate(R.layout.ona_layout_live_interact_layout, this);
    mPlayerRootLayout = findViewById(R.id.player_root_layout);
    mPosterView = findViewById(R.id.video_poster);

    mLiveTitleLayout = findViewById(R.id.live_title_layout);
    mHeadLayout = findViewById(R.id.head_layout);
    mStarHeadImage = findViewById(R.id.star_head_image);
    mHeadMarkLabel = findViewById(R.id.star_head_image_circle);
    mTitleView = findViewById(R.id.main_title);
    mSubTitleView = findViewById(R.id.sub_title);
    mSpace = findViewById(R.id.width_space);
    mTagLabelView = findViewById(R.id.poster_mark_label_view);

    mLiveTitleLayoutUITypeOne = findViewById(R.id.live_title_layout_uiType_one);
    mLiveInTagUITypeOne = findViewById(R.id.live_in_text_uiType_one);
    mTitleViewUITypeOne = findViewById(R.id.live_title_text_uiType_one);

    // Gives the head-image ring a white background label with empty texts.
    mHeadMarkLabel.bindBackground(new MarkLabel((byte) 0, (byte) 0, "#ffffff", "", "", "", (byte) 0, 0));
    //播放卡更新数据
    llSubTitle = findViewById(R.id.ll_sub_title);
    ivSubTitleLogo = findViewById(R.id.iv_sub_title_logo);
    tvSubTitlePopNum = findViewById(R.id.sub_title_pop_num);
    mSimpleBottomLayout = findViewById(R.id.simple_bottom_layout);
    mSimpleTitle= findViewById(R.id.simple_title);
    mSimplePopNum = findViewById(R.id.simple_pop_num);
  }
  
  /**
   * Inflates the actor layout. Header, subtitle and simple-layout fields stay unset here, so only
   * the actor fill path may run against this layout.
   */
  private void initActorView() {
		Logger.logDebug(TAG, "initActorView");
		mRoot = LayoutInflater.from(mContext).inflate(
				R.layout.ona_layout_actor_replay, this);
		mPlayerRootLayout = findViewById(R.id.player_root_layout);
		mPosterView = findViewById(R.id.actor_video_poster);
		mTagLabelView = findViewById(R.id.poster_mark_label_view);

		rlActorNoticeTitle = findViewById(R.id.lr_actor_notice);
		rlActorReplayTitle = findViewById(R.id.lr_actor_replay);
		llActorNotice = findViewById(R.id.ll_actor_notice);
		llActorPopularity = findViewById(R.id.ll_actor_popularity);
		llActorZan = findViewById(R.id.ll_actor_zan);
		btActorNotice = findViewById(R.id.bt_actor_notce);
		tvNoticeDate = findViewById(R.id.tv_actor_notce_time);
		
		tvWatchNum = findViewById(R.id.watch_num);
		tvWatchType = findViewById(R.id.watch_type);
		tvPopularity = findViewById(R.id.popularity_num);
		tvZan = findViewById(R.id.zan_num);
		tvNotice = findViewById(R.id.notice_num);
		tvTitle = findViewById(R.id.tv_actor_title);
		tvWatchDate = findViewById(R.id.watch_date);
	}

  /**
   * Width is the shorter screen side, so a landscape start still yields a portrait-width card;
   * height = width * 0.5625. For a 1080x1920 screen the card is 1080x607. AbsListView.LayoutParams
   * is used because the card sits in a list.
   */
  public void setLayoutStyle() {
    initView();
    if (!isLayoutInit) {
      int playerWidth = Math.min(AppInfo2.screenWidth, AppInfo2.screenHeight);
      ViewGroup.LayoutParams lp = mPlayerRootLayout.getLayoutParams();
      lp.height = (int) (playerWidth * PLAYER_ASPECT_RATIO);
      mPlayerRootLayout.setLayoutParams(lp);
      
      int playerHeight = (int) (playerWidth * PLAYER_ASPECT_RATIO);
      this.setLayoutParams(new AbsListView.LayoutParams(playerWidth, playerHeight));
    }
    isLayoutInit = true;
  }

  /**
   * The inner player keeps the 0.5625 ratio while the whole card uses 0.7066. At 1080 px that is
   * 607 px versus 763 px, leaving about 156 px for the title and counters. The view also registers
   * with the attention singleton to hear about subscription changes.
   */
  public void setActorLayoutStyle() {
	  initActorView();
	    if (!isLayoutInit) {
	      int playerWidth = Math.min(AppInfo2.screenWidth, AppInfo2.screenHeight);
	      ViewGroup.LayoutParams lp = mPlayerRootLayout.getLayoutParams();
	      lp.height = (int) (playerWidth * PLAYER_ASPECT_RATIO);
	      mPlayerRootLayout.setLayoutParams(lp);
	      int playerHeight = (int) (playerWidth * ACTOR_ASPECT_RATIO);
	      this.setLayoutParams(new AbsListView.LayoutParams(playerWidth, playerHeight));
	    }
	    mAttentModel = VideoAttentOptionModel.getInstance();
	    mAttentModel.addListener(this);
	    isLayoutInit = true;
	  }

  /**
   * Static so an adapter can pick the view type from the data before any view exists.
   */
  public static int parseViewType(LivePreviewBoard board) {
    return (board.uiType == UITYPE_FANTUAN) ? ONA_LIVE_PREVIEW_RECTANGLE_VIEW_FANTUAN : ONA_LIVE_PREVIEW_RECTANGLE_NOTMAL;
  }

  @Override
  public void setOnActionListener(IActionListener l) {
    mActionListener = l;
  }

  @Override
  public void SetData(Object itemData) {
    if (null != itemData && itemData instanceof LivePreviewBoard && itemData != mBoard) {
      mBoard = (LivePreviewBoard) itemData;
      Logger.logInfo(TAG, "SetData: " + mBoard.toString());
      mUIType = extractUiType((LivePreviewBoard) itemData);
      SetData((LivePreviewBoard) itemData, mUIType);
      hasReport = false;
      hasReflesh = false;
    }
  }

  /**
   * UI types 20–22 take the actor path, which expects the actor layout. Every other type uses the
   * normal layout. For type 24 the notice row, book button and start date are shown and the simple
   * bottom layout replaces the title layout. For type 23 only the simple bottom layout is shown.
   * Any other type hides both.
   */
  private void SetData(LivePreviewBoard board, int uiType) {
	if(uiType == UITYPE_ACTOR_LIVE ||  uiType == UITYPE_ACTOR_NOTICE || uiType ==UITYPE_ACTOR_REPLAY)
	{
		fillActorView();
	}
    else
    {
    	mPlayerUITypeFactory = new PreviewBoardStyler(mUIType);

        fillDataToView();
        
        llActorNotice = findViewById(R.id.ll_actor_notice);
        if( (UITYPE_ATTEND_NOTICE == uiType))
        {
        	tvNoticeDate = findViewById(R.id.tv_actor_notce_time);
    		btActorNotice = findViewById(R.id.bt_actor_notce);
        	llActorNotice.setVisibility(View.VISIBLE);
	        setBookBtnClickListener();
	        setBookBtnState();
	        mAttentModel = VideoAttentOptionModel.getInstance();
		    mAttentModel.addListener(this);
		    // Multiplying by 1000L turns the seconds value into long milliseconds. For example,
		    // 1,700,000,000 becomes 1,700,000,000,000 rather than overflowing an int product.
		    tvNoticeDate.setText(TimeFormatUtil.formatDayLabelSeconds(board.liveVideoData.startTime*1000L));
        }
        else
        {
        	llActorNotice.setVisibility(View.GONE);
        }
        
        if( (UITYPE_ATTEND == uiType)||(UITYPE_ATTEND_NOTICE == uiType) )
        {
	        mSimpleBottomLayout.setVisibility(View.VISIBLE);
	        mLiveTitleLayout.setVisibility(View.GONE);
	        fillSimpleView(board);
        }
        else
        {
        	mSimpleBottomLayout.setVisibility(View.GONE);
        	mLiveTitleLayout.setVisibility(View.VISIBLE);
        }
    }
  }

  /**
   * The play count prefers playCountL and falls back to playCount when the former is 0 or
   * negative; playCountL 0 with playCount 12345 shows 12345. The simple counter shows the bound
   * board's attentNum for type 24 and the play count otherwise.
   */
  private void fillSimpleView(LivePreviewBoard board)
  {
	  mSimpleTitle.setText(board.title);

	  long playCount = board.poster.playCountL;
	  if (playCount <= 0) {
		playCount = board.poster.playCount;
	  }
	  
	  tvSubTitlePopNum.setText(TimeFormatUtil.formatNumberCompact(playCount));
	  
	  if( UITYPE_ATTEND_NOTICE == board.uiType )
	  {
		  mSimplePopNum.setText(TimeFormatUtil.formatNumberCompact(mBoard.attentNum));
	  }
	  else
	  {
		  mSimplePopNum.setText(TimeFormatUtil.formatNumberCompact(playCount));
	  }
	  
  } 
  
  /**
   * Applies a refreshed copy from onLoadFinish by updating only the play count, the simple bottom
   * view and the mark label. The poster, titles and mBoard itself are left unchanged. The cast
   * relies on onLoadFinish passing only viewType 5 items.
   */
  private void refreshData(Object itemData)
  {
	  LivePreviewBoard board = (LivePreviewBoard) itemData;
	  fillDataPlayCount(board);
	  
	  if( (UITYPE_ATTEND == board.uiType)||(UITYPE_ATTEND_NOTICE == board.uiType) )
      {
		  fillSimpleView(board);
      }
	  
	  setPosterMarkLabel(board.markLabel);
	  
  }

  @Override
  public void setDebugInfo(DebugInfo debugInfo) {

  }

  /**
   * Type 3 becomes 0, and every other value passes through unchanged; for example, 24 stays 24.
   */
  private static int extractUiType(LivePreviewBoard board) {
    return (board.uiType == UITYPE_FANTUAN) ? UITYPE_WHY_ME : board.uiType;
  }
  
  /**
   * Animation is cancelled before the poster loads so the new image isn't left faded.
   */
  private void fillActorView()
  {
	  cancalAnimationUI();
	  fillDataToPosterView();
	  fillActorTitle();
	  setPosterMarkLabel(mBoard.markLabel);
  }

  /**
   * Bottom padding is 1 dp for WHY_ME and the h40 dimension otherwise. Types 23 and 24 then
   * overwrite it with 0, since each setPadding call replaces the previous one.
   */
  private void fillDataToView() {
    if ((mBoard != null) && (mBoard.uiType == UITYPE_WHY_ME)) {
      setPadding(0, 0, 0, DisplayUtils.dpToPxFromApp(1));
    } else {
      setPadding(0, 0, 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.h40));
    }
    if( (UITYPE_ATTEND == mBoard.uiType)||(UITYPE_ATTEND_NOTICE == mBoard.uiType) )
    {
    	setPadding(0, 0, 0, 0);
    }


    if (mBoard != null) {
      cancalAnimationUI();
      fillDataToPosterView();
      fillDataToHeaderView();
      fillDataToTitleView();
      fillDataSubTitle(mBoard);
      fillDataPlayCount(mBoard);
      setPosterMarkLabel(mBoard.markLabel);
    }


    mPlayerUITypeFactory.applyStyle(this);

  }

  /**
   * Returns the previewImg query parameter of the board's action url. It returns null when the
   * board, action or url is missing, or when parsing yields no map.
   */
  private String getPreviewImgUrl(LivePreviewBoard board) {
    if (board != null && board.action != null && !TextUtils.isEmpty(board.action.url)) {
      Map<String, String> param = ActionManager.parseUrlParams(board.action.url);
      if (param != null) {
        return param.get("previewImg");
      }
    }

    return null;
  }
  
  /**
   * An empty title leaves the previous text. Type 22 shows the notice rows, the start date, the
   * seeded subscriber count and the book button. Other actor types hide the button and show play,
   * popularity and like counts, with the popularity and like rows toggled by their flags.
   */
  private void fillActorTitle(){
	  if(!TextUtils.isEmpty(mBoard.title)&&(tvTitle != null) )
	  tvTitle.setText(mBoard.title);
	  if( mBoard.uiType == UITYPE_ACTOR_NOTICE )
	  {
		  rlActorReplayTitle.setVisibility(View.GONE);
		  rlActorNoticeTitle.setVisibility(View.VISIBLE);
		  llActorNotice.setVisibility(View.VISIBLE);
		  tvNoticeDate.setText(TimeFormatUtil.formatDayLabelSeconds(mBoard.liveVideoData.startTime*1000L));
		  subscirbeCount = mBoard.attentNum;
		  tvNotice.setText(TimeFormatUtil.formatNumberCompact(subscirbeCount));
		  setBookBtnClickListener();
	      setBookBtnState();
	      // Replaces the listener that fillDataToPosterView set. This one fires the action without
	      // the url check and without the reports in mPosterOnClickListener.
	      mPosterView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mActionListener != null && mBoard.action != null) 
					{
						mActionListener.onViewActionClick(mBoard.action, v, mBoard);
					}
				}
			});
	  }
	  else
	  {
		  btActorNotice.setVisibility(View.GONE);
		  rlActorReplayTitle.setVisibility(View.VISIBLE);
		  rlActorNoticeTitle.setVisibility(View.GONE);
		  llActorNotice.setVisibility(View.GONE);
		  tvWatchNum.setText(TimeFormatUtil.formatNumberCompact(mBoard.playNum));
		  tvPopularity.setText(TimeFormatUtil.formatNumberCompact(mBoard.popularity));
		  tvZan.setText(TimeFormatUtil.formatNumberCompact(mBoard.likeNums));
		  Logger.logInfo(TAG, "TIME"+mBoard.startTime);
		  tvWatchDate.setText(TimeFormatUtil.formatRelativeDate(mBoard.startTime));
		  if(mBoard.isPopularityShow == true)
		  llActorPopularity.setVisibility(View.VISIBLE);
		  else
			  llActorPopularity.setVisibility(View.GONE);
		  if( mBoard.isLikeShow == true )
		  llActorZan.setVisibility(View.VISIBLE);
		  else
			  llActorZan.setVisibility(View.GONE);
		  mPosterView.setOnClickListener(mPosterOnClickListener);
	  }
  }
  
  /**
   * Only states 0, 1 and 2 change the button; other values leave it as it was. For USERSELF the
   * click listener is replaced with one that opens a fixed in-app url, so this must run after
   * setBookBtnClickListener, as both callers do. isAttent is not changed in that case.
   */
  private void setBookBtnState(){
	  if(mBoard.attenItem.attentState == ACTOR_UNSUBSCRIBED)
	  {
		  isAttent = false;
		  btActorNotice.setVisibility(View.VISIBLE);
		  btActorNotice.setText(getResources().getString(R.string.live_subscribe_live));
		  btActorNotice.setBackgroundResource(R.drawable.yuyue_btn_yuyue);
		 
	  } 
	  else if(mBoard.attenItem.attentState == ACTOR_SUBSCRIBED)
	  {
	         btActorNotice.setVisibility(View.VISIBLE);
	         btActorNotice.setText(getResources().getString(R.string.live_subscribed));
             btActorNotice.setBackgroundResource(R.drawable.yuyue_btn_yuyue);
             isAttent = true;
	  }
	  else if(mBoard.attenItem.attentState == ACTOR_USERSELF)
	  {
             btActorNotice.setVisibility(View.VISIBLE);
             btActorNotice.setText(getResources().getString(R.string.notice_rightnow_broadcast));
             btActorNotice.setBackgroundResource(R.drawable.button_default35_list);
             btActorNotice.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mActionListener != null) {
						Action action = new Action();
						action.url = "txlive://views/PresetLaunchBroadcastListView";
						mActionListener.onViewActionClick(action, v, mBoard);
					}
				}
			});
	  }
  }
  
  /**
   * Requests the opposite of isAttent from the model but doesn't flip isAttent itself;
   * refreshAttentMode does that when the model calls back. Subscribing opens the share dialog and
   * adds one to the count, while unsubscribing subtracts one and shows a toast. Only type 24 sends
   * the click report.
   */
  private void setBookBtnClickListener(){
	  
	  btActorNotice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mAttentModel.setAttention2(mBoard.attenItem, !isAttent);
				
				if(!isAttent)
				{
					SubscribeInfo si = new SubscribeInfo();
					si.pid = mBoard.pid;
					mDialog = new LiveSubscribeShareDialog(mContext,si);
					mDialog.show();
					subscirbeCount ++;
					if(tvNotice != null)
					tvNotice.setText(TimeFormatUtil.formatNumberCompact(subscirbeCount));
				}
				else{
					subscirbeCount --;
					if(tvNotice != null)
					tvNotice.setText(TimeFormatUtil.formatNumberCompact(subscirbeCount));
					ToastUtils.showShortResource(BroadcastApplication.getAppContext(), R.string.live_unsubscribe_success);	
				}
				
				 if( mBoard.uiType == UITYPE_ATTEND_NOTICE )
		         {
					 new AttentActorClickReportObj(1,mBoard.pid).report();
		         }
			}
		});
	  
  }

  /**
   * Writes to both title views when present, since a layout may include either one.
   */
  private void fillDataToTitleView() {
    if (!TextUtils.isEmpty(mBoard.title)) {
      if (null != mTitleView) {
        mTitleView.setText(mBoard.title);
      }

      if (null != mTitleViewUITypeOne) {
        mTitleViewUITypeOne.setText(mBoard.title);
      }
    }
  }

  /**
   * A missing poster shows the placeholder and gets no poster click listener, but the whole card
   * still receives mPosterOnClickListener. Any exception here is caught and dropped, so the later
   * fill steps still run.
   */
  private void fillDataToPosterView() {
    try {
      if (mPosterView != null) {

        if (null != mBoard.poster) {
          mPosterView.loadImageWithScales(mBoard.poster.imageUrl, ScaleType.CENTER_CROP, R.drawable.common_default_img_154, ScaleType.CENTER);
          mPosterView.setOnClickListener(mPosterOnClickListener);
        } else {
          mPosterView.setPlaceholderResource(R.drawable.common_default_img_154);
        }
      }
      this.setOnClickListener(mPosterOnClickListener);
    } catch (Exception ex) {
    }
  }

  /**
   * The header appears only when getActorInfo finds an actor. Otherwise the head layout and its
   * spacer are hidden, which collapses that space next to the title. Tapping the avatar sends that
   * actor's own action.
   */
  private void fillDataToHeaderView() {
    final ActorInfo actorInfo = getActorInfo();
    Logger.logInfo(TAG, "fillDataToHeaderView: " + actorInfo);
    if (actorInfo != null) {

      mStarHeadImage.loadImageWithScales(actorInfo.userinfo.faceImageUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head_alpha, ScaleType.CENTER_CROP);

      if (null != mHeadLayout) {
        mHeadLayout.setVisibility(View.VISIBLE);
      }
      if (null != mSpace) {
        mSpace.setVisibility(View.VISIBLE);
      }

      mStarHeadImage.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mActionListener != null) {
            mActionListener.onViewActionClick(actorInfo.action, v, mBoard);
          }
        }
      });

    } else {
      if (null != mHeadLayout) {
        mHeadLayout.setVisibility(View.GONE);
      }

      if (null != mSpace) {
        mSpace.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Clears the text when actorsName is empty so a reused view doesn't show the previous name.
   */
  private void fillDataSubTitle(LivePreviewBoard board) {


    if (null != mSubTitleView) {
      if (!TextUtils.isEmpty(board.actorsName)) {
        mSubTitleView.setText(board.actorsName);
        mSubTitleView.setVisibility(View.VISIBLE);
      } else {
        mSubTitleView.setText("");
        mSubTitleView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Uses the same playCountL-then-playCount fallback as fillSimpleView, applied only when
   * isPlayNumShow is set and a poster exists.
   */
  private void fillDataPlayCount(LivePreviewBoard board) {
    if (board.isPlayNumShow) {
      if ((ivSubTitleLogo != null & tvSubTitlePopNum != null) && board.poster != null) {
        ivSubTitleLogo.setVisibility(View.VISIBLE);
        tvSubTitlePopNum.setVisibility(View.VISIBLE);

        long playCount = board.poster.playCountL;
        if (playCount <= 0) {
          playCount = board.poster.playCount;
        }
        tvSubTitlePopNum.setText(TimeFormatUtil.formatNumberCompact(playCount));
      }
    }else{
        ivSubTitleLogo.setVisibility(View.GONE);
        tvSubTitlePopNum.setVisibility(View.GONE);
    }
  }

  /**
   * Wraps the single label in a list for bindLabels and hides the view when isMarkLabelleagle
   * rejects the label.
   */
  private void setPosterMarkLabel(MarkLabel markLabel) {

    Logger.logDebug(TAG, "setPosterMarkLabel markLabel =" + markLabel);
    if (mTagLabelView != null) {
      if (isMarkLabelleagle(markLabel)) {
        ArrayList<MarkLabel> labels = new ArrayList<>();
        labels.add(markLabel);
        mTagLabelView.bindLabels(labels);
        mTagLabelView.setVisibility(View.VISIBLE);
      } else {
        mTagLabelView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * True when the label is non-null and has a background color or prime text; a label with only
   * primeText set passes.
   */
  public static boolean isMarkLabelleagle(MarkLabel label) {
    return label != null && (!TextUtils.isEmpty(label.bgColor) || !TextUtils.isEmpty(label.primeText));
  }

  /**
   * Converts margin from dp to px, and casts, so the view's parent must be a LinearLayout.
   */
  private void setTextViewRightMargin(View view, int margin) {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    if (lp != null) {
      lp.rightMargin = DisplayUtils.dpToPxFromApp(margin);
      view.setLayoutParams(lp);
    }
  }

  @Override
  public ArrayList<Action> getActionList() {
    return null;
  }

  @Override
  public void setConfig(Map<String, String> map) {
  }

  /**
   * Returns the first actor whose account type is 0, or null when there are none.
   */
  private ActorInfo getActorInfo() {
    if (mBoard.actors != null && mBoard.actors.size() > 0) {
      for (ActorInfo actor : mBoard.actors) {
        if (actor.userinfo.account.type == 0) {
          return actor;
        }
      }
    }
    return null;
  }

  @Override
  public void onVideoAttentOptionStated(int requestID,final List<VideoAttentItem> videoAttentItems) {
      // 修改当期预览版的状态
    mUiHandler.post(new Runnable() {
      @Override
      public void run() {
        refreshAttentMode();
      }
    });
  }
  /**
   * Skipped for USERSELF so the start-broadcast label stays. Otherwise the button text and
   * isAttent are synced to what the singleton reports.
   */
  final void refreshAttentMode() {

    if (mBoard.attenItem.attentState == ACTOR_USERSELF) {
      return;
    }
    boolean isAttented = VideoAttentOptionModel.getInstance().isAttented(mBoard.attenItem);
    setAttentView(isAttented);
    isAttent = isAttented;

  }

  /**
   * Changes only the text; the background and visibility set by setBookBtnState stay as they are.
   */
  private void setAttentView(boolean isAttented) {
    if(btActorNotice != null) {
      if (isAttented) {
        btActorNotice.setText(R.string.live_subscribed);
      } else {
        btActorNotice.setText(R.string.live_subscribe_live);
      }
    }
  }

  /**
   * Both are reset whenever SetData binds a new board.
   */
  private boolean hasReport = false;
  private boolean hasReflesh = false;

  /**
   * The channel-specific exposure report fires at most once per bound board, and only for the two
   * channel ids listed. The poster's own report event is sent on every call, with position as its
   * index.
   */
  public void delayExposeReport() {
    Logger.logDebug(TAG, "realDelayExposeReport");
    if(("2018".equals(channelId) || "2001".equals(channelId)) && !hasReport) {
      String previewImg = "";
      if (mBoard.poster != null) {
        previewImg = mBoard.poster.imageUrl;
      }
      String eventId = "";
      if (mBoard.action != null && mBoard.action.reportEvent != null) {
        eventId = mBoard.action.reportEvent.eventID;
      }
      new ChannelHotPreviewBoardExposeReportObj(String.valueOf(position), mBoard.pid, previewImg, eventId).report();
      StringBuilder builder = new StringBuilder();
      builder.append("ChannelHotPreviewBoardExposeReportObj:");
      builder.append(" channelId=").append(channelId);
      builder.append(" position=").append(position);
      builder.append(" url=").append(previewImg);
      Logger.logDebug(TAG, builder.toString());
      hasReport = true;
    }

    if (mBoard.poster != null && mBoard.poster.reportEvent != null) {
      Map<String, String> customValue = new HashMap<>();
      customValue.put("index", String.valueOf(position));
      ReportManager.reportBeanEventWithParams(mBoard.poster.reportEvent, customValue);
    }
  }

  /**
   * Edits the shared board's action url in place, so the preload flag is sent when that action is
   * clicked later.
   */
  public void preloadPlayer() {
    if (mBoard != null) {
      Logger.logDebug(TAG, "preloadPlayer, mBoard=" + mBoard);
      PlayerCacheManager.getInstance().preloadLiveVideo(mBoard);

      // 添加预备播放标记
      if (mBoard.action != null && !TextUtils.isEmpty(mBoard.action.url) && mBoard.action.url.contains("LiveDetailView")) {
        StringBuilder builder = new StringBuilder(mBoard.action.url);
        builder.append("&").append("isNeedPreload").append("=").append(1);
        mBoard.action.url = builder.toString();
      }
    }
  }

  /**
   * Runs only for WHY_ME boards and once per board. Removing the listener before adding it keeps
   * this view from being registered twice with the shared model. It requests viewType 5 data for
   * this board's pid.
   */
  public void refleshOnScrollIdel() {
    if (mUIType == UITYPE_WHY_ME && !hasReflesh) {
      mModel = GetNeedViewTypeItemModel.getInstance();
      mModel.removeListener(this);
      mModel.addListener(this);

      if (null != mBoard && !TextUtils.isEmpty(mBoard.pid)) {
        ArrayList<String> arrayList1 = new ArrayList<>();
        arrayList1.add(mBoard.pid);
        Logger.logInfo(TAG, "refleshOnScrollIdel, mBoard.pid = " + mBoard.pid);
        mModel.updateViewTypeItem(5, arrayList1, new ArrayList<String>(), channelId);
      }
    }
  }

  @Override
  public void onLoadFinish(BaseDataModel model, int errCode, boolean bHasNext, boolean isCache) {
    Logger.logInfo(TAG, "onLoadFinish");
    if (errCode == 0 ) {
      if (mModel != null) {
        for (ONAViewTools.ItemHolder item : mModel.getViewItems()) {
          if (item.viewType == 5) {
            if (((LivePreviewBoard) item.data).pid.equals(mBoard.pid)) {
              refreshData(item.data);
              hasReflesh = true;
              Logger.logDebug(TAG, "onLoadFinish refreshData LivePreviewBoard =" + item.data.toString());
              break;
            } else {
              Logger.logWarn(TAG,"onLoadFinish  the pid not match, update pid =" + ((LivePreviewBoard) item.data).pid + " mBoard.pid =" + mBoard.pid);
            }

          } else {
            Logger.logWarn(TAG, "onLoadFinish item.viewType =" + item.viewType);
          }
        }
      } else {
        Logger.logWarn(TAG, "onLoadFinish mModel == null");
      }
    } else {
      Logger.logError(TAG, "onLoadFinish error code =" + errCode);
    }

    if (mModel != null) {
      mModel.removeListener(this);
    }
  }

  /**
   * Acts only when a listener, a board and an action with a non-empty url are present. After
   * forwarding the action it sends the channel-specific click report for the two listed channels,
   * the action's own report event, and an extra report for types 23 and 24.
   */
  private OnClickListener mPosterOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mActionListener != null && mBoard != null && mBoard.action != null && !TextUtils.isEmpty(mBoard.action.url)) {
        ActionManager.parseViewName(mBoard.action.url);
        ActionManager.parseUrlParams(mBoard.action.url);

        mActionListener.onViewActionClick(mBoard.action, ONALivePreviewBoardView.this, mBoard);

        if ("2018".equals(channelId) || "2001".equals(channelId)) {
          String eventId = "";
          if (mBoard.action.reportEvent != null) {
            eventId = mBoard.action.reportEvent.eventID;
          }
          new ChannelHotPreviewBoardClickReportObj(String.valueOf(position), eventId).report();
          StringBuilder builder = new StringBuilder();
          builder.append("ChannelHotPreviewBoardClickReportObj:");
          builder.append("channelId=").append(channelId);
          builder.append("position=").append(position);
          Logger.logDebug(TAG, builder.toString());
        }

        if (mBoard.action != null && mBoard.action.reportEvent != null) {
          Map<String, String> customValue = new HashMap<>();
          customValue.put("index", String.valueOf(position));
          ReportManager.reportBeanEventWithParams(mBoard.action.reportEvent, customValue);
        }
        if( (UITYPE_ATTEND == mBoard.uiType)||(UITYPE_ATTEND_NOTICE == mBoard.uiType) ) //单独布局上报
        {
        	new AttentActorClickReportObj(1,mBoard.pid).report();
        }
      }
    }
  };

  
  /**
   * Bound to the main looper, so posted runnables and HIDE_UI both run on the UI thread. HIDE_UI
   * is the only code it handles.
   */
  private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {

          super.handleMessage(msg);
          Logger.logDebug(TAG, "handler message " + msg.what);
          switch (msg.what) {
              case HIDE_UI:
            	  hideUI();
                  break;
          }
      }

  };

}
