/*
 * A "More" menu list with one row, a switch for the gift animation, shown through SelectorAdapter.
 * setGiftAnimOn and setSelectListener pass through to that adapter, and are ignored only if it is
 * absent. A sidebar controller for ShowType.More receives the attached dispatcher and every event.
 * onGiftSent never consumes an event.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.adapter.SelectorAdapter;
import com.tencent.qqlivebroadcast.business.player.adapter.SelectorCallback;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;

import java.util.ArrayList;

public class PlayerMoreListView extends ListView implements EventSource, EventHandler {
    public ButtonStyle giftAnimItem;
    /**
     * Public and shared with the adapter, which was built from this same list, so rows added here
     * reach the adapter.
     */
    public ArrayList<ButtonStyle> items;
    private SelectorAdapter adapter;
    private EventSink eventDispatcher;
    private PlayerSidebarController showController;

    public PlayerMoreListView(Context context) {
        super(context);
        initItems(context);
    }

    public PlayerMoreListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initItems(context);
    }

    private void initItems(Context context) {
        this.items = new ArrayList<>();
        this.giftAnimItem = new ButtonStyle();
        // Here iconHeight and iconWidth hold string resource ids for the switch-off and switch-on
        // texts, not sizes. iconResId 0 sets no icon resource.
        this.giftAnimItem.iconResId = 0;
        this.giftAnimItem.iconHeight = R.string.player_selector_more_gift_anim_switch_off;
        this.giftAnimItem.iconWidth = R.string.player_selector_more_gift_anim_switch_on;
        this.giftAnimItem.textColor = getResources().getColorStateList(R.color.player_more_text_color);
        this.giftAnimItem.background = getResources().getDrawable(R.drawable.btn_gift_anim_switch);
        // Uses the drawable's minimum size as its bounds. A Drawable needs bounds before it can be
        // drawn outside a view background.
        this.giftAnimItem.background.setBounds(0, 0, this.giftAnimItem.background.getMinimumWidth(), this.giftAnimItem.background.getMinimumHeight());
        this.items.add(this.giftAnimItem);
        this.adapter = new SelectorAdapter(context, this.items);
        setAdapter(this.adapter);
        this.showController = new PlayerSidebarController(context, this, BasePlayerControllerView.ShowType.More);
    }

    public void setGiftAnimOn(boolean on) {
        if (this.adapter != null) {
            this.adapter.onToggle(on);
        }
    }

    public void setSelectListener(SelectorCallback selectorCallback) {
        if (this.adapter != null) {
            this.adapter.setCallback(selectorCallback);
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink dispatcher) {
        this.eventDispatcher = dispatcher;
        if (this.showController != null) {
            this.showController.attach(dispatcher);
        }
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        if (this.showController != null) {
            this.showController.onGiftSent(event);
            return false;
        }
        return false;
    }
}
