/*
 * Runnable that applies one player event to the full live controller view, chosen by event type.
 * Type 2 shows the controller and may load an activity plugin. Types 11, 12 and 20300 unlock it,
 * 10018 shows it unless a panel is already open, and 10101 to 10103 open a given panel. Other
 * types do nothing.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.view.ViewStub;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;
import com.tencent.qqlivebroadcast.business.player.view.PlayerPluginView;

class PlayerEventTask implements Runnable
    {
        final Event event;
        final FullLivePlayerControllerView view;

        PlayerEventTask( final FullLivePlayerControllerView aView , final Event aEvent) {
            view = aView;
            event = aEvent;
        }
        @Override
        public void run() {
            switch (event.getType()) {

                //视频信息就绪，按活动信息加载插件
                case 2:
                    // The controller is shown before the payload is checked, so it appears even
                    // when no plugin is loaded.
                    view.show((ShowType)null);
                    VideoInfo list = (VideoInfo) (event.getPayload());

                    // A plugin is loaded only for a non-null action and a non-negative
                    // activityType; a null payload skips it.
                    if(list != null
                            && list.getActivityInfo() != null
                            && list.getActivityInfo().activityAction != null
                            && list.getActivityInfo().activityType >= 0
                            ){
                        ViewStub layout = (ViewStub)view.findViewById(R.id.live_player_plugin_view);

                        // A ViewStub can be inflated only once, so the result is kept in
                        // pluginView and reused on later type 2 events.
                        if(view.pluginView == null)
                            view.pluginView = (PlayerPluginView) layout.inflate();

                        view.pluginView.updateAction(list.getActivityInfo().activityLogoImgUrl, list.getActivityInfo().activityAction);
                    }

                    break;

                // Unlocking happens for any of these types, whatever the payload.
                case 11:
                case 12:
                case 20300:
                    view.setLocked(false);
                    break;

                case 10018:
                    // When showState is 1 and a panel other than Nothing is showing, the event is
                    // ignored so that panel stays in place.
                    if (view.showState == 1 && view.showType != ShowType.Nothing) {
                        break;
                    }
                    view.show((ShowType) null);
                    break;

                case 10101:
                    view.show(ShowType.Definition);
                    break;

                case 10102:
                    view.show(ShowType.More);
                    break;

                case 10103:
                    view.show(ShowType.ShortcutDanmakuList);
                    break;

                default:
                    break;
            }
            return;
        }

    }
