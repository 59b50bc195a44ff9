/*
 * Player view that wires a layout of portrait and landscape component groups plus a control group
 * to a shared event sink. initViews inflates the layout, starts in portrait and builds the groups;
 * attach then passes the sink to every child and keeps it in eventListener. onGiftSent fans each
 * event out to the children and reacts to certain types by emitting new events, tracking pause
 * state or toggling orientation. applyOrientation replaces the active group on every flip, and
 * checkIdleTimeout counts ticks in portrait and emits 111003 after a run of idle ticks.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;
import com.tencent.qqlivebroadcast.business.player.view.PlayerDefinitionView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTipsView;
import com.tencent.qqlivebroadcast.business.remind.view.RemindPlayerBottomControlView;
import com.tencent.qqlivebroadcast.log.Logger;

public class OrientVidPlayerView extends OrientPlayerView {

  private VerticalPlayerControllerView controllerView;
  private VideoInfo videoInfo;
  private StringBuffer titleBuffer = new StringBuffer();
  private VerticalComponent controlComposite;
  private View orientButton;
  private TextView titleText;
  /**
   * Ticks allowed before checkIdleTimeout fires; see that method for the exact count.
   */
  private int maxIdleTicks = 6;
  int idleCounter = 0;
  /**
   * Set by event 10001 and cleared by 10000; while set, event 102 emits nothing.
   */
  private boolean paused2;
  private PlayerTipsView tipsView;
  View definitionButton;
  int definitionVisibility;

  public OrientVidPlayerView(Context context) {
    super(context);
    initViews(context, true, null);
  }

  public OrientVidPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, true, null);
  }

  /**
   * Returns true only when it actually left landscape.
   */
  public boolean enterPortrait() {
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      toggleOrientation();
      return true;
    }
    return false;
  }

  @Override
  protected void applyOrientation(int orientation) {
    // viewPager comes from the base class and may be null; entering portrait also restarts the
    // idle count.
    if (viewPager != null) {
      if (Configuration.ORIENTATION_PORTRAIT == orientation) {
        idleCounter = 0;
        viewPager.setVisibility(View.GONE);
      } else {
        viewPager.setVisibility(View.VISIBLE);
      }
    }

    // Landscape restores the definition button to definitionVisibility and hides the orient
    // button; portrait does the reverse.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        definitionButton.setVisibility(definitionVisibility);
        orientButton.setVisibility(View.GONE);
    } else {
        definitionButton.setVisibility(View.GONE);
        orientButton.setVisibility(View.VISIBLE);
    }
    // The old group is hidden and a new one built for the new orientation, then attached to the
    // sink already held in eventListener, since attach is not called again after a flip.
    composite.setVisibility(View.GONE);
    composite = null;
    composite = createComposite(this, orientation);
    composite.setVisibility(View.VISIBLE);
    composite.attach(eventListener);
  }

  public VerticalComponent createComposite(View root, int ori) {
    ComponentGroup composite = null;
    // Portrait shows its container and hides the landscape one; the landscape branch only shows
    // its own container.
    if (ori == Configuration.ORIENTATION_PORTRAIT) {
      composite = new ComponentGroup(root.findViewById(R.id.portrait_composite));
      portraitComposite.setVisibility(View.VISIBLE);
      landComposite.setVisibility(View.GONE);
    } else {
      composite = new ComponentGroup(root.findViewById(R.id.land_composite));
      landComposite.setVisibility(View.VISIBLE);
    }
    return composite;
  }

  private VerticalComponent createControlComposite(View root) {
    // Grouping the head controller, bottom remind control and definition view lets attach and
    // onGiftSent reach all three through one call.
    ComponentGroup composite = new ComponentGroup(root);
    controllerView = (VerticalPlayerControllerView) root.findViewById(R.id.head_ctrl);
    if (videoInfo != null) {
      controllerView.setTitle(videoInfo.getStreamId());
    }
    composite.addComponent(controllerView);
    composite.addComponent(
            (RemindPlayerBottomControlView) root.findViewById(R.id.bottomControlViewRemind));
    composite.addComponent((PlayerDefinitionView) root.findViewById(R.id.player_definition_view));
    return composite;
  }

  private void initViews(Context context, boolean isPortiat, AttributeSet attrs) {
    // Inflating with this as parent attaches the layout here and returns this view, so root and
    // findViewById search the same tree.
    View root = LayoutInflater.from(context).inflate(R.layout.layout_before_cid_player_view, this);

    landComposite = findViewById(R.id.land_composite);
    portraitComposite = findViewById(R.id.portrait_composite);

    // The context must be a BaseActivity; toggleOrientation calls setRequestedOrientation on it.
    activity = (BaseActivity) context;

    controlComposite = createControlComposite(root);

    controllerView = (VerticalPlayerControllerView) findViewById(R.id.head_ctrl);
    // With autoShow off, the controller skips its title updates for events 2, 20000 and 20012.
    controllerView.setAutoShow(false);

    titleText = (TextView) controllerView.findViewById(R.id.vertical_title_text);
    controllerView.setOrientButtonVisible(false);

    // Both constructors pass true, so the view always starts in portrait with the portrait group
    // active.
    if (isPortiat) {
        composite = createComposite(root, Configuration.ORIENTATION_PORTRAIT);
    } else {
        composite = createComposite(root, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    orientation = isPortiat ? Configuration.ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    View view = findViewById(R.id.imageButtonShare);
    if (view != null) {
      view.setVisibility(View.GONE);
    }

    view = findViewById(R.id.cid_list_button);
    if (view != null) {
      view.setVisibility(View.GONE);
    }

    definitionButton = findViewById(R.id.btnDefinition);
    if (definitionButton != null) {
        definitionButton.setVisibility(View.GONE);

    }
    // Unlike the share and list buttons, btnOrient and vertical_close are used without a null
    // check, so the layout must contain them.
    orientButton = findViewById(R.id.btnOrient);
    orientButton.setVisibility(View.VISIBLE);
    orientButton.setOnClickListener(new VidPlayerClickListener(this));

    view = findViewById(R.id.vertical_close);
    view.setVisibility(View.GONE);
    setOnClickListener(new PlayerViewClickListener(this));
    tipsView = (PlayerTipsView) findViewById(R.id.tipsViewRemind);
  }

  @Override
  public void attach(EventSink sink) {
    super.attach(sink);
    composite.attach(sink);
    controlComposite.attach(sink);
    tipsView.attach(sink);
    // The sink is stored last; onGiftSent, applyOrientation and checkIdleTimeout use eventListener
    // to emit events.
    this.eventListener = sink;
  }

  @Override
  public boolean onGiftSent(Event event) {
    super.onGiftSent(event);
    composite.onGiftSent(event);
    controlComposite.onGiftSent(event);
    // Type 11 is withheld from the tips view only; every other child still receives it.
    if (event.getType() != 11) {
      tipsView.onGiftSent(event);
    }
    switch (event.getType()) {
      case 2:
      case 20012:
        VideoInfo vid = (VideoInfo) event.getPayload();
        if (vid != null) {
          // The payload's getCoverImage value becomes the live id. The title buffer is then
          // cleared and refilled with the pid.
          setLiveId(vid.getCoverImage());
          titleBuffer.setLength(0);
          titleBuffer.append(vid.getPid());
        }
        break;
      case 102:
        Logger.logInfo("OrientPlayerView", "pause");
        // Emits 10000 only when not paused and this view's context is the current top activity.
        if (!paused2 && getContext().equals(BroadcastApplication.getTopActivity())) {
          eventListener.consume(Event.create(10000));
        }
        break;
      case 401:
        autoHideTimer.post(new HideMaskRunnable(this));
        break;
      case 10000:
        paused2 = false;
        break;
      case 10001:
        paused2 = true;
        break;
      case 10010:
        eventListener.consume(Event.create(10005));
        break;
      case 10101:
        eventListener.consume(Event.create(10006, ShowType.Definition));
        break;
      case 20000:
        VideoInfo videoInfo = (VideoInfo) event.getPayload();
        if (videoInfo != null) {
        }
        break;
      // Sent by the controller's back and orient buttons: in portrait it emits 10004 instead;
      // otherwise it toggles from landscape to portrait.
      case 111001:
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
          eventListener.consume(Event.create(10004));
          break;
        }
        toggleOrientation();
        break;
    }
    // Always returns false, whatever the type.
    return false;
  }

  public void setTitle(String text) {
    if (titleText != null) {
      titleText.setText(text);
    }
  }

  /**
   * Post-increment compares before counting: calls see 0 through 6 and do nothing, and the eighth
   * call since a reset sees 7 > 6, resets to 0 and emits 111003. Nothing happens without a sink or
   * outside portrait.
   */
  public boolean checkIdleTimeout() {
    if (eventListener != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (idleCounter++ > maxIdleTicks) {
        idleCounter = 0;
        eventListener.consume(Event.create(111003));
      }
    }
    return false;
  }
}
