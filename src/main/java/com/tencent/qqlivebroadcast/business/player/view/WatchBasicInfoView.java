/*
 * Shows the anchor's avatar, the play type, the online count, a switchable popularity or praise
 * counter and a follow button for a playing room. showRoomInfo fills all of these from a
 * PlaybackRequest and starts the follow-state check, after which updateCounts keeps the numbers
 * current. Clicks send reports, start a follow through ActorFollowModel, or emit an event through
 * the attached sink. User-card actions follow, open the actor's space or open a report dialog.
 * Results from the follow-check, user-info and report models all come back through onLoadFinish,
 * while events from onGiftSent are handed to the main thread.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.view.ActorReportDialog;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlaybackRequest;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ActorCheckFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.LiveReportReasonModel;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerButtonActorHeadClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerButtonAttendClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerUserCardAttendClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerUserCardSpaceClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.dialog.UserCardCallback;
import com.tencent.qqlivebroadcast.view.dialog.UserCardDialog;

public class WatchBasicInfoView extends BaseEventView implements View.OnClickListener, LoadFinishListener,
        UserCardCallback {

    protected EventSink eventProxy;

    private Context context;

    private LiveTXImageView avatarImage;

    private TextView playTypeText;

    private TextView watchNumText;

    private TextView concernDataText;

    private Button concernButton;

    private TextView watchHintText;

    private ImageView arrowImage;

    private RelativeLayout watchDataLayout;

    private LinearLayout concernDataLayout;

    private TextView concernHintText;

    /**
     * Room data from showRoomInfo. Its muted and autoStart flags pick which counter is shown, and
     * updateCounts writes new flags back into it.
     */
    PlaybackRequest roomInfo;

    private UserCardDialog userCardDialog;

    private UserBasicInfoModel userInfoModel;

    private ActorCheckFollowModel followModel;

    FollowItem followItem;

    /**
     * 0 means not followed. The follow button is made visible only for 0, and a successful follow
     * sets this to 1.
     */
    private int followState;

    ActorReportDialog reportDialog;

    /**
     * Created lazily by showReportDialog. reportActor needs it to exist.
     */
    private LiveReportReasonModel reportModel;

    Handler handler;

    /**
     * Read by the click, card and report handlers. The null checks there cover the time before it
     * is set.
     */
    VideoInfo videoInfo;

    public WatchBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WatchBasicInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.view_watch_basic_info, this);
        avatarImage = (LiveTXImageView) findViewById(R.id.anchor_img_avatar);
        playTypeText = (TextView) findViewById(R.id.text_view_play_type);
        watchNumText = (TextView) findViewById(R.id.flip_number_watch_num);
        concernButton = (Button) findViewById(R.id.btn_concern);
        concernButton.setOnClickListener(this);
        watchHintText = (TextView) findViewById(R.id.text_view_watch_hint);
        concernHintText = (TextView) findViewById(R.id.text_watch_concern_data_hint);
        concernDataText = (TextView) findViewById(R.id.text_watch_concern_data);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow_right);
        concernDataLayout = (LinearLayout) findViewById(R.id.layout_anchor_concern_data);
        watchDataLayout = (RelativeLayout) findViewById(R.id.layoutWatchData);
        this.context = context;
    }

    void showRoomInfo(PlaybackRequest room) {
        if (room == null) {
            return;
        }
        this.roomInfo = room;
        // The avatar loads from room.videoId with the default head as placeholder, and
        // startPosition is shown as the watch count.
        avatarImage.loadImage(room.videoId, R.drawable.person_default_head_alpha);
        avatarImage.setOnClickListener(this);
        watchNumText.setText(String.valueOf(room.startPosition));
        updateConcernData(room);
        updatePlayType(room.playMode);
        hideConcernIfSelf(room.account);
        // Follow state comes from the local subscription cache or, failing that, from an async
        // check answered in onLoadFinish.
        requestFollow(this.roomInfo.account);
    }

    void hideConcernIfSelf(Account targetAccount) {
        // Compares the account id with the signed-in user's inner id. This method can only hide
        // the button, never show it.
        if(targetAccount != null && targetAccount.id.equals(LoginManager.getInstance().getInnerUserId())) {
            concernButton.setVisibility(GONE);
        }
    }

    /**
     * There are three layouts. Muted shows duration as popularity, with the activity's popularity
     * name as the hint when present, an arrow and a click handler. autoStart without muted shows
     * endPosition as the praise count, with no arrow or click. Neither hides the whole block. A
     * null room leaves the block visible and otherwise unchanged.
     */
    private void updateConcernData(PlaybackRequest room) {
        concernDataLayout.setVisibility(VISIBLE);
        if (room != null) {
            if (room.muted) {
                concernDataText.setText(String.valueOf(room.duration));
                if(room.activityInfo != null && !TextUtils.isEmpty(room.activityInfo.activityPopularityName)){
                    concernHintText.setText(room.activityInfo.activityPopularityName);
                }else{
                    concernHintText.setText(R.string.player_popularity_num);
                }
                arrowImage.setVisibility(VISIBLE);
                concernDataLayout.setOnClickListener(this);
            } else {
                if (room.autoStart) {
                    concernDataText.setText(String.valueOf(room.endPosition));
                    concernHintText.setText(R.string.player_praise_num);
                    arrowImage.setVisibility(GONE);
                    concernDataLayout.setOnClickListener(null);
                } else {
                    concernDataLayout.setVisibility(GONE);
                    concernDataLayout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Relays live counts into the view. It does nothing until showRoomInfo has set roomInfo.
     */
    final void updateCounts(boolean muted, boolean autoStart, long online, long like, long popularity) {
        boolean updateing = false;
        if (roomInfo != null) {
            // The layout is redone only when a flag changes, and the flags are stored first so
            // that updateConcernData reads the new ones. For example, muted changing from false to
            // true switches the block to popularity with its arrow.
            if (muted != roomInfo.muted || autoStart != roomInfo.autoStart) {
                updateing = true;
            }
            if (updateing) {
                roomInfo.muted = muted;
                roomInfo.autoStart = autoStart;
                updateConcernData(roomInfo);
            }
            // Muted shows popularity and autoStart shows like. With both false, the hidden block
            // keeps its old number. Online always goes to the watch count.
            if (roomInfo.muted) {
                concernDataText.setText(String.valueOf(popularity));
            } else {
                if(roomInfo.autoStart)
                    concernDataText.setText(String.valueOf(like));
            }
            watchNumText.setText(String.valueOf(online));
        }
    }

    private void requestFollow(Account account) {
        FollowItem followItem = new FollowItem();
        followItem.account = account;
        // A hit in the local cache settles the state without a request. Otherwise a new
        // ActorCheckFollowModel reports back through onLoadFinish.
        if (ActorFollowModel.getInstance().isSubscribed(followItem, false)) {
            followState = 1;
            concernButton.setVisibility(View.GONE);
            Logger.logInfo("WatchBasicInfoView", "从数据库查询得到，已经关注。");
        } else {
            followModel = new ActorCheckFollowModel();
            followModel.addListener(this);
            followModel.checkFollow(account);
            Logger.logInfo("WatchBasicInfoView", "请求关注信息");
        }
    }

    private void onFollowLoaded(ActorCheckFollowModel model) {
        // Any state other than 0 hides the button.
        followState = model.getFollowState();
        if (0 == followState) {
            concernButton.setVisibility(View.VISIBLE);
        } else {
            concernButton.setVisibility(View.GONE);
        }
    }

    private void showUserCard(UserBasicInfoModel userInfoModel) {
        Logger.logInfo("WatchBasicInfoView", "用户信息: " + userInfoModel.actorInfo.userinfo.detailInfo.toString());
        showUserCardDialog();
    }

    /**
     * Each call registers another SubscribeOptionListener on the shared ActorFollowModel before
     * asking it to subscribe to the account.
     */
    private void postFollowActor(Account account) {
        followItem = new FollowItem();
        followItem.account = account;
        Logger.logInfo("WatchBasicInfoView", "postFollowActor : account.id = " + account.id);
        ActorFollowModel.getInstance().addCallback(new SubscribeOptionListener(this));
        ActorFollowModel.getInstance().setSubscription(followItem, true);
        Logger.logInfo("WatchBasicInfoView", "开始关注主播");
    }

    /**
     * Error code 0 hides the follow button and records state 1, and any other code is shown in a
     * toast. An open user card is dismissed either way.
     */
    void onFollowActorResult(int errCode) {
        Logger.logInfo("WatchBasicInfoView", "onFollowActorResponse");
        if (errCode == 0) {
            concernButton.setVisibility(View.GONE);
            followState = 1;
            ToastUtils.showShort(getContext(), "关注成功");
        } else {
            final String errMsg = "关注失败: " + errCode;
            ToastUtils.showShort(getContext(), errMsg);
        }
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
        }
    }

    /**
     * 0 is live and 1 is the remind variant. Other values leave both texts as they were.
     */
    private void updatePlayType(int playType) {
        switch (playType) {
            case 0:
                playTypeText.setText(R.string.player_play_type_live);
                watchHintText.setText(R.string.player_play_type_live_hint);
                break;
            case 1:
                playTypeText.setText(R.string.player_play_type_remind);
                watchHintText.setText(R.string.player_play_type_remind_hint);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int watchType = 0;

        switch (v.getId()) {
            case R.id.anchor_img_avatar:
                if(videoInfo != null) {
                    // Long.parseLong on the actor id and the pid can throw, so the account report
                    // is wrapped and any failure is only logged.
                    try {
                        AccountReporter.report(context, "WatchInfoView-" + videoInfo.getUiType(), Long.parseLong(videoInfo.getActor().userinfo.account.id), Long.parseLong(videoInfo.getPid()), videoInfo.getActor().userinfo.account, "", videoInfo.getPlayUrl(), videoInfo.getStreamId());
                    } catch (Exception e) {
                        Logger.logError("WatchBasicInfoView", e);
                    }
                }

                // Click reports use watch type 0 for live video and 1 for anything else.
                if(videoInfo != null) {
                    if(videoInfo.isLive()){
                        watchType = 0;
                    }
                    else{
                        watchType = 1;
                    }
                    new PlayerButtonActorHeadClickReportObj(watchType, videoInfo.getPid()).report();
                }

                break;
            case R.id.btn_concern:
                // A repeat tap within the fast-click window only shows a toast.
                if (CommonUtils.isFastClick()) {
                    ToastUtils.showShort(getContext(), "请不要重复点击");
                    return;
                }
                // This reads roomInfo, so showRoomInfo must have run before the button is tapped.
                postFollowActor(roomInfo.account);

                if(videoInfo != null) {
                    if(videoInfo.isLive()){
                        watchType = 0;
                    }
                    else{
                        watchType = 1;
                    }
                    new PlayerButtonAttendClickReportObj(watchType, videoInfo.getPid()).report();
                }
                break;
            case R.id.layout_anchor_concern_data:
                // This layout is clickable only in the muted state. The tap becomes event 10703
                // once a sink is attached.
                if (eventProxy != null) {
                    eventProxy.consume(Event.create(10703));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean fromCache,
                             boolean hasMore) {
        // The report listener is removed when a report result arrives.
        // showReportDialog adds it again.
        if (reportModel != null && model == reportModel) {
            reportModel.removeListener(this);
        }
        // Any error ends handling here. Only a failed report gives feedback: a toast plus closing
        // the report dialog.
        if (errCode != 0) {
            Logger.logInfo("WatchBasicInfoView", "onLoadFinish failed! errCode:" + errCode + " model:" + model.toString());
            if (model instanceof LiveReportReasonModel) {
                ToastUtils.showLongResource(context, R.string.actor_report_fail);
                if ((null != reportDialog) && (reportDialog.isShowing())) {
                    reportDialog.dismiss();
                }
            }
            return;
        }
        if ((null != model) && (model instanceof ActorCheckFollowModel)) {
            // Reads the stored followModel, which is the model that requestFollow registered.
            followState = followModel.getFollowState();
            onFollowLoaded(followModel);
        } else if ((null != model) && (model instanceof UserBasicInfoModel)) {
            userInfoModel = (UserBasicInfoModel) model;
            showUserCard(userInfoModel);
        } else if (model instanceof LiveReportReasonModel) {
            if ((null != reportDialog) && (reportDialog.isShowing())) {
                reportDialog.dismiss();
            }
            ToastUtils.showLongResource(context, R.string.actor_report_success);
        }
    }

    @Override
    public boolean onCardAction(int action) {
        // Action 1 follows, 2 opens the actor's space and 4 opens the report dialog. Every action,
        // known or not, returns true.
        switch (action) {
            case 1:
                postFollowActor(roomInfo.account);
                if(videoInfo != null) {
                    new PlayerUserCardAttendClickReportObj(videoInfo.getPid(),
                            videoInfo.getActor().userinfo.account.id).report();
                }
                break;
            case 2:
                // The action URL carries the room account's id and type as the account_id and
                // account_type query parameters. ActionManager opens it after the click report is
                // sent.
                String actionUrl = "txlive://views/ActorSpaceView" + "?" + "account_id=" + roomInfo.account.id + "&" + "account_type=" + roomInfo.account.type;
                Logger.logInfo("WatchBasicInfoView", "actionUrl = " + actionUrl);

                if(videoInfo != null) {
                    new PlayerUserCardSpaceClickReportObj(videoInfo.getPid(),
                            videoInfo.getActor().userinfo.account.id).report();
                }
                ActionManager.doAction(actionUrl, getContext());
                break;
            case 4:
                showReportDialog();
                break;
            default:
                break;
        }
        return true;
    }

    private void showReportDialog() {
        if (reportModel == null) {
            reportModel = new LiveReportReasonModel();
        }
        reportModel.addListener(this);
        // A new dialog is made only when none is showing, so repeated taps don't stack dialogs.
        if ((null == reportDialog) || !reportDialog.isShowing()) {
            reportDialog = new ActorReportDialog(context, new ActorActionListener(this));
            reportDialog.show();
        }
    }

    /**
     * Builds a report reason from videoInfo and sends it through reportModel, which exists only
     * after showReportDialog has run.
     */
    final void reportActor(int which) {
        LiveReportReasonInfo reason = new LiveReportReasonInfo();
        // A failure anywhere in this block, such as a non-numeric account id, is logged. The
        // report still goes out with whatever fields were set.
        try {
            reason.setAnchorUin(Long.parseLong(videoInfo.getActor().userinfo.account.id));
            if ((null != videoInfo.getActor()) && (null != videoInfo.getActor().userinfo)) {
                reason.setNickName(videoInfo.getActor().userinfo.actorName);
            }
            // Account type 0 maps to anchor type 2 and type 1 maps to anchor type 1. Other types
            // leave it unset.
            if (videoInfo.getActor().userinfo.account.type == 0) {
                reason.setAnchorType(2);
            } else if (videoInfo.getActor().userinfo.account.type == 1) {
                reason.setAnchorType(1);
            }
        } catch (Exception e) {
            Logger.logWarn("account info parse failed..");
            Logger.logError(e);
        }
        if (null != videoInfo) {
            reason.setStreamId(videoInfo.getPlayUrl());
            reason.setTitle(videoInfo.getStreamId());
        }
        String msg = "";
        // Reason codes 1 to 4 pick a localized message, and any other code sends an empty one.
        switch (which) {
            case 4:
                msg = BroadcastApplication.getAppContext().getString(R.string.actor_report_politic);
                break;
            case 1:
                msg = BroadcastApplication.getAppContext().getString(R.string.actor_report_pornography);
                break;
            case 2:
                msg = BroadcastApplication.getAppContext().getString(R.string.actor_report_illegal);
                break;
            case 3:
                msg = BroadcastApplication.getAppContext().getString(R.string.actor_report_attack);
                break;
            default:
                break;
        }
        reason.setTipOffReason(msg);
        reportModel.sendReport(reason);
    }

    private void showUserCardDialog() {
        if ((userCardDialog == null) || !userCardDialog.isShowing()) {
            boolean bFollowState = false;
            // State 0 passes true with the follow title to the card. Any other state passes false
            // with the followed title.
            if (followState == 0) {
                bFollowState = true;
            }
            String followBtnTitle = bFollowState ? "关注" : "已关注";
            boolean userBoy = false;
            // Only the gender string "1" sets userBoy.
            if (userInfoModel.actorInfo.userinfo.detailInfo.gender.equals("1")) {
                userBoy = true;
            }
            userCardDialog = new UserCardDialog(getContext(),
                    userInfoModel.actorInfo.userinfo.faceImageUrl,
                    userInfoModel.actorInfo.userinfo.actorName,
                    userBoy,
                    userInfoModel.fansCount,
                    userInfoModel.popularity,
                    followBtnTitle,
                    bFollowState,
                    "TA的空间",
                    true,
                    this);
            userCardDialog.show();
        }
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread delivers the
     * event.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onGiftSent(Event event) {
        // Handling is deferred to WatchBasicInfoEventRunnable on the main thread, and false is
        // returned at once.
        mainHandler.post(new WatchBasicInfoEventRunnable(this, event));
        return false;
    }

    @Override
    public void attach(EventSink proxy) {
        // The sink is used when the counter layout is tapped.
        this.eventProxy = proxy;
        Logger.logDebug("WatchBasicInfoView", "setEventProxy");
    }
}
