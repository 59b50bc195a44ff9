/*
 * Runs the full live player's title bar: a close button, an audience avatar list and a watch-info
 * view whose class depends on the video's UI type. onGiftSent caches PlayerInfo and VideoInfo from
 * events and rebuilds the watch-info view when event 2 or 20012 brings a video. On a poll event it
 * updates the play count and the avatar list. The current watch-info view receives the other
 * events after the switch, while a rebuild passes the triggering event to the new view directly.
 * The close button emits event 10004 through the inherited eventListener and reports the exit with
 * the video's pid.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.AudienceAvatarRecyclerView;
import com.tencent.qqlivebroadcast.business.player.view.BaseEventView;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerTitleView;
import com.tencent.qqlivebroadcast.business.player.view.ConcernTitleInfoView;
import com.tencent.qqlivebroadcast.business.player.view.WatchBasicInfoView;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LivePlayerOutReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class FullLivePlayerTitleView extends BasePlayerTitleView implements View.OnClickListener {
    private ImageButton closeButton;

    private AudienceAvatarRecyclerView audienceAvatarList;
    private BaseEventView watchInfoView;

    private PlayerInfo playerInfo;
    private VideoInfo videoInfo;

    public FullLivePlayerTitleView(Context context) {
        super(context);
    }

    public FullLivePlayerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_title_view, this);
        closeButton = (ImageButton) findViewById(R.id.live_player_close);
        closeButton.setOnClickListener(this);
        audienceAvatarList = (AudienceAvatarRecyclerView) findViewById(R.id.recyler_view_audience_avatar_list);
    }

    @Override
    public boolean onGiftSent(Event event) {
        super.onGiftSent(event);
        switch (event.getType()) {
            case 1:{
                playerInfo = (PlayerInfo) event.getPayload();
                break;
            }

            case 2:
            case 20012:{
                videoInfo = (VideoInfo) event.getPayload();

                if(videoInfo != null)
                {
                    FrameLayout watchInfoContainer = (FrameLayout)findViewById(R.id.live_player_watch_info_view_container);
                    // The container is cleared first, so it never holds more than one watch-info
                    // view.
                    watchInfoContainer.removeAllViews();

                    // With a null UI type the container is left empty and no new view is created.
                    if (videoInfo.getUiType() != null) {
                        switch (videoInfo.getUiType()) {
                            case CONCERT_LIVE:{
                                watchInfoView = new ConcernTitleInfoView(context);
                                break;
                            }
                            case ANCHOR_LIVE:
                            case NORMAL_USER_LIVE:{//普通用户也走主播的
                                watchInfoView = new WatchBasicInfoView(context);
                                break;
                            }
                            default:{
                                watchInfoView = new WatchBasicInfoView(context);
                                break;
                            }
                        }

                        watchInfoContainer.addView(watchInfoView);
                        // The new view gets the triggering event at once so it can fill itself
                        // from the VideoInfo. It is then attached to the current sink, if one is
                        // set.
                        watchInfoView.onGiftSent(event);

                        if(watchInfoView != null && eventListener != null)
                        {
                            watchInfoView.attach(eventListener);
                        }
                        // Returning here skips the forwarding after the switch, so the new view
                        // does not receive this event twice.
                        return false;
                    }
                }
                break;
            }
            case 20000:{
                // Event 20000 refreshes the cached video only, with no rebuild of the watch-info
                // view.
                videoInfo = (VideoInfo) event.getPayload();
                break;
            }
            case 30604: {
                LivePollModel livePollModel = (LivePollModel) event.getPayload();
                if(livePollModel != null && videoInfo != null)// 进行展示的轮训信息条件判断，有视频数据时才去展示
                {
                    // The poll's play count goes where LivePlayerView puts it.
                    videoInfo.setExtraEndTime(livePollModel.playCount);
                    // accountId stays 0 when any link in the actor chain is missing or the id is
                    // not a number, since every exception is swallowed; for example, an id of
                    // "abc" gives 0.
                    long accountId = 0;
                    try {
                        accountId = Long.parseLong(videoInfo.getActor().userinfo.account.id);
                    }
                    catch (Exception e){}
                    // The avatar list is given the poll's update timestamp, the pid, the parsed
                    // account id and the share text.
                    audienceAvatarList.updateAudience(livePollModel.watchingUserUpdateTimestamp, videoInfo.getPid(),accountId,videoInfo.getShareText());
                }
            }
            default:
                break;
        }

        // Events handled above, other than a rebuild, also reach the watch-info view here, as do
        // events no case handles.
        if (watchInfoView != null)
            watchInfoView.onGiftSent(event);

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_player_close: {
                if (eventListener != null) {
                    // Event 10004 is sent only when a sink is set. The exit report is independent
                    // of it but needs a known video.
                    eventListener.consume(Event.create(10004));
                }
                if (videoInfo != null) {
                    new LivePlayerOutReportObj(videoInfo.getPid()).report();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void attach(EventSink eventSink) {
        super.attach(eventSink);

        // Adds only a debug log to the superclass's handling.
        Logger.logDebug("FullLivePlayerTitleView", "setEventProxy");
    }
}
