/*
 * Shows one image button whose icon and click target are set through updateAction, and reacts to
 * player events by posting work to the view's message queue. updateAction shows or hides the
 * container and the button together, so an empty icon URL hides the whole plugin. The event
 * handler checks the container's visibility before posting. That visibility, set by updateAction,
 * decides which of the load, refresh or unload runnables get queued.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

public class PlayerPluginView extends RelativeLayout implements EventHandler {

    Context viewContext;
    private ImageButton actionButton;
    Action action;

    public PlayerPluginView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerPluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_plugin, this);
        actionButton = (ImageButton) findViewById(R.id.img_btn_activity_action);
        // The click listener receives this view, so it can read the action stored by the latest
        // updateAction call.
        actionButton.setOnClickListener(new PluginClickListener(this));
        viewContext = context;

    }

    public void updateAction(String iconUrl, Action action) {
        // A null or empty URL counts as no icon and takes the hiding branch.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            actionButton.setVisibility(VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(iconUrl, actionButton);
        } else {
            actionButton.setVisibility(GONE);
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
        // The action is stored whether or not an icon was shown.
        this.action = action;
    }

    @Override
    public boolean onGiftSent(Event e) {
        // Events 11, 12 and 20300 share one branch. Work is queued with View.post, so it runs
        // later on the UI thread rather than inside this callback.
        switch (e.getType()) {
            case 11:
            case 12:
            case 20300:
                if (getVisibility() == VISIBLE) {
                    post(new PluginLoadRunnable(this));
                }
                break;
            case 10026:
                if (getVisibility() == VISIBLE) {
                    post(new PluginRefreshRunnable(this));
                }
                break;
            // Unlike the other branches, this one posts only while the view is hidden.
            case 10027:
                if (getVisibility() != VISIBLE) {
                    post(new PluginUnloadRunnable(this));
                }
                break;
            default:
                break;
        }
        // Returns false for every event type.
        return false;
    }


}
