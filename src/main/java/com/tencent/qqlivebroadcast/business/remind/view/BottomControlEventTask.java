/*
 * Applies one player event to a remind player's bottom control bar by writing straight into that
 * view's package-visible widgets and model fields. The run method switches on the event type.
 * Depending on the type, it caches PlayerInfo or VideoInfo on the view, or sets the visibility and
 * enabled state of the play button, seek bar, time labels, definition label and icons. Some types
 * hand off to the view's own progress and fade methods instead. Cases such as 401 and 6 read the
 * playerInfo and videoInfo that earlier events cached, so the seek bar and definition label fill
 * in only after those payloads have arrived. Types with no case reach default and change nothing.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;

import java.util.List;

/**
 * Holds exactly one event and the bar it targets, both final, so each task applies a single event
 * to a single view when run.
 */
class BottomControlEventTask implements Runnable {
    /*package*/ final Event event;
    /*package*/ final RemindPlayerBottomControlView bottomControlView;

    BottomControlEventTask(RemindPlayerBottomControlView bottomControlView, Event event) {
        this.bottomControlView = bottomControlView;
        this.event = event;
    }

    @Override
    public void run() {
        // 事件处理
        switch (event.getType()) {
            case 1:
                // Caches the player state for later cases: 401 reads its current item and
                // playlist, and 6 reads its duration.
                bottomControlView.playerInfo = (PlayerInfo) event.getPayload();
                break;

            case 2:
                //更新界面状态
                if (event.getPayload() instanceof VideoInfo) {
                    // A local-file video hides both share and praise. Otherwise the praise icon
                    // shows only for trailers. Only the local-file branch touches the share
                    // button; the other two leave it as it was.
                    this.bottomControlView.videoInfo = (VideoInfo) event.getPayload();
                    if(bottomControlView.videoInfo.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE) {
                        bottomControlView.shareButton.setVisibility(View.GONE);
                        bottomControlView.praiseIconView.setVisibility(View.GONE);
                    }else if (bottomControlView.videoInfo.isTrailer()) {
                        bottomControlView.praiseIconView.setVisibility(View.VISIBLE);
                    } else {
                        bottomControlView.praiseIconView.setVisibility(View.GONE);
                    }
                }
                break;
            case 20000:
                if (event.getPayload() instanceof VideoInfo) {
                    // Shows the progress row but keeps the play button unselected and the seek bar
                    // disabled until case 6 or 601 enables it.
                    bottomControlView.videoInfo = (VideoInfo) event.getPayload();
                    bottomControlView.progressSeekBar.setVisibility(View.VISIBLE);
                    bottomControlView.currentTimeView.setVisibility(View.VISIBLE);
                    bottomControlView.totalTimeView.setVisibility(View.VISIBLE);
                    bottomControlView.playButton.setSelected(false);
                    //此时视频未准备好。seek bar显示禁用
                    bottomControlView.progressSeekBar.setEnabled(false);
                }
                // The play icon is reset even when the payload is not a VideoInfo, because this
                // line sits outside the type check.
                bottomControlView.playButton.setImageResource(R.drawable.btn_play_control);
                break;
            case 10010: {
                // Stores the chosen definition's current tag through a fresh RemindHelper built on
                // the view's context; a null payload is ignored.
                VideoDefinition definition = (VideoDefinition) event.getPayload();
                if (definition != null) {
                    RemindHelper remindHelper = new RemindHelper(bottomControlView.context);
                    remindHelper.setDefinition(definition.getCurrentTag());
                }
                break;
            }
            case 401:

                // Shows the current definition's short name. The label is always made visible, but
                // it is enabled only when the playlist of definitions is non-empty.
                if (bottomControlView.videoInfo != null && bottomControlView.playerInfo.getCurrentItem() != null) {
                    //获取当前支持的清晰度列表
                    List<VideoDefinition> definitions = bottomControlView.playerInfo.getPlaylist();
                    if (definitions != null && definitions.size() > 0) {
                        bottomControlView.definitionView.setEnabled(true);
                        bottomControlView.definitionView.setText(bottomControlView.playerInfo.getCurrentItem().getShortName());
                        bottomControlView.definitionView.setVisibility(View.VISIBLE);
                    } else {
                        bottomControlView.definitionView.setEnabled(false);
                        bottomControlView.definitionView.setText(bottomControlView.playerInfo.getCurrentItem().getShortName());
                        bottomControlView.definitionView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 200:
            case 201:
                // Both types hand their PlayerInfo payload to updateProgress without caching it in
                // playerInfo.
                bottomControlView.updateProgress((PlayerInfo) event.getPayload());
                break;
            case 11:

                // Switches the play button to the replay icon and disables both seeking and
                // definition choice.
                bottomControlView.playButton.setImageResource(R.drawable.player_icon_replay);
                bottomControlView.progressSeekBar.setEnabled(false);
                bottomControlView.definitionView.setEnabled(false);
                break;

            case 6:

                if (bottomControlView.videoInfo != null) {
                    //初始化seek bar
                    bottomControlView.progressSeekBar.setEnabled(true);
                    // The position comes from the cached VideoInfo and the total from PlayerInfo.
                    // Progress is the position in thousandths of the total: a position of 30000
                    // out of 120000 gives 250. A negative position or one past the end leaves
                    // progress and current time untouched, but the total is still shown. If both
                    // are 0, the float division yields NaN, which the int cast turns into 0.
                    long currentPosition = bottomControlView.videoInfo.getTimestamp();
                    long totalDuration = bottomControlView.playerInfo.getDuration();
                    if (currentPosition <= totalDuration && currentPosition >= 0) {
                        bottomControlView.progressSeekBar.setProgress((int) ((float) currentPosition / (float) totalDuration * 1000));
                        bottomControlView.currentTimeView.setCurrentTime(currentPosition);
                    }
                    bottomControlView.totalTimeView.setCurrentTime(totalDuration);
                }

                break;
            case 601:
                if (bottomControlView.videoInfo != null) {
                    //初始化seek bar
                    bottomControlView.progressSeekBar.setEnabled(true);
                    long currentPosition = bottomControlView.videoInfo.getTimestamp();
                    // Same as case 6, except the total comes from the event's Integer payload,
                    // unboxed and widened to long.
                    long totalDuration = (Integer)event.getPayload();
                    if (currentPosition <= totalDuration && currentPosition >= 0) {
                        bottomControlView.progressSeekBar.setProgress((int) ((float) currentPosition / (float) totalDuration * 1000));
                        bottomControlView.currentTimeView.setCurrentTime(currentPosition);
                    }
                    bottomControlView.totalTimeView.setCurrentTime(totalDuration);
                }

                break;
            case 7:
                // Disables seeking only; visibility stays as earlier events left it.
                bottomControlView.progressSeekBar.setEnabled(false);
                break;
            case 101:
                // 101 marks the play button selected and 102 clears it.
                bottomControlView.playButton.setSelected(true);

                break;
            case 0:
                // Resets the bar by hiding the definition label, deselecting play and making the
                // progress row INVISIBLE. Unlike GONE, INVISIBLE keeps the row's layout space.
                bottomControlView.definitionView.setVisibility(View.GONE);
                bottomControlView.playButton.setSelected(false);
                bottomControlView.progressSeekBar.setVisibility(View.INVISIBLE);
                bottomControlView.currentTimeView.setVisibility(View.INVISIBLE);
                bottomControlView.totalTimeView.setVisibility(View.INVISIBLE);
                    break;

            case 102:
                bottomControlView.playButton.setSelected(false);
                break;
            case 30004:
                // Non-Boolean payloads are ignored; true shows unicomFreeView and false sets it
                // GONE.
                if (event.getPayload() instanceof Boolean) {
                    boolean isOpen = (Boolean) event.getPayload();
                    if (isOpen) {
                        bottomControlView.unicomFreeView.setVisibility(View.VISIBLE);
                    } else {
                        bottomControlView.unicomFreeView.setVisibility(View.GONE);
                    }
                }
                break;
            case 30604:
                if (event.getPayload() instanceof LivePollModel) {
                    // The praise icon follows the poll model's likeOpen flag, overriding whatever
                    // case 2 set.
                    LivePollModel con = (LivePollModel) event.getPayload();
                    if (con.likeOpen) {
                        bottomControlView.praiseIconView.setVisibility(View.VISIBLE);
                    } else {
                        bottomControlView.praiseIconView.setVisibility(View.GONE);

                    }
                }
                break;
            case 11100:
                // RemindPlayerView.onScrolled emits this type; here it hides the cid list button.
                bottomControlView.cidListButton.setVisibility(View.GONE);
                break;
            case 111003:
                // 111003 fades the bar out and 111004 fades it in, both through the view's own
                // methods.
                bottomControlView.fadeOut();
                break;
            case 111004:
                bottomControlView.fadeIn();
                break;
            default:
                break;
        }
    }
}
