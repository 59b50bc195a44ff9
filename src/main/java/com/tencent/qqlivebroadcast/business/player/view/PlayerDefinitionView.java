/*
 * Offers up to five definition choices as radio buttons, with a divider before each button after
 * the first. Each button's slot is its VideoDefinition id. updateDefinitions reads the
 * package-visible playerInfo. It shows one button per playlist entry, checks the current item,
 * hides the leading divider and only then listens for checks. A user's check of a different
 * definition sends event type 10010 with that definition and then calls the change listener's
 * onDismiss. Incoming events are posted to the main thread through DefinitionViewEventRunnable and
 * also passed straight to the sidebar controller for ShowType.Definition.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;

public class PlayerDefinitionView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, EventSource, EventHandler, VerticalComponent {
    private EventSink eventDispatcher;
    PlayerInfo playerInfo;
    /**
     * Slots 0 to 4 match VideoDefinition ids. updateDefinitions indexes by getId(), so an id
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    private RadioButton[] definitionButtons;
    private RadioGroup definitionGroup;
    private ColorStateList textColor;
    /**
     * Slot 0 is never filled, because the first button has no divider before it. Null slots are
     * skipped wherever the array is read.
     */
    private TextView[] dividers;
    private PlayerSidebarController showController;
    private ControlVisibilityListener changeListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlayerDefinitionView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PlayerDefinitionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    public PlayerDefinitionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context, attributeSet);
    }

    public void setChangeListener(ControlVisibilityListener controlVisibilityListener) {
        this.changeListener = controlVisibilityListener;
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        this.showController = new PlayerSidebarController(context, this, BasePlayerControllerView.ShowType.Definition);
        View root = LayoutInflater.from(context).inflate(R.layout.player_definition_view, this);
        this.definitionGroup = (RadioGroup) root.findViewById(R.id.definition_group);
        this.definitionButtons = new RadioButton[5];
        this.definitionButtons[0] = (RadioButton) root.findViewById(R.id.definition_msd);
        this.definitionButtons[1] = (RadioButton) root.findViewById(R.id.definition_sd);
        this.definitionButtons[2] = (RadioButton) root.findViewById(R.id.definition_hd);
        this.definitionButtons[3] = (RadioButton) root.findViewById(R.id.definition_shd);
        this.definitionButtons[4] = (RadioButton) root.findViewById(R.id.definition_bd);
        this.dividers = new TextView[5];
        this.dividers[1] = (TextView) root.findViewById(R.id.sd_devider);
        this.dividers[2] = (TextView) root.findViewById(R.id.hd_devider);
        this.dividers[3] = (TextView) root.findViewById(R.id.shd_devider);
        this.dividers[4] = (TextView) root.findViewById(R.id.bd_devider);
        for (int i = 0; i < 5; i++) {
            // VideoDefinition.getAll() must hold at least five entries in id order. The tags are
            // replaced later by updateDefinitions.
            this.definitionButtons[i].setTag(VideoDefinition.getAll()[i]);
        }
        if (attributeSet != null) {
            TypedArray styled = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PlayerDefinitionView);
            // Attribute 0 sets the background alpha, from 0 to 255 with 255 as the default.
            // Attribute 2 gives an optional text color. If it is null, buttons keep their layout
            // color.
            int alpha = styled.getInt(0, 255);
            styled.getInt(1, 255);
            getBackground().setAlpha(alpha);
            this.textColor = styled.getColorStateList(2);
            styled.recycle();
        }
    }

    /**
     * Does nothing until playerInfo is set, even though the buttons already exist.
     */
    final void enableButtons() {
        if (this.playerInfo != null) {
            for (int i = 0; i < 5; i++) {
                if (this.definitionButtons[i] != null) {
                    this.definitionButtons[i].setEnabled(true);
                }
            }
        }
    }

    private void hideAll() {
        for (int i = 0; i < 5; i++) {
            if (this.definitionButtons[i] != null) {
                this.definitionButtons[i].setVisibility(GONE);
            }
            if (this.dividers[i] != null) {
                this.dividers[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Hides everything first, so definitions missing from the playlist stay hidden after an
     * update. For example, with playlist ids 1, 2 and 4, buttons and dividers 1, 2 and 4 become
     * visible. The loop below then hides divider 1, leaving dividers only before buttons 2 and 4.
     */
    final void updateDefinitions() {
        hideAll();
        if (this.playerInfo != null && this.playerInfo.getPlaylist() != null) {
            for (VideoDefinition definition : this.playerInfo.getPlaylist()) {
                if (this.definitionButtons[definition.getId()] != null) {
                    this.definitionButtons[definition.getId()].setVisibility(VISIBLE);
                    this.definitionButtons[definition.getId()].setTag(definition);
                    this.definitionButtons[definition.getId()].setText(definition.getLongName());
                    if (this.textColor != null) {
                        this.definitionButtons[definition.getId()].setTextColor(this.textColor);
                    }
                    if (this.playerInfo.getCurrentItem() != null && definition.getId() == this.playerInfo.getCurrentItem().getId()) {
                        this.definitionButtons[definition.getId()].setChecked(true);
                    }
                }
                if (this.dividers[definition.getId()] != null) {
                    this.dividers[definition.getId()].setVisibility(VISIBLE);
                }
            }
        }
        // The first visible divider has nothing before it, so hide it.
        for (int i = 0; i < 5; i++) {
            if (this.dividers[i] != null && this.dividers[i].getVisibility() == VISIBLE) {
                this.dividers[i].setVisibility(GONE);
                break;
            }
        }
        // On the first call the listener is not yet set, so the setChecked above triggers nothing.
        // On later calls the programmatic check matches the current item, so onCheckedChanged
        // sends nothing.
        this.definitionGroup.setOnCheckedChangeListener(this);
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        this.handler.post(new DefinitionViewEventRunnable(this, event));
        if (this.showController != null) {
            this.showController.onGiftSent(event);
        }
        return false;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink dispatcher) {
        this.eventDispatcher = dispatcher;
        if (this.showController != null) {
            this.showController.attach(dispatcher);
        }
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is the id of the newly checked button. It is -1 when the group is cleared, in which
        // case no button matches.
        for (RadioButton radioButton : this.definitionButtons) {
            if (radioButton.getId() == checkedId && (radioButton.getTag() instanceof VideoDefinition)) {
                VideoDefinition definition = (VideoDefinition) radioButton.getTag();
                if (this.playerInfo.getCurrentItem() != null && definition != null && definition.getId() != this.playerInfo.getCurrentItem().getId() && this.eventDispatcher != null) {
                    this.eventDispatcher.consume(Event.create(10010, definition));
                    if (this.changeListener != null) {
                        this.changeListener.onDismiss();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
