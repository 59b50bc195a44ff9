/*
 * Applies one player event to the remind player's controller overlay. The run method switches on
 * the type. It may pick a panel to show (a shortcut danmaku list, definition, or the default when
 * null), reset or refresh the layout, unlock the controller, or re-apply the current show type.
 * Several cases also call enterImmersiveMode. The case carrying a VideoInfo inflates the plugin
 * view from its ViewStub on first use and reuses it afterwards.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.view.View;
import android.view.ViewStub;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerPluginView;

// 事件处理
class ControllerEventTask implements Runnable {
    final Event event;
    /*package*/ final RemindPlayerControllerView controllerView;

    ControllerEventTask(RemindPlayerControllerView controllerView, Event event) {
        this.controllerView = controllerView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 10103:
                this.controllerView.show(BasePlayerControllerView.ShowType.ShortcutDanmakuList);
                break;
            case 10018:
                // Shows the default panel only when showState is not 1 or nothing is currently
                // shown.
                if (this.controllerView.showState != 1 || this.controllerView.showType == BasePlayerControllerView.ShowType.Nothing) {
                    this.controllerView.show(null);
                }
                break;
            case 11:
            case 12:
                {
                    // Types 11 and 12 both unlock the controller.
                    this.controllerView.setLocked(false);
                }
                break;
            case 10012:
                controllerView.resetLayout();
                break;
            case 10013:
                controllerView.refreshLayout();
                break;
            case 10101:
                this.controllerView.show(BasePlayerControllerView.ShowType.Definition);
                break;

            case 2:
                controllerView.show(null);
                controllerView.enterImmersiveMode();
                // The plugin view is updated only when the activity info exists, has an action and
                // has a non-negative type; a null payload skips it.
                VideoInfo vi = (VideoInfo)event.getPayload();
                //判断此次的动态图标信息是否需要展示
                if ((vi != null) && (vi.getActivityInfo() != null) && (vi.getActivityInfo().activityAction != null) && (vi.getActivityInfo().activityType >= 0)) {
                    //显示信息有效，新的信息，展示吧
                    ViewStub viewStub = (ViewStub) controllerView.findViewById(R.id.remind_player_plugin_view);
                    // A ViewStub can be inflated only once, so the result is kept in pluginView
                    // and later events reuse it instead of inflating again.
                    if (controllerView.pluginView == null) {
                        controllerView.pluginView = (PlayerPluginView)viewStub.inflate();
                    }
                    controllerView.pluginView.updateAction(vi.getActivityInfo().activityLogoImgUrl, vi.getActivityInfo().activityAction);
                }
                break;
            case 8:
            case 9:
            case 10:
                // While an ad is preparing, the whole controller goes GONE; otherwise
                // applyShowType(null) runs. Immersive mode is entered in both cases.
                if (controllerView.playerInfo != null && controllerView.playerInfo.isAdPreparing()) {//广告准备中，隐藏
                    this.controllerView.setVisibility(View.GONE);
                } else {
                    this.controllerView.applyShowType(null);
                }
                controllerView.enterImmersiveMode();
                break;
            case 10015:
                // The Boolean payload is unboxed. Losing focus (false) re-enters immersive mode;
                // gaining focus does nothing.
                boolean focus = (boolean) event.getPayload();
                if (!focus)
                    controllerView.enterImmersiveMode();
                break;
            case 10025:
                // Re-applies the show type already stored on the view.
                this.controllerView.applyShowType(controllerView.showType);
                break;
            default:
                break;
        }
    }
}
