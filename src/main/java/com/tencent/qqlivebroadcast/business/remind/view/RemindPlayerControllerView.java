/*
 * Holds the remind player's title bar and bottom bar. initView inflates its layout and places the
 * two child views in the base class's titleView and bottomView fields, along with a like-animation
 * controller for one overlay view. onGiftSent fans each event out: to the base class, as a
 * ControllerEventTask posted to the main thread, to the plugin view when there is one, and to the
 * like animation. The layout hooks resetLayout, refreshLayout and applyShowType are empty, so show
 * does only what the base class does. enterImmersiveMode dims the system bars on API 14 and later.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.overlay.LikeAnimationController;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerPluginView;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.log.Logger;

public class RemindPlayerControllerView extends BasePlayerControllerView implements VerticalComponent{
  
  /**
   * May be null. onGiftSent checks it before passing an event on.
   */
  PlayerPluginView pluginView;
  private LikeAnimationController likeAnimationHelper;
  /**
   * Bound to the main looper, so posted tasks run on the UI thread whichever thread delivers the
   * event.
   */
  protected Handler mainHandler = new Handler(Looper.getMainLooper());

  public RemindPlayerControllerView(Context context) {
    super(context);
  }

  public RemindPlayerControllerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void initView(Context context, AttributeSet attrs) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_controller, this);
    titleView = (RemindPlayerTitleView) findViewById(R.id.titleViewRemind);
    // The casts require that the layout holds these exact view types under these ids.
    bottomView = (RemindPlayerBottomControlView) findViewById(R.id.bottomControlViewRemind);

    // Created only in initView. onGiftSent calls it without a null check.
    likeAnimationHelper = new LikeAnimationController(context, view, R.id.player_live_auto_like_animation);
  }

  @Override
  public boolean onGiftSent(Event event) {
    super.onGiftSent(event);
    
    mainHandler.post(new ControllerEventTask(this, event));
    
    if (pluginView != null) {
      pluginView.onGiftSent(event);
    }
    // Always returns false after passing the event to every receiver.
    likeAnimationHelper.onGiftSent(event);
    return false;
  }

  @Override
  public void setLocked(boolean toLock) {
    // Only delegates. This class adds no lock behaviour.
    super.setLocked(toLock);
  }


  final void resetLayout() {}
  
  final void refreshLayout() {}
  
  final void applyShowType(BasePlayerControllerView.ShowType type) {
  }
  
  @Override
  public void show(BasePlayerControllerView.ShowType type) {
    super.show(type);
    // applyShowType is empty, so this adds nothing beyond super.show.
    applyShowType(type);
  }

  /**
   * The API check keeps setSystemUiVisibility from running before ICE_CREAM_SANDWICH. The view
   * asks for focus before dimming the bars to low profile. Any RuntimeException is logged and not
   * rethrown.
   */
  final void enterImmersiveMode() {
    try {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        this.requestFocus();
        this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
      }
    } catch (RuntimeException e) {
      Logger.logError(e);
    }
  }

}
