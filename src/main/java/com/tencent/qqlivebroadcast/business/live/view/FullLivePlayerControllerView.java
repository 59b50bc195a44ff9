/*
 * Inflates the full live player layout, keeps its title view and bottom bar in the inherited
 * titleView and bottomView fields, and builds a like animation over a view in the same layout.
 * Each event reaching onGiftSent goes to the superclass first. It is then queued on handler as a
 * PlayerEventTask and passed directly to the like animation and, when set, to pluginView.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.overlay.LikeAnimationController;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerPluginView;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;

public class FullLivePlayerControllerView extends BasePlayerControllerView implements VerticalComponent {
    private final String tag = "FullLivePlayerControllerView";

    PlayerPluginView pluginView;
    private LikeAnimationController autoLikeAnimation;

    public FullLivePlayerControllerView(Context context) {
        super(context);
    }

    public FullLivePlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_controller_view, this);
        titleView = (FullLivePlayerTitleView) view.findViewById(R.id.full_live_player_title_view);
        // The controller is given the inflated view and an id, so it must be built after the
        // inflate call above.
        autoLikeAnimation = new LikeAnimationController(context, view, R.id.player_live_auto_like_animation);
        bottomView = (FullLivePlayerBottomControllerView) view.findViewById(R.id.full_live_bottom_controller_view);
    }

    @Override
    public boolean onGiftSent(Event event) {
        super.onGiftSent(event);
        // The task is only queued, so it runs after the direct calls below have already seen the
        // event.
        handler.post(new PlayerEventTask(this, event));
        autoLikeAnimation.onGiftSent(event);

        if (pluginView != null)
            pluginView.onGiftSent(event);

        return false;
    }
}
